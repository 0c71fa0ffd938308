// Stand-in written for this project for the org.achartengine charting library, which no
// registry serves. Only the members the project calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
