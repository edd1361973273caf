package com.lannovio.obusdk.manage;

import android.util.Log;

import com.garbebex.obusdkhenan.protocol.HexUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Logging and byte helpers of the SDK.
 */
public class MyUtil {

    private static final String TAG = "obusdk";

    public static void writeLog(String msg) {
        Log.i(TAG, msg);
    }

    /** Name of the method that calls this one. */
    public static String getCurrentMethodName() {
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    public static byte[] hexToBin(String hex) {
        return HexUtil.fromHexString(hex);
    }

    /** len bytes of b from off as upper-case hex. */
    public static String binToHex(byte[] b, int off, int len) {
        return HexUtil.toHexString(Arrays.copyOfRange(b, off, off + len));
    }

    /** len bytes of b from off as text, without trailing zero bytes. */
    public static String byteToString(byte[] b, int off, int len) {
        return new String(b, off, len, StandardCharsets.US_ASCII).replaceAll("\u0000+$", "");
    }

    /** The first len bytes of b, big-endian. */
    public static int bigBytesToInt(byte[] b, int len) {
        int v = 0;
        for (int i = 0; i < len; i++) v = v << 8 | (b[i] & 0xFF);
        return v;
    }

    /** Zeroes the first len bytes of b. */
    public static void memset(byte[] b, int len) {
        Arrays.fill(b, 0, len, (byte) 0);
    }

    public static byte[] stringToByte(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
