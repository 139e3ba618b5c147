/*
 * Wraps the do-not-disturb settings in the common response. The data payload holds a disturbInfo
 * object with the status flag and the start and end times.
 */
package com.galdarix.ubot.bean;

/**
 * 消息免打扰设置：status "0" 关闭、"1" 打开，起止时间为 HH:mm。
 */
public class MessageDisturbBean extends BaseDataResult<MessageDisturbBean.DataBean> {

    /**
     * The data payload, holding only the disturbInfo object.
     */
    public static class DataBean {
        private DisturbInfoBean disturbInfo;

        public DisturbInfoBean getDisturbInfo() {
            return disturbInfo;
        }
    }

    /**
     * The status is a string flag, and the start and end times are strings, not parsed time
     * values.
     */
    public static class DisturbInfoBean {
        private String status;
        private String startTime;
        private String endTime;

        public String getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
