/*
 * Runs on the manager's handler thread and turns queued messages into changes on ObuBleManager:
 * connection state changes, send timeouts with resend, service discovery results and connect
 * timeouts. It writes the manager's gatt, connected, waiting and characteristic fields. Clearing
 * waiting is what lets a caller blocked in waitWhileBusy return. After a connect it starts service
 * discovery, whose result comes back as another message that finds the two characteristics and
 * starts enabling notifications.
 */
package com.garbebex.obusdkhenan.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.UUID;

final class BleMessageHandler extends Handler {

	private ObuBleManager manager;

	public BleMessageHandler(ObuBleManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		// Posted by onConnectionStateChange with status in arg1, which is not read, the new state
		// in arg2 and the gatt in obj.
		case 60965321: { // onConnectionStateChange
			int newState = msg.arg2;
			manager.gatt = (BluetoothGatt) msg.obj;

			if (newState == BluetoothProfile.STATE_CONNECTED) {
				manager.gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Disconnected.
				if (manager.gatt != null) {
					Log.i("ObuManager", "Disconnected " + manager.gatt.getDevice().getName());
					manager.gatt.close();
					manager.gatt = null;
				}
				manager.connected = false;
			}

		}
		break;

		// With the default maxResends of 1, the first timeout resends (resendCount 0 becomes 1)
		// and the second gives up, because 1 >= 1.
		case 76508921: { // send package data timerout
			if (manager.resendCount >= manager.maxResends || !manager.isConnected()) {
				Log.d("ObuManager", "Send data timeout ");
				// Release the thread waiting in sendAndReceive
				manager.waiting = false;
			} else {
				// Rearms the timer so the resent request gets its own full timeoutMs.
				manager.handler.removeMessages(76508921);
				manager.handler.sendEmptyMessageDelayed(76508921, manager.timeoutMs);

				// Drops any partial reply so bytes from the abandoned attempt do not mix with the
				// new one.
				manager.protocol.reset();
				manager.resendCount++;
				Log.d("ObuManager", "Resend to BLE " + manager.resendCount);
				// Resends the whole framed request from its start, and onCharacteristicWrite
				// chains the remaining slices.
				manager.writeFirstChunk(manager.pendingData);
			}
		}
		break;

		case 86245868: // service discovered
			BluetoothGattService service = manager.gatt.getService(UUID.fromString("0000fee9-0000-1000-8000-00805f9b34fb"));
			// Returning here leaves waiting set, so connectDevice stays blocked until the connect
			// timeout message closes the link.
			if (service == null) {
				Log.e("ObuManager", "Can not get Service, UUID 0000fee9-0000-1000-8000-00805f9b34fb");
				return;
			}

			manager.writeChar = service.getCharacteristic(UUID.fromString("d44bc439-abfd-45a2-b575-925416129600"));
			manager.readChar = service.getCharacteristic(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
			if (manager.writeChar == null) {
				Log.e("ObuManager", "Can not get Write Characteristic");
				return;
			} else if (manager.readChar == null) {
				Log.e("ObuManager", "Can not get Read Characteristic");
				return;
			}
			Log.d("ObuManager", "Writer: type " + manager.writeChar.getWriteType() + ", "
					+ manager.writeChar.getDescriptors().size());
			Log.d("ObuManager", "Reader: type " + manager.readChar.getWriteType() + ", "
					+ manager.readChar.getDescriptors().size());
			// Notifications on readChar deliver replies to onCharacteristicChanged; each
			// descriptor of readChar gets the enable value. GATT runs one operation at a time, so
			// only the first is written here: onDescriptorWrite writes the next and, after the
			// last, reports the link connected.
			if (manager.gatt.setCharacteristicNotification(manager.readChar, true)) {
				List<BluetoothGattDescriptor> descriptors = manager.readChar.getDescriptors();
				if (descriptors != null && descriptors.size() > 0) {
					for (BluetoothGattDescriptor descriptor : descriptors) {
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					}
					if (manager.gatt.writeDescriptor(descriptors.get(0))) {
						return;
					}
				}
			}

			// Reached when notification setup fails, readChar has no descriptors or the first
			// descriptor write is refused, and the link is still marked connected.
			Log.i("ObuManager", "Connected " + manager.gatt.getDevice().getName());
			manager.connected = true;
			manager.waiting = false;
			break;

		// Posted by connectDevice after timeoutMs. Clearing waiting with connected false makes
		// that attempt return false.
		case 98632014:
			/* connect timeout */
			if (manager.gatt != null) {
				Log.i("ObuManager", "Connect failed " + manager.gatt.getDevice().getName());
				manager.gatt.close();
				manager.gatt = null;
			}
			manager.connected = false;
			manager.waiting = false;
			break;

		default:
			break;
		}
	}
}
