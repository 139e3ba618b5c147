/*
 * Holds the list of bound villa door stations, each exposed only by its MAC and display name.
 */
package com.galdarix.ubot.bean;

import java.util.List;

/**
 * 已绑定的别墅门口机列表。
 */
public class VillaDoorListBean {

    private List<VillaDoor> villaDoorList;

    public List<VillaDoor> getVillaDoorList() {
        return villaDoorList;
    }

    public static class VillaDoor {
        private String mac;
        private String name;

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }
    }
}
