/*
 * Keeps sending one control packet over UDP to a device every 10 seconds from the IntentService
 * worker thread, using the IP and device address from the latest intent. onStartCommand counts
 * intents that are not yet handled. Each running loop gives way as soon as that count is above
 * zero, so a newer intent takes over from the older one.
 */
package com.galdarix.ubot.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.galdarix.ubot.control.BackgroundMusicBoShengControlUtil;
import com.galdarix.ubot.net.UDPClient;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.Util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundMusicService extends IntentService implements UDPClient.UdpCallback {
    private byte deviceAddress;
    private String ipAddr;
    private byte[] payload;
    private volatile boolean running = true;
    /**
     * Incremented when an intent is queued and decremented when its handling begins, so it is zero
     * only while no intent waits behind the current one.
     */
    private final AtomicInteger pendingStarts = new AtomicInteger();

    public BackgroundMusicService() {
        super("BackgroundMusic");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        pendingStarts.incrementAndGet();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.d("onHandleIntent");
        ipAddr = intent.getStringExtra("ipAddr");
        deviceAddress = intent.getByteExtra("address", (byte) 0x00);
        // Writes the address into byte 1 of the shared static command array before the packet is
        // built, so the packet targets this intent's device. An intent without the extra uses
        // 0x00.
        BackgroundMusicBoShengControlUtil.onCommand[1] = deviceAddress;
        payload = Util.buildPacket(BackgroundMusicBoShengControlUtil.onCommand);

        // With intent A looping and intent B queued, the count becomes 1 and A leaves within 10
        // seconds. B's decrement then brings the count back to 0, so B loops.
        pendingStarts.decrementAndGet();
        // Resends the same packet every 10 seconds while running stays true and no later intent waits.
        while (running && pendingStarts.get() == 0) {
            UDPClient.getInstance().sendUdpMessage(ipAddr, BackgroundMusicBoShengControlUtil.commandId, payload, "", this);
            try {
                TimeUnit.SECONDS.sleep(10);
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void onFailed(byte commandId, String id, String msg) {
        if (commandId == -49) {
            LogUtil.d(msg);
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
            }
            // Only for command id -49, it retries once after 1 second and passes id back as the
            // fourth argument.
            UDPClient.getInstance().sendUdpMessage(ipAddr, BackgroundMusicBoShengControlUtil.commandId, payload, id, this);
        }
    }

    @Override
    public void onSucceed(byte[] bytes) {
        // Only replies whose first byte is -49 are checked. A zero at index 2 is accepted
        // silently, and any other value there is logged.
        if (bytes[0] == -49) {
            if (bytes[2] == 0) {

            } else {
                LogUtil.d("心跳异常");
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
