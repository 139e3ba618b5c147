/*
 * Handles callbacks from the Getui push SDK; every callback except message data only logs its
 * arguments. For message data it first reports receipt back to Getui, then decodes the payload as
 * text and rebroadcasts it inside this app's package. Payloads containing the marker text are
 * parsed as JSON. Their customMsg object is attached as "sipInfo", and the app is launched or
 * brought forward. A background MyRunnable then waits until MainActivity exists and the SIP core
 * has a default proxy before broadcasting. Any other payload is broadcast at once.
 */
package com.galdarix.ubot.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiIntentPushService extends GTIntentService
{

	/**
	 * Maps each push task id to the customMsg JSON text of its payload; a repeated task id
	 * overwrites the earlier entry.
	 */
	private Map<String, String> taskCustomMsgs = new HashMap<>();
	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage)
	{
		Log.d("GetuiIntentPushService", "onNotificationMessageArrived() called with: context = [" + context + "], gtNotificationMessage = [" + gtNotificationMessage + "]");
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage)
	{
		Log.d("GetuiIntentPushService", "onNotificationMessageClicked() called with: context = [" + context + "], gtNotificationMessage = [" + gtNotificationMessage + "]");
	}

	@Override
	public void onReceiveClientId(Context context, String s)
	{
		Log.d("GetuiIntentPushService", "onReceiveClientId() called with: context = [" + context + "], s = [" + s + "]");
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage)
	{
		Log.d("GetuiIntentPushService", "onReceiveCommandResult() called with: context = [" + context + "], gtCmdMessage = [" + gtCmdMessage + "]");
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage)
	{
		Log.d("GetuiIntentPushService", "onReceiveMessageData() called with: context = [" + context + "], gtTransmitMessage = [" + gtTransmitMessage + "]");
		byte[] payload = gtTransmitMessage.getPayload();
		String taskId = gtTransmitMessage.getTaskId();//PushManager.getInstance().sendFeedbackMessage()的第二个参数
		String messageId = gtTransmitMessage.getMessageId();// PushManager.getInstance().sendFeedbackMessage()的第三个参数

		// Reports receipt using the task and message ids. The boolean result is only logged and
		// does not change how the payload is handled.
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
		LogUtil.d("第三方回执接口调用" + (result ? "成功" : "失败"));

		if (payload != null)
		{
			// Decodes the bytes with the platform default charset.
			String data = new String(payload);
			Log.d("GetuiIntentPushService", "onReceiveMessageData: payload data=" + data);
			Intent intent = new Intent("com.hmkcode.android.USER_ACTION");
			// This replaces the action passed to the constructor, so receivers must filter on this
			// second action; setPackage limits delivery to this app.
			intent.setAction("com.czz.test.SENDBROADCAST");
			intent.setPackage(context.getPackageName());
			// 内容和data对应
			intent.putExtra("DATA", data);
			intent.putExtra("messageid", messageId);
			//非呼叫信息走普通广播接收流程跟设备相关
			if (data.contains("别墅门口机"))
			{
				//自定义数据
				try
				{
					// If the text is not JSON or has no customMsg object, the JSONException is
					// caught below and no broadcast is sent for this message.
					JSONObject jsonObject = new JSONObject(data);
					String msg = jsonObject.optString("msg");
					JSONObject customMsg = jsonObject.getJSONObject("customMsg");
					taskCustomMsgs.put(taskId, customMsg.toString());
					intent.putExtra("sipInfo", customMsg.toString());
					// A state of 0 launches the app and 2 brings it forward; any other value
					// leaves the app as it is.
					int process = ActivityManagerUtils.getAppRunningState(this);
					if (process == 0)
					{
						//启动App
						ActivityManagerUtils.launchApp(this);
					}
					else if (process == 2)
					{
						//切换app到前台
						ActivityManagerUtils.bringAppToFront(this);
					}
					// The broadcast is deferred to a thread because the receiver needs
					// MainActivity and a registered SIP account, which may not exist yet after a
					// launch.
					MyRunnable runnable = new MyRunnable(context, intent);
					new Thread(runnable).start();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean b)
	{
		Log.d("GetuiIntentPushService", "onReceiveOnlineState() called with: context = [" + context + "], b = [" + b + "]");
	}

	@Override
	public void onReceiveServicePid(Context context, int i)
	{
		Log.d("GetuiIntentPushService", "onReceiveServicePid() called with: context = [" + context + "], i = [" + i + "]");
	}

	/**
	 * Polls up to 20 times with a 3000 ms sleep after each scan, so it gives up silently after
	 * about 60 s. The intent is sent at most once.
	 */
	class MyRunnable implements Runnable
	{

		Context context;
		Intent intent;

		public MyRunnable(Context context, Intent intent)
		{
			this.context = context;
			this.intent = intent;
		}

		@Override
		public void run()
		{
			// Fetched once; each pass scans this same list object.
			List<Activity> activities = ((BaseApplication) BaseApplication.getContext()).getActivityList();

			int i = 0;
			while (i < 20)
			{
				boolean has = false;
				try
				{
					int position = 0;
					while (position < activities.size())
					{
						// Matches on simple class name only. isRunning is checked before getCore,
						// which would fail with no service instance.
						if (activities.get(position).getClass().getSimpleName().equals(MainActivity.class.getSimpleName())
								&& LinphoneService.isRunning() && LinphoneService.getCore().getDefaultProxyConfig() != null)
						{
							has = true;
							context.sendBroadcast(intent);
							break;
						}

						++position;
					}
					// The sleep also runs after a successful send, so the thread ends about 3 s
					// after broadcasting.
					Thread.sleep(3000);
				}
				catch (InterruptedException e)
				{
				}
				// An interrupt is swallowed and still counts as a failed attempt unless the send
				// already happened.
				if (!has)
				{
					i++;
				}
				else
				{
					break;
				}
			}
		}
	}
}
