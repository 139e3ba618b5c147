/*
 * Renames a stored lock password. The user picks a password type from a bottom popup picker, types
 * a numeric id and a nickname, and presses the title bar confirm action to send controlRenamePwd
 * to the device. The device is looked up in onResume from the application's device map using the
 * curuSDKDeviceId intent extra. The chosen type is held in typeValue between the picker and the
 * submit. On success the screen closes; on any error other than INVALID it shows an error view
 * whose retry runs the submit again.
 */
package com.galdarix.ubot.ui.lock5.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.device.SmartLockFiveDevice;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;

public class SmartLock5PwdRenameActivity extends TitleBarActivity {


    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.id_et)
    EditText idEt;
    @BindView(R.id.nickname_et)
    EditText nicknameEt;

    /**
     * The type sent with the rename; it stays 0 until the picker's confirm sets it from the picker
     * value.
     */
    private int typeValue=0;
    private SmartLockFiveDevice device;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock5_pwd_rename);
        ButterKnife.bind(this);
        context = this;
        // The title bar's right action serves as the confirm button, shown as text with its
        // drawable hidden.
        setTitleBarRight("确认");
        setTitleBarRightColor(R.color.blue_5F84EE);
        setTitleBarRighDrawableVisible(View.GONE);
        setTitleBarCenter("重命名");
        setTitleLayoutGone();
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               submitRename();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        final String curuSDKDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
        // Looked up on each resume from the application's default device map, keyed by the
        // curuSDKDeviceId extra of the starting intent.
        device = (SmartLockFiveDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(curuSDKDeviceId);
    }

    @OnClick(R.id.type_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_tv:
                showTypePicker();
                break;
        }
    }

    private void showTypePicker() {
        View view = getLayoutInflater().inflate(R.layout.view_lock_pwd_rename_type, null);
        // A focusable popup (last argument true) that spans the full width and is sized to its
        // content, so it takes input while showing.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        NumberPickerView picker= (NumberPickerView) view.findViewById(R.id.type_picker);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView okTv = (TextView) view.findViewById(R.id.ok_tv);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows the picker's displayed text while typeValue stores its numeric
                // value, so the two can differ.
                typeTv.setText(picker.getContentByCurrValue());
                typeValue=picker.getValue();
                popupWindow.dismiss();
            }
        });

        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);       //设置点击窗口外边窗口消失
        popupWindow.setTouchable(true);          //设置可触摸，否则无法点击
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // After 400 ms the window is dimmed to 0.7 alpha, but only if the popup is still open; a
        // popup dismissed within that time leaves the window undimmed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!popupWindow.isShowing()) {
                    return;
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);

            }
        }, 400);


        // Restores full window alpha on every dismiss, whether by cancel, confirm or an outside
        // tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

    }


    private void  submitRename(){
        String idString = idEt.getText().toString();
        String nickname = nicknameEt.getText().toString();
        // Both fields must be non-empty before anything is sent; otherwise only a toast asks for
        // them.
        if(!TextUtils.isEmpty(idString)&&!TextUtils.isEmpty(nickname)) {
            showLoadingDialog();
            // Parsing and re-formatting drops leading zeros; for example, "007" becomes 7 and is
            // sent as "7".
            int i = Integer.valueOf(idString);
            String ids=String.valueOf(i);
            device.controlRenamePwd(typeValue, ids, nickname, new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    dismissLoadingDialog();
                    if(upDeviceResult.getError()== UpDeviceError.OK){
                        ToastUtil.show(context,"修改成功");
                        // Closing on success returns to the control screen, whose onResume
                        // refreshes its state.
                        finish();
                    }else if (upDeviceResult.getError()== UpDeviceError.INVALID){
                        ToastUtil.show(context,upDeviceResult.getDescription());
                    }else {
                        ToastUtil.show(context,"修改失败");
                        // Other errors switch to the no-network view, whose retry click re-submits
                        // with the current field values and type.
                        showNoNetworkView();
                        setLoadErrorClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitRename();
                            }
                        });
                    }
                }
            });

        }else {
            ToastUtil.show(context,"请设置编号和昵称");
        }
    }

}
