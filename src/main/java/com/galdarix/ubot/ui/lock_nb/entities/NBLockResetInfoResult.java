/*
 * Extends BaseResult with an optional data block holding an int reset status, which getResetStatus
 * turns into a boolean.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import com.galdarix.ubot.bean.BaseResult;

import java.io.Serializable;

public class NBLockResetInfoResult extends BaseResult implements Serializable {
    private static final long serialVersionUID = 4244457667341536348L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * True only when data is present and resetStatus is exactly 1. Null data, 0, 2 or any other
     * value gives false.
     */
    public boolean getResetStatus() {
        return null != data && (data.getResetStatus() == 1);
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An absent value stays 0, which the outer check reads as false.
         */
        private int resetStatus;

        public int getResetStatus() {
            return resetStatus;
        }

        public void setResetStatus(int resetStatus) {
            this.resetStatus = resetStatus;
        }
    }
}
