/*
 * Checks whether a string is a valid date under a given SimpleDateFormat pattern. It parses the
 * string strictly and reports any parse failure as false.
 */
package com.jalritix.common.widgets.WheelView;

import java.text.SimpleDateFormat;

public class JudgeDate {

	/**
	 * 判断时间是否是"YYYY-MM-dd"、"YYYY-MM"、"MM-dd"、"YYYY"等这样的合法日期
	 * @param str   str为一个时间串
	 * @param pattern 格式字符串
	 * @return true:是合法时间
	 */
	public static boolean isDate(String str, String pattern) {
		if(isNull(str))
			return false;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// Non-lenient parsing makes out-of-range fields such as month 13 fail instead of rolling
		// over into the next year.
		sdf.setLenient(false);
		try {
			sdf.format(sdf.parse(str));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	public static boolean isNull(String str)
	{
		return str == null;
	}
}
