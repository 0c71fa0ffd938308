// Stand-in written for this project for the org.achartengine charting library, which no
// registry serves. Only the members the project calls.
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * Keeps only a series colour (default blue) and line width (default 1) as plain fields, unlike the
 * library class, which extends SimpleSeriesRenderer and adds point style and fill settings.
 */
public class XYSeriesRenderer {

	private int mColor = Color.BLUE;
	private float mLineWidth = 1f;

	public void setColor(int color) { mColor = color; }
	public int getColor() { return mColor; }
	public void setLineWidth(float lineWidth) { mLineWidth = lineWidth; }
	public float getLineWidth() { return mLineWidth; }
}
