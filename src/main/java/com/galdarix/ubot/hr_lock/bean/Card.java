/*
 * Gson data holder for one card entry of a lock, keeping the card value and its number as strings
 * read from JSON keys of the same names.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//获取锁-卡信息
public class Card implements Serializable{
    @Expose
    @SerializedName("card")
    private String card;
    @Expose
    @SerializedName("cardnum")
    private String cardnum;

    public String getCard() {
        return card;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }
}
