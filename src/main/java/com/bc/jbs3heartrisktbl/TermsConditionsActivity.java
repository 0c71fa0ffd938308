/*
 * Shows the terms and conditions in portrait with no system title bar; Back closes the screen with
 * a slide.
 */
package com.bc.jbs3heartrisktbl;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * The terms and conditions pages; Back closes the screen.
 */
public class TermsConditionsActivity extends BCSCardioTblBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		// Must come before setContentView; requesting a window feature after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.terms_conditions);
		setTitle(getResources().getString(R.string.terms_con));
	}

	@Override
	public void goBack(View view) {
		super.goBack(view);
		finish();
		// The same slide is given for the screen coming in and for this one going out.
		overridePendingTransition(R.anim.translate_top_to_bottom, R.anim.translate_top_to_bottom);
	}
}
