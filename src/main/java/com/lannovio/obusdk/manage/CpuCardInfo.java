package com.lannovio.obusdk.manage;

/**
 * CPU卡信息：卡号与余额（分）
 */
public class CpuCardInfo {
    public String CardID;
    public int Money;
}
