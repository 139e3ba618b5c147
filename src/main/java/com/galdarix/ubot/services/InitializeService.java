/*
 * Runs intents one at a time on the IntentService worker thread. The "syncDeviceToUhome" action
 * reads the APP_ID and APP_KEY manifest meta-data and opens a user bind time window of 30 through
 * the uSDK Binding singleton. Once the window opens, it converts the intent's "device" list into
 * DeviceBindInfo entries and posts them through ConnectService. "ApplicationInit" and unknown
 * actions do nothing.
 */
package com.galdarix.ubot.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.DeviceBindInfoListBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.base.api.ICallback;
import com.galdarix.uhome.usdk.base.api.uSDKError;
import com.galdarix.uhome.usdk.bind.Binding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InitializeService extends IntentService
{

	public InitializeService()
	{
		super("InitService");
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent)
	{

		if (intent != null)
		{
			String action = intent.getAction();
			// Switching on a null String throws NullPointerException, so callers must set an
			// action.
			switch (action)
			{
				case "syncDeviceToUhome":
				{
					try
					{
						// A missing package name is swallowed without logging. Manifest meta-data
						// must exist or metaData is null.
						ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
						String appId = info.metaData.getString("APP_ID");
						String appSecret = info.metaData.getString("APP_KEY");
						// The device list is read from the intent only after the window opens, in
						// the async success callback, possibly after onHandleIntent has returned.
						Binding.getSingleInstance().openUserBindTimeWindow(appId, appSecret, 30, new ICallback<Void>()
						{
							@Override
							public void onSuccess(Void aVoid)
							{
								// Expects a serializable ArrayList of RoomDeviceInfo under
								// "device"; a missing extra yields null, which syncDevices
								// ignores.
								ArrayList<RoomDeviceInfo> deviceInfos = (ArrayList<RoomDeviceInfo>) intent.getSerializableExtra("device");
								syncDevices(deviceInfos);
							}

							@Override
							public void onFailure(uSDKError uSDKError)
							{
								LogUtil.e("开启窗口期失败了," + uSDKError.toString());
							}
						});
					}
					catch (PackageManager.NameNotFoundException e)
					{
					}
					break;
				}
				case "ApplicationInit":
				{
					break;
				}
			}
		}
	}

	/**
	 * Builds one DeviceBindInfo per device from its MAC, name and type id, keeping list order. An
	 * empty list is still sent. Success and failure are only logged.
	 */
	private void syncDevices(ArrayList<RoomDeviceInfo> deviceInfos)
	{
		if (deviceInfos == null)
		{
			return;
		}
		DeviceBindInfoListBean bindInfoListBean = new DeviceBindInfoListBean();
		List<DeviceBindInfo> list = new ArrayList<>();
		for (int i = 0; i < deviceInfos.size(); i++)
		{
			RoomDeviceInfo deviceInfo = deviceInfos.get(i);
			list.add(new DeviceBindInfo(deviceInfo.getDeviceMac(), deviceInfo.getDeviceName(), deviceInfo.getDeviceTypeid()));
		}
		bindInfoListBean.setDeviceBindInfos(list);
		ConnectService.getInstance().bindDeviceList(bindInfoListBean, new BaseCallBack()
		{
			@Override
			public void onSuccess(Object o)
			{
				LogUtil.d("sync device success");
			}

			@Override
			public void onFailure(int code, IOException e)
			{
				LogUtil.d("sync device failed " + code);
			}
		});
	}
}
