package com.jl.obu.ble;

import android.util.Log;

import com.jl.obu.constants.Config;

/**
 * Keeps the id of the message being resent and logs every resent block.
 */
public class BlockRecorder {

    private static BlockRecorder instance;
    private static String currentId = "";

    public static synchronized BlockRecorder getInstance() {
        if (instance == null) instance = new BlockRecorder();
        return instance;
    }

    public static void setCurrentId(String id) {
        currentId = id;
    }

    public void record(String frameId) {
        Log.e(Config.logName, "重发 message " + currentId + " block " + frameId);
    }
}
