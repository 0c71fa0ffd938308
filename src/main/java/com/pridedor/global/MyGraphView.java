/*
 * Draws text annotations over an achartengine chart at chart data coordinates, with a triangle
 * bitmap under the last one. addAnnotation stores each label and its point in two parallel lists
 * at the same index. onDraw draws the chart first, then maps each point to screen pixels through
 * the chart's toScreenPoint and paints the label. clear suppresses the annotations for one draw.
 */
package com.pridedor.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.text.Html;

import com.bc.jbs3heartrisktbl.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.XYChart;

public class MyGraphView extends GraphicalView {

	private List<String> mAnnotations = new ArrayList<String>();
	private List<double[]> mPoints = new ArrayList<double[]>();
	XYChart mChart;
	
	public double[] screenPoint;
	boolean isClear=false;
	public MyGraphView(Context context, AbstractChart chart) {
		super(context, chart);
		
		
	}
	
	public synchronized void clear(){
		// Skips annotations for one draw only: onDraw resets the flag, and the stored labels stay
		// in the lists, so they reappear on the next repaint.
		isClear=true;
		repaint();
	}

	public void addAnnotation(String annotation, double x, double y) {
		mAnnotations.add(annotation);
		double[] points = {x,y};
		mPoints.add(points);
	}


	@Override
	protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			if(!isClear){
				// The cast assumes the chart passed to the constructor is an XYChart; any other
				// chart throws ClassCastException here.
				mChart = (XYChart) getChart();
				
				Paint paint = new Paint();
				paint.setColor(Color.BLACK);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.triangle);
				for(int i=0;i<mAnnotations.size();i++){
					
					screenPoint = mChart.toScreenPoint(mPoints.get(i));
					
					int x = (int) screenPoint[0];
					int y = (int) screenPoint[1];
					paint.setTextAlign(Align.CENTER);
					paint.setTextSize(18);
					
					
					Log.v("Healthy year: "+mAnnotations.get(i));
					
					// The text baseline sits one bitmap width above the point, where the marker's
					// top edge is also drawn.
					canvas.drawText(Html.fromHtml(mAnnotations.get(i)).toString(), x, y - bitmap.getWidth(), paint);
					// the marker is drawn only above the last annotation
					if(i==mAnnotations.size()-1)
						
						canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getWidth(), paint);
				}
			}
			isClear=false;
	}
	 
}
