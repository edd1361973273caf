package obustub;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in: one ETC card in one OBU, for the vendor stand-ins and the tests. It keeps the card
 * number, card type, balance (fen), online serial, the card's 0015/0016 files and the OBU
 * secure module's system (EF01) and DF01 vehicle (EF02) files, and answers APDUs on the card
 * channel (card) and the secure-module channel (esam) the way a CPU card does:
 * SELECT, GET CHALLENGE, READ BINARY, UPDATE BINARY, VERIFY PIN, INITIALIZE FOR LOAD,
 * CREDIT FOR LOAD, GET BALANCE, and the secure module's READ WITH KEY (00B4: random(8), length, 00).
 * The secure module's MF holds EF01 (system, byte 26 = activated) and DF01 the vehicle file EF02.
 * Keys are not modelled: every MAC is accepted and MAC1/TAC are filler.
 */
public class ObuModel {

    /** The model the stand-ins answer from; tests may replace it or change its fields. */
    public static ObuModel shared = new ObuModel();

    public String cardNo = "41010000220001000001";
    public String cardType = "16";
    public int balance = 10000;
    public int onlineSerial = 1;
    public String pin = "313233343536";
    public String se = "0000000000000001";
    public String sn = "1234567812345678";
    /** Files by id: "0015", "0016" on the card, "EF01", "EF02" on the secure module. */
    public final Map<String, String> files = new HashMap<String, String>();

    private int pendingLoad = -1;
    /** The secure module's current DF: its MF holds the system file, DF01 the vehicle file. */
    private boolean esamDf01;
    private final Random random = new Random();

    public ObuModel() {
        files.put("0015", pad("C9BDB6AB41010001" + cardType + "40" + cardNo + "20200101" + "20301231", 43));
        files.put("0016", pad("00", 55));
        files.put("EF01", pad("C9BDB6AB41010001" + "01" + "01" + sn + "20200101" + "20301231" + "00", 27));
        files.put("EF02", pad("D4A541313233343500000000", 79));
    }

    /** A new connection powers the OBU up: its secure module starts at its MF. */
    public synchronized void powerUp() { esamDf01 = false; }

    /** A 64-byte signature from the secure module, as hex. */
    public String signature() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 64; i++) sb.append("5A");
        return sb.toString();
    }

    /** True once the OBU's system file carries the activation flag (its last byte 01). */
    public boolean obuActivated() { return files.get("EF01").endsWith("01"); }

    /** Card channel. */
    public String card(String apdu) {
        return answer(apdu.toUpperCase(), true);
    }

    /** Secure-module channel. */
    public String esam(String apdu) {
        return answer(apdu.toUpperCase(), false);
    }

    private synchronized String answer(String a, boolean card) {
        if (a.length() < 8) return "6700";
        String ins = a.substring(0, 4);
        int p1 = Integer.parseInt(a.substring(4, 6), 16);
        int p2 = Integer.parseInt(a.substring(6, 8), 16);
        String data = a.length() > 10 ? a.substring(10, Math.min(a.length(), 10 + 2 * Integer.parseInt(a.substring(8, 10), 16))) : "";
        int le = a.length() == 10 ? Integer.parseInt(a.substring(8, 10), 16) : 0;
        if ("00A4".equals(ins)) {
            if (!card) esamDf01 = "DF01".equals(data);
            return card && "1001".equals(data) ? fci() + "9000" : "6F00" + "9000";
        } else if ("0084".equals(ins)) {
            return hex(le == 0 ? 4 : le) + "9000";
        } else if ("0020".equals(ins)) {
            return pin.equals(data) ? "9000" : "63C2";
        } else if ("00B0".equals(ins)) {
            String f = files.get(fileId(p1, card, esamDf01));
            if (f == null || p2 * 2 > f.length()) return "6A82";
            String rest = f.substring(p2 * 2);
            return (le == 0 ? rest : rest.substring(0, Math.min(rest.length(), le * 2))) + "9000";
        } else if ("00D6".equals(ins) || "04D6".equals(ins)) {
            String id = fileId(p1, card, esamDf01);
            String f = files.get(id);
            if (f == null) return "6A82";
            if ("04D6".equals(ins)) data = data.substring(0, data.length() - 8);
            int end = Math.min(f.length(), p2 * 2 + data.length());
            files.put(id, f.substring(0, p2 * 2) + data.substring(0, end - p2 * 2) + f.substring(end));
            return "9000";
        } else if ("8050".equals(ins) && card) {
            pendingLoad = Integer.parseInt(data.substring(2, 10), 16);
            return String.format("%08X%04X0100", balance, onlineSerial) + hex(4) + hex(4) + "9000";
        } else if ("8052".equals(ins) && card) {
            if (pendingLoad < 0) return "6985";
            balance += pendingLoad;
            onlineSerial++;
            pendingLoad = -1;
            return hex(4) + "9000";
        } else if ("805C".equals(ins) && card) {
            return String.format("%08X", balance) + "9000";
        } else if ("00B4".equals(ins) && !card) {
            String f = files.get("EF02");
            int n = Integer.parseInt(data.substring(16, 18), 16);
            return pad(f, n).substring(0, n * 2) + "9000";
        }
        return "6D00";
    }

    /** FCI of DF 1001: DF name, then the 0015 file in tag 9F0C, so 0015 starts at byte 23. */
    private String fci() {
        String f = files.get("0015");
        String a5 = "9F0C" + String.format("%02X", f.length() / 2) + f;
        String body = "840E315041592E5359532E4444463031" + "A5" + String.format("%02X", a5.length() / 2) + a5;
        return "6F" + String.format("%02X", body.length() / 2) + body;
    }

    /**
     * READ/UPDATE BINARY by short file id: 0x95 → 0015, 0x96 → 0016; secure module 0x81 → EF01
     * (system) in its MF, EF02 (vehicle) once DF01 is selected, 0x82 → EF02.
     */
    private static String fileId(int p1, boolean card, boolean df01) {
        int sfi = p1 & 0x1F;
        return card ? String.format("%04X", sfi) : df01 ? "EF02" : String.format("EF%02X", sfi);
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(String.format("%02X", random.nextInt(256)));
        return sb.toString();
    }

    private static String pad(String hex, int bytes) {
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < bytes * 2) sb.append('0');
        return sb.toString();
    }
}
