/*
 * Gson mapping of one user's smart-lock data: a user id plus four lists (lock configs, group
 * entries, detectors, and five-or-old lock entries). Every field is marked @Expose, so each is
 * kept even when Gson is built to skip unexposed fields. The getters and setters hand the lists
 * over as they are, with no null checks.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.hr_lock.bean.Detector;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.hr_lock.bean.SmartLockConfigsBean;

import java.util.List;

public class SmartLockInfoBean  {

    /**
     * The JSON key is "UserId" with a capital U, matching the field name.
     */
    @Expose
    @SerializedName("UserId")
    private String UserId;

    @Expose
    @SerializedName("SmartLockConfigs")
    private List<SmartLockConfigsBean> SmartLockConfigs;

    /**
     * Serialized under "haierlocktwo", but the code reaches it only through setGroupbean and
     * getGroupbean, so searching for the key name alone won't find these accessors.
     */
    @Expose
    @SerializedName("haierlocktwo")
    private List<Groupbean> haierlocktwo;

    @Expose
    @SerializedName("detectors")
    private List<Detector> detectors;
    @Expose
    @SerializedName("lockfiveandoldlocks")
    private List<Lockfiveorold> lockfiveandoldlocks;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public List<SmartLockConfigsBean> getSmartLockConfigs() {
        return SmartLockConfigs;
    }

    public void setSmartLockConfigs(List<SmartLockConfigsBean> SmartLockConfigs) {
        this.SmartLockConfigs = SmartLockConfigs;
    }

    public void setGroupbean(List<Groupbean> haierlocktwo) {
        this.haierlocktwo = haierlocktwo;
    }

    public List<Groupbean> getGroupbean() {
        return haierlocktwo;
    }

    public void setDetectors(List<Detector> detectors) {
        this.detectors = detectors;
    }

    public List<Detector> getDetectors() {
        return detectors;
    }
    public void setLockfiveandoldlocks(List<Lockfiveorold> lockfiveandoldlocks) {
        this.lockfiveandoldlocks = lockfiveandoldlocks;
    }

    public List<Lockfiveorold> getLockfiveandoldlocks() {
        return lockfiveandoldlocks;
    }
}
