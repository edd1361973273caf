/*
 * Holds a result as an integer code, a message and a detail string through plain getters and
 * setters, with no checks.
 */
package com.jl.obu.protocol;

public class Record {
	private int code;
	private String message;
	private String detail;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
}
