package com.lannovio.obusdk.manage;

import com.lannovio.obusdk.data.ReturnStatus;

import java.util.List;

import etc.obu.service.CardTransactionRecord;
import obustub.ObuModel;

/**
 * Stand-in: the SDK's Bluetooth command layer, whose protocol is not in the tree. It answers
 * from obustub.ObuModel.shared. doAuthenticate answers the system commands the app sends
 * (C8 load init, C9 card command list, CA secure-module command list, CB pass-through) with
 * [55][00][len lo][len hi][command][data]; the device-authentication commands (C0–C7) and the
 * factory/test calls fail.
 */
public class BleApi {

    public static ReturnStatus gRetStatus = new ReturnStatus();

    public static byte[] doAuthenticate(int len, byte[] cmd) {
        ObuModel m = ObuModel.shared;
        int c = cmd[0] & 0xFF;
        String data = MyUtil.binToHex(cmd, 1, len - 1);
        String r;
        switch (c) {
            case 0xC8: // 01 N APDU → 00 len reply 00 40 signature
                r = m.card(data.substring(4));
                return reply(c, String.format("00%02X", r.length() / 2) + r + "0040" + m.signature());
            case 0xC9:
                r = run(data, true);
                return reply(c, String.format("00%02X", r.length() / 2) + r + "0040" + m.signature());
            case 0xCA:
                return reply(c, run(data, false));
            case 0xCB: // flag byte (high nibble 0 card, else secure module), APDU → reply, signature
                r = (cmd[1] & 0xF0) == 0 ? m.card(data.substring(2)) : m.esam(data.substring(2));
                return reply(c, r + m.signature());
        }
        gRetStatus.setStatus(ReturnStatus.FAIL, 0);
        return null;
    }

    /** Port 0: card; any other port: secure module. */
    public static String cosCommand(byte port, String apdu) {
        return port == 0 ? ObuModel.shared.card(apdu) : ObuModel.shared.esam(apdu);
    }

    /** Runs a list of [seq][len][APDU] and joins the replies. */
    private static String run(String list, boolean card) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i + 4 <= list.length(); ) {
            int n = Integer.parseInt(list.substring(i + 2, i + 4), 16) * 2;
            String apdu = list.substring(i + 4, Math.min(list.length(), i + 4 + n));
            out.append(card ? ObuModel.shared.card(apdu) : ObuModel.shared.esam(apdu));
            i += 4 + n;
        }
        return out.toString();
    }

    private static byte[] reply(int cmd, String data) {
        int n = 1 + data.length() / 2;
        return MyUtil.hexToBin(String.format("5500%02X%02X%02X", n & 0xFF, n >> 8, cmd) + data);
    }

    public static String ObuConnect() {
        return null;
    }

    public static String readSn() {
        return ObuModel.shared.sn;
    }

    public static String readMac() {
        return null;
    }

    public static String readVerId() {
        return null;
    }

    public static String readVersion() {
        return null;
    }

    public static String obuReadEF04() {
        return null;
    }

    public static boolean writeMac() {
        return false;
    }

    public static boolean openLog(byte on) {
        return false;
    }

    public static boolean obuWriteEF04(String data) {
        return false;
    }

    public static int writeKey(String info, int index) {
        return -1;
    }

    public static int intAuthDev(int cardType, String eid, String cardId) {
        return -1;
    }

    public static int ReadCpuCard(CpuCardInfo info) {
        info.CardID = ObuModel.shared.cardNo;
        info.Money = ObuModel.shared.balance;
        return 0;
    }

    public static String genCreditKey(String cardId) {
        return null;
    }

    public static String genPurchaseKey(String cardId) {
        return null;
    }

    public static int CreditForLoad(int amount, String key, String terminal) {
        return -1;
    }

    public static int Purchase(int amount, String key, String terminal) {
        return -1;
    }

    public static int readCardTransactionRecord2(String amt, int len, List<CardTransactionRecord> data) {
        return -1;
    }

    public static int getElectricity() {
        return 100;
    }
}
