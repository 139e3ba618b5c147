/*
 * Receives the user-center authorization result and exchanges its code for an access token. It
 * then starts two independent requests with that token: one reads the phone number from the user
 * info and stores it, the other logs in to the cloud API. When that login succeeds, the returned
 * access token and open id are stored and MainActivity opens after a one-second delay. An
 * authorization error broadcasts a type code for three known messages. The activity finishes once
 * the token step or the error handling ends.
 */
package com.galdarix.ubot.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialog;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.UserNewLoginToTokenBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.UserNewLoginToTokenBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.upcloud.exception.UpCloudParameterException;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.user.center.OAuth.IHAPIEventHanlder;
import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.model.modelbase.SendAuth;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.galdarix.user.center.openapi.handler.UserInfoCallHandler;

/**
 * UserCenter SDK 请求回调处理
 * 
 */
public class AuthEntryActivity extends Activity implements IHAPIEventHanlder {
	
	/**处理login失败用*/
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
	
	/**
	 * The SDK reads the launching intent and reports the result back through onResp on this
	 * activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserCenterApi.handlerIntent(getIntent(), this);
	}

	@Override
	public void onResp(SendAuth.Resp resp) {
	   	// Error code 0 is the only success case; the code it carries is good for one token
	   	// exchange here.
	   	if (resp.getErrorCode() == 0)	{
	    		LogUtil.d("授权码0");
	    		UserCenterApi.getAccessToken(resp.getCode(), new ClientTokenCallHandler() {
					
					@Override
					public void onSuccess(AccessToken token) {
						LogUtil.d("授权码");
						// loadLogin only starts asynchronous requests; their callbacks arrive
						// after the finish() on the next line.
						loadLogin(token.getAccess_token());
						finish();
					}
					
					@Override
					public void onFailed(BaseError error) {
						LogUtil.d("授权码fail");
						finish();
					}
				});
	    	}else{
	    		// The message is matched by exact string equality, so any other wording (or added
	    		// detail) broadcasts nothing but still finishes the activity.
	    		String errorMsg = resp.getErrorMsg();
	    		LogUtil.d("授权码","errorMsg="+errorMsg);
	    		/**以下3种情况算作失败*/
	    		if(errorMsg.equals("User authorization failed (user_cancelled)")){//用户取消
	    			send_login_message(1);
	    		}else if (errorMsg.equals("User authorization failed (net::ERR_INTERNET_DISCONNECTED)")){//无网
	    			send_login_message(2);
	    		}else if (errorMsg.equals("User authorization failed (timeout)")){//超时
					send_login_message(3);
	    		}
	    		finish();
    		}
	}
		    
	 	// 延迟跳转到主页面
	private void GotoMainActivity(){
		// The Handler binds to the calling thread's looper, so the delayed task runs on that
		// thread after 1000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//清除之前的界面
				BaseApplication.getUsdkUtil().delete(BaseApplication.getUsdkUtil().newloginactivityList);
				
				// Earlier login screens held in newloginactivityList are removed first, so going
				// back from MainActivity does not return to them.
				Intent intent = new Intent();
				intent.setClass(AuthEntryActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, 1000);
	}
	
	/**用户登录异常发送广播
	 *  1：用户取消了授权
	 *  2：未联网
	 *  3：超时
	 */
	public void send_login_message(int type){
		// Receivers filter on the Login_Error action and read the int extra "type" (1, 2 or 3 as
		// listed above).
		Intent mIntent = new Intent(usdkUtil.Login_Error);
		mIntent.putExtra("type", type);
		sendBroadcast(mIntent);
	}
	
	/*
	 * sdk加载完之前的dialog
	 */
	public void ShowDialog(String title){
		// The negative button's listener is empty; only the positive button acts.
		new AlertDialog(this).builder().setTitle("提示")
		.setMsg(title)
		.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// System.exit runs in the stop callback whatever result code comes back, so the
				// process ends even if stopping the SDK reports an error.
				uSDKManager.getSingleInstance().stopSDK(
						new IuSDKCallback() {
							@Override
							public void onCallback(uSDKErrorConst result) {
								System.exit(0);
							}
						});

			}
		}).show();
	}
	
	private void loadLogin(String token){
		UserCenterApi.getUserInfo(new UserInfoCallHandler() {
			@Override
			public void onSuccess(String userinfo) {
				// Slices the raw response text, with no JSON parsing. Offset 15 skips the 12
				// characters of phone_number plus the three characters quote, colon, quote. Minus
				// 3 backs over quote, comma, quote before phone_number_verified. Example:
				// "phone_number":"5551","phone_number_verified" gives start 1, 1+15=16, end 23,
				// 23-3=20, substring(16,20)="5551".
				int phoneStart = userinfo.indexOf("phone_number");
				int phoneEnd = userinfo.indexOf("phone_number_verified");
				// Returns when either key is missing or the range would be inverted; equal bounds
				// still pass and store an empty string.
				if (phoneStart < 0 || phoneEnd < 0 || phoneStart + 15 > phoneEnd - 3) {
					return;
				}
				String phonenum = userinfo.substring(phoneStart+15 , phoneEnd-3);
				SharedPreferenceUtil.setSharedStringData(BaseApplication.getContext(),"phone_num",phonenum);
				LogUtil.d("用户手机号---"+phonenum);
			}
			
			@Override
			public void onFailed(BaseError error) {
			}
		});
		
		UsdkUtil usk_tmp = BaseApplication.getUsdkUtil();
		// Without an API manager the token login is skipped silently, so no token is stored and
		// MainActivity is not opened.
		if(usk_tmp.mOpenApiManager != null){

			UserNewLoginToTokenBeanReq request=new UserNewLoginToTokenBeanReq(token);

			UpCloudResponseCallback<UserNewLoginToTokenBeanResp> responseCallback = new UpCloudResponseCallback<UserNewLoginToTokenBeanResp>() {

				@Override
				public void onFailure(Throwable throwable) {
					LogUtil.d("登录失败了---"+throwable.getStackTrace());
					Toast.makeText(AuthEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(UserNewLoginToTokenBeanResp userNewLoginToTokenBeanResp) {
				//登录成功之后保存accessToken到本地
				LogUtil.d("登录成功了。。。。。。。。。。。。");
				// Both values are written before navigation, so MainActivity can read them under
				// these keys.
				PreferencesUtils.putString(BaseApplication.getContext(), "accessToken_lgsus", userNewLoginToTokenBeanResp.accessToken);
				PreferencesUtils.putString(BaseApplication.getContext(), "openid_lgsus", userNewLoginToTokenBeanResp.openId);

				LogUtil.d("login_checklogin_checklogin");
				LogUtil.d("login_checklogin_checklogin" + userNewLoginToTokenBeanResp.openId);

				GotoMainActivity();
			}
	};
	
	try {
		/**
		 * 请求登录接口
		 */
		usk_tmp.mOpenApiManager.userNewLogintogetToken(token, responseCallback);
			} catch (UpCloudParameterException e) {
				// A parameter error is only printed: no toast, no stored token, no navigation.
				e.printStackTrace();
			}
		}
    }
}
