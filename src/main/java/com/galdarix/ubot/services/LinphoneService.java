/*
 * Hosts a single Linphone Core inside a started service and exposes it through a static instance.
 * onCreate configures factory logging and copies the config resources. It then creates the core
 * with a listener. The first onStartCommand publishes the instance, starts the core and drives
 * core.iterate every 20 ms on the handler thread. The listener wakes the screen and opens the ring
 * screen for incoming calls. It rejects calls arriving within 3 s of the last release and answers
 * an "ISONLINE" chat message with "ONLINE". onDestroy detaches the listener and stops the core.
 */
package com.galdarix.ubot.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.DoorPhoneRingActivity;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Call;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.LogCollectionState;
import org.linphone.mediastream.Version;

public class LinphoneService extends Service
{
	/**
	 * Set in onStartCommand, not onCreate, so isRunning stays false between creation and first
	 * start; cleared in onDestroy.
	 */
	private static LinphoneService instance;

	private Core core;
	private CoreListenerStub listener;
	private Timer timer;
	private Handler handler;
	/**
	 * Starts at 0, so the first incoming call is never rejected by the 3 s rule.
	 */
	private long lastReleasedAt;

	/**
	 * Valid only while isRunning is true; with no instance this throws NullPointerException.
	 */
	public static Core getCore()
	{
		return instance.core;
	}

	public static LinphoneService getInstance()
	{
		return instance;
	}

