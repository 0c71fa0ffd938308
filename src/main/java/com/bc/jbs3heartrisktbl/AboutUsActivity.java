/*
 * Shows the about screen in portrait with no system title bar, and closes it with a fade when the
 * header's Back is pressed.
 */
package com.bc.jbs3heartrisktbl;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * The app's name, version, description and address; Back closes the screen.
 */
public class AboutUsActivity extends BCSCardioTblBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
		setTitle(getResources().getString(R.string.app_name));
	}

	@Override
	public void goBack(View view) {
		super.goBack(view);
		finish();
		// Called after finish, so the fade applies to leaving this screen.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
