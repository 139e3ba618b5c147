/*
 * Lets the user pick entries from the shared member's passwords or fingerprints and saves the
 * picked ones as that member's warning entries. onResume reads the "pwdorfigure" intent extra ("1"
 * for passwords, "2" for figures) and fills the adapter with one string per entry. The adapter's
 * radio callback adds or removes row indices in position. The confirm button maps those indices
 * back into usdkUtil.member_global and stores new Warningpwd or Warningfigure lists on it, while
 * the back button closes without saving.
 */
package com.galdarix.ubot.hr_smartlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.GroupAdapter;
import com.galdarix.ubot.hr_lock.bean.Warningfigure;
import com.galdarix.ubot.hr_lock.bean.Warningpwd;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/*
设置警告密码界面
 */

public class SetWarningPassword extends Activity {


    /**
     * Rows are listed in the same order as member_global's password or figure list, so a row index
     * is also an index into that list.
     */
    public MyListView listViewwarningpwd;
    public GroupAdapter warningpwdadapter = new GroupAdapter();
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_creat)
    Button btnCreat;//确定
    @BindView(R.id.iv_back)
    ImageView ivBack;//离开
    /**
     * Holds "1" or "2" from the intent and chooses which member list is shown and which warning
     * list is written.
     */
    private String pwdorfigure;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Receives each listed entry's number in onResume, in step with the strings given to the
     * adapter.
     */
    List<String> pwdnum = new ArrayList<>();
    /**
     * Selected row indices in the order they were clicked; the toggle in initView keeps each index
     * at most once.
     */
    private ArrayList<Integer> position=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_warning_password);
        // Binding must come before any click, since the click handler and the bottom views are
        // wired through it.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_back, R.id.btn_creat,R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.btn_creat:

                // Fresh lists replace the member's earlier warning list; with position [2, 0] in
                // mode "1" the result holds password 2 then password 0. An empty selection runs no
                // iteration, so the earlier list stays.
                List<Warningpwd> warningpwds=new ArrayList<>();
                List<Warningfigure> warningfigures=new ArrayList<>();
                for(int i=0;i<position.size();i++){
                    if(pwdorfigure.equals("1")){
                        Warningpwd warningpwd=new Warningpwd();
                        warningpwd.setWarningpwd(usdkUtil.member_global.getPasswords().get(position.get(i)).getpassword());
                        warningpwd.setWarningpwdnum(usdkUtil.member_global.getPasswords().get(position.get(i)).getPasswordnum());
                        warningpwds.add(warningpwd);
                        // The same list object is set on every pass, so after the loop it holds
                        // every selected entry.
                        usdkUtil.member_global.setWarningpwds(warningpwds);
                    }else if(pwdorfigure.equals("2")){
                        Warningfigure warningfigure=new Warningfigure();
                        warningfigure.setWarningfigure(usdkUtil.member_global.getFigures().get(position.get(i)).getFigure());
                        warningfigure.setWarningfigurenum(usdkUtil.member_global.getFigures().get(position.get(i)).getFigurenum());
                        warningfigures.add(warningfigure);
                        usdkUtil.member_global.setWarningfigures(warningfigures);
                    }
                }
                this.finish();
                break;


        }

    }

    public void initView() {
        listViewwarningpwd = (MyListView) this.findViewById(R.id.lv_warningpwdmessage);
        listViewwarningpwd.setAdapter(warningpwdadapter);
        warningpwdadapter.setOnMyItemClickListenner(new GroupAdapter.onMyItemClickListenner() {
            @Override
            public void click(int pos,RadioButton button) {
                // The click toggles the radio state itself and keeps position in step: check and
                // record, or uncheck and forget.
                if(!button.isChecked()){
                    button.setChecked(true);
                    position.add(pos);
                }else {
                    button.setChecked(false);
                    // remove the selected position value, not the element at that index
                    position.remove(Integer.valueOf(pos));
                    LogUtil.e("fffffffffff",position.toString());
                }
            }
        });
        // Whole-row clicks do nothing; selection only goes through the adapter's radio callback.
        listViewwarningpwd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Read on every resume, before the mode test below.
        pwdorfigure = intent.getStringExtra("pwdorfigure");
        if (pwdorfigure.equals("1")) {
            // With no passwords the adapter is given no data and the list stays as it was.
            if (usdkUtil.member_global.getPasswords().size()>0) {
                List<String> data = new ArrayList<>();
                for (int i = 0; i < usdkUtil.member_global.getPasswords().size(); i++) {
                    data.add(usdkUtil.member_global.getPasswords().get(i).getpassword());
                    pwdnum.add(usdkUtil.member_global.getPasswords().get(i).getPasswordnum());
                }
                warningpwdadapter.setDataSource(SetWarningPassword.this, data);

                listViewwarningpwd.setAdapter(warningpwdadapter);
                warningpwdadapter.notifyDataSetChanged();
            }
        } else if (pwdorfigure.equals("2")) {
            if (usdkUtil.member_global.getFigures().size()>0) {
                List<String> data = new ArrayList<>();
                for (int i = 0; i < usdkUtil.member_global.getFigures().size(); i++) {
                    // In figure mode the figure number is used as the row text.
                    data.add(usdkUtil.member_global.getFigures().get(i).getFigurenum());
                    pwdnum.add(usdkUtil.member_global.getFigures().get(i).getFigurenum());
                }
                warningpwdadapter.setDataSource(SetWarningPassword.this, data);

                listViewwarningpwd.setAdapter(warningpwdadapter);
                warningpwdadapter.notifyDataSetChanged();
            }

        }


    }
}
