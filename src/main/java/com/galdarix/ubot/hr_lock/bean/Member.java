/*
 * Carries one authorized person on a lock as Gson maps it: name, phone, group, validity dates and
 * daily times, plus lists of cards, passwords, fingerprints and the two warning lists. The strings
 * are stored as given. AuthDateTimeActivity writes dates from its labels and times as "HH:mm:00".
 * AuthActivity reads the number of every card, password and figure to find the largest in use.
 * Several accessors differ from their field or JSON key, such as getIskey for "key" and getCardpwd
 * for "cards".
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Member implements java.io.Serializable {

    /**
     * Stored under JSON key "name"; read and written through getMemberName and setMemberName.
     */
    @SerializedName("name")
    @Expose
    private String membername;

    @SerializedName("phonenum")
    @Expose
    private String phonenum;

    /**
     * Must equal one of Groupbean's group names exactly, because AuthActivity places a member
     * under a group with String.equals on this value; a member whose value matches no name is not
     * listed.
     */
    @SerializedName("membergroup")
    @Expose
    private String membergroup;

    @SerializedName("key")
    @Expose
    private String key;

    /**
     * Filled by AuthDateTimeActivity as the picked time plus seconds, for example "08:30" becomes
     * "08:30:00"; timeend is filled the same way.
     */
    @SerializedName("timebegin")
    @Expose
    private String timebegin;

    @SerializedName("timeend")
    @Expose
    private String timeend;

    /**
     * Holds the date label text as DateUtils.getDateToString formatted it; dateend is filled the
     * same way.
     */
    @SerializedName("datebegin")
    @Expose
    private String datebegin;

    @SerializedName("dateend")
    @Expose
    private String dateend;

    /**
     * Keep cards, passwords and figures non-null when using the setters, because AuthActivity
     * calls size() on them directly.
     */
    @SerializedName("cards")
    @Expose
    private List<Card> cards=new ArrayList<Card>();

    /**
     * Each password number, like each card and figure number, must be a decimal integer string,
     * because AuthActivity parses all of them with Integer.valueOf to find the largest.
     */
    @SerializedName("passwords")
    @Expose
    private List<Password> passwords=new ArrayList<Password>();

    @SerializedName("figures")
    @Expose
    private List<Figure> figures=new ArrayList<Figure>();

    @SerializedName("warningpwds")
    @Expose
    private List<Warningpwd> warningpwds=new ArrayList<Warningpwd>();

    @SerializedName("warningfigures")
    @Expose
    private List<Warningfigure> warningfigures=new ArrayList<Warningfigure>();

    @SerializedName("activeReporting")
    @Expose
    private String activeReporting;

    public String getMemberName() {
        return membername;
    }

    public void setMemberName(String membername) {
        this.membername = membername;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getMembergroup() {
        return membergroup;
    }

    public void setMembergroup(String membergroup) {
        this.membergroup = membergroup;
    }

    /**
     * Returns the value stored under JSON key "key".
     */
    public String getIskey() {
        return key;
    }

    public void setIskey(String key) {
        this.key = key;
    }

    public String getTimebegin() {
        return timebegin;
    }

    public void setTimebegin(String timebegin) {
        this.timebegin = timebegin;
    }

    public String getTimeend() {
        return timeend;
    }

    public void setTimeend(String timeend) {
        this.timeend = timeend;
    }

    public void setDatebegin(String datebegin) {  this.datebegin = datebegin;  }

    public String getDatebegin() { return datebegin; }

    public void setDateend(String dateend) {  this.dateend = dateend;  }

    public String getDateend() { return dateend; }

    /**
     * Accessor pair for the list serialized as "cards".
     */
    public List<Card> getCardpwd() {
        return cards;
    }

    public void setCardpwd(List<Card> cards) {
        this.cards = cards;
    }

    public List<Password> getPasswords() {
        return passwords;
    }

    public void setPasswords(List<Password> passwords) {
        this.passwords = passwords;
    }

    public List<Figure> getFigures() {
        return figures;
    }

    public void setFigures(List<Figure> figures) {
        this.figures = figures;
    }

    public List<Warningfigure> getWarningfigures() { return warningfigures; }

    public void setWarningfigures(List<Warningfigure> warningfigures) {  this.warningfigures = warningfigures; }

    public List<Warningpwd> getWarningpwds() { return warningpwds; }

    public void setWarningpwds(List<Warningpwd> warningpwds) {  this.warningpwds = warningpwds; }

    public void setActiveReporting(String activeReporting) {  this.activeReporting = activeReporting; }

}
