package com.lannovio.obusdk.data;

/**
 * 圈存初始化与写卡的结果（十六进制串）：余额、随机数、MAC1、联机序号、TAC
 */
public class CreditForLoadResult {
    public String oldMoney;
    public String rand;
    public String mac1;
    public String paySerial;
    public String tac;

    public String creditGetOldMoney() {
        return oldMoney;
    }

    public String creditGetRand() {
        return rand;
    }

    public String creditGetMac1() {
        return mac1;
    }

    public String creditGetPaySerial() {
        return paySerial;
    }

    public String creditGetTac() {
        return tac;
    }
}
