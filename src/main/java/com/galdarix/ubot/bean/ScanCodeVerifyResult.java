/*
 * Holds the verified code's data, with only the probation value as a string.
 */
package com.galdarix.ubot.bean;

/**
 * 设备二维码校验结果，data 中的 probation 为试用期。
 */
public class ScanCodeVerifyResult extends BaseDataResult<ScanCodeVerifyResult.DataBean> {

    public static class DataBean {
        private String probation;

        public String getProbation() {
            return probation;
        }
    }
}
