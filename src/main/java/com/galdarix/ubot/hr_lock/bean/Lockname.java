/*
 * Gson data holder for a name and number pair, used as the element of each list in Lockfiveorold.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lockname {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("number")
    private String number;

    /**
     * The accessors are named getPCF_Name and getPCF_Number, while the JSON keys are name and
     * number.
     */
    public String getPCF_Name() {
        return name;
    }

    public void setPCF_Name(String name) {
        this.name = name;
    }

    public String getPCF_Number() {
        return number;
    }

    public void setPCF_Number(String number) {
        this.number = number;
    }
}
