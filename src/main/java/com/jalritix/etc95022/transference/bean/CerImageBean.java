package com.jalritix.etc95022.transference.bean;

import java.io.Serializable;

/**
 * Result bean for the OCR of the ID card's face: name, number and address, with the message strings of the recognition.
 */
public class CerImageBean implements Serializable {

    private String name;
    private String idCode;
    private String address;
    private String viewMsg;
    private String errorMsg;

    public String getName() {
        return name;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getAddress() {
        return address;
    }

    public String getViewMsg() {
        return viewMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
