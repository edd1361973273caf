package com.lannovio.obusdk.data;

/**
 * INITIALIZE FOR LOAD and CREDIT FOR LOAD results as hex: old balance (4 bytes), random, MAC1,
 * online serial, TAC.
 */
public class CreditForLoadResult {
    private String oldMoney;
    private String rand;
    private String mac1;
    private String paySerial;
    private String tac;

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
