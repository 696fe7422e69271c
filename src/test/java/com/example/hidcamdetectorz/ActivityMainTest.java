/*
 * Tests the magnetic field screen under Robolectric by feeding sensor events straight to
 * onSensorChanged and checking the value and coordinate texts, the meter, the live graph, the beep
 * over a threshold, the sound toggle saved in preferences, calibration, the about dialog and the
 * rate and exit dialogs on back. Each test starts a fresh activity through setup and tears it down
 * through pause, stop and destroy.
 */
package com.example.hidcamdetectorz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import dordeno.kingappsdev.com.hiddencameradetector.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
	Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
	ActivityController<ActivityMain> controller;
	ActivityMain activity;

	@Before
	public void start() {
		// the device's media player knows raw/sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowSensorManager sensors = new ShadowSensorManager();
		sensors.addSensor(sensor);
		controller = Robolectric.buildActivity(ActivityMain.class).setup();
		activity = controller.get();
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	/**
	 * Calls onSensorChanged directly, so readings arrive synchronously without a registered
	 * listener.
	 */
	void field(float x, float y, float z) {
		activity.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] { x, y, z }).build());
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	int image(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Moves the main looper's clock forward by ms, running every task due by then.
	 */
	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		// Runs whatever the click posted to the main looper.
		idle(0);
	}

	AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void press(int button) {
		dialog().getButton(button).performClick();
		idle(0);
	}

	@Test
	public void startShowsTheFieldOfASensorEvent() {
		// |(30, 40, 0.4)| = √2500.16 ≈ 50.002, shown as 50µT, while each coordinate is shown as a
		// whole number, so 0.4 reads 0.
		field(30, 40, 0.4f);
		assertEquals("50µT", text(R.id.textViewTVal));
		assertEquals("x=30,y=40,z=0", text(R.id.textViewTCoords));
		assertEquals(0.25f, activity.imgViewSoundMeter.getPerc(), 0.001f);
	}

	@Test
	public void graphAddsTheCurrentValueAndScrolls() throws InterruptedException {
		field(30, 40, 0);
		idle(50);
		assertEquals(1, activity.timeSeries.getItemCount());
		assertEquals(50, activity.timeSeries.getY(0), 0);
		// With the max forced to 0, the next update after the 20 ms sleep is expected to keep a
		// single point and move the window so its min is at least 20 and its max equals that
		// point's x.
		activity.renderer.setXAxisMax(0);
		Thread.sleep(20);
		idle(50);
		assertEquals(1, activity.timeSeries.getItemCount());
		assertTrue(activity.renderer.getXAxisMin() >= 20);
		assertEquals(activity.renderer.getXAxisMax(), activity.timeSeries.getX(0), 0);
	}

	@Test
	public void beepsOnlyAbove60() throws InterruptedException {
		// 60 µT must stay silent, while 100 µT must start playback within 100 polls of 20 ms,
		// about 2 s.
		field(0, 0, 60);
		Thread.sleep(200);
		assertFalse(activity.mp.isPlaying());
		field(0, 0, 100);
		for (int i = 0; i < 100 && !activity.mp.isPlaying(); i++)
			Thread.sleep(20);
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void soundButtonTurnsTheBeepOff() throws InterruptedException {
		// soff is the icon while the beep is on; each click flips the sound preference and the
		// icon, and with it off a 100 µT field stays silent.
		assertEquals(R.drawable.soff, image(R.id.imgViewSettings));
		click(R.id.imgViewSettings);
		assertFalse(activity.prefs.getBoolean("sound", true));
		assertEquals(R.drawable.son, image(R.id.imgViewSettings));
		field(0, 0, 100);
		Thread.sleep(200);
		assertFalse(activity.mp.isPlaying());
		click(R.id.imgViewSettings);
		assertTrue(activity.prefs.getBoolean("sound", false));
		assertEquals(R.drawable.soff, image(R.id.imgViewSettings));
	}

	@Test
	public void calibrateMakesThePresentFieldRead49() {
		field(30, 40, 0);
		click(R.id.imgViewCalibrate);
		field(30, 40, 0);
		assertEquals("49µT", text(R.id.textViewTVal));
	}

	@Test
	public void aboutShowsItsTextUntilItsButton() {
		click(R.id.imgViewAbout);
		// The about dialog is shown under the tag dialog, and its OK button closes it.
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AboutDialogFragment);
		assertEquals(activity.getString(R.string.about_text), shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void backAsksToRateOnceThenToExit() {
		// The first back press shows the rate dialog and raises the counter to 1; No thanks leads
		// to the exit dialog, where No keeps the activity. A second back press opens a new dialog
		// that is the exit one, not rate, and Yes finishes.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.rate_text), shadowOf(dialog()).getMessage().toString());
		assertEquals(1, activity.prefs.getInt("show_rate_counter", 0));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(activity.getString(R.string.exit_text), shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		AlertDialog declined = dialog();
		activity.onBackPressed();
		assertTrue(dialog() != declined);
		assertEquals(activity.getString(R.string.exit_text), shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheMarketPage() {
		activity.onBackPressed();
		press(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
	}
}
