/*
 * Lists the gateway's saved automation scenes and opens the scene editor, for an existing scene or
 * a new one. Scene data and editor state live in shared fields of the application's UsdkUtil
 * instance. onResume resets the editor's trigger and action lists, then loads scenes from the
 * in-memory IftttBean if they were downloaded, or otherwise from a local file named after the
 * gateway MAC. When scenes exist, iftttshow binds them to the list; when there are none, template
 * rows and an explanatory entry are shown instead. The 编辑 label switches between a normal mode
 * with toggle switches and an edit mode with arrows, and passes the mode to the adapter.
 */
package com.galdarix.ubot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.SmartSceneListAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.DateTrigger;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.TimeTrigger;
import com.galdarix.ubot.ui.LeftHomeModeActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialog;

import java.util.ArrayList;

public class SmartFragment extends BaseFragment {
    private View view;
    private TextView tv_edit_smart;
    private RelativeLayout rl_what_smart;
    private RelativeLayout rl_newcreat_smart;
    private RelativeLayout rlSmartTemp;
    private RelativeLayout rlSmartAir;
    private TextView tv_scene;
    private ToggleButton tb_switch_air;
    /**
     * The switches tb_switch_air and tb_switch_air2 show in normal mode and the arrows ivArrow and
     * ivArrow2 in edit mode; each mode change in this class toggles both pairs together.
     */
    private ToggleButton tb_switch_air2;
    private ImageView ivArrow;
    private ImageView ivArrow2;
    private ListView lvScene;
    /**
     * The adapter is bound to usdkUtil.Iftttbean only through iftttshow, so list positions index
     * the same scene list that the item click reads.
     */
    private SmartSceneListAdapter smartSceneListAdapter;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Builds and wires the view in onCreate, so the widgets and the adapter exist before onResume
     * uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intiView();
        initDate();
    }

    @Override
    public View intiView() {
        view = View.inflate(mActivity, R.layout.smart_fragment, null);
        tv_edit_smart = (TextView) view.findViewById(R.id.tv_edit_smart);
        tv_scene = (TextView) view.findViewById(R.id.tv_scene);
        rl_what_smart = (RelativeLayout) view
                .findViewById(R.id.rl_what_smart);
        rl_newcreat_smart = (RelativeLayout) view
                .findViewById(R.id.rl_newcreat_smart);
        tb_switch_air = (ToggleButton) view.findViewById(R.id.tb_switch_air);
        tb_switch_air2 = (ToggleButton) view.findViewById(R.id.tb_switch_air2);
        ivArrow = (ImageView) view.findViewById(R.id.iv_smart_arrow);
        ivArrow2 = (ImageView) view.findViewById(R.id.iv_smart_arrow2);
        rlSmartTemp = (RelativeLayout) view.findViewById(R.id.rl_smart_temp);
        rlSmartAir = (RelativeLayout) view.findViewById(R.id.rl_smart_air);
        lvScene = (ListView) view.findViewById(R.id.lv_scene);
        return view;
    }

    @Override
    public void initDate() {
        // Created before the edit toggle and the list wiring below, because both use it.
        smartSceneListAdapter = new SmartSceneListAdapter(getActivity());
        tv_edit_smart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label text itself records the mode. 编辑 means normal mode, so a click enters
                // edit mode and relabels to 保存; any other text returns to normal mode.
                if (tv_edit_smart.getText().equals("编辑")) {
                    tb_switch_air.setVisibility(View.GONE);
                    tb_switch_air2.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.VISIBLE);
                    ivArrow2.setVisibility(View.VISIBLE);
                    // The adapter gets the same edit flag and is refreshed so its rows redraw in
                    // the new mode.
                    smartSceneListAdapter.setIsEdit(true);
                    smartSceneListAdapter.notifyDataSetChanged();
                    tv_edit_smart.setText("保存");
                } else {
                    tb_switch_air.setVisibility(View.VISIBLE);
                    tb_switch_air2.setVisibility(View.VISIBLE);
                    ivArrow.setVisibility(View.GONE);
                    ivArrow2.setVisibility(View.GONE);
                    smartSceneListAdapter.setIsEdit(false);
                    smartSceneListAdapter.notifyDataSetChanged();
                    tv_edit_smart.setText("编辑");
                }
            }
        });
        lvScene.setAdapter(smartSceneListAdapter);
        // 点击之后进入场景编辑
        lvScene.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // editscene is set true only here; the new-scene path leaves it as onResume set
                // it, false. The chosen scene goes both into the shared Ifttt field and, by id,
                // into the iftttid extra.
                usdkUtil.editscene = true;
                usdkUtil.Ifttt = usdkUtil.Iftttbean.getIfttts().get(position);

                Intent intent = new Intent(getActivity(), LeftHomeModeActivity.class);
                intent.putExtra("iftttid",
                        usdkUtil.Iftttbean.getIfttts().get(position).getId());
                startActivity(intent);
            }
        });
        // The explanation row and the two template rows have empty click handlers.
        rl_what_smart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        rlSmartAir.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        rlSmartTemp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // 新建一个场景，然后进入编辑场景的界面
        rl_newcreat_smart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty netgate_mac stops scene creation with a prompt to bind a gateway first.
                if ("".equals(usdkUtil.netgate_mac)) {
                    Toast.makeText(getActivity(), "请先绑定网关", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Resets the shared editor state and creates a fresh Ifttt with a new id from
                    // createIftttId, marked active and with its run limits set as strings. The
                    // editor is then opened without an iftttid extra.
                    usdkUtil.iftttorscene = false;
                    usdkUtil.step_type = 1;
                    usdkUtil.Ifttt = new Ifttt();
                    usdkUtil.Ifttt
                            .setId(usdkUtil
                                    .createIftttId());
                    usdkUtil.Ifttt.setActive("true");
                    usdkUtil.Ifttt.setMaxRunTimes("11");
                    usdkUtil.Ifttt.setMinIntervalMinutes("16");
                    usdkUtil.Ifttt.setRunConditionRemainMinutes("15");
                    Intent intent = new Intent(getActivity(),
                            LeftHomeModeActivity.class);


                    startActivity(intent);
                }

            }
        });
        tb_switch_air.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Only turning a switch on shows the prompt, and the prompt's button handler does
                // nothing.
                if (isChecked) {
                    new AlertDialog(mActivity).builder().setTitle("提示")
                            .setMsg("请制定执行智能场景的设备").setPositiveButton("编辑场景", new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                        }

                    }).show();
                }
            }
        });
        tb_switch_air2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Same prompt as the first switch.
                if (isChecked) {
                    new AlertDialog(mActivity).builder().setTitle("提示")
                            .setMsg("请制定执行智能场景的设备").setPositiveButton("编辑场景", new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                        }

                    }).show();
                }
            }
        });
    }

    // 每次刷屏
    @Override
    public void onResume() {
        super.onResume();
        // The flag set by a list click is cleared on each resume, so the else branch always runs
        // and the screen returns to normal mode after the editor closes.
        usdkUtil.editscene = false;
        if (usdkUtil.editscene) {
            tb_switch_air.setVisibility(View.GONE);
            tb_switch_air2.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            ivArrow2.setVisibility(View.VISIBLE);
            smartSceneListAdapter.setIsEdit(true);
            smartSceneListAdapter.notifyDataSetChanged();
            tv_edit_smart.setText("保存");
        } else {
            tb_switch_air.setVisibility(View.VISIBLE);
            tb_switch_air2.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
            ivArrow2.setVisibility(View.GONE);
            smartSceneListAdapter.setIsEdit(false);
            smartSceneListAdapter.notifyDataSetChanged();
            tv_edit_smart.setText("编辑");
        }
        // Fresh empty trigger, action and date/time objects give the next editor session a clean
        // start, dropping whatever an earlier session left in them.
        usdkUtil.Trigger_global = new ArrayList<>();
        usdkUtil.Action_global = new ArrayList<>();
        usdkUtil.dateTrigger = new DateTrigger();
        usdkUtil.timeTrigger = new TimeTrigger();

        usdkUtil.trigger_smartlock = new ArrayList<>();
        // dounload_ifttt selects the source: true uses the bean already in memory, false reads the
        // JSON saved for the current gateway.
        if (usdkUtil.dounload_ifttt) {
            if (usdkUtil.Iftttbean != null && usdkUtil.Iftttbean.getIfttts().size() > 0) {
                iftttshow();
            } else {
                // With no bean or no scenes, the templates and explanatory rows are shown in place
                // of the list.
                lvScene.setVisibility(View.GONE);
                rlSmartTemp.setVisibility(View.VISIBLE);
                rlSmartAir.setVisibility(View.VISIBLE);
                tv_scene.setVisibility(View.VISIBLE);
                rl_what_smart.setVisibility(View.VISIBLE);
            }
        } else {
            // The file name embeds the gateway MAC (Ifttt$, then the MAC, then .txt), so each
            // gateway keeps its own scenes. An empty result shows the template rows.
            String localifttt = usdkUtil.readFileData("Ifttt$" + usdkUtil.netgate_mac + ".txt", getActivity());
            LogUtil.d("本地ifttt==" + localifttt);
            if (!"".equals(localifttt)) {
                LogUtil.d("本地ifttt");
                try {
                    // A parse failure keeps whatever value Iftttbean had before, which the next
                    // save builds on; only a missing bean becomes an empty one.
                    usdkUtil.Iftttbean = usdkUtil.JsonToJava(localifttt);
                } catch (Exception e) {
                    if (usdkUtil.Iftttbean == null) {
                        usdkUtil.Iftttbean = new IftttBean();
                    }
                }

                if (usdkUtil.Iftttbean.getIfttts().size() > 0) {
                    iftttshow();
                } else {
                    lvScene.setVisibility(View.GONE);
                    rlSmartTemp.setVisibility(View.VISIBLE);
                    rlSmartAir.setVisibility(View.VISIBLE);
                    tv_scene.setVisibility(View.VISIBLE);
                    rl_what_smart.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached when the local file read gives an empty string.
                lvScene.setVisibility(View.GONE);
                rlSmartTemp.setVisibility(View.VISIBLE);
                rlSmartAir.setVisibility(View.VISIBLE);
                tv_scene.setVisibility(View.VISIBLE);
                rl_what_smart.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the adapter to the current bean and swaps the template and explanatory rows for the
     * list. The empty-state branches in onResume do the reverse.
     */
    public void iftttshow() {
        smartSceneListAdapter.setDataSource(usdkUtil.Iftttbean);
        rlSmartTemp.setVisibility(View.GONE);
        rlSmartAir.setVisibility(View.GONE);
        tv_scene.setVisibility(View.GONE);
        rl_what_smart.setVisibility(View.GONE);
        lvScene.setVisibility(View.VISIBLE);
    }
}
