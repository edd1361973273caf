/*
 * Holds logging settings as mutable static fields.
 */
package com.jl.obu.constants;

public class Config {

	public static String logName = "jljar.LOG";
	public static boolean logEnabled = true;
	public static boolean traceEnabled = false;
	public static int level;
}
