/*
 * Read-only result of driving-licence OCR. It has no setters and no constructor parameters, so its
 * fields are filled only by code that writes fields directly, such as a JSON mapper; built with
 * new, every getter returns null. If it is filled by field name, renaming a field such as
 * carLincense or issuDate changes which key binds to it.
 */
package com.jalritix.etc95022.transference.bean;

import java.io.Serializable;

/**
 * Result bean for the OCR of the driving licence's face, with the message string of the recognition.
 */
public class DriverImageBean implements Serializable {

    private String carLincense;
    private String engineNo;
    private String registDate;
    private String address;
    private String issuDate;
    private String vehicleNo;
    private String userName;
    private String brandModel;
    private String carType;
    private String useType;
    private String viewMsg;

    public String getCarLincense() {
        return carLincense;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getRegistDate() {
        return registDate;
    }

    public String getAddress() {
        return address;
    }

    public String getIssuDate() {
        return issuDate;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public String getCarType() {
        return carType;
    }

    public String getUseType() {
        return useType;
    }

    public String getViewMsg() {
        return viewMsg;
    }
}
