/*
 * Holds a date string alongside two lists, one of Member objects and one of plain strings. The
 * getters and setters pass the list references straight through without copying, so a change made
 * through either side is seen by the other.
 */
package com.galdarix.ubot.bean;

import com.galdarix.ubot.hr_lock.bean.Member;

import java.util.List;

public class LogBean {

    private List<Member> childrenList;

    private List<String> childrenList1;

    private String date;

    public List<Member> getChildrenList() {
        return childrenList;
    }

    public List<String> getChildrenList1() {
        return childrenList1;
    }

    public String getDate() {
        return date;
    }

    public void setChildrenList(List<Member> childrenList) {
        this.childrenList = childrenList;
    }

    public void setChildrenList1(List<String> childrenList1) {
        this.childrenList1 = childrenList1;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
