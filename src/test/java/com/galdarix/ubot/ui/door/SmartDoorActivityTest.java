package com.galdarix.ubot.ui.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.standin.DoorApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart door's card management, log and users: from the door screen to its card list (where a card added waits for
 * the door's card result, whatever else the door reports first) and its log, loaded from
 * the cloud and filtered by type and by a day picked in its calendar, and to its user list, where a user added is taken
 * by the door, which reports the number it gave, a face enrolled on the door is named and listed for the user, and the
 * user deleted, once the door confirms, is gone from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartDoorActivityTest {
    private static final String PKG = "com.galdarix.ubot.ui.door.";

    @Test
    public void cardListShowsTheDoorsCards() throws Exception {
        DoorApi.addDoorCard("door-7201", "保姆的卡", "3");
        // a day of last month, for the date filter
        org.joda.time.LocalDate day = new org.joda.time.LocalDate().minusMonths(1);
        DoorApi.addDoorLog("door-7201", "2", "妈妈密码开门", day + " 08:15:00");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        DoorApi.addDoorLog("door-7201", "1", "陌生人脸识别", now);
        DoorApi.addDoorLog("door-7201", "2", "爸爸指纹开门", now);
        DoorApi.addDoorLog("door-7201", "4", "防撬报警", now);
        AppHost host = LockScreens.signedIn("13800001272");
        uSDKDevice door = new uSDKDevice("door-7201", "201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040", true);
        uSDKDeviceManager.getSingleInstance().addDevice(door);
        LockScreens.open(host, PKG + "SmartDoorActivity", "door-7201",
                "201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040", "门锁");
        host.click("tv_card");
        assertEquals(PKG + "SmartDoorCardListActivity", host.runUntil(PKG + "SmartDoorCardListActivity", AppHost.WAIT).getClass().getName());
        host.waitFor("the card 保姆的卡", () -> host.texts().contains("保姆的卡"));
        assertTrue(host.texts().toString(), host.texts().contains("保姆的卡"));
        // a card added: a report of something else while the door waits for the card keeps the screen waiting
        host.click("title_bar_right_icon3");
        host.runUntil(PKG + "SmartDoorCard1Activity", AppHost.WAIT);
        host.waitFor("the door asked for a card", () -> "4".equals(door.received("grUserFeatureCfg").get("featureType")));
        door.reportAttribute("battery", "80");
        host.step();
        assertEquals(PKG + "SmartDoorCard1Activity", host.current().getClass().getName());
        door.reportAttributes("featureSN", "5", "cardSetResult", "1");
        host.runUntil(PKG + "SmartDoorCardNameActivity", AppHost.WAIT);
        host.current().finish();
        host.runUntil(PKG + "SmartDoorCardListActivity", AppHost.WAIT);

        // the door's log: what the door filed today
        host.current().finish();
        host.runUntil(PKG + "SmartDoorActivity", AppHost.WAIT);
        host.click("tv_log");
        host.runUntil(PKG + "SmartDoorLogListActivity", AppHost.WAIT);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) host.view("recycler_view");
        host.waitFor("six log rows", () -> list.getAdapter().getItemCount() >= 6);
        // today's header and the three logs, the other day's header and its log
        assertEquals(6, list.getAdapter().getItemCount());
        // the log's row on screen, below the calendar and the type boxes
        host.waitFor("the log row 爸爸指纹开门", () -> host.texts().contains("爸爸指纹开门") && host.shown("tv_name"));
        // the 开锁 box, once the log types are in, shows the door's unlocks only
        java.lang.reflect.Field logTypes = SmartDoorLogListActivity.class.getDeclaredField("logTypes");
        logTypes.setAccessible(true);
        android.app.Activity logPage = host.current();
        host.waitFor("the log types", () -> {
            try {
                return !((java.util.List<?>) logTypes.get(logPage)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        host.click("cb_type_lock");
        host.waitFor("the unlock logs alone", () -> list.getAdapter().getItemCount() == 4 && host.texts().contains("爸爸指纹开门")
                && !host.texts().contains("陌生人脸识别") && !host.texts().contains("防撬报警"));
        // the date filter: the previous month, then a tap on the day in the calendar's grid (Monday first) shows its unlock alone
        host.click("layout_date");
        host.step(); // one press at a time (debounced until the main loop turns)
        host.click("iv_month_last");
        host.waitFor("last month shown", () -> host.texts().contains(day.getYear() + "年" + day.getMonthOfYear() + "月"));
        android.view.View grid = host.view("calendar");
        int cell = day.withDayOfMonth(1).getDayOfWeek() - 1 + day.getDayOfMonth() - 1;
        float x = (cell % 7 + 0.5f) * grid.getWidth() / 7, y = (cell / 7 + 0.5f) * grid.getHeight() / 6;
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
        host.waitFor("that day's log alone", () -> list.getAdapter().getItemCount() == 2 && host.texts().contains("妈妈密码开门")
                && host.texts().contains(day.toString()) && !host.texts().contains("爸爸指纹开门"));

        // a user added: the door takes the command, then reports the number it gave and the result in one report
        host.current().finish();
        host.runUntil(PKG + "SmartDoorActivity", AppHost.WAIT);
        host.click("tv_user");
        host.runUntil(PKG + "SmartDoorUserListActivity", AppHost.WAIT);
        host.click("title_bar_right_icon3");
        host.waitFor("the door asked for the user list", () -> door.received("grUserFeatureCfg") != null);
        assertEquals("2", door.received("grUserFeatureCfg").get("operateType"));
        door.reportAttributes("operateType", "2", "featureType", "1", "featureSN", "3", "userSetResult", "1");
        assertEquals(PKG + "SmartDoorUserActivity", host.runUntil(PKG + "SmartDoorUserActivity", AppHost.WAIT).getClass().getName());
        host.waitFor("the user 用户3", () -> host.texts().contains("用户3"));
        assertTrue(host.texts().toString(), host.texts().contains("用户3"));
        // the user is pushed to the door under its number
        assertEquals("5", door.received("grUserFeatureCfg").get("operateType"));
        assertEquals("3", door.received("grUserFeatureCfg").get("featureSN"));

        // a face enrolled for the user: the door takes it in five steps, then the face named is listed for the user
        host.click("tv_add_empty");
        host.runUntil(PKG + "SmartDoorChoseFpFcActivity", AppHost.WAIT);
        host.click("tv_add_face");
        host.runUntil(PKG + "SmartDoorFace1Activity", AppHost.WAIT);
        host.waitFor("the door asked to add a face", () -> "3".equals(door.received("grUserFeatureCfg").get("featureType")));
        for (int step = 1; step <= 4; step++) {
            door.reportAttributes("faceSetResult", String.valueOf(step));
            host.runUntil(PKG + "SmartDoorFace" + (step + 1) + "Activity", AppHost.WAIT);
        }
        door.reportAttributes("faceSetResult", "5", "featureType", "3", "featureSN", "7");
        host.runUntil(PKG + "SmartDoorFaceNameActivity", AppHost.WAIT);
        host.type("et_name", "妈妈");
        host.click("btn_ok");
        host.runUntil(PKG + "SmartDoorUserActivity", AppHost.WAIT);
        host.waitFor("the face 妈妈 listed", () -> host.texts().contains("妈妈"));
        assertTrue(host.texts().toString(), host.texts().contains("妈妈"));

        // the user deleted from the list: the door confirms, the cloud drops the user, and the list no longer shows it
        host.current().finish();
        host.runUntil(PKG + "SmartDoorUserListActivity", AppHost.WAIT);
        host.waitFor("the user 用户3 listed", () -> host.texts().contains("用户3"));
        host.click("tv_delete");
        host.waitFor("the door asked to delete user 3", () -> "1".equals(door.received("grUserFeatureCfg").get("operateType")));
        door.reportAttributes("operateType", "1", "featureType", "1", "featureSN", "3", "deleteIdentityResult", "3");
        host.waitFor("the user 用户3 gone", () -> !host.texts().contains("用户3"));
    }
}
