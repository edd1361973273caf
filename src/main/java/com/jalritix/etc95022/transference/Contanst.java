/*
 * Keeps one BluetoothDevice in a public static field for app-wide access.
 */
package com.jalritix.etc95022.transference;

import android.bluetooth.BluetoothDevice;

public class Contanst {
    public static BluetoothDevice bluetoothDevice;
}
