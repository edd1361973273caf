package com.altator.development.artcblehenansdk;

import com.garbebex.obusdkhenan.protocol.HexUtil;

import java.util.ArrayList;

/**
 * Packs requests in the WeChat AirSync envelope the device speaks (service fee7), as
 * com.jl.obu.protocol does for the same transport:
 * <ul>
 * <li>handshake answers: FE 01 len(2) 4E21/4E23 seq(2) body, seq echoing the device's request;</li>
 * <li>commands: FE 01 len(2) 7531 0000 0A 00 12 n frame 18 00, where frame is a 0x33 frame
 * 33 A&lt;seq&gt; header len body xor (header 0x80 + blocks left on the first block, blocks left
 * after it; xor over id..body; at most 95 body bytes per frame).</li>
 * </ul>
 * The result is split into 20-byte writes, consumed in order.
 */
public class ArtcSendData {

    private static int sequence = 0;
    private static final int MAX_BLOCK = 95;

    /** Answer to the device's init request (2713). */
    public static ArrayList<byte[]> makeInitResponse() {
        return handshake("4E23", "0A02080010B42418F8AC01");
    }

    /** Answer to the device's auth request (2711). */
    public static ArrayList<byte[]> makeAuthResponse() {
        return handshake("4E21", "0A0208001200");
    }

    /** Device initialisation; the reply starts B200. */
    public static ArrayList<byte[]> makeA2SendData() {
        return command("A2");
    }

    /** System command, e.g. "C3" close. */
    public static ArrayList<byte[]> makeA5SendData(String sub) {
        return command("A501" + sub);
    }

    /** Device information, e.g. "C4" SE; the reply starts B600. */
    public static ArrayList<byte[]> makeA6SendData(String sub) {
        return command("A601" + sub);
    }

    /** Card channel, mode 0 plain / 1 cipher; the reply starts B300. */
    public static ArrayList<byte[]> makeA3SendData(int mode, String hex) {
        return command("A3" + ArtcTools.intToBigEndianHexString(mode, 1) + hex);
    }

    /** Secure-module channel, mode 0 plain / 1 cipher; the reply starts B800. */
    public static ArrayList<byte[]> makeA8SendData(int mode, String hex) {
        return command("A8" + ArtcTools.intToBigEndianHexString(mode, 1) + hex);
    }

    private static ArrayList<byte[]> handshake(String cmd, String body) {
        String seq = ArtcUnpack.sharedUnpack().requestSeq;
        return chunks("FE01" + ArtcTools.intToBigEndianHexString(8 + body.length() / 2, 2) + cmd + seq + body);
    }

    private static ArrayList<byte[]> command(String body) {
        sequence = (sequence + 1) & 0x7;
        int size = body.length() / 2;
        int blocks = size == 0 ? 1 : (size + MAX_BLOCK - 1) / MAX_BLOCK;
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i < blocks; i++) {
            String part = body.substring(i * MAX_BLOCK * 2, Math.min(body.length(), (i + 1) * MAX_BLOCK * 2));
            int header = (i == 0 ? 0x80 : 0) + blocks - i - 1;
            String checked = "A" + sequence + ArtcTools.intToBigEndianHexString(header, 1)
                    + ArtcTools.intToBigEndianHexString(part.length() / 2, 1) + part;
            String frame = "33" + checked + ArtcTools.xor(checked);
            list.addAll(chunks("FE01" + ArtcTools.intToBigEndianHexString(14 + frame.length() / 2, 2) + "7531" + "0000"
                    + "0A0012" + ArtcTools.intToBigEndianHexString(frame.length() / 2, 1) + frame + "1800"));
        }
        return list;
    }

    private static ArrayList<byte[]> chunks(String hex) {
        byte[] all = HexUtil.fromHexString(hex);
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i < all.length; i += 20) {
            byte[] c = new byte[Math.min(20, all.length - i)];
            System.arraycopy(all, i, c, 0, c.length);
            list.add(c);
        }
        return list;
    }
}
