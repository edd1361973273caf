package com.lannovio.obusdk.manage;

/**
 * A CPU card read by BleApi.ReadCpuCard: its card number and balance in fen.
 */
public class CpuCardInfo {
    public String CardID;
    public int Money;
}
