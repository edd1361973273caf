/*
 * Receives Bluetooth stack callbacks for the open link, on a thread other than the manager's
 * handler thread. Connection changes and discovery results are forwarded as messages to
 * BleMessageHandler. Notifications, characteristic writes and descriptor writes act directly on
 * the manager's fields. An outgoing request is sent as a chain of writes: each successful write
 * completion sends the next slice of at most 20 bytes of pendingData, starting at sentOffset.
 */
package com.garbebex.obusdkhenan.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.garbebex.obusdkhenan.protocol.HexUtil;

import java.util.Arrays;
import java.util.List;

final class GattCallbackHandler extends BluetoothGattCallback {
	private ObuBleManager manager;

	GattCallbackHandler(ObuBleManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// receive returns true once the declared reply length and packet count are met. Clearing
		// waiting then releases sendAndReceive.
		if (manager.protocol.receive(characteristic.getValue())){
			manager.waiting = false;
		}
	}

	@Override
	public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		Log.d("ObuManager", "onCharacteristicRead received: " + status);
	}

	@Override
	public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		Log.d("ObuManager", "onCharacteristicWrite received: " + status);
		byte[] data = null;
		int length = 0;
		// The chain stops at the end of pendingData or on a failed write. After a failure, only
		// the send timeout can resend.
		if (status == BluetoothGatt.GATT_SUCCESS && manager.sentOffset < manager.pendingData.length) {
			
			// sentOffset only moves in steps of 20, so this pause hits at offsets 100, 200 and so
			// on, which are the boundaries of the 100-byte frames built by pack. The 50 ms sleep
			// blocks this callback thread.
			if(manager.sentOffset % 100 == 0){
				Log.d("ObuManager", "Packet interval, wait short while for obu process");
				ObuBleManager.sleep(50);
			}
			// For example, with 45 bytes pending, the slice at offset 20 is 20 bytes long and the
			// slice at offset 40 is 5.
			length = manager.pendingData.length - manager.sentOffset;
			if (length >= 20) {
				length = 20;
			}
			data = Arrays.copyOfRange(manager.pendingData, manager.sentOffset, manager.sentOffset + length);
			manager.sentOffset += length;
			manager.writeChar.setValue(data);
			manager.gatt.writeCharacteristic(manager.writeChar);
			Log.d("ObuManager", "Continue send " + HexUtil.toHexString(data));
		}
	}

	@Override
	public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		manager.handler.obtainMessage(60965321, status, newState, gatt).sendToTarget();
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			Log.i("ObuManager", "Connected to GATT server.");
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			Log.i("ObuManager", "Disconnected from GATT server.");
		}

	}

	@Override
	public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		Log.d("ObuManager", "onDescriptorRead received: " + status);
	}

	@Override
	public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		Log.d("ObuManager", "onDescriptorWrite received: " + status);
		List<BluetoothGattDescriptor> descriptors = manager.readChar.getDescriptors();
		// The descriptor after the one just written. When none remain, or a write is refused, the
		// link is marked connected whatever the status was, and connectDevice's wait ends.
		int next = descriptors.indexOf(descriptor) + 1;
		if (next < descriptors.size() && gatt.writeDescriptor(descriptors.get(next))) {
			return;
		}
		manager.connected = true;
		manager.waiting = false;
	}

	@Override
	public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
		Log.w("ObuManager", "onServicesDiscovered received: " + status);
		// On failure no message is posted, so the connect attempt ends only through the connect
		// timeout.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			List<BluetoothGattService> gattServices = gatt.getServices();
			Log.d("ObuManager", "Service size " + gattServices.size());
			for (BluetoothGattService gattService : gattServices) {
				Log.d("ObuManager", "UUID " + gattService.getUuid().toString() + ", type " + gattService.getType());
				List<BluetoothGattCharacteristic> chars = gattService.getCharacteristics();
				Log.d("ObuManager", "Characteristic size " + chars.size());
				for (BluetoothGattCharacteristic characteristic : chars) {
					Log.d("ObuManager", "Characteristic UUID " + characteristic.getUuid().toString());
				}
				Log.d("ObuManager", "--------------------------");
			}
			manager.handler.obtainMessage(86245868, status, 0, gatt).sendToTarget();
		}
	}

}
