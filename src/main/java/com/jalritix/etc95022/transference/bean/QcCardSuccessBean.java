/*
 * Record shown after a completed load: card and account balances, card number, completion time,
 * plate, card id view text, user name and order id. It is a plain mutable bean. Both balances are
 * strings, while CardBalanceQueryBean keeps cardAccountBalance as an int. Code moving a value
 * between the two must parse or format it.
 */
package com.jalritix.etc95022.transference.bean;

import java.io.Serializable;

/**
 * 圈存完成的记录，余额为以分为单位的整数字符串
 */
public class QcCardSuccessBean implements Serializable {

    /**
     * To display yuan, parse and divide by 100. For example, "12345" becomes 123.45.
     */
    private String cardAccountBalance;
    private String cardBalance;
    private String cardNo;
    /**
     * Kept as the string received; no format is imposed here.
     */
    private String completeDateTime;
    private String etcCarLicense;
    private String etcCardIdView;
    private String etcUserName;
    private String orderId;

    public String getCardAccountBalance() {
        return cardAccountBalance;
    }

    public void setCardAccountBalance(String cardAccountBalance) {
        this.cardAccountBalance = cardAccountBalance;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCompleteDateTime() {
        return completeDateTime;
    }

    public void setCompleteDateTime(String completeDateTime) {
        this.completeDateTime = completeDateTime;
    }

    public String getEtcCarLicense() {
        return etcCarLicense;
    }

    public void setEtcCarLicense(String etcCarLicense) {
        this.etcCarLicense = etcCarLicense;
    }

    public String getEtcCardIdView() {
        return etcCardIdView;
    }

    public void setEtcCardIdView(String etcCardIdView) {
        this.etcCardIdView = etcCardIdView;
    }

    public String getEtcUserName() {
        return etcUserName;
    }

    public void setEtcUserName(String etcUserName) {
        this.etcUserName = etcUserName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
