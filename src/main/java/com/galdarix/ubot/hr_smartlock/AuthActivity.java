/*
 * Shows this lock's authorized members in an expandable list grouped by group name, with a popup
 * for adding a member or managing groups. On each resume it reloads from the shared UsdkUtil
 * state. It finds the Groupbean whose MAC and lock number match the selected device and publishes
 * its groups and members into usdkUtil's global fields. It then records the largest password, card
 * and fingerprint numbers seen and builds one LogBean per group, with that group's members as
 * children. When no entry matches, default groups are used instead. The popup's first item puts a
 * fresh Member into usdkUtil.member_global, the object AuthDateTimeActivity's save writes into.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.LogBean;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.hr_smartlock.adapter.AuthListAdapter;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack,ivAdd;
    private PopupWindow popupWindow;
    private ExpandableListView elistView;
    private AuthListAdapter adapter;
    /**
     * Rows for the expandable list, one per group name; rebuilt from scratch on every onResume.
     */
    private List<LogBean> data;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // This lock's page starts from empty lists; onResume takes its entry's lists where the lock file has one
        usdkUtil.groups_global = new ArrayList<>();
        usdkUtil.members_global = new ArrayList<>();
        initView();
        initData();

    }

    /**
     * The popup is built once here from onCreate, so every showPop reuses the same PopupWindow and
     * its listeners.
     */
    private void initData() {
        initPop();

    }

    //页面控件初始化
    private void initView() {
        //获取控件
        elistView = (ExpandableListView) findViewById(R.id.elv_group);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        //设置点击监听
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化数据组
        data = new ArrayList<LogBean>();
        // A null shared info object is replaced by an empty SmartLockInfoBean so that getGroupbean
        // can be called on it.
        if(UsdkUtil.smartLockInfo == null)
            UsdkUtil.smartLockInfo = new SmartLockInfoBean();
        usdkUtil.groupbeans = UsdkUtil.smartLockInfo.getGroupbean();
        // Clears any entry matched on an earlier resume; -1 marks that no entry in groupbeans
        // matched.
        usdkUtil.groupbean = null;
        usdkUtil.groupean_in_groupbeans_loction = -1;

        if(usdkUtil.groupbeans!=null && usdkUtil.groupbeans.size()>0){
            // The loop does not stop at a match, so if several entries share both MAC and lock
            // number, the last one is used. SelectedDeviceMac and SmartLocation must be non-null,
            // since equals is called on them.
            for(int i=0;i<usdkUtil.groupbeans.size();i++){
                if(usdkUtil.SelectedDeviceMac.equals(usdkUtil.groupbeans.get(i).getlockMac()) &&  usdkUtil.SmartLocation.equals(usdkUtil.groupbeans.get(i).getLocknum())){
                    //获取门锁参数组
                    usdkUtil.groupbean = UsdkUtil.smartLockInfo.getGroupbean().get(i);
                    usdkUtil.groupean_in_groupbeans_loction = i;
                }
            }

            if(usdkUtil.groupbean != null){
                //组内成员信息
                usdkUtil.groups_global = usdkUtil.groupbean.getGroups();
                usdkUtil.members_global = usdkUtil.groupbean.getMembers();

                // If a matched entry has no group names, nothing is added to data and the list
                // stays empty; initGrouplist runs only when no entry matches.
                if (usdkUtil.groups_global != null && usdkUtil.groups_global.size() > 0) {
                    //获取新密码起始值
                    if (usdkUtil.members_global != null && usdkUtil.members_global.size() > 0) {
                        // Every password, card and figure number of every member is gathered as
                        // text; for example, passwords "3", "12" and "7" give pwd_max 12. Each
                        // member's three lists must be non-null, and each number must parse as an
                        // int.
                        List<String> list_pwd = new ArrayList<>();
                        List<String> list_card = new ArrayList<>();
                        List<String> list_figure = new ArrayList<>();
                        for (int i = 0; i < usdkUtil.members_global.size(); i++) {
                            for (int j = 0; j < usdkUtil.members_global.get(i).getPasswords().size(); j++) {
                                list_pwd.add(usdkUtil.members_global.get(i).getPasswords().get(j).getPasswordnum());
                            }
                            for (int j = 0; j < usdkUtil.members_global.get(i).getCardpwd().size(); j++) {
                                list_card.add(usdkUtil.members_global.get(i).getCardpwd().get(j).getCardnum());
                            }
                            for (int j = 0; j < usdkUtil.members_global.get(i).getFigures().size(); j++) {
                                list_figure.add(usdkUtil.members_global.get(i).getFigures().get(j).getFigurenum());
                            }
                        }
                        // Each maximum is updated only when at least one number exists, because
                        // Result_maxint reads element 0; otherwise the earlier value stays.
                        if (list_pwd.size() > 0)
                            usdkUtil.pwd_max = Result_maxint(StringToInt(list_pwd));
                        if (list_card.size() > 0)
                            usdkUtil.card_max = Result_maxint(StringToInt(list_card));
                        if (list_figure.size() > 0)
                            usdkUtil.figure_max = Result_maxint(StringToInt(list_figure));
                    }

                    // A member shows under every group whose name equals its membergroup; a member
                    // matching no name is left out.
                    for (int i = 0; i < usdkUtil.groups_global.size(); i++) {
                        LogBean bean = new LogBean();
                        String groupname = usdkUtil.groups_global.get(i);
                        bean.setDate(groupname);
                        List<Member> list = new ArrayList<>();
                        bean.setChildrenList(list);
                        if (usdkUtil.members_global != null && usdkUtil.members_global.size() > 0) {
                            for (int j = 0; j < usdkUtil.members_global.size(); j++) {
                                if (groupname.equals(usdkUtil.members_global.get(j).getMembergroup())) {
                                    list.add(usdkUtil.members_global.get(j));
                                    bean.setChildrenList(list);
                                }
                            }
                        }
                        data.add(bean);
                    }
                }

            }
            else
                initGrouplist();
        }
        else
            initGrouplist();

        //装配适配器
        adapter = new AuthListAdapter(this, data);
        elistView.setAdapter(adapter);
        //展开组列表
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elistView.expandGroup(i);
        }
    }

    /**
     * Needs groups_global to be non-null. When it is empty, this seeds three default names and
     * adds a row for each, all three sharing one empty child list; otherwise it adds one empty row
     * per existing name. Because onCreate gives groups_global a new list, the defaults go into
     * that list. A later resume that matches no entry, with groups_global not replaced meanwhile,
     * therefore takes the else branch with those three names.
     */
    public void initGrouplist(){
        if(usdkUtil.groups_global.size()<=0){
            usdkUtil.groups_global.add("我的家人");
            usdkUtil.groups_global.add("我的好友");
            usdkUtil.groups_global.add("未分组");
            List<Member> list1 = new ArrayList<>();
            LogBean bean2 = new LogBean();
            bean2.setDate("我的家人");
            bean2.setChildrenList(list1);
            data.add(bean2);
            LogBean bean3 = new LogBean();
            bean3.setDate("我的好友");
            bean3.setChildrenList(list1);
            data.add(bean3);
            LogBean bean4 = new LogBean();
            bean4.setDate("未分组");
            bean4.setChildrenList(list1);
            data.add(bean4);
        }
        else{
            for (int i = 0; i < usdkUtil.groups_global.size(); i++) {
                LogBean bean = new LogBean();
                String groupname = usdkUtil.groups_global.get(i);
                bean.setDate(groupname);
                List<Member> list = new ArrayList<>();
                bean.setChildrenList(list);
                data.add(bean);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //点击返回按钮
                finish();
                break;
            case R.id.iv_add:
                //点击添加按钮显示添加PopuWindow
                showPop();
                break;
        }
    }

    private void initPop(){
        //PopWindows设置初始化
        //装载视图
        View view= LayoutInflater.from(this
        ).inflate(R.layout.pop_auth_add,null,false);

//拿到选择权限、一次性密码、维护群组控件
        TextView tvChooseAuth = (TextView) view.findViewById(R.id.tv_choose_auth);
        TextView tvOneTimePwd = (TextView) view.findViewById(R.id.tv_one_time_pwd);
        TextView tvGroup = (TextView) view.findViewById(R.id.tv_group);
        //拿到一键清除按钮
        TextView tvClearAuth = (TextView) view.findViewById(R.id.tv_clear_auth);

        //初始化
        popupWindow =new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable( true);
        popupWindow.setBackgroundDrawable(new ColorDrawable( 0));

//监听popuWindow消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils. getInstance().brightWindow( AuthActivity.this);
            }
        });

