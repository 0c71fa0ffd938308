/*
 * Shows the splash layout and opens the SQLite database into Global.dbObject. After
 * Constants.SPLASH_TIMEOUT milliseconds it fills Global's lookup value lists and preferences, then
 * hands over to the home screen.
 */
package com.bc.jbs3heartrisktbl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pridedor.database.DBConnect;
import com.pridedor.global.Constants;
import com.pridedor.global.Global;
import com.pridedor.global.Log;

import java.util.ArrayList;

public class MainActivity extends BCSCardioTblBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		initDatabase();

		// The Handler is bound to the main thread's looper, so the delayed setup and the screen
		// switch run on the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				Global.createHeightValues();
				Global.createWeightValues();
				Global.alErrorList = new ArrayList<>();
				Global.createTotalCholesterolValuesMm();
				Global.createTotalCholesterolValuesMg();
				Global.createHDLCholesterolValuesMm();
				Global.createHDLCholesterolValuesMg();
				Global.createSystolicValues();
				Global.createPreferences(MainActivity.this);

				Intent i = new Intent(MainActivity.this, HomescreenActivity.class);
				startActivity(i);
				// Finishing drops the splash from the back stack, so Back from home does not
				// return here.
				finish();
			}
		}, Constants.SPLASH_TIMEOUT);

	}

	private void initDatabase() {
		try {
			Log.v("Splash init DB called...");
			// Closing an earlier connection first keeps a relaunch from holding two open handles.
			if (Global.dbObject != null) {
				Log.v("BCS Cardio DB exist...");
				Global.dbObject.close();
			}
			Global.dbObject = new DBConnect(getApplicationContext(), "BCSCardio.sqlite");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
