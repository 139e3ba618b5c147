/*
 * Maps one lock's authorization record from JSON with Gson, where the "Mac" and "ActiveReporting"
 * keys feed differently named fields. AuthActivity picks the record whose MAC and locknum match
 * the selected device. It then lists each name in groups together with the Members whose
 * membergroup equals that name.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Groupbean {

    @SerializedName("locknum")
    @Expose
    private String locknum;

    /**
     * Compared with the selected device's MAC, together with locknum, when AuthActivity searches
     * for this lock's record.
     */
    @SerializedName("Mac")
    @Expose
    private String lockMac;

    @SerializedName("lockname")
    @Expose
    private String lockname;

    @SerializedName("ActiveReporting")
    @Expose
    private String activeReporting;

    /**
     * Both lists start empty, and the getters hand out these same list objects, so callers that
     * add to them change the record itself.
     */
    @SerializedName("groups")
    @Expose
    private List<String> groups=new ArrayList<String>();

    @SerializedName("members")
    @Expose
    private List<Member> members=new ArrayList<Member>();

    public String getLocknum() {
        return locknum;
    }

    public void setLocknum(String locknum) {
        this.locknum = locknum;
    }

    public String getlockMac() { return lockMac; }

    public void setLockMac(String lockMac) { this.lockMac = lockMac; }

    public String getLockname() {
        return lockname;
    }

    public void setLockname(String lockname) {
        this.lockname = lockname;
    }

    public String getActiveReporting() {
        return activeReporting;
    }

    public void setActiveReporting(String activeReporting) {
        this.activeReporting = activeReporting;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }


}
