/*
 * Forwards each public call to one SdkInterfaceImpl built from the caller's Context and returns
 * its ServiceStatus as is, so all behaviour and state live in that implementation. The facade adds
 * no checks, locking or ordering of its own.
 */
package com.garbebex.obusdkhenan.inf;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.garbebex.obusdkhenan.inf.bean.ServiceStatus;
import com.garbebex.obusdkhenan.sdk.SdkInterfaceImpl;

public class SdkInterface {
    /**
     * Set once in the constructor and shared by every method.
     */
    private SdkInterfaceImpl implInstance;

    public SdkInterface(Context context) {
        this.implInstance = new SdkInterfaceImpl(context);
        Log.d("SdkInterface","dkInterface_without_disconnect_command");
    }

    public ServiceStatus checkConnect() {
        return implInstance.checkConnection();
    }

    public ServiceStatus connectDevice(BluetoothDevice device) {
        return implInstance.connect(device);
    }

    /**
     * Maps to queryObuStatus, while getDeivceSE below maps to queryCardInfo.
     */
    public ServiceStatus checkCard() {
        return implInstance.queryObuStatus();
    }

    public ServiceStatus getDeivceSE() {
        return implInstance.queryCardInfo();
    }

    public ServiceStatus transA0Command(int cmd, String data) {
        return implInstance.sendServiceRequest(cmd, data);
    }

    public ServiceStatus transA1Command(int cmd, String data) {
        return implInstance.sendTypeRequest(cmd, data);
    }

    public ServiceStatus transA2Command(int cmd, String data) {
        return implInstance.sendEncryptedRequest(cmd, data);
    }

    /**
     * Command and data strings pass unchanged to transmitCommand.
     */
    public ServiceStatus TransCommand(String cmd, String data) {
        return implInstance.transmitCommand(cmd, data);
    }

    public ServiceStatus MiwenCommand(String cmd, String data) {
        return implInstance.transmitMode(cmd, data);
    }

    public ServiceStatus setRetransTime(String time) {
        return implInstance.setTime(time);
    }

    public ServiceStatus setTimeOutSecond(String second) {
        return implInstance.setSecond(second);
    }

    /**
     * Calls reset; closeDevice below is the method that calls disconnectObu.
     */
    public ServiceStatus disconnectDevice() {
        return implInstance.reset();
    }

    public ServiceStatus closeDevice() {
        return implInstance.disconnectObu();
    }
}
