/*
 * Keeps a socket's latest current, power and voltage readings as display strings.
 * analysisIotResult parses them from IoT result maps, and the getters read them. doControl sends
 * command beans through the connection service, addressed by this device's IoT platform id.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.bean.TyCommandResultBean;
import com.galdarix.ubot.ui.tuya.bean.TyCommondBean;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

public class TuYaSocketDevice extends MqttBaseDevice {
    /**
     * 涂鸦智能 Socket 插座 当前电流
     */
    public final String KEY_CUR_CURRENT= "cur_current";

    /**
     *  涂鸦智能 Socket 插座 当前功率
     */
    public final String KEY_CUR_POWER  = "cur_power";

    /**
     * 涂鸦智能 Socket 插座 当前电压
     */
    public final String KEY_CUR_VOLTAGE= "cur_voltage";

    /**
     * 涂鸦智能 Socket 插座 当前电流
     */
    private String cur_current ="--";

    /**
     * 涂鸦智能 Socket 插座 当前功率
     */
    private String cur_power   ="--";

    /**
     * 涂鸦智能 Socket 插座 当前电压
     */
    private String cur_voltage ="--";


    public TuYaSocketDevice(UpSdkProtocol sdkProtocal, RoomDeviceInfo cloudDevice) {
        super(sdkProtocal, cloudDevice);
    }

    @Override
    protected void analysisIotResult(Map<String, Object> iotData) {
        // A null map leaves all three readings unchanged.
        if(iotData==null){
            return;
        }
        // While the device is offline, every reading resets to the "--" placeholder, whatever the
        // map holds.
        if(!isOnline()) {
            cur_current = "--";
            cur_power = "--";
            cur_voltage = "--";
            return;
        }
        if(iotData.containsKey(KEY_CUR_CURRENT)){
            // The current is shown exactly as received with a milliamp suffix, so 123 becomes
            // "123mA".
            cur_current = iotData.get(KEY_CUR_CURRENT)+"mA";
        }
        if(iotData.containsKey(KEY_CUR_POWER)){
            // The value must be a String. It is divided by ten and rounded half-up to one decimal,
            // so "1234" gives "123.4W". Non-numeric text keeps the previous reading.
            String s= (String) iotData.get(KEY_CUR_POWER);
            try  {
                float scale = Float.valueOf(s)/10;
                BigDecimal decimal = new BigDecimal(scale);
                decimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                cur_power = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString()+"W";
            }catch (NumberFormatException e){

            }
        }
        if(iotData.containsKey(KEY_CUR_VOLTAGE)){
            try  {
                // Integer division truncates, so "2205" and "2209" both give "220V". A value with
                // a decimal point fails to parse and keeps the previous reading.
                cur_voltage = Integer.valueOf((String) iotData.get(KEY_CUR_VOLTAGE))/10 +"V";
            }catch (NumberFormatException e){

            }
        }
    }

    public void doControl(TyCommondBean trcb){
        // Sends the command bean tagged with this device's IoT platform id.
        ConnectService.getInstance().sendTuyaCommandBean(trcb, getIotPlatformId(), new BaseCallBack<TyCommandResultBean>() {
            @Override
            public void onSuccess(TyCommandResultBean result) {

            }

            @Override
            public void onFailure(int code, IOException e) {

            }
        });
    }

    public String getCur_current() {
        return cur_current;
    }

    public String getCur_power() {
        return cur_power;
    }

    public String getCur_voltage() {
        return cur_voltage;
    }
}
