/*
 * Reads background-music state from a device's attribute list and writes commands back through the
 * uSDK. Each getter adds a path suffix to one of the base attribute names, looks up the combined
 * name with getCurrent_devicevalue, and parses the text as a boolean or an int. setBackMusicStatus
 * builds the name the same way, except for previous and next, and writes it with writeAttribute.
 * It then reports the outcome to the caller's Handler as a Message.
 */
package com.galdarix.ubot.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.List;

/**
 * 获取背景音乐属性状态的工具类
 */
public class WifiBackMusicControlUtil {
    /**
     * 获取设备属性数值
     *
     * @param attri_name           要获取的设备属性名称
     * @param currentproperties    获取的设备属性集合
     */
    public static String getCurrent_devicevalue(String attri_name,
                                                List<uSDKDeviceAttribute> currentproperties) {
        // Scans the whole list without stopping early, so when two entries share a name the last
        // one wins. With no match the result stays null. A null list throws NullPointerException.
        String str_Current_status = null;
        for (int i = 0; i < currentproperties.size(); i++) {
            if (currentproperties.get(i).getAttrName().equals(attri_name)) {
                str_Current_status = currentproperties.get(i).getAttrValue();
            }
        }
        return str_Current_status;

    }
    /**
     * These two are the Bundle keys of the success Message sent by setBackMusicStatus: the
     * attribute without its path, and the written value.
     */
    public static final String M_TYPE="backMusicType";
    public static final String M_VALUE="backMusicValue";
    public static final String M_VOLUME="volume";//音量
    public static final String M_SOURCE="source";//源

    public static final String M_PLAY_STATUS="playOrPause";//播放暂停
    public static final String M_PRE_SONG="previous";//上一首
    public static final String M_NEXT_SONG="next";//下一首
    public static final String M_MUTE_STATUS="mute";//静音
    /**
     * The mode key is the literal name single, so getMode reads the attribute single followed by
     * the path.
     */
    public static final String M_MODE="single";//循环播放
    public static final String M_PHONE_MUTE_STATUS="phoneMute";//接电话时静音
    public static final String M_ON_OFF="onOffStatus";//开关
    public static final String M_SONG_SELECTION="songSelection";//选曲

    /**
     * 获取开关状态
     */
    public static boolean getOnOffStatus(List<uSDKDeviceAttribute> properties, String path) {
        // Boolean.parseBoolean returns true only for "true" in any letter case. A missing
        // attribute (null) or any other text therefore reads as false, and the same holds for
        // every boolean getter below.
        String onoffstate = getCurrent_devicevalue(M_ON_OFF + path, properties);
        Boolean state = Boolean.parseBoolean(onoffstate);
        return state;
    }

    /**
     * 获取音源
     */
    public static int getSource(List<uSDKDeviceAttribute> properties, String path) {
            String source = getCurrent_devicevalue(M_SOURCE + path, properties);
            // Unlike the boolean getters, a missing attribute or non-numeric text makes
            // Integer.valueOf throw NumberFormatException, which is not caught here; getVolum
            // behaves the same.
            int sourceState = Integer.valueOf(source);
            return sourceState;

    }

    /**
     * 获取音量
     */
    public static int getVolum(List<uSDKDeviceAttribute> properties, String path) {
        String source =
                getCurrent_devicevalue(M_VOLUME + path, properties);
        int sourceState = Integer.valueOf(source);
        return sourceState;
    }

    /**
     * 获取循环模式
     */
    public static boolean getMode(List<uSDKDeviceAttribute> properties, String path) {
        String mode = getCurrent_devicevalue(M_MODE + path, properties);
        Boolean state = Boolean.parseBoolean(mode);
        return state;
    }
    /**
     * 获取选曲状态
     */
    public static boolean getSongSelectStatus(List<uSDKDeviceAttribute> properties, String path) {
        String songSelection = getCurrent_devicevalue(M_SONG_SELECTION + path, properties);
        Boolean state = Boolean.parseBoolean(songSelection);
        return state;
    }

    /**
     * 获取播放状态
     */
    public static boolean getPlayStatus(List<uSDKDeviceAttribute> properties, String path) {
        String playStatus = getCurrent_devicevalue(M_PLAY_STATUS + path, properties);
        Boolean state = Boolean.parseBoolean(playStatus);
        return state;
    }

    /**
     * 获取静音状态
     */
    public static boolean getMuteStatus(List<uSDKDeviceAttribute> properties, String path) {
        String mute = getCurrent_devicevalue(M_MUTE_STATUS + path, properties);
        Boolean state = Boolean.parseBoolean(mute);
        return state;
    }

    /**
     * 获取接电话时静音状态
     */
    public static boolean getPhoneMuteStatus(List<uSDKDeviceAttribute> properties, String path) {
        String mute = getCurrent_devicevalue(M_PHONE_MUTE_STATUS + path, properties);
        Boolean state = Boolean.parseBoolean(mute);
        return state;

    }

    /**
     * Writes one attribute and reports the result asynchronously. Example: attr volume with path 2
     * writes volume2, while attr next with the same path writes just next.
     */
    public static void setBackMusicStatus(uSDKDevice device, final String attr, String path, final String value, final Handler handler) {
        final String attr_name;
        // 上一首/下一首不带路径
        if(attr.equals(M_PRE_SONG)||attr.equals(M_NEXT_SONG)){
            attr_name=attr;
        }else{
             attr_name=attr+path;
        }
        LogUtil.d("dddddddddddd","attr:"+attr_name+"value"+value);
        device.writeAttribute(attr_name, value, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst errorConst) {
                        // On success the Message has what=1 and a Bundle holding the base attr
                        // (without the path) under M_TYPE and the value under M_VALUE. Any other
                        // error code sends what=0 with no data, so a receiver must check what
                        // before reading the Bundle.
                        if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                            Message msg = new Message();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString(M_TYPE, attr);
                            bundle.putString(M_VALUE, value);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }
                }
        );
    }
}
