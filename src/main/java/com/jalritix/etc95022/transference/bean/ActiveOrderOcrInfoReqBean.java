/*
 * Gathers owner identity data and vehicle licence data read by OCR, all as Strings, plus several
 * base64 image strings as the field comments describe. Callers fill the fields through setters and
 * then call saveData, which copies every field into a new String-to-String HashMap. Each map key
 * is a literal name equal to its field name. saveData reads the fields directly rather than
 * through the getters, so both routes see the same values. No field is validated, trimmed or
 * defaulted, so anything left unset stays null all the way into the map.
 */
package com.jalritix.etc95022.transference.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike two other beans in this package it does not implement Serializable; saveData is the
 * method that gives it a flat map form.
 */
public class ActiveOrderOcrInfoReqBean {

    /**
     * OCR车主信息bean
     */

    private String ocrUserCertDate;
    /**
     * Name, id number and address read from the identity document; saveData sends each one under a
     * key equal to its field name.
     */
    private String ocrUserName;
    private String ocrUserIdNum;
    private String ocrUserAddress;
    /**
     * 身份证正面复印件base64文件
     */
    private String ocrUserCertFrontImg;
    /**
     * 身份证反面复印件base64文件
     */
    private String ocrUserCertBackImg;

    /**
     * OCR行驶证信息bean
     */

    private String ocrVehicleNum;
    /**
     * These fields, through ocrVehicleUseCharacter, hold vehicle licence text as raw strings with
     * no format check. Dates such as ocrVehicleRegisterDate and ocrVehicleIssueDate are kept in
     * whatever format the setter was given.
     */
    private String ocrVehicleEngineNum;
    private String ocrVehicleRegisterDate;
    private String ocrVehicleAddress;
    private String ocrVehicleIssueDate;
    private String ocrVehicleVin;
    private String ocrVehicleOwnerName;
    private String ocrVehicleModel;
    private String ocrVehicleType;
    private String ocrVehicleUseCharacter;
    /**
     * 车辆型号证正面复印件base64文件
     */
    private String ocrVehicleModelCertPhoto;
    /**
     * 车辆型号证反面复印件base64文件
     */
    private String ocrVehicleModelCertBackPhoto;
    /**
     * 车辆近期清晰照片base64文件
     */
    private String ocrVehiclePhoto;
    /**
     * 车辆OBU安装位置照片（需OBU已安装完毕）base64文件
     */
    private String ocrInstallObuPhoto;
    /**
     * //载客数量
     */
    private String ocrVehicleCapacity;
    /**
     * //核定载质量
     */
    private String ocrVehicleApprovedLoad;
    /**
     * //档案编号
     */
    private String ocrVehicleFileNo;
    /**
     * //车辆总质量
     */
    private String ocrVehicleGrossMass;
    /**
     * //车辆检测记录
     */
    private String ocrVehicleRecord;
    /**
     * //号牌种类
     */
    private String ocrVehicleNo;
    /**
     * //牵引总质量
     */
    private String ocrVehicleTractionMass;
    /**
     * //整备质量
     */
    private String ocrVehicleUnladenMass;

    /**
     * Each accessor pair below only stores or returns the reference it is given, with no checks. A
     * setter given null clears the field, and saveData will then put null under that key.
     */
    public String getOcrUserCertDate() {
        return ocrUserCertDate;
    }

    public void setOcrUserCertDate(String ocrUserCertDate) {
        this.ocrUserCertDate = ocrUserCertDate;
    }

    public String getOcrUserName() {
        return ocrUserName;
    }

    public void setOcrUserName(String ocrUserName) {
        this.ocrUserName = ocrUserName;
    }

    public String getOcrUserIdNum() {
        return ocrUserIdNum;
    }

    public void setOcrUserIdNum(String ocrUserIdNum) {
        this.ocrUserIdNum = ocrUserIdNum;
    }

    public String getOcrUserAddress() {
        return ocrUserAddress;
    }

    public void setOcrUserAddress(String ocrUserAddress) {
        this.ocrUserAddress = ocrUserAddress;
    }

    /**
     * The base64 image getters return the whole encoded text. saveData places these long strings
     * in the same map as the short text fields, so the map's memory use grows with image size.
     */
    public String getOcrUserCertFrontImg() {
        return ocrUserCertFrontImg;
    }

    public void setOcrUserCertFrontImg(String ocrUserCertFrontImg) {
        this.ocrUserCertFrontImg = ocrUserCertFrontImg;
    }

