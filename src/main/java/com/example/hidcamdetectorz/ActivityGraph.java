/*
 * Shows a live sound level in decibels, read from microphone frames, as a number and as a
 * scrolling time chart. Each frame reaches processAudioFrame, which turns it into a smoothed
 * level, clamps it to T_MIN..T_MAX, stores it in dBValue and posts runnableViewUpdater to the UI
 * thread. That runnable plots the point and then clears the drawing flag, so at most one UI update
 * is pending at a time. Recording follows visibility: onResume starts it, onPause stops it, and
 * the switch image toggles it.
 */
package com.example.hidcamdetectorz;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.hidcamdetectorz.helper.AppPreferences;
import com.example.hidcamdetectorz.helper.AutoResizeTextView;
import com.example.hidcamdetectorz.helper.MicrophoneInput;
import com.example.hidcamdetectorz.helper.MicrophoneInputListener;

import dordeno.kingappsdev.com.hiddencameradetector.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ActivityGraph extends Activity implements View.OnClickListener,
		MicrophoneInputListener {

	MicrophoneInput micInput;
	AtomicInteger dBValue;
	/**
	 * Set on the audio side when a frame is accepted, and cleared only after the UI runnable has
	 * drawn it.
	 */
	AtomicBoolean drawing;
	AutoResizeTextView textViewDBVal;
	ImageView imgViewMeter, imgSwitchState;
	/**
	 * Guards startRecording and stopRecording, so a repeated call to either one does nothing.
	 */
	boolean running;
	/**
	 * timeSpan is the chart x position in milliseconds since the first plotted point; lastCall is
	 * the wall-clock time of the previous draw, where 0 means nothing has been drawn yet.
	 */
	Long timeSpan, lastCall, xAxisMax;
	int timeDif;

	// chart container
	LinearLayout chartContainer;
	TimeSeries timeSeries;
	XYMultipleSeriesDataset dataset;
	XYMultipleSeriesRenderer renderer;
	XYSeriesRenderer rendererSeries;
	GraphicalView graphView;
	Runnable runnableViewUpdater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph);

		textViewDBVal = (AutoResizeTextView) findViewById(R.id.textViewDBVal);

		imgViewMeter = (ImageView) findViewById(R.id.imgViewMeter);
		imgViewMeter.setOnClickListener(this);

		imgSwitchState = (ImageView) findViewById(R.id.imgSwitchState);
		imgSwitchState.setOnClickListener(this);

		// chart
		chartContainer = (LinearLayout) findViewById(R.id.chartContainer);
		// Must run after chartContainer is looked up, because init adds the chart view to it.
		init();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		startRecording();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRecording();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgViewMeter:
			// onPause also calls stopRecording during finish, but the running flag makes that
			// second call a no-op.
			stopRecording();
			finish();
			break;
		case R.id.imgSwitchState:
			if (running)
				stopRecording();
			else
				startRecording();
			break;
		default:
			break;
		}
	}

	/**
	 * mGain scales the smoothed RMS before the logarithm; mAlpha weights the old smoothed value,
	 * so each new frame contributes 10%.
	 */
	double mGain = 2500.0 / Math.pow(10.0, 4.5);
	double mDifferenceFromNominal = 0.0;
	double mAlpha = 0.9;

	double rms = 0d;
	double mRmsSmoothed;

	@Override
	public void processAudioFrame(short[] audioFrame) {
		// Frames that arrive while a draw is pending are dropped, not queued.
		if (!drawing.get()) {
			drawing.set(true);

			for (int i = 0; i < audioFrame.length; i++) {
				rms += audioFrame[i] * audioFrame[i];
			}

			// Divides the sum of squared samples by the sample count and takes the square root.
			rms = Math.sqrt(rms / audioFrame.length);

			// Exponential smoothing, e.g. with a previous value of 100 and a new RMS of 200:
			// 0.9*100 + 0.1*200 = 110.
			mRmsSmoothed = (mRmsSmoothed * mAlpha) + (1 - mAlpha) * rms;
			// A non-positive scaled level yields -999, which the clamp below raises to T_MIN.
			dBValue.set(mGain * mRmsSmoothed > 0 ? (int) (20.0 * Math
					.log10((mGain * mRmsSmoothed) / 0.090)) : -999);

			if (dBValue.get() > AppPreferences.T_MAX)
				dBValue.set(AppPreferences.T_MAX);
			else if (dBValue.get() < AppPreferences.T_MIN)
				dBValue.set(AppPreferences.T_MIN);

			// drawing stays true until the runnable has updated the views.
			runOnUiThread(runnableViewUpdater);
		}
	}

	public void stopRecording() {
		if (running) {
			imgSwitchState.setImageResource(R.drawable.play);
			micInput.stop();
			running = false;
		}
	}

	public void startRecording() {
		if (!running) {
			imgSwitchState.setImageResource(R.drawable.pause);
			micInput.start();
			running = true;
		}
	}

	/**
	 * The x value advances by the real time elapsed between draws. The first call sets lastCall to
	 * now, so that point sits at x=0. Once timeSpan passes the axis maximum, the oldest point is
	 * removed and both axis bounds shift by timeDif. Example: window 0..5000, timeSpan goes from
	 * 4980 to 5030 with timeDif 50, and the window becomes 50..5050.
	 */
	public void updateViews(float dbValue) {
		if (lastCall == 0)
			lastCall = System.currentTimeMillis();
		timeDif = (int) (System.currentTimeMillis() - lastCall);

		timeSpan += timeDif;
		timeSeries.add(timeSpan, dbValue);

		// note that it is the renderer's range that is affected by
		// this scroll
		if (renderer.getXAxisMax() < timeSpan) {
			timeSeries.remove(0);
			renderer.setXAxisMin(renderer.getXAxisMin() + timeDif);
			renderer.setXAxisMax(renderer.getXAxisMax() + timeDif);
		}
		graphView.repaint();
		textViewDBVal.setText(((int) dbValue) + " dB");
		// Taken after the repaint, so repaint time is not counted in the next interval.
		lastCall = System.currentTimeMillis();
	}

	/**
	 * Creates the microphone input with this activity as its listener, resets the shared state,
	 * and builds a chart spanning T_MIN..T_MAX vertically and 5000 ms horizontally, with zoom and
	 * pan disabled.
	 */
	public void init() {
		running = false;
		micInput = new MicrophoneInput(this);
		dBValue = new AtomicInteger(0);
		drawing = new AtomicBoolean(false);

		timeSpan = 0L;
		lastCall = 0L;
		xAxisMax = 5000L;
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
		// Alpha 0 makes the margin area fully transparent.
		renderer.setMarginsColor(Color.argb(0, 0x01, 0x01, 0x01));
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setShowGrid(true);
		renderer.setShowLegend(false);
		renderer.setYAxisMin(AppPreferences.T_MIN);
		renderer.setYAxisMax(AppPreferences.T_MAX);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(xAxisMax);
		renderer.setXLabels(18);
		renderer.setYLabels(8);
		renderer.setYLabelsColor(0, Color.DKGRAY);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setShowLabels(true);
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(false, false);
		renderer.setLabelsTextSize(AppPreferences.LABEL_GRAPH_SIZE);

		rendererSeries = new XYSeriesRenderer();
		rendererSeries.setColor(Color.BLUE);
		rendererSeries.setLineWidth(1.4f);
		rendererSeries.setShowLegendItem(false);

		renderer.addSeriesRenderer(rendererSeries);
		timeSeries = new TimeSeries("");
		dataset.addSeries(timeSeries);

		graphView = ChartFactory.getTimeChartView(this, dataset, renderer, "");

		chartContainer.addView(graphView);

		// Reads the latest stored level rather than a per-frame copy, then allows the next frame
		// through.
		runnableViewUpdater = new Runnable() {
			@Override
			public void run() {
				updateViews(dBValue.get());

				drawing.set(false);
			}
		};
	}

}
