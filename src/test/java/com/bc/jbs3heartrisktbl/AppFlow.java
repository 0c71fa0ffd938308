/*
 * Helpers chain the real screens in the order the app navigates. launch reaches the home screen,
 * newProfile opens a blank form from it, results submits a form and returns the calculations
 * screen, and pick sets a value through a picker dialog. Each step builds the activity that the
 * previous one started, taking it through next. The helpers therefore only work when called in
 * that order, and each one fails at once if a different screen was started.
 */
package com.bc.jbs3heartrisktbl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.pridedor.global.Constants;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

/**
 * Drives the app as a user does: MainActivity and its splash timeout, then the screen that each
 * step opens. Background tasks run at once; their results reach the main thread on idle().
 */
public class AppFlow {

	static HomescreenActivity launch() {
		// Must be set before any activity is built, because tasks started during setup would
		// otherwise go to the default executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advancing the paused main looper by the splash timeout fires the delayed start of the
		// home screen; without it, next finds no intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_TIMEOUT));
		return next(main, HomescreenActivity.class);
	}

	/** A new profile form, opened from the home screen. */
	static UserProfileActivity newProfile() {
		HomescreenActivity home = launch();
		home.findViewById(R.id.btnNewProfile).performClick();
		return next(home, UserProfileActivity.class);
	}

	/** Ticks the two boxes that every profile needs, then sends it with Next. */
	static CalculationsActivity results(UserProfileActivity form) {
		((CheckBox) form.findViewById(R.id.chkTermsConditions)).setChecked(true);
		((CheckBox) form.findViewById(R.id.chkCardioVascular)).setChecked(true);
		form.findViewById(R.id.btnNextProfile1).performClick();
		// The first idle lets the form's submit finish before its started intent is read. The
		// second idle delivers the calculation to the new screen before it is returned.
		idle();
		CalculationsActivity calc = next(form, CalculationsActivity.class);
		idle();
		return calc;
	}

	/** The activity that from started last, created and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A missing intent or one for another screen fails with the intent in the message, so a
		// wrong navigation step is reported at the point it happened.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
		}
		// The real intent is passed to the built activity, so any extras the previous screen put
		// on it reach the new one.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a picker field, turns the wheel to value and presses OK. */
	static void pick(Activity activity, int field, String[] values, String value) {
		activity.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.np)).setValue(Arrays.asList(values).indexOf(value));
		dialog.findViewById(R.id.btnNPOk).performClick();
		// Pressing OK may start work whose result is posted to the main thread; idling makes it
		// visible before the caller's next assertion.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
