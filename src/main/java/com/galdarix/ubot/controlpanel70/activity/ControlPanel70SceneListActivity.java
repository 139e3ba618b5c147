/*
 * Lists scenes passed in by the caller. onCreate reads two string lists from the launching intent
 * and builds a SceneListAdapter from them. It then finds the list and back views and attaches the
 * adapter and the click listener. readIntentData must run before initViews, because initViews sets
 * the adapter that readIntentData creates.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.controlpanel70.adapter.SceneListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ControlPanel70SceneListActivity extends Activity implements View.OnClickListener
{
    ListView sceneListView;

    ImageView backButton;

    private List<String> sceneNames;

    private ArrayList<String> modes;
    SceneListAdapter adapter;

    private void readIntentData()
    {
        Intent intent = getIntent();

        // These are the sceneNames and modes lists that ControlPanel70ScenePanelActivity puts in
        // the intent; they are null if a caller omits them, and the adapter receives them
        // unchanged.
        sceneNames = intent.getStringArrayListExtra("sceneNames");
        modes = intent.getStringArrayListExtra("modes");

        adapter = new SceneListAdapter(this, sceneNames, modes);
    }

    private void initViews()
    {
        sceneListView = (ListView) findViewById(R.id.scene_list);

        backButton = (ImageView) findViewById(R.id.title_bar_back);

        sceneListView.setAdapter(adapter);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        // Only the title bar back id is handled; it closes this screen, and clicks from any other
        // view are ignored.
        switch (id)
        {
            case R.id.title_bar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_control_panel70_scene_list);

        readIntentData();

        initViews();
    }
}
