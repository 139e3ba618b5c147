/*
 * Holds the outcome of parsing synced lock data: three int status flags plus separate lists of
 * fingerprint and password entries. The accessors only store and return references, so callers
 * share the same list objects.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

import java.util.List;

public class BLEDataParseResult {
    /**
     * No range is enforced on these ints; callers interpret their values.
     */
    public int isNeedSynchronized;//是否需要重新同步
    public int dataSourceStatus;//数据源状态
    public int isSynchronized;//是否同步
    /**
     * Both lists stay null until set.
     */
    public List<ParseDataEntity> fingers;//指纹
    public List<ParseDataEntity> passwords;//密码

    public int getDataSourceStatus() {
        return dataSourceStatus;
    }

    public List<ParseDataEntity> getFingers() {
        return fingers;
    }

    public int getIsNeedSynchronized() {
        return isNeedSynchronized;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public List<ParseDataEntity> getPasswords() {
        return passwords;
    }

    public void setDataSourceStatus(int dataSourceStatus) {
        this.dataSourceStatus = dataSourceStatus;
    }

    public void setFingers(List<ParseDataEntity> fingers) {
        this.fingers = fingers;
    }

    public void setIsNeedSynchronized(int isNeedSynchronized) {
        this.isNeedSynchronized = isNeedSynchronized;
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public void setPasswords(List<ParseDataEntity> passwords) {
        this.passwords = passwords;
    }
}
