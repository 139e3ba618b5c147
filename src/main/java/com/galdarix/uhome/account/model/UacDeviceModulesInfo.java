/*
 * One communication module of a device: its id, a type code and a list of info items, each field
 * tagged with its JSON key.
 */
package com.galdarix.uhome.account.model;

import com.galdarix.library.json.annotation.JsonKey;

public class UacDeviceModulesInfo {
    /**
     * 模组id
     * */
    @JsonKey(value = "moduleId")
    private String moduleId;
    /**
     * 模组类型1.4G,2wifi
     * */
    @JsonKey(value = "moduleType")
    private String moduleType;
    /**
     * 模组信息
     * */
    @JsonKey(value = "moduleInfos")
    private UacModulesInfoItem[] moduleInfos;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * The type is held as text, so the codes 1 and 2 arrive as the strings "1" and "2" and must be
     * compared with equals.
     */
    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public UacModulesInfoItem[] getModuleInfos() {
        return moduleInfos;
    }

    public void setModuleInfos(UacModulesInfoItem[] moduleInfos) {
        this.moduleInfos = moduleInfos;
    }
}
