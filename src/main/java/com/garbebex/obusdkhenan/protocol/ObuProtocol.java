/*
 * Frames outgoing data into packets and collects reply notifications until a frame's declared
 * length and packet count are met, then checks and strips the framing. Each packet is the start
 * byte 0x33, a sequence byte, a packet-count byte, a length byte, up to 95 payload bytes and an
 * XOR of every byte after the start byte. sequence keeps counting across reset and across calls.
 * reset must run before each new reply is collected.
 */
package com.garbebex.obusdkhenan.protocol;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ObuProtocol {

	private ByteArrayOutputStream buffer;
	private int sequence;
	private int remainingPackets;
	private int remainingBytes;

	public ObuProtocol() {
		sequence = 0;
		buffer = new ByteArrayOutputStream(128);
	}

	private static byte xorChecksum(byte[] data, int start, int len) {
		byte b = 0;
		for (int i = 0; i < len; i++) {
			b ^= data[start + i];
		}
		return b;
	}

	public static boolean isDecimal(String str) {
		if (str != null && (str.length() != 0)) {
			int i = str.length();
			while (--i >= 0) {
				// Character.isDigit also accepts non-ASCII digits.
				if (!Character.isDigit(str.charAt(i))) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public static boolean isHexString(String sStr) {
		if (sStr != null && (sStr.length() != 0)) {
			char ch;
			for (int i = 0; i < sStr.length(); i++) {
				ch = sStr.charAt(i);
				if (ch >= 0x30 && ch <= 0x39) { // 0~9
					continue;
				} else if (ch >= 0x61 && ch <= 0x66) { // a~f
					continue;
				} else if (ch < 0x41) { // 0~9,a~f,A~F
					return false;
				} else if (ch > 0x46) { // 0~9,a~f,A~F
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	private static byte[] unpack(byte[] data) {
		Log.i("ObuProtocol", "Unpack data " + HexUtil.toHexString(data));
		try {
			int index = 0;
			int packageSize = 0;
			int packageNumber = 0;
			ByteArrayOutputStream bufferArray = new ByteArrayOutputStream();

			// For example, a 150-byte reply is read as 2 frames. Each frame starts 3 bytes after
			// the previous index, and its length byte comes next.
			packageNumber = (data.length / 100) + 1;
			index = 0;
			for (int i = 0; i < packageNumber; i++) {
				index += 3;
				packageSize = data[index];
				index++;
				if (index + packageSize > data.length || index + packageSize < 0) {
					Log.e("ObuProtocol", "error length " + index + "+" + packageSize + " > " + data.length);
					return null;
				} else {
					bufferArray.write(data, index, packageSize);

					// The XOR covers the sequence, count and length bytes plus the payload, and is
					// compared with the byte after the payload.
					if (xorChecksum(data, index - 3, packageSize + 3) == data[index + packageSize]) {
						index += packageSize + 1;
					} else {
						Log.e("ObuProtocol", "BCC error");
						return null;
					}
				}
			}

			return bufferArray.toByteArray();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public final void reset() {
		remainingBytes = 0;
		remainingPackets = 0;
		buffer = new ByteArrayOutputStream(128);
	}

	public final byte[] pack(byte[] data) {

		// For example, 200 bytes give 3 packets carrying 95, 95 and 10 bytes, with count bytes
		// 0x82, 1 and 0.
		int packCount = (data.length / 95) + 1;
		int idx = 0;
		int words = 0;
		ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
		ByteArrayOutputStream outputStream = null;
		byte[] sendData = null;
		for (int i = 0; i < packCount; i++) {
			outputStream = new ByteArrayOutputStream();
			outputStream.write(0x33);
			// write keeps only the low 8 bits, so the sequence wraps after 255.
			outputStream.write(sequence++);
			if (packCount > 1) {
				if (i == 0) {
					outputStream.write(0x80 | (packCount - 1));
				} else {
					outputStream.write(packCount - 1 - i);
				}
			} else {
				outputStream.write(0);
			}

			if (i == packCount - 1) {
				words = data.length - idx;
			} else {
				words = 95;
			}
			outputStream.write(words);
			outputStream.write(data, idx, words);
			sendData = outputStream.toByteArray();
			outputStream.write(xorChecksum(sendData, 1, sendData.length - 1));
			idx += words;
			tempStream.write(outputStream.toByteArray(), 0, outputStream.size());
		}
		return tempStream.toByteArray();

	}

	public final boolean receive(byte[] data) {
		if (data == null)
			return false;

		try {
			Log.d("ObuProtocol", "Receive data " + HexUtil.toHexString(data));
			if (remainingBytes <= 0) {
				// Read from the first notification of each frame: the length byte plus 5 for the
				// header and checksum, and the count of frames still to follow. A frame whose
				// count is 0 ends the reply.
				remainingBytes = data[3] + 5;
				remainingPackets = data[2] & 0x7F;
			}
			buffer.write(data);
			remainingBytes -= data.length;
			return (remainingBytes <= 0 && remainingPackets <= 0);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	public final byte[] extractPayload() {
		// The smallest frame is 5 bytes, so a reply with an empty payload also yields null.
		if (buffer.size() > 5) {
			try {
				buffer.flush();
				return unpack(buffer.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
