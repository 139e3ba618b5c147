/*
 * Starts a scan-code login and later sends its outcome back to the caller. scanLogin checks the
 * token and the URL, keeps the caller's callback and opens WebViewContainerActivity with the URL
 * and token. setScanResult then delivers either a result or a retry request to that kept callback.
 */
package com.galdarix.user.center.code;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.exception.UserCenterException;
import com.galdarix.user.center.webview.WebViewContainerActivity;

public class UserCenterLoginService {
	private static UserCenterLoginService instance = null;
	
	private UserCenterLoginResult loginResult;
	

	public static UserCenterLoginService getInstance() {
		if (instance == null) {
			instance = new UserCenterLoginService();
		}
		return instance;
	}
	
   public Boolean scanLogin(Context context,String url,String token,UserCenterLoginResult loginResult) throws UserCenterException{
	   
	   if(Strings.isNullOrEmpty(token)){
		   throw new UserCenterException("Access Token is empty, user may not login");
	   }
	   
	   // Only URLs that contain the configured keyword are handled. Any other URL, or an empty
	   // one, returns false without storing the callback or opening a page.
	   if(!Strings.isNullOrEmpty(url) && url.contains(UserCenterConfig.getInstance().getScanLoginKeyword())){
		   this.loginResult = loginResult;
		   
		   Intent loginIntent = new Intent(context, WebViewContainerActivity.class);
		   loginIntent.putExtra("url", url);
		   loginIntent.putExtra("accessToken", token);
		   context.startActivity(loginIntent);
		   return true;
	   }
	   
	   return false;
   }
    
    public void setScanResult(Boolean result,String msg,Boolean retry){
    	
    	// Results that arrive before any accepted scanLogin are dropped, because no callback has
    	// been stored yet.
    	if(loginResult!=null){
    		if(retry){
    			loginResult.retryScanCode();
    		}else{
    		    loginResult.onResult(result, msg);
    		}
    	}
    	
    }
	
	
	
}
