/*
 * Holds one card's order data as string fields with plain accessors. It is the list element that
 * IMyEtcCardQueryApi parses and MyetcCardAdapter renders row by row. Unlike in ActiveDetailBean,
 * orderStatus here is a String.
 */
package com.jalritix.etc95022.me.ui.bean;

import java.io.Serializable;

public class MyEtcCardBean implements Serializable {

    private String createDateTime;
    /**
     * MyetcCardAdapter masks and colors by this id only when it has at least ten characters;
     * shorter or empty ids show no card number.
     */
    private String etcCardId;
    private String etcCardVehicleNum;
    /**
     * The adapter replaces the first character with a star, so an empty name shows nothing.
     */
    private String etcCardUserName;
    /**
     * etcCardUserType and etcCardType are shown by string concatenation in the adapter, so a null
     * value displays as "null".
     */
    private String etcCardUserType;
    private String etcCardType;
    private String orderStatus;
    private String orderStatusStr;
    private String ocrVehicleOwnerName;

    public String getCarPayType() {
        return carPayType;
    }

    public void setCarPayType(String carPayType) {
        this.carPayType = carPayType;
    }

    /**
     * carPayType sits between methods but is an ordinary field, null until its setter runs.
     */
    private String carPayType;
    private String ocrVehicleCapacity;

    public String getOcrVehicleOwnerName() {
        return ocrVehicleOwnerName;
    }

    public void setOcrVehicleOwnerName(String ocrVehicleOwnerName) {
        this.ocrVehicleOwnerName = ocrVehicleOwnerName;
    }

    public String getOcrVehicleCapacity() {
        return ocrVehicleCapacity;
    }

    public void setOcrVehicleCapacity(String ocrVehicleCapacity) {
        this.ocrVehicleCapacity = ocrVehicleCapacity;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getEtcCardId() {
        return etcCardId;
    }

    public void setEtcCardId(String etcCardId) {
        this.etcCardId = etcCardId;
    }

    public String getEtcCardVehicleNum() {
        return etcCardVehicleNum;
    }

    public void setEtcCardVehicleNum(String etcCardVehicleNum) {
        this.etcCardVehicleNum = etcCardVehicleNum;
    }

    public String getEtcCardUserName() {
        return etcCardUserName;
    }

    public void setEtcCardUserName(String etcCardUserName) {
        this.etcCardUserName = etcCardUserName;
    }

    public String getEtcCardUserType() {
        return etcCardUserType;
    }

    public void setEtcCardUserType(String etcCardUserType) {
        this.etcCardUserType = etcCardUserType;
    }

    public String getEtcCardType() {
        return etcCardType;
    }

    public void setEtcCardType(String etcCardType) {
        this.etcCardType = etcCardType;
    }

    /**
     * Returned as a String, so compare it with equals, not ==.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }
}
