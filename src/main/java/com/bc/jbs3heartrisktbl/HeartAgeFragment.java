/*
 * Shows the heart age in one text view, whether setData comes before or after the view exists.
 */
package com.bc.jbs3heartrisktbl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * First result page: the heart age.
 */
public class HeartAgeFragment extends Fragment {

	double heartAge;
	/**
	 * Tells a real heart age of 0 apart from no data yet.
	 */
	boolean hasData = false;
	TextView tvHeartAgeNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.heart_age, container, false);
		tvHeartAgeNumber = (TextView) view.findViewById(R.id.tvHeartAgeNumber);
		showData();
		return view;
	}

	public void setData(double heartAge) {
		this.heartAge = heartAge;
		hasData = true;
		showData();
	}

	private void showData() {
		if (hasData && tvHeartAgeNumber != null) {
			// The cast drops the fraction: 54.8 shows as 54.
			tvHeartAgeNumber.setText(String.valueOf((int) heartAge));
		}
	}
}
