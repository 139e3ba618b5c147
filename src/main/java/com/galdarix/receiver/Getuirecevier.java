/*
 * Handles push SDK broadcasts by their integer "action" extra. For a pass-through message it sends
 * a receipt for the task and message ids through PushManager and, if a payload came, rebroadcasts
 * it as text inside this app. The client id, the online state and the tag-setting result are only
 * logged, with each tag result code mapped to a readable message.
 */
package com.galdarix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galdarix.ubot.utils.LogUtil;
import com.igexin.sdk.PushManager;

public class Getuirecevier extends BroadcastReceiver {

	/**
	 * The action that the payload rebroadcast carries.
	 */
	public static final String BROADCAST_ACTION = "com.czz.test.SENDBROADCAST";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// The receipt is sent before the payload check, so a message is acknowledged even when
			// it had no payload; the result is only logged.
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			LogUtil.d("第三方回执接口调用" + (result ? "成功" : "失败"));
			if (payload != null) {
				// The bytes are decoded with the platform's default charset.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "receiver payload : " + data);
				Intent it = new Intent("com.hmkcode.android.USER_ACTION");
				// This replaces the action given to the constructor, so the broadcast carries
				// BROADCAST_ACTION; setPackage keeps delivery inside this app.
				it.setAction(BROADCAST_ACTION);
				it.setPackage(context.getPackageName());
				it.putExtra("DATA", data);
				it.putExtra("messageid", messageid);
				context.sendBroadcast(it);
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			Log.d("GetuiSdkDemo", "online = " + cid);
			break;

		case 10007:
			boolean online = bundle.getBoolean("onlineState");
			Log.d("GetuiSdkDemo", "online = " + online);
			break;
		case 10009:
			String sn = bundle.getString("sn");
			String code = bundle.getString("code");

			// Fallback for codes the switch does not list: code "20003" picks the duplicate-tag
			// text, while "12345" keeps this one.
			String text = "设置标签失败, 未知异常";
			switch (Integer.valueOf(code)) {
			case 0:
				text = "设置标签成功";
				break;

			case 20001:
				text = "设置标签失败, tag数量过大, 最大不能超过200个";
				break;

			case 20002:
				text = "设置标签失败, 频率过快, 两次间隔应大于1s";
				break;

			case 20003:
				text = "设置标签失败, 标签重复";
				break;

			case 20004:
				text = "设置标签失败, 服务未初始化成功";
				break;

			case 20005:
				text = "设置标签失败, 未知异常";
				break;

			case 20006:
				text = "设置标签失败, tag 为空";
				break;

			case 20008:
				text = "还未登陆成功";
				break;

			case 20009:
				text = "该应用已经在黑名单中,请联系售后支持!";
				break;

			case 20010:
				text = "已存 tag 超过限制";
				break;

			default:
				break;
			}

			Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = "
					+ code);
			Log.d("GetuiSdkDemo", "settag result sn = " + text);
			break;

		default:
			break;
		}
	}

	public void notify11() {
	}

}
