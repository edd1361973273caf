/*
 * Static wrappers around the default BluetoothAdapter that turn a missing adapter into no-ops or
 * fallback values. Discovery and LE scan calls also do nothing while the adapter is disabled. The
 * lazily created singleton holds only the isLeScanning flag, which startLeScan and stopLeScan set
 * just before calling the adapter.
 */
package etc.obu.service;

import android.bluetooth.BluetoothAdapter;

import com.jl.obu.ble.BleManager;

/**
 * 
 * 类名称：BluetoothHelper 
 * 类描述：蓝牙助手 
 */
public class BluetoothHelper {

	private static final String tag = BleManager.class.getSimpleName();

	private static BluetoothHelper instance = null;
	private boolean isLeScanning = false;// 标记是否开启扫描

	public static BluetoothHelper getInstance() {
		if (instance == null) {
			synchronized (BluetoothHelper.class) {
				if (instance == null) {
					instance = new BluetoothHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Fetched again on every call rather than cached; null on a device without Bluetooth.
	 */
	public static BluetoothAdapter getAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	public static boolean isAvailable() {
		return getAdapter() != null;
	}

	public static boolean isEnabled() {
		return isAvailable() ? getAdapter().isEnabled() : false;
	}

	public static void enable() {
		if (isAvailable()) {
			getAdapter().enable();
		}
	}

	public static void disable() {
		if (isAvailable()) {
			getAdapter().disable();
		}
	}

	public static int getState() {
		if (isAvailable()) {
			return getAdapter().getState();
		}
		// Returned when no adapter exists, a value outside the adapter's own state constants.
		return -1;
	}

	public static boolean isDiscovering() {
		if (isEnabled()) {
			return getAdapter().isDiscovering();
		}
		return false;
	}

	public static void startDiscovery() {
		if (isEnabled()) {
			getAdapter().startDiscovery();
		}
	}

	public static void cancelDiscovery() {
		if (isEnabled()) {
			getAdapter().cancelDiscovery();
		}
	}

	public static void startLeScan(BluetoothAdapter.LeScanCallback callback) {
		if (isEnabled()) {
			getInstance().isLeScanning = true;
			getAdapter().startLeScan(callback);
		}
	}

	/**
	 * When Bluetooth is off this skips both the flag and the adapter call, so isLeScanning keeps
	 * its last value.
	 */
	public static void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
		if (isEnabled()) {
			getInstance().isLeScanning = false;
			getAdapter().stopLeScan(callback);
		}
	}

	public static boolean isLeScanning() {
		return getInstance().isLeScanning;
	}
}
