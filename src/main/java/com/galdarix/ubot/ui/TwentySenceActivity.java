/*
 * Lists devices saved under the "twentysenceMac" preference key and, on save, registers the
 * scene's stored triggers or actions through usdkUtil. ButterKnife fills the annotated views and
 * routes the back and save clicks. bt_save takes one of three paths, chosen by flags shared in
 * usdkUtil. When iftttorscene is set, it saves every Action_twentyscene entry as a scene action.
 * Otherwise step_type 1 saves the Trigger_twentyscene entries as IFTTT triggers, and step_type 2
 * saves the Action_twentyscene entries as IFTTT actions.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.TwentySenceAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TwentySenceActivity extends Activity{

    /**
     * The annotated fields are filled by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.scroll_light)
    ScrollView scrollLight;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_control_save)
    TextView tvControlSave;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.lv_sence)
    MyListView lvSence;
    private TempPickerView pvMode;
    private ArrayList<String> modes = new ArrayList<>();
    /**
     * These single instances are handed to every save call in bt_save, for each array entry.
     */
    private Trigger trigger = new Trigger();
    private Action action = new Action();
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private Context context;
    private TwentySenceAdapter twentySenceAdapter = new TwentySenceAdapter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twentyscene);
        ButterKnife.bind(this);
        // The activity itself, used as the context for preference reads and for the save helpers.
        context = TwentySenceActivity.this;
        InitView();
    }


    /**
     * The adapter is attached first and then given the stored list, and the notify call redraws
     * the rows with the new data.
     */
    public void InitView() {
      List<String> twentysenceMac =  SharedPreferenceUtil.getSharedArrayListData(context,"twentysenceMac");
        lvSence.setAdapter(twentySenceAdapter);
        twentySenceAdapter.setDataSource(twentysenceMac);
        twentySenceAdapter.notifyDataSetChanged();
    }
    /**
     * ButterKnife binds this method to both ids, so no listener is set by hand.
     */
    @OnClick({R.id.iv_back, R.id.tv_control_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                usdkUtil.JumpActivity(TwentySenceActivity.this);
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * For any step_type other than 1 or 2 while iftttorscene is false, nothing is saved. Each path
     * skips entries whose type id is empty or is the literal text "null", and saves the rest one
     * by one in array order.
     */
    public void bt_save() {
        if (usdkUtil.iftttorscene) {
            if (usdkUtil.Action_twentyscene != null) {
                for (int i = 0; i < usdkUtil.Action_twentyscene.length; i++) {
                    String typeid = usdkUtil.Action_twentyscene[i].getDevTypeId();
                    if (typeid.length() > 0 && !"null".equals(typeid)) {
                        usdkUtil.save_Actionscene(TwentySenceActivity.this, context, usdkUtil.Action_twentyscene[i].getDevName(), usdkUtil.Action_twentyscene[i].getMac(),
                                action, typeid, usdkUtil.Action_twentyscene[i].getActionName(), usdkUtil.Action_twentyscene[i].getProperties());
                    }

                }
            }
        } else {

            // The existing tags mark 1 as the "if" (trigger) step and 2 as the "then" (action)
            // step of a rule.
            if (usdkUtil.step_type == 1){//if（触发）
                if (usdkUtil.Trigger_twentyscene != null) {
                    for (int i = 0; i < usdkUtil.Trigger_twentyscene.length; i++) {
                        String typeid = usdkUtil.Trigger_twentyscene[i].getDevTypeId();
                        if (typeid.length() > 0 && !"null".equals(typeid)) {
                            usdkUtil.save_TriggerIfttt(TwentySenceActivity.this, context, usdkUtil.Trigger_twentyscene[i].getDevName(), usdkUtil.Trigger_twentyscene[i].getMac(),
                                    trigger, typeid, usdkUtil.Trigger_twentyscene[i].getTriggerName(), usdkUtil.Trigger_twentyscene[i].getProperties());
                        }

                    }
                }

            }else if (usdkUtil.step_type == 2){//then（动作）
                if (usdkUtil.Action_twentyscene != null) {
                    for (int i = 0; i < usdkUtil.Action_twentyscene.length; i++) {
                        String typeid = usdkUtil.Action_twentyscene[i].getDevTypeId();
                        if (typeid.length() > 0 && !"null".equals(typeid)) {
                            usdkUtil.save_ActionIfttt(TwentySenceActivity.this, context, usdkUtil.Action_twentyscene[i].getDevName(), usdkUtil.Action_twentyscene[i].getMac(),
                                    action, typeid, usdkUtil.Action_twentyscene[i].getActionName(), usdkUtil.Action_twentyscene[i].getProperties());
                        }

                    }
                }

            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() is called before JumpActivity gets the activity, the same order as the back
        // arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(TwentySenceActivity.this);
        }
        return false;
    }

}
