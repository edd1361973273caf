/*
 * Converts byte arrays to uppercase hex text, and parses hex text back into bytes.
 */
package com.garbebex.obusdkhenan.protocol;

public final class HexUtil {

	private static final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Converts a byte array to an uppercase hex string.
	 */
	public static String toHexString(byte[] data) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// Masking after the shift drops sign extension, so (byte)0xA5 gives 'A' then '5'.
			result.append(HEX_CHARS[(data[i] >> 0x04) & 0x0F]);
			result.append(HEX_CHARS[data[i] & 0x0F]);
		}
		return result.toString();
	}

	/**
	 * Converts a hex string to a byte array.
	 */
	public static byte[] fromHexString(String value) {
		// An odd trailing character is ignored. Characters that are not hex make parseInt throw
		// NumberFormatException.
		byte[] bValue = new byte[value.length() / 2];
		int offset = 0;
		for (int i = bValue.length; i > 0; i--) {
			String sss = value.substring(offset * 2, offset * 2 + 2);
			bValue[offset++] = (byte) Integer.parseInt(sss, 16);
		}
		return bValue;
	}

}
