/*
 * Tests the home screen's four buttons and the two information screens they open.
 * buttonsOpenTheirScreens checks only the intents that were started. The other two tests follow
 * the intent into the real screen through AppFlow.next and press its back button.
 */
package com.bc.jbs3heartrisktbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pridedor.global.GlobalBCS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomescreenActivityTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void buttonsOpenTheirScreens() {
		HomescreenActivity home = AppFlow.launch();
		// Cleared first, so the assertion after the click proves that New Profile creates a fresh
		// profile with userID -1.
		GlobalBCS.UserNormal = null;
		home.findViewById(R.id.btnNewProfile).performClick();
		assertEquals(-1, GlobalBCS.UserNormal.getUserID());
		// getNextStartedActivity removes the intent it returns, so each click's intent must be
		// read before the next click.
		assertEquals(UserProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.btnLoadProfile).performClick();
		Intent load = shadowOf(home).getNextStartedActivity();
		assertEquals(ProfileListActivity.class.getName(), load.getComponent().getClassName());
		// The default of true makes the assertion fail if the saveProfile extra is missing, not
		// only when it is true.
		assertFalse(load.getBooleanExtra("saveProfile", true));

		home.findViewById(R.id.btnTermsConditions).performClick();
		assertEquals(TermsConditionsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btnAboutUs).performClick();
		assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void termsShowsItsPagesAndBackReturns() {
		HomescreenActivity home = AppFlow.launch();
		home.findViewById(R.id.btnTermsConditions).performClick();
		TermsConditionsActivity terms = AppFlow.next(home, TermsConditionsActivity.class);
		assertEquals("Terms and Conditions", text(terms, R.id.tvTitle));
		terms.findViewById(R.id.btnBack).performClick();
		// isFinishing is the only effect of back that is checked; no new intent is expected.
		assertTrue(terms.isFinishing());
	}

	@Test
	public void aboutShowsTheAppAndBackReturns() {
		HomescreenActivity home = AppFlow.launch();
		home.findViewById(R.id.btnAboutUs).performClick();
		AboutUsActivity about = AppFlow.next(home, AboutUsActivity.class);
		// Each text is compared with its string resource, so the wording can change in resources
		// without breaking the test.
		assertEquals(about.getString(R.string.app_name), text(about, R.id.tvTitle));
		assertEquals(about.getString(R.string.app_version), text(about, R.id.tvAppVersion));
		assertEquals(about.getString(R.string.app_description), text(about, R.id.tvAppDescription));
		assertEquals(about.getString(R.string.app_url), text(about, R.id.tvPropellerurl));
		about.findViewById(R.id.btnBack).performClick();
		assertTrue(about.isFinishing());
	}
}
