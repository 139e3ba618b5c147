/*
 * One Robolectric test of deleting a learned infrared key. A key is saved to the hub's remote
 * through ConnectService, and the key editor is opened for that remote. A left swipe on the key
 * list then exposes the row's actions, and 删除 with its confirmation must empty the list and show
 * 删除成功.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.InfraredTuyaApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DefineLearningCodeBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearningCodeSaveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

/** A learned key slid open on the key editor shows 重命名 and 删除; 删除, confirmed, removes it from the hub's remote. */
@RunWith(RobolectricTestRunner.class)
public class DefineDeviceEditActivityTest {

    @Test
    public void slidKeyIsDeleted() {
        InfraredTuyaApi.tuyaDeviceReports("hub-1592", "switch", "true");
        AppHost host = LockScreens.signedIn("13800001592");
        DefineDeviceStepActivityTest.hubOnline(host, "hub-1592");
        // a key learned earlier, saved as the learning screen saves it
        DefineLearningCodeBean key = new DefineLearningCodeBean();
        key.setCode("0x20df10ef");
        key.setName("自定义");
        key.setKey_name("开关");
        // The remote id arrives in the callback; the one-element array lets it out of the
        // anonymous class, and the wait below holds until it does.
        final String[] remoteId = new String[1];
        ConnectService.getInstance().addDefineCodes("hub-1592", "", "", "", "", Collections.singletonList(key), new BaseCallBack<LearningCodeSaveBean>() {
            @Override
            public void onSuccess(LearningCodeSaveBean result) {
                remoteId[0] = result.getData().getRemote_id();
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
        host.waitFor("the remote's id", () -> remoteId[0] != null);

        host.start(new Intent(RuntimeEnvironment.getApplication(), DefineDeviceEditActivity.class).putExtra("infraredId", "hub-1592").putExtra("remoteId", remoteId[0]));
        RecyclerView keys = (RecyclerView) host.view("rc_define_device_edit_list");
        // The swipe needs laid-out rows, so it waits until the list has children.
        host.waitFor("the remote's key rows", () -> keys.getChildCount() != 0);
        assertEquals("开关", ((TextView) host.view("tv_define_device_name")).getText().toString());

        long t = SystemClock.uptimeMillis();
        // A leftward drag at y 20 from x 300 through 200 to 20, 280 pixels in all; each event uses
        // one time as both down and event time.
        int[][] swipe = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}};
        for (int[] e : swipe) keys.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 20, 0));
        host.step();
        View rename = host.view("tv_reName");
        int[] at = new int[2];
        rename.getLocationOnScreen(at);
        // 重命名 counts as slid in only if its whole width lies within the list's width on screen.
        assertTrue("重命名 slid into the row", at[0] >= 0 && at[0] + rename.getWidth() <= keys.getWidth());
        host.click("tv_delete");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the key, 开关, inside its question.
        assertEquals("确定删除开关按键吗？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        // The list is polled until empty before the toast text is checked.
        host.waitFor("the keys removed", () -> keys.getAdapter().getItemCount() <= 0);
        assertEquals(0, keys.getAdapter().getItemCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
