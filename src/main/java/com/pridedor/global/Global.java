/*
 * Builds the picker value lists into Constants, loads them into NumberPickers, converts
 * cholesterol between units and checks the profile form. The create methods must run before the
 * pickers are set up, since the pickers read the lists Constants holds. A failing check adds a
 * message to alErrorList or returns false.
 */
package com.pridedor.global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import com.pridedor.database.DBConnect;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shared state of the screens, the value lists of the pickers, unit conversions and the checks of
 * the profile form.
 */
public class Global {

	public static Context context;
	public static DBConnect dbObject;
	public static SharedPreferences preferences;
	/**
	 * validatePatientAge appends its message here when the age is out of range.
	 */
	public static ArrayList<String> alErrorList = new ArrayList<String>();
	// true while cholesterol is shown in mmol/L, false for mg/dL
	public static boolean UnitMmSelected = true;

	public static void createPreferences(Activity activity) {
		preferences = activity.getSharedPreferences("BCSCardio", Context.MODE_PRIVATE);
	}

	/** 1.20 m to 2.20 m in steps of 1 cm */
	public static void createHeightValues() {
		Constants.strHeightValues = new String[101];
		for (int i = 0; i < Constants.strHeightValues.length; i++) {
			// Locale.US keeps the decimal point on any device locale, so the lookup of "1.70"
			// below finds index 50.
			Constants.strHeightValues[i] = String.format(Locale.US, "%.2f", (120 + i) / 100.0);
		}
		Constants.defaultHeightValuePosition = Arrays.asList(Constants.strHeightValues).indexOf("1.70");
	}

	/** 30 kg to 200 kg */
	public static void createWeightValues() {
		Constants.strWeightValues = new String[171];
		for (int i = 0; i < Constants.strWeightValues.length; i++) {
			Constants.strWeightValues[i] = String.valueOf(30 + i);
		}
		// Finds index 40.
		Constants.defaultWeightValuePosition = Arrays.asList(Constants.strWeightValues).indexOf("70");
	}

	/** 70 mmHg to 210 mmHg */
	public static void createSystolicValues() {
		Constants.strSystolic = new String[141];
		for (int i = 0; i < Constants.strSystolic.length; i++) {
			Constants.strSystolic[i] = String.valueOf(70 + i);
		}
		// Finds index 50.
		Constants.defaultSystolicValuePos = Arrays.asList(Constants.strSystolic).indexOf("120");
	}

	/**
	 * Total cholesterol in mg/dL: 80 to 770 in steps of 5, then 774 (20.0 mmol/L).
	 */
	private static int[] totalValuesMg() {
		// Fills 139 slots: 80 + 5 × 138 = 770, and the last slot holds 774.
		int[] values = new int[140];
		for (int i = 0; i < values.length - 1; i++) {
			values[i] = 80 + 5 * i;
		}
		values[values.length - 1] = 774;
		return values;
	}

	/**
	 * The mmol/L entry of each mg/dL entry, so that the two lists convert into each other entry
	 * for entry.
	 */
	public static void createTotalCholesterolValuesMm() {
		int[] mg = totalValuesMg();
		Constants.flTotalValuesMm = new float[mg.length];
		Constants.strTotalValuesMm = new String[mg.length];
		for (int i = 0; i < mg.length; i++) {
			// Rounds the float quotient half-even to one decimal: 80 gives 2.067 → 2.1, and 195
			// gives 5.039 → 5.0. Each mg/dL step of 5 is about 0.129 mmol/L, more than the 0.1
			// rounding step, so no two entries collide.
			Constants.flTotalValuesMm[i] = new BigDecimal(converMgToMl(mg[i])).setScale(1, RoundingMode.HALF_EVEN)
					.floatValue();
			Constants.strTotalValuesMm[i] = String.valueOf(Constants.flTotalValuesMm[i]);
		}
		// Finds index 23, the same index as "195" in the mg/dL list, so the two defaults agree.
		Constants.defaultTotalValuePosMm = Arrays.asList(Constants.strTotalValuesMm).indexOf("5.0");
	}

	public static void createTotalCholesterolValuesMg() {
		Constants.intTotalValuesMg = totalValuesMg();
		Constants.strTotalValuesMg = new String[Constants.intTotalValuesMg.length];
		for (int i = 0; i < Constants.intTotalValuesMg.length; i++) {
			Constants.strTotalValuesMg[i] = String.valueOf(Constants.intTotalValuesMg[i]);
		}
		Constants.defaultTotalValuePosMg = Arrays.asList(Constants.strTotalValuesMg).indexOf("195");
	}

	/** HDL cholesterol: 0.5 mmol/L to 5.0 mmol/L in steps of 0.1 */
	public static void createHDLCholesterolValuesMm() {
		Constants.flHDLValuesMm = new float[46];
		Constants.strHDLValuesMm = new String[46];
		for (int i = 0; i < Constants.flHDLValuesMm.length; i++) {
			// Dividing whole tenths keeps float noise out of the labels: index 8 is 13/10f,
			// printed "1.3".
			Constants.flHDLValuesMm[i] = (5 + i) / 10f;
			Constants.strHDLValuesMm[i] = String.valueOf(Constants.flHDLValuesMm[i]);
		}
		Constants.defaultHDLValuePosMm = Arrays.asList(Constants.strHDLValuesMm).indexOf("1.3");
	}

