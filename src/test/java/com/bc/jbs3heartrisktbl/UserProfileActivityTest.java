/*
 * Robolectric tests that drive the profile form as a user would: clicking fields, choosing picker
 * values and pressing Next, then checking the text on screen, the dialogs and toasts found through
 * Robolectric's shadows, and which activity was started next. Several checks read static state the
 * form writes, such as Constants.inputAge, Global.alErrorList and GlobalBCS.UserNormal, so each
 * test opens its own form instead of reusing one. The last test first stores a profile in
 * Global.dbObject, then reaches the form through the home screen and the profile list.
 */
package com.bc.jbs3heartrisktbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridedor.global.Constants;
import com.pridedor.global.Global;
import com.pridedor.global.GlobalBCS;
import com.pridedor.jqrlifetime.vo.QParametersVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

	/**
	 * Reads the shown text of the view under id. That view must be a TextView or a subclass of it,
	 * otherwise the cast throws ClassCastException.
	 */
	private static String text(UserProfileActivity form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	/**
	 * Walks the whole form in order: date of birth, height and weight with the BMI they give, the
	 * cholesterol pickers in both units, the condition alert and the terms link.
	 */
	@Test
	public void fillInProfile() {
		UserProfileActivity form = AppFlow.newProfile();
		assertEquals("Profile", text(form, R.id.tvTitle));

		form.findViewById(R.id.etDOB).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Going forty years back keeps the age inside the 30 to 84 range that GlobalTest checks.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 40;
		// DatePicker months count from zero, so 4 is May. That is why the field then reads "5/9/"
		// followed by the year.
		date.updateDate(year, 4, 9);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		assertEquals("5/9/" + year, text(form, R.id.etDOB).trim());
		// Constants.inputAge holds the birth year, not an age. GlobalTest sets it the same way, as
		// year minus age.
		assertEquals(year, Constants.inputAge);

		AppFlow.pick(form, R.id.etHeightPicker, Constants.strHeightValues, "1.75");
		// 1.75 m is 68.9 inches. The display truncates it to 68, shown as 5'8", not 5'9".
		assertEquals("5'8\"\n68", text(form, R.id.tvValueHeight));
		AppFlow.pick(form, R.id.etWeightPicker, Constants.strWeightValues, "91");
		// 91 kg is about 200.62 lb, which is 14 stone (196 lb) plus 4.62 lb. Only the start is
		// checked.
		assertTrue(text(form, R.id.tvValueWeight).startsWith("14st4.62"));
		// 91 / 1.75² = 29.71, shown to one decimal.
		assertEquals("BMI 29.7", text(form, R.id.tvValueBMI));

		form.findViewById(R.id.radioOne).performClick();
		ImageView band = (ImageView) form.findViewById(R.id.ivProfilePic);
		// The band image is identified by the drawable resource it was created from, read through
		// its shadow.
		assertEquals(R.drawable.band5, shadowOf(band.getDrawable()).getCreatedFromResId());

		AppFlow.pick(form, R.id.etTotalCholesterolPicker, Constants.strTotalValuesMm, "6.2");
		AppFlow.pick(form, R.id.etHDLCholesterolPicker, Constants.strHDLValuesMm, "1.2");
		// 6.2 - 1.2 = 5.0 mmol/L.
		assertEquals("Non-HDL cholesterol 5.0 mmol/L", text(form, R.id.tvValueNonHDL));
		// to mg/dL and back: the values convert, the labels and the non-HDL follow
		form.findViewById(R.id.tbMeasureCholesterol).performClick();
		// Totals are rounded to a multiple of 5 and HDL to a whole number, as GlobalTest checks
		// for every entry. That gives 240 and 46, and 240 - 46 = 194 for the non-HDL line.
		assertEquals("240", text(form, R.id.etTotalCholesterolPicker));
		assertEquals("46", text(form, R.id.etHDLCholesterolPicker));
		assertEquals("mg/dL", text(form, R.id.tvMeasureCholesterol1));
		assertEquals("Non-HDL cholesterol 194 mg/dL", text(form, R.id.tvValueNonHDL));
		// Reopening the HDL picker after the unit switch must show the mg/dL list with 46
		// selected. Pressing OK then leaves the field unchanged.
		form.findViewById(R.id.etHDLCholesterolPicker).performClick();
		Dialog hdl = ShadowDialog.getLatestDialog();
		assertEquals("46", ((NumberPicker) hdl.findViewById(R.id.np)).getDisplayedValues()[((NumberPicker) hdl.findViewById(R.id.np)).getValue()]);
		hdl.findViewById(R.id.btnNPOk).performClick();
		assertEquals("46", text(form, R.id.etHDLCholesterolPicker));
		form.findViewById(R.id.tbMeasureCholesterol).performClick();
		// Switching back gives the exact mmol/L entries again, because each mg/dL entry converts
		// back to its own mmol/L entry.
		assertEquals("6.2", text(form, R.id.etTotalCholesterolPicker));
		assertEquals("1.2", text(form, R.id.etHDLCholesterolPicker));

		View diabetes = form.findViewById(R.id.chkDiabetes);
		diabetes.setPressed(true);
		diabetes.performClick();
		// The alert text must equal the condition_chk string resource.
		assertEquals(form.getString(R.string.condition_chk),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		TextView terms = (TextView) form.findViewById(R.id.tvTermsConditions);
		((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
		// The link must start TermsConditionsActivity. Only the class name of the started intent
		// is compared.
		assertEquals(TermsConditionsActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void returningToTheFormKeepsTheChosenHeightAndWeight() {
		HomescreenActivity home = AppFlow.launch();
		home.findViewById(R.id.btnNewProfile).performClick();
		// The form is built from the intent the home button actually started, so it gets the same
		// extras as in the app. The controller is kept so the lifecycle can be driven afterwards.
		ActivityController<UserProfileActivity> screen = Robolectric.buildActivity(UserProfileActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		UserProfileActivity form = screen.get();
		AppFlow.pick(form, R.id.etHeightPicker, Constants.strHeightValues, "1.60");
		AppFlow.pick(form, R.id.etWeightPicker, Constants.strWeightValues, "80");
		// The BMI text is kept so it can be compared after the restart, without fixing its
		// rounding here.
		String bmi = text(form, R.id.tvValueBMI);
		// as when the terms screen opens over the form and closes again
		screen.pause().stop().restart().start().resume();
		// After stop and restart, the picker fields and the BMI they give must keep their values.
		assertEquals("1.60", text(form, R.id.etHeightPicker));
		assertEquals("80", text(form, R.id.etWeightPicker));
		assertEquals(bmi, text(form, R.id.tvValueBMI));
	}

	@Test
	public void failingProfileShowsWarningAndListsErrors() {
		UserProfileActivity form = AppFlow.newProfile();
		// Only weight and HDL are chosen, and the terms box stays unticked, so validation fails on
		// several counts at once.
		AppFlow.pick(form, R.id.etWeightPicker, Constants.strWeightValues, "50");
		AppFlow.pick(form, R.id.etHDLCholesterolPicker, Constants.strHDLValuesMm, "5.0");
		form.findViewById(R.id.btnNextProfile1).performClick();

		View warning = form.findViewById(R.id.tvWarning1);
		assertEquals(View.VISIBLE, warning.getVisibility());
		// While there are errors, Next starts nothing and only shows the warning.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
		warning.performClick();
		ListView errors = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvErroList);
		// Four entries. Their order follows the order of the checks, BMI before the cholesterol
		// ratio.
		assertEquals(4, errors.getAdapter().getCount());
		assertEquals("Minimum BMI = 20 permitted", errors.getAdapter().getItem(0));
		assertEquals("Cholesterol ratio too small", errors.getAdapter().getItem(1));
		// The dialog's list is backed by the shared static Global.alErrorList, so it can be
		// checked directly.
		assertTrue(Global.alErrorList.contains("Please Confirm you have read our Terms and conditions"));

		// a second try starts a fresh list
		AppFlow.pick(form, R.id.etWeightPicker, Constants.strWeightValues, "70");
		AppFlow.pick(form, R.id.etHDLCholesterolPicker, Constants.strHDLValuesMm, "1.3");
		AppFlow.pick(form, R.id.etTotalCholesterolPicker, Constants.strTotalValuesMm, "20.0");
		form.findViewById(R.id.btnNextProfile1).performClick();
		// Three entries, not seven, so the list is cleared before each check. With 70 kg the BMI
		// entry is gone, and 20.0 / 1.3 now makes the ratio too big.
		assertEquals(3, Global.alErrorList.size());
		assertEquals("Cholesterol ratio too big", Global.alErrorList.get(0));
	}

	@Test
	public void highTotalShowsFamilialHypercholesterolaemiaAlertThenGoesOn() {
		UserProfileActivity form = AppFlow.newProfile();
		// A total of 8.0 is above the 7.5 that GlobalTest shows validateTotalCholesterol accepts.
		// Here it brings up the hypercholesterolaemia alert instead of an error.
		AppFlow.pick(form, R.id.etTotalCholesterolPicker, Constants.strTotalValuesMm, "8.0");
		form.findViewById(R.id.chkTermsConditions).performClick();
		form.findViewById(R.id.chkCardioVascular).performClick();
		form.findViewById(R.id.btnNextProfile1).performClick();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().contains("hypercholesterolaemia"));
		// While the alert is open, nothing has been started yet.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
		alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppFlow.idle();
		AppFlow.next(form, CalculationsActivity.class);
		// After the alert is dismissed, the profile handed on keeps the total as the text "8.0".
		assertEquals("8.0", GlobalBCS.UserNormal.getTotalCholesterol());
	}

	@Test
	public void aProfileThatFailsToSaveStaysOnTheForm() {
		// The app is launched once before Global.dbObject is used and again after the row is
		// stored, so the second home screen sees the stored profile.
		AppFlow.launch();
		QParametersVO p = new QParametersVO();
		p.setUserName("Flo");
		p.setBirthDate("1/1/1970");
		p.setHeight("1.60");
		p.setWeight("60");
		p.setTotalCholesterol("5.0");
		p.setHdlCholesterol("1.3");
		// above the picker's list, so the field keeps the stored "215.0", which the save can't read
		p.setSbp(215);
		Global.dbObject.insertCardio("QParametersVO", p);
		// The interventions row is copied from the fetched row, not from p, so it carries the
		// userID generated on insert.
		Global.dbObject.insertCardioInterventions("QParametersVO_Int", (QParametersVO) Global.dbObject
				.fetchAllRowsOne("Select * from QParametersVO", new QParametersVO()).get(0));
		HomescreenActivity home = AppFlow.launch();
		home.findViewById(R.id.btnLoadProfile).performClick();
		ProfileListActivity list = AppFlow.next(home, ProfileListActivity.class);
		// Position 0 is the only stored profile. Null parent and view are passed straight to the
		// handler.
		list.onItemClick(null, null, 0, 0);
		UserProfileActivity form = AppFlow.next(list, UserProfileActivity.class);

		form.findViewById(R.id.btnNextProfile1).performClick();
		AppFlow.idle();
		assertNull(shadowOf(form).getNextStartedActivity());
		// Saving fails, the form stays open and only a toast reports it.
		assertEquals("Profile is Not saved", ShadowToast.getTextOfLatestToast());
	}
}
