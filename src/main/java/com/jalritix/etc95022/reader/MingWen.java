/*
 * Holds a reader reply with all whitespace removed, in which '&' separates the plain data from an
 * optional signature.
 */
package com.jalritix.etc95022.reader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @Description:读卡返回的明文信息 
 */
public class MingWen {
	private String serviceInfo;
	public MingWen() {
		
	}
	
	public MingWen(String serviceInfo) {
		serviceInfo.replaceAll(" ", "");
		// Every whitespace character is removed here, including inner ones.
		serviceInfo = replaceBlank(serviceInfo);
		
		this.serviceInfo = serviceInfo.trim();
	}

	public String getMingWen() {
		if (serviceInfo == null) {
			return "";
		} else {
			// Without '&' the whole string is returned, and a null value, possible after the
			// no-argument constructor, gives "".
			return serviceInfo.split("&")[0];
		}
	}
	
	public String getQianMing() {
		String[] minwenarr = serviceInfo.split("&");
		// Only the second '&' part is returned, and anything after a further '&' is dropped.
		if (minwenarr.length > 1) {
			return serviceInfo.split("&")[1];
		}
		return null;
	}

	public String getServiceInfo() {
		return serviceInfo;
	}

	
	//把字符串的所有空格都去掉
	public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
	
	
	public void setServiceInfo(String serviceInfo) {
		this.serviceInfo = serviceInfo;
	}
	
}
