// Stand-in written for this project for the org.achartengine charting library, which no
// registry serves. Only the members the project calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class XYChart extends AbstractChart {

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	// Plot rectangle of the last draw: left, top, right, bottom.
	private float mLeft, mTop, mRight, mBottom;

	public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		// Series titles are never drawn here, so no legend appears; AChartEngine's XYChart draws a
		// legend of series titles by default.
		XYMultipleSeriesRenderer r = mRenderer;
		int[] m = r.getMargins();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0f);
		if (r.isApplyBackgroundColor()) {
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		mLeft = x + m[1];
		mTop = y + m[0];
		mRight = Math.max(mLeft, x + width - m[3]);
		mBottom = Math.max(mTop, y + height - m[2]);
		double[] d = range();
		paint.setColor(Color.GRAY);
		canvas.drawLine(mLeft, mBottom, mRight, mBottom, paint);
		canvas.drawLine(mLeft, mTop, mLeft, mBottom, paint);

		// Six evenly spaced labels on each axis.
		float ts = r.getLabelsTextSize();
		paint.setTextSize(ts);
		for (int i = 0; i <= 5; i++) {
			double vx = d[0] + (d[1] - d[0]) * i / 5, vy = d[2] + (d[3] - d[2]) * i / 5;
			double[] p = map(vx, vy, d);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(label(vx), (float) p[0], mBottom + ts + 2, paint);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label(vy), mLeft - 3, (float) p[1] + ts / 3, paint);
		}

		float tx = x + r.getAxisTitleTextSize();
		float cy = (mTop + mBottom) / 2;
		paint.setTextSize(r.getAxisTitleTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(r.getXTitle(), (mLeft + mRight) / 2, y + height - 2, paint);
		canvas.save();
		canvas.rotate(-90, tx, cy);
		canvas.drawText(r.getYTitle(), tx, cy, paint);
		canvas.restore();

		canvas.save();
		canvas.clipRect(mLeft, mTop, mRight, mBottom);
		int count = Math.min(mDataset.getSeriesCount(), r.getSeriesRendererCount());
		for (int s = 0; s < count; s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			float[] points = new float[series.getItemCount() * 2];
			for (int i = 0; i < points.length; i += 2) {
				double[] p = map(series.getX(i / 2), series.getY(i / 2), d);
				points[i] = (float) p[0];
				points[i + 1] = (float) p[1];
			}
			XYSeriesRenderer sr = r.getSeriesRendererAt(s);
			drawSeries(canvas, paint, points, sr.getColor(), sr.getLineWidth());
		}
		canvas.restore();
	}

	protected abstract void drawSeries(Canvas canvas, Paint paint, float[] points, int color,
			float lineWidth);

	public double[] toScreenPoint(double[] realPoint) {
		return map(realPoint[0], realPoint[1], range());
	}

	private double[] map(double vx, double vy, double[] range) {
		double sx = mLeft + (vx - range[0]) / (range[1] - range[0]) * (mRight - mLeft);
		double sy = mBottom - (vy - range[2]) / (range[3] - range[2]) * (mBottom - mTop);
		return new double[] { sx, sy };
	}

	// Axis ranges { minX, maxX, minY, maxY }: the renderer's where set, else the dataset's.
	private double[] range() {
		double[] d = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			d[0] = Math.min(d[0], series.getMinX());
			d[1] = Math.max(d[1], series.getMaxX());
			d[2] = Math.min(d[2], series.getMinY());
			d[3] = Math.max(d[3], series.getMaxY());
		}
		XYMultipleSeriesRenderer r = mRenderer;
		d[0] = r.getXAxisMin() != Double.MAX_VALUE ? r.getXAxisMin() : d[0];
		d[1] = r.getXAxisMax() != -Double.MAX_VALUE ? r.getXAxisMax() : d[1];
		d[2] = r.getYAxisMin() != Double.MAX_VALUE ? r.getYAxisMin() : d[2];
		d[3] = r.getYAxisMax() != -Double.MAX_VALUE ? r.getYAxisMax() : d[3];
		for (int i = 0; i < 4; i += 2) {
			if (!(d[i] < d[i + 1])) {
				// Empty or flat range: one unit either side of the value, or of 0.
				double c = d[i] == d[i + 1] ? d[i] : 0;
				d[i] = c - 1;
				d[i + 1] = c + 1;
			}
		}
		return d;
	}

	private static String label(double v) {
		double r = Math.round(v * 100) / 100.0;
		return r == Math.rint(r) ? Long.toString((long) r) : Double.toString(r);
	}
}
