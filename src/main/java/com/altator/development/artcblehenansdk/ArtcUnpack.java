package com.altator.development.artcblehenansdk;

/**
 * Reassembles the device's AirSync messages from fec8 notifications (a message starts with FE 01
 * and its 2-byte total length) and unpacks them, as com.jl.obu's BleManager and FrameParser do:
 * <ul>
 * <li>2711 auth request / 2713 init request: their seq (bytes 6–7) is kept for the answer;</li>
 * <li>any other message: FE 01 len cmd seq, 4 bytes, a 0x33 frame, 3 tail bytes. The frame's
 * xor is checked; bodies of a multi-block reply are joined until the block with no blocks
 * left, then handed on as hex.</li>
 * </ul>
 */
public class ArtcUnpack {

    public interface ArtcUnpackCallBack {
        void onInitRequest();

        void onAuthRequest();

        void onUnpackFinish(String response);

        void onError(String errMsg);
    }

    private static final ArtcUnpack shared = new ArtcUnpack();

    /** Seq of the device's latest init/auth request, echoed by the handshake answers. */
    String requestSeq = "0000";
    private String pending = "";
    private int expected = 0;
    private String body = "";

    public static ArtcUnpack sharedUnpack() {
        return shared;
    }

    public synchronized void handleCharacteristicValue(byte[] value, ArtcUnpackCallBack callBack) {
        String hex = ArtcTools.bytesToHexString(value);
        if (hex.startsWith("FE01") && hex.length() >= 8) {
            expected = Integer.parseInt(hex.substring(4, 8), 16);
            pending = hex;
        } else {
            pending += hex;
        }
        if (pending.length() / 2 < expected) return;
        String msg = pending;
        pending = "";
        try {
            String cmd = msg.substring(8, 12);
            if ("2711".equals(cmd) || "2713".equals(cmd)) {
                requestSeq = msg.substring(12, 16);
                if ("2711".equals(cmd)) callBack.onAuthRequest();
                else callBack.onInitRequest();
                return;
            }
            String frame = msg.substring(24, msg.length() - 6);
            int len = Integer.parseInt(frame.substring(6, 8), 16) * 2;
            String checked = frame.substring(2, 8 + len);
            if (!ArtcTools.xor(checked).equals(frame.substring(8 + len, 10 + len))) {
                body = "";
                callBack.onError("校验错误:" + msg);
                return;
            }
            body += frame.substring(8, 8 + len);
            if ((Integer.parseInt(frame.substring(4, 6), 16) & 0x7F) == 0) {
                String response = body;
                body = "";
                callBack.onUnpackFinish(response);
            }
        } catch (Exception e) {
            body = "";
            callBack.onError("数据解析错误:" + msg);
        }
    }
}
