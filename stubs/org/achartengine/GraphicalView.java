// Stand-in for AChartEngine (no registry serves it): draws each series as a line
// in its renderer's colour and width, within the renderer's axis ranges.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint();

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public void repaint() {
		postInvalidate();
	}

	private float x(double value) {
		return (float) ((value - renderer.getXAxisMin()) * getWidth() / (renderer.getXAxisMax() - renderer.getXAxisMin()));
	}

	private float y(double value) {
		return (float) (getHeight() - (value - renderer.getYAxisMin()) * getHeight() / (renderer.getYAxisMax() - renderer.getYAxisMin()));
	}

	/**
	 * Draws only straight lines between points, unlike AChartEngine, which also draws axes,
	 * labels, grid and legend.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(seriesRenderer.getLineWidth());
			for (int i = 1; i < series.getItemCount(); i++)
				canvas.drawLine(x(series.getX(i - 1)), y(series.getY(i - 1)), x(series.getX(i)), y(series.getY(i)), paint);
		}
	}
}
