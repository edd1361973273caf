package com.lannovio.obusdk.manage;

import android.util.Log;

import com.garbebex.obusdkhenan.protocol.HexUtil;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 工具：日志、十六进制与字节转换
 */
public class MyUtil {
    private static final Charset GBK = Charset.forName("GBK");

    public static void writeLog(String msg) {
        Log.i("obusdk", String.valueOf(msg));
    }

    public static String getCurrentMethodName() {
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    public static byte[] hexToBin(String hex) {
        return HexUtil.fromHexString(hex);
    }

    public static String binToHex(byte[] data, int off, int len) {
        return HexUtil.toHexString(Arrays.copyOfRange(data, off, off + len));
    }

    public static String byteToString(byte[] data, int off, int len) {
        return new String(data, off, len, GBK).trim();
    }

    /** 大端字节转int */
    public static int bigBytesToInt(byte[] data, int len) {
        int value = 0;
        for (int i = 0; i < len; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    public static void memset(byte[] data, int len) {
        Arrays.fill(data, 0, len, (byte) 0);
    }

    public static byte[] stringToByte(String text) {
        return text.getBytes(GBK);
    }
}
