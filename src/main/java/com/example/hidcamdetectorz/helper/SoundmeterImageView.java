/*
 * Draws a level bar over the image, filling a fraction perc of the width in one of five colors
 * picked by value. setPerc stores both and requests a redraw. onDraw computes the drawing bounds
 * and stroke width on its first pass and reuses them afterwards.
 */
package com.example.hidcamdetectorz.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import dordeno.kingappsdev.com.hiddencameradetector.R;

public class SoundmeterImageView extends ImageView {
	private int borderSize;
	private float perc;
	private float value;
	private Paint[] paintColors;
	private RectF drawRect, bounds;
	private boolean boundsCalc;
	/**
	 * RGB triples, quietest band first, indexed by the band chosen in onDraw.
	 */
	int colors[][] = { { 103, 201, 246 }, { 0, 167, 124 }, { 0, 153, 51 }, { 250, 138, 30 }, { 255, 0, 0 } };

	public SoundmeterImageView(Context context) {
		super(context);
		init();
	}

	public SoundmeterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SoundmeterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public float getPerc() {
		return perc;
	}

	public void setPerc(float perc, int value) {
		this.perc = perc;
		this.value	=	value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A zero or negative fraction draws no bar, leaving only the image.
		if (perc <= 0.0f)
			return;

		int usedId;
		// Thresholds are inclusive upper bounds: value 55 picks index 2, value 95 picks index 4.
		if (value <= 30.0f)
			usedId = 0;
		else if (value <= 40.0f)
			usedId = 1;
		else if (value <= 70.0f)
			usedId = 2;
		else if (value <= 90.0f)
			usedId = 3;
		else
			usedId = 4;

		if (!boundsCalc) {
			for (Paint p : paintColors)
				p.setStrokeWidth(getWidth() - borderSize);
			// Insets by half the border on the left, top and bottom, but not on the right.
			bounds.set(borderSize / 2, borderSize / 2, getWidth(), getHeight() - borderSize / 2);
			boundsCalc = true;
		}
		// The right edge is perc times the bounds width, so with width 400 and perc 0.25 the bar
		// ends at x=100.
		drawRect.set(bounds.left, bounds.top, perc * bounds.width(), bounds.bottom);
		canvas.drawRect(drawRect, paintColors[usedId]);
	}

	public void init() {
		// Twice the image_border dimension, in pixels.
		borderSize = 2 * getContext().getResources().getDimensionPixelSize(R.dimen.image_border);
		boundsCalc = false;
		paintColors = new Paint[5];
		for (int i = 0; i < 5; ++i) {
			paintColors[i] = new Paint();
			paintColors[i].setAntiAlias(true);
			paintColors[i].setARGB(255, colors[i][0], colors[i][1], colors[i][2]);
			paintColors[i].setStyle(Paint.Style.FILL);
		}
		drawRect = new RectF();
		bounds = new RectF();
	}
}
