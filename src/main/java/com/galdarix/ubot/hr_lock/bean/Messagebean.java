/*
 * Gson data holder for a message response: a user id under key UserId and a list of Msglistbean
 * entries under key MsgList.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Messagebean {
    /**
     * Starts as an empty list, so a missing MsgList key leaves it empty rather than null.
     */
    @Expose
    @SerializedName("MsgList")
    private List<Msglistbean> MsgList =new ArrayList<>();
    @Expose
    @SerializedName("UserId")
    private String userid;

    public List<Msglistbean> getMsgList() {
        return MsgList;
    }
    public String getUserid(){
        return userid;
    }
    public void setMsgList(List<Msglistbean> msglistbeans){
        this.MsgList=msglistbeans;
    }
    public void setUserid(String userid){
        this.userid=userid;
    }
}
