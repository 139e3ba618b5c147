/*
 * Holds seven integer capability values for a camera, each read and written through its own getter
 * and setter. Each value starts at 0 and is stored as an int, not a boolean. Being Serializable,
 * an instance can be written out and read back whole.
 */
package com.galdarix.ubot.camera;

import java.io.Serializable;

public class CameraConfig implements Serializable{

	/**
	 * These fields are plain private ints, so default serialization writes all seven.
	 */
	private int isHaveFormatter =0;
    private int isFullDuplex =0;
    private int isHaveAlarmMessage =0;
    private int isCanGetWiFiInfo =0;
    private int isSupportSDMutiSpeed =0;
    private int isHavePrivateFunction =0;
    private int isMutiSpeedDrag =0;

    /// camera config
    public int getIsCanGetWiFiInfo()
    {
        return isCanGetWiFiInfo;
    }
    public int getIsFullDuplex()
    {
        return isFullDuplex;
    }
    public int getIsHaveAlarmMessage()
    {
        return isHaveAlarmMessage;
    }
    public int getIsHaveFormatter()
    {
        return isHaveFormatter;
    }
    public int getIsHavePrivateFunction()
    {
        return isHavePrivateFunction;
    }
    public int getIsMutiSpeedDrag()
    {
        return isMutiSpeedDrag;
    }
    public int getIsSupportSDMutiSpeed()
    {
        return isSupportSDMutiSpeed;
    }
    
    /**
     * Each setter stores the given value unchecked, so values other than 0 and 1 are kept as they
     * are.
     */
    public void setIsCanGetWiFiInfo(int IsCanGetWiFiInfo)
    {
    	isCanGetWiFiInfo = IsCanGetWiFiInfo;
    }
    public void setIsFullDuplex(int IsFullDuplex)
    {
    	isFullDuplex = IsFullDuplex;
    }
    public void setIsHaveAlarmMessage(int IsHaveAlarmMessage)
    {
    	isHaveAlarmMessage = IsHaveAlarmMessage;
    }
    public void setIsHaveFormatter(int IsHaveFormatter)
    {
    	isHaveFormatter = IsHaveFormatter;
    }
    public void setIsHavePrivateFunction(int IsHavePrivateFunction)
    {
    	isHavePrivateFunction = IsHavePrivateFunction;
    }
    public void setIsMutiSpeedDrag(int IsMutiSpeedDrag)
    {
    	isMutiSpeedDrag = IsMutiSpeedDrag;
    }
    public void setIsSupportSDMutiSpeed(int IsSupportSDMutiSpeed)
    {
    	isSupportSDMutiSpeed = IsSupportSDMutiSpeed;
    }
}
