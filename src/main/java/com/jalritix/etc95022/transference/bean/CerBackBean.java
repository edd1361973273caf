package com.jalritix.etc95022.transference.bean;

import java.io.Serializable;

/**
 * Result bean for the OCR of the ID card's back: its validity, with the message string of the recognition.
 */
public class CerBackBean implements Serializable {

    private String idvalidity;
    private String viewMsg;

    public String getIdvalidity() {
        return idvalidity;
    }

    public String getViewMsg() {
        return viewMsg;
    }
}
