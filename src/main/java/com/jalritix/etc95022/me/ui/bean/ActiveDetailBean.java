/*
 * Holds one activation order record as plain fields, each with a getter and a setter, with no
 * validation or derived values, so whatever the response parser or a caller sets is returned as
 * is. It is the reply type of both activate order query interfaces. It implements Serializable, so
 * the whole object can be written with Java serialization.
 */
package com.jalritix.etc95022.me.ui.bean;

import java.io.Serializable;

public class ActiveDetailBean implements Serializable{

    /**
     * No serialVersionUID is declared, so the serial identity is computed from the class shape;
     * adding, removing or retyping a field makes older serialized copies fail to read.
     */
    private String vehicleEngineNum;
    private String ocrVehicleId;
    private String userCertNum;
    private String ocrVehicleOwnerName;
    private String ocrVehicleCapacity;
    /**
     * Dates such as createDateTime and userCertDate are kept as strings, so any parsing or
     * ordering is left to the caller.
     */
    private String createDateTime;
    private String etcCardId;
    private String etcCardVehicleNum;
    private String etcCardUserName;
    private String etcCardUserType;
    private String etcCardType;
    /**
     * The only primitive field: when never set it reads 0, while every String field reads null.
     */
    private int orderStatus;
    /**
     * A separate text form of the status; nothing here keeps it in step with orderStatus.
     */
    private String orderStatusStr;
    private String etcCardStatus;
    private String etcObuNum;
    private String userName;
    private String userTel;
    private String userCertDate;
    private String vehicleVin;
    private String orderId;
    /**
     * The View-suffixed fields are stored apart from userTel, userCertNum and the rest, and
     * setting one leaves its partner untouched.
     */
    private String userTelView;
    private String userCertNumView;
    private String userCertTypeView;
    private String etcCardVehicleNumColor;

    /**
     * Accessors do not follow field order, so search by name when adding a field and its pair.
     */
    public String getOcrVehicleId() {
        return ocrVehicleId;
    }

    public void setOcrVehicleId(String ocrVehicleId) {
        this.ocrVehicleId = ocrVehicleId;
    }

    public String getUserCertNum() {
        return userCertNum;
    }

    public void setUserCertNum(String userCertNum) {
        this.userCertNum = userCertNum;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getEtcCardVehicleNumColor() {
        return etcCardVehicleNumColor;
    }

    public void setEtcCardVehicleNumColor(String etcCardVehicleNumColor) {
        this.etcCardVehicleNumColor = etcCardVehicleNumColor;
    }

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

    /**
     * Stored as given, with no length or format checks.
     */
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
     * Returns the primitive, so a caller cannot tell an absent status from a status of 0.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public String getEtcCardStatus() {
        return etcCardStatus;
    }

    public void setEtcCardStatus(String etcCardStatus) {
        this.etcCardStatus = etcCardStatus;
    }

    public String getEtcObuNum() {
        return etcObuNum;
    }

    public void setEtcObuNum(String etcObuNum) {
        this.etcObuNum = etcObuNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTelView() {
        return userTelView;
    }

    public void setUserTelView(String userTelView) {
        this.userTelView = userTelView;
    }

    public String getUserCertTypeView() {
        return userCertTypeView;
    }

    public void setUserCertTypeView(String userCertTypeView) {
        this.userCertTypeView = userCertTypeView;
    }

    public String getUserCertNumView() {
        return userCertNumView;
    }

    public void setUserCertNumView(String userCertNumView) {
        this.userCertNumView = userCertNumView;
    }

    public String getUserCertDate() {
        return userCertDate;
    }

    public void setUserCertDate(String userCertDate) {
        this.userCertDate = userCertDate;
    }

    public String getVehicleVin() {
        return vehicleVin;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    public String getVehicleEngineNum() {
        return vehicleEngineNum;
    }

    public void setVehicleEngineNum(String vehicleEngineNum) {
        this.vehicleEngineNum = vehicleEngineNum;
    }

    /**
     * Values come back by reference, but Strings are immutable, so a caller cannot change the bean
     * through a returned value.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
