/*
 * Holds a Bluetooth device with a signal value and a password id, and can be passed as either
 * Parcelable or Serializable. writeToParcel and the Parcel constructor must use the same field
 * order: device, dBm, then pwdId.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LockListBean implements Parcelable,Serializable {
    private BluetoothDevice bluetoothDevice;
    private int dBm;
    private int pwdId;

    /**
     * Leaves the device null and both ints 0 until the setters run.
     */
    public LockListBean() {
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getPwdId() {
        return pwdId;
    }

    public int getdBm() {
        return dBm;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setPwdId(int pwdId) {
        this.pwdId = pwdId;
    }

    public void setdBm(int dBm) {
        this.dBm = dBm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The device goes first via writeParcelable, and reading it back needs the BluetoothDevice
        // class loader, as the Parcel constructor supplies.
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeInt(dBm);
        dest.writeInt(pwdId);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. It delegates
     * to the Parcel constructor.
     */
    public static final Creator<LockListBean> CREATOR = new Creator<LockListBean>() {

        public LockListBean createFromParcel(Parcel source) {
            return new LockListBean(source);
        }

        public LockListBean[] newArray(int size) {
            return new LockListBean[size];
        }
    };

    /**
     * Reordering the writes or these reads would shift each later value into the wrong field,
     * because a Parcel carries no field names.
     */
    public LockListBean(Parcel in) {
        //必须遵循顺序
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        dBm = in.readInt();
        pwdId = in.readInt();
    }

}
