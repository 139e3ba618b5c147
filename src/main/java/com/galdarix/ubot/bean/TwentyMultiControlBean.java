/*
 * Holds a list of links, each naming an action by id and name together with the devices, by name
 * and MAC, attached to it. All three levels implement Cloneable and override clone using
 * Object.clone, which makes shallow copies. A cloned bean shares the same links list, and a cloned
 * link shares its devList, so changing a list through a copy also changes the original.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TwentyMultiControlBean implements Serializable, Cloneable {
    /**
     * 设备列表和对应的场景id，场景名
     */
    private ArrayList<LinksBean> links = new ArrayList<>();

    public ArrayList<LinksBean> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<LinksBean> links) {
        this.links = links;
    }

    @Override
    public TwentyMultiControlBean clone() {
        TwentyMultiControlBean o = null;
        try {
            // Object.clone copies the fields one by one, so the copy holds the same ArrayList
            // object in links. The catch cannot run because the class implements Cloneable, so the
            // result is not null.
            o = (TwentyMultiControlBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * 设备列表和对应的场景id，场景名
     */
    public static class LinksBean implements Serializable, Cloneable {
        private String actionId;
        private String actionName;
        private List<DevListBean> devList = new ArrayList<>();

        /**
         * Assigns devList again after the field initializer has already set it, so each new
         * instance starts with its own empty list.
         */
        public LinksBean() {
            devList = new ArrayList<>();
        }

        public String getActionId() {
            return actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public List<DevListBean> getDevList() {
            return devList;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setDevList(List<DevListBean> devList) {
            this.devList = devList;
        }

        @Override
        public LinksBean clone() {
            LinksBean o = null;
            try {
                // Shallow copy: the copy refers to the same devList object, so adding or removing
                // devices through either one affects both.
                o = (LinksBean)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        public static class DevListBean implements Serializable, Cloneable {
            /**
             * 设备名
             */
            private String devName;
            /**
             * 设备MAC
             */
            private String devMac;

            public String getDevMac() {
                return devMac;
            }

            public String getDevName() {
                return devName;
            }

            public void setDevMac(String devMac) {
                this.devMac = devMac;
            }

            public void setDevName(String devName) {
                this.devName = devName;
            }

            @Override
            public DevListBean clone() {
                DevListBean o = null;
                try {
                    // Both fields are immutable strings, so setters on this shallow copy leave the
                    // original unchanged.
                    o = (DevListBean)super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return o;
            }
        }
    }
}
