/*
 * Shows the selected member's lock passwords and warning passwords in two lists, and opens the
 * screens that add them. Each onResume rebuilds both lists from usdkUtil.member_global.
 * lock_setnewpassword_activity updates that object after a successful add, so returning here shows
 * the new entry. When there is no member, both lists get the four fixed strings from getData. The
 * add icon and the bt_addnew button open the same add screen, and the warning row opens
 * SetWarningPassword.
 */
package com.galdarix.ubot.hr_smartlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.SceneListAdapter;
import com.galdarix.ubot.hr_lock.bean.Password;
import com.galdarix.ubot.hr_lock.bean.Warningpwd;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class lock_password_manager_activity extends Activity implements View.OnClickListener {

    private ImageView iv_add;
    private ImageView iv_back;

    private MyListView listViewpwd;

    private List<Password> passwords = new ArrayList<Password>();
    /**
     * Static, so every instance of this activity shares one adapter, which can also be reached
     * through the class name. onResume resets its data source each time instead of relying on
     * earlier contents.
     */
    public static SceneListAdapter passwordadapter = new SceneListAdapter();

    private MyListView listViewwarningpwd;
    private List<Warningpwd> warningpwds = new ArrayList<Warningpwd>();
    /**
     * Shared in the same way as passwordadapter and fed with the warning password strings.
     */
    public static SceneListAdapter warningpwdadapter = new SceneListAdapter();

    private RelativeLayout rl_warningpwd;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Bound by ButterKnife.bind in onCreate. Its click goes to onViewClicked rather than onClick,
     * because only iv_add, iv_back and rl_warningpwd are registered with this activity as their
     * listener.
     */
    @BindView(R.id.bt_addnew)
    Button btAddnew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_password_manager);
        // Must come after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        initview();
    }


    private void initview() {
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_warningpwd = (RelativeLayout) findViewById(R.id.rl_warningpwd);
        listViewpwd = (MyListView) findViewById(R.id.lv_pwdmessage);
        listViewwarningpwd = (MyListView) findViewById(R.id.lv_warningpwdmessage);

        // Item clicks are accepted on both lists but do nothing.
        listViewpwd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        listViewwarningpwd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        iv_add.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_warningpwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(lock_password_manager_activity.this,
                        lock_setnewpassword_activity.class);
                startActivity(intent);
                break;

            case R.id.rl_warningpwd:
                Intent warningIntent = new Intent(lock_password_manager_activity.this, SetWarningPassword.class);
                // The extra "pwdorfigure" is passed as the string "1", not as an int, so the
                // receiving screen must read it as a string.
                warningIntent.putExtra("pwdorfigure", "1");
                startActivity(warningIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // members_global.size() is read on every resume, so members_global must be non-null even
        // when member_global is null.
        LogUtil.d("members_global数量11=" + usdkUtil.members_global.size());

        if (usdkUtil.member_global != null) {
            List<String> pwd_data = new ArrayList<>();
            List<String> warning_data = new ArrayList<>();
            // Only each entry's getpassword() string is copied. lock_setnewpassword_activity fills
            // that string with the entered name or the number label, so this list shows names
            // rather than the digits.
            for (int i = 0; i < usdkUtil.member_global.getPasswords().size(); i++) {
                pwd_data.add(usdkUtil.member_global.getPasswords().get(i).getpassword());
            }
            for (int i = 0; i < usdkUtil.member_global.getWarningpwds().size(); i++) {
                warning_data.add(usdkUtil.member_global.getWarningpwds().get(i).getWarningpwd());
            }

            passwordadapter.setDataSource(pwd_data);
            // setAdapter is called again on every resume, which redraws the list with the new data
            // source.
            listViewpwd.setAdapter(passwordadapter);
            warningpwdadapter.setDataSource(warning_data);
            listViewwarningpwd.setAdapter(warningpwdadapter);
        } else {
            passwordadapter.setDataSource(getData());
            listViewpwd.setAdapter(passwordadapter);
            warningpwdadapter.setDataSource(getData());
            listViewwarningpwd.setAdapter(warningpwdadapter);
        }
    }

    private List<String> getData() {
        List<String> data = new ArrayList<String>();
        data.add("测试数据1");
        data.add("测试数据2");
        data.add("测试数据3");
        data.add("测试数据4");
        return data;
    }


    @OnClick(R.id.bt_addnew)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_addnew:
                Intent intent1 = new Intent(lock_password_manager_activity.this,
                        lock_setnewpassword_activity.class);
                startActivity(intent1);
                break;
        }
    }
}
