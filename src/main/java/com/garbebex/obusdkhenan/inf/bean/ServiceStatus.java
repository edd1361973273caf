/*
 * Result object returned by the SDK calls: a service code with text, an OBU code with text, and a
 * separate message string. Codes use the constants below, and isOk and isParaErr test only
 * serviceCode.
 */
package com.garbebex.obusdkhenan.inf.bean;

public class ServiceStatus {

	public final static int CODE_OK = 0;
	public final static int CODE_ERR = -1;
	public final static int CODE_PARA_ERR = -2;

	private int serviceCode;
	private String serviceInfo;

	private int obuCode;
	private String obuInfo;
	private String message;

	/**
	 * Leaves serviceCode at 0, which equals CODE_OK, so a fresh instance reports isOk() as true.
	 */
	public ServiceStatus() {
		super();
	}

	public ServiceStatus(int serviceCode) {
		this.serviceCode = serviceCode;
	}

	public ServiceStatus(int serviceCode, String message) {
		this.setCodeAndInfo(serviceCode, message);
	}

	/**
	 * Stores message in serviceInfo, not in the message field, and returns this so calls can
	 * chain.
	 */
	public ServiceStatus setCodeAndInfo(int serviceCode, String message) {
		this.serviceCode = serviceCode;
		this.serviceInfo = message;
		return this;
	}

	public int getServiceCode() {
		return serviceCode;
	}

	public String getServiceInfo() {
		return serviceInfo;
	}

	public int getObuCode() {
		return obuCode;
	}

	public void setServiceCode(int serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setServiceInfo(String message) {
		this.serviceInfo = message;
	}

	public void setObuCode(int obuCode) {
		this.obuCode = obuCode;
	}

	public void setObuInfo(String obuInfo) {
		this.obuInfo = obuInfo;
	}

	public String getObuInfo() {
		return obuInfo;
	}

	public boolean isOk() {
		return serviceCode == CODE_OK;
	}
	
	public boolean isParaErr(){
		return serviceCode ==  CODE_PARA_ERR;
	}

	/**
	 * Only setMessage fills this; the constructors and setCodeAndInfo leave it null.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "ServiceStatus{" + "serviceCode=" + serviceCode
				+ ", serviceInfo='" + serviceInfo + '\'' + ", obuCode="
				+ obuCode + ", obuInfo='" + obuInfo + '\'' + ", message='"
				+ message + '\'' + '}';
	}
}
