/*
 * Serializable pair of a fingerprint nubmer and a user-chosen name, built empty or from both
 * values and read through plain accessors.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class LockFingerPrintsBean implements Serializable {
    private String nubmer;
    private String name; //用户自定义指纹名称

    public LockFingerPrintsBean() {
    }

    /**
     * Prints nubmer without quotes and name inside single quotes.
     */
    @Override
    public String toString() {
        return "LockFingerPrintsBean{" +
                "nubmer=" + nubmer +
                ", name='" + name + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public String getNubmer() {
        return nubmer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNubmer(String nubmer) {
        this.nubmer = nubmer;
    }

    public LockFingerPrintsBean(String nubmer, String name){
        this.nubmer=nubmer;
        this.name=name;

    };
}