    public String getOcrUserCertBackImg() {
        return ocrUserCertBackImg;
    }

    public void setOcrUserCertBackImg(String ocrUserCertBackImg) {
        this.ocrUserCertBackImg = ocrUserCertBackImg;
    }

    public String getOcrVehicleNum() {
        return ocrVehicleNum;
    }

    public void setOcrVehicleNum(String ocrVehicleNum) {
        this.ocrVehicleNum = ocrVehicleNum;
    }

    public String getOcrVehicleEngineNum() {
        return ocrVehicleEngineNum;
    }

    public void setOcrVehicleEngineNum(String ocrVehicleEngineNum) {
        this.ocrVehicleEngineNum = ocrVehicleEngineNum;
    }

    public String getOcrVehicleRegisterDate() {
        return ocrVehicleRegisterDate;
    }

    public void setOcrVehicleRegisterDate(String ocrVehicleRegisterDate) {
        this.ocrVehicleRegisterDate = ocrVehicleRegisterDate;
    }

    public String getOcrVehicleAddress() {
        return ocrVehicleAddress;
    }

    public void setOcrVehicleAddress(String ocrVehicleAddress) {
        this.ocrVehicleAddress = ocrVehicleAddress;
    }

    public String getOcrVehicleIssueDate() {
        return ocrVehicleIssueDate;
    }

    public void setOcrVehicleIssueDate(String ocrVehicleIssueDate) {
        this.ocrVehicleIssueDate = ocrVehicleIssueDate;
    }

    public String getOcrVehicleVin() {
        return ocrVehicleVin;
    }

    public void setOcrVehicleVin(String ocrVehicleVin) {
        this.ocrVehicleVin = ocrVehicleVin;
    }

    public String getOcrVehicleOwnerName() {
        return ocrVehicleOwnerName;
    }

    public void setOcrVehicleOwnerName(String ocrVehicleOwnerName) {
        this.ocrVehicleOwnerName = ocrVehicleOwnerName;
    }

    public String getOcrVehicleModel() {
        return ocrVehicleModel;
    }

    public void setOcrVehicleModel(String ocrVehicleModel) {
        this.ocrVehicleModel = ocrVehicleModel;
    }

    public String getOcrVehicleType() {
        return ocrVehicleType;
    }

    public void setOcrVehicleType(String ocrVehicleType) {
        this.ocrVehicleType = ocrVehicleType;
    }

    public String getOcrVehicleUseCharacter() {
        return ocrVehicleUseCharacter;
    }

    public void setOcrVehicleUseCharacter(String ocrVehicleUseCharacter) {
        this.ocrVehicleUseCharacter = ocrVehicleUseCharacter;
    }

    public String getOcrVehicleModelCertPhoto() {
        return ocrVehicleModelCertPhoto;
    }

    public void setOcrVehicleModelCertPhoto(String ocrVehicleModelCertPhoto) {
        this.ocrVehicleModelCertPhoto = ocrVehicleModelCertPhoto;
    }

    public String getOcrVehicleModelCertBackPhoto() {
        return ocrVehicleModelCertBackPhoto;
    }

    public void setOcrVehicleModelCertBackPhoto(String ocrVehicleModelCertBackPhoto) {
        this.ocrVehicleModelCertBackPhoto = ocrVehicleModelCertBackPhoto;
    }

    public String getOcrVehiclePhoto() {
        return ocrVehiclePhoto;
    }

    public void setOcrVehiclePhoto(String ocrVehiclePhoto) {
        this.ocrVehiclePhoto = ocrVehiclePhoto;
    }

    public String getOcrInstallObuPhoto() {
        return ocrInstallObuPhoto;
    }

    public void setOcrInstallObuPhoto(String ocrInstallObuPhoto) {
        this.ocrInstallObuPhoto = ocrInstallObuPhoto;
    }

    /**
     * Capacity and the mass fields below are Strings, so a value such as "5" is kept as text. This
     * class does no numeric parsing or range check on them.
     */
    public String getOcrVehicleCapacity() {
        return ocrVehicleCapacity;
    }

    public void setOcrVehicleCapacity(String ocrVehicleCapacity) {
        this.ocrVehicleCapacity = ocrVehicleCapacity;
    }

    public String getOcrVehicleApprovedLoad() {
        return ocrVehicleApprovedLoad;
    }

