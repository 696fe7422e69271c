// Stand-in for AChartEngine (no registry serves it): how one series is drawn.
package org.achartengine.renderer;

public class XYSeriesRenderer {
	/**
	 * The colour defaults to 0, which is transparent, while AChartEngine's default is blue.
	 */
	private int color;
	private float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setShowLegendItem(boolean show) {
	}
}
