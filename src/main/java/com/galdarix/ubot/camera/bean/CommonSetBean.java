/*
 * One row of the camera settings "general" list, holding a title and the text shown on its right.
 */
package com.galdarix.ubot.camera.bean;

/**
 * 摄像头设置页“通用”列表的一行：名称和右侧说明。
 */
public class CommonSetBean {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
