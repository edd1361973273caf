/*
 * Holds the account details fetched before a load: plate, account balance as integer fen and as a
 * separate yuan string, and the pending fill amount. It is a plain mutable bean, Serializable so
 * it can be passed between screens.
 */
package com.jalritix.etc95022.transference.bean;

import java.io.Serializable;

/**
 * 圈存前查询的账户信息，金额单位为分；fillAmout大于0表示有待圈存的金额
 */
public class CardBalanceQueryBean implements Serializable {

    private String carLicense;
    private int cardAccountBalance;
    /**
     * Nothing here derives this string from cardAccountBalance, so whoever sets one must keep the
     * two in step.
     */
    private String cardAcountBalanceYuan;
    private int fillAmout;

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public int getCardAccountBalance() {
        return cardAccountBalance;
    }

    public void setCardAccountBalance(int cardAccountBalance) {
        this.cardAccountBalance = cardAccountBalance;
    }

    public String getCardAcountBalanceYuan() {
        return cardAcountBalanceYuan;
    }

    public void setCardAcountBalanceYuan(String cardAcountBalanceYuan) {
        this.cardAcountBalanceYuan = cardAcountBalanceYuan;
    }

    public int getFillAmout() {
        return fillAmout;
    }

    public void setFillAmout(int fillAmout) {
        this.fillAmout = fillAmout;
    }
}
