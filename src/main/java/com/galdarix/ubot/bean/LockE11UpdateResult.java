/*
 * Result of a lock upgrade command. Gson fills data, a response command, a lock response and an
 * app response. parseAppResponse then reads upgrade mode and fragment counts out of the app
 * response when it is a JSON object. The four int fields stay 0 until parseAppResponse has run and
 * found those keys, so callers must call it before the fragment getters.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LockE11UpdateResult extends BaseResult implements Serializable {
    private static final long serialVersionUID = 6921028193702919448L;

    /**
     * Filled only by parseAppResponse; a missing key reads 0 because optInt is used.
     */
    private int upgradeMode;
    private int fragmentSum;
    private int fragmentDataSize;
    private int fragmentSeqN;

    private DataBean data;

    /**
     * Gives "" when data is null, so parseAppResponse can call startsWith without a null check.
     */
    public String getAppResponse() {
        if (data != null) {
            return data.getAppResponse();
        }
        return "";
    }

    public String getCmd() {
        if (data != null) {
            return data.getCmd();
        }
        return "";
    }

    public DataBean getData() {
        return data;
    }

    public int getFragmentDataSize() {
        return fragmentDataSize;
    }

    public int getFragmentSeqN() {
        return fragmentSeqN;
    }

    public int getFragmentSum() {
        return fragmentSum;
    }

    /**
     * Gives "" only when data is null; with data present it passes through the stored value, which
     * may be null.
     */
    public String getLockResponse() {
        if (data != null) {
            return data.getLockResponse();
        }
        return "";
    }

    public int getUpgradeMode() {
        return upgradeMode;
    }

    /**
     * Only text starting with "{" is parsed; for example {"upgradeMode":1,"fragmentSum":8} sets
     * upgradeMode 1, fragmentSum 8 and leaves the other two at 0. A JSONException is swallowed and
     * leaves the fields as they were.
     */
    public void parseAppResponse() {
        String response = getAppResponse();
        if (response.startsWith("{")) {
            try {
                JSONObject jb = new JSONObject(response);
                upgradeMode = jb.optInt("upgradeMode");
                fragmentSum = jb.optInt("fragmentSum");
                fragmentDataSize = jb.optInt("fragmentDataSize");
                fragmentSeqN = jb.optInt("fragmentSeqN");
            } catch (JSONException e) {
            }
        }
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The Java field cmd is read from the JSON key "resposneCmd".
         */
        @SerializedName(value = "resposneCmd")
        private String cmd;
        private String lockResponse;
        /**
         * Typed as Object, so either a string or a nested JSON value can be stored; getAppResponse
         * hands back its toString text, or "" when null.
         */
        private Object appResponse;

        public DataBean() {}

        public String getAppResponse() {
            if (appResponse != null) {
                return appResponse.toString();
            }
            return "";
        }

        public String getCmd() {
            return cmd;
        }

        public String getLockResponse() {
            return lockResponse;
        }

        public void setAppResponse(Object appResponse) {
            this.appResponse = appResponse;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setLockResponse(String lockResponse) {
            this.lockResponse = lockResponse;
        }
    }
}
