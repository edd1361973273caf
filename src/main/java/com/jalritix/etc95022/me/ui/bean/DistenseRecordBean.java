/*
 * Holds one toll record from the etcbill record query as string fields, each with a plain getter
 * and setter and no checks. Amounts, dates and durations all stay text, so callers parse them
 * before any arithmetic or sorting. It implements Serializable, so its field set fixes its
 * serialized form.
 */
package com.jalritix.etc95022.me.ui.bean;

import java.io.Serializable;

public class DistenseRecordBean implements Serializable{

    private String etcCardNo;
    private String etcTransDate;
    private String etcClientName;
    private String etcCarLicense;
    private String etcInSiteName;
    private String etcOutSiteName;
    private String etcInSiteDate;
    private String etcOutSiteDate;
    private String transType;
    private String transAmount;

    /**
     * inLanId is declared further down; Java lets methods read fields declared anywhere in the
     * class.
     */
    public String getInLanId() {
        return inLanId;
    }

    public void setInLanId(String inLanId) {
        this.inLanId = inLanId;
    }

    /**
     * Paired with getInLanId; the two fields are spelled inLanId and outLaneId.
     */
    public String getOutLaneId() {
        return outLaneId;
    }

    public void setOutLaneId(String outLaneId) {
        this.outLaneId = outLaneId;
    }

    /**
     * transTypeId, transType and transTypeStr are three separate fields, and setting one does not
     * update the others.
     */
    private String transTypeId;
    private String etcCardNoView;

    public String getClientBillType() {
        return clientBillType;
    }

    public void setClientBillType(String clientBillType) {
        this.clientBillType = clientBillType;
    }

    /**
     * Fields declared between methods are still ordinary instance fields, null until set.
     */
    private String clientBillType;
    private String inLanId;
    private String outLaneId;
    private String transTypeStr;
    private String etcCostTime;

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransTypeStr() {
        return transTypeStr;
    }

    public void setTransTypeStr(String transTypeStr) {
        this.transTypeStr = transTypeStr;
    }

    /**
     * Returned as text exactly as set; no rounding or currency handling happens here.
     */
    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getEtcCardNo() {
        return etcCardNo;
    }

    public void setEtcCardNo(String etcCardNo) {
        this.etcCardNo = etcCardNo;
    }

    /**
     * Each date field is a raw string with no format enforced.
     */
    public String getEtcTransDate() {
        return etcTransDate;
    }

    public void setEtcTransDate(String etcTransDate) {
        this.etcTransDate = etcTransDate;
    }

    public String getEtcClientName() {
        return etcClientName;
    }

    public void setEtcClientName(String etcClientName) {
        this.etcClientName = etcClientName;
    }

    public String getEtcCarLicense() {
        return etcCarLicense;
    }

    public void setEtcCarLicense(String etcCarLicense) {
        this.etcCarLicense = etcCarLicense;
    }

    public String getEtcInSiteName() {
        return etcInSiteName;
    }

    public void setEtcInSiteName(String etcInSiteName) {
        this.etcInSiteName = etcInSiteName;
    }

    public String getEtcOutSiteName() {
        return etcOutSiteName;
    }

    public void setEtcOutSiteName(String etcOutSiteName) {
        this.etcOutSiteName = etcOutSiteName;
    }

    public String getEtcInSiteDate() {
        return etcInSiteDate;
    }

    public void setEtcInSiteDate(String etcInSiteDate) {
        this.etcInSiteDate = etcInSiteDate;
    }

    public String getEtcOutSiteDate() {
        return etcOutSiteDate;
    }

    public void setEtcOutSiteDate(String etcOutSiteDate) {
        this.etcOutSiteDate = etcOutSiteDate;
    }

    public String getTransTypeId() {
        return transTypeId;
    }

    public void setTransTypeId(String transTypeId) {
        this.transTypeId = transTypeId;
    }

    /**
     * etcCardNoView is independent of etcCardNo; nothing here derives one from the other.
     */
    public String getEtcCardNoView() {
        return etcCardNoView;
    }

    public void setEtcCardNoView(String etcCardNoView) {
        this.etcCardNoView = etcCardNoView;
    }

    /**
     * etcCostTime is text too, so any duration math needs parsing first.
     */
    public String getEtcCostTime() {
        return etcCostTime;
    }

    public void setEtcCostTime(String etcCostTime) {
        this.etcCostTime = etcCostTime;
    }
}
