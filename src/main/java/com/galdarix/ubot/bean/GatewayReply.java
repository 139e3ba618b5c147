/*
 * Plain serializable holder for one gateway reply: a command string, a master flag, a direction
 * string, a sender id and a list of DeviceAttribute entries, set and read through the accessors
 * with no checks.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;
import java.util.List;

public class GatewayReply implements Serializable{
    /**
     * Fixed stream version, so Java serialization of stored replies keeps matching while this
     * field layout stays the same.
     */
    private static final long serialVersionUID = 2170057154971795900L;
    private String cmd;
    private boolean master;
    private String dir;
    private String sendId;
    /**
     * Set and returned as the same reference; callers that change the list change the reply.
     */
    private List<DeviceAttribute> list;

    public String getCmd() {
        return cmd;
    }
    public String getDir() {
        return dir;
    }
    public List<DeviceAttribute> getList() {
        return list;
    }
    public String getSendId() {
        return sendId;
    }
    public boolean isMaster() {
        return master;
    }
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    public void setDir(String dir) {
        this.dir = dir;
    }
    public void setList(List<DeviceAttribute> list) {
        this.list = list;
    }
    public void setMaster(boolean master) {
        this.master = master;
    }
    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

}
