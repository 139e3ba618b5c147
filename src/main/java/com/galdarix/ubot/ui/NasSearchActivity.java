/*
 * Lists cached NAS file records whose name contains the search text, refreshing on every edit.
 * onCreate opens the NasFile table through DbManager's session, connects the list to an adapter
 * over the shared results list, and runs an empty search. search is the only method that fills
 * results and sets the no-content hint.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasSearchFileListAdatper;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.dao.NasFile;
import com.galdarix.ubot.dao.NasFileDao;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Searches the NAS file list cached by the last listing (NasFileDao) by name as the user types.
 */
public class NasSearchActivity extends BaseActivity {

    @BindView(R.id.tv_nas_search_cancel)
    TextView cancelBtn;
    @BindView(R.id.et_nas_search)
    EditText searchEt;
    @BindView(R.id.tv_no_content_text)
    TextView noContentText;
    @BindView(R.id.rv_nas_search)
    RecyclerView nasSearchList;
    @BindView(R.id.rl_nas_search)
    RelativeLayout searchLayout;

    /**
     * The same list instance is handed to the adapter; search clears and refills it in place.
     */
    private final List<NasFile> results = new ArrayList<>();
    private NasSearchFileListAdatper adapter;
    private NasFileDao nasFileDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_search);
        setTitleTopMargin(searchLayout);
        nasFileDao = DbManager.getInstance(this).getSession().getNasFileDao();
        adapter = new NasSearchFileListAdatper(this, results);
        nasSearchList.setLayoutManager(new LinearLayoutManager(this));
        nasSearchList.setAdapter(adapter);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text of only spaces counts as empty and lists nothing.
                search(s.toString().trim());
            }
        });
        // Starts with an empty list and the no-content hint hidden.
        search("");
    }

    private void search(String keyword) {
        results.clear();
        if (!TextUtils.isEmpty(keyword)) {
            // Substring match: keyword "abc" becomes "%abc%" and matches a name such as
            // "x_abc.txt". A % or _ typed by the user is itself a LIKE wildcard.
            results.addAll(nasFileDao.queryBuilder()
                    .where(NasFileDao.Properties.Name.like("%" + keyword + "%")).build().list());
        }
        adapter.setFiles(results);
        // The hint shows only when a non-empty search found nothing; an empty box shows neither
        // results nor hint.
        noContentText.setVisibility(results.isEmpty() && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }
}
