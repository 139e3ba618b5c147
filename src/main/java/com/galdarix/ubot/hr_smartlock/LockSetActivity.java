/*
 * Presents the lock settings menu: tapping a row either opens another settings screen or, for the
 * admin password row, shows a centered popup over a dimmed window. The popup is built once in
 * onCreate and reused for every showing. The id, version, rename and volume rows get the click
 * listener but have no case in onClick, so tapping them has no effect.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.WindowUtils;

public class LockSetActivity  extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout llId;
    private LinearLayout llVerson;
    private LinearLayout llRename;
    private LinearLayout llVolume;
    private LinearLayout llDate;
    private LinearLayout llStorage;
    private LinearLayout llGuide;
    private LinearLayout llQuestion;
    private LinearLayout llShare;
    private LinearLayout llPwd;
    private ImageView iv_back;
    private Context context;

    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_settting);
        initView();
        initData();
        // context is assigned after initView and initData, neither of which reads it; onClick uses
        // it only on a user tap, by which time it is set.
        context = this;
    }

    private void initData() {
        initPop();
    }

    private void initView() {
        llId = (LinearLayout) findViewById(R.id.ll_lock_id);
        llVerson = (LinearLayout) findViewById(R.id.ll_lock_version);
        llRename = (LinearLayout) findViewById(R.id.ll_lock_rename);
        llVolume = (LinearLayout) findViewById(R.id.ll_lock_sound_num);
        llDate = (LinearLayout) findViewById(R.id.ll_lock_date);
        llStorage = (LinearLayout) findViewById(R.id.ll_lock_storage_space);
        llGuide = (LinearLayout) findViewById(R.id.ll_lock_guide);
        llQuestion = (LinearLayout) findViewById(R.id.ll_lock_question);
        llShare = (LinearLayout) findViewById(R.id.ll_lock_share);
        llPwd = (LinearLayout) findViewById(R.id.ll_lock_pwd);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        llId.setOnClickListener(this);
        llVerson.setOnClickListener(this);
        llRename.setOnClickListener(this);
        llVolume.setOnClickListener(this);
        llDate.setOnClickListener(this);
        llStorage.setOnClickListener(this);
        llGuide.setOnClickListener(this);
        llQuestion.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llPwd.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_lock_date: //日期时间
                intent = new Intent(context, SetDateTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_lock_storage_space://剩余存储空间
                intent = new Intent(context, SetStorageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_lock_guide: //开机向导
                intent = new Intent(context, SetGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_lock_question://常见问题
                intent = new Intent(context, SetQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_lock_share://分享门锁
                intent = new Intent(context, SetShareActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_lock_pwd://修改管理员密码
                showPop();
                break;

        }

    }


    /**
     * Inflates the popup layout and configures the window once; showPop only displays it.
     */
    private void initPop() {
        View pop_view = LayoutInflater.from(this).inflate(R.layout.pop_fingerprint, null, false);
        // The final true makes the popup take focus when it opens, matching the setFocusable call
        // below.
        popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With outside touches not closing it, the tv_cancel text is the way to close it from
        // inside the layout.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Width is four fifths of the window width in integer math, e.g. 1080 px gives 864 px;
        // height stays WRAP_CONTENT.
        popupWindow.setWidth(WindowUtils.getInstance().getWindowWidth(this) * 4 / 5);
        // Restoring brightness here rather than in the cancel handler covers every way the popup
        // closes and undoes the darkening done in showPop.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗口亮度
                WindowUtils.getInstance().brightWindow(LockSetActivity.this);
            }
        });

        TextView tvCancel = (TextView) pop_view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only a popup that exists and is currently showing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Dims the window first, then shows the popup centered; llPwd only supplies the window token
     * that showAtLocation needs.
     */
    private void showPop() {
        //弹出，暗处理
        WindowUtils.getInstance().darkWindow(this);
        popupWindow.showAtLocation(llPwd, Gravity.CENTER, 0, 0);
    }


}
