/*
 * Acts as the home screen, whose four button handlers start a new profile, browse saved ones, read
 * the terms, or open the about page. Each handler builds an explicit Intent, adds any flag the
 * target reads, starts it and sets the transition animation.
 */
package com.bc.jbs3heartrisktbl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pridedor.global.GlobalBCS;
import com.pridedor.jqrlifetime.vo.QParametersVO;

public class HomescreenActivity extends BCSCardioTblBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		// This must run before setContentView, because Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_screen);		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
	public void onCreateProfile(View view) {
		// A fresh QParametersVO replaces any profile left in the shared global, so the profile
		// screen starts from blank values.
		GlobalBCS.UserNormal = new QParametersVO();
		Intent intent = new Intent(HomescreenActivity.this, UserProfileActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	public void onLoadProfile(View view) {
		Intent intent = new Intent(HomescreenActivity.this, ProfileListActivity.class);
		intent.putExtra("saveProfile", false);							// 'false' indicate no need to save profile. when view from homescreen 
		startActivity(intent);
		overridePendingTransition(R.anim.translate_bottom_to_top, R.anim.translate_bottom_to_top);
	}

	public void onTermsConditions(View view) {
		Intent intent = new Intent(HomescreenActivity.this, TermsConditionsActivity.class);
		intent.putExtra("fromProfile", false); 
		startActivity(intent);
		overridePendingTransition(R.anim.translate_bottom_to_top, R.anim.translate_bottom_to_top);		
		
	}
	
	public void onAboutUs(View view) {
		Intent intent = new Intent(HomescreenActivity.this, AboutUsActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

}
