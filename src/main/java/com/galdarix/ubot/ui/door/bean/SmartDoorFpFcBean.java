/*
 * Serializable record for one identification entry: an int id plus name, number and type strings.
 * SmartDoorUserBean keeps a list of these in its identify field.
 */
package com.galdarix.ubot.ui.door.bean;

import java.io.Serializable;

public class SmartDoorFpFcBean implements Serializable {
    /**
     * Fixed version id, so serialized entries stay readable across builds as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = -5254739009963141707L;

    private int identifyId;
    private String identifyName;
    private String identifyNo;
    private String identifyType; // 指纹类型或人脸

    public int getIdentifyId() {
        return identifyId;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public String getIdentifyNo() {
        return identifyNo;
    }

    public String getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyId(int identifyId) {
        this.identifyId = identifyId;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public void setIdentifyNo(String identifyNo) {
        this.identifyNo = identifyNo;
    }

    public void setIdentifyType(String identifyType) {
        this.identifyType = identifyType;
    }
}
