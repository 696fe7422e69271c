/*
 * Shows magnetic field strength as a meter, text, a scrolling chart and a repeating beep.
 * onSensorChanged stores the field-vector magnitude minus a calibration offset in tValue and
 * updates the meter and text. A Handler loop on the main thread plots tValue every 50 ms. A
 * background thread, started on the first sensor event, plays a sound with a pause that shrinks as
 * tValue grows. mRunning, mPlaySound and mInFront are shared with that thread. onResume registers
 * the sensor and acquires a wake lock, onPause undoes both, and onDestroy clears mRunning, which
 * ends the chart loop and the sound thread.
 */
package com.example.hidcamdetectorz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.FloatMath;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.customdialogs.Utils;
import com.example.hidcamdetectorz.helper.AppPreferences;
import com.example.hidcamdetectorz.helper.AutoResizeTextView;
import com.example.hidcamdetectorz.helper.SoundmeterImageView;
import com.google.android.gms.ads.AdView;
import com.cyvirel.games.utils.AdmobLoader;

import custom.online.adslib.TaskFragment;

import dordeno.kingappsdev.com.hiddencameradetector.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ActivityMain extends FragmentActivity implements
		SensorEventListener, View.OnClickListener,
		AboutDialogFragment.NoticeDialogListener {

	private SensorManager mSensorManager;
	private Sensor mMagneticField;

	TimeSeries timeSeries;
	XYMultipleSeriesDataset dataset;
	XYMultipleSeriesRenderer renderer;
	XYSeriesRenderer rendererSeries;
	GraphicalView graphView;
	Handler mHandler;
	Long timeSpan, lastCall, xAxisMax;
	int timeDif;
	Runnable runnableViewUpdater;
	/**
	 * mInFront is true between onResume and onPause; the sound thread only plays while it is true.
	 */
	AtomicBoolean drawing, mInFront;

	SoundmeterImageView imgViewSoundMeter;
	ImageView imgViewCalibrate, imgViewAbout, imgViewSettings;

	LinearLayout chartContainer;
	AutoResizeTextView textViewTesVal;
	AutoResizeTextView textViewTesCoords;

	// for local preferences
	SharedPreferences prefs;

	AtomicInteger tValue;
	private PowerManager pm;
	private PowerManager.WakeLock wl;
	/**
	 * mStartSound makes sure the sound thread is started only once, since starting a Thread a
	 * second time throws IllegalThreadStateException.
	 */
	AtomicBoolean mStartSound, mRunning;
	/**
	 * Subtracted from every computed magnitude in onSensorChanged.
	 */
	int calibrateValue = 0;

	/**
	 * Base time in milliseconds that delayValue divides by the field strength.
	 */
	long audioDelay = 3000l;

	MediaPlayer mp;
	
	
	//AdMob
	AdmobLoader admobLoader;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		mp = MediaPlayer.create(getApplicationContext(), R.raw.sound);
		imgViewSoundMeter = (SoundmeterImageView) findViewById(R.id.imgViewSoundmeter);
		textViewTesVal = (AutoResizeTextView) findViewById(R.id.textViewTVal);
		textViewTesCoords = (AutoResizeTextView) findViewById(R.id.textViewTCoords);
		TaskFragment.StartAddRequest(this);

		chartContainer = (LinearLayout) findViewById(R.id.chartContainer);
		imgViewCalibrate = (ImageView) findViewById(R.id.imgViewCalibrate);
		imgViewAbout = (ImageView) findViewById(R.id.imgViewAbout);
		imgViewSettings = (ImageView) findViewById(R.id.imgViewSettings);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// get magnetic field sensor
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mMagneticField = mSensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		imgViewCalibrate.setOnClickListener(this);
		imgViewAbout.setOnClickListener(this);
		imgViewSettings.setOnClickListener(this);
		imgViewSoundMeter.setOnClickListener(this);

		mInFront = new AtomicBoolean();
		// Must exist before the first sensor event, because onSensorChanged sets it and the sound
		// thread reads it.
		mPlaySound = new AtomicBoolean();
		mPlaySound.set(true);
		init();

		// Sets the settings icon to match the stored "sound" preference.
		updateSoundImage(imgViewSettings);

		
		//initialize ads
		admobLoader = new AdmobLoader((AdView) findViewById(R.id.ad), ActivityMain.this);
		admobLoader.setInterstetialKey(getResources().getString(R.string.key_interstetial));
		admobLoader.loadBanner();
		admobLoader.loadOnlyInterestetial();
	}

	
	
	/**
	 * Any existing "dialog" fragment is removed first, so only one about dialog is shown; adding
	 * the transaction to the back stack lets Back dismiss it.
	 */
	void showDialog() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment newFragment = AboutDialogFragment.newInstance(5);
		newFragment.show(ft, "dialog");
	}

	int counter = 0;

	@Override
	public void onBackPressed() {
		counter++;
		
		// Once the stored counter reaches 1, the rating popup is skipped and the exit dialog is
		// shown directly.
		if (prefs.getInt("show_rate_counter", 0) >= 1)
			admobLoader.showExitDialogWInterestetial(this);
		else
			Utils.ShowRatePopUp(prefs, this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					admobLoader.showExitDialogWInterestetial(ActivityMain.this);
				}
			});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
		// Releases the wake lock created in the latest onResume; each resume creates and acquires
		// a new one.
		wl.release();
		mInFront.set(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both the 50 ms chart loop and the sound thread loop.
		mRunning.set(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mInFront.set(true);
		// Register a listener for the sensor.
		mSensorManager.registerListener(this, mMagneticField,
				SensorManager.SENSOR_DELAY_FASTEST);
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MetalDetector");
		wl.acquire();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgViewCalibrate:
			
			
			// Shifts the offset so the current reading becomes 49. Example: tValue 80 with offset
			// 0 gives calibrateValue 31, and the same raw field then reads 80 - 31 = 49.
			calibrateValue += (tValue.get() - 49);
			break;
		case R.id.imgViewAbout:
			showDialog();
			break;
		case R.id.imgViewSettings:
			// Flips the "sound" preference, which defaults to true; commit writes it synchronously
			// before the icon is refreshed.
			prefs.edit()
					.putBoolean("sound",
							!prefs.getBoolean("sound", true))
					.commit();
			updateSoundImage(v);

			break;
		case R.id.imgViewSoundmeter:
			startActivity(new Intent(this, ActivityGraph.class));
			break;
		default:
			break;
		}
	}

	/**
	 * When sound is on, it shows the soff image, otherwise son.
	 */
	public void updateSoundImage(View v) {
		if (prefs.getBoolean("sound", true)) {
			((ImageView) v).setImageResource(R.drawable.soff);
		} else {
			((ImageView) v).setImageResource(R.drawable.son);
		}
	}

	// update sound meter and text views
	public void updateViews(int realValue, int x, int y, int z) {
		// The meter fraction is realValue / (T_MAX - T_MIN), capped at 1.0 when realValue exceeds
		// that width.
		float width = AppPreferences.T_MAX - AppPreferences.T_MIN;
		float val = realValue <= width ? realValue : width;
		val = val / width;

		imgViewSoundMeter.setPerc(val, realValue);
		textViewTesCoords.setText("x=" + x + ",y=" + y + ",z=" + z);
		textViewTesVal.setText(realValue + "µT");
	}

	/**
	 * Creates the sound thread without starting it, builds the chart with a 30000 ms x window and
	 * a y range of T_MIN..T_MAX+50, and starts the 50 ms redraw loop.
	 */
	public void init() {
		mRunning = new AtomicBoolean();
		mRunning.set(true);

		mStartSound = new AtomicBoolean();
		timeSpan = 0L;
		lastCall = 0L;
		soundThread = new Thread(playSoundTask);
		xAxisMax = 30000L;
		mStartSound.set(true);

		tValue = new AtomicInteger(0);
		drawing = new AtomicBoolean(false);
		dataset = new XYMultipleSeriesDataset();

		renderer = new XYMultipleSeriesRenderer();
		renderer.setAxesColor(Color.GRAY);
		renderer.setGridColor(Color.GRAY);
		renderer.setMargins(new int[] { 0,
				AppPreferences.LABEL_GRAPH_MARGIN_LEFT,
				AppPreferences.LABEL_GRAPH_MARGIN_BOTTOM, 0 }); // configury
																// margins
																// (top, left,
																// bottom,
																// right)
		renderer.setApplyBackgroundColor(true);
		renderer.setMarginsColor(Color.argb(0, 0x01, 0x01, 0x01));
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setShowGrid(true);
		renderer.setShowLegend(false);
		renderer.setYAxisMin(AppPreferences.T_MIN);
		renderer.setYAxisMax(AppPreferences.T_MAX + 50);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(xAxisMax);
		renderer.setXLabels(32);
		renderer.setYLabels(8);
		renderer.setYLabelsColor(0, Color.DKGRAY);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setShowLabels(true);
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(false, false);
		renderer.setLabelsTextSize(AppPreferences.LABEL_GRAPH_SIZE);

		rendererSeries = new XYSeriesRenderer();
		rendererSeries.setColor(Color.RED);
		rendererSeries.setLineWidth(3);
		rendererSeries.setShowLegendItem(false);

		renderer.addSeriesRenderer(rendererSeries);
		timeSeries = new TimeSeries("");
		dataset.addSeries(timeSeries);

		graphView = ChartFactory.getTimeChartView(this, dataset, renderer, "");
		chartContainer.addView(graphView);

		mHandler = new Handler();
		runnableViewUpdater = new Runnable() {
			@Override
			public void run() {
				// Negative readings are plotted as 0; the loop reschedules itself only while
				// mRunning is true.
				updateGraph(tValue.get() < 0 ? 0 : tValue.get());
				drawing.set(false);
				if (mRunning.get())
					mHandler.postDelayed(runnableViewUpdater, 50);
			}
		};

		mHandler.postDelayed(runnableViewUpdater, 50);
	}

	public void updateGraph(float value) {
		// Skips the draw if one is already in progress; x advances by the real elapsed time, and
		// past the 30000 ms maximum the oldest point is dropped and the window shifts by timeDif.
		if (!drawing.get()) {

			drawing.set(true);
			if (lastCall == 0)
				lastCall = System.currentTimeMillis();
			timeDif = (int) (System.currentTimeMillis() - lastCall);

			timeSpan += timeDif;
			timeSeries.add(timeSpan, value);

			// note that it is the renderer's range that is affected by
			// this scroll
			if (renderer.getXAxisMax() < timeSpan) {
				timeSeries.remove(0);
				renderer.setXAxisMin(renderer.getXAxisMin() + timeDif);
				renderer.setXAxisMax(renderer.getXAxisMax() + timeDif);
			}
			graphView.repaint();
			lastCall = System.currentTimeMillis();
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// get values x,y,z
		int x, y, z;

		// Magnitude of the field vector, rounded, minus the calibration offset. Example: values
		// (30, 40, 0) give 50, or 49 with calibrateValue 1.
		tValue.set(Math.round(FloatMath.sqrt(event.values[0]
				* event.values[0] + event.values[1] * event.values[1]
				+ event.values[2] * event.values[2])) - calibrateValue);

		// x, y,z by rounded values
		x = Math.round(event.values[0]);
		y = Math.round(event.values[1]);
		z = Math.round(event.values[2]);

		Log.v("________-", delayValue() + "");

		// Beeping is enabled only above 60.
		if (tValue.get() <= 60)
			mPlaySound.set(false);
		else
			mPlaySound.set(true);

		// start sound
		if (mStartSound.get()) {
			startSound();
			mStartSound.set(false);
		}

		// Negative readings are shown as 0.
		updateViews(tValue.get() < 0 ? 0 : tValue.get(), x, y, z);
	}

	AtomicBoolean mPlaySound;

	// pause between beeps shrinks as the field gets stronger; none above 250
	long delayValue() {
		// Example: tValue 100 gives 3000 / 10.01 ≈ 299 ms; tValue 0 gives 3000 / 0.01 = 300000 ms.
		return tValue.get() <= 250 ? (long) (audioDelay / ((tValue
				.get() * 0.1f) + 0.01))
				: 0;
	}

	Thread soundThread;

	private Runnable playSoundTask = new Runnable() {

		@Override
		public void run() {
			// Each pass reads the delay before playing, so the pause uses the strength measured at
			// the start of that pass.
			while (mRunning.get()) {
				long delVal = delayValue();

				// Plays only if the field is above 60, the sound preference is on, and the
				// activity is in front.
				if (mPlaySound.get() && prefs.getBoolean("sound", true)
						&& mInFront.get()) {
					mp.start();
				}

				// With a delay of 0 the loop repeats without sleeping; an interrupt is only
				// printed and the loop continues.
				if (delVal > 0)
					try {
						Thread.sleep(delVal);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			}
		}
	};

	public void startSound() {
		// Called once, guarded by mStartSound in onSensorChanged.
		soundThread.start();
	}

	/**
	 * The about dialog's button callbacks take no action here.
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {

	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {

	}

	@Override
	public void onDialogNeutralClick(DialogFragment dialog) {

	}
}
