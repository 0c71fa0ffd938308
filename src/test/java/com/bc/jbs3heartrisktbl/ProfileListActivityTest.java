/*
 * Tests the saved-profile list in its two modes. Reached by Save from a filled form, the list can
 * add a profile or overwrite one in QParametersVO and QParametersVO_Int. Reached by Load from the
 * home screen, a tap on a row fills the form and a left swipe reveals delete. Rows are inserted
 * directly through Global.dbObject, then the list is rebuilt with loadList so that it reads them.
 * Row taps and swipes are sent as raw touch events.
 */
package com.bc.jbs3heartrisktbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridedor.global.Constants;
import com.pridedor.global.Global;
import com.pridedor.global.GlobalBCS;
import com.pridedor.jqrlifetime.vo.QParametersVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProfileListActivityTest {

	private static ArrayList<Object> rows(String table) {
		return Global.dbObject.fetchAllRowsOne("Select * from " + table, new QParametersVO());
	}

	/** A finger put down at x, moved to toX and lifted, on a row of the list. */
	private static void swipe(View row, float x, float toX) {
		// All three events share one timestamp, so only the action and the x coordinate decide
		// whether the row sees a tap or a swipe.
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		// With equal x no MOVE is sent, and the row sees a tap: DOWN and UP at the same point.
		if (toX != x) {
			row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
		}
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	private static ProfileListActivity saveFrom(UserProfileActivity form) {
		// performClick toggles the boxes, so this relies on a new form starting with both
		// unchecked, unlike AppFlow.results, which sets them checked.
		form.findViewById(R.id.chkTermsConditions).performClick();
		form.findViewById(R.id.chkCardioVascular).performClick();
		form.findViewById(R.id.btnSaveProfile).performClick();
		// Idling lets the save finish before the started list screen is read.
		AppFlow.idle();
		return AppFlow.next(form, ProfileListActivity.class);
	}

	private static ProfileListActivity loadList() {
		HomescreenActivity home = AppFlow.launch();
		home.findViewById(R.id.btnLoadProfile).performClick();
		return AppFlow.next(home, ProfileListActivity.class);
	}

	@Test
	public void saveAsksNameStoresBothTablesThenOpensResults() {
		UserProfileActivity form = AppFlow.newProfile();
		AppFlow.pick(form, R.id.etSystolicBloodPicker, Constants.strSystolic, "135");
		ProfileListActivity list = saveFrom(form);
		// In save mode the add button is shown; in load mode it is GONE.
		assertEquals(View.VISIBLE, list.findViewById(R.id.btnAddProfile).getVisibility());

		list.findViewById(R.id.btnAddProfile).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("Ann");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();

		QParametersVO stored = (QParametersVO) rows("QParametersVO").get(0);
		QParametersVO inter = (QParametersVO) rows("QParametersVO_Int").get(0);
		assertEquals("Ann", stored.getUserName());
		assertEquals(135.0, stored.getSbp(), 0);
		// Both tables share the userID, which ties the intervention row to its profile.
		assertEquals(stored.getUserID(), inter.getUserID());
		assertEquals("Ann", inter.getUserName());
		assertTrue(list.isFinishing());
		// The list ends with RESULT_OK so that the form that started it can move on.
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		// The list was started for a result, so the form goes on to the results screen only after
		// it receives RESULT_OK, which is handed back here by hand.
		Intent sent = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(sent, Activity.RESULT_OK, null);
		AppFlow.next(form, CalculationsActivity.class);

		// saving another profile over the stored one, after YES
		form = AppFlow.newProfile();
		AppFlow.pick(form, R.id.etSystolicBloodPicker, Constants.strSystolic, "150");
		list = saveFrom(form);
		// A tap on a stored row in save mode asks to overwrite it rather than adding a new one.
		swipe(((ListView) list.findViewById(R.id.lvProfileList)).getChildAt(0), 50, 50);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to update Ann profile, sure?", shadowOf(sure).getMessage().toString());
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		// Overwriting keeps a single row and updates both tables to 150, and modifiedTime moves
		// off its "empty" default.
		assertEquals(1, rows("QParametersVO").size());
		stored = (QParametersVO) rows("QParametersVO").get(0);
		assertEquals(150.0, stored.getSbp(), 0);
		assertEquals(150.0, ((QParametersVO) rows("QParametersVO_Int").get(0)).getSbp(), 0);
		assertFalse("empty".equals(stored.getModifiedTime()));
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
	}

	@Test
	public void loadListsProfilesAndTapFillsTheForm() {
		ProfileListActivity list = loadList();
		// With no stored rows the list shows its empty view, and the add button is hidden in load
		// mode.
		assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.btnAddProfile).getVisibility());

		QParametersVO p = new QParametersVO();
		p.setUserName("Bob");
		p.setB_gender(1);
		p.setEthrisk(3);
		p.setSmoke_cat(2);
		p.setBirthDate("3/14/1970");
		p.setHeight("1.80");
		p.setWeight("85");
		p.setTown_selected(4);
		p.setCholeSterolUnit(1);
		p.setTotalCholesterol("230");
		p.setHdlCholesterol("43");
		p.setSbp(140);
		p.setB_type2(1);
		p.setCreatedTime("Jan 02 2026 10:00");
		Global.dbObject.insertCardio("QParametersVO", p);
		// Cloned from the row read back, so the intervention shares Bob's assigned userID.
		QParametersVO inter = ((QParametersVO) rows("QParametersVO").get(0)).clone();
		inter.setSbp(125);
		Global.dbObject.insertCardioInterventions("QParametersVO_Int", inter);

		list = loadList();
		assertEquals(View.GONE, list.findViewById(android.R.id.empty).getVisibility());
		View row = ((ListView) list.findViewById(R.id.lvProfileList)).getChildAt(0);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.tvProfileUserName)).getText().toString());
		// The row shows createdTime after a "Created: " prefix, exactly as stored.
		assertEquals("Created: Jan 02 2026 10:00", ((TextView) row.findViewById(R.id.tvCreateModifyDate)).getText().toString());
		// A tap in load mode loads the stored intervention into GlobalBCS.UserInter before the
		// form opens.
		swipe(row, 50, 50);
		assertEquals(125.0, GlobalBCS.UserInter.getSbp(), 0);

		UserProfileActivity form = AppFlow.next(list, UserProfileActivity.class);
		assertTrue(((RadioButton) form.findViewById(R.id.radioMale)).isChecked());
		// ethrisk 3 selects spinner position 2, one less, while smoke_cat 2 selects position 2
		// directly.
		assertEquals(2, ((Spinner) form.findViewById(R.id.spnEthnic)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) form.findViewById(R.id.spnSmoke)).getSelectedItemPosition());
		assertTrue(((RadioButton) form.findViewById(R.id.radioFive)).isChecked());
		assertEquals("3/14/1970", ((TextView) form.findViewById(R.id.etDOB)).getText().toString());
		assertEquals("1.80", ((TextView) form.findViewById(R.id.etHeightPicker)).getText().toString());
		assertEquals("140", ((TextView) form.findViewById(R.id.etSystolicBloodPicker)).getText().toString());
		assertEquals("230", ((TextView) form.findViewById(R.id.etTotalCholesterolPicker)).getText().toString());
		assertTrue(((CheckBox) form.findViewById(R.id.chkDiabetes)).isChecked());
		assertTrue(((CheckBox) form.findViewById(R.id.chkTermsConditions)).isChecked());
		// With unit 1 the non-HDL value is shown in mg/dL: 230 - 43 = 187.
		assertEquals("Non-HDL cholesterol 187 mg/dL", ((TextView) form.findViewById(R.id.tvValueNonHDL)).getText().toString());
		// the HDL picker shows the stored mg/dL list at the stored value
		form.findViewById(R.id.etHDLCholesterolPicker).performClick();
		NumberPicker hdl = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np);
		// The picker is filled from the mg/dL list for unit 1, and its wheel is set to the stored
		// "43".
		assertEquals("43", hdl.getDisplayedValues()[hdl.getValue()]);
	}

	@Test
	public void swipeLeftShowsDeleteAndYesRemovesTheProfile() {
		AppFlow.launch();
		for (String name : new String[] { "Cy", "Di" }) {
			QParametersVO p = new QParametersVO();
			p.setUserName(name);
			Global.dbObject.insertCardio("QParametersVO", p);
		}
		ProfileListActivity list = loadList();
		ListView lv = (ListView) list.findViewById(R.id.lvProfileList);
		View row = lv.getChildAt(0);
		View remove = row.findViewById(R.id.btn_remove);
		// A 100-pixel left swipe (300 to 200) leaves delete hidden, and a 200-pixel one (400 to
		// 200) shows it, so the threshold lies in between; a right swipe hides it again.
		swipe(row, 300, 200);
		assertEquals(View.GONE, remove.getVisibility());
		swipe(row, 400, 200);
		assertEquals(View.VISIBLE, remove.getVisibility());
		swipe(row, 200, 400);
		assertEquals(View.GONE, remove.getVisibility());
		// The row is swiped open again before remove is clicked.
		swipe(row, 400, 200);

		remove.performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		// The first row is Cy, the first profile inserted, and the message names that row's
		// profile.
		assertEquals("Are you sure you want to delete Cy", shadowOf(sure).getMessage().toString());
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		// The adapter and the table both drop to one entry, and the remaining profile is Di.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(1, rows("QParametersVO").size());
		assertEquals("Di", ((QParametersVO) rows("QParametersVO").get(0)).getUserName());
	}
}
