/*
 * Gson data holder for one message in a second JSON format, with the same field and getter names
 * as Msglistbean plus an aos value.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoLockMsglistbean {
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
    /**
     * Here the type, value, photo url, time and title come from message_type, message_val,
     * message_content_url, create_time and message_name. Context, id, mac and tel use the same
     * keys as Msglistbean.
     */
    @Expose
    @SerializedName("message_type")
    private String messagetype;
    @Expose
    @SerializedName("message_val")
    private String messageval;
    @Expose
    @SerializedName("message_content_url")
    private String photourl;
    /**
     * create_time is stored as text in the timestamp field, so callers reading getTimestamp get it
     * unparsed.
     */
    @Expose
    @SerializedName("create_time")
    private String timestamp;
    @Expose
    @SerializedName("message_name")
    private String titlename;
    /**
     * message_aos has no counterpart in Msglistbean; getAos and setAos exist only in this class.
     */
    @Expose
    @SerializedName("message_aos")
    private String aos;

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
    public String getAos(){
        return aos;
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
    public void setAos(String aos){
        this.aos=aos;
    }
}
