package com.cgutech.newbluetoothapi;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in: events of BluetoothObuHandler.
 */
public interface BluetoothObuCallback {
    void onScanSuccess(BluetoothDevice device, int rssi);

    void onScanTimeout();

    void onConnect();

    void onDisconnect();

    void onConnectTimeout();

    void onConnectError(String msg);

    void onSendTimeout(String channel, String msg);

    void onReceiveObuCmd(String channel, String data);

    void onSendError(String msg);
}
