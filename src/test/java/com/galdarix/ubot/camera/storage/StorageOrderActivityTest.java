/*
 * Takes a signed-in user from a camera's live view to its cloud-storage orders. P13Api registers
 * the camera with firmware 2.1.0 and sets the cloud pay version to 2.0.0, AVAPIs makes the camera
 * answer on the same UID, and two plans are offered. The live view must be connected and hold its
 * storage state before the cloud-storage press, which opens CameraWebActivity while no plan is
 * paid. The orders screen is then started twice for the same mac: before any payment it shows the
 * empty layout, and after both plans are paid it lists two rows.
 */
package com.galdarix.ubot.camera.storage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.P13Api;
import com.galdarix.standin.Shop;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraVedioActivity;
import com.galdarix.ubot.camera.CameraWebActivity;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.tutk.IOTC.AVAPIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A camera with cloud-ready firmware opens the storage shop; the orders screen lists the plans paid for it. */
@RunWith(RobolectricTestRunner.class)
public class StorageOrderActivityTest {

    @Test
    public void paidPlansOfTheCameraAreListed() {
        AppHost host = LockScreens.signedIn("13800000075");
        P13Api.addCamera("qn-cam-75", "TUTKUID000000000075", "2.1.0");
        P13Api.setCloudPayVersion("2.0.0");
        // The firmware the camera reports matches the 2.1.0 registered above; at or above the
        // 2.0.0 pay version, it counts as cloud-ready.
        AVAPIs.cameraRuns("TUTKUID000000000075", "2.1.0");
        P13Api.offerPlan("plan-7", "7天循环云存储", 7, 30, 1800);
        P13Api.offerPlan("plan-30", "30天循环云存储", 30, 365, 12800);
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("qn-cam-75");
        info.setDeviceTypeid("1207");
        info.setDeviceName("门口摄像机");
        // An empty room name is set explicitly rather than left unset.
        info.setRoomName("");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraVedioActivity.class).putExtra("room_device_info", info));
        host.waitFor("the live view connected", () -> CameraManager.getInstance().getStatus() == CameraManager.ConnectionStatus.CONNECTED);
        // The click is made only after the screen has filled its storageState, so the press is
        // judged with the plan state known rather than before it arrives.
        host.waitFor("the camera's storage state", () -> org.robolectric.util.ReflectionHelpers.getField(host.current(), "storageState") != null);
        // without a plan, the live view's cloud storage opens the shop: the camera's firmware can record to the cloud
        host.click("yuncunchu_layout");
        assertEquals(CameraWebActivity.class.getName(), host.runUntil(CameraWebActivity.class.getName(), AppHost.WAIT).getClass().getName());
        // The shop screen is finished and a step run so it is gone before the orders screen is
        // started on top.
        host.current().finish();
        host.step();

        host.start(new Intent(RuntimeEnvironment.getApplication(), StorageOrderActivity.class).putExtra("mac", "qn-cam-75"));
        // No payment exists yet, so the orders screen must show its no-order layout; the id is
        // used as spelled in the layout.
        host.waitFor("no order shown", () -> host.view("storage_no_order_laypout").getVisibility() == View.VISIBLE);

        // Both payments are made against the same camera UID the mac was registered with, which is
        // what lets the orders screen for qn-cam-75 find them.
        Shop.pay("u75", "TUTKUID000000000075", "plan-7");
        Shop.pay("u75", "TUTKUID000000000075", "plan-30");
        // A new orders screen is started so the list is loaded after the payments rather than
        // reusing the empty one.
        host.start(new Intent(RuntimeEnvironment.getApplication(), StorageOrderActivity.class).putExtra("mac", "qn-cam-75"));
        // The wait polls until the list is visible and holds both rows, because either condition
        // alone could pass while the other has not yet been met.
        host.waitFor("both orders listed", () -> host.view("storage_order_rv").getVisibility() == View.VISIBLE
                && ((RecyclerView) host.view("storage_order_rv")).getAdapter().getItemCount() == 2);
        RecyclerView list = (RecyclerView) host.view("storage_order_rv");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
