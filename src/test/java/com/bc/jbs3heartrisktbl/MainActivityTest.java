/*
 * Checks the launch screen. Setup opens the database and starts nothing. Only after the splash
 * timeout passes on the main looper does the screen start the home screen and finish itself. A
 * second test checks that generated resource ids resolve to the expected entry names, strings and
 * array sizes.
 */
package com.bc.jbs3heartrisktbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.pridedor.global.Constants;
import com.pridedor.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchOpensDatabaseBuildsListsAndOpensHomeAfterTimeout() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertNotNull(Global.dbObject);
		assertEquals("BCSCardio.sqlite", Global.dbObject.getDatabaseName());
		// The home screen waits on the looper, so right after setup no intent has been started
		// yet.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_TIMEOUT));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomescreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The picker value arrays are filled during launch, and each default position must index
		// the listed default value.
		assertEquals("1.70", Constants.strHeightValues[Constants.defaultHeightValuePosition]);
		assertEquals("5.0", Constants.strTotalValuesMm[Constants.defaultTotalValuePosMm]);
	}

	@Test
	public void resourcesResolveAtTheIdsOfR() {
		// Built but not set up: only the application's resources are needed, not a running
		// activity.
		Resources res = Robolectric.buildActivity(MainActivity.class).get().getApplicationContext().getResources();
		assertEquals("home_screen", res.getResourceEntryName(R.layout.home_screen));
		assertEquals("btnNPOk", res.getResourceEntryName(R.id.btnNPOk));
		assertEquals("band3", res.getResourceEntryName(R.drawable.band3));
		assertEquals("fadein", res.getResourceEntryName(R.anim.fadein));
		assertEquals("mmol/L", res.getString(R.string.measure_mg2));
		// The array sizes are asserted so that a spinner position read elsewhere stays within its
		// list.
		assertEquals(9, res.getStringArray(R.array.entries_ehtnic).length);
		assertEquals(5, res.getStringArray(R.array.entries_future_smoke).length);
	}
}
