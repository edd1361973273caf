/*
 * Keeps one shared BLE link to a device and offers blocking request and reply exchanges over it. A
 * caller thread sets waiting, starts an operation and then polls until a GATT callback or the
 * handler thread clears waiting; timeouts are messages on that handler. sendAndReceive frames data
 * through ObuProtocol and writes the first 20-byte slice. GattCallbackHandler writes the rest and
 * collects the reply, which is unpacked once the wait ends. connect must succeed first, because
 * sendAndReceive returns null while not connected.
 */
package com.garbebex.obusdkhenan.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.garbebex.obusdkhenan.protocol.HexUtil;
import com.garbebex.obusdkhenan.protocol.ObuProtocol;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class ObuBleManager {

	ObuProtocol protocol;
	Handler handler;
	/**
	 * Written by callback and handler threads and read by caller threads, hence volatile.
	 */
	volatile boolean connected = false;

	BluetoothGattCharacteristic writeChar;
	BluetoothGattCharacteristic readChar;
	private BluetoothGattCallback gattCallback = new GattCallbackHandler(this);
	private Context context;
	private static ObuBleManager instance;
	volatile BluetoothGatt gatt;
	/**
	 * Volatile so the polling loop in waitWhileBusy sees a clear made by another thread.
	 */
	volatile boolean waiting;
	/**
	 * The whole framed request; a resend restarts from its first byte.
	 */
	byte[] pendingData;
	/**
	 * Bytes of pendingData already handed to writeChar, advanced by up to 20 per write.
	 */
	int sentOffset;
	int resendCount;
	/**
	 * Used both as the connect timeout and as the limit for each send attempt.
	 */
	int timeoutMs = 5000;
	int maxResends = 1;

	private ObuBleManager(Context context) {
		this.context = context;
		protocol = new ObuProtocol();
		// One thread runs all handler messages, so they never overlap each other.
		HandlerThread bluetoothHandlerThread = new HandlerThread("Bluetooth Handler Thread");
		bluetoothHandlerThread.start();
		this.handler = new BleMessageHandler(this, bluetoothHandlerThread.getLooper());
	}

	public static int sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * Not synchronized, and the Context from the first call is kept while later ones are ignored.
	 */
	public static ObuBleManager getInstance(Context context) {
		if (instance == null) {
			instance = new ObuBleManager(context);
		}
		return instance;
	}

	/**
	 * Looks up and calls a method named refresh by reflection. Any exception, including when no
	 * such method exists, gives false.
	 */
	private static boolean refreshGatt(BluetoothGatt gatt) {
		try {
			Method refresh = gatt.getClass().getMethod("refresh");
			if (refresh != null) {
				return (Boolean) refresh.invoke(gatt);
			}
		} catch (Exception e) {
			Log.e("ObuManager", "An exception occured while refreshing device");
		}
		return false;
	}

	void writeFirstChunk(byte[] data) {
		pendingData = data;
		// For example, a 45-byte request sends bytes 0 to 19 here and leaves sentOffset at 20.
		int length = pendingData.length < 20 ? pendingData.length : 20;
		byte[] firstSlice = Arrays.copyOf(pendingData, length);
		sentOffset = length;
		Log.d("ObuManager", "Send to reader " + HexUtil.toHexString(firstSlice));
		writeChar.setValue(firstSlice);
		gatt.writeCharacteristic(writeChar);
	}

	private boolean connectDevice(BluetoothDevice device) {
		// Closes any earlier link and pauses 3 s before opening a new one.
		if (gatt != null) {
			refreshGatt(gatt);
			gatt.close();
			sleep(3000);
		}

		connected = false;
		this.waiting = true;
		gatt = device.connectGatt(context, false, gattCallback);
		// Clears a timeout left from an earlier attempt so it cannot cut this one short.
		handler.removeMessages(98632014);
		handler.sendEmptyMessageDelayed(98632014, timeoutMs);
		waitWhileBusy();
		// Removed after waking so a pending timeout cannot close the link that just connected.
		handler.removeMessages(98632014);

		return this.isConnected();
	}

	/**
	 * Polls every 10 ms until another thread clears waiting, which the caller sets before it starts
	 * the request. It has no limit of its own, so a timeout message must be posted first.
	 */
	private void waitWhileBusy() {
		while (this.waiting) {
			sleep(10);
		}
	}

	// 断开蓝牙连接
	public final void disconnect() {
		if (this.gatt != null) {
			BluetoothGatt tmpGatt;
			// The field is cleared before close, so isConnected reports false at once.
			tmpGatt = this.gatt;
			this.gatt = null;
			tmpGatt.close();
		}
		connected = false;

	}

	// 通讯超时
	public final void setTimeout(int timeout) {
		this.timeoutMs = timeout;
	}

	public final boolean connect(BluetoothDevice device) {
		if (device == null) {
			Log.w("ObuManager", "No bluetooth device to connnect");
			return false;
		}
		// 连接次数
		int i = 0;
		do {
			Log.w("ObuManager", "connect to device... >>>>" + (i + 1));
			if (connectDevice(device))
				return true;
			sleep(5000);

			i++;
			if (i >= 3) {
				break;
			}
		} while (true);
		return false;
	}

	/**
	 * Synchronized so only one exchange at a time uses pendingData and the protocol's buffers.
	 */
	public final synchronized byte[] sendAndReceive(byte[] data) {

		if (!this.isConnected()) {
			Log.d("ObuManager", "Device has not been connected");
			return null;
		}

		Log.i("ObuManager", data == null ? "sendAndReceive: send: null" : "sendAndReceive: send:"+HexUtil.toHexString(data) );

		byte[] packedData = protocol.pack(data);

		// Resets the resend count and the reply buffer before anything is written, so a fast reply
		// is not discarded.
		resendCount = 0;
		protocol.reset();
		handler.removeMessages(76508921);
		handler.sendEmptyMessageDelayed(76508921, timeoutMs);
		this.waiting = true;
		writeFirstChunk(packedData);
		waitWhileBusy();
		handler.removeMessages(76508921);
		// Null when 5 or fewer reply bytes arrived or when unpack rejects them.
		byte[] result = protocol.extractPayload();
		Log.i("ObuManager", result == null ? "sendAndReceive: receive: null" : "sendAndReceive: receive:"+HexUtil.toHexString(result) );
		return result;

	}

	public final void setMaxResends(int maxResends) {
		this.maxResends = maxResends;
	}

	/**
	 * Needs both an open gatt and the connected flag.
	 */
	public final boolean isConnected() {
		if (this.gatt == null) {
			return false;
		}
		return connected;
	}
}
