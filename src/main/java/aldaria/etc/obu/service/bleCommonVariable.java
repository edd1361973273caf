/*
 * Shares one connection-state value and the Bluetooth adapter, GATT and device handles as static
 * fields.
 */
package aldaria.etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

public class bleCommonVariable {
	//用于在不同线程共享变量
	public static int mState = bleCommonVariable.UART_PROFILE_DISCONNECTED;
	public static final int UART_PROFILE_CONNECTED = 20;
	public static final int UART_PROFILE_DISCONNECTED = 21;
	public static BluetoothAdapter mBluetoothAdapter;
	public static BluetoothGatt mBluetoothGatt;  
	public static BluetoothDevice mDevice;
}
