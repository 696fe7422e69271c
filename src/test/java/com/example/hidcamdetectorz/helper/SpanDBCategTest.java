/*
 * Checks that markBydB colours exactly one line of the category list red, the line of the matching
 * ten, and that a value outside the list marks its first or last line.
 */
package com.example.hidcamdetectorz.helper;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.example.hidcamdetectorz.utils.UtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanDBCategTest {
	SpanDBCateg span = new SpanDBCateg(UtilsData.getString(AppPreferences.categ), RuntimeEnvironment.getApplication());

	/**
	 * Collects the colours of every ForegroundColorSpan overlapping the given line of the span's
	 * text.
	 */
	int[] colorsOfLine(String line) {
		int start = span.toString().indexOf(line);
		ForegroundColorSpan[] spans = span.getSpans(start, start + line.length(), ForegroundColorSpan.class);
		int[] colors = new int[spans.length];
		for (int i = 0; i < spans.length; i++)
			colors[i] = spans[i].getForegroundColor();
		return colors;
	}

	@Test
	public void markBydBMovesTheRedToTheLineOfThatTen() {
		// 65 falls in the sixties, so the 60 dB line turns red; after 125 it is back to black and
		// the 120 dB line is red.
		span.markBydB(65);
		assertArrayEquals(new int[] { Color.RED }, colorsOfLine("60 dB - Normal conversation"));
		span.markBydB(125);
		assertArrayEquals(new int[] { Color.RED }, colorsOfLine("120 dB - Jet planes taking off"));
		assertArrayEquals(new int[] { Color.BLACK }, colorsOfLine("60 dB - Normal conversation"));
	}

	@Test
	public void markBydBOutsideTheListMarksItsNearestLine() {
		span.markBydB(5);
		assertArrayEquals(new int[] { Color.RED }, colorsOfLine("10 dB - Brething"));
		span.markBydB(155);
		assertArrayEquals(new int[] { Color.RED }, colorsOfLine("140 dB - Gun shots, fireworks"));
	}
}
