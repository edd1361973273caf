package com.jalritix.common.util;

import com.garbebex.obusdkhenan.protocol.HexUtil;

/**
 * Hex helpers for the readers: upper-case hex text, zero-padded lengths and sequence numbers.
 */
public class HexBytes {

    /** The first len bytes of b as upper-case hex. */
    public static String bytes2Hex(byte[] b, int len) {
        byte[] part = new byte[len];
        System.arraycopy(b, 0, part, 0, len);
        return HexUtil.toHexString(part);
    }

    /** Hex text of either case to bytes. */
    public static byte[] hex2Bytes(String hex) {
        return HexUtil.fromHexString(hex);
    }

    /** value as upper-case hex, left-padded with '0' to width characters: desToHex(5, 2) = "05". */
    public static String desToHex(int value, int width) {
        String s = Integer.toHexString(value).toUpperCase();
        while (s.length() < width) s = "0" + s;
        return s;
    }

    /** A one-byte length, two characters. */
    public static String intToHex(int value) {
        return desToHex(value, 2);
    }

    /** A one-byte sequence number, two characters. */
    public static String intToHex2(int value) {
        return desToHex(value, 2);
    }
}
