/*
 * Serializable data holder for signing details: a signed flag, the ETC card number and type, the
 * licence and its colour, a pay-way code and an order id. Each getter and setter reads or writes
 * one field with no checks, so null strings are kept as given.
 */
package com.jalritix.etc95022.activation.ui.entry;

import java.io.Serializable;

public class SignEntry implements Serializable {

    private boolean signed;
    private String etcCardNumber;
    private String etcCardType;
    private String licence;
    private String licenceColor;
    /**
     * A numeric code whose range nothing here limits.
     */
    private int payWay;
    private String orderId;

    /**
     * Leaves signed false, payWay 0 and every string null until the setters run.
     */
    public SignEntry() {
    }

    /**
     * Arguments go to the fields in declaration order. The card number comes before the card type,
     * and the compiler cannot tell these two Strings apart if they are swapped.
     */
    public SignEntry(boolean signed, String etcCardNumber, String etcCardType, String licence, String licenceColor, int payWay, String orderId) {
        this.signed = signed;
        this.etcCardNumber = etcCardNumber;
        this.etcCardType = etcCardType;
        this.licence = licence;
        this.licenceColor = licenceColor;
        this.payWay = payWay;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getEtcCardNumber() {
        return etcCardNumber;
    }

    public void setEtcCardNumber(String etcCardNumber) {
        this.etcCardNumber = etcCardNumber;
    }

    public String getEtcCardType() {
        return etcCardType;
    }

    public void setEtcCardType(String etcCardType) {
        this.etcCardType = etcCardType;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getLicenceColor() {
        return licenceColor;
    }

    public void setLicenceColor(String licenceColor) {
        this.licenceColor = licenceColor;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
