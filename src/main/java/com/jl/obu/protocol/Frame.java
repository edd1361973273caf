/*
 * Packs a hex-string command into one or more protocol frames and checks the XOR check byte of
 * received frames. split joins a head and a body, cuts the result into blocks of at most
 * maxBlockSize bytes, and gives each block the shared sequence id, a header counting the blocks
 * still to come, a byte length and a check byte. Every frame from one split call gets the same id,
 * which is also saved in lastId so a reply can be matched. advanceSequence must be called between
 * messages to change that id.
 */
package com.jl.obu.protocol;

import android.util.Log;

import etc.obu.service.EncodingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Frame {

    /** 序列号 —— 0 ~ 7 循环 */	
	private static int sequence = 0;
	
	/** 分包大小（字节） */
	public static int maxBlockSize = 95;

	/** 生成 id 同时存储 */	
	public static String lastId = "";
	
	/**
	 * 	帧结构
	 * 
	 *  +------+--------+--------+--------+--------+------
	 *  | type |   id   | header | length |  body  |check
	 * 	+------+--------+--------+----------------+------
	 * 
	 * 	@type		(1)  	0x33 帧类型
     * 	@id	        (1)		[0xA][seq]  消息序号
	 * 	@header     (1)		首包 0x80 + 剩余包数，其余为剩余包数
	 * 	@length		(1)		数据长度
	 * 	@body		(n)		数据内容
	 * 	@check		(1)		校验码（异或）
	 *	
	 */
	
	private String type = "33";
	private String header = "";
	private int index = 0;
	private int retryCount = 0;
	private int maxRetries = 3;
	
	private String prefix = "";
	private String id = "";
	private String kind = "";
	private String data = "";
	private String tail = "";
	private String length = "";
	private String body = "";
	private String check = "";
	
	/**
	 * Steps the shared id digit through 0 to 7. From 7 it becomes 8 and is reset to 0, so ids run
	 * A0 to A7 and then repeat. split reads the counter but never moves it.
	 */
	public static void advanceSequence() {
		sequence++;
		if (sequence > 0x7) {
			sequence = 0x0;
		}
	}
	/**
	 * head and body are hex strings with two characters per byte. Example: 200 bytes gives 200/95
	 * = 2 with remainder 10, so three frames of 95, 95 and 10 bytes, with headers 0x80+2, 1 and 0,
	 * written 82, 01 and 00.
	 */
	public static List<Frame> split(String head, String body) {
		List<Frame> list = new ArrayList<Frame>();
		
		Frame frame = null;
		int index = 0;
		StringBuilder sb = new StringBuilder();

		// head must have at least two characters. For A3 or A4 heads, the body's byte count is put
		// in front of the body with the two halves of the four-character length string swapped; if
		// desToHex gave 0096 for 150 bytes, the prefix would be 9600.
		if("A3".equals(head.subSequence(0, 2)) || "A4".equals(head.subSequence(0, 2))){
			
			String s = EncodingUtil.desToHex(body.length()/2, 4);
			
			Log.e("len", "len" + s);
			
			
			body = s.substring(2)+s.substring(0, 2)+body;
		}
		
		sb.append(head).append(body);
		
		int size = sb.length()/2;
		if (size > maxBlockSize) {
			index = (size / maxBlockSize) + ((size%maxBlockSize) > 0 ? 1 : 0) ;
			for (int i = 0; i < index; i++) {
				frame = new Frame();
				frame.type = "33";
				frame.id = "A" + Frame.sequence;
				Frame.lastId = frame.getId();
				if(i == 0){
					frame.header = buildHeader(1, index-i-1);
				}else{
					frame.header = buildHeader(0, index-i-1);
				}
                
				if (i+1 == index) {
					frame.body = sb.substring(i*maxBlockSize*2);
				} else {
					frame.setBody(sb.substring((i*maxBlockSize)*2, (i*maxBlockSize)*2+maxBlockSize*2));
				}
				frame.setLength(EncodingUtil.addzero(Integer.toHexString(frame.getBody().length()/2), 1));
				// The check is set after the length because checkedPart includes the length.
				frame.setCheck(EncodingUtil.addzero(EncodingUtil.yihuo1(frame.checkedPart()), 1));
				list.add(frame);
			}
		}else {
			frame = new Frame();
			frame.type = "33";
			frame.id = "A" + Frame.sequence;
			Frame.lastId = frame.getId();
			frame.header = buildHeader(1, 0);
			frame.length = EncodingUtil.addzero(Integer.toHexString(size), 1);
			frame.body = sb.toString();
		
            frame.check = EncodingUtil.addzero(EncodingUtil.yihuo1(frame.checkedPart()), 1);

			list.add(frame);
		}
		return list;
	}
	
	/**
	 * A b1 of 0 gives the plain count of blocks still to come. Any other b1 adds 0x80 to mark the
	 * first block, so (1, 2) gives 82.
	 */
	public static String buildHeader(int b1, int b2) {
		if (b1 == 0) {
		    return EncodingUtil.addzero(Integer.toHexString(b2), 1);
		}else {
		    return EncodingUtil.addzero(Integer.toHexString(128+b2), 1);
		}
	}
	
	public String toFrame() {
		return getType() + getId() + this.getHeader() + this.getLength() + this.getBody() + this.getCheck();
	}

	/**
	 * Leaves out the type byte, so both the check sent by split and verifyCheck cover only id,
	 * header, length and body.
	 */
	public String checkedPart() {
		return getId() + this.getHeader() + this.getLength() + this.getBody();
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		
		this.header = header;
	}
	public void incrementRetry() {
		retryCount++;
	}
	/**
	 * Becomes true once incrementRetry has run maxRetries (3) times.
	 */
	public boolean isRetryExhausted() {
		return retryCount >= maxRetries;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public String getId() {
		return id;
	}
	/**
	 * The id needs at least two characters, or reading c[0] or c[1] throws. The second test runs
	 * last, so a B in second place wins over an A in first place.
	 */
	public void setId(String id) {
		this.id = id.toUpperCase(Locale.ENGLISH);
		
		char[] c = this.id.toCharArray();  
		if ('A' == c[0] || 'a' == c[0]) {
			this.kind = "type_mobile";
		}
		
		if ('B' == c[1] || 'b' == c[1]) {
			this.kind = "type_obu";
		}
		
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length.toUpperCase(Locale.ENGLISH);
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body.toUpperCase(Locale.ENGLISH);
	}
	
	public String getCheck() {
		return check;
	}
	/**
	 * Throws NumberFormatException on an empty or non-hex check, so callers test for an empty
	 * check first.
	 */
	private int parseCheck() {		
		return Integer.parseInt(this.check, 16);
	}
	public void setCheck(String check) {
		this.check = check.toUpperCase(Locale.ENGLISH);
	}
	
	public boolean verifyCheck() {
		return xorChecksum(this.checkedPart()) == parseCheck();
	}

	/**
	 * Unlike toFrame, this joins prefix, id, data, tail, length, body and check, with no type or
	 * header, so it is not the form sent.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.prefix).append(this.id).append(this.data).append(this.tail)
				.append(this.length).append(this.body).append(this.check);
		return sb.toString();
	}

	/**
	 * XORs the value of each two-character byte; for example A0, 80, 01, 55 gives 20, then 21,
	 * then 74.
	 */
	private static int xorChecksum(String frame) {
		int result = 0;
		String[] ts = splitBytes(frame);
		for (int i = 0; i < ts.length; i++) {
			result = result ^ Integer.parseInt(ts[i], 16);
		}
		return result;
	}
	
	/**
	 * count rounds down, so a final odd character is dropped.
	 */
	private static String[] splitBytes(String body) {
		int count = body.length()/2;
		String[] s = new String[count];
		
		for (int i = 0; i < count; i++) {
			try {
				s[i] = body.substring(i*2, i*2+2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}
}