	public static boolean isRunning()
	{
		return instance != null;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		String basePath = getFilesDir().getAbsolutePath();
		Factory.instance().setLogCollectionPath(basePath);
		Factory.instance().enableLogCollection(LogCollectionState.Disabled);
		Factory.instance().setDebugMode(false, getString(R.string.app_name));

		LogUtil.i(" ==== Device information dump ====");
		logDeviceInfo();
		logAppVersion();
		// Bound to the thread that runs onCreate, which for a service is the main thread, so
		// core.iterate runs there.
		handler = new Handler();
		listener = new CoreListenerStub()
		{
			@Override
			public void onCallStateChanged(Core core, Call call, Call.State state, String message)
			{
				LogUtil.e("状态" + state + "     " + message + "    Call=" + call.getRemoteContact());
				if (state == Call.State.IncomingReceived)
				{
					// A call arriving shortly after the previous one was released is rejected
					if (System.currentTimeMillis() - lastReleasedAt < 3000)
					{

						// Example: released at 10000 ms and a new call at 12500 ms gives 2500 <
						// 3000, so the call is terminated.
						call.terminate();
					}
					else
					{
						wakeScreen(getApplicationContext());
						Intent intent = new Intent(LinphoneService.this, DoorPhoneRingActivity.class);
						// NEW_TASK is needed because the activity is started from a service
						// context.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
				else if (state == Call.State.Released)
				{
					lastReleasedAt = System.currentTimeMillis();
				}
			}

			@Override
			public void onMessageReceived(Core core, ChatRoom room, ChatMessage message)
			{
				super.onMessageReceived(core, room, message);
				LogUtil.e("onMessageReceived     " + message.getTextContent());
				// While a call is ringing, connected or streaming, chat messages get no reply and
				// do not bring the app forward; other call states do not block.
				Call currentCall = core.getCurrentCall();
				if (currentCall != null)
				{
					if (currentCall.getState() == Call.State.IncomingReceived ||
							currentCall.getState() == Call.State.Connected ||
							currentCall.getState() == Call.State.StreamsRunning)
					{
						return;
					}
				}

				// Only the exact text "ISONLINE" triggers a reply, sent back in the same chat
				// room.
				if (message.getTextContent().equals("ISONLINE"))
				{
					LogUtil.e("切换app到前台2");
					ActivityManagerUtils.bringAppToFront(LinphoneService.this);
					ChatMessage onlineMessage = room.createMessage("ONLINE");
					onlineMessage.send();
				}
			}

			@Override
			public void onMessageSent(Core core, ChatRoom room, ChatMessage message)
			{
				super.onMessageSent(core, room, message);
				LogUtil.e("onMessageSent     " + message.getTextContent());
			}
		};
		try
		{
			// The default config is copied only if missing, so changes saved in .linphonerc
			// persist. The factory config is overwritten on every create. Both land in the files
			// dir that createCore reads.
			copyRawIfMissing(R.raw.linphonerc_default, basePath + "/.linphonerc");
			copyRawResource(R.raw.linphonerc_factory, "linphonerc");
		}
		catch (IOException e)
		{
			LogUtil.e(e.getMessage());
		}

		// LC (Linphone Core)
		core = Factory.instance().createCore(basePath + "/.linphonerc", basePath + "/linphonerc", this);
		// ensureUserCertsDir needs core to exist, so it must stay after createCore.
		core.addListener(listener);
		ensureUserCertsDir();
	}

	@Override
	public void onDestroy()
	{
		// The listener is removed before stopping so no callbacks fire during shutdown. Nulling
		// core makes any iterate already posted skip at the null check.
		core.removeListener(listener);
		timer.cancel();
		core.stop();
		core = null;

		instance = null;

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		// Repeated start commands return early, so the core is started and the timer scheduled
		// only once.
		if (instance != null)
		{
			return START_STICKY;
		}
		instance = this;
		core.start();

		TimerTask lTask = new TimerTask()
		{
			@Override
			public void run()
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (core != null)
						{
							core.iterate();
						}
					}
				});
			}
		};
		/*Last parameter is the time between two scheduler calls.*/
		timer = new Timer("Linphone scheduler");
		// Zero delay and a 20 ms period mean about 50 iterations per second. The timer thread only
		// posts to the handler.
		timer.schedule(lTask, 0, 20);

		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		// Stops the service when the app's task is removed, which triggers onDestroy.
		stopSelf();
		super.onTaskRemoved(rootIntent);
	}


	private void logDeviceInfo()
	{
		StringBuilder info = new StringBuilder();
		info.append("DEVICE=").append(Build.DEVICE).append("\n");
		info.append("MODEL=").append(Build.MODEL).append("\n");
		info.append("MANUFACTURER=").append(Build.MANUFACTURER).append("\n");
		info.append("SDK=").append(Build.VERSION.SDK_INT).append("\n");
		info.append("Supported ABIs=");
		for (String abi : Version.getCpuAbis())
		{
			info.append(abi).append(", ");
		}
		info.append("\n");
		LogUtil.i(info.toString());
	}

	private void logAppVersion()
	{
		PackageInfo pInfo = null;
		try
		{
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			LogUtil.e(e.getMessage());
		}
		if (pInfo != null)
		{
			LogUtil.d("[Service] Linphone version is ", pInfo.versionName + " (" + pInfo.versionCode + ")");
		}
		else
		{
			LogUtil.i("[Service] Linphone version is unknown");
		}
	}

	/**
	 * Create user certificates dir if don't exist
	 */
	private void ensureUserCertsDir()
	{
		// mkdir creates only the last path segment. On failure it logs, and the path is still
		// given to the core.
		String userCerts = getFilesDir().getAbsolutePath() + "/user-certs";
		File f = new File(userCerts);
		if (!f.exists())
		{
			if (!f.mkdir())
			{
				LogUtil.e(userCerts + " can't be created.");
			}
		}
		core.setUserCertificatesPath(userCerts);
	}

	private void copyRawResource(int id, String target) throws IOException
	{
		// MODE_PRIVATE truncates any existing file, so each copy fully replaces the target.
		FileOutputStream lOutputStream = openFileOutput(target, Context.MODE_PRIVATE);
		InputStream lInputStream = getResources().openRawResource(id);
		int readByte;
		byte[] buff = new byte[8048];
		while ((readByte = lInputStream.read(buff)) != -1)
		{
			lOutputStream.write(buff, 0, readByte);
		}
		lOutputStream.flush();
		lOutputStream.close();
		lInputStream.close();
	}

	private void copyRawIfMissing(int id, String target) throws IOException
	{
		File f = new File(target);
		if (!f.exists())
		{
			// Passes only the file name because openFileOutput writes into the files dir, matching
			// the checked path.
			copyRawResource(id, f.getName());
		}
	}

	/**
	 * Disables the keyguard and wakes the screen. Acquiring with ACQUIRE_CAUSES_WAKEUP turns the
	 * screen on, and the immediate release means the screen then follows its normal timeout.
	 */
	public void wakeScreen(Context context)
	{
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
		kl.disableKeyguard();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "uBot:bright");
		wl.acquire();
		wl.release();
	}

}
