/*
 * Highlights in red the line of the decibel reference text that matches a reading, and turns the
 * previously marked line back to black. reset builds cumulative offsets over AppPreferences.categ,
 * so line i spans lengths[i-1] to lengths[i]. markBydB maps a dB value to a line number.
 */
package com.example.hidcamdetectorz.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import dordeno.kingappsdev.com.hiddencameradetector.R;

public class SpanDBCateg extends SpannableString {
	ForegroundColorSpan blackColorSpan;
	ForegroundColorSpan redColorSpan;
	int lengths[];
	int lastMarked;

	public SpanDBCateg(CharSequence text, Context con) {
		super(text);
		blackColorSpan	=	new ForegroundColorSpan(con.getResources().getColor(R.color.black));
		redColorSpan	= 	new ForegroundColorSpan(con.getResources().getColor(R.color.red));

		reset();
	}

	public void reset() {
		lengths = new int[AppPreferences.categ.length + 1];

		int crntLength = 0;
		int index = 0;
		
		// The first line starts at offset 0.
		lengths[index++] = 0;
		
		for (String str : AppPreferences.categ) {
			crntLength += str.length();
			lengths[index++] = crntLength;
		}

		lastMarked = -1;
	}

	public void markBydB(float dB) {
		int crnId = (int) dB / 10;
		// Lines count from the top: 65 dB gives 6, then 14-6+1=9, the 60 dB line; 140 or more
		// clamps to 1, below 10 to 14.
		crnId = Math.max(1, Math.min(AppPreferences.categ.length, AppPreferences.categ.length - crnId + 1));
		if (crnId == lastMarked)
			return;
		if (lastMarked != -1)
			setSpan(blackColorSpan, lengths[lastMarked - 1], lengths[lastMarked], 0);
		setSpan(redColorSpan, lengths[crnId - 1], lengths[crnId], 0);

		lastMarked = crnId;
	}
}
