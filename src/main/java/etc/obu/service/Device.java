/*
 * Wraps a found Bluetooth device with its name, address and signal strength for listing and
 * sorting. Instances sort strongest signal first. Equality and hashing depend only on the address,
 * so two entries with the same address compare equal even when name or RSSI differ.
 */
package etc.obu.service;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable,Comparable<Device>{
	private BluetoothDevice mDevice = null;
    private String mName = null;
    private String mAddress = null;
    private int RSSI = 0;
    
    
    public Device(){
    	
    }
    
    public Device(BluetoothDevice device, String name,String address,int rssi){
    	this.mDevice = device;
    	this.mName = name;
    	this.mAddress = address;
    	this.RSSI = rssi;
    }
    
    protected Device(Parcel in) {
		mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
		mName = in.readString();
		mAddress = in.readString();
		RSSI = in.readInt();
	}

	/**
	 * Leaves mDevice null, so getBluetoothDevice returns null for objects built this way.
	 */
	public Device(String name,String address,int rssi){
    	this.mName = name;
    	this.mAddress = address;
    	this.RSSI = rssi;
    }
    
    public BluetoothDevice getBluetoothDevice(){
    	return mDevice;
    }
    
    public String getDeviceName(){
    	// A null name is shown as "Unknown Device"; the field itself stays null.
    	if (mName == null) {
			return "Unknown Device";
		}
    	return mName;
    }
    
    public String getAddress(){
    	return mAddress;
    }
    
    public int getRssi(){
    	return RSSI;
    }
    
    public void updateRssi(int rssi){
    	this.RSSI = rssi;
    }

	public static final Creator<Device> CREATOR = new Creator<Device>() {
		@Override
		public Device createFromParcel(Parcel in) {
			return new Device(in);
		}

		@Override
		public Device[] newArray(int size) {
			return new Device[size];
		}
	};

	@Override
	public int compareTo(Device another) {
		// Arguments are reversed to sort descending: with this at -50 and another at -70,
		// Integer.compare(-70, -50) is negative, so this comes first.
		return Integer.compare(another.getRssi(), RSSI);
	}
	
	public String toString(){
		return getDeviceName() + " [" + getAddress() + "] Rssi = " + getRssi();
	}

	@Override
	public boolean equals(Object o) {
		
		if (o instanceof Device) {
			// Calls getAddress() on this object, so mAddress must be non-null; a BluetoothDevice
			// also matches when its address is the same.
			return getAddress().equals(((Device) o).getAddress());
		}
		else if (o instanceof BluetoothDevice) {
			return getAddress().equals(((BluetoothDevice) o).getAddress());
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		return mAddress == null ? 0 : mAddress.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// same order and encoding as Device(Parcel) reads
		dest.writeParcelable(mDevice, flags);
		dest.writeString(mName);
		dest.writeString(mAddress);
		dest.writeInt(RSSI);
	}
}
