/*
 * Serializable holder for six path strings: the ID card face and back, two registration pages, the
 * car and the OBU. No constructor is declared, so a new instance starts with all six paths null.
 * Each setter stores its argument unchecked and each getter returns it, so callers must handle
 * null for any path not yet set.
 */
package com.jalritix.etc95022.activation.ui.entry;

import java.io.Serializable;

public class UploadEntry implements Serializable {

    private String idcardFacePath;
    private String idcardBackPath;
    private String registrationHomePath;
    private String registrationBackPath;
    private String carPath;
    private String obuPath;

    public String getIdcardFacePath() {
        return idcardFacePath;
    }

    public void setIdcardFacePath(String idcardFacePath) {
        this.idcardFacePath = idcardFacePath;
    }

    public String getIdcardBackPath() {
        return idcardBackPath;
    }

    public void setIdcardBackPath(String idcardBackPath) {
        this.idcardBackPath = idcardBackPath;
    }

    public String getRegistrationHomePath() {
        return registrationHomePath;
    }

    public void setRegistrationHomePath(String registrationHomePath) {
        this.registrationHomePath = registrationHomePath;
    }

    public String getRegistrationBackPath() {
        return registrationBackPath;
    }

    public void setRegistrationBackPath(String registrationBackPath) {
        this.registrationBackPath = registrationBackPath;
    }

    public String getCarPath() {
        return carPath;
    }

    public void setCarPath(String carPath) {
        this.carPath = carPath;
    }

    public String getObuPath() {
        return obuPath;
    }

    public void setObuPath(String obuPath) {
        this.obuPath = obuPath;
    }
}
