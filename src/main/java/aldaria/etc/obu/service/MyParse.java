package aldaria.etc.obu.service;

import com.garbebex.obusdkhenan.protocol.HexUtil;

/**
 * Hex text ↔ frame bytes.
 */
public class MyParse {

    /** Hex text (either case, spaces allowed) → bytes. */
    public static byte[] Parse(String hex) {
        return HexUtil.fromHexString(hex.replace(" ", ""));
    }

    /** Frame bytes → upper-case hex, for logs. */
    public static String Frame2String(byte[] frame) {
        return frame == null ? "" : HexUtil.toHexString(frame);
    }
}