    public void setOcrVehicleApprovedLoad(String ocrVehicleApprovedLoad) {
        this.ocrVehicleApprovedLoad = ocrVehicleApprovedLoad;
    }

    public String getOcrVehicleFileNo() {
        return ocrVehicleFileNo;
    }

    public void setOcrVehicleFileNo(String ocrVehicleFileNo) {
        this.ocrVehicleFileNo = ocrVehicleFileNo;
    }

    public String getOcrVehicleGrossMass() {
        return ocrVehicleGrossMass;
    }

    public void setOcrVehicleGrossMass(String ocrVehicleGrossMass) {
        this.ocrVehicleGrossMass = ocrVehicleGrossMass;
    }

    public String getOcrVehicleRecord() {
        return ocrVehicleRecord;
    }

    public void setOcrVehicleRecord(String ocrVehicleRecord) {
        this.ocrVehicleRecord = ocrVehicleRecord;
    }

    public String getOcrVehicleNo() {
        return ocrVehicleNo;
    }

    public void setOcrVehicleNo(String ocrVehicleNo) {
        this.ocrVehicleNo = ocrVehicleNo;
    }

    public String getOcrVehicleTractionMass() {
        return ocrVehicleTractionMass;
    }

    public void setOcrVehicleTractionMass(String ocrVehicleTractionMass) {
        this.ocrVehicleTractionMass = ocrVehicleTractionMass;
    }

    public String getOcrVehicleUnladenMass() {
        return ocrVehicleUnladenMass;
    }

    public void setOcrVehicleUnladenMass(String ocrVehicleUnladenMass) {
        this.ocrVehicleUnladenMass = ocrVehicleUnladenMass;
    }

    /**
     * Returns a map with exactly 28 entries, one per field, since every key written is distinct.
     * Unset fields still appear with a null value, because HashMap accepts null values. The keys
     * are literal strings, not derived from field names, so renaming a field leaves its key
     * unchanged, and adding a field needs a matching put here.
     */
    public Map<String, String> saveData() {
        // A new map is built on each call, so later setter calls never change a map already
        // returned, and callers may modify the result without touching this bean.
        Map<String, String> map = new HashMap<>();
        map.put("ocrUserName", ocrUserName);
        map.put("ocrUserIdNum", ocrUserIdNum);
        map.put("ocrUserAddress", ocrUserAddress);
        map.put("ocrUserCertFrontImg", ocrUserCertFrontImg);
        map.put("ocrUserCertBackImg", ocrUserCertBackImg);
        map.put("ocrVehicleNum", ocrVehicleNum);
        map.put("ocrVehicleEngineNum", ocrVehicleEngineNum);
        map.put("ocrVehicleRegisterDate", ocrVehicleRegisterDate);
        map.put("ocrVehicleAddress", ocrVehicleAddress);
        map.put("ocrVehicleIssueDate", ocrVehicleIssueDate);
        map.put("ocrVehicleVin", ocrVehicleVin);
        map.put("ocrVehicleOwnerName", ocrVehicleOwnerName);
        map.put("ocrVehicleModel", ocrVehicleModel);
        map.put("ocrVehicleType", ocrVehicleType);
        map.put("ocrVehicleUseCharacter", ocrVehicleUseCharacter);
        map.put("ocrVehicleModelCertPhoto", ocrVehicleModelCertPhoto);
        map.put("ocrVehicleModelCertBackPhoto", ocrVehicleModelCertBackPhoto);
        map.put("ocrVehiclePhoto", ocrVehiclePhoto);
        map.put("ocrInstallObuPhoto", ocrInstallObuPhoto);
        map.put("ocrVehicleCapacity", ocrVehicleCapacity);
        map.put("ocrVehicleApprovedLoad", ocrVehicleApprovedLoad);
        map.put("ocrVehicleFileNo", ocrVehicleFileNo);
        map.put("ocrVehicleGrossMass", ocrVehicleGrossMass);
        map.put("ocrVehicleRecord", ocrVehicleRecord);
        map.put("ocrVehicleNo", ocrVehicleNo);
        map.put("ocrVehicleTractionMass", ocrVehicleTractionMass);
        map.put("ocrVehicleUnladenMass", ocrVehicleUnladenMass);
        // This put comes last although the field is declared first; HashMap keeps no insertion
        // order, so where a put sits in this list does not affect the result.
        map.put("ocrUserCertDate", ocrUserCertDate);
        return map;
    }
}
