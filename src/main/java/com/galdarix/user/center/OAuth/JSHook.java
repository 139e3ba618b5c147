/*
 * Serves as the JavaScript bridge for a login WebView: the page can close the hosting activity or
 * start WeChat authorization. wechatLogin stores the JavaScript function name the page passes in.
 * A later toHtml call runs that function with an object literal holding the WeChat token, the
 * openId, the client id and the redirect URI, each value escaped, so wechatLogin must run before
 * toHtml.
 */
package com.galdarix.user.center.OAuth;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class JSHook {

    private Context mContext;
    private WebView mWebview;
    private String callback;

    public JSHook(){

    }
    /**
     * Use this constructor for any instance the page calls into, because closeLogin and
     * cancelLogin cast mContext to Activity and the no-arg constructor leaves it null.
     */
    public JSHook(Context context, WebView mWebview){
        this.mContext = context;
        this.mWebview = mWebview;
    }

    @JavascriptInterface
    public void closeLogin() {
        ((Activity)mContext).finish();
    }

    @JavascriptInterface
    public void cancelLogin(){
        ((Activity)mContext).finish();
    }

    @JavascriptInterface
    public void wechatLogin(String qrCodeScaned){
        String qrCodeScanedFinal = qrCodeScaned;
        // Sends the auth request only if WeChat is installed and its supported API level is at
        // least the opensdk's Build.SDK_INT; otherwise it shows a toast and leaves callback
        // unchanged.
        if(UserCenterConfig.getInstance().getWxApi().isWXAppInstalled() && UserCenterConfig.getInstance().getWxApi().getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT){
            callback = qrCodeScanedFinal;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            UserCenterApi.getWxApi().sendReq(req);
        }else {
            Toast.makeText(mContext,"您尚未安装微信，请安装后重试",Toast.LENGTH_SHORT).show();
        }

    }

    public void toHtml(String wechatToken,String wechatOpenId,final JSCallback jsCallback){
        String param = "({'success':true,'wechatToken':'"+escapeJsString(wechatToken)+"','wechatOpenId':'"+escapeJsString(wechatOpenId)+"','providerId':'wechat','clientId':'"+escapeJsString(UserCenterConfig.getInstance().getClientId())+"','redirectUri':'"+escapeJsString(UserCenterConfig.getInstance().getRediredct_url())+"'})";
        // The stored name is prefixed as-is, so callback "onWx" yields the script
        // onWx({'success':true,...}).
        String callMethod = callback+param;
        // On API 18 and below the script runs through a javascript: URL, which returns no result,
        // so jsCallback fires only on the evaluateJavascript path.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2){
            mWebview.loadUrl("javascript:" + callMethod);
        }else {
            mWebview.evaluateJavascript(callMethod, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    jsCallback.onJsMethodReceive();
                }
            });
        }
    }
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c < 0x20 || c == '<' || c == '>'
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public interface JSCallback{

        void onJsMethodReceive();
    }

}
