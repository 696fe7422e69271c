/*
 * Checks that a long text shrinks below the starting size in a 30 px wide view and that a
 * one-character text restores it.
 */
package com.example.hidcamdetectorz.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoResizeTextViewTest {
	@Test
	public void textShrinksToFitItsWidthAndGrowsBack() {
		AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication(), null);
		float maxSize = view.getTextSize();
		// Layout gives the view its width, so the following setText is fitted against 30 px.
		view.layout(0, 0, 30, 20);
		view.setText("x=1000,y=1000,z=1000,x=1000,y=1000,z=1000");
		assertTrue(view.getTextSize() < maxSize);
		view.setText("1");
		assertEquals(maxSize, view.getTextSize(), 0);
	}
}
