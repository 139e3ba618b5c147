/*
 * Lists and manages the passwords, fingerprints or cards kept on one Bluetooth lock, chosen by the
 * manageType extra, and keeps their display names in the shared UsdkUtil.smartLockInfo
 * configuration that is uploaded through ConnectService. loadData queries the lock through
 * BLELockProtocol. Each reply refills entities without role-2 entries, then loadLocalMembers finds
 * the group whose MAC equals lockMac and copies stored names onto rows with matching userIds.
 * Renames rebuild the first member's list from the rows and upload it. Deletes go to the lock
 * first and, on success, drop the matching entry from member and save quietly; adds run in child
 * screens whose returned Member is merged by updateMember. The fields lockGroup, member and
 * groupIndex are shared by all of these paths, and a getLockJsonSuccess broadcast reruns loadData.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.galdarix.ubot.hr_lock.bean.Card;
import com.galdarix.ubot.hr_lock.bean.Figure;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.hr_lock.bean.Password;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_bluetooth.adapter.FingerPrintAdapter;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_bluetooth.view.PwdFingerDelDialog;
import com.galdarix.ubot.ui.lock_bluetooth.view.ReNameDialog;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//指纹密码管理
public class FingerPrintPwdCardMgrActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rc_fingerPrint)
    RecyclerView rc_fingerPrint;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    private FingerPrintAdapter adapter;
    /**
     * Rows shown by the list, filled from the lock's replies. It is handed to the adapter in
     * initViews, and the code only changes it in place (clear, add, name edits) before calling
     * notifyDataSetChanged.
     */
    private List<PwdAndFingerPrintEntity> entities = new ArrayList<>();
    /**
     * inputText and inputPosition are written by the text watcher in setListeners with the latest
     * edited text and the row position it came from.
     */
    private String inputText;
    private int inputPosition;
    /**
     * MAC from the "mac" extra. It is the key used to find and write this lock's group in
     * smartLockInfo, and equals is called on it there, so it must not be null.
     */
    private String lockMac;
    /**
     * Read with a default of 1 when the extra is absent; any value other than 1 or 2 falls into
     * the card branches throughout the class.
     */
    private int manageType;//1密码，2指纹，其他卡片
    private BLELockProtocol protocol = BLELockProtocol.getInstance();
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Index into UsdkUtil.smartLockInfo's group list. It is set when a group matching lockMac is
     * found, or when this lock's group is appended.
     */
    private int groupIndex;//保存的是第几个智能锁组

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_finger_mgr_layout);
        ButterKnife.bind(this);
        // Order matters: readIntent sets lockMac and manageType before loadData uses them, and
        // initViews creates the adapter that setListeners registers its callbacks on.
        readIntent();
        initViews();
        setListeners();
        loadData();
    }

    private void setListeners() {
        // 监听到弹框中的输入
        adapter.setOnItemChooseListener(new FingerPrintAdapter.OnItemChooseListener() {
            @Override
            public void onItemChooseListener(final EditText edittext, final int position) {
                edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        inputText = s.toString();
                        inputPosition = position;
                    }
                });
            }
        });
        //删除操作
        adapter.setOnItemDeleteListener(new FingerPrintAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDeleteListener(final PwdAndFingerPrintEntity entity) {
            	Log.i("ble", entity.userId);
                //删除提示框
                final PwdFingerDelDialog delDialog = new PwdFingerDelDialog(FingerPrintPwdCardMgrActivity.this);
                delDialog.show();
                // The prompt is 确认删除 + name + a suffix chosen by manageType, e.g. a fingerprint
                // row named "Thumb" gives 确认删除Thumb指纹吗?; any type other than 1 or 2 gets the card
                // wording.
                StringBuilder content = new StringBuilder();
                content.append("确认删除");
                content.append(entity.name);

                if (FingerPrintPwdCardMgrActivity.this.manageType == 1) {
                    content.append("密码吗?");
                } else if (FingerPrintPwdCardMgrActivity.this.manageType == 2) {
                    content.append("指纹吗?");
                } else
                    content.append("卡片吗?");

                delDialog.setContent(content.toString());
                delDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                    }
                });

                delDialog.gotoSetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                        // The progress dialog is opened here, ahead of the type branch, with a
                        // 30000 ms delay. A successful delete calls loadData, which reuses the
                        // open dialog and closes it when loadLocalMembers finishes.
                        showProgressDialogAndDelayCancel(30000);
                        if (FingerPrintPwdCardMgrActivity.this.manageType == 1) {
                            // Role 2 marks an administrator entry, which this screen refuses to
                            // delete; queryLockData filters the same role out of the list.
                            if (entity.role == 2) {
                                ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "管理员密码不可删除");
                                return;
                            }
                            BLELockProtocol.getInstance().deletePwd(entity.userId, new OnSendCMDResponseListener() {
                                @Override
                                public boolean handleResponse(BLECMDResult result) {
                                    // Only a reply whose id equals status is handled here. Byte 5
                                    // of receivedData equal to 1 is taken as success: the rows are
                                    // reloaded from the lock, a toast is shown and the first
                                    // stored password whose number equals entity.userId is
                                    // removed. Any other byte 5 value is consumed without a
                                    // message.
                                    if (result.id == status) {
                                        if (result.receivedData[5] == 1) {
                                            loadData();
                                            ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "删除成功");
                                            //同步密码
                                            if (member != null) {
                                                List<Password> pwds = member.getPasswords();
                                                if (pwds != null) {
                                                    for (int i = 0; i < pwds.size(); i++) {
                                                        if (pwds.get(i).getPasswordnum().equals(entity.userId)) {
                                                            member.getPasswords().remove(i);
                                                            //保存密码
                                                            updateMember(member, false, 0);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            });

                        } else if (FingerPrintPwdCardMgrActivity.this.manageType == 2) {
                            if (entity.role == 2) {
                                ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "管理员指纹不可删除");
                                return;
                            }
                            // Same flow as the password branch, but against the member's figure
                            // list keyed by figurenum and using the lock's deleteFingerPrint
                            // command.
                            BLELockProtocol.getInstance().deleteFingerPrint(entity.userId, new OnSendCMDResponseListener() {
                                @Override
                                public boolean handleResponse(BLECMDResult result) {
                                    if (result.id == status) {
                                        if (result.receivedData[5] == 1) {
                                            loadData();
                                            ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "删除成功");
                                            //同步指纹
                                            if (member != null) {
                                                List<Figure> figures = member.getFigures();
                                                if (figures != null) {
                                                    for (int i = 0; i < figures.size(); i++) {
                                                        if (figures.get(i).getFigurenum().equals(entity.userId)) {
                                                            member.getFigures().remove(i);
                                                            //保存指纹
                                                            updateMember(member, false, 0);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            });

                        } else {
                            if (entity.role == 2) {
                                ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "管理员卡片不可删除");
                                return;
                            }
                            // Same flow again for cards, keyed by cardnum and using deleteCard;
                            // the card list on the member is the one kept in sync.
                            BLELockProtocol.getInstance().deleteCard(entity.userId, new OnSendCMDResponseListener() {
                                @Override
                                public boolean handleResponse(BLECMDResult result) {
                                    if (result.id == status) {
                                        if (result.receivedData[5] == 1) {
                                            loadData();
                                            ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "删除成功");
                                            if (member != null) {
                                                List<Card> cards = member.getCardpwd();
                                                if (cards != null) {
                                                    for (int i = 0; i < cards.size(); i++) {
                                                        if (cards.get(i).getCardnum().equals(entity.userId)) {
                                                            member.getCardpwd().remove(i);
                                                            //保存卡片
                                                            updateMember(member, false, 0);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                });

            }
        });
        //重命名
        adapter.setOnItemRenameListener(new FingerPrintAdapter.OnItemRenameListener() {
            @Override
            public void onItemRenameListener(final int position) {
                final ReNameDialog renameDialog = new ReNameDialog(FingerPrintPwdCardMgrActivity.this);
                renameDialog.show();
                // position indexes entities directly, so it must still match the adapter's row
                // when the dialog opens and when the save button is pressed.
                renameDialog.setName(entities.get(position).name);

                renameDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        renameDialog.dismiss();
                    }
                });

                renameDialog.gotoSetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String nickname = renameDialog.nameEdit.getText().toString();
                        // An empty nickname keeps the dialog open and changes nothing.
                        if (TextUtils.isEmpty(nickname)) {
                            ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "请输入昵称");
                            return;
                        }
                        renameDialog.dismiss();
                        // The new name only goes into the in-memory row; saveLockGroup then
                        // rebuilds the stored list from all rows, so the name persists only
                        // through that upload.
                        entities.get(position).name = nickname;
                        adapter.notifyDataSetChanged();
                        //保存名称
                        saveLockGroup();
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            // Request codes 1, 2 and 3 are the add screens started in onClick, and the returned
            // Member replaces the field wholesale. resultCode, not requestCode, is passed as the
            // type, so the toast in saveToServer depends on what the child screen set: 1, 2 or 3
            // choose the password, fingerprint or card message, anything else the generic one.
            member = (Member) data.getSerializableExtra("member");
            if (member != null)
                updateMember(member, true, resultCode);
        }
    }

    private void saveLockGroup() {
        // Writes the current rows as the single member of this lock's group and uploads all of
        // smartLockInfo with type 0, which gives the generic 保存成功 toast.
        if (UsdkUtil.smartLockInfo == null)
            UsdkUtil.smartLockInfo = new SmartLockInfoBean();
        if (lockGroup == null)
            lockGroup = new Groupbean();
        //初始化
        lockGroup.setLockMac(lockMac);
        // Lock name and member name are reset to empty strings on every save.
        lockGroup.setLockname("");
        //member
        if (lockGroup.getMembers() == null) {
            List<Member> list = new ArrayList<>();
            lockGroup.setMembers(list);
        }
        // Uses the group's first member; a group with no members gets a fresh one.
        if (lockGroup.getMembers().size() > 0)
            member = lockGroup.getMembers().get(0);
        else {
            member = new Member();
            lockGroup.getMembers().add(member);
        }

        // Only the list for the current manageType is rebuilt from entities, so stored names for
        // entries not on screen, such as role-2 entries or ones the lock no longer reports, are
        // dropped; the other two lists on the member are left as they were.
        if (manageType == 1) {
            //password
            List<Password> pwds = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                Password pwd = new Password();
                // The row's display name goes into the password field and its userId into
                // passwordnum, the pair applyPasswordNames reads back. Example: row {userId "03",
                // name "Guest"} is stored as password "Guest", passwordnum "03".
                pwd.setpassword(entities.get(i).name);
                pwd.setPasswordnum(entities.get(i).userId);
                pwds.add(pwd);
            }
            member.setPasswords(pwds);
        } else if (manageType == 2) {
            //指纹
            List<Figure> fingers = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                Figure finger = new Figure();
                finger.setFigure(entities.get(i).name);
                finger.setFigurenum(entities.get(i).userId);
                fingers.add(finger);
            }
            member.setFigures(fingers);
        } else {
            //卡片
            List<Card> cards = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                Card card = new Card();
                card.setCard(entities.get(i).name);
                card.setCardnum(entities.get(i).userId);
                cards.add(card);
            }
            member.setCardpwd(cards);
        }
        member.setActiveReporting("true");
        member.setMemberName("");
        // Clearing and re-adding leaves exactly one member in the group, discarding any others it
        // held.
        lockGroup.getMembers().clear();
        lockGroup.getMembers().add(member);

        if (UsdkUtil.smartLockInfo.getGroupbean() == null) {
            List<Groupbean> groups = new ArrayList<>();
            UsdkUtil.smartLockInfo.setGroupbean(groups);
        }
        // The slot at groupIndex is replaced when it holds this lock's group; otherwise this group
        // is appended and groupIndex then points at it. loadLocalMembers() sets it on a MAC match.
        if (groupIndex < UsdkUtil.smartLockInfo.getGroupbean().size()
                && lockMac.equals(UsdkUtil.smartLockInfo.getGroupbean().get(groupIndex).getlockMac()))
            UsdkUtil.smartLockInfo.getGroupbean().set(groupIndex, lockGroup);
        else {
            groupIndex = UsdkUtil.smartLockInfo.getGroupbean().size();
            UsdkUtil.smartLockInfo.getGroupbean().add(lockGroup);
        }
        //上传配置
        saveToServer(UsdkUtil.smartLockInfo, 0);
    }

    //从配置中读取密码名称
    private void applyPasswordNames(List<Password> pwds) {
        // Compares every row with every stored entry by userId against passwordnum. The last
        // matching entry wins, and rows with no match keep the name the lock reported. Example:
        // rows "01" and "02" with stored [{"02", "Door"}] rename only row "02" to "Door".
        for (int i = 0; i < entities.size(); i++) {
            String userId = entities.get(i).userId;
            for (int j = 0; j < pwds.size(); j++) {
                String pwdNum = pwds.get(j).getPasswordnum();
                String pwdName = pwds.get(j).getpassword();
                if (userId.equals(pwdNum)) {
                    entities.get(i).name = pwdName;
                }
            }
        }
        // Closes the progress dialog opened by loadData, which ends that load.
        adapter.notifyDataSetChanged();
        cancelProgressDialog();
    }

    //从配置中读取指纹名称
    private void applyFigureNames(List<Figure> figures) {
        // Same matching as applyPasswordNames, with figurenum as the key and figure as the name.
        for (int i = 0; i < entities.size(); i++) {
            String userId = entities.get(i).userId;
            for (int j = 0; j < figures.size(); j++) {
                String figNum = figures.get(j).getFigurenum();
                String figName = figures.get(j).getFigure();
                if (userId.equals(figNum)) {
                    entities.get(i).name = figName;
                }
            }
        }
        adapter.notifyDataSetChanged();
        cancelProgressDialog();
    }

    //从配置中读取卡片名称
    private void applyCardNames(List<Card> cards) {
        // Same matching with cardnum as the key and card as the name.
        for (int i = 0; i < entities.size(); i++) {
            String userId = entities.get(i).userId;
            for (int j = 0; j < cards.size(); j++) {
                String cardNum = cards.get(j).getCardnum();
                String cardName = cards.get(j).getCard();
                if (userId.equals(cardNum)) {
                    entities.get(i).name = cardName;
                }
            }
        }
        adapter.notifyDataSetChanged();
        cancelProgressDialog();
    }

    //添加
    @OnClick({R.id.iv_add, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // member is created on demand so every add screen receives one; it is not put into
                // lockGroup until a result comes back through onActivityResult.
                if (member == null) {
                    member = new Member();
                    member.setActiveReporting("true");
                    member.setMemberName("");
                }
                //添加
                if (manageType == 1) {//密码
                    // Passwords pass the member inside a Bundle under memberBundle, while the
                    // fingerprint and card screens get it directly as the member extra.
                    Intent intent = new Intent(this, BlueToothAddPwdActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("member", member);
                    intent.putExtra("memberBundle", bundle);
                    startActivityForResult(intent, 1);
                } else if (manageType == 2) {//指纹
                    //发送录入指令，成功后提示
                    BLELockProtocol.getInstance().sendFingerPrintOp((byte) 3, new OnSendCMDResponseListener() {
                        @Override
                        public boolean handleResponse(BLECMDResult entity) {
                            if (entity.id == status) {
                                if (entity.receivedData[5] == 1)
                                    ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "请根据提示在门锁上录入指纹");
                                return true;
                            }
                            return false;
                        }
                    });
                    // The add screen starts right after the lock command is sent, without waiting
                    // for the reply; the hint toast only shows if a matching reply arrives with
                    // byte 5 equal to 1.
                    Intent intent = new Intent(this, BlueToothLockAddFingerActivity.class);
                    intent.putExtra("member", member);
                    startActivityForResult(intent, 2);
                } else {
                    //发送录入指令，成功后提示
                    BLELockProtocol.getInstance().sendUserOp((byte) 3, new OnSendCMDResponseListener() {
                        @Override
                        public boolean handleResponse(BLECMDResult entity) {
                            if (entity.id == status) {
                                if (entity.receivedData[5] == 1)
                                    ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "请根据提示在门锁上录入卡片");
                                return true;
                            }
                            return false;
                        }
                    });
                    // Cards use sendUserOp with the same op value as the fingerprint branch and
                    // the same no-wait start.
                    Intent intent = new Intent(this, BlueToothLockAddCardActivity.class);
                    intent.putExtra("member", member);
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initViews() {
        //设置高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        // Sizes the spacer view to the status bar height; the cast requires view_top to sit inside
        // a LinearLayout.
        params.height = getStatusBarHeight();
        view_top.setLayoutParams(params);
        rc_fingerPrint.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the entities list itself, so in-place changes appear after
        // notifyDataSetChanged.
        adapter = new FingerPrintAdapter(this, entities);
        rc_fingerPrint.setAdapter(adapter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("getLockJsonSuccess");
        // Every getLockJsonSuccess broadcast reruns loadData(). The receiver is unregistered in
        // finish() and onDestroy().
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, filter1);
    }


    private void loadData() {
        // A dialog that is already showing, such as the one opened by a delete, is reused rather
        // than opened again; loadLocalMembers or the apply methods close it.
        if (!isProgressDialogShowing())
            showProgressDialogAndDelayCancel(30000);
        // All three branches call the same queryLockData, which picks the query by manageType
        // again; only the title differs.
        if (manageType == 1) {
            title.setText("密码管理");
            //查询密码
            queryLockData();
        } else if (manageType == 2) {
            title.setText("指纹管理");
            //查询指纹
            queryLockData();
        } else {
            title.setText("卡片管理");
            queryLockData();
        }
    }

    private void queryLockData() {
        if (manageType == 1) {
            BLELockProtocol.getInstance().queryAllPwds(new OnReceivePwdOrFingerPrintListener() {
                @Override
                public void onReceiveData(List<PwdAndFingerPrintEntity> entit) {
                    LogUtil.d("queryPwd_onResponse");
                    // For passwords and cards a null reply returns early, leaving the current rows
                    // and the progress dialog as they are.
                    if (entit == null) {
                        return;
                    }
                    //不显示管理员密码
                    entities.clear();
                    for (int i = 0; i < entit.size(); i++) {
                        PwdAndFingerPrintEntity entity = entit.get(i);
                        if (entity.role == 2)
                            continue;
                        else
                            entities.add(entity);
                    }
                    //从本地config获取密码名称
                    loadLocalMembers();
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (manageType == 2) {
            BLELockProtocol.getInstance().queryAllFingerPrints(new OnReceivePwdOrFingerPrintListener() {
                @Override
                public void onReceiveData(List<PwdAndFingerPrintEntity> entit) {
                    //不显示管理员指纹
                    entities.clear();
                    // Same filtering as the password reply: role-2 entries are skipped and the
                    // rest keep the lock's order.
                    for (int i = 0; i < entit.size(); i++) {
                        PwdAndFingerPrintEntity entity = entit.get(i);
                        if (entity.role == 2)
                            continue;
                        else
                            entities.add(entity);
                    }
                    //从本地config获取指纹名称
                    loadLocalMembers();
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            BLELockProtocol.getInstance().queryAllCards(new OnReceivePwdOrFingerPrintListener() {
                @Override
                public void onReceiveData(List<PwdAndFingerPrintEntity> entit) {
                    if (entit == null) {
                        return;
                    }
                    //不显示管理员卡片
                    entities.clear();
                    for (int i = 0; i < entit.size(); i++) {
                        PwdAndFingerPrintEntity entity = entit.get(i);
                        if (entity.role == 2)
                            continue;
                        else
                            entities.add(entity);
                    }
                    //从本地config获取卡片名称
                    loadLocalMembers();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        lockMac = intent.getStringExtra("mac");
        intent.getStringExtra("lockName");
        // Defaults to 1, password mode, when no manageType extra is given.
        manageType = intent.getIntExtra("manageType", 1);
    }


    private void loadLocalMembers() {
        //根据智能锁的mac查找对应的组
        SmartLockInfoBean smb = UsdkUtil.smartLockInfo;
        // Without any configuration there are no stored names, so the dialog is closed and the
        // lock's own names stay.
        if (smb == null) {
            cancelProgressDialog();
            return;
        }
        List<Groupbean> groups = smb.getGroupbean();
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                // The first group whose MAC equals lockMac wins, and its index is kept in
                // groupIndex for later writes. If none matches, lockGroup keeps whatever an
                // earlier call found, which is null on the first load.
                if (lockMac.equals(groups.get(i).getlockMac())) {
                    lockGroup = groups.get(i);
                    groupIndex = i;
                    break;
                }
            }
        }
        if (lockGroup == null) {
            cancelProgressDialog();
            return;
        }
        //member
        if (lockGroup.getMembers() == null) {
            List<Member> list = new ArrayList<>();
            lockGroup.setMembers(list);
        }
        // As in saveLockGroup only the first member is used. An empty group gets a new member
        // added in place, which changes the shared configuration object before any upload.
        if (lockGroup.getMembers().size() > 0)
            member = lockGroup.getMembers().get(0);
        else {
            member = new Member();
            lockGroup.getMembers().add(member);
        }


        List<Member> members = lockGroup.getMembers();
        if (members == null || members.size() <= 0 || members.get(0) == null) {
            return;
        }
        List<Figure> figures = members.get(0).getFigures();
        List<Password> pwds = members.get(0).getPasswords();
        List<Card> cards = members.get(0).getCardpwd();
        // Each branch ends the load by closing the progress dialog, either here or inside the
        // apply method.
        if (manageType == 1) {//密码
            if (pwds != null && pwds.size() > 0)
                applyPasswordNames(pwds);
            else
                cancelProgressDialog();
        } else if (manageType == 2) {//指纹
            if (figures != null && figures.size() > 0)
                applyFigureNames(figures);
            else
                cancelProgressDialog();
        } else {//卡片
            if (cards != null && cards.size() > 0)
                applyCardNames(cards);
            else
                cancelProgressDialog();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Any exception from the base implementation is printed and swallowed, so a dialog that
        // cannot be shown does not stop the caller.
        try {
            super.showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        try {
            // Same guard for dismissing: failures are printed and ignored.
            super.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This lock's entry in UsdkUtil.smartLockInfo, found by loadLocalMembers or created by
     * saveLockGroup or updateMember; when it came from that list, edits to it change the shared
     * configuration in place.
     */
    private Groupbean lockGroup = null;
    /**
     * First member of lockGroup, or one created for the add screens; replaced by the Member
     * returned from a child screen in onActivityResult.
     */
    private Member member = null;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Reloading from the lock on this action applies freshly loaded configuration
                // names to the rows.
                case "getLockJsonSuccess":
                    //获取配置文件成功
                    loadData();
                    break;
            }
        }
    };

    //更新成员到配置文件，type==1添加密码，type==2添加指纹，type==3添加卡片
    private void updateMember(Member member, boolean add, final int type) {
        // Stores member as the first member of this lock's group, places the group in
        // smartLockInfo and uploads it. add picks the visible saveToServer, using type for its
        // toast, or otherwise the silent upload.
        if (UsdkUtil.smartLockInfo == null)
            UsdkUtil.smartLockInfo = new SmartLockInfoBean();
        if (lockGroup == null)
            lockGroup = new Groupbean();
        //初始化
        lockGroup.setLockMac(lockMac);
        lockGroup.setLockname("");
        //member
        if (lockGroup.getMembers() == null) {
            List<Member> list = new ArrayList<>();
            lockGroup.setMembers(list);
            list.add(member);
        }
        // Unlike saveLockGroup, only slot 0 is replaced and any later members remain; when the
        // list was just created, member was already added there and is set over itself.
        if (lockGroup.getMembers().size() > 0)//智能锁组里只保留第一个成员
            lockGroup.getMembers().set(0, member);
        else
            lockGroup.getMembers().add(member);

        if (UsdkUtil.smartLockInfo.getGroupbean() == null) {
            List<Groupbean> groups = new ArrayList<>();
            UsdkUtil.smartLockInfo.setGroupbean(groups);
        }
        // Example: with three stored groups and groupIndex 0 holding another MAC, the group is
        // appended at index 3 and groupIndex becomes 3, so the next save replaces index 3.
        if (groupIndex < UsdkUtil.smartLockInfo.getGroupbean().size()
                && lockMac.equals(UsdkUtil.smartLockInfo.getGroupbean().get(groupIndex).getlockMac()))
            UsdkUtil.smartLockInfo.getGroupbean().set(groupIndex, lockGroup);
        else {
            groupIndex = UsdkUtil.smartLockInfo.getGroupbean().size();
            UsdkUtil.smartLockInfo.getGroupbean().add(lockGroup);
        }
        if (add)
            saveToServer(UsdkUtil.smartLockInfo, type);
        else
            saveToServerSilently(UsdkUtil.smartLockInfo);
    }

    private void saveToServer(SmartLockInfoBean smb, final int type) {
        // The account is identified by the phone number stored under phone_num, and the whole
        // SmartLockInfoBean is sent, not only this lock's group.
        String phone = SharedPreferenceUtil.getString(FingerPrintPwdCardMgrActivity.this, "phone_num");
        ProcessUtil.showProgress(FingerPrintPwdCardMgrActivity.this, "正在保存...");
        LogUtil.i("恒通新门锁上传文件");
        ConnectService.getInstance().saveSmartLockInfo(phone, smb, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int errorType, IOException mException) {
                ProcessUtil.dismissProgress();
                ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(BaseResult result) {
                ProcessUtil.dismissProgress();
                // Only retCode 00000 counts as success: all configurations are then reloaded
                // through ConnectService, the toast is chosen by type and the adapter leaves
                // editing mode. Any other result, including null, shows the retry toast.
                if (result != null && result.getRetCode().equals("00000")) {
                    //重新加载配置文件
                    ConnectService.getInstance().loadAllConfigs();
                    if (type == 1)
                    	ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "添加成员密码成功", Toast.LENGTH_SHORT);
                    else if (type == 2)
                    	ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "指纹添加成功", Toast.LENGTH_SHORT);
                    else if (type == 3)
                    	ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "卡片添加成功", Toast.LENGTH_SHORT);
                    else
                    	ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    adapter.setEditable(false);
                } else {
                	ToastUtil.show(FingerPrintPwdCardMgrActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT);
                }
            }
        });
    }


    private void saveToServerSilently(SmartLockInfoBean smb) {
        String phone = SharedPreferenceUtil.getString(FingerPrintPwdCardMgrActivity.this, "phone_num");
        // Same upload with no progress, toast or reload; both callbacks are empty, so the outcome
        // is ignored.
        ConnectService.getInstance().saveSmartLockInfo(phone, smb, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int errorType, IOException mException) {
            }

            @Override
            public void onSuccess(BaseResult result) {
            }
        });
    }

    private void hideKeyboard(){
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the list's window token, which stays valid while the activity's window exists.
        m.hideSoftInputFromWindow(rc_fingerPrint.getWindowToken(), 0);
    }

    public void finish() {
        // The keyboard is hidden before the window goes away. The receiver is unregistered here
        // and again in onDestroy, and LocalBroadcastManager ignores a receiver it no longer holds.
        hideKeyboard();
        super.finish();
        // 销毁广播
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(receiver);
        super.onDestroy();
    }

    //获取状态条长度
    private int getStatusBarHeight(){
        // Fallback height in pixels, kept if the reflective lookup below fails.
        int statusBarHeight=38;
        try {
            // Reads the platform's internal status_bar_height dimension id through reflection and
            // converts it to pixels with getDimensionPixelSize; any failure is printed and the
            // fallback is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
