/*
 * Lists the user's families in a RecyclerView and keeps that list current. onResume and a
 * broadcast receiver for "appdata_has_update" both fetch the family list from the application data
 * and pass it to the adapter. The title bar's right button opens family creation, and tapping a
 * row opens OneFamilyActivity with that row's position. The receiver is registered in initView and
 * unregistered in onDestroy.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.FamilyManagerAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivity;

import java.util.ArrayList;

/**
 * 家庭管理
 */
public class FamilyManagerActivity extends TitleBarActivity {
    @BindView(R.id.rv_family_list)
    RecyclerView familyList;
    FamilyManagerAdapter adapter;
    /**
     * Starts empty so the adapter can be created before any data arrives. It is later replaced as
     * a whole by the list from the application data, not filled in place.
     */
    ArrayList<FamilyInfo> familyInfos = new ArrayList<FamilyInfo>();
    private UpdateDataReceiver dataReceiver;

    private void initView() {
        dataReceiver = new UpdateDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("appdata_has_update");
        // Registered for the whole life of the activity, so updates that arrive while another
        // screen is in front still reload the list.
        registerReceiver(dataReceiver,filter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        familyList.setLayoutManager(linearLayoutManager);
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = FamilyManagerActivity.this;
                activity.startActivity(new Intent(activity, CreatFamilyActivity.class).putExtra("comfrom","familymanager"));
            }
        });
        adapter = new FamilyManagerAdapter(FamilyManagerActivity.this, familyInfos);
        familyList.setAdapter(adapter);
        adapter.setOnItemClickListener(new FamilyManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent=new Intent(FamilyManagerActivity.this,OneFamilyActivity.class);
                // The receiving screen gets false for "isOneFameily" and the tapped row index as
                // "position", so that index refers to the list the adapter currently holds.
                intent.putExtra("isOneFameily",false);
                intent.putExtra("position",postion);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_manager);
        setTitleBarText(getString(R.string.family_manager));
        setTitleBarRight(getString(R.string.add_family));
        // initView runs after setContentView because it configures familyList and the adapter.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded both by a null check and by a caught NullPointerException; in
        // every case onDestroy simply ends.
        try  {
            if (dataReceiver != null) {
                unregisterReceiver(dataReceiver);
            }
        }catch (NullPointerException e){
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication mApplication= (BaseApplication) getApplication();
        // Fetches the family list on each return to this screen, so changes made in the screens it
        // opened show up here.
        familyInfos=BaseApplication.getAppData().getFamilyInfoList();
        //数据刷新
        adapter.setFamilies(familyInfos);

    }


    private  class  UpdateDataReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are ignored, and only the action registered in initView triggers a
            // reload.
            if(intent==null)
                return;
            if(intent.getAction().equals("appdata_has_update")){
                BaseApplication simpleApp = (BaseApplication) getApplication();
                familyInfos = BaseApplication.getAppData().getFamilyInfoList();
                adapter.setFamilies(familyInfos);
            }
        }
    }



}
