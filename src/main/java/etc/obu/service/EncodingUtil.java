package etc.obu.service;

import com.garbebex.obusdkhenan.protocol.HexUtil;

import java.util.ArrayList;

/**
 * Hex and text conversions for the JL protocol. Hex output is upper case ("B2", "1C" are matched
 * as written); hex input may be either case. addzero keeps the case it is given, because the
 * 4E21/4E23 command text built from Integer.toHexString must stay lower case (see
 * BleManager.buildFrame).
 */
public class EncodingUtil {

    public static String bytesToHexString(byte[] b) {
        return b == null ? "" : HexUtil.toHexString(b);
    }

    public static byte[] hexStringToByte(String hex) {
        return HexUtil.fromHexString(hex);
    }

    public static byte[] hex2byte2(String hex) {
        return HexUtil.fromHexString(hex);
    }

    public static byte[] StringToBytes(String hex) {
        return HexUtil.fromHexString(hex);
    }

    public static int hexStringToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /** "AA:BB:CC:DD:EE:FF" → "AABBCCDDEEFF". */
    public static String getDeviceMac(String addr) {
        return addr.replace(":", "").toUpperCase();
    }

    /** Hex text → the ASCII text it encodes. */
    public static String asciiToString2(String hex) {
        return bytesToAscii(HexUtil.fromHexString(hex));
    }

    public static String bytesToAscii(byte[] b) {
        return b == null ? "" : new String(b, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Unpadded upper-case hex. */
    public static String desToHex(int v) {
        return Integer.toHexString(v).toUpperCase();
    }

    /** Upper-case hex left-padded with '0' to chars characters. */
    public static String desToHex(int v, int chars) {
        return addzero(desToHex(v), chars / 2);
    }

    /** Left-pads hex with '0' to 2 * bytes characters, keeping its case. */
    public static String addzero(String hex, int bytes) {
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < bytes * 2) sb.insert(0, '0');
        return sb.toString();
    }

    /** XOR of all bytes of hex, as upper-case hex. */
    public static String yihuo1(String hex) {
        int x = 0;
        for (byte b : HexUtil.fromHexString(hex)) x ^= b & 0xFF;
        return desToHex(x);
    }

    /**
     * Splits a level-2 reply the way TransMingwenCommand splits a level-1 reply: after the first
     * 12 characters a length form 82/81/plain gives the data; the signature follows two more
     * bytes. Returns [data, signature].
     */
    public static ArrayList<String> getHNResult(String recData) {
        String r = recData.substring(12);
        int at = "82".equals(r.substring(0, 2)) ? 8 : "81".equals(r.substring(0, 2)) ? 6 : 4;
        int end = at + 2 + hexStringToInt(r.substring(at, at + 2)) * 2;
        ArrayList<String> list = new ArrayList<String>();
        list.add(r.substring(at + 2, end));
        list.add(r.substring(end + 4));
        return list;
    }

    /** Cipher request data for level 2: the mode byte in front, as level-1 callers add "03". */
    public static String getApdu(String reqData, int mode) {
        return desToHex(mode, 2) + reqData;
    }
}
