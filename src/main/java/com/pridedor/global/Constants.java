/*
 * Holds fixed limits in both cholesterol units, plus static fields that the screens and Global
 * fill and read, so a value set on one screen is seen on the next.
 */
package com.pridedor.global;

/**
 * Fixed settings, the value lists of the pickers, and the form values shared between screens.
 * Global's create methods fill the lists; each str list is aligned entry for entry with its
 * number list.
 */
public class Constants {

	public static final int SPLASH_TIMEOUT = 2000;
	public static final int REQUEST_SAVE_PROFILE = 101;
	public static final String Female_File = "Q65_derivation_cvd_time_40_0.csv";

	// accepted ages, in whole years
	public static final int MIN_AGE = 30;
	public static final int MAX_AGE = 84;
	public static final double min_BMI = 20;
	// mmol/L and mg/dL, 1 mmol/L of cholesterol is 38.7 mg/dL
	public static final float CHOLESTEROL_FACTOR = 38.7f;
	// above this total cholesterol, familial hypercholesterolaemia is to be considered
	public static final float FH_TOTAL_MM = 7.5f;
	/**
	 * convertMlToMg(7.5) = round(290.25) = 290, the same limit in mg/dL.
	 */
	public static final int FH_TOTAL_MG = 290;
	// accepted non-HDL cholesterol (total - HDL)
	public static final double MIN_NONHDL_MM = 0.5;
	public static final double MAX_NONHDL_MM = 15.0;
	/**
	 * 0.5 × 38.7 = 19.35 and 15.0 × 38.7 = 580.5, cut to 19 and 580.
	 */
	public static final int MIN_NONHDL_MG = 19;
	public static final int MAX_NONHDL_MG = 580;

	public static double BMI;
	public static String NONHDL = "";
	// the birth year, set by the date picker
	public static int inputAge;
	/**
	 * Whole years from inputAge to the current year, set by Global.validatePatientAge.
	 */
	public static int userAge;

	// metres
	public static String[] strHeightValues;
	public static int defaultHeightValuePosition;
	// kg
	public static String[] strWeightValues;
	public static int defaultWeightValuePosition;
	// mmHg
	public static String[] strSystolic;
	public static int defaultSystolicValuePos;

	/**
	 * Global builds both total lists from the same mg/dL list, so index i names one value in both
	 * units.
	 */
	public static String[] strTotalValuesMm;
	public static float[] flTotalValuesMm;
	public static String[] strTotalValuesMg;
	public static int[] intTotalValuesMg;
	public static int defaultTotalValuePosMm;
	public static int defaultTotalValuePosMg;

	/**
	 * Global builds both HDL lists from the same tenths of mmol/L, so index i matches across
	 * units.
	 */
	public static String[] strHDLValuesMm;
	public static float[] flHDLValuesMm;
	public static String[] strHDLValuesMg;
	public static int[] intHDLValuesMg;
	public static int defaultHDLValuePosMm;
	public static int defaultHDLValuePosMg;
}
