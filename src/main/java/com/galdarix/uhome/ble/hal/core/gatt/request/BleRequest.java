/*
 * Immutable description of one BLE operation: a mode plus the device address, the UUIDs as
 * strings, a payload and a callback, all set in the constructor and only read through getters.
 * Nothing is validated here, and any field may be null.
 */
package com.galdarix.uhome.ble.hal.core.gatt.request;

import android.os.Bundle;

import com.galdarix.uhome.usdk.base.api.ICallback;

/** One Bluetooth LE request to the BLE service: what to do, on which device, service, characteristic and descriptor. */
public class BleRequest {
    /**
     * The modes name the operations of BleScanManager (SEARCH, SEARCH_STOP) and of BleGattClient
     * (all the rest).
     */
    public enum BleRequestMode {
        SEARCH, SEARCH_STOP, CONNECT, DISCONNECT, WRITE_CHARACTERISTIC, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC_NO_RSP,
        WRITE_DESCRIPTOR, READ_DESCRIPTOR, ENABLE_NOTIFICATION, DISABLE_NOTIFICATION
    }

    private final BleRequestMode mode;
    private final String address;
    /**
     * The UUIDs stay strings; BleGattClient parses them with UUID.fromString when it runs an
     * operation.
     */
    private final String serviceUuid;
    private final String characteristicUuid;
    private final String descriptorUuid;
    /**
     * The array is stored and returned as passed, without a copy, so later changes the caller
     * makes to it show through.
     */
    private final byte[] data;
    private final ICallback<Bundle> callback;

    public BleRequest(BleRequestMode mode, String address, String serviceUuid, String characteristicUuid,
                      String descriptorUuid, byte[] data, ICallback<Bundle> callback) {
        this.mode = mode;
        this.address = address;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.descriptorUuid = descriptorUuid;
        this.data = data;
        this.callback = callback;
    }

    public BleRequestMode getMode() {
        return mode;
    }

    public String getAddress() {
        return address;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    public String getDescriptorUuid() {
        return descriptorUuid;
    }

    public byte[] getData() {
        return data;
    }

    public ICallback<Bundle> getCallback() {
        return callback;
    }

    /**
     * Leaves out the descriptor UUID, the data and the callback.
     */
    @Override
    public String toString() {
        return "BleRequest{" + mode + ", " + address + ", " + serviceUuid + ", " + characteristicUuid + '}';
    }
}
