/*
 * Gson data holder for one message, keeping every value, including the timestamp, as a string read
 * from a short JSON key.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Msglistbean {
    /**
     * JSON keys differ from field names: context, id, mac, tel, type, val, url, timestamp and name
     * fill messagecontext, messageid, messagemac, messagetel, messagetype, messageval, photourl,
     * timestamp and titlename.
     */
    @Expose
    @SerializedName("context")
    private String messagecontext;
    @Expose
    @SerializedName("id")
    private String messageid;
    @Expose
    @SerializedName("mac")
    private String messagemac;
    @Expose
    @SerializedName("tel")
    private String messagetel;
    @Expose
    @SerializedName("type")
    private String messagetype;
    @Expose
    @SerializedName("val")
    private String messageval;
    @Expose
    @SerializedName("url")
    private String photourl;
    /**
     * The timestamp stays in whatever text form the JSON carries; any date handling is left to the
     * caller.
     */
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("name")
    private String titlename;


    /**
     * TwoLockMsglistbean offers the same getter names over different JSON keys, so both message
     * formats are read through an identical set of accessors.
     */
    public String getMessagecontext() {
        return messagecontext;
    }

    public String getMessageid() {
        return messageid;
    }
    public String getMessagemac() {
        return messagemac;
    }

    public String getMessagetel(){
        return messagetel;
    }


    public String getMessagetype(){
        return messagetype;
    }
    public String getMessageval(){
        return messageval;
    }
    public String getPhotourl(){
        return photourl;
    }
    public String getTimestamp(){
        return timestamp;
    }
    public String getTitlename(){
        return titlename;
    }
    public void setMessagecontext(String context){
        this.messagecontext=context;
    }
    public void setMessageid(String id){
        this.messageid=id;
    }
    public void setMessagemac(String mac){
        this.messagemac=mac;
    }
    public void setMessagetel(String tel){
       this.messagetel=tel;
    }

    public void setMessagetype(String type){
       this.messagetype=type;
    }
    public void setMessageval(String val){
        this.messageval=val;
    }

    public void setPhotourl(String photourl){
        this.photourl=photourl;
    }
    public void setTimestamp(String timestamp){
       this.timestamp=timestamp;
    }
    public void setTitlename(String name){
        this.titlename=name;
    }
}
