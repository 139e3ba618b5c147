/*
 * Binds a sub-device that sits behind a master. It searches the devices waiting for configuration
 * for the requested uplus id, joins the first match, attaches it to the master and then runs the
 * shared bind step.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

/** A slave device joins through its master (gateway): the waiting device of that uplus id becomes its sub-device and is bound. */
public class SlaveDeviceBindTask extends BaseBindTask<SlaveDeviceBindInfo> {
    public SlaveDeviceBindTask(SlaveDeviceBindInfo bindInfo) {
        super(bindInfo);
    }

    @Override
    public void execute(IBindCallback callback) {
        if (bindInfo == null || bindInfo.getMasterDevice() == null || bindInfo.getUplusID() == null) {
            fail(callback, ErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        uSDKDevice slave = null;
        // Stops at the first device whose uplus id equals the requested one. Equals is called on
        // the requested id, so waiting devices with a null id simply do not match.
        for (uSDKDevice d : uSDKDeviceManager.getSingleInstance().getDevicesWaitingForConfig()) {
            if (bindInfo.getUplusID().equals(d.getUplusId())) {
                slave = uSDKDeviceManager.getSingleInstance().joinNetwork(d.getDeviceId());
                break;
            }
        }
        // With no match, slave stays null, nothing is added to the master, and bindJoined reports
        // a timeout error.
        if (slave != null) {
            bindInfo.getMasterDevice().addSubDevice(slave);
        }
        bindJoined(slave, uSDKErrorConst.RET_USDK_OK, callback);
    }
}
