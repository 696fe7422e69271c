/*
 * Concatenates string arrays and rounds integers upward when the ones digit is five or more.
 */
package com.example.hidcamdetectorz.utils;

public class UtilsData {
	public static String getString(String[] in) {
		String out = "";
		for (String str : in)
			out = out + str;
		return out;
	}
	
	public static int getRoundedVal(int in) {
		if (in % 10 >= 5)
			in = in + 10;
		return in;
	}
	
}
