/*
 * Names one numbered key of a smart lock or detector (a card, password or fingerprint, chosen by
 * radio button) and saves that name to the server. onCreate reads the device from the
 * "room_device_info" extra and enables the save button only while both the number field and the
 * nickname field are non-empty. saveLock copies the shared UsdkUtil.smartLockInfo, then edits
 * either the detectors list through saveDetector or the lock key lists through updateLockName,
 * depending on deviceTypeId. It then uploads the whole bean and restores the copy if the upload
 * fails or is rejected.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.command.LockRenameCommand;
import com.galdarix.ubot.hr_lock.bean.Detector;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.hr_lock.bean.Lockname;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 密码锁配置 昵称对于锁不同指纹 卡和密码
 */

public class PassWordNameActivity extends TitleBarActivity {

    @BindView(R.id.edt_rename)
    EditText etRename;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.rg_type)
    RadioGroup radioGroup;
    @BindView(R.id.rb_pwd)
    RadioButton ckPassword;
    @BindView(R.id.rb_fingerprint)
    RadioButton ckFigureprint;
    @BindView(R.id.rb_doorCard)
    RadioButton ckCard;
    /**
     * Lock entry that updateLockName fills and appends when no entry for this MAC and lock number
     * exists yet.
     */
    public Lockfiveorold lockInfo = new Lockfiveorold();
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    @BindView(R.id.edt_num)
    EditText etBianhao;
    /**
     * deviceMac and lockNum together pick the entry in UsdkUtil.lockfiveorolds that a key name
     * belongs to.
     */
    public String deviceMac = "";
    public String lockNum = "";
    // 锁的设备类型id
    public String deviceTypeId = "";
    /**
     * Defaults to card if no radio button has been checked.
     */
    public int pwdType = 1;//1为卡，2为密码，3为指纹
    /**
     * Rollback copy that saveLock refreshes before each save.
     */
    public SmartLockInfoBean smartLockInfo = new SmartLockInfoBean();
    public String userPhone;
    private RoomDeviceInfo roomDeviceInfo;

    private void setupRadioListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than these three leave pwdType unchanged.
                switch (checkedId) {
                    case R.id.rb_doorCard://卡
                        pwdType = 1;
                        break;
                    case R.id.rb_pwd://密码
                        pwdType = 2;
                        break;
                    case R.id.rb_fingerprint://指纹
                        pwdType = 3;
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from shared preferences and used as both the upload key and the bean's user id.
        userPhone = SharedPreferenceUtil.getString(this, "phone_num");
        setContentView(R.layout.activity_pwd_name_layout);
        setTitleBarText(getString(R.string.pwdName));
        roomDeviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        deviceMac = roomDeviceInfo.getDeviceMac();
        deviceTypeId = roomDeviceInfo.getDeviceTypeid();
        // Lock types with a fixed lock number always use "0"; all others take the number from the
        // "lockNum" extra.
        if (DeviceTypeIdManager.getInstance().isFixedLockNumType(deviceTypeId)) {
            lockNum = "0";
        } else {
            lockNum = getIntent().getExtras().getString("lockNum");
        }
        LogUtil.d("锁号" + lockNum);
        setupRadioListener();
        // Both fields get the same check, so the save button reflects both fields whichever one
        // changes.
        etBianhao.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etRename.getText().toString().length() != 0 &&
                        etBianhao.getText().toString().length() != 0) {
                    btn_save.setEnabled(true);
                } else {
                    btn_save.setEnabled(false);
                }
            }
        });
        etRename.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etRename.getText().toString().length() != 0 &&
                        etBianhao.getText().toString().length() != 0) {
                    btn_save.setEnabled(true);
                } else {
                    btn_save.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        if (view.getId()==R.id.btn_save){
            saveLock();
        }
    }

    private void updateLockName(String number, String nickname) {
        // Only a placeholder: the search loop overwrites it with each entry, and after a break it
        // holds the matched entry at index lockI.
        Lockfiveorold lockfiveorold = new Lockfiveorold();
        List<Lockname> cardslist = new ArrayList<>();
        Lockname lock = new Lockname();
        lock.setPCF_Name(nickname);
        lock.setPCF_Number(number);
        if (UsdkUtil.lockfiveorolds == null) {
            UsdkUtil.lockfiveorolds = new ArrayList<Lockfiveorold>();
        }
        boolean isSearch = false;//查询是否已经存在
        boolean isOperateSucess = false;
        int i = 0;
        int lockI = 0;
        // An entry matches when both its MAC and its lock number equal this screen's values.
        for (; i < UsdkUtil.lockfiveorolds.size(); i++) {
            lockfiveorold = UsdkUtil.lockfiveorolds.get(i);
            if (lockfiveorold.getLockMac().equals(deviceMac) &&
                    lockfiveorold.getLocknum().equals(lockNum)) {
                isSearch = true;
                lockI = i;
                break;
            }
        }
        if (isSearch) {
            // Every key with a matching number is renamed, and the list is set back on the entry
            // at lockI.
            if (pwdType == 1) {//卡
                cardslist = lockfiveorold.getCards();
                for (i = 0; i < cardslist.size(); i++) {
                    if (cardslist.get(i).getPCF_Number().equals(number)) {
                        cardslist.get(i).setPCF_Number(number);
                        cardslist.get(i).setPCF_Name(nickname);
                        UsdkUtil.lockfiveorolds.get(lockI).setCards(cardslist);
                        isOperateSucess = true;
                    }
                }
            } else if (pwdType == 2) {//密码
                cardslist = lockfiveorold.getPasswords();
                for (i = 0; i < cardslist.size(); i++) {
                    if (cardslist.get(i).getPCF_Number().equals(number)) {
                        cardslist.get(i).setPCF_Number(number);
                        cardslist.get(i).setPCF_Name(nickname);
                        UsdkUtil.lockfiveorolds.get(lockI).setPasswords(cardslist);
                        isOperateSucess = true;
                    }
                }
            } else if (pwdType == 3) {//指纹
                cardslist = lockfiveorold.getFigures();
                for (i = 0; i < cardslist.size(); i++) {
                    if (cardslist.get(i).getPCF_Number().equals(number)) {
                        cardslist.get(i).setPCF_Number(number);
                        cardslist.get(i).setPCF_Name(nickname);
                        UsdkUtil.lockfiveorolds.get(lockI).setFigures(cardslist);
                        isOperateSucess = true;
                    }
                }
            }

            // If no key with that number was found, the new Lockname is appended to the list for
            // the chosen key type.
            if (!isOperateSucess) {//不存在则增加卡号或密码或指纹
                if (pwdType == 1) {//卡
                    cardslist = lockfiveorold.getCards();
                    cardslist.add(lock);
                    UsdkUtil.lockfiveorolds.get(lockI).setCards(cardslist);

                } else if (pwdType == 2) {//密码
                    cardslist = lockfiveorold.getPasswords();
                    cardslist.add(lock);
                    UsdkUtil.lockfiveorolds.get(lockI).setPasswords(cardslist);

                } else if (pwdType == 3) {//指纹
                    cardslist = lockfiveorold.getFigures();
                    cardslist.add(lock);
                    UsdkUtil.lockfiveorolds.get(lockI).setFigures(cardslist);
                }
            }
        } else {//不存在的时候新建
            // With no entry for this lock, a new one is built that holds only this key, in the
            // list for the chosen type.
            lockInfo.setLocknum(lockNum);
            cardslist.add(lock);
            lockInfo.setLockMac(deviceMac);
            if (pwdType == 1) {//卡
                lockInfo.setCards(cardslist);

            } else if (pwdType == 2) {//密码
                lockInfo.setPasswords(cardslist);

            } else if (pwdType == 3) {//指纹
                lockInfo.setFigures(cardslist);
            }
            UsdkUtil.lockfiveorolds.add(lockInfo);
        }
        // Puts the updated lists into the bean that saveLock uploads.
        UsdkUtil.smartLockInfo.setLockfiveandoldlocks(UsdkUtil.lockfiveorolds);
    }

    /**
     * 保存锁的修改信息
     */
    public void saveLock() {
        String lockId = etBianhao.getText().toString();
        String nickname = etRename.getText().toString();
        // Number and nickname must both be set. For the two lock type ids handled by
        // updateLockName a key type must also be chosen, otherwise pwdType would quietly stay on
        // card. The later parseInt throws NumberFormatException for text that is not a decimal
        // int.
        if (lockId.length() <= 0 || nickname.length() <= 0) {
            Toast.makeText(PassWordNameActivity.this, "请设置编号和昵称", Toast.LENGTH_SHORT).
                    show();
            return;
        } else if (deviceTypeId.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40") ||
                deviceTypeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")) {
            // 判断是否选择了密钥类型
            if (!ckFigureprint.isChecked() && !ckPassword.isChecked()
                    && !ckCard.isChecked()) {
                Toast.makeText(PassWordNameActivity.this, "请设置编号类型", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
        // 去掉编号前面的0
        lockId = String.valueOf(Integer.parseInt(lockId));
        showLoadingDialog();
        // Created if missing so that the copy below and the later setters have a bean to work on.
        if (UsdkUtil.smartLockInfo == null) {
            UsdkUtil.smartLockInfo = new SmartLockInfoBean();
        }
        // Keeps a copy of the bean before this save. Failed or rejected saves put it back into
        // UsdkUtil.smartLockInfo, and the lock lists with it.
        Gson gson = new GsonBuilder().create();
        // Writing to JSON and reading it back gives new objects, so later edits to the shared
        // lists do not reach this copy.
        smartLockInfo = gson.fromJson(gson.toJson(UsdkUtil.smartLockInfo), SmartLockInfoBean.class);
        // saveDetector returns true only when the number is out of range; the save then stops
        // without uploading, and any other result goes on to the upload.
        if (deviceTypeId.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {
            boolean isSaveSucess = saveDetector(lockId, nickname);
            if (isSaveSucess) {
                dismissLoadingDialog();
                return;
            }
        } else if (deviceTypeId.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40") ||
                deviceTypeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")) {
            updateLockName(lockId, nickname);

        }
        UsdkUtil.smartLockInfo.setUserId(userPhone);
        LogUtil.d("门锁SmartLockInfoBean=" + new GsonBuilder().create().toJson(UsdkUtil.smartLockInfo));
        // The whole bean is uploaded, not just the changed key.
        ConnectService.getInstance().saveSmartLockInfo(userPhone, UsdkUtil.smartLockInfo,
                new BaseCallBack<BaseResult>() {

                    @Override
                    public void onFailure(int code, IOException e) {
                        dismissLoadingDialog();
                        // The copy is put back and updateLockInfo is called. The error view's
                        // retry runs saveLock again, which rereads both fields.
                        UsdkUtil.smartLockInfo = smartLockInfo;
                        usdkUtil.updateLockInfo(PassWordNameActivity.this);
                        showNoNetworkView();
                        setLoadErrorClick(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                saveLock();
                            }
                        });

                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        dismissLoadingDialog();
                        if (result != null) {
                            // Only "00000" counts as success. Any other code restores the copy and
                            // shows the server's retInfo, and a null result only closes the
                            // loading dialog.
                            if (result.getRetCode().equals("00000")) {
                                ToastUtil.show(PassWordNameActivity.this, "修改成功");
                                usdkUtil.updateLockInfo(PassWordNameActivity.this);
                                finish();

                            } else {
                                UsdkUtil.smartLockInfo = smartLockInfo;
                                usdkUtil.updateLockInfo(PassWordNameActivity.this);
                                ToastUtil.show(PassWordNameActivity.this,
                                        result.getRetInfo());

                            }
                        }
                    }
                }
        );
    }

    /**
     * 保存新版门锁
     *
     * @return 编号超出范围时返回true
     */
    private boolean saveDetector(String lockId, String nickname) {
        Detector detector = new Detector();
        Detector cameradetector = new Detector();
        int INum = Integer.parseInt(lockId);
        // Only the upper bound is checked here. The number then indexes
        // LockRenameCommand.riscoproperty, so 37 is refused while 36 is used as an index.
        if (INum > 36) {
            Toast.makeText(PassWordNameActivity.this, "编号范围1～36", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        if (UsdkUtil.detectors == null) {
            UsdkUtil.detectors = new ArrayList<Detector>();
        }
        boolean isSearch = false;
        int i = 0;
        // A detector matches when its MAC equals deviceMac and its property equals
        // riscoproperty[INum]; the break keeps i at the matching index.
        for (; i < UsdkUtil.detectors.size(); i++) {
            cameradetector = UsdkUtil.detectors.get(i);
            if (cameradetector.getDetectorMac().equals(deviceMac)) {
                if (cameradetector.getDetectorProperty().
                        equals(LockRenameCommand.riscoproperty[INum])) {
                    isSearch = true;
                    break;
                }
            }
        }
        if (isSearch) {
            // An existing detector is renamed in place; otherwise a new detector with this MAC,
            // name and property is appended.
            UsdkUtil.detectors.get(i).setDetectorname(nickname);
        } else {
            detector.setDetectorMac(deviceMac);
            detector.setDetectorname(nickname);
            detector.setDetectorProperty(LockRenameCommand.riscoproperty[INum]);
            UsdkUtil.detectors.add(detector);
        }
        // Puts the updated detectors list into the bean that saveLock uploads.
        UsdkUtil.smartLockInfo.setDetectors(UsdkUtil.detectors);
        return false;
    }
}
