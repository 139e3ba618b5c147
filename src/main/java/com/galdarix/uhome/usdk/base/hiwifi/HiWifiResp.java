/*
 * Holds a two-level reply status: a top-level code and msg, plus app_code, app_msg and app_data
 * for the application layer, each field bound to its JSON key through @JsonKey. It has plain
 * getters, setters and a toString that prints all five fields.
 */
package com.galdarix.uhome.usdk.base.hiwifi;

import com.galdarix.library.json.annotation.JsonKey;

public class HiWifiResp {

    @JsonKey(name = "code")
    private int code;

    @JsonKey(name = "msg")
    private String msg;

    @JsonKey(name = "app_code")
    private int appCode;

    @JsonKey(name = "app_msg")
    private String appMsg;
    
    /**
     * The application payload stays a raw String, so a caller needing structured data must parse
     * it separately.
     */
    @JsonKey(name = "app_data")
    private String appData;
    
    public int getAppCode() {
        return appCode;
    }

    public String getAppData() {
        return appData;
    }
    
    public String getAppMsg() {
        return appMsg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public void setAppMsg(String appMsg) {
        this.appMsg = appMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Strings are printed unquoted, so a null field shows as the word null.
     */
    @Override
	public String toString() {
		return "HiWifiResp{" +
				"code=" + code +
				", msg=" + msg +
				", appCode=" + appCode +
				", appMsg=" + appMsg +
				", appData=" + appData +
				'}';
	}
}
