package com.cgutech.commonBt.util;

import com.garbebex.obusdkhenan.protocol.HexUtil;

/**
 * Stand-in: the library's hex helper.
 */
public class UtilsBt {
    public static String bytesToHexString(byte[] data) {
        return data == null ? "" : HexUtil.toHexString(data);
    }
}
