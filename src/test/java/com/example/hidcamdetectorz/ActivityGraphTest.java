/*
 * Drives the sound level screen under Robolectric: a fake microphone returns a constant amplitude,
 * the screen is opened from the main screen's sound meter image, and the test checks the dB
 * reading, the graph, pausing and resuming the recording thread, and leaving through the meter
 * image.
 */
package com.example.hidcamdetectorz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import dordeno.kingappsdev.com.hiddencameradetector.R;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class ActivityGraphTest {
	static final short AMPLITUDE = 1000;
	/**
	 * Counts fake reads; atomic because the recording thread increments it while the test thread
	 * reads it.
	 */
	AtomicInteger reads = new AtomicInteger();
	ActivityGraph activity;

	int image(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Sleeps in 10 ms steps so the recording thread runs, and drains the main looper after each so
	 * posted UI updates are applied.
	 */
	void run(long ms) throws InterruptedException {
		for (long i = 0; i < ms; i += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void meterOpensTheSoundLevelScreen() throws InterruptedException {
		// the device's microphone hears a steady tone
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				reads.incrementAndGet();
				Arrays.fill(data, offset, offset + size, AMPLITUDE);
				return size;
			}
		});
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.findViewById(R.id.imgViewSoundmeter).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityGraph.class.getName(), intent.getComponent().getClassName());
		activity = Robolectric.buildActivity(ActivityGraph.class, intent).setup().get();
		// The pause icon right after setup shows recording starts without a click.
		assertEquals(R.drawable.pause, image(R.id.imgSwitchState));

		run(300);
		String text = activity.textViewDBVal.getText().toString();
		int dB = Integer.parseInt(text.substring(0, text.indexOf(" dB")));
		// The bound works out to about 58.9: 2500 / 10^4.5 ≈ 0.0791, times 1000 / 0.090 ≈ 878, and
		// 20·log10(878) ≈ 58.9, so any reading from 1 to 58 passes.
		double gain = 2500.0 / Math.pow(10.0, 4.5);
		assertTrue(text, dB > 0 && dB <= 20 * Math.log10(gain * AMPLITUDE / 0.090));
		assertTrue(activity.timeSeries.getItemCount() > 0);

		activity.findViewById(R.id.imgSwitchState).performClick();
		assertEquals(R.drawable.play, image(R.id.imgSwitchState));
		// The read count must stay fixed for 100 ms after pausing, so the recording thread itself
		// has stopped, and it must grow again after resuming.
		int stoppedAt = reads.get();
		run(100);
		assertEquals(stoppedAt, reads.get());
		activity.findViewById(R.id.imgSwitchState).performClick();
		assertEquals(R.drawable.pause, image(R.id.imgSwitchState));
		run(100);
		assertTrue(reads.get() > stoppedAt);

		activity.findViewById(R.id.imgViewMeter).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(activity.running);
	}
}
