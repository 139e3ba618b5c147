/*
 * Shows one lock's fingerprint slots as an editable list and saves their names to the server as
 * part of the account's lock info. Each fingerList entry is a "number,name" string. onCreate runs
 * its steps in a fixed order: it builds the adapter over fingerList, fills the list from the
 * intent's numbers, overlays names already stored in UsdkUtil.smartLockInfo for the lock whose mac
 * matches, and then watches the row editors. When the user taps Done, the most recent text change
 * is written into its row. saveGroup then rebuilds this lock's group from fingerList and uploads
 * the whole SmartLockInfoBean.
 */
package com.galdarix.ubot.ui.lock59.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.hr_lock.bean.Figure;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock59.adapter.FingerPrintAdapter;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FingerPrintMgrActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.rc_fingerPrint)
    RecyclerView rc_fingerPrint;

    /**
     * Lock mac from the intent extra "mac". loadFigures matches it against each group's lock mac,
     * and saveGroup writes it back into the group.
     */
    private String lockMac;
    /**
     * Entries have the form "number,name", where index 0 of split(",") is the slot number and
     * index 1 is the display name. The adapter receives this list at construction, and every
     * method here changes it in place and then calls notifyDataSetChanged.
     */
    private List<String> fingerList = new ArrayList<>();
    private FingerPrintAdapter adapter;
    /**
     * Position of the matched group in smartLockInfo's group list, which saveGroup uses to replace
     * that group in place.
     */
    private int groupIndex;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Text and row of the latest afterTextChanged from any row editor. Only this single pending
     * edit is applied when the user taps Done, and it is cleared after use.
     */
    private String editedText = null;
    private int editPosition;
    /**
     * Stays null when no stored group matches lockMac, and saveGroup then creates a new group and
     * appends it.
     */
    private Groupbean group = null;

    /**
     * The RecyclerView's window token is used because it belongs to the same window as the row
     * editors.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rc_fingerPrint.getWindowToken(),0);
    }

    /**
     * Takes the first group whose lock mac equals lockMac and records both the group and its
     * index. Only the first member's figures are used to supply names. When there is no lock info,
     * no matching group, or no members or figures, the names stay equal to the numbers set by
     * initFingerData.
     */
    private void loadFigures(){
        SmartLockInfoBean smartLockInfoBean = UsdkUtil.smartLockInfo;
        if (smartLockInfoBean != null){
            List<Groupbean> groupbean = smartLockInfoBean.getGroupbean();
            if (groupbean != null && groupbean.size() > 0){
                for (int i = 0;i < groupbean.size();i ++){
                    if (lockMac.equals(groupbean.get(i).getlockMac())){
                        this.group = groupbean.get(i);
                        groupIndex = i;
                        break;
                    }
                }
            }

            if (this.group != null){
                List<Member> members = group.getMembers();
                if (members != null && members.size() > 0){
                    List<Figure> figures = members.get(0).getFigures();
                    if (figures != null && figures.size() > 0){
                        mergeFigures(figures);
                    }
                }
            }
        }
    }

    /**
     * Requires the extras "fingerBundle" (holding the serializable "fingerList") and "mac".
     * Example: ["3","0","1","3"] loses its duplicates to become ["3","0","1"], then loses "0" to
     * become ["3","1"], is sorted to ["1","3"], and is finally stored as ["1,1","3,3"].
     */
    private void initFingerData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("fingerBundle");
        lockMac = intent.getStringExtra("mac");
        intent.getStringExtra("lockName");
        List<String> tempList = (List<String>) bundle.getSerializable("fingerList");
        List<String> fingers = new ArrayList<>();
        for (int i = 0;i < tempList.size();i ++){
            if (!fingers.contains(tempList.get(i))){
                fingers.add(tempList.get(i));
            }
        }
        fingerList.addAll(fingers);
        // Uses List.remove(Object), which removes the first "0" entry. The list has already been
        // de-duplicated, so this removes every "0".
        fingerList.remove("0");

        //从小到大排列
        for (int i = 0; i < fingerList.size()-1; i++) {
            for (int j = 1; j < fingerList.size()-i; j++) {
                if (Integer.valueOf(fingerList.get(j-1)).compareTo(Integer.valueOf(fingerList.get(j))) > 0) {//前面的数字大于后面的数字就交换
                    //交换第j-1项和第j项
                    String temp = fingerList.get(j-1);
                    fingerList.set(j-1,fingerList.get(j));
                    fingerList.set(j,temp);
                }
            }
        }

        // Each slot's default name is its own number until mergeFigures or an edit replaces it.
        List<String> fingerTemp = new ArrayList<>();
        for (int i = 0; i < fingerList.size(); i++) {
            fingerTemp.add(fingerList.get(i) + "," + fingerList.get(i));
        }
        fingerList.clear();
        fingerList.addAll(fingerTemp);
        // The adapter must already exist at this point, which is why onCreate calls
        // initRecyclerView first.
        adapter.notifyDataSetChanged();
    }

    private void setupItemWatcher(){
        // Whenever the adapter reports a row's EditText, a watcher is attached to it that records
        // that row's latest text. No change reaches fingerList until the user taps Done.
        adapter.setOnItemChooseListener(new FingerPrintAdapter.OnItemChooseListener() {
            @Override
            public void onItemChooseListener(EditText et, final int position) {
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        editedText = text;
                        editPosition = position;
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        // Makes the top spacer exactly as tall as the status bar, using the reflective lookup in
        // getStatusBarHeight.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_top.getLayoutParams(); //取控件view_top当前的布局参数
        linearParams.height = getStatusBarHeight();// 控件的高设成状态栏高度

        view_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件view_top上

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rc_fingerPrint.setLayoutManager(llm);
        // The adapter is created here, before any data is loaded, so the later fill steps can
        // notify it.
        adapter = new FingerPrintAdapter(this, fingerList);
        rc_fingerPrint.setAdapter(adapter);
    }

    /**
     * Rebuilds this lock's group with exactly one member whose figures mirror fingerList, then
     * uploads the whole lock info; an account with no lock file gets an empty one.
     */
    private void saveGroup() {
        if (UsdkUtil.smartLockInfo == null) {
            UsdkUtil.smartLockInfo = new SmartLockInfoBean();
        }
        if (group == null){
            group = new Groupbean();
        }
        group.setLockMac(lockMac);
        // The lock number comes from the shared UsdkUtil instance.
        group.setLocknum(usdkUtil.lockNum);
        group.setLockname("");
        // The group is rebuilt with a single member, so any other members it had are discarded.
        group.getMembers().clear();
        Member member = new Member();
        List<Figure> figures = new ArrayList<>();
        for (int i = 0; i < fingerList.size(); i++) {
            Figure figure = new Figure();
            // Stores the name (index 1) as the figure and the slot number (index 0) as the figure
            // number. For example, "3,Thumb" becomes figure "Thumb" with number "3".
            figure.setFigure(fingerList.get(i).split(",")[1]);
            figure.setFigurenum(fingerList.get(i).split(",")[0]);
            figures.add(figure);
        }
        member.setActiveReporting("true");
        member.setFigures(figures);
        member.setMemberName("");
        group.getMembers().add(member);
        if (UsdkUtil.smartLockInfo.getGroupbean() == null){
            ArrayList<Groupbean> groupbeans = new ArrayList<>();
            UsdkUtil.smartLockInfo.setGroupbean(groupbeans);
        }
        // A group found by loadFigures is already in the list at groupIndex and is replaced there.
        // A group created in saveGroup is appended.
        if (UsdkUtil.smartLockInfo.getGroupbean().contains(group)) {
            UsdkUtil.smartLockInfo.getGroupbean().set(groupIndex, group);
        } else {
            UsdkUtil.smartLockInfo.getGroupbean().add(group);
        }
        uploadSettings(UsdkUtil.smartLockInfo);
    }

    @Override
    public void finish() {
        // Hides the keyboard while the window token is still valid, before the activity finishes.
        hideKeyboard();
        super.finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // The button's label holds the mode. "编辑" (Edit) switches to "完成" (Done) and makes
                // the rows editable. Any other label ends editing and saves.
                if ("编辑".equals(tv_edit.getText())) {
                    tv_edit.setText("完成");
                    adapter.setEditable(true);
                } else {
                    hideKeyboard();
                    // 完成，先恢复编辑状态,然后再通过服务器保存
                    tv_edit.setText("编辑");
                    adapter.setEditable(false);
                    // An empty edit leaves the name unchanged. The slot number is kept and only
                    // the name is replaced: for example, "3,3" edited to "Thumb" becomes
                    // "3,Thumb". saveGroup runs whether or not an edit was made.
                    if (!TextUtils.isEmpty(editedText)){
                        String text = fingerList.get(editPosition).split(",")[0] + "," + editedText;
                        fingerList.set(editPosition,text);
                        editedText = null;
                        adapter.notifyDataSetChanged();
                    }
                    //组装下发
                    saveGroup();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_mgr_layout);
        ButterKnife.bind(this);

        // Order matters here: the adapter must exist before the data is filled, and the stored
        // names must be merged after the numbers are sorted.
        initRecyclerView();
        initFingerData();
        loadFigures();
        setupItemWatcher();
    }

    /**
     * Builds a map from figure number to name and then rewrites each entry, using the stored name
     * if one exists and the number otherwise. Stored figures whose number is not in fingerList are
     * dropped. If a number appears twice, the later figure's name wins.
     */
    private void mergeFigures(List<Figure> figures) {
        Map<String,String> figureMap = new HashMap<>();
        List<String> temps = new ArrayList<>();
        for (int i = 0;i < figures.size();i ++){
            figureMap.put(figures.get(i).getFigurenum(),figures.get(i).getFigure());
        }

        for (int i = 0;i < fingerList.size();i ++){
            String fingerNum = fingerList.get(i).split(",")[0];
            if (figureMap.containsKey(fingerNum)){
                temps.add(fingerNum + "," + figureMap.get(fingerNum));
            }else{
                temps.add(fingerNum + "," + fingerNum);
            }
        }
        fingerList.clear();
        fingerList.addAll(temps);
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传设置到服务器
     */
    private void uploadSettings(SmartLockInfoBean smartLockInfoBean) {
        // The account key is the phone number saved under "phone_num".
        String userMobile = SharedPreferenceUtil.getStringValue(this, "phone_num");

        ProcessUtil.showProgress(this, "正在保存...");
        LogUtil.i("海尔新门锁上传文件");
        ConnectService.getInstance().saveSmartLockInfo(userMobile, smartLockInfoBean,
                new BaseCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ProcessUtil.dismissProgress();
                        // Only retCode "00000" counts as success, and it also resets the screen to
                        // non-editing mode. A null result, any other code, or a network failure
                        // shows the same retry toast.
                        if (result != null && result.getRetCode().equals("00000")) {
                            ToastUtil.show(FingerPrintMgrActivity.this, "保存成功", Toast.LENGTH_SHORT);
                            tv_edit.setText("编辑");
                            adapter.setEditable(false);
                        }else{
                            ToastUtil.show(FingerPrintMgrActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, IOException e) {
                        ProcessUtil.dismissProgress();
                        ToastUtil.show(FingerPrintMgrActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels. If any step throws, the method returns the default of 38 pixels.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 38;//默认为38
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }
}
