/*
 * Packs commands and unpacks replies through three vendor libraries, JL, altator and aldaria, and
 * checks the bytes on both sides. Each reply is built by hand or with Frame.split and wrapped by
 * deviceMessage into the envelope the parsers read. The JL and altator tests both depend on the
 * frame sequence held by the libraries, so each reads or steps that sequence before it compares
 * ids.
 */
package obutest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altator.development.artcblehenansdk.ArtcSendData;
import com.altator.development.artcblehenansdk.ArtcUnpack;
import com.garbebex.obusdkhenan.protocol.HexUtil;
import com.jl.obu.protocol.Frame;
import com.jl.obu.protocol.FrameParser;
import com.jl.obu.protocol.Message2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.List;

import aldaria.etc.obu.service.WJVariables;
import aldaria.etc.obu.service.bleService;

/** Each vendor library packs a command and unpacks a reply through its own classes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ObuFramingTest {

    /** A device message as FrameParser reads it: FE01 len cmd seq, 4 bytes, frame, 3 tail bytes. */
    private static String deviceMessage(String frame) {
        // The length counts 8 header bytes (FE01, length, command, sequence), the 4 bytes 0A0012
        // plus the frame length, the frame, and 3 tail bytes. A 4-byte frame gives 8 + 4 + 4 + 3 =
        // 19, written as "0013".
        String len = String.format("%04X", 8 + 4 + frame.length() / 2 + 3);
        return "FE01" + len + "7532" + "0000" + "0A0012" + String.format("%02X", frame.length() / 2) + frame + "180000";
    }

    @Test
    public void jlBuildsAirSyncMessageAndParsesReplyFrame() {
        // The expected id is read back from Frame.lastId after the build, so the check holds
        // whatever sequence earlier tests left.
        Frame.advanceSequence();
        Message2 m = Message2.buildMessages(0x7531, "A3", "00A40000023F00").get(0);
        String frame = m.getPayload();
        assertEquals("7531", m.getCommand());
        assertEquals("0A0012" + String.format("%02X", frame.length() / 2), m.getExtra().toUpperCase());
        // A 16-byte frame must give a length field of 14 + 16 = 30, that is "001E".
        assertEquals(14 + frame.length() / 2, Integer.parseInt(m.getLength(), 16));
        // 0A is the 10 body bytes that follow: A3, 0700 and the 7-byte APDU.
        assertTrue(frame.toUpperCase().startsWith("33" + Frame.lastId + "80" + "0A" + "A3" + "0700" + "00A40000023F00"));
        // the handshake answer keeps its lower-case command, so BleManager sends its seq too
        assertEquals("4e21", Message2.buildMessages(20001, "", "12340A0208001200").get(0).getCommand());

        // Frame.split gives the frames of a B3 reply; the first is wrapped as a device message and
        // must parse back to type plus data.
        List<Frame> reply = Frame.split("B3", "009000");
        Object parsed = FrameParser.parseFrame(deviceMessage(reply.get(0).toFrame()));
        assertEquals("B3009000", ((Frame) parsed).getBody());
    }

    @Test
    public void altatorPacksLikeJlAndUnpacksJlFrames() {
        // the frame id is A<sequence>, the sequence running 0..7: pack until it is A1
        String hex = "";
        // The frame id sits at hex offset 26, just after the 24 header characters and the "33"
        // start byte. Each pack moves the sequence on, so at most 8 tries reach A1 from any start.
        for (int i = 0; i < 8 && !hex.startsWith("A1", 26); i++) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] chunk : ArtcSendData.makeA6SendData("C4")) {
                // Every BLE write chunk must fit in 20 bytes; the chunks are joined before
                // comparing.
                assertTrue(chunk.length <= 20);
                all.write(chunk, 0, chunk.length);
            }
            hex = HexUtil.toHexString(all.toByteArray());
        }
        // 33, id A1, header 80, length 03, body A601C4, XOR of A1..C4 = 41 (worked out by hand)
        assertEquals("FE01" + "0016" + "7531" + "0000" + "0A0012" + "08" + "33A18003A601C441" + "1800", hex);

        // A one-slot array lets the anonymous callback hand its result back to the test.
        final String[] got = new String[1];
        ArtcUnpack.sharedUnpack().handleCharacteristicValue(HexUtil.fromHexString(deviceMessage(Frame.split("B6", "00" + "0000000000000001").get(0).toFrame())),
                new ArtcUnpack.ArtcUnpackCallBack() {
                    public void onInitRequest() { }
                    public void onAuthRequest() { }
                    public void onUnpackFinish(String response) { got[0] = response; }
                    // Errors land in the same slot, so a failed unpack shows its message in the
                    // assertion.
                    public void onError(String errMsg) { got[0] = errMsg; }
                });
        assertEquals("B6000000000000000001", got[0]);
    }

    @Test
    public void aldariaJoinsSlices() {
        byte[] first = slice(0x80, 2, new byte[]{(byte) 0x91, 0x00});
        byte[] second = slice(0x00, 2, new byte[]{(byte) 0xC2, 0x01});
        // The slice with the high bit set in its second byte is expected to return 1, and the
        // following slice 0.
        assertEquals(1, bleService.DecodeBleData(first, first.length));
        assertEquals(0, bleService.DecodeBleData(second, second.length));
        assertArrayEquals(new byte[]{(byte) 0x91, 0x00}, java.util.Arrays.copyOf(WJVariables.RxBuffer, 2));
        // The second slice's data must start at BleDataLen, right after the first slice's data.
        assertEquals((byte) 0xC2, WJVariables.RxBuffer[WJVariables.BleDataLen]);
    }

    /**
     * A slice is 50, hi, lo, data length, the data, and then an XOR of all the bytes before it.
     */
    private static byte[] slice(int hi, int lo, byte[] data) {
        byte[] s = new byte[5 + data.length];
        s[0] = 0x50;
        s[1] = (byte) hi;
        s[2] = (byte) lo;
        s[3] = (byte) data.length;
        System.arraycopy(data, 0, s, 4, data.length);
        // The last byte starts at zero and collects the XOR in place. For slice(0x80, 2, {91, 00})
        // that is 50^80^02^02^91^00 = 41.
        for (int i = 0; i < s.length - 1; i++) s[s.length - 1] ^= s[i];
        return s;
    }
}
