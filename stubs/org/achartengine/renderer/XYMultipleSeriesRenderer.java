// Stand-in written for this project for the org.achartengine charting library, which no
// registry serves. Only the members the project calls.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
	private String mXTitle = "";
	private String mYTitle = "";
	// An unset min is Double.MAX_VALUE and an unset max is -Double.MAX_VALUE.
	private double mXMin = Double.MAX_VALUE, mXMax = -Double.MAX_VALUE;
	private double mYMin = Double.MAX_VALUE, mYMax = -Double.MAX_VALUE;
	private float mAxisTitleTextSize = 12f;
	private float mLabelsTextSize = 10f;
	private int[] mMargins = { 20, 30, 10, 20 };
	private int mBackgroundColor = Color.BLACK;
	private boolean mApplyBackgroundColor;

	public void addSeriesRenderer(XYSeriesRenderer renderer) { mRenderers.add(renderer); }
	public XYSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }
	public int getSeriesRendererCount() { return mRenderers.size(); }
	public void setXTitle(String title) { mXTitle = title; }
	public String getXTitle() { return mXTitle; }
	public void setYTitle(String title) { mYTitle = title; }
	public String getYTitle() { return mYTitle; }
	public void setXAxisMin(double min) { mXMin = min; }
	public double getXAxisMin() { return mXMin; }
	public void setXAxisMax(double max) { mXMax = max; }
	public double getXAxisMax() { return mXMax; }
	public void setYAxisMin(double min) { mYMin = min; }
	public double getYAxisMin() { return mYMin; }
	public void setYAxisMax(double max) { mYMax = max; }
	public double getYAxisMax() { return mYMax; }
	public void setAxisTitleTextSize(float size) { mAxisTitleTextSize = size; }
	public float getAxisTitleTextSize() { return mAxisTitleTextSize; }
	public void setLabelsTextSize(float size) { mLabelsTextSize = size; }
	public float getLabelsTextSize() { return mLabelsTextSize; }

	// Margins are { top, left, bottom, right } in pixels.
	public void setMargins(int[] margins) { mMargins = margins; }
	public int[] getMargins() { return mMargins; }
	public void setBackgroundColor(int color) { mBackgroundColor = color; }
	public int getBackgroundColor() { return mBackgroundColor; }
	public void setApplyBackgroundColor(boolean apply) { mApplyBackgroundColor = apply; }
	public boolean isApplyBackgroundColor() { return mApplyBackgroundColor; }
}
