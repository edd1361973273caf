/*
 * Holds one encData string, read and written through a plain getter and setter pair.
 */
package com.jalritix.etc95022.transference.bean;

public class ActiveCardBean {

    /**
     * encData : string
     */

    private String encData;

    public String getEncData() {
        return encData;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }
}
