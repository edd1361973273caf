/*
 * Wraps outgoing commands in messages made of flag FE, version 01, a length, a command code, a
 * param, an optional extra and tail, and the payload. Each message also carries cursors for
 * stepping through blocks, messages and hex strings while sending. buildMessages turns one command
 * into the list to send: two command values go out as one message, and all others are split
 * through Frame.split into one message per frame. advanceBlock, completeCycle, clear and
 * resetCursor reset the block retry counter, but none of them resets attempts.
 */
package com.jl.obu.protocol;

import etc.obu.service.EncodingUtil;

import java.util.ArrayList;
import java.util.List;

public class Message2 {

	private ArrayList<Frame> blocks = new ArrayList<Frame>();
	private ArrayList<String> hexStrings = new ArrayList<String>();
	private List<Message2> messages = new ArrayList<Message2>();
	private int messageIndex = 0;
	private int stringIndex = 0;

    private String flag = "FE";
    private String version = "01";
    private String length = "";
	private String command = "";
	private int count = 0;
	private String param = "";
	private String extra = "";
	private String payload = "";
	private String tail = "";

	private int attempts = 0;
	private int blockCursor = 0;
	private int blockRetry = 0;
	private int maxRetry = 3;
	private int maxAttempts = 3;
	/**
	 * Static, so it counts single messages built across all instances, and nothing here resets it.
	 */
	private static int singleCount = 0;
	
	
	public static List<Message2> buildMessages(int command, String type, String body) {
		
  		List<Message2> list = new ArrayList<Message2>();
		if(command == 20001 || command == 20003){
			// The first four characters of body become the param and the rest the payload, so body
			// needs at least four characters. Example: body 0001AABBCC gives param 0001 and
			// payload AABBCC of 3 bytes, so length is 8 + 3 = 11, hex b.
			String sbody = body.substring(4, body.length());
			Message2 message = new Message2();
			message.flag = "FE";
			message.version = "01";
			message.length = EncodingUtil.addzero(Integer.toHexString(8 + sbody.length()/2), 2);
			message.command = EncodingUtil.addzero(Integer.toHexString(command), 2);
			message.param = body.substring(0, 4);
			message.payload = sbody;
			list.add(message);
			singleCount++;
		}else{		
		
		List<Frame> frameList = Frame.split(type, body);
		if (null != frameList && frameList.size() > 0) {
		    
			for (int i = 0; i < frameList.size(); i++) {
				
				Frame frame = frameList.get(i);
				Message2 message = new Message2();
				message.flag = "FE";
				message.version = "01";
			
				// Example: a frame with 95 body bytes is 100 bytes once built, so length is 12 +
				// 100 + 2 = 114 (hex 72) and extra ends in 64.
				message.length = EncodingUtil.addzero(Integer.toHexString(12+ frame.toFrame().length()/2 + 2), 2);
				message.command = EncodingUtil.addzero(Integer.toHexString(command), 2);
				message.param = "0000";
				message.extra = "0A0012" + EncodingUtil.addzero(Integer.toHexString(frame.toFrame().length()/2), 1);
				message.payload = frame.toFrame();
				message.tail = "1800";
				list.add(message);
			}
		}
		
		}
		return list;		
	}
	
	public String getFlag(){ return flag; }
    public String getVersion(){return version; }
	public String getLength() {return length; }
	public void setLength(String length) { this.length = length;  }
	public String getCommand() {				return command;	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public String getPayload() {
		return payload;
	}
	public void setPayload(String payload) {
		this.payload = payload;
	}
	
	public String getTail() {
		return tail;
	}
	public void setTail(String tail) {
		this.tail = tail;
	}

	/**
	 * Returns false once the cursor has passed the last block. With 3 blocks, advancing from 2 to
	 * 3 returns false.
	 */
	public boolean advanceBlock() {
		blockCursor++;
		blockRetry = 0;
		return blockCursor < blockCount();
	}
	
	public void countRetry() {++blockRetry;	}

    public void countAttempt() { ++attempts; }
    
	public int getRetry() {	return blockRetry; }

	public boolean isRetryExceeded() { return blockRetry >= maxRetry; }

	public boolean isAttemptsExceeded() { return attempts >= maxAttempts; }

	/**
	 * Unlike the result of advanceBlock, this is already false while the cursor is on the last
	 * block.
	 */
	public boolean hasNextBlock() { return blockCursor < (blockCount()-1); }

	public boolean hasMoreMessages() {	return messageIndex < messageCount();	}
	
	public boolean hasMoreStrings() {	return stringIndex < stringCount();	}
	
	public int getMessageIndex() {	return messageIndex;}
	public void nextMessage() {		messageIndex++;	}
	public void nextString() {		stringIndex++;}
	public int getStringIndex() {	return stringIndex;}
	
	public int messageCount() {
		return messages.size();
	}
    
	public int stringCount() {
		return hexStrings.size();
	}
	
	/**
	 * True only when the cursor equals blockCount, that is after advanceBlock has moved past the
	 * end; it then rewinds to the first block.
	 */
	public boolean completeCycle() {
		if(blockCursor == blockCount()) {
			blockCursor = 0;
			blockRetry = 0;
			return true;
		}
		return false;
	}

	public int blockCount() {
		return blocks.size();
	}

	public void clear() {
		blocks.clear();
		blockCursor = 0;
		blockRetry = 0;
	}

    public void resetCursor() {
    	blockCursor = 0;
        blockRetry = 0; 
    }

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Frame frame : blocks) {
			sb.append("[" + frame + "] ");
		}
		return sb.toString();
	}

	public String blockText(int i) {
		return blocks.get(i).toString();
	}

	public Frame getBlock(int i) {
		return blocks.get(i);
	}

	public int getCursor() {
		return blockCursor;
	}
	public void setMessageIndex(int messageIndex) {
		this.messageIndex = messageIndex;
	}

	public void setStringIndex(int stringIndex) {
		this.stringIndex = stringIndex;
	}

	/**
	 * Keeps the caller's list object itself, so the caller's later changes show here; stringIndex
	 * is not reset.
	 */
	public void setStrings(ArrayList<String> strings) {
		this.hexStrings = strings;
	}

	public void setMessages(List<Message2> messages) {
		this.messages = messages;
	}

}
