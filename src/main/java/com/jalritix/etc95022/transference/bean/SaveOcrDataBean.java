/*
 * Holds two string ids, ocrUserId and ocrVehicleId, with a getter and setter for each, and is
 * Serializable so instances can go through Java serialization.
 */
package com.jalritix.etc95022.transference.bean;

import java.io.Serializable;

public class SaveOcrDataBean implements Serializable {

    private String ocrUserId;

    private String ocrVehicleId;

    public String getOcrUserId() {
        return ocrUserId;
    }

    public void setOcrUserId(String ocrUserId) {
        this.ocrUserId = ocrUserId;
    }

    public String getOcrVehicleId() {
        return ocrVehicleId;
    }

    public void setOcrVehicleId(String ocrVehicleId) {
        this.ocrVehicleId = ocrVehicleId;
    }
}
