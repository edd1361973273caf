package com.altator.development.artcblehenansdk;

import com.garbebex.obusdkhenan.protocol.HexUtil;

/**
 * Hex helpers; output is upper case, as the replies are matched with startsWith("B200") etc.
 */
public class ArtcTools {

    public static String bytesToHexString(byte[] data) {
        return data == null ? "" : HexUtil.toHexString(data);
    }

    /** v as nBytes big-endian bytes in hex: (6, 2) → "0006". */
    public static String intToBigEndianHexString(int v, int nBytes) {
        String s = Integer.toHexString(v).toUpperCase();
        while (s.length() < nBytes * 2) s = "0" + s;
        return s.substring(s.length() - nBytes * 2);
    }

    /** XOR of all bytes of hex, two characters. */
    static String xor(String hex) {
        int x = 0;
        for (byte b : HexUtil.fromHexString(hex)) x ^= b & 0xFF;
        return intToBigEndianHexString(x, 1);
    }
}
