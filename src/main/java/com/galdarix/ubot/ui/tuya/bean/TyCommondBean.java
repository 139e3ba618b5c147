/*
 * Write-only: the caller builds CommandsBean entries with setCode and setValue, collects them in a
 * list and passes that to setCommands; there are no getters.
 */
package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 涂鸦设备控制命令，序列化为 {"commands":[{"code":..,"value":..}]} 发往云端
 */
public class TyCommondBean implements Serializable {

    private List<CommandsBean> commands;

    public void setCommands(List<CommandsBean> commands) {
        this.commands = commands;
    }

    public static class CommandsBean implements Serializable {

        private String code;
        /**
         * Always a String, so numbers or booleans travel as text.
         */
        private String value;

        public void setCode(String code) {
            this.code = code;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
