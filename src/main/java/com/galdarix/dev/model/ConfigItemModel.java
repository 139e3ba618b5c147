package com.galdarix.dev.model;

import java.util.List;

/**
 * The developer tools' item configuration file (JSON): the tool entries, each shown when bound; the tag names the tool.
 */
public class ConfigItemModel {
    private List<ConfigItemBean> configItem;

    public List<ConfigItemBean> getConfigItem() {
        return configItem;
    }

    public static class ConfigItemBean {
        private String name;
        private String tag;
        private boolean isbind;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public boolean isIsbind() {
            return isbind;
        }

        public void setIsbind(boolean isbind) {
            this.isbind = isbind;
        }
    }
}
