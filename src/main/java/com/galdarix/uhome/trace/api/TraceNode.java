/*
 * Models one span of a request trace. Each node records its business name, protocol, a
 * TraceNodeType such as CS, its creation time, caller-added key-value data, and links to a related
 * CS node and a related SR node. Nodes are built only through the static factories: createNode
 * picks one by type, and each factory sets the link that fits that type. Trace and span ids are
 * unset at creation and filled in later through their setters, so getTraceId returns an empty
 * string until then.
 */
package com.galdarix.uhome.trace.api;

import android.text.TextUtils;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.trace.impl.TraceNodeType;

import java.util.HashMap;

public class TraceNode {

    /**
     * 业务名称
     */
    private String mBusinessName;

    /**
     * 协议名称
     */
    private String mProtocol;

    /**
     * 客户端添加的节点数据集合
     */
    private HashMap<String, String> mExtendInfo;


    /**
     * 客户端标识一次跨层调用或者同步调用的标识
     */
    private String mTraceId;
    /**
     * 客户端层内的序列号
     */
    private String mSpanId;
    /**
     * 请求流程标识
     */
    private TraceNodeType mType;
    /**
     * 对应的cs节点
     */
    private TraceNode mRelatedCSNode;
    /**
     * 对应的sr节点
     */
    private TraceNode mRelatedSRNode;

    /**
     * Wall-clock milliseconds taken in the constructor. It marks when the node was created, not
     * when it was added to a trace.
     */
    private long mTimestamp;

    /**
     * Private, so every node comes from a factory. The extend map is created here and never
     * replaced, so add and getExtendInfo never find it null.
     */
    private TraceNode(String businessName, String protocol, TraceNodeType type) {
        mExtendInfo = new HashMap<>();
        this.mBusinessName = businessName;
        this.mProtocol = protocol;
        this.mType = type;
        mTimestamp = System.currentTimeMillis();
    }

    /**
     * 生成CS request节点
     *
     * @param businessName  businessName
     * @param protocol      protocol
     * @param preSRNodeSpan preSRNodeSpan
     * @return 返回一个新的CS节点
     */
    @SuppressWarnings("ConstantConditions")
    private static TraceNode createCSNode(String businessName,
                                          String protocol,
                                          TraceNode preSRNodeSpan) {

        TraceNode node = new TraceNode(businessName, protocol, TraceNodeType.CS);
        // The previous node's type decides the link. An SR predecessor becomes mRelatedSRNode and
        // a CS predecessor becomes mRelatedCSNode. A null node, a null type or any other type
        // leaves both links null.
        if (preSRNodeSpan != null && preSRNodeSpan.getType() != null) {
            switch (preSRNodeSpan.getType()) {
                //前一个节点是sr节点.
                case SR:
                    node.setRelatedSRNode(preSRNodeSpan);
                    break;
                case CS:
                    node.setRelatedCSNode(preSRNodeSpan);
                    break;
                default:
                    break;
            }
        }
        return node;
    }

    /**
     * 生成不关联前置节点的CS节点
     *
     * @param businessName businessName
     * @param protocol     protocol
     * @return TraceNode
     */
    public static TraceNode createCSNode(String businessName, String protocol) {
        return createCSNode(businessName, protocol, null);
    }

    /**
     * Links the SR node back to the CS node it answers. A null argument just leaves that link
     * null.
     */
    private static TraceNode createSRNode(String businessName, String protocol,
                                          TraceNode csMessageTraceSpan) {
        TraceNode node = new TraceNode(businessName, protocol, TraceNodeType.SR);
        node.setRelatedCSNode(csMessageTraceSpan);
        return node;
    }

    /**
     * Public, unlike the SR and SS factories, so callers can close a CS span directly with a CR
     * node linked to it.
     */
    public static TraceNode createCRNode(String businessName, String protocol,
                                         TraceNode csMessageTraceSpan) {
        TraceNode node = new TraceNode(businessName, protocol, TraceNodeType.CR);
        node.setRelatedCSNode(csMessageTraceSpan);
        return node;
    }

    private static TraceNode createSSNode(String businessName, String protocol,
                                          TraceNode relatedSRNode) {
        TraceNode node = new TraceNode(businessName, protocol, TraceNodeType.SS);
        node.setRelatedSRNode(relatedSRNode);
        return node;
    }

    public static TraceNode createNode(String businessName,
                                       String protocol,
                                       TraceNodeType type,
                                       TraceNode extrNode) {
        // A null type throws NullPointerException when the switch reads it, and a type outside the
        // four cases falls back to CS handling. For example, createNode(b, p, SS, srNode) returns
        // an SS node whose mRelatedSRNode is srNode and whose CS link is null.
        switch (type) {
            case CS:
                return createCSNode(businessName, protocol, extrNode);
            case CR:
                return createCRNode(businessName, protocol, extrNode);
            case SR:
                return createSRNode(businessName, protocol, extrNode);
            case SS:
                return createSSNode(businessName, protocol, extrNode);
            default:
                return createCSNode(businessName, protocol, extrNode);
        }
    }

    /**
     * 可增加的字段
     *
     * @param key   key
     * @param value value
     */
    public void add(String key, String value) {
        // Same rule as DITraceNode.add: a null key, or a null or empty value, is logged and
        // dropped, and a repeated key overwrites the earlier value.
        if (key == null || TextUtils.isEmpty(value)) {
            uSDKLogger.error("TraceNode add error: key = %s, value = %s", key, value);
            return;
        }
        mExtendInfo.put(key, value);
    }

    public String getBusinessName() {
        return mBusinessName;
    }

    public HashMap<String, String> getExtendInfo() {
        // Returns a copy, so changes made by callers do not reach the node.
        return new HashMap<>(mExtendInfo);
    }

    public String getProtocol() {
        return mProtocol;
    }

    public TraceNode getRelatedCSNode() {
        return mRelatedCSNode;
    }

    public TraceNode getRelatedSRNode() {
        return mRelatedSRNode;
    }

    public String getSpanId() {
        return mSpanId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getTraceId() {
        // Turns an unset id into an empty string. The field itself stays null, which is what
        // toString prints.
        return mTraceId == null ? "" : mTraceId;
    }

    public TraceNodeType getType() {
        return mType;
    }

    public void setRelatedCSNode(TraceNode node) {
        mRelatedCSNode = node;
    }

    public void setRelatedSRNode(TraceNode node) {
        mRelatedSRNode = node;
    }

    public void setSpanId(String span) {
        mSpanId = span;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    @Override
    public String toString() {
        // Related nodes are shown only by their span id, so the output does not walk the whole
        // chain of linked nodes.
        return "TraceNode{" +
                "mBusinessName=" + mBusinessName +
                ", mProtocol=" + mProtocol +
                ", mExtendInfo=" + mExtendInfo +
                ", mTraceId=" + mTraceId +
                ", mSpanId=" + mSpanId +
                ", mType=" + mType +
                ", mRelatedCSNode=" + (null == mRelatedCSNode ? "null" : mRelatedCSNode.getSpanId()) +
                ", mRelatedSRNode=" + (null == mRelatedSRNode ? "null" : mRelatedSRNode.getSpanId()) +
                '}';
    }
}