	/** The mg/dL entry of each mmol/L entry. */
	public static void createHDLCholesterolValuesMg() {
		Constants.intHDLValuesMg = new int[46];
		Constants.strHDLValuesMg = new String[46];
		for (int i = 0; i < Constants.intHDLValuesMg.length; i++) {
			// 1.3 × 38.7 = 50.31 rounds to 50, so the default at index 8 matches the mmol/L one.
			Constants.intHDLValuesMg[i] = convertMlToMg((5 + i) / 10f);
			Constants.strHDLValuesMg[i] = String.valueOf(Constants.intHDLValuesMg[i]);
		}
		Constants.defaultHDLValuePosMg = Arrays.asList(Constants.strHDLValuesMg).indexOf("50");
	}

	private static void intializePicker(NumberPicker picker, String[] values, int pos) {
		// A displayed-values array shorter than the old range is refused, so the old one goes
		// first.
		picker.setDisplayedValues(null);
		// The range is index-based, 0 to values.length − 1, and the picker shows the string at
		// each index.
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		// pos is an index into values, not a measured value.
		picker.setValue(pos);
	}

	public static void intializeHeightPicker(Context ctx, NumberPicker picker, int pos) {
		intializePicker(picker, Constants.strHeightValues, pos);
	}

	public static void intializeWeightPicker(Context ctx, NumberPicker picker, int pos) {
		intializePicker(picker, Constants.strWeightValues, pos);
	}

	public static void intializeSystolicPicker(Context ctx, NumberPicker picker, int pos) {
		intializePicker(picker, Constants.strSystolic, pos);
	}

	public static void intializeTotalPicker(Context ctx, NumberPicker picker, boolean mmol, int pos) {
		intializePicker(picker, mmol ? Constants.strTotalValuesMm : Constants.strTotalValuesMg, pos);
	}

	public static void intializeHDLPicker(Context ctx, NumberPicker picker, boolean mmol, int pos) {
		intializePicker(picker, mmol ? Constants.strHDLValuesMm : Constants.strHDLValuesMg, pos);
	}

	public static void intializeSystolicPickerInter(Context ctx, NumberPicker picker, int pos) {
		intializeSystolicPicker(ctx, picker, pos);
	}

	/**
	 * Same as intializeTotalPicker, with pos and mmol in the other order.
	 */
	public static void intializeTotalPickerInter(Context ctx, NumberPicker picker, int pos, boolean mmol) {
		intializeTotalPicker(ctx, picker, mmol, pos);
	}

	public static void intializeHDLPickerInter(Context ctx, NumberPicker picker, int pos, boolean mmol) {
		intializeHDLPicker(ctx, picker, mmol, pos);
	}

	/** mg/dL to mmol/L */
	public static float converMgToMl(int mg) {
		// Float division: 195 gives about 5.039.
		return mg / Constants.CHOLESTEROL_FACTOR;
	}

	/** mmol/L to mg/dL, to the nearest whole number */
	public static int convertMlToMg(float mmol) {
		// Math.round of a float rounds half up: 7.5 gives 290.25, which becomes 290.
		return Math.round(mmol * Constants.CHOLESTEROL_FACTOR);
	}

	/** value to the nearest multiple of step */
	public static int round(int value, int step) {
		// 123 with step 5 gives 24.6 → 25, so 125; 5 with step 10 gives 0.5, which rounds up to 1,
		// so 10.
		return Math.round((float) value / step) * step;
	}

	public static double roundTwoDecimals(double value) {
		// new BigDecimal(double) takes the exact binary value, so 1.005, stored just below that,
		// rounds to 1.0 rather than 1.01.
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * A default birth date 50 years back, inside the accepted ages: {year, month (0-based), day,
	 * "M/d/yyyy"}. The birth year also goes into Constants.inputAge.
	 */
	public static String[] intializeDOB() {
		// 50 years back lies inside 30 to 84, so this default passes validatePatientAge.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 50;
		Constants.inputAge = year;
		// Month "0" is January in Calendar's 0-based months, while the text form uses a 1-based
		// month.
		return new String[] { String.valueOf(year), "0", "1", "1/1/" + year };
	}

	/**
	 * The age in whole years of Constants.inputAge, the birth year, must be from 30 to 84.
	 */
	public static boolean validatePatientAge() {
		// Counts years only and ignores the birthday within the year: a birth year 30 years back
		// passes, and one 29 years back adds the message.
		Constants.userAge = Calendar.getInstance().get(Calendar.YEAR) - Constants.inputAge;
		if (Constants.userAge < Constants.MIN_AGE || Constants.userAge > Constants.MAX_AGE) {
			alErrorList.add("Age must be from " + Constants.MIN_AGE + " to " + Constants.MAX_AGE + " years");
			return false;
		}
		return true;
	}

	/**
	 * false above the familial hypercholesterolaemia threshold.
	 */
	public static boolean validateTotalCholesterol(boolean mmol, String total) {
		if (mmol) {
			// The limit is inclusive: 7.5 passes and 7.6 fails. A string that doesn't parse throws
			// NumberFormatException, and in mg/dL a decimal string such as "290.5" throws too.
			return Float.parseFloat(total) <= Constants.FH_TOTAL_MM;
		}
		return Integer.parseInt(total) <= Constants.FH_TOTAL_MG;
	}

	public static boolean validateNONHDLValueForSmall(boolean mmol, String nonHdl) {
		double value = Double.parseDouble(nonHdl);
		// nonHdl is total − HDL, worked out by the caller; the limit is inclusive.
		return value >= (mmol ? Constants.MIN_NONHDL_MM : Constants.MIN_NONHDL_MG);
	}

	public static boolean validateNONHDLValueForHigh(boolean mmol, String total, String hdl) {
		// In mg/dL, 600 − 15 = 585 is over 580 and fails. Both strings must be in the unit that
		// mmol names.
		double value = Double.parseDouble(total) - Double.parseDouble(hdl);
		return value <= (mmol ? Constants.MAX_NONHDL_MM : Constants.MAX_NONHDL_MG);
	}
}
