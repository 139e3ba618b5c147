/*
 * Gson data holder for one lock: its MAC, its lock number, and three lists of name and number
 * entries for passwords, cards and fingerprints, all of the Lockname type.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Lockfiveorold  {
    @Expose
    @SerializedName("Mac")
    private String mac;
    @Expose
    @SerializedName("locknum")
    private String locknum;
    /**
     * The lists start empty, so a response that lacks one of these keys still leaves an empty list
     * instead of null, as long as Gson builds the object through this class's default constructor.
     */
    @Expose
    @SerializedName("passwords")
    private List<Lockname> passwords =new ArrayList<>();

    @Expose
    @SerializedName("cards")
    private List<Lockname> cards=new ArrayList<>();

    @Expose
    @SerializedName("figures")
    private List<Lockname> figures=new ArrayList<>();

    /**
     * Getters return the stored list itself and setters keep the passed reference, so changes made
     * through either are shared.
     */
    public List<Lockname> getCards(){
        return cards;
    }
    public List<Lockname> getFigures(){
        return figures;
    }
    public String getLockMac(){
        return mac;
    }
    public String getLocknum(){
        return locknum;
    }
    public List<Lockname> getPasswords(){
        return passwords;
    }
    public void setCards(List<Lockname> cards){
        this.cards=cards;
    }
    public void setFigures(List<Lockname> figures){
        this.figures=figures;
    }
    public void setLockMac(String mac){
        this.mac=mac;
    }
    public void setLocknum(String locknum){
        this.locknum=locknum;
    }
    public void setPasswords(List<Lockname> passwords){
        this.passwords=passwords;
    }
}
