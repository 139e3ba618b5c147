/*
 * Shows a fixed grid of 25 icon names, lets the user pick one, and returns the pick to the caller
 * in the "iconResult" extra with RESULT_OK. onCreate binds the views, builds the list and adapter,
 * and then adds the listeners. A tapped grid item stores its name in selectedIcon. The confirm
 * view returns that name, or shows a toast if nothing has been picked.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.IconChooseAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IconChooseActivity extends TitleBarActivity implements View.OnClickListener {
    @BindView(R.id.gv_ifttt_icon_choose)
    GridView mGridView;
    @BindView(R.id.tv_ifttt_icon_confirm)
    TextView mTv_confirm;
    /**
     * Holds the names in the order the grid shows them, so a position from the adapter indexes
     * straight into this list.
     */
    private List<String> iconList = new ArrayList<>();
    private IconChooseAdapter adapter;
    /**
     * Stays null until a grid item is tapped; later taps overwrite it, so only the last pick is
     * returned.
     */
    private String selectedIcon = null;

    /**
     * Runs once from onCreate, after ButterKnife has bound mGridView, because setAdapter needs
     * that field set; a second call would append duplicate names.
     */
    private void initIconList() {
        iconList.add("icon_00_scene_scene_gohome");
        iconList.add("icon_01_scene_scene_getup");
        iconList.add("icon_02_scene_switch_on");
        iconList.add("icon_03_scene_scene_daytime");
        iconList.add("icon_04_scene_scene_keiskei");
        iconList.add("icon_10_scene_scene_leavehome");
        iconList.add("icon_11_scene_scene_sleep");
        iconList.add("icon_12_scene_switch_off");
        iconList.add("icon_13_scene_scene_night");
        iconList.add("icon_14_scene_scene_recreation");
        iconList.add("icon_20_scene_scene_airconditioner");
        iconList.add("icon_21_scene_scene_television");
        iconList.add("icon_22_scene_scene_caution_on");
        iconList.add("icon_23_scene_scene_caution_off");
        iconList.add("icon_24_scene_scene_floormoppingrobot");
        iconList.add("icon_30_scene_scene_lighton");
        iconList.add("icon_31_scenee_scene_lightsofftwo");
        iconList.add("icon_32_scene_scene_monitoring");
        iconList.add("icon_33_scene_scene_remotecontrol");
        iconList.add("icon_34_scene_scene_lightsoff");
        iconList.add("icon_40_scene_scene_film");
        iconList.add("icon_41_scene_scene_study");
        iconList.add("icon_42_scene_scene_music");
        iconList.add("icon_43_scene_scene_havedinner");
        iconList.add("icon_44_scene_scene_exercise");

        adapter = new IconChooseAdapter(IconChooseActivity.this, iconList);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view has this activity as its click listener.
        if (v.getId() == R.id.tv_ifttt_icon_confirm) {
            // isEmpty covers both null (no pick yet) and an empty string; in that case no result
            // is set and the screen stays open.
            if (TextUtils.isEmpty(selectedIcon)) {
                ToastUtil.show(IconChooseActivity.this, "请选择图标");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("iconResult", selectedIcon);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_choose_layout);
        ButterKnife.bind(IconChooseActivity.this);
        setTitleBarText("选择图标");
        setTitleBarLeft(R.drawable.navi_icon_return);

        // The order matters because bindListeners calls adapter.setOnItemIconClickListener, so the
        // adapter must already exist.
        initIconList();
        bindListeners();
    }

    private void bindListeners() {
        mTv_confirm.setOnClickListener(this);
        adapter.setOnItemIconClickListener(new IconChooseAdapter.OnItemIconClickListener() {
            @Override
            public void onIconItemClick(int position) {
               // Maps the tapped position back to its name; for example, position 2 gives
               // "icon_02_scene_switch_on".
               selectedIcon = iconList.get(position);
            }
        });
    }
}
