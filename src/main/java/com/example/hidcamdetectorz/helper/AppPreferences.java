/*
 * Holds shared constants: a logging flag, a decibel reference table, value limits and graph label
 * sizing.
 */
package com.example.hidcamdetectorz.helper;

public class AppPreferences {
	public static final boolean LOG = true;
	
	/**
	 * Ordered loudest to quietest in 10 dB steps; SpanDBCateg sums these string lengths to find
	 * each line's character range, so edits here shift the highlighted ranges.
	 */
	public final static String[] categ = { "140 dB - Gun shots, fireworks\n",
		"130 dB - Jackhammers, Ambulance\n", "120 dB - Jet planes taking off\n", "110 dB - Concerts, Car horns\n", "100 dB - Snowmobiles\n",
		"90 dB - Power tools\n", "80 dB - Alarm clocks\n", "70 dB - Traffic, vacuums\n", "60 dB - Normal conversation\n", "50 dB - Moderate rainfall\n",
		"40 dB - Quiet library\n","30 dB - Whisper\n","20 dB - Leaves rusting\n","10 dB - Brething"};
	public final static Integer T_MAX = 200;
	public final static Integer T_MIN = 0;

	public static int LABEL_GRAPH_SIZE = 26;
	public static int LABEL_GRAPH_MARGIN_LEFT = 50;
	public static int LABEL_GRAPH_MARGIN_BOTTOM = -37;
}
