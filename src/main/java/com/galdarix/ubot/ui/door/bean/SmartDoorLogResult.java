/*
 * Serializable holder for one page of SmartDoorLogBean items, together with the page number and a
 * total count, set and read through plain accessors.
 */
package com.galdarix.ubot.ui.door.bean;

import java.io.Serializable;
import java.util.List;

public class SmartDoorLogResult implements Serializable {
    private int currentPageNo;      // 当前页码
    private List<SmartDoorLogBean> items; // 操作记录
    /**
     * Stored separately from items; nothing here derives it from items.size().
     */
    private int total;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public List<SmartDoorLogBean> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public void setItems(List<SmartDoorLogBean> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
