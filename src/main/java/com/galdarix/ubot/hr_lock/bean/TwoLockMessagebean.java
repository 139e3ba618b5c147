/*
 * Gson data holder for a message response whose list holds TwoLockMsglistbean entries, under the
 * same keys MsgList and UserId as Messagebean.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TwoLockMessagebean {
    /**
     * Starts empty, so a missing MsgList key leaves an empty list instead of null.
     */
    @Expose
    @SerializedName("MsgList")
    private List<TwoLockMsglistbean> MsgList =new ArrayList<>();
    @Expose
    @SerializedName("UserId")
    private String userid;

    public List<TwoLockMsglistbean> getMsgList() {
        return MsgList;
    }
    public String getUserid(){
        return userid;
    }
    public void setMsgList(List<TwoLockMsglistbean> msglistbeans){
        this.MsgList=msglistbeans;
    }
    public void setUserid(String userid){
        this.userid=userid;
    }
}
