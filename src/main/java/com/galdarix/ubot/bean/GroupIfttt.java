/*
 * A header row in the scene list. It reports ITEM_TYPE_GROUP so the list can draw it apart from
 * real scenes.
 */
package com.galdarix.ubot.bean;

/**
 * 场景列表中的分组标题行（手动 / 自动）。
 */
public class GroupIfttt extends Ifttt {

    private String groupName;

    public GroupIfttt(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int getIftttItemType() {
        // This value marks the row as a group header and not a scene.
        return ITEM_TYPE_GROUP;
    }
}
