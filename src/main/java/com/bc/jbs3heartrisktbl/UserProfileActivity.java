/*
 * Collects one person's cardiovascular risk inputs on a single screen and stores them as a profile
 * before moving to the profile list or the calculations screen. GlobalBCS.UserNormal holds the
 * profile being edited, and a user ID of -1 marks a new one. onCreate wires the widgets, copies a
 * stored profile into them, then builds the date dialog and the three reusable number-picker
 * dialogs; that order matters because the picker setup reads the cholesterol unit that loading
 * sets in Global.UnitMmSelected. Picker choices are written as text into edit fields, from which
 * feet and inches, stones and pounds, BMI and non-HDL cholesterol are recomputed and partly shared
 * through Constants. Save or Next validates through Global, collects messages in
 * Global.alErrorList, and on success runs saveParametersTask to write the profile off the main
 * thread.
 */
package com.bc.jbs3heartrisktbl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pridedor.global.AppDialog;
import com.pridedor.global.Constants;
import com.pridedor.global.Global;
import com.pridedor.global.GlobalBCS;
import com.pridedor.global.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Acts as the click, radio-group and checkbox/toggle listener for its own widgets, telling the
 * sources apart by view id inside each callback.
 */
public class UserProfileActivity extends BCSCardioTblBaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Holds the birth date as month/day/year text, either from the stored profile or from
	 * onDateSet; the save task reads it back trimmed.
	 */
	EditText etDOB;
	/**
	 * Rebuilt on every date selection; its content becomes the text of etDOB.
	 */
	StringBuilder builder;
	RadioGroup rgGender;
	Spinner spnEthnic;
	/**
	 * The index of the checked radio button among this group's children is what the save task
	 * stores, so the order of the children matters.
	 */
	RadioGroup rgTownsend;
	ImageView ivTownsendPic;
	/**
	 * Hidden after a successful validation and after the error list is dismissed; shown with a
	 * prompt when validation fails, and tapping it opens the error list.
	 */
	TextView tvWarning;
	EditText etHeight;
	EditText etWeight;
	/**
	 * Created in initCalendar, so a tap on etDOB relies on onCreate having run initCalendar.
	 */
	DatePickerDialog datePickerDialog;
	Button btnHeightOk;
	Button btnWeightOk;
	NumberPicker npHeight;
	NumberPicker npWeight;
	/**
	 * Rebuilt on every open of the height picker, unlike the cholesterol and systolic dialogs.
	 */
	Dialog heightPickerDialog;
	Dialog weightPickerDialog;
	/**
	 * Rebuilt on every tap of the warning text so it always lists the current error messages.
	 */
	Dialog displayErrorsDialog;
	TextView tvValueHeight;
	TextView tvValueWeight;
	TextView tvValueBMI;
	Button btnNext;
	Button btnSaveProfile;
	Spinner spnSmoke;
	/**
	 * Checked means the mm unit. Its state is mirrored in Global.UnitMmSelected, which picks the
	 * value tables used by the cholesterol pickers.
	 */
	ToggleButton tbMeasureCholesterol;
	TextView tvMeasureTotal;
	TextView tvMeasureHDL;
	EditText etTotal;
	EditText etHDL;
	EditText etSystolicBlood;
	TextView tvValueNonHDL;
	CheckBox chkAFB;
	CheckBox chkRA;
	CheckBox chkTreatedHyp;
	CheckBox chkChronicKidney;
	CheckBox chkFH_Cvd;
	CheckBox chkDiabetes;
	/**
	 * Neither confirmation box has a change listener; both are only read when validation runs.
	 */
	CheckBox chkTnC;
	CheckBox chkCardioVascular;
	TextView tvTermsConditions;
	/**
	 * Each of these three dialogs is built once in initDialog and reused. Changing the unit swaps
	 * the displayed table of the matching picker rather than creating a new dialog.
	 */
	Dialog systolicDialog;
	Dialog totalDialog;
	Dialog hdlDialog;
	NumberPicker npSystolic;
	NumberPicker npTotal;
	NumberPicker npHDL;
	Button btnSysOk;
	Button btnTotalOk;
	Button btnHDLOk;
	/**
	 * Holds the date parts used to seed the date dialog; its layout depends on the branch in
	 * initCalendar.
	 */
	String[] arrDOBValues;
	Calendar calendar;

	/**
	 * The views must exist before the profile is loaded into them, and the profile, including the
	 * cholesterol unit, must be loaded before the picker dialogs are bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_profile_one);
		setTitle(getResources().getString(R.string.header_title_profile));
		showProfileSaveButton(this);

		initControls();
		if (GlobalBCS.UserNormal.getUserID() != -1) {
			loadProfileData();
		}
		initCalendar();
		initDialog();

	}

	

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Copies each stored field of GlobalBCS.UserNormal into its widget. A failure on any field
	 * skips all the fields after it and is only logged.
	 */
	private void loadProfileData() {
		try {
			int gender = GlobalBCS.UserNormal.getB_gender();
			// A stored gender of 0 selects female, and any other value selects male.
			if (gender == 0) {
				rgGender.check(R.id.radioFemale);
			} else {
				rgGender.check(R.id.radioMale);
			}

			// Ethrisk is stored 1-based while spinner positions start at 0, so a stored 1 selects
			// the first entry.
			spnEthnic.setSelection(GlobalBCS.UserNormal.getEthrisk() - 1);

			etHeight.setText(GlobalBCS.UserNormal.getHeight());
			etWeight.setText(GlobalBCS.UserNormal.getWeight());

			// A stored index from 0 to 4 selects the first to fifth radio button and shows band5
			// down to band1 in reverse. Any other value leaves the group as the layout set it.
			int town_selected = GlobalBCS.UserNormal.getTown_selected();
			switch (town_selected) {
			case 0:
				RadioButton rb1 = (RadioButton) findViewById(R.id.radioOne);
				// Checking the radio also runs onCheckedChanged for the group, which sets the same
				// image.
				rb1.setChecked(true);
				ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band5));
				break;

			case 1:
				RadioButton rb2 = (RadioButton) findViewById(R.id.radioTwo);
				rb2.setChecked(true);
				ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band4));
				break;

			case 2:
				RadioButton rb3 = (RadioButton) findViewById(R.id.radioThree);
				rb3.setChecked(true);
				ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band3));
				break;

			case 3:
				RadioButton rb4 = (RadioButton) findViewById(R.id.radioFour);
				rb4.setChecked(true);
				ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band2));
				break;

			case 4:
				RadioButton rb5 = (RadioButton) findViewById(R.id.radioFive);
				rb5.setChecked(true);
				ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band1));
				break;

			default:
				break;
			}

			// Unlike ethrisk, the smoking category is used directly as the 0-based spinner
			// position.
			spnSmoke.setSelection(GlobalBCS.UserNormal.getSmoke_cat());

			int c_unit = GlobalBCS.UserNormal.getCholeSterolUnit();
			// A stored unit of 0 means mm and turns the toggle on. The stored total and HDL
			// strings are written only after this, so the listener's unit conversions cannot
			// overwrite them.
			if (c_unit == 0) {
				tbMeasureCholesterol.setChecked(true);
			} else {
				tbMeasureCholesterol.setChecked(false);
			}
			// The toggle's listener runs only when its state actually changes, so the global is
			// synced here explicitly as well.
			Global.UnitMmSelected = tbMeasureCholesterol.isChecked();

			etTotal.setText(GlobalBCS.UserNormal.getTotalCholesterol());
			etHDL.setText(GlobalBCS.UserNormal.getHdlCholesterol());
			etSystolicBlood.setText(GlobalBCS.UserNormal.getSbp() + "");

			// Each condition flag works the same way: 0 unchecks the box and any other value
			// checks it. Setting a box from code shows no alert, because the listener requires the
			// box to be pressed.
			int tchkAFB = GlobalBCS.UserNormal.getB_AF();
			if (tchkAFB == 0) {
				chkAFB.setChecked(false);
			} else {
				chkAFB.setChecked(true);
			}

			int tchkRA = GlobalBCS.UserNormal.getB_ra();
			if (tchkRA == 0) {
				chkRA.setChecked(false);
			} else {
				chkRA.setChecked(true);
			}

			int tchronicKidney = GlobalBCS.UserNormal.getB_renal();
			if (tchronicKidney == 0) {
				chkChronicKidney.setChecked(false);
			} else {
				chkChronicKidney.setChecked(true);
			}

			int tHyp = GlobalBCS.UserNormal.getB_treatedhyp();
			if (tHyp == 0) {
				chkTreatedHyp.setChecked(false);
			} else {
				chkTreatedHyp.setChecked(true);
			}

			int tdiabetes = GlobalBCS.UserNormal.getB_type2();
			if (tdiabetes == 0) {
				chkDiabetes.setChecked(false);
			} else {
				chkDiabetes.setChecked(true);
			}

			int tfh_cvd = GlobalBCS.UserNormal.getFh_cvd();
			if (tfh_cvd == 0) {
				chkFH_Cvd.setChecked(false);
			} else {
				chkFH_Cvd.setChecked(true);
			}

		} catch (Exception e) {
			Log.e("ERROR in loadProfileData...");
			e.printStackTrace();
		}
	}

	/**
	 * Runs the base class's handling first, then the default back navigation, and replaces the
	 * transition with a fade.
	 */
	@Override
	public void goBack(View view) {
		super.goBack(view);
		super.onBackPressed();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * Looks up every widget and attaches this activity as the listener where taps or changes need
	 * handling. It also fixes the starting cholesterol unit from the toggle's state in the layout.
	 */
	private void initControls() {

		etDOB = (EditText) findViewById(R.id.etDOB);
		etDOB.setOnClickListener(this);

		rgGender = (RadioGroup) findViewById(R.id.rgGender);

		spnEthnic = (Spinner) findViewById(R.id.spnEthnic);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, getResources()
				.getStringArray(R.array.entries_ehtnic));
		spnEthnic.setAdapter(adapter);

		etHeight = (EditText) findViewById(R.id.etHeightPicker);
		etHeight.setOnClickListener(this);
		tvValueHeight = (TextView) findViewById(R.id.tvValueHeight);

		etWeight = (EditText) findViewById(R.id.etWeightPicker);
		etWeight.setOnClickListener(this);
		tvValueWeight = (TextView) findViewById(R.id.tvValueWeight);

		tvValueBMI = (TextView) findViewById(R.id.tvValueBMI);

		rgTownsend = (RadioGroup) findViewById(R.id.rgTownsendSelector);
		rgTownsend.setOnCheckedChangeListener(this);

		ivTownsendPic = (ImageView) findViewById(R.id.ivProfilePic);

		tvWarning = (TextView) findViewById(R.id.tvWarning1);
		tvWarning.setOnClickListener(this);

		btnNext = (Button) findViewById(R.id.btnNextProfile1);
		btnNext.setOnClickListener(this);

		btnSaveProfile = (Button) findViewById(R.id.btnSaveProfile);
		btnSaveProfile.setOnClickListener(this);

		spnSmoke = (Spinner) findViewById(R.id.spnSmoke);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_row, getResources()
				.getStringArray(R.array.entries_smoke));
		spnSmoke.setAdapter(adapter1);

		tbMeasureCholesterol = (ToggleButton) findViewById(R.id.tbMeasureCholesterol);
		tbMeasureCholesterol.setOnCheckedChangeListener(this);

		tvMeasureTotal = (TextView) findViewById(R.id.tvMeasureCholesterol1);
		tvMeasureHDL = (TextView) findViewById(R.id.tvMeasureCholesterol2);

		// At this point the toggle shows its layout state, so the unit global and both unit labels
		// start from it.
		Global.UnitMmSelected = tbMeasureCholesterol.isChecked();
		tvMeasureTotal.setText(tbMeasureCholesterol.getText());
		tvMeasureHDL.setText(tbMeasureCholesterol.getText());

		etTotal = (EditText) findViewById(R.id.etTotalCholesterolPicker);
		etTotal.setOnClickListener(this);
		etHDL = (EditText) findViewById(R.id.etHDLCholesterolPicker);
		etHDL.setOnClickListener(this);
		etSystolicBlood = (EditText) findViewById(R.id.etSystolicBloodPicker);
		etSystolicBlood.setOnClickListener(this);
		tvValueNonHDL = (TextView) findViewById(R.id.tvValueNonHDL);
		chkAFB = (CheckBox) findViewById(R.id.chkAtrialFibrillation);
		chkRA = (CheckBox) findViewById(R.id.chkArthirtis);
		chkTreatedHyp = (CheckBox) findViewById(R.id.chkBloodPressure);
		chkChronicKidney = (CheckBox) findViewById(R.id.chkChrnicKidney);
		chkFH_Cvd = (CheckBox) findViewById(R.id.chkSufferCVD);
		chkDiabetes = (CheckBox) findViewById(R.id.chkDiabetes);
		chkTnC = (CheckBox) findViewById(R.id.chkTermsConditions);
		chkCardioVascular = (CheckBox) findViewById(R.id.chkCardioVascular);

		// Only the condition boxes get change listeners, so each of them can show an alert when
		// ticked by hand.
		chkAFB.setOnCheckedChangeListener(this);
		chkRA.setOnCheckedChangeListener(this);
		chkTreatedHyp.setOnCheckedChangeListener(this);
		chkChronicKidney.setOnCheckedChangeListener(this);
		chkFH_Cvd.setOnCheckedChangeListener(this);
		chkDiabetes.setOnCheckedChangeListener(this);

		tvTermsConditions = (TextView) findViewById(R.id.tvTermsConditions);
		SpannableString ss = new SpannableString(Html.fromHtml("I have read the <B><U>TERMS AND CONDITIONS</U></B>"));
		ClickableSpan clickableSpan = new ClickableSpan() {
			public void onClick(View textView) {
				Intent intent = new Intent(UserProfileActivity.this, TermsConditionsActivity.class);
                                // The extra tells the terms screen that it was opened from the
                                // profile screen.
                                intent.putExtra("fromProfile", true);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_bottom_to_top, R.anim.translate_bottom_to_top);
			}
		};

		ss.setSpan(clickableSpan, 16, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTermsConditions.setText(ss);
		// Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
		tvTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * All three dialogs inflate the same num_picker layout, but each has its own instance, so each
	 * lookup of btnNPOk and np returns that dialog's own button and picker.
	 */
	private void initDialog() {
		totalDialog = new Dialog(this);
		totalDialog.setTitle(getResources().getString(R.string.app_name));
		totalDialog.setContentView(R.layout.num_picker);
		btnTotalOk = (Button) totalDialog.findViewById(R.id.btnNPOk);
		bindTotalNumberPickerValues();

		hdlDialog = new Dialog(this);
		hdlDialog.setTitle(getResources().getString(R.string.app_name));
		hdlDialog.setContentView(R.layout.num_picker);
		btnHDLOk = (Button) hdlDialog.findViewById(R.id.btnNPOk);
		bindHDLNumberPickerValues();

		systolicDialog = new Dialog(this);
		systolicDialog.setTitle(getResources().getString(R.string.app_name));
		systolicDialog.setContentView(R.layout.num_picker);
		btnSysOk = (Button) systolicDialog.findViewById(R.id.btnNPOk);
		bindSystolicNumberPickerValues();
	}

	/**
	 * A new profile starts the picker at the default position. An existing one finds its stored
	 * systolic value in strSystolic and uses that position for both the picker and the text field.
	 */
	private void bindSystolicNumberPickerValues() {
		try {
			npSystolic = (NumberPicker) systolicDialog.findViewById(R.id.np);
			npSystolic.setWrapSelectorWheel(false);
			npSystolic.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			int t1;
			int pos1;
			if (GlobalBCS.UserNormal.getUserID() == -1) {
				Global.intializeSystolicPicker(this, npSystolic, Constants.defaultSystolicValuePos);
				etSystolicBlood.setText(Constants.strSystolic[Constants.defaultSystolicValuePos]);
			} else {
				t1 = (int) GlobalBCS.UserNormal.getSbp();
				// The stored value is cast to int and matched by its string form; a stored 120.0
				// becomes "120".
				pos1 = Arrays.asList(Constants.strSystolic).indexOf(String.valueOf(t1));
				Global.intializeSystolicPicker(this, npSystolic, pos1);
				etSystolicBlood.setText(Constants.strSystolic[pos1]);
			}
		} catch (Exception e) {
			Log.e("ERROR in bindSystolicNumberPickerValues...");
			e.printStackTrace();
		}
	}

	/**
	 * Picks the mm or mg table from Global.UnitMmSelected, then seeds the picker and text either
	 * with the default position or with the exact position of the stored total string in that
	 * table.
	 */
	private void bindTotalNumberPickerValues() {
		try {
			npTotal = (NumberPicker) totalDialog.findViewById(R.id.np);
			npTotal.setWrapSelectorWheel(false);
			npTotal.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			int pos2;
			if (Global.UnitMmSelected) {
				if (GlobalBCS.UserNormal.getUserID() == -1) {
					Global.intializeTotalPicker(this, npTotal, true, Constants.defaultTotalValuePosMm);
					etTotal.setText(Constants.strTotalValuesMm[Constants.defaultTotalValuePosMm]);
				} else {
					pos2 = Arrays.asList(Constants.strTotalValuesMm).indexOf(
							GlobalBCS.UserNormal.getTotalCholesterol());
					// The position is set on the picker here and also passed to the initializer,
					// which receives it as its starting position.
					npTotal.setValue(pos2);
					Global.intializeTotalPicker(this, npTotal, true, pos2);
					etTotal.setText(Constants.strTotalValuesMm[pos2]);

				}
			} else {
				if (GlobalBCS.UserNormal.getUserID() == -1) {
					Global.intializeTotalPicker(this, npTotal, false, Constants.defaultTotalValuePosMg);
					etTotal.setText(Constants.strTotalValuesMg[Constants.defaultTotalValuePosMg]);
				} else {
					pos2 = Arrays.asList(Constants.strTotalValuesMg).indexOf(
							GlobalBCS.UserNormal.getTotalCholesterol());
					npTotal.setValue(pos2);
					Global.intializeTotalPicker(this, npTotal, false, pos2);
					etTotal.setText(Constants.strTotalValuesMg[pos2]);

				}
			}

		} catch (Exception e) {
			Log.e("ERROR in bindTotalNumberPickerValues...");
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the total cholesterol binding, using the HDL tables, defaults and stored HDL string.
	 */
	private void bindHDLNumberPickerValues() {

		try {
			npHDL = (NumberPicker) hdlDialog.findViewById(R.id.np);
			npHDL.setWrapSelectorWheel(false);
			npHDL.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			int pos2;
			if (Global.UnitMmSelected) {
				if (GlobalBCS.UserNormal.getUserID() == -1) {
					Global.intializeHDLPicker(this, npHDL, true, Constants.defaultHDLValuePosMm);
					etHDL.setText(Constants.strHDLValuesMm[Constants.defaultHDLValuePosMm]);
				} else {
					pos2 = Arrays.asList(Constants.strHDLValuesMm).indexOf(
							GlobalBCS.UserNormal.getHdlCholesterol());
					npHDL.setValue(pos2);
					Global.intializeHDLPicker(this, npHDL, true, pos2);
					etHDL.setText(Constants.strHDLValuesMm[pos2]);
				}
			} else {
				if (GlobalBCS.UserNormal.getUserID() == -1) {
					Global.intializeHDLPicker(this, npHDL, false, Constants.defaultHDLValuePosMg);
					etHDL.setText(Constants.strHDLValuesMg[Constants.defaultHDLValuePosMg]);
				} else {
					pos2 = Arrays.asList(Constants.strHDLValuesMg).indexOf(
							GlobalBCS.UserNormal.getHdlCholesterol());
					npHDL.setValue(pos2);
					Global.intializeHDLPicker(this, npHDL, false, pos2);
					etHDL.setText(Constants.strHDLValuesMg[pos2]);
				}
			}

		} catch (Exception e) {
			Log.e("ERROR in bindHDLNumberPickerValues...");
			e.printStackTrace();
		}
	}

	/**
	 * Seeds the date dialog from the stored birth date or from Global.intializeDOB, then limits
	 * the selectable range.
	 */
	private void initCalendar() {
		arrDOBValues = new String[] {};
		if (GlobalBCS.UserNormal.getUserID() != -1) {
			etDOB.setText(GlobalBCS.UserNormal.getBirthDate());
			// The stored birth date is month/day/year, so "3/14/1960" gives ty 1960, tm 2 after
			// the 1-based adjustment, and td 14.
			arrDOBValues = GlobalBCS.UserNormal.getBirthDate().split("/");
			int ty = Integer.parseInt(arrDOBValues[2]);
			// stored month is 1-based, the date picker expects 0-based
			int tm = Integer.parseInt(arrDOBValues[0]) - 1;
			int td = Integer.parseInt(arrDOBValues[1]);
			// Constants.inputAge receives the birth year, not an age; onDateSet does the same.
			Constants.inputAge = ty;
			datePickerDialog = new DatePickerDialog(this, dateSetListener, ty, tm, td);
		} else {
			// The initializer's array supplies year, month and day at indices 0 to 2 and the
			// display text at its last index. The month is passed to the dialog unchanged.
			arrDOBValues = Global.intializeDOB();
			etDOB.setText(arrDOBValues[arrDOBValues.length - 1]);
			int ty = Integer.parseInt(arrDOBValues[0]);
			int tm = Integer.parseInt(arrDOBValues[1]);
			int td = Integer.parseInt(arrDOBValues[2]);
			datePickerDialog = new DatePickerDialog(this, dateSetListener, ty, tm, td);
		}

		// To set the min year
		int minYear = Calendar.getInstance().get(Calendar.YEAR) - Constants.MAX_AGE - 4;
		Calendar minCal = new GregorianCalendar(minYear, 0, 1);
		datePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis());

		// To set the max year
		Calendar maxCal = new GregorianCalendar();
		datePickerDialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
	}

	/**
	 * As a field initializer, this listener exists before onCreate runs, so initCalendar can pass
	 * it to the dialog.
	 */
	public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Constants.inputAge = year;
			// The picker's month is 0-based, so month 2, day 14, year 1960 gives "3/14/1960 ". The
			// trailing space is removed by the trim in the save task.
			builder = new StringBuilder().append(monthOfYear + 1).append("/").append(dayOfMonth).append("/")
					.append(year).append(" ");
			etDOB.setText(builder);
		}
	};

	/**
	 * Refreshes defaults and every derived value each time the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Forces the root layout to redraw.
		getWindow().getDecorView().findViewById(R.id.rlUserProfile).invalidate();

		// A new profile starts at the default height and weight; a later resume keeps the chosen ones.
		if (GlobalBCS.UserNormal.getUserID() == -1 && etHeight.length() == 0) {
			etHeight.setText(Constants.strHeightValues[Constants.defaultHeightValuePosition]);
			etWeight.setText(Constants.strWeightValues[Constants.defaultWeightValuePosition]);
		}

		// A stored profile has already passed both confirmations, so both are ticked again on
		// every resume.
		if (GlobalBCS.UserNormal.userID != -1) {
			chkCardioVascular.setChecked(true);
			chkTnC.setChecked(true);
		}
		// The feet and inches, stones and pounds, BMI and non-HDL displays, and Constants.BMI and
		// Constants.NONHDL, are recomputed from the current text so they match it.
		convertHeightUnit();
		convertWeightUnit();
		calculateBMI();
		findNONHDLValue(Global.UnitMmSelected);
	}

	/**
	 * Both Save and Next run the same validation; the flag only chooses where the screen goes
	 * after saving.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	

		case R.id.btnSaveProfile:
			goToNextScreen(true);
			break;

		case R.id.tvWarning1:
			displayErrors();
			break;

		case R.id.etDOB:
			datePickerDialog.show();
			break;

		case R.id.etHeightPicker:
			displayHeightPicker();
			break;

		case R.id.etWeightPicker:
			displayWeightPicker();
			break;

		case R.id.etTotalCholesterolPicker:
			displayTotalCholesterol();
			break;

		case R.id.etHDLCholesterolPicker:
			displayHDLCholesterol();
			break;

		case R.id.etSystolicBloodPicker:
			displaySystolicBloodPressure();
			break;

		case R.id.btnNextProfile1:
			goToNextScreen(false);
			break;

		default:
			break;
		}
	}

	/**
	 * For a stored profile, the picker is reset to the stored value on every open. The OK listener
	 * is attached again on each open, replacing the one set before.
	 */
	private void displaySystolicBloodPressure() {
		try {
			if (GlobalBCS.UserNormal.getUserID() != -1) {
				int t1 = (int) GlobalBCS.UserNormal.getSbp();
				int pos1 = Arrays.asList(Constants.strSystolic).indexOf(String.valueOf(t1));
				npSystolic.setValue(pos1);
			}
			btnSysOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = npSystolic.getValue();
					// The picker value is an index into strSystolic, not the pressure itself.
					etSystolicBlood.setText(Constants.strSystolic[pos]);
					systolicDialog.dismiss();
				}
			});
			systolicDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displaySystolicBloodPressure...");
			e.printStackTrace();
		}
	}

	/**
	 * Positions the picker at the stored total in the current unit's table for a stored profile.
	 * OK writes the chosen entry from that same table and recomputes non-HDL cholesterol.
	 */
	private void displayTotalCholesterol() {
		try {
			if (GlobalBCS.UserNormal.getUserID() != -1) {
				if (Global.UnitMmSelected) {
					int pos2 = Arrays.asList(Constants.strTotalValuesMm).indexOf(
							GlobalBCS.UserNormal.getTotalCholesterol());
					npTotal.setValue(pos2);
				} else {
					int pos2 = Arrays.asList(Constants.strTotalValuesMg).indexOf(
							GlobalBCS.UserNormal.getTotalCholesterol());
					npTotal.setValue(pos2);
				}
			}

			btnTotalOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The same index means different values in the mm and mg tables, so the table
					// is chosen from the current unit when OK is pressed.
					int pos = npTotal.getValue();
					if (Global.UnitMmSelected) {
						etTotal.setText(Constants.strTotalValuesMm[pos]);
					} else {
						etTotal.setText(Constants.strTotalValuesMg[pos]);
					}

					totalDialog.dismiss();
					findNONHDLValue(Global.UnitMmSelected);
				}
			});
			totalDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displayTotalCholesterol...");
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors displayTotalCholesterol for HDL; OK also recomputes non-HDL cholesterol.
	 */
	private void displayHDLCholesterol() {
		try {
			if (GlobalBCS.UserNormal.getUserID() != -1) {
				if (Global.UnitMmSelected) {
					int pos2 = Arrays.asList(Constants.strHDLValuesMm)
							.indexOf(GlobalBCS.UserNormal.getHdlCholesterol());
					npHDL.setValue(pos2);
				} else {
					int pos2 = Arrays.asList(Constants.strHDLValuesMg)
							.indexOf(GlobalBCS.UserNormal.getHdlCholesterol());
					npHDL.setValue(pos2);
				}

			}

			btnHDLOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = npHDL.getValue();
					if (Global.UnitMmSelected) {
						etHDL.setText(Constants.strHDLValuesMm[pos]);
					} else {
						etHDL.setText(Constants.strHDLValuesMg[pos]);
					}

					hdlDialog.dismiss();
					findNONHDLValue(Global.UnitMmSelected);
				}
			});
			hdlDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displayHDLCholesterol...");
			e.printStackTrace();
		}
	}

	/**
	 * Clears the previous messages, runs each check, and either saves or records why the profile
	 * cannot be processed.
	 */
	private void goToNextScreen(boolean saveProfile) {
		try {
			if (!Global.alErrorList.isEmpty()) {
				Global.alErrorList.clear();
			}

			boolean ageOK = Global.validatePatientAge();
			Log.v("Age Validate: " + ageOK);

			boolean bmiOK;
			// The comparison is strict, so a BMI exactly equal to Constants.min_BMI fails.
			// Constants.BMI comes from the last calculateBMI call.
			if (Constants.BMI > Constants.min_BMI) {
				bmiOK = true;
			} else {
				bmiOK = false;
				Global.alErrorList.add("Minimum BMI = 20 permitted");
			}
			Log.v("B M I: " + bmiOK);

			String totalValue = etTotal.getText().toString();
			// A failed total cholesterol check does not block saving; it only brings up the
			// advisory alert first.
			boolean flagTotal = Global.validateTotalCholesterol(Global.UnitMmSelected, totalValue);
			Log.v("Validate Total Cholesterol: " + flagTotal);

			// The low check uses the non-HDL string last stored by findNONHDLValue, while the high
			// check takes the raw total and HDL text.
			boolean flagNONHDLSmall = Global.validateNONHDLValueForSmall(Global.UnitMmSelected, Constants.NONHDL);
			Log.v("Validate NON HDL Too small:" + flagNONHDLSmall);

			String strTotal = etTotal.getText().toString();
			String strHDL = etHDL.getText().toString();
			boolean flagNONHDLHigh = Global.validateNONHDLValueForHigh(Global.UnitMmSelected, strTotal, strHDL);
			Log.v("Validate NON HDL Too High: " + flagNONHDLHigh);

			// Age, BMI, both non-HDL checks and both confirmation boxes must all pass. Messages
			// are added here only for the non-HDL and checkbox failures; the BMI message was added
			// above.
			if (ageOK && bmiOK && flagNONHDLHigh && flagNONHDLSmall && chkTnC.isChecked()
					&& chkCardioVascular.isChecked()) {
				Log.v("All Validations Correct...");
				if (!flagTotal) {
					displayAlert(saveProfile);
				} else {
					// The flag is passed through the task to onPostExecute, which uses it to pick
					// the next screen.
					new saveParametersTask(UserProfileActivity.this).execute(saveProfile);
					tvWarning.setVisibility(View.GONE);
				}
			} else {
				Log.v("");
				if (!flagNONHDLSmall) {
					Global.alErrorList.add("Cholesterol ratio too small");
				}
				if (!flagNONHDLHigh) {
					Global.alErrorList.add("Cholesterol ratio too big");
				}
				if (!chkCardioVascular.isChecked()) {
					Global.alErrorList
							.add("If you already have heart disease this calculator is not appropriate, but what matters is sticking to your treatment");
				}
				if (!chkTnC.isChecked()) {
					Global.alErrorList.add("Please Confirm you have read our Terms and conditions");
				}

				tvWarning.setText("The current profile can not be processed. Please CLICK HERE for more information");
				tvWarning.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e("ERROR in goToNextScreen...");
			e.printStackTrace();
		}

	}

	/**
	 * The alert cannot be cancelled and has only an OK button, which starts the save, so it delays
	 * saving but never stops it.
	 */
	private void displayAlert(final boolean saveProfile) {
		try {
			android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
			alertDialogBuilder
					.setMessage("Consider Famillial hypercholesterolaemia (FH). See NICE guidance CG71")
					.setCancelable(false)
					.setNeutralButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							new saveParametersTask(UserProfileActivity.this).execute(saveProfile);
						}
					});
			android.app.AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displayAlert...");
			e.printStackTrace();
		}

	}

	/**
	 * Shows the messages collected in Global.alErrorList in a list. OK closes the dialog and hides
	 * the warning until the next failed validation.
	 */
	private void displayErrors() {
		try {
			displayErrorsDialog = new Dialog(this);
			displayErrorsDialog.setTitle(getResources().getString(R.string.app_name));
			displayErrorsDialog.setContentView(R.layout.error_list);

			ListView lvErrors = (ListView) displayErrorsDialog.findViewById(R.id.lvErroList);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.error_list_item, R.id.tvError,
					Global.alErrorList);
			lvErrors.setAdapter(adapter);

			Button btnOk = (Button) displayErrorsDialog.findViewById(R.id.btnErrorListOk);
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					displayErrorsDialog.dismiss();
					tvWarning.setVisibility(View.GONE);
				}
			});
			displayErrorsDialog.show();
			overridePendingTransition(R.anim.translate_bottom_to_top, R.anim.translate_top_to_bottom);
		} catch (Exception e) {
			Log.e("ERROR in displayErrors...");
			e.printStackTrace();
		}

	}

	/**
	 * Each open builds a new dialog whose picker starts at the current height text's position in
	 * strHeightValues.
	 */
	private void displayHeightPicker() {
		try {
			heightPickerDialog = new Dialog(this);
			heightPickerDialog.setTitle(this.getResources().getString(R.string.app_name));
			heightPickerDialog.setContentView(R.layout.num_picker);
			npHeight = (NumberPicker) heightPickerDialog.findViewById(R.id.np);
			npHeight.setWrapSelectorWheel(false);

			String tHeight = etHeight.getText().toString();
			int tPos = Arrays.asList(Constants.strHeightValues).indexOf(tHeight);
			Global.intializeHeightPicker(this, npHeight, tPos);
			int pos = npHeight.getValue();
			// The value read here is only logged; OK reads the picker again.
			float flHeight = Float.parseFloat(Constants.strHeightValues[pos]);
			Log.v("Default Height:" + flHeight);

			btnHeightOk = (Button) heightPickerDialog.findViewById(R.id.btnNPOk);
			btnHeightOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int selectedPos = npHeight.getValue();
					etHeight.setText(Constants.strHeightValues[selectedPos]);
					heightPickerDialog.dismiss();

					// Feet and inches are updated first, then BMI, so both follow the new height.
					convertHeightUnit();
					calculateBMI();
				}
			});

			heightPickerDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displayHeightPicker...");
			e.printStackTrace();
		}
	}

	/**
	 * Reads the height as metres and shows it as feet and inches plus total inches. With 1.75,
	 * feet are 5.7414, rounded to 5.74, giving 5 feet and (int)(12 × 0.74) = 8 inches, 68 inches
	 * in all, shown as 5'8" over 68. Bad text is logged and leaves the display as it was.
	 */
	private void convertHeightUnit() {
		try {
			String strHeight = etHeight.getText().toString();
			float flHeight = Float.valueOf(strHeight);

			float measureFoot = 3.2808f;
			float calHeightInFoot = flHeight * measureFoot;
			Log.v("Calculated Height in Foot:" + calHeightInFoot);

			float measureInches = 39.37f;
			float calHeightInInches = flHeight * measureInches;
			Log.v("Calculated Height in Inches:" + calHeightInInches);

			// Feet are rounded to two decimals before being split, so the inches come from the
			// rounded fraction.
			BigDecimal bd1 = new BigDecimal(calHeightInFoot).setScale(2, RoundingMode.HALF_EVEN);
			calHeightInFoot = bd1.floatValue();

			BigDecimal bd2 = new BigDecimal(calHeightInInches).setScale(2, RoundingMode.HALF_EVEN);
			calHeightInInches = bd2.floatValue();

			int feet = (int) calHeightInFoot;
			// The cast truncates, so 8.88 inches shows as 8.
			int inches = (int) (12.0 * (calHeightInFoot - feet));
			int totalInches = (feet * 12) + inches;

			String strCalHeight = String.valueOf(feet).concat("'").concat(String.valueOf(inches)).concat("\"\n")
					.concat(String.valueOf(totalInches));
			tvValueHeight.setText(strCalHeight);
		} catch (Exception e) {
			Log.e("ERROR in convertHeightUnit...");
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors displayHeightPicker for weight, positioning the picker at the current weight text in
	 * strWeightValues.
	 */
	private void displayWeightPicker() {
		try {
			weightPickerDialog = new Dialog(this);
			weightPickerDialog.setTitle(this.getResources().getString(R.string.app_name));
			weightPickerDialog.setContentView(R.layout.num_picker);
			npWeight = (NumberPicker) weightPickerDialog.findViewById(R.id.np);
			npWeight.setWrapSelectorWheel(false);

			String tWeight = etWeight.getText().toString();
			int tPos = Arrays.asList(Constants.strWeightValues).indexOf(tWeight);
			Global.intializeWeightPicker(this, npWeight, tPos);
			int pos = npWeight.getValue();
			float flWeight = Float.parseFloat(Constants.strWeightValues[pos]);
			Log.v("Default Weight:" + flWeight);

			btnWeightOk = (Button) weightPickerDialog.findViewById(R.id.btnNPOk);
			btnWeightOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int selectedPos = npWeight.getValue();
					etWeight.setText(Constants.strWeightValues[selectedPos]);
					weightPickerDialog.dismiss();

					convertWeightUnit();
					calculateBMI();
				}
			});

			weightPickerDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displayWeightPicker...");
			e.printStackTrace();
		}
	}

	/**
	 * Reads kilograms and shows stones with leftover pounds over total pounds. With 70 kg, the
	 * pounds come to 154.322 and the stones to 11. The remainder of 0.322 rounds to 0.32, giving
	 * "11st0.32" over "154.32lb".
	 */
	private void convertWeightUnit() {
		try {
			String strTemp = etWeight.getText().toString();
			float pound = Float.valueOf(strTemp) * 2.2046f;
			// Stones and the remainder come from the unrounded pounds; rounding is applied only
			// for display.
			int st = (int) (pound / 14);
			float lb = pound % 14;

			BigDecimal bd1 = new BigDecimal(pound).setScale(2, RoundingMode.HALF_EVEN);
			pound = bd1.floatValue();

			BigDecimal bd2 = new BigDecimal(lb).setScale(2, RoundingMode.HALF_EVEN);
			lb = bd2.floatValue();

			String strWeight = String.valueOf(st).concat("st").concat(String.valueOf(lb)).concat("\n")
					.concat(String.valueOf(pound)).concat("lb");

			tvValueWeight.setText(strWeight);
		} catch (Exception e) {
			Log.e("ERROR in convertWeightUnit...");
			e.printStackTrace();
		}
	}

	/**
	 * BMI is weight divided by height squared: 70 / (1.75 × 1.75) = 22.857, which rounds to 22.9.
	 * When either text fails to parse, Constants.BMI keeps its previous value.
	 */
	private void calculateBMI() {
		try {
			String strHeight = etHeight.getText().toString();
			String strWeight = etWeight.getText().toString();
			float flHeight = Float.valueOf(strHeight);
			float flWeight = Float.valueOf(strWeight);

			double BMI = flWeight / (flHeight * flHeight);
			BigDecimal bd = new BigDecimal(BMI).setScale(1, RoundingMode.HALF_EVEN);
			BMI = bd.doubleValue();

			Log.v("Calculated B M I: " + BMI);
			// goToNextScreen reads this shared value for its BMI check, and the save task stores
			// it.
			Constants.BMI = BMI;
			tvValueBMI.setText(getResources().getString(R.string.tv_title_bmi) + " " + BMI);
		} catch (Exception e) {
			Log.e("ERROR in calculateBMI...");
			e.printStackTrace();
		}
	}

	/**
	 * Only updates the band image; the chosen band is read from the group itself when saving.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioOne:
			ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band5));
			break;

		case R.id.radioTwo:
			ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band4));
			break;

		case R.id.radioThree:
			ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band3));
			break;

		case R.id.radioFour:
			ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band2));
			break;

		case R.id.radioFive:
			ivTownsendPic.setImageDrawable(this.getResources().getDrawable(R.drawable.band1));
			break;

		default:
			break;
		}

	}

	/**
	 * The toggle converts both cholesterol values to the newly chosen unit. Each condition box
	 * shows the same notice when the user ticks it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tbMeasureCholesterol:
			// The global is set first so later picker dialogs use the new tables. Both values are
			// converted before non-HDL is recomputed, so the subtraction sees text in the new
			// unit.
			Global.UnitMmSelected = isChecked;
			setNumberPickerValuesTotal(isChecked);
			setNumberPickerValuesHDL(isChecked);
			findNONHDLValue(isChecked);
			if (isChecked) {
				tvMeasureTotal.setText(getResources().getString(R.string.measure_mg2));
				tvMeasureHDL.setText(getResources().getString(R.string.measure_mg2));
			} else {
				tvMeasureTotal.setText(getResources().getString(R.string.measure_mg1));
				tvMeasureHDL.setText(getResources().getString(R.string.measure_mg1));
			}
			break;
		case R.id.chkBloodPressure:
			// isPressed separates a tap from setChecked calls in loadProfileData, and the notice
			// is shown only when the box is being ticked.
			if (isChecked && buttonView.isPressed()) {
				AppDialog.showAlertDialog(this, "JBS3 Heart Risk", getResources().getString(R.string.condition_chk),
						"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
			}
			break;
		case R.id.chkDiabetes:
			if (isChecked && buttonView.isPressed()) {
				AppDialog.showAlertDialog(this, "JBS3 Heart Risk", getResources().getString(R.string.condition_chk),
						"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
			}
			break;
		case R.id.chkChrnicKidney:
			if (isChecked && buttonView.isPressed()) {
				AppDialog.showAlertDialog(this, "JBS3 Heart Risk", getResources().getString(R.string.condition_chk),
						"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
			}
			break;
		case R.id.chkAtrialFibrillation:
			if (isChecked && buttonView.isPressed()) {
				AppDialog.showAlertDialog(this, "JBS3 Heart Risk", getResources().getString(R.string.condition_chk),
						"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
			}
			break;

		case R.id.chkArthirtis:
			if (isChecked && buttonView.isPressed()) {
				AppDialog.showAlertDialog(this, "JBS3 Heart Risk", getResources().getString(R.string.condition_chk),
						"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Subtracts HDL from total in the chosen unit, stores the result as text in Constants.NONHDL,
	 * and shows it with the unit label. In mm, 5.2 − 1.3 gives 3.9 after rounding to one decimal.
	 * In mg, integers are used, so 200 − 50 gives 150.
	 */
	private void findNONHDLValue(boolean isChecked) {
		try {
			// The unit follows isChecked: while the toggle's listener runs, its text still shows
			// the old unit.
			if (isChecked) {
				String tempTotal = etTotal.getText().toString();
				String tempHDL = etHDL.getText().toString();
				float flTotal = Float.parseFloat(tempTotal);
				float flHDL = Float.parseFloat(tempHDL);

				double NONHDL = flTotal - flHDL;
				BigDecimal bd1 = new BigDecimal(NONHDL).setScale(1, RoundingMode.HALF_EVEN);
				NONHDL = bd1.doubleValue();

				Log.v("Non HDL: " + NONHDL);
				Constants.NONHDL = String.valueOf(NONHDL);
				tvValueNonHDL.setText(getResources().getString(R.string.tv_title_nonhdl_cholesterol) + " " + NONHDL
						+ " " + getResources().getString(isChecked ? R.string.measure_mg2 : R.string.measure_mg1));
			} else {
				String tempTotal = etTotal.getText().toString();
				String tempHDL = etHDL.getText().toString();
				// The mg branch parses integers, so decimal text throws here; the catch then
				// leaves Constants.NONHDL and the label unchanged.
				int intTotal = Integer.parseInt(tempTotal);
				int intHDL = Integer.parseInt(tempHDL);

				int NONHDL = intTotal - intHDL;
				Log.v("Non HDL: " + NONHDL);
				Constants.NONHDL = String.valueOf(NONHDL);
				tvValueNonHDL.setText(getResources().getString(R.string.tv_title_nonhdl_cholesterol) + " " + NONHDL
						+ " " + getResources().getString(isChecked ? R.string.measure_mg2 : R.string.measure_mg1));
			}
		} catch (Exception e) {
			Log.e("ERROR in findNONHDLValue...");
			e.printStackTrace();
		}
	}

	/**
	 * Converts the total cholesterol text to the other unit and snaps it to an entry of that
	 * unit's table. The converted string must appear in the table exactly, and the picker is then
	 * pointed at the new table and position.
	 */
	private void setNumberPickerValuesTotal(boolean isChecked) {
		try {
			if (!isChecked) {
				String temp = etTotal.getText().toString();
				float flTemp = Float.parseFloat(temp);
				int intValue = Global.convertMlToMg(flTemp);
				// The converted mg value goes through Global.round with 5 unless it equals 774,
				// which is kept as it is.
				if (intValue != 774) {
					intValue = Global.round(intValue, 5);
				}
				String val = String.valueOf(intValue);

				int pos = Arrays.asList(Constants.strTotalValuesMg).indexOf(val);
				etTotal.setText("" + Constants.intTotalValuesMg[pos]);

				npTotal.setMinValue(0);
				npTotal.setDisplayedValues(Constants.strTotalValuesMg);
				npTotal.setMaxValue(Constants.strTotalValuesMg.length - 1);
				npTotal.setValue(pos);
			} else {
				String temp = etTotal.getText().toString();
				int intTemp = Integer.parseInt(temp);
				float flValue = Global.converMgToMl(intTemp);
				// Rounding to one decimal and Float.toString produce the string that is matched
				// against strTotalValuesMm.
				BigDecimal bd1 = new BigDecimal(flValue).setScale(1, RoundingMode.HALF_EVEN);
				String val = String.valueOf(bd1.floatValue());

				int pos = Arrays.asList(Constants.strTotalValuesMm).indexOf(val);
				etTotal.setText("" + Constants.flTotalValuesMm[pos]);

				npTotal.setMinValue(0);
				npTotal.setDisplayedValues(Constants.strTotalValuesMm);
				npTotal.setMaxValue(Constants.strTotalValuesMm.length - 1);
				npTotal.setValue(pos);
			}
		} catch (Exception e) {
			Log.e("ERROR in setNumberPickerValues...");
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors setNumberPickerValuesTotal for HDL, passing the mg conversion through Global.round
	 * with 1 and using the HDL tables.
	 */
	private void setNumberPickerValuesHDL(boolean isChecked) {
		try {
			if (!isChecked) {
				String temp = etHDL.getText().toString();

				float flTemp = Float.parseFloat(temp);
				String val = String.valueOf(Global.round(Global.convertMlToMg(flTemp), 1));

				int pos = Arrays.asList(Constants.strHDLValuesMg).indexOf(val);
				etHDL.setText("" + Constants.intHDLValuesMg[pos]);

				npHDL.setMinValue(0);
				npHDL.setDisplayedValues(Constants.strHDLValuesMg);
				npHDL.setMaxValue(Constants.strHDLValuesMg.length - 1);
				npHDL.setValue(pos);
			} else {
				String temp = etHDL.getText().toString();
				int intTemp = Integer.parseInt(temp);
				float flValue = Global.converMgToMl(intTemp);
				BigDecimal bd1 = new BigDecimal(flValue).setScale(1, RoundingMode.HALF_EVEN);
				String val = String.valueOf(bd1.floatValue());

				int pos = Arrays.asList(Constants.strHDLValuesMm).indexOf(val);
				etHDL.setText("" + Constants.flHDLValuesMm[pos]);

				npHDL.setMinValue(0);
				npHDL.setDisplayedValues(Constants.strHDLValuesMm);
				npHDL.setMaxValue(Constants.strHDLValuesMm.length - 1);
				npHDL.setValue(pos);
			}
		} catch (Exception e) {
			Log.e("ERROR in setNumberPickerValuesHDL...");
			e.printStackTrace();
		}
	}

	/**
	 * When ProfileListActivity returns RESULT_OK for REQUEST_SAVE_PROFILE, the calculations screen
	 * opens. Any other result code from any request shows the not-saved message.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.REQUEST_SAVE_PROFILE) {
				Intent intent = new Intent(UserProfileActivity.this, CalculationsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		} else {
			Toast.makeText(this, "Profile is Not saved", Toast.LENGTH_SHORT).show();
			Log.v("User Profile Not saved...");
		}
	}

	/**
	 * Gathers every field from the widgets in the background step, saves them through GlobalBCS
	 * and returns the Save/Next flag. It returns null on any failure, and onPostExecute uses that
	 * to choose the message or the next screen.
	 */
	public class saveParametersTask extends AsyncTask<Boolean, Void, Boolean> {

		ProgressDialog dialog;
		Context context;

		public saveParametersTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context);
			// Shown before the background step and dismissed in onPostExecute, whether or not the
			// save worked.
			dialog.setTitle("Calculating Age");
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			try {
				// Finds the checked radio by its id, then takes its index among the group's
				// children as the stored band position.
				int radioButtonID = rgTownsend.getCheckedRadioButtonId();
				View radioButton = rgTownsend.findViewById(radioButtonID);
				int townSendPos = rgTownsend.indexOfChild(radioButton);

				int ethnicGroup = spnEthnic.getSelectedItemPosition();
				// With a Constants.userAge of 60, this gives 24.
				int noOfFollowUpYears = 84 - Constants.userAge;

				String birthDate = etDOB.getText().toString();
				String height = etHeight.getText().toString();
				String weight = etWeight.getText().toString();

				int sbp = Integer.parseInt(etSystolicBlood.getText().toString());
				float flTotal = Float.parseFloat(etTotal.getText().toString());
				float flHDL = Float.parseFloat(etHDL.getText().toString());
				// Total and HDL are in the same unit, so the ratio has no unit; 5.2 / 1.3 gives
				// 4.0.
				double ratio = flTotal / flHDL;

				String totalCholesterol = etTotal.getText().toString();
				String hdlCholesterol = etHDL.getText().toString();

				// A new profile passes null as the profile object. An existing one passes
				// GlobalBCS.UserNormal and then writes it to the database row whose userID
				// matches.
				if (GlobalBCS.UserNormal.getUserID() == -1) {
					GlobalBCS.saveUserProfileValues(
							null,
							(Activity) context,
							Constants.userAge,
							rgGender,
							Constants.BMI,
							townSendPos,
							ethnicGroup,
							noOfFollowUpYears,
							birthDate.trim(),
							height,
							weight,
							spnSmoke.getSelectedItemPosition(),
							chkAFB.isChecked(),
							chkRA.isChecked(),
							chkChronicKidney.isChecked(),
							chkTreatedHyp.isChecked(),
							chkDiabetes.isChecked(),
							chkFH_Cvd.isChecked(),
							sbp,
							ratio,
							tbMeasureCholesterol.isChecked(),
							totalCholesterol,
							hdlCholesterol);
				} else {
					GlobalBCS.saveUserProfileValues(
							GlobalBCS.UserNormal,
							(Activity) context,
							Constants.userAge,
							rgGender,
							Constants.BMI,
							townSendPos,
							ethnicGroup,
							noOfFollowUpYears,
							birthDate.trim(),
							height,
							weight,
							spnSmoke.getSelectedItemPosition(),
							chkAFB.isChecked(),
							chkRA.isChecked(),
							chkChronicKidney.isChecked(),
							chkTreatedHyp.isChecked(),
							chkDiabetes.isChecked(),
							chkFH_Cvd.isChecked(),
							sbp,
							ratio,
							tbMeasureCholesterol.isChecked(),
							totalCholesterol,
							hdlCholesterol
					);

					Global.dbObject.updateCardio("QParametersVO", GlobalBCS.UserNormal, "userID = ?",
							new String[] { String.valueOf(GlobalBCS.UserNormal.getUserID()) });
				}

			} catch (Exception e) {
				Log.e("ERROR in save Parameters task...");
				e.printStackTrace();
				// null tells onPostExecute that the profile was not saved
				return null;
			}
			// Passes the Save/Next flag from goToNextScreen through to onPostExecute.
			return params[0];
		}

		@Override
		protected void onPostExecute(Boolean saveProfile) {
			super.onPostExecute(saveProfile);
			dialog.dismiss();
			if (saveProfile == null) {
				Toast.makeText(context, "Profile is Not saved", Toast.LENGTH_SHORT).show();
				return;
			}
			// The next screen opens only after a save that returned normally.
			GlobalBCS.intializeUserGP();
			// Save opens the profile list for a result that onActivityResult handles; Next opens
			// the calculations screen directly. For a new profile, GlobalBCS.intializeUserInter
			// runs before either screen opens.
			if (saveProfile) {
				if (GlobalBCS.UserNormal.getUserID() != -1) {
					Intent intent = new Intent(UserProfileActivity.this, ProfileListActivity.class);
					intent.putExtra("saveProfile", true);
					startActivityForResult(intent, Constants.REQUEST_SAVE_PROFILE);
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				} else {
					GlobalBCS.intializeUserInter();
					Intent intent = new Intent(UserProfileActivity.this, ProfileListActivity.class);
					intent.putExtra("saveProfile", true);
					startActivityForResult(intent, Constants.REQUEST_SAVE_PROFILE);
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				}

			} else {
				if (GlobalBCS.UserNormal.getUserID() != -1) {
					Intent intent = new Intent(UserProfileActivity.this, CalculationsActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				} else {
					GlobalBCS.intializeUserInter();
					Intent intent = new Intent(UserProfileActivity.this, CalculationsActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				}
			}
		}

	}
}
