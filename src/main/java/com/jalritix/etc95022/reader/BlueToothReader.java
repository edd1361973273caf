/*
 * Picks a Reader implementation for a Bluetooth device from the start of its name. The prefix
 * checks run in order and the first match wins. A null or empty name, or one matching no prefix,
 * gives null, so callers must handle a missing reader.
 */
package com.jalritix.etc95022.reader;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

public class BlueToothReader {

    public static Reader getReader(BluetoothDevice dev, Activity activity){
        String name = dev.getName();
        // TextUtils.isEmpty is true for both null and "", so startsWith is never called on null.
        if (!TextUtils.isEmpty(name)){
            if (name.startsWith("ZYT008")){
                return new AldaRiaReader(activity,dev);
            }else if (name.startsWith("ZYT012")){
                return new WoQiReader(activity,dev);
            }else if (name.startsWith("JULI") || name.startsWith("JL") || name.startsWith("juli") || name.startsWith("ZYT003")){
                return new JuLiReader(activity,dev);
            }else if (name.startsWith("0000") || name.startsWith("5218") || name.startsWith("ZYT018")){
                return new CguReader(activity,dev);
            }else if (name.startsWith("ZYT002")){
                return new JinYiReader(activity,dev);
            }else if (name.startsWith("ZYT001")){
                return new AltersReader(activity,dev);
            }
        }
        return null;
    }
}
