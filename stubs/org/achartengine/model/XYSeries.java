// Stand-in written for this project for the org.achartengine charting library, which no
// registry serves. Only the members the project calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {

	private final String mTitle;
	private final List<double[]> mPoints = new ArrayList<double[]>();
	private double mMinX = Double.MAX_VALUE, mMaxX = -Double.MAX_VALUE;
	private double mMinY = Double.MAX_VALUE, mMaxY = -Double.MAX_VALUE;

	public XYSeries(String title) { mTitle = title; }

	public void add(double x, double y) {
		mPoints.add(new double[] { x, y });
		mMinX = Math.min(mMinX, x);
		mMaxX = Math.max(mMaxX, x);
		mMinY = Math.min(mMinY, y);
		mMaxY = Math.max(mMaxY, y);
	}

	public String getTitle() { return mTitle; }
	public int getItemCount() { return mPoints.size(); }
	public double getX(int index) { return mPoints.get(index)[0]; }
	public double getY(int index) { return mPoints.get(index)[1]; }
	public double getMinX() { return mMinX; }
	public double getMaxX() { return mMaxX; }
	public double getMinY() { return mMinY; }
	public double getMaxY() { return mMaxY; }
}
