/*
 * Describes one learned key with its code, key_name, name, numeric id and owning remote_id. Only
 * code, key_name and name carry Gson's @Expose. A Gson instance built with
 * excludeFieldsWithoutExposeAnnotation therefore reads and writes only those three fields.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DefineLearningCodeBean implements Serializable {

    @Expose
    private String code;
    /**
     * This field is not exposed, so in expose-only Gson mode it stays at the int default of 0. The
     * same holds for remote_id, which stays null.
     */
    private int id;
    @Expose
    private String key_name;
    @Expose
    private String name;
    private String remote_id;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getKey_name() {
        return key_name;
    }

    public String getName() {
        return name;
    }

    public String getRemote_id() {
        return remote_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemote_id(String remote_id) {
        this.remote_id = remote_id;
    }
}
