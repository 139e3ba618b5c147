/*
 * The lock settings stored per phone number, holding a list of lock entries. Each entry has a lock
 * MAC, a reminder setting and a list of linked modules, each with a name and a nickname.
 */
package com.galdarix.ubot.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全锁配置（按手机号保存为 SecurityLock_&lt;phone&gt;.json）：每把锁的 mac、开锁提醒及关联模块的昵称。
 */
public class SecurityBean {

    /**
     * One entry per lock, and it is null until it is set or loaded.
     */
    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public static class ModulesBean {
        private String lockmac;
        /**
         * The unlock reminder setting, kept as a string.
         */
        private String lockremind;
        /**
         * Starts as an empty list and has no setter, so callers add modules to the returned list
         * itself.
         */
        private List<SinglemoduleBean> singlemodule = new ArrayList<>();

        public String getLockmac() {
            return lockmac;
        }

        public void setLockmac(String lockmac) {
            this.lockmac = lockmac;
        }

        public String getLockremind() {
            return lockremind;
        }

        public void setLockremind(String lockremind) {
            this.lockremind = lockremind;
        }

        public List<SinglemoduleBean> getSinglemodule() {
            return singlemodule;
        }

        /**
         * A module linked to a lock, with its name and the nickname the user gave it.
         */
        public static class SinglemoduleBean {
            private String name;
            private String nickname;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
