/*
 * Registers the JSON classes of four configuration methods with ProtocolProcessor. Each method
 * maps incoming top-level keys to the response or notification class that parses them, and pairs
 * each request class with its expected response class through registerProtocolChecker. The methods
 * are independent of one another. A caller invokes the ones for the methods it uses before their
 * messages have to be parsed.
 */
package com.galdarix.uhome.config.json;

import com.galdarix.uhome.config.json.notify.BleConfigProcessNotify;
import com.galdarix.uhome.config.json.req.BleCfgSetSimpleParamReq;
import com.galdarix.uhome.config.json.req.BleConfigReq;
import com.galdarix.uhome.config.json.req.ConfigGetSmartlinkErrNoReq;
import com.galdarix.uhome.config.json.req.NoPasswordRxAckReq;
import com.galdarix.uhome.config.json.req.SoftapConfigReq;
import com.galdarix.uhome.config.json.req.SoftapGetConfigInfoReq;
import com.galdarix.uhome.config.json.resp.BleCfgSetSimpleParamResp;
import com.galdarix.uhome.config.json.resp.BleConfigResp;
import com.galdarix.uhome.config.json.resp.ConfigGetSmartlinkErrNoResp;
import com.galdarix.uhome.config.json.resp.NoPasswordRxAckResp;
import com.galdarix.uhome.config.json.resp.SoftapConfigResp;
import com.galdarix.uhome.config.json.resp.SoftapGetConfigInfoResp;
import com.galdarix.uhome.usdk.base.json.ProtocolProcessor;

public class ConfigProtocol {

    public static void registerSmartlink() {
        // 注册SmartLink协议
        ProtocolProcessor.registerProtocol("config_get_smartlink_errno_resp",
                ConfigGetSmartlinkErrNoResp.class);
        ProtocolProcessor.registerProtocolChecker(
                ConfigGetSmartlinkErrNoReq.class,
                ConfigGetSmartlinkErrNoResp.class);
    }

    public static void registerSoftAP() {
        ProtocolProcessor.registerProtocol("softap_get_config_info_resp",
                SoftapGetConfigInfoResp.class);
        ProtocolProcessor.registerProtocol("softap_config_resp",
                SoftapConfigResp.class);
        ProtocolProcessor.registerProtocolChecker(
                SoftapGetConfigInfoReq.class, SoftapGetConfigInfoResp.class);
        ProtocolProcessor.registerProtocolChecker(SoftapConfigReq.class,
                SoftapConfigResp.class);
    }

    public static void registerNoPassword() {
        ProtocolProcessor.registerProtocol("nopassword_rx_ack_resp", NoPasswordRxAckResp.class);
        ProtocolProcessor.registerProtocolChecker(NoPasswordRxAckReq.class, NoPasswordRxAckResp.class);
    }

    public static void registerBle() {
        // The progress notification gets a key mapping but no checker, since no request class is
        // paired with it here. Only the two request/response pairs below are checked.
        ProtocolProcessor.registerProtocol("ble_config_progress_notify", BleConfigProcessNotify.class);
        ProtocolProcessor.registerProtocol("ble_config_resp", BleConfigResp.class);
        ProtocolProcessor.registerProtocol("ble_config_set_simple_param_resp", BleCfgSetSimpleParamResp.class);

        ProtocolProcessor.registerProtocolChecker(BleConfigReq.class, BleConfigResp.class);
        ProtocolProcessor.registerProtocolChecker(BleCfgSetSimpleParamReq.class, BleCfgSetSimpleParamResp.class);
    }
}
