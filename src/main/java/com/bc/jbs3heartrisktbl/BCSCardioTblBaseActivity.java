/*
 * Gives every screen the header controls by passing each call on to UIUtils. Its default header
 * click handlers only log; screens override them and call super first.
 */
package com.bc.jbs3heartrisktbl;

import android.app.Activity;
import android.view.View;

import com.pridedor.global.Log;
import com.pridedor.global.UIUtils;

/**
 * Base of the app's screens: the header's buttons and title, handed on to UIUtils, and the click
 * handlers that the header binds with android:onClick.
 */
public class BCSCardioTblBaseActivity extends Activity {

	/**
	 * An overload for String, not an override of Activity.setTitle(CharSequence). A String
	 * argument picks this one, and the title goes to the header through UIUtils.
	 */
	public void setTitle(String title) {
		UIUtils.setTitle(this, title);
	}

	public void hideButton(Activity activity) {
		UIUtils.hideButton(activity);
	}

	public void showProfileAddButton(Activity activity) {
		UIUtils.showProfileAddButton(activity);
	}

	public void hideProfileAddButton(Activity activity) {
		UIUtils.hideProfileAddButton(activity);
	}

	public void showProfileSaveButton(Activity activity) {
		UIUtils.showProfileSaveButton(activity);
	}

	public void hideProfileSaveButton(Activity activity) {
		UIUtils.hideProfileSaveButton(activity);
	}

	public void showBackButton(Activity activity) {
		UIUtils.showBackButton(activity);
	}

	public void setBackButtonText(Activity activity, String text) {
		UIUtils.setBackButtonText(activity, text);
	}

	/** The header's Back; each screen says where it goes. */
	public void goBack(View view) {
		Log.v("Back clicked...");
	}

	/** The header's + button; each screen says what it adds. */
	public void onProfileAdd(View view) {
		Log.v("Profile add clicked...");
	}
}
