package aldaria.etc.obu.service;

/**
 * Byte ↔ upper-case hex helpers for wjOBU's replies.
 */
public class CommonFunct {

    private static final String HEX = "0123456789ABCDEF";

    /** One byte → two hex characters. */
    public static String byte_to_hexstring(byte b) {
        return "" + HEX.charAt((b >> 4) & 0x0F) + HEX.charAt(b & 0x0F);
    }

    /** The first len bytes of b. */
    public static String byte_to_hexstring(byte[] b, int len) {
        return byte_to_hexstring(b, len, 0, len, "");
    }

    /**
     * count bytes of b from offset, joined by sep, never past len bytes or the array end. A
     * length byte read as negative (over 127) counts as its unsigned value.
     */
    public static String byte_to_hexstring(byte[] b, int len, int offset, int count, String sep) {
        if (len < 0) len += 256;
        if (count < 0) count += 256;
        int end = Math.min(Math.min(offset + count, len), b.length);
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < end; i++) {
            if (i > offset) sb.append(sep);
            sb.append(byte_to_hexstring(b[i]));
        }
        return sb.toString();
    }

    /** Two ASCII hex digits → one byte: '1','F' → 0x1F. */
    public static byte uniteBytes(byte asciiHi, byte asciiLo) {
        return (byte) (Character.digit(asciiHi, 16) << 4 | Character.digit(asciiLo, 16));
    }
}
