package com.lannovio.obusdk.manage;

import com.lannovio.obusdk.data.ReturnStatus;

import java.util.List;

import etc.obu.service.CardTransactionRecord;

/**
 * Stand-in for the lannovio OBU library's Bluetooth layer, whose protocol is not in the tree.
 * No lannovio device is reachable on this host, so every call answers as the real layer does
 * with no device connected: a failed status in gRetStatus, null or false or a non-zero code.
 */
public class BleApi {
    public static ReturnStatus gRetStatus = new ReturnStatus();

    private static <T> T disconnected(T answer) {
        gRetStatus.setStatus(ReturnStatus.DISCONNECTED, ReturnStatus.DISCONNECTED);
        return answer;
    }

    public static byte[] doAuthenticate(int len, byte[] cmd) {
        return disconnected(null);
    }

    public static String cosCommand(byte port, String apdu) {
        return disconnected(null);
    }

    public static String ObuConnect() {
        return disconnected(null);
    }

    public static String readSn() {
        return disconnected(null);
    }

    public static String readMac() {
        return disconnected(null);
    }

    public static String readVerId() {
        return disconnected(null);
    }

    public static String readVersion() {
        return disconnected(null);
    }

    public static String obuReadEF04() {
        return disconnected(null);
    }

    public static boolean writeMac() {
        return disconnected(false);
    }

    public static boolean openLog(byte flag) {
        return disconnected(false);
    }

    public static boolean obuWriteEF04(String data) {
        return disconnected(false);
    }

    public static int writeKey(String info, int index) {
        return disconnected(ReturnStatus.DISCONNECTED);
    }

    public static int intAuthDev(int cardType, String eid, String cardId) {
        return disconnected(ReturnStatus.DISCONNECTED);
    }

    public static int ReadCpuCard(CpuCardInfo info) {
        return disconnected(ReturnStatus.DISCONNECTED);
    }

    public static byte[] genCreditKey(String cardId) {
        return new byte[16];
    }

    public static byte[] genPurchaseKey(String cardId) {
        return new byte[16];
    }

    public static int CreditForLoad(int amount, byte[] key, String terminal) {
        return disconnected(ReturnStatus.DISCONNECTED);
    }

    public static int Purchase(int amount, byte[] key, String terminal) {
        return disconnected(ReturnStatus.DISCONNECTED);
    }

    public static int readCardTransactionRecord2(String amt, int len, List<CardTransactionRecord> data) {
        return disconnected(ReturnStatus.DISCONNECTED);
    }

    public static double getElectricity() {
        return disconnected(0d);
    }
}
