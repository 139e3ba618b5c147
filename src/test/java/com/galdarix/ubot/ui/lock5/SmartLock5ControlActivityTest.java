package com.galdarix.ubot.ui.lock5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.standin.LegacyDoApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.ui.lock5.activity.SmartLock5ControlActivity;
import com.galdarix.ubot.ui.lock5.activity.SmartLock5PwdRenameActivity;
import com.galdarix.ubot.ui.lock5.activity.SmartLock5TempPwdActivity;
import com.galdarix.ubot.utils.UsdkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/**
 * The lock 5 screen (opened as the device tab opens it) shows its lock's state; the reminder is switched on in
 * the account's lock file; a one-hour temporary password is set on the lock; password 3 is named in the lock file, which
 * keeps the other locks' names it held when the app loaded it, also when the app loaded it from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLock5ControlActivityTest {
    static final String LOCK5 = "201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740";
    static final String MAC = "AABBCC000067";

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void lockStateTemporaryPasswordAndRename() {
        // the account's lock file names a card of the old lock and a password of the smart lock (saved from another phone);
        // the app loads it once the family's device list is on the home tab
        LegacyDoApi.putConfigFile("SmartLockInfo_13800000067.json", "{\"UserId\":\"13800000067\",\"lockfiveandoldlocks\":["
                + "{\"Mac\":\"AABBCC001067\",\"locknum\":\"0\",\"cards\":[{\"number\":\"1\",\"name\":\"爸爸的卡\"}]},"
                + "{\"Mac\":\"AABBCC002067\",\"locknum\":\"1\",\"passwords\":[{\"number\":\"1\",\"name\":\"奶奶的密码\"}]}]}");
        AppHost host = LockScreens.signedIn("13800000067");
        HomeFragmentTest.boundAtHome(host, "Home 67", HomeFragmentTest.device(MAC, "大门$门锁", LOCK5));
        host.waitFor("the account's lock file loaded", () -> BaseApplication.getUsdkUtil().bl_downloadsmartInfo);
        ControlScreens.open(host, MAC, LOCK5, "haier_onlineStatus1", "1", "haier_lockcontrol1", "1",
                "haier_Latchstate1", "1", "haier_Statetongue1", "0");
        host.waitFor("the lock's state", () -> "开启".equals(text(host, "online_state_tv")) && "斜舌开启".equals(text(host, "oblique_tongue_state_tv")));
        assertEquals("方舌关闭", text(host, "square_tongue_state_tv"));

        host.click("notification_btn");
        host.waitFor("the reminder on", () -> ShadowToast.showedToast("亲情提醒设置成功"));
        assertTrue(host.view("notification_btn").isActivated());

        host.click("temp_pwd_btn");
        host.runUntil(SmartLock5TempPwdActivity.class.getName(), AppHost.WAIT);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("[请输入密码]", "[请输入确定密码]", "10分钟")));
        host.type("first_pwd_et", "135792");
        host.type("second_pwd_et", "135792");
        host.click("time_tv");
        pick(R.id.time_picker, 1);
        assertEquals("1小时", text(host, "time_tv"));
        host.click("title_bar_right_tv");
        host.waitFor("the temporary password set", () -> ShadowToast.showedToast("临时授权成功"));
        assertEquals("4951", ControlScreens.received(MAC, "Tmpopendoorpwd1", "haier_temppwd12341"));   // 0x1357
        assertEquals("1", ControlScreens.received(MAC, "Tmpopendoorpwd1", "haier_temppwd131415161"));  // one hour
        host.runUntil(SmartLock5ControlActivity.class.getName(), AppHost.WAIT);

        namePasswordThree(host);
        host.runUntil(SmartLock5ControlActivity.class.getName(), AppHost.WAIT);
        SmartLockInfoBean kept = accountLockFile(host, "13800000067");
        java.util.List<Lockfiveorold> locks = kept.getLockfiveandoldlocks();
        assertEquals("AABBCC001067 1 爸爸的卡, AABBCC002067 1 奶奶的密码", locks.get(0).getLockMac() + " " + locks.get(0).getCards().get(0).getPCF_Number()
                + " " + locks.get(0).getCards().get(0).getPCF_Name() + ", " + locks.get(1).getLockMac() + " "
                + locks.get(1).getPasswords().get(0).getPCF_Number() + " " + locks.get(1).getPasswords().get(0).getPCF_Name());
        Lockfiveorold lock = locks.get(2);
        assertEquals(MAC, UsdkUtil.lockfiveorolds.get(2).getLockMac()); // the list the other naming screens edit and upload
        assertEquals(MAC + " 3 妈妈的密码", lock.getLockMac() + " " + lock.getPasswords().get(0).getPCF_Number()
                + " " + lock.getPasswords().get(0).getPCF_Name());
        assertEquals("true", kept.getSmartLockConfigs().get(0).getActiveReporting1());
    }

    @Test
    public void renameReachesTheAccountWhenTheLockFileCameFromThePhone() throws Exception {
        // the account's lock file is not on the server; this phone kept one from an earlier session, which names a card of the old lock
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "SmartLockInfo_13800000068.json").toPath(),
                ("{\"UserId\":\"13800000068\",\"lockfiveandoldlocks\":[{\"Mac\":\"AABBCC001068\",\"locknum\":\"0\","
                        + "\"cards\":[{\"number\":\"1\",\"name\":\"爸爸的卡\"}]}]}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        AppHost host = LockScreens.signedIn("13800000068");
        HomeFragmentTest.boundAtHome(host, "Home 68", HomeFragmentTest.device("AABBCC000068", "大门$门锁", LOCK5));
        ControlScreens.open(host, "AABBCC000068", LOCK5, "haier_onlineStatus1", "1");

        namePasswordThree(host);
        SmartLockInfoBean kept = accountLockFile(host, "13800000068");
        java.util.List<Lockfiveorold> locks = kept.getLockfiveandoldlocks();
        assertEquals(2, locks.size());
        assertEquals("AABBCC001068 爸爸的卡", locks.get(0).getLockMac() + " " + locks.get(0).getCards().get(0).getPCF_Name());
        assertEquals("AABBCC000068 3 妈妈的密码", locks.get(1).getLockMac() + " " + locks.get(1).getPasswords().get(0).getPCF_Number()
                + " " + locks.get(1).getPasswords().get(0).getPCF_Name());
    }

    /** From the lock's screen: password 3 named 妈妈的密码, until the lock's answer is told. */
    private static void namePasswordThree(AppHost host) {
        host.click("pwd_rename_btn");
        host.runUntil(SmartLock5PwdRenameActivity.class.getName(), AppHost.WAIT);
        host.click("type_tv");
        pick(R.id.type_picker, 1);
        assertEquals("密码", text(host, "type_tv"));
        host.type("id_et", "3");
        host.type("nickname_et", "妈妈的密码");
        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick();
        host.waitFor("the name saved", () -> ShadowToast.showedToast("修改成功"));
    }

    /** The lock file that the cloud keeps for that account. */
    private static SmartLockInfoBean accountLockFile(AppHost host, String phone) {
        SmartLockInfoBean[] kept = {null};
        ConnectService.getInstance().getSmartLockInfo(phone, new BaseCallBack<SmartLockInfoBean>() {
            public void onSuccess(SmartLockInfoBean file) { kept[0] = file; }
            public void onFailure(int code, IOException e) { throw new AssertionError(code); }
        });
        host.waitFor("the account's lock file", () -> kept[0] != null);
        return kept[0];
    }

    /** Turns the open picker to that row and presses its 确定. */
    private static void pick(int picker, int row) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPickerView) popup.getContentView().findViewById(picker)).setValue(row);
        popup.getContentView().findViewById(R.id.ok_tv).performClick();
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }
}
