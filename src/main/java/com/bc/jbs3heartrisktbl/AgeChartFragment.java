/*
 * Draws the cumulative cvd risk, in percent, of the baseline and intervention tables held by a
 * FlashScore2011 as two lines over age, and marks the healthy age on the intervention line.
 * setData and onCreateView may come in either order. Each stores its half and calls showData,
 * which draws only once both the data and the container exist. Each new chart replaces the one
 * drawn before.
 */
package com.bc.jbs3heartrisktbl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pridedor.global.GlobalBCS;
import com.pridedor.global.MyGraphView;
import com.pridedor.jqrlifetime.core.FlashScore2011;
import com.pridedor.jqrlifetime.core.LifetimeRiskTable;

import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Third result page: the cumulative cvd risk by age without and with the interventions, with the
 * healthy age marked on the intervention curve.
 */
public class AgeChartFragment extends Fragment {

	/**
	 * Supplies result.annualRiskTable and result.annualRiskTable_int; null until setData runs.
	 */
	FlashScore2011 flashScore;
	double changeValue, healthYear;
	FrameLayout chartContainer;
	MyGraphView graphView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.age_chart_frag, container, false);
		chartContainer = (FrameLayout) view.findViewById(R.id.chart_container);
		showData();
		return view;
	}

	public void setData(FlashScore2011 flashScore, double changeValue, double healthYear) {
		this.flashScore = flashScore;
		this.changeValue = changeValue;
		this.healthYear = healthYear;
		showData();
	}

	private void showData() {
		// Before onCreateView, or before setData, nothing is drawn; the other call draws later.
		if (flashScore == null || chartContainer == null) {
			return;
		}
		// The x axis starts at this age, so both curves begin at its left edge.
		int age = GlobalBCS.UserNormal.age;
		XYSeries baseline = series("Baseline", flashScore.result.annualRiskTable, age);
		XYSeries interventions = series("With changes", flashScore.result.annualRiskTable_int, age);
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(baseline);
		dataset.addSeries(interventions);

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.addSeriesRenderer(seriesRenderer(Color.RED));
		renderer.addSeriesRenderer(seriesRenderer(Color.GREEN));
		renderer.setXTitle("Age");
		renderer.setYTitle("Risk of heart attack or stroke (%)");
		renderer.setXAxisMin(age);
		renderer.setYAxisMin(0);
		renderer.setAxisTitleTextSize(18);
		renderer.setLabelsTextSize(16);
		// achartengine reads margins as top, left, bottom, right; the wide left margin leaves room
		// for the y title.
		renderer.setMargins(new int[] { 30, 60, 50, 20 });
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);

		graphView = new MyGraphView(getActivity(), new LineChart(dataset, renderer));
		// the mark sits on the intervention curve at the healthy age
		int year = Math.max(0, Math.min(interventions.getItemCount() - 1, (int) Math.round(healthYear) - age - 1));
		graphView.addAnnotation("Age " + Math.round(healthYear), healthYear, interventions.getY(year));
		// Removes any earlier chart, so repeated setData calls don't stack views.
		chartContainer.removeAllViews();
		chartContainer.addView(graphView);
	}

	/**
	 * Plots each row's cif_cvd as a percent at the age its year ends: row 0 sits at age + 1, and a
	 * fraction of 0.052 shows as 5.2.
	 */
	private XYSeries series(String title, LifetimeRiskTable table, int age) {
		XYSeries series = new XYSeries(title);
		for (int i = 0; i < table.rows.size(); i++) {
			series.add(age + i + 1, 100 * table.rows.get(i).cif_cvd);
		}
		return series;
	}

	private XYSeriesRenderer seriesRenderer(int color) {
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(color);
		renderer.setLineWidth(3);
		return renderer;
	}
}
