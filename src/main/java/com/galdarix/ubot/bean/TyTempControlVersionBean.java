/*
 * Holds a module's version state in snake_case fields: the current and upgrade versions, the last
 * upgrade time, the module description and type, and a numeric upgrade status.
 */
package com.galdarix.ubot.bean;

public class TyTempControlVersionBean {

    private String current_version;
    /**
     * The time is stored as text, and no parsing or format check happens here.
     */
    private String last_upgrade_time;
    private String module_desc;
    private String module_type;
    /**
     * Primitive int, so it reads 0 until set. This class gives no meaning to particular values.
     */
    private int upgrade_status;
    private String upgrade_version;

    public String getCurrent_version() {
        return current_version;
    }

    public String getLast_upgrade_time() {
        return last_upgrade_time;
    }

    public String getModule_desc() {
        return module_desc;
    }

    public String getModule_type() {
        return module_type;
    }

    public int getUpgrade_status() {
        return upgrade_status;
    }

    public String getUpgrade_version() {
        return upgrade_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public void setLast_upgrade_time(String last_upgrade_time) {
        this.last_upgrade_time = last_upgrade_time;
    }

    public void setModule_desc(String module_desc) {
        this.module_desc = module_desc;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public void setUpgrade_status(int upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

    public void setUpgrade_version(String upgrade_version) {
        this.upgrade_version = upgrade_version;
    }
}
