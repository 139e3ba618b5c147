/*
 * Pairs a discovered BluetoothDevice with its signal strength in dBm, and can pass between Android
 * components as a Parcelable.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LockListBean implements Parcelable, Serializable {

    private BluetoothDevice bluetoothDevice;
    private int dBm;

    public LockListBean() {
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getdBm() {
        return dBm;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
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
        // The write order (device, then dBm) must match the read order in the Parcel constructor;
        // changing one side alone misreads the stream.
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeInt(this.dBm);
    }

    /**
     * Parcelable lookup needs this public static CREATOR, which rebuilds instances through the
     * Parcel constructor.
     */
    public static final Creator<LockListBean> CREATOR = new Creator<LockListBean>() {
        @Override
        public LockListBean createFromParcel(Parcel parcel) {
            return new LockListBean(parcel);
        }

        @Override
        public LockListBean[] newArray(int i) {
            return new LockListBean[i];
        }
    };

    public LockListBean(Parcel parcel) {
        // The BluetoothDevice class loader is supplied so the nested parcelable can be recreated.
        this.bluetoothDevice = parcel.readParcelable(BluetoothDevice.class.getClassLoader());
        this.dBm = parcel.readInt();
    }
}
