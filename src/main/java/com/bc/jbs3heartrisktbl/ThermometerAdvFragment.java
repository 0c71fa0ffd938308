/*
 * Fills two labels and three progress bars from the values given to setData. setData and
 * onCreateView may run in either order, and showData draws only after both have run.
 */
package com.bc.jbs3heartrisktbl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Second result page: the ten-year risk in percent (red), and the age to which the person may
 * expect to stay free of heart attack and stroke, without (yellow) and with (green) the
 * interventions, which change it by changeValue years.
 */
public class ThermometerAdvFragment extends Fragment {

	double changeValue, healthYear, percentage;
	boolean hasData = false;
	TextView tvRisk, tvHealthYear;
	ProgressBar pbRed, pbYellow, pbGreen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.thermometer_adv, container, false);
		tvRisk = (TextView) view.findViewById(R.id.tvHeartLabel1);
		tvHealthYear = (TextView) view.findViewById(R.id.tvHeartLabel2);
		pbRed = (ProgressBar) view.findViewById(R.id.pbRed);
		pbYellow = (ProgressBar) view.findViewById(R.id.pbYellow);
		pbGreen = (ProgressBar) view.findViewById(R.id.pbGreen);
		showData();
		return view;
	}

	public void setData(double changeValue, double healthYear, double percentage) {
		this.changeValue = changeValue;
		this.healthYear = healthYear;
		this.percentage = percentage;
		hasData = true;
		showData();
	}

	private void showData() {
		// tvRisk stands for all five views, since onCreateView finds them together.
		if (!hasData || tvRisk == null) {
			return;
		}
		// percentage is printed as the double it is, so 12.5 gives "12.5%".
		tvRisk.setText("Risk of heart attack or stroke in the next ten years: " + percentage + "%");
		tvHealthYear.setText("Free of heart attack and stroke until age " + Math.round(healthYear)
				+ "; the changes make a difference of " + changeValue + " years");
		pbRed.setProgress((int) Math.round(percentage));
		// Yellow is the age without the changes. healthYear 78.6 and changeValue 3.2 give
		// round(75.4) = 75 here, and 79 for green. ProgressBar clamps each value to its own range.
		pbYellow.setProgress((int) Math.round(healthYear - changeValue));
		pbGreen.setProgress((int) Math.round(healthYear));
	}
}
