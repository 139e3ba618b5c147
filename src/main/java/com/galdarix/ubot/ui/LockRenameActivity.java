/*
 * Lets the user give a number and a nickname to one device, picked by the MAC, lock number and
 * type id passed in the intent. It writes them into the shared configuration held in UsdkUtil's
 * static fields and uploads that configuration on a background thread. save() checks the inputs
 * and picks the detector branch or the lock branch from the type id. It then builds the upload URL
 * from a system property and the stored phone number. The handler gets the upload result: on
 * success it writes the info and closes the screen; on failure it reassigns the bean reference
 * captured in onCreate.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.command.LockRenameCommand;
import com.galdarix.ubot.hr_lock.bean.Detector;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.hr_lock.bean.Lockname;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.util.ArrayList;
import java.util.List;

public class LockRenameActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_rename)
    EditText etRename;
    @BindView(R.id.ck_card)
    CheckBox ckCard;
    @BindView(R.id.ck_password)
    CheckBox ckPassword;
    @BindView(R.id.ck_figureprint)
    CheckBox ckFigureprint;
    @BindView(R.id.et_bianhao)
    EditText etBianhao;
    @BindView(R.id.bt_save)
    Button btSave;

    /**
     * New lock entry that setfivelockorold fills and appends only when no shared entry matches
     * this MAC and lock number.
     */
    public Lockfiveorold lockfiveorold = new Lockfiveorold();

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    public String devicemac = "";
    public String localnum = "";
    public String typeid = "";
    /**
     * Set by the checkbox clicks: 1 for card, 2 for password, 3 for figureprint; it stays 0 until
     * one is clicked.
     */
    public int type = 0;
    /**
     * Reference to UsdkUtil.smartLockInfo taken in onCreate; a failed upload assigns it back to
     * the static field.
     */
    public SmartLockInfoBean SmartLockInfoBean_this = new SmartLockInfoBean();
    public String phone_num = "";
    /**
     * Handles the upload result messages: what 1 means success and what -1 means failure; any
     * other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://上传成功
                    Toast.makeText(LockRenameActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // The shared info is written out through UsdkUtil before the dialog is
                    // dismissed and the screen closes.
                    usdkUtil.write_smartinfo();
                    usdkUtil.loadingDialog.dismiss();
                    finish();
                    break;
                case -1://上传失败
                    usdkUtil.loadingDialog.dismiss();
                    // The screen stays open after a failure, so the user can edit and save again.
                    UsdkUtil.smartLockInfo  = SmartLockInfoBean_this;
                    Toast.makeText(LockRenameActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_rename);
        // The phone number becomes the user id and part of the uploaded file name in save().
        phone_num = SharedPreferenceUtil.getSharedStringData(this, "phone_num");
        ButterKnife.bind(this);
        //选中设备mac地址
        devicemac = getIntent().getStringExtra("selectedDeviceMac");
        //获取本地绑定的锁的编号
        localnum = getIntent().getStringExtra("smartLocation");
        //获取该锁的typeid
        typeid = getIntent().getStringExtra("typeid");
        //该类型不需要编号类型选择
        if (typeid.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {
            // The detector type id hides all three kind checkboxes; setDetector never reads type.
            ckCard.setVisibility(View.GONE);
            ckPassword.setVisibility(View.GONE);
            ckFigureprint.setVisibility(View.GONE);
        }
        LogUtil.d("锁号" + localnum);
        //获取配置文件对象SmartLockInfoBean
        SmartLockInfoBean_this = UsdkUtil.smartLockInfo;
        // Builds the loading dialog once; save() shows it, and the handler or the range check
        // dismisses it.
        usdkUtil.LoadingDialog(this,"");
    }

    /**
     * Each kind checkbox clears the other two and sets type, so only one kind is checked at a
     * time. Clicking a box that is already checked unchecks it but leaves type as it was.
     */
    @OnClick({R.id.iv_back, R.id.ck_password, R.id.ck_figureprint, R.id.ck_card, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://后退
                finish();
                break;
            case R.id.ck_card://卡片
                type = 1;
                ckPassword.setChecked(false);
                ckFigureprint.setChecked(false);
                break;
            case R.id.ck_password://密码
                type = 2;
                ckCard.setChecked(false);
                ckFigureprint.setChecked(false);
                break;
            case R.id.ck_figureprint://指纹
                ckPassword.setChecked(false);
                ckCard.setChecked(false);
                type = 3;
                break;
            case R.id.bt_save:
                save();//保存
                break;
        }
    }

    /**
     * 保存编号和昵称并上传配置文件
     */
    public void save() {
        String bianhao = etBianhao.getText().toString();
        String rename = etRename.getText().toString();
        // Both the number and the nickname must be non-empty before anything is changed or
        // uploaded.
        if (bianhao.length() > 0 && rename.length() > 0) {
            if (!ckFigureprint.isChecked() && !ckPassword.isChecked() && !ckCard.isChecked()) {
                Toast.makeText(LockRenameActivity.this, "请设置编号类型", Toast.LENGTH_SHORT).show();
            } else {
                // Round-trips the number through int so leading zeros are dropped, e.g. "007"
                // becomes "7". Stored numbers then compare equal by string in setfivelockorold.
                bianhao = String.valueOf(Integer.parseInt(bianhao));
                usdkUtil.loadingDialog.show();
                // Creates an empty bean when none is loaded, so the setters below and the upload
                // always have a target.
                if (UsdkUtil.smartLockInfo == null) {
                    UsdkUtil.smartLockInfo = new SmartLockInfoBean();
                }
                if (typeid.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {//探测器
                    // setDetector returns true only when the number is out of range; the dialog
                    // then closes and nothing is uploaded.
                    if(setDetector(bianhao, rename)){
                        usdkUtil.loadingDialog.dismiss();
                        return;
                    }
                } else if (typeid.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40")
                        || typeid.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")) {//5 号锁
                    // Two type ids go to the lock branch. Any other type id skips both branches
                    // and uploads the bean with only its user id set here.
                    setfivelockorold(bianhao, rename);
                }
                // For phone_num "p" the file name is "SmartLockInfo_p.json", sent as the fileName
                // query parameter.
                String mFileName = "SmartLockInfo_" + phone_num + ".json";
                UsdkUtil.smartLockInfo.setUserId(phone_num);
                Gson gson = new GsonBuilder().create();
                LogUtil.d("门锁SmartLockInfoBean=" + gson.toJson(UsdkUtil.smartLockInfo));

                final String finalMFileName = mFileName;
                // The upload runs off the UI thread, and its result comes back through handler as
                // message 1 or -1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is the value of the system property "ubot.legacyHost" followed
                        // by the upload path and file name.
                        try {
                            //请求上传接口
                            usdkUtil.sendSmartLockFile(handler, LockRenameActivity.this, UsdkUtil.smartLockInfo, System.getProperty("ubot.legacyHost") + "/wifilock/ConfigFileUpload.do?fileName=" + finalMFileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } else {
            Toast.makeText(this, "请设置编号和昵称", Toast.LENGTH_SHORT).show();
        }
    }

    //设置锁配置
    private void setTwolock(String bianhao, String rename) {
        // Points the shared bean's lock configs at UsdkUtil.SmartLockConfigsBeans; neither
        // argument is read.
        SmartLockInfoBean smartLockInfoBean = UsdkUtil.smartLockInfo;
        smartLockInfoBean.setSmartLockConfigs(UsdkUtil.SmartLockConfigsBeans);
    }

    //修改探测器名字
    private boolean setDetector(String bianhao, String rename) {
        // Returns true when the number is above 36, which makes save() stop. Otherwise it renames
        // or adds an entry and returns false. An entry matches on MAC and on the property at index
        // num of LockRenameCommand.riscoproperty. For example, num 5 renames the entry with this
        // MAC and riscoproperty[5], or appends a new one.
        Detector detector = new Detector();
        int position = 0;
        boolean flag = false;
        Detector detectorbean = new Detector();
        int num = Integer.parseInt(bianhao);

        // Numbers up to 36 are accepted; the message below states the range as 1 to 36.
        if (num <= 36) {//探测器编号最大为36
            if (UsdkUtil.detectors == null) {
                UsdkUtil.detectors = new ArrayList<Detector>();
            }
            // The loop stops at the first match, so only one existing entry is renamed.
            for (int i = 0; i < UsdkUtil.detectors.size(); i++) {
                detectorbean = UsdkUtil.detectors.get(i);
                if (detectorbean.getDetectorMac().equals(devicemac)) {
                    if (detectorbean.getDetectorProperty().equals(LockRenameCommand.riscoproperty[num])) {
                        flag = true;
                        position = i;
                        break;
                    }
                }
            }
            if (flag) {
                UsdkUtil.detectors.get(position).setDetectorname(rename);
            } else {
                detector.setDetectorMac(devicemac);
                detector.setDetectorname(rename);
                detector.setDetectorProperty(LockRenameCommand.riscoproperty[num]);
                UsdkUtil.detectors.add(detector);
            }
            // Puts the shared list back on the bean so the upload carries the change.
            UsdkUtil.smartLockInfo.setDetectors(UsdkUtil.detectors);
        } else {
            Toast.makeText(LockRenameActivity.this, "编号范围1～36", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    //修改5号锁名字
    private void setfivelockorold(String bianhao, String rename) {
        // Finds the entry whose MAC and lock number both match this screen. In its card, password
        // or figure list, chosen by type, it renames items with the same number, or appends a new
        // item when none match. With no matching entry, it builds one from the lockfiveorold
        // field.
        Lockfiveorold lockbean = new Lockfiveorold();
        List<Lockname> locknames = new ArrayList<>();
        boolean isexist_lockbean = false;
        boolean isexistname = false;
        int positionlock = 0;
        // Built up front but added only when no item in the chosen list already has this number.
        Lockname lockname = new Lockname();
        lockname.setPCF_Name(rename);
        lockname.setPCF_Number(bianhao);
        /**
         * 判断门锁对象是否在门锁集合里面存在
         */
        if (UsdkUtil.lockfiveorolds == null) {
            UsdkUtil.lockfiveorolds = new ArrayList<Lockfiveorold>();
        }
        for (int i = 0; i < UsdkUtil.lockfiveorolds.size(); i++) {
            lockbean = UsdkUtil.lockfiveorolds.get(i);
            if (lockbean.getLockMac().equals(devicemac) && lockbean.getLocknum().equals(localnum)) {
                isexist_lockbean = true;
                positionlock = i;
                break;
            }
        }
        if (isexist_lockbean) {
            // The inner loops do not break, so every item with the same number gets the new name.
            // Setting the number again keeps the value it already had.
            if (type == 1) {
                locknames = lockbean.getCards();
                for (int j = 0; j < locknames.size(); j++) {
                    if (locknames.get(j).getPCF_Number().equals(bianhao)) {
                        locknames.get(j).setPCF_Number(bianhao);
                        locknames.get(j).setPCF_Name(rename);
                        UsdkUtil.lockfiveorolds.get(positionlock).setCards(locknames);
                        isexistname = true;
                    }
                }
            } else if (type == 2) {
                locknames = lockbean.getPasswords();
                for (int j = 0; j < locknames.size(); j++) {
                    if (locknames.get(j).getPCF_Number().equals(bianhao)) {
                        locknames.get(j).setPCF_Number(bianhao);
                        locknames.get(j).setPCF_Name(rename);
                        UsdkUtil.lockfiveorolds.get(positionlock).setPasswords(locknames);
                        isexistname = true;
                    }
                }
            } else if (type == 3) {
                locknames = lockbean.getFigures();
                for (int j = 0; j < locknames.size(); j++) {
                    if (locknames.get(j).getPCF_Number().equals(bianhao)) {
                        locknames.get(j).setPCF_Number(bianhao);
                        locknames.get(j).setPCF_Name(rename);
                        UsdkUtil.lockfiveorolds.get(positionlock).setFigures(locknames);
                        isexistname = true;
                    }
                }
            }
            // No item in the chosen list had this number, so the new name and number are appended
            // to it.
            if (!isexistname) {
                if (type == 1) {
                    locknames = lockbean.getCards();
                    locknames.add(lockname);
                    UsdkUtil.lockfiveorolds.get(positionlock).setCards(locknames);
                } else if (type == 2) {
                    locknames = lockbean.getPasswords();
                    locknames.add(lockname);
                    UsdkUtil.lockfiveorolds.get(positionlock).setPasswords(locknames);
                } else if (type == 3) {
                    locknames = lockbean.getFigures();
                    locknames.add(lockname);
                    UsdkUtil.lockfiveorolds.get(positionlock).setFigures(locknames);
                }
            }
        } else {
            // A new entry gets only the list that matches type; the other two keep whatever
            // Lockfiveorold starts with.
            lockfiveorold.setLocknum(localnum);
            locknames.add(lockname);
            lockfiveorold.setLockMac(devicemac);
            if (type == 1) {
                lockfiveorold.setCards(locknames);
            } else if (type == 2) {
                lockfiveorold.setPasswords(locknames);
            } else if (type == 3) {
                lockfiveorold.setFigures(locknames);
            }
            UsdkUtil.lockfiveorolds.add(lockfiveorold);
        }
        // Puts the shared list back on the bean so the upload carries the change.
        UsdkUtil.smartLockInfo.setLockfiveandoldlocks(UsdkUtil.lockfiveorolds);
    }
}
