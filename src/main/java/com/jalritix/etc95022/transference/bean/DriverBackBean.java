/*
 * Holds a result record made of a success flag, three message strings and vehicle details such as
 * masses, plate number, file number and an image path. Each field has a plain getter and setter,
 * and the class is Serializable. Every value other than success is a String, including the masses
 * and the capacity that the doc block lists as 0, so callers must parse them if they need numbers.
 */
package com.jalritix.etc95022.transference.bean;

import java.io.Serializable;

public class DriverBackBean implements Serializable{

    /**
     * success : true
     * msg : string
     * errorMsg : string
     * viewMsg : string
     * grossMass : 0
     * approvedLoad : 0
     * imagePath : string
     * appprovedPassengerCapacity : 0
     * plateNum : string
     * inspectionRecord : string
     * vehicleNo : string
     * unladenMass : 0
     * fileNo : string
     * tractionMass : 0
     */

    private boolean success;
    /**
     * msg, errorMsg and viewMsg are separate fields with no link between them; setting one leaves
     * the other two as they were.
     */
    private String msg;
    private String errorMsg;
    private String viewMsg;
    /**
     * Mass, load and capacity values stay as text here, and an absent value is null rather than 0.
     */
    private String grossMass;
    private String approvedLoad;
    private String imagePath;
    /**
     * The field, its getter and its setter all share the appprovedPassengerCapacity spelling, so a
     * property name taken from the accessors matches the field name.
     */
    private String appprovedPassengerCapacity;
    private String plateNum;
    private String inspectionRecord;
    private String vehicleNo;
    private String unladenMass;
    private String fileNo;
    private String tractionMass;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGrossMass() {
        return grossMass;
    }

    public void setGrossMass(String grossMass) {
        this.grossMass = grossMass;
    }

    public String getApprovedLoad() {
        return approvedLoad;
    }

    public void setApprovedLoad(String approvedLoad) {
        this.approvedLoad = approvedLoad;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAppprovedPassengerCapacity() {
        return appprovedPassengerCapacity;
    }

    public void setAppprovedPassengerCapacity(String appprovedPassengerCapacity) {
        this.appprovedPassengerCapacity = appprovedPassengerCapacity;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getViewMsg() {
        return viewMsg;
    }

    public void setViewMsg(String viewMsg) {
        this.viewMsg = viewMsg;
    }

    public String getInspectionRecord() {
        return inspectionRecord;
    }

    public void setInspectionRecord(String inspectionRecord) {
        this.inspectionRecord = inspectionRecord;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getUnladenMass() {
        return unladenMass;
    }

    public void setUnladenMass(String unladenMass) {
        this.unladenMass = unladenMass;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }
    /**
     * success defaults to false, so an instance whose setter was never called reads as not
     * successful.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTractionMass() {
        return tractionMass;
    }

    public void setTractionMass(String tractionMass) {
        this.tractionMass = tractionMass;
    }
}
