/*
 * Gson data holder for one fingerprint entry of a lock, keeping the figure value and its number as
 * strings under JSON keys figure and figurenum, with plain getters and setters.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//获取智能锁-指纹信息
public class Figure implements Serializable{
    @Expose
    @SerializedName("figure")
    private String figure;
    @Expose
    @SerializedName("figurenum")
    private String figurenum;

    public String getFigure() {
        return figure;
    }

    public String getFigurenum() {
        return figurenum;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setFigurenum(String figurenum) {
        this.figurenum = figurenum;
    }
}
