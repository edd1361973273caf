/*
 * Keeps one shared manager that drives a Reader2 chosen from the Bluetooth device name.
 * getInstance stores the activity and device in static fields. connect then builds the reader,
 * relays its callbacks to an OnAllReadOKListener and starts the connection. readCard and onPause
 * forward to that reader, or show a toast if none was chosen. Call setCmdType before connect,
 * because the choice for some name prefixes depends on it.
 */
package com.jalritix.etc95022.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.activation.ui.fragment.LinkedFragment;

public class ReaderManager2 {

	private static Activity act;
	private static String mDeviceAddress;
	private static String mDeviceName;

	private static BluetoothDevice devices;

	private static ReaderManager2 instance = null;

	static Reader2 reader = null;

	public OnAllReadOKListener readOKListener;

	/**
	 * Each call overwrites the static activity and device, even when the instance already exists,
	 * so connect uses the latest caller's device. The device must be non-null because getAddress
	 * is called on it.
	 */
	public static ReaderManager2 getInstance(Activity actt, BluetoothDevice device) {
		act = actt;
		mDeviceAddress = device.getAddress();
		mDeviceName = device.getName();
		devices = device;
		if (null == instance) {
			instance = new ReaderManager2();
		}
		LogUtils.e("address::" + mDeviceAddress + "__name::" + mDeviceName);
		return instance;
	}

	// Picks the reader implementation from the prefix of the Bluetooth device name
	public Reader2 getReader(String mDeviceName2, BluetoothDevice device) {
		// A null or empty name, or a prefix that matches no branch, returns whatever the static
		// reader field already held, because it is not reset here.
		if (!TextUtils.isEmpty(mDeviceName2)) {
			if (mDeviceName2.startsWith("ZYT008")) {
				reader = new AldaRiaReader2(act, device);
			} else if (mDeviceName2.startsWith("JULI") || mDeviceName2.startsWith("JL")
					|| mDeviceName2.startsWith("juli") || mDeviceName2.startsWith("ZYT003")) {
				reader = new JuLiReader2(act, device);
			} else if (mDeviceName2.startsWith("ZYT012")) {
				reader = new WoQiReader2(act, device);
			} else if (mDeviceName2.startsWith("ZYT002")) {
				reader = new JinYiReader2(act, device);
			} else if (mDeviceName2.startsWith("0000") || mDeviceName2.startsWith("5218") || mDeviceName2.startsWith("ZYT018")) {
				// A cmdType of 0 or 1 picks between the two implementations, and any other value
				// leaves the reader unchanged.
				if (cmdType == 0) {
					reader = new CguReaderFaXingImp(act, device);
				} else if (cmdType == 1) {
					reader = new CguReaderQCImp(act, device);
				}
			} else if (mDeviceName2.startsWith("ZYT001")) {
				reader = new AltersReader2(act, device);
			}
		}
		return reader;
	}

	int cmdType = 0;

	public void setCmdType(int cmdType) {
		this.cmdType = cmdType;
	}

	public void readCard(int type, String obu, int timeOut) {
		if (reader == null) {
			ToastUtil.showToast(act, "读卡器状态异常");
			return;
		}
		reader.readCard(type, obu, timeOut);
	}

	public void onPause() {
		if (reader == null) {
			ToastUtil.showToast(act, "读卡器状态异常");
			return;
		}
		LinkedFragment.isDisConnect = true;
		reader.onPause();
	}

	public void connect() {
		reader = getReader(mDeviceName, devices);
		if (reader == null) {
			ToastUtil.showToast(act, "读卡器状态异常");
			return;
		}
		// The listener field is read when each callback arrives, so setOnAllReadOKListener may
		// also be called after connect.
		reader.setOnReadOKListener(new ReadOKListener() {
			@Override
			public void onReadeOK(String result, int isSuccessful) {
				if (readOKListener != null) {
					readOKListener.onReadOK(result, isSuccessful);
				}
			}

			@Override
			public void onReadeFail(String string, int code) {
				if (readOKListener != null) {
					readOKListener.onReadFail(string, code);
				}
			}

		});
		reader.connect(9000);
	}

	public void setOnAllReadOKListener(OnAllReadOKListener listener) {
		this.readOKListener = listener;
	}

	public interface OnAllReadOKListener {
		void onReadOK(String result, int isSuccessful);

		void onReadFail(String string, int code);
	}
}
