/*
 * Collects the details of one lock authorization (name, phone, avatar, key and reporting
 * switches), stores them in shared state held by the application's UsdkUtil instance, then uploads
 * the whole lock configuration as a file. Click handlers open a contact picker, input dialogs,
 * photo sources or sub-screens, and distinct request codes bring results back through
 * onActivityResult. onResume reads the shared member's begin time on every return, and a non-empty
 * one unlocks the fingerprint, password and card screens. save validates the form, adds the member
 * to the shared list and puts the group into the group list, then uploads on a background thread
 * whose outcome arrives on handler_update.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.hr_lock.bean.SmartLockConfigsBean;
import com.galdarix.ubot.hr_smartlock.adapter.com.haier.ubot.hr_smartlock.contacts.ContactsListActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ScreenUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.ubot.widget.NameDialog;
import com.galdarix.ubot.widget.SlideSwitch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthDetailActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_air_title)
    TextView tvAirTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_info_group)
    TextView tvInfoGroup;
    @BindView(R.id.tv_info_time)
    TextView tvInfoTime;
    @BindView(R.id.tv_info_name)
    TextView tvInfoName;
    @BindView(R.id.tv_info_phone)
    TextView tvInfoPhone;
    @BindView(R.id.ll_auth_time)
    LinearLayout llAuthTime;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_have_key)
    SlideSwitch llHaveKey;
    @BindView(R.id.ll_delete_auth)
    Button llDeleteAuth;
    @BindView(R.id.iv_head_sculpture)
    ImageView ivHeadSculpture;
    @BindView(R.id.ll_user_icon)
    LinearLayout llUserIcon;
    @BindView(R.id.ll_user_figure)
    LinearLayout llUserFigure;
    @BindView(R.id.ll_user_pwd)
    LinearLayout llUserPwd;
    @BindView(R.id.ll_open_lock)
    SlideSwitch llOpenLock;
    @BindView(R.id.ll_door_card)
    LinearLayout llDoorCard;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    /**
     * These look up the same view ids that ButterKnife binds to llOpenLock and llHaveKey; initView
     * attaches the slide listeners through these references.
     */
    private SlideSwitch open_lock, have_key;
    private LightContionDefineView ll_open_lock, ll_have_key;

    /**
     * Shared holder taken from BaseApplication; member_global, members_global, groupbean and
     * groupbeans live on it rather than in this activity, so save writes into state kept outside
     * the screen.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * These mirror the two slide switches: in save, ishavekey becomes the member's iskey string
     * and ishavereport becomes the group's active-reporting string. Both start false, so a switch
     * that was never slid saves "false".
     */
    private boolean ishavekey = false, ishavereport = false;
    //若为true，则表明已设置生效时段，可以进行设置授权
    private boolean iscansetothers = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_detail);
        // Binding must follow setContentView so the annotated views exist; context is assigned
        // only after initView, so nothing in initView may use it.
        ButterKnife.bind(this);
        initView();
        context = this;
    }

    private void initView() {
        open_lock = (SlideSwitch) findViewById(R.id.ll_open_lock);
        // The listeners only record the switch state; nothing is written to the member until save
        // runs.
        open_lock.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                ishavereport = true;
            }

            @Override
            public void close() {
                ishavereport = false;
            }
        });
        have_key = (SlideSwitch) findViewById(R.id.ll_have_key);
        have_key.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                ishavekey = true;
            }

            @Override
            public void close() {
                ishavekey = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (usdkUtil.members_global != null) {
            // This runs on each return to the foreground, so a begin time or group present on the
            // shared member at that moment shows as set.
            if (usdkUtil.member_global.getTimebegin() != null) {
                tvInfoTime.setText("已设置");
            }
            if (usdkUtil.member_global.getMembergroup() != null) {
                tvInfoGroup.setText("已设置");
            }
            // Only a non-empty begin time enables the gated screens; an empty string still marks
            // the label above but leaves iscansetothers false. Once true, it is not reset here.
            if (usdkUtil.member_global.getTimebegin() != null && usdkUtil.member_global.getTimebegin().length() > 0) {
                iscansetothers = true;
                tvInfoTime.setText("已设置");
            }
        }
    }

    /**
     * A single handler serves every listed id, so the ids in this annotation must match the switch
     * cases below.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.ll_user_icon, R.id.iv_user, R.id.tv_info_name, R.id.tv_info_phone,
            R.id.ll_user_figure, R.id.ll_user_pwd, R.id.ll_door_card, R.id.ll_auth_time, R.id.ll_group})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.ll_user_icon:
                showPopupWindow();
                break;
            case R.id.iv_user://从本地联系人获取
                // The picker's username and userphone extras fill the name and phone fields in
                // onActivityResult under CODE_CONTACTS.
                startActivityForResult(new Intent(AuthDetailActivity.this, ContactsListActivity.class), CODE_CONTACTS);
                break;
            case R.id.tv_info_name://姓名
                // The dialog text replaces the name only on confirm; cancel leaves the current
                // value in place.
                final NameDialog nameDialog = new NameDialog(AuthDetailActivity.this);
                nameDialog.builder()
                        .setTitle("姓名")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvInfoName.setText(nameDialog.getString());
                            }
                        })
                        .show();
                break;
            case R.id.tv_info_phone://手机号
                final NameDialog phoneDialog = new NameDialog(AuthDetailActivity.this);
                phoneDialog.builder()
                        .setTitle("手机号码")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvInfoPhone.setText(phoneDialog.getString());
                            }
                        })
                        .show();
                break;
            case R.id.ll_user_figure:
                // Fingerprint, password and card entry all require iscansetothers, which onResume
                // sets from a non-empty begin time; otherwise a toast asks for the authorization
                // time and no screen opens.
                if (!iscansetothers) {
                    Toast.makeText(context, "请设置授权时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, FigureListManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_user_pwd:
                if (!iscansetothers) {
                    Toast.makeText(context, "请设置授权时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Intent intent_pwd = new Intent(this, lock_password_manager_activity.class);
                startActivity(intent_pwd);
                break;
            case R.id.ll_door_card:
                if (!iscansetothers) {
                    Toast.makeText(context, "请设置授权时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Intent intent_card = new Intent(this, CardListActivity.class);
                startActivity(intent_card);
                break;
            case R.id.ll_auth_time:
                startActivity(new Intent(AuthDetailActivity.this, AuthDateTimeActivity.class));
                break;
            case R.id.ll_group:
                //进入分组界面
                final Intent intent_group = new Intent(this, GroupActivity.class);
                startActivity(intent_group);
                break;
        }
    }

    private void showPopupWindow() {//选择头像
        View contentView = LayoutInflater.from(AuthDetailActivity.this).inflate(R.layout.photo_selecet_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvselecet_photo = (TextView) contentView.findViewById(R.id.tv_selecet_photo);
        TextView tvphoto = (TextView) contentView.findViewById(R.id.tv_photo);
        TextView tvcancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        tvcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice starts its request before the popup is dismissed; the picture comes
                // back through onActivityResult.
                getPicFromCamera();
                popupWindow.dismiss();
            }
        });
        tvselecet_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicFromLocal();
                popupWindow.dismiss();
            }
        });
        // Being focusable and outside-touchable with a background drawable lets a touch outside
        // dismiss the popup. It spans the full width and a quarter of the screen height, e.g. 480
        // px on a 1920 px screen, and sits at the bottom.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ScreenUtils.getScreenHeight(AuthDetailActivity.this) / 4);
        popupWindow.showAtLocation(tvselecet_photo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void save() {
        // Checks run in order and the first failure shows its toast and stops: name, phone, a
        // non-empty begin time, then the three credential lists.
        if (tvInfoName.getText().toString().length() <= 0) {
            Toast.makeText(this, "请设置姓名", Toast.LENGTH_SHORT).show();
        } else if (tvInfoPhone.getText().toString().length() <= 0) {
            Toast.makeText(this, "请设置手机号", Toast.LENGTH_SHORT).show();
        } else if (usdkUtil.member_global.getTimebegin() == null || usdkUtil.member_global.getTimebegin().length() <= 0) {
            Toast.makeText(this, "请设置生效时段", Toast.LENGTH_SHORT).show();
        } else if (usdkUtil.member_global.getPasswords().size() <= 0 || usdkUtil.member_global.getCardpwd().size() <= 0 || usdkUtil.member_global.getFigures().size() <= 0) {
            Toast.makeText(this, "未设置授权密码/指纹/卡", Toast.LENGTH_SHORT).show();
        } else {
            if (usdkUtil.member_global.getPasswords().size() <= 0) {
                Toast.makeText(this, "未设置授权密码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (usdkUtil.member_global.getCardpwd().size() <= 0) {
                Toast.makeText(this, "未设置授权卡", Toast.LENGTH_SHORT).show();
                return;
            }
            if (usdkUtil.member_global.getFigures().size() <= 0) {
                Toast.makeText(this, "未设置授权指纹", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ishavekey) {//是否创建钥匙
                usdkUtil.member_global.setIskey("true");
            } else {
                usdkUtil.member_global.setIskey("false");
            }
            usdkUtil.member_global.setMemberName(tvInfoName.getText().toString());
            usdkUtil.member_global.setPhonenum(tvInfoPhone.getText().toString());
            // A member without a group falls back to the label "未分组".
            if (usdkUtil.member_global.getMembergroup() == null) {
                usdkUtil.member_global.setMembergroup("未分组");
            }
            // The member is appended before the upload; handler_update removes it again if the
            // upload reports failure.
            usdkUtil.members_global.add(usdkUtil.member_global);
            // The group list and the current group are created on first use.
            if (usdkUtil.groupbeans == null) {
                usdkUtil.groupbeans = new ArrayList<Groupbean>();
            }
            if (usdkUtil.groupbean == null) {
                usdkUtil.groupbean = new Groupbean();
            }
            if (ishavereport) {
                usdkUtil.groupbean.setActiveReporting("true");
            } else {
                usdkUtil.groupbean.setActiveReporting("false");
            }
            usdkUtil.groupbean.setGroups(usdkUtil.groups_global);
            usdkUtil.groupbean.setMembers(usdkUtil.members_global);
            usdkUtil.groupbean.setLockMac(usdkUtil.SelectedDeviceMac);
            usdkUtil.groupbean.setLockname(usdkUtil.SelectedDeviceName);
            usdkUtil.groupbean.setLocknum(usdkUtil.SmartLocation);

            // A non-negative value marks where this group already sits in the list. That entry is
            // removed and the updated group appended, so it ends up last, e.g. [A, B, C] with
            // position 1 becomes [A, C, B].
            if (usdkUtil.groupean_in_groupbeans_loction >= 0) {
                usdkUtil.groupbeans.remove(usdkUtil.groupean_in_groupbeans_loction);
            }
            usdkUtil.groupbeans.add(usdkUtil.groupbean);

            UsdkUtil.smartLockInfo.setGroupbean(usdkUtil.groupbeans);

            //添加UserID
            if (UsdkUtil.smartLockInfo.getUserId() == null) {
                String phone = SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(), "phone_num");
                UsdkUtil.smartLockInfo.setUserId(phone);
            } else {
                UsdkUtil.smartLockInfo.setUserId(UsdkUtil.smartLockInfo.getUserId());
            }
            //添加SmartLockConfigs
            if (UsdkUtil.smartLockInfo.getSmartLockConfigs() == null) {
                List<SmartLockConfigsBean> SmartLockInfoBeen = new ArrayList<>();
                UsdkUtil.smartLockInfo.setSmartLockConfigs(SmartLockInfoBeen);
            } else {
                UsdkUtil.smartLockInfo.setSmartLockConfigs(UsdkUtil.smartLockInfo.getSmartLockConfigs());
            }
            // 配置中含有授权密码，不写入日志
            LogUtil.d("acme新门锁文件上传");


            // The upload file name embeds the stored phone number, e.g. phone 12345 gives
            // SmartLockInfo_12345.json.
            String phone = SharedPreferenceUtil.getSharedStringData(AuthDetailActivity.this, "phone_num");
            final String fileName = "SmartLockInfo_" + phone + ".json";
            ProcessUtil.showProcessDialog(context,"正在保存...");
            // The upload runs off the main thread against a URL built from the ubot.legacyHost
            // system property. sendSmartLockFile receives handler_update to report back, and any
            // exception posts -1 so the failure path runs and the progress dialog closes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.d("acme新门锁上传文件");
                        usdkUtil.sendSmartLockFile(handler_update, AuthDetailActivity.this, UsdkUtil.smartLockInfo, System.getProperty("ubot.legacyHost") + "/wifilock/ConfigFileUpload.do?fileName=" + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler_update.sendEmptyMessage(-1);
                    }
                }
            }).start();
            // The activity finishes right away without waiting; the upload outcome appears as a
            // toast from handler_update.
            finish();
        }
    }

    /**
     * Picks an image from external media; the returned uri goes to photoClip under
     * CODE_PHOTO_REQUEST.
     */
    private void getPicFromLocal() {//相册选取
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, CODE_PHOTO_REQUEST);
    }

    /**
     * The camera writes the full photo to USER_ICON, in the external storage root, through a
     * FileProvider uri; onActivityResult crops that file if it exists.
     */
    private void getPicFromCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        /* 指定拍摄的相片放置的目录 */
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.galdarix.ubot.fileprovider", USER_ICON));
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    /**
     * Asks the system crop activity for a square 150 by 150 image returned inline, which
     * setImageToHeadView reads from the "data" extra.
     */
    private void photoClip(final Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent();
        /* 开启cropPictures画面Type设定为image */
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop activity read access to the uri, which a FileProvider uri from the
        // camera path needs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        /* crop为true是设置在开启的intent中设置显示的view可以剪裁 */
        intent.putExtra("crop", "true");
        /* aspectX aspectY是宽高的比例 */
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        /*outputX,outputY是剪裁图片的宽高 */
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data puts the cropped bitmap into the result extras instead of a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_PHOTO_CLIP);
    }

    // 显示裁剪之后的图片
    private void setImageToHeadView(Intent intent) {
        // A result without extras leaves the avatar unchanged.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            ivHeadSculpture.setImageBitmap(photo);
        }
    }

    /**
     * 摄像头拍照需要的对象*
     */
    private static final File USER_ICON = new File(Environment.getExternalStorageDirectory(), "user_icon.jpg"); // 用户头像

    /**
     * Request codes must stay distinct so onActivityResult can route each result: gallery 1,
     * camera 2, crop 3, contacts 4.
     */
    private static final int CODE_CAMERA_REQUEST = 0x02;
    private static final int CODE_PHOTO_CLIP = 0x03;
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    private static final int CODE_PHOTO_REQUEST = 1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_CONTACTS = 0x04;
    private static int output_X = 200;
    private static int output_Y = 200;
    /**
     * Assigned in onCreate and used for the gating toasts and the progress dialog.
     */
    public Context context;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored entirely, including the call to super.
        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {
                case CODE_PHOTO_REQUEST:// 相册
                    if (data != null) {
                        final Uri originalUri = data.getData(); // 获得图片的uri
                        photoClip(originalUri);
                    }
                    break;
                case CODE_CAMERA_REQUEST://拍照
                    // The crop starts only when the camera actually produced the file.
                    if (USER_ICON.exists()) {
                        photoClip(FileProvider.getUriForFile(this, "com.galdarix.ubot.fileprovider", USER_ICON));
                    }
                    break;
                case CODE_PHOTO_CLIP: // 图片剪切返回
                    if (data != null) {
                        setImageToHeadView(data);
                    }

                    break;
                case CODE_CONTACTS://联系人选择返回
                    // Name and phone come from the picker extras and overwrite anything typed
                    // before.
                    tvInfoName.setText(data.getStringExtra("username"));
                    tvInfoPhone.setText(data.getStringExtra("userphone"));
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so messages posted by the
     * upload thread are handled there. Every message first closes the progress dialog; 1 means
     * success and -1 means failure.
     */
    private Handler handler_update = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ProcessUtil.closeProcessDialog();
            switch (message.what) {
                case 1://上传配置文件成功子线程回调
                    ToastUtil.show(AuthDetailActivity.this, "授权成功", Toast.LENGTH_SHORT);
                    break;
                case -1:
                    // Undoes the append made in save, so the failed member is left out of
                    // members_global.
                    usdkUtil.members_global.remove(usdkUtil.member_global);
                    ToastUtil.show(AuthDetailActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

}