//控件进行监听设置
//选择权限
        tvChooseAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Member replaces any earlier one in the shared slot before the detail
                // screen opens.
                usdkUtil.member_global = new Member();
                Intent intent = new Intent(AuthActivity.this, AuthDetailActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
//一次性密码
        tvOneTimePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
popupWindow.dismiss();
            }
        });
//维护群组
        tvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthActivity.this, GroupActivity.class);
                startActivity(intent);

//popupWindows消失
                popupWindow.dismiss();
            }
        });
//一键清除按钮
        tvClearAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Dims the window first; the dismiss listener set in initPop brightens it again. The popup is
     * anchored under the add icon with no offset.
     */
    private void showPop() {
        //PopupWindows显示设置
        //背景昏暗
        WindowUtils. getInstance().darkWindow( AuthActivity.this);

        //移位显示
        popupWindow.showAsDropDown(ivAdd, 0, 0);
    }

    /**
     * Scans from args[0], so negative values are handled, but an empty array throws
     * ArrayIndexOutOfBoundsException; callers check the list size first. For {3, 12, 7} it returns
     * 12.
     */
    public int Result_maxint(int[] args){
        int resultmax=0;
        resultmax = args[0];
        for(int i=1;i<args.length;i++)
            if(args[i]>resultmax)
                resultmax = args[i];
        return  resultmax;
    }

    /**
     * Parses each string with Integer.valueOf; text such as "" or "a1" throws
     * NumberFormatException, and so does a null element.
     */
    public int[] StringToInt(List<String> list){
        int[] num = new int[list.size()];
        for(int i=0; i<list.size();i++)
            num[i] = Integer.valueOf(list.get(i));
        return  num;
    }

}
