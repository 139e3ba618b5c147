/*
 * Reads every phone-number row from the device contacts into a list of maps, sorted by display
 * name, and shows them. A tap returns that row's name and number to the caller as RESULT_OK and
 * closes the screen. Pressing back closes with no result set.
 */
package com.galdarix.ubot.hr_smartlock.adapter.com.haier.ubot.hr_smartlock.contacts;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人选择: lists the phone's contacts (name and number); picking one returns RESULT_OK with the
 * extras "username" and "userphone" to the member detail screen that asked for it.
 */
public class ContactsListActivity extends AppCompatActivity {

    /**
     * Filled once by loadContacts before the adapter is built. Both the adapter and the click
     * handler read the same list by position.
     */
    private final List<Map<String, String>> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Contacts load on the main thread before the adapter exists, so the first drawing already
        // has all rows.
        loadContacts();
        ListView listView = findViewById(R.id.lv_contacts);
        // The map keys "username" and "userphone" feed text1 and text2 of the two-line rows. They
        // must match the keys used in loadContacts.
        listView.setAdapter(new SimpleAdapter(this, contacts, android.R.layout.simple_list_item_2,
                new String[]{"username", "userphone"}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position indexes the same list the adapter shows, so the returned extras
                // match the tapped row.
                data.putExtra("username", contacts.get(position).get("username"));
                data.putExtra("userphone", contacts.get(position).get("userphone"));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void loadContacts() {
        Cursor cursor = null;
        try {
            // Queries phone-number rows, not contacts, so a contact with two numbers appears
            // twice. If the contacts permission is missing, a SecurityException is thrown and
            // caught below, which leaves the list empty.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // A null cursor from the resolver ends the loop at once, with no rows added.
            while (cursor != null && cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("username", cursor.getString(0));
                // Spaces and dashes are removed from the number. For example, "12 34-56" becomes
                // "123456". A null number is stored as an empty string.
                contact.put("userphone", cursor.getString(1) == null ? "" : cursor.getString(1).replace(" ", "").replace("-", ""));
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            // no contacts permission: the list stays empty
        } finally {
            // The cursor is closed whether or not the query or reading threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
