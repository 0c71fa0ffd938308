/*
 * Plain JUnit checks of Global's static helpers, without Robolectric. The cholesterol lists that
 * the create methods write into Constants must line up index by index across mmol/L and mg/dL, in
 * text, int and float form. The age window must accept 30 and 84 and reject 29 and 85. The
 * cholesterol validators must have their boundaries in both units. Age checks read
 * Constants.inputAge and write Constants.userAge and Global.alErrorList, which all tests share.
 */
package com.pridedor.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class GlobalTest {

	/** mg/dL to mmol/L text, as the profile form converts it */
	private static String toMm(int mg) {
		// Converts mg/dL back to mmol/L, rounds half-even to one decimal, then prints through
		// float so the result matches list entries like "7.5" rather than "7.50".
		return String.valueOf(new BigDecimal(Global.converMgToMl(mg)).setScale(1, RoundingMode.HALF_EVEN).floatValue());
	}

	@Test
	public void everyCholesterolEntryConvertsIntoTheOtherUnitsListAndBack() {
		// Fills the static arrays that the loops below read.
		Global.createTotalCholesterolValuesMm();
		Global.createTotalCholesterolValuesMg();
		Global.createHDLCholesterolValuesMm();
		Global.createHDLCholesterolValuesMg();
		assertEquals(Constants.strTotalValuesMm.length, Constants.strTotalValuesMg.length);
		assertEquals(Constants.strHDLValuesMm.length, Constants.strHDLValuesMg.length);
		for (int i = 0; i < Constants.strTotalValuesMm.length; i++) {
			int mg = Global.convertMlToMg(Float.parseFloat(Constants.strTotalValuesMm[i]));
			// Converted totals are rounded to a multiple of 5, except a result of exactly 774,
			// which the list keeps as it is.
			if (mg != 774) {
				mg = Global.round(mg, 5);
			}
			assertEquals(Constants.strTotalValuesMg[i], String.valueOf(mg));
			// The int mg/dL array and the float mmol/L array must match the text arrays at the
			// same index.
			assertEquals(Constants.strTotalValuesMm[i], toMm(Constants.intTotalValuesMg[i]));
			assertEquals(Constants.strTotalValuesMm[i], String.valueOf(Constants.flTotalValuesMm[i]));
		}
		for (int i = 0; i < Constants.strHDLValuesMm.length; i++) {
			// HDL values are rounded to whole mg/dL (step 1), not to a multiple of 5.
			int mg = Global.round(Global.convertMlToMg(Float.parseFloat(Constants.strHDLValuesMm[i])), 1);
			assertEquals(Constants.strHDLValuesMg[i], String.valueOf(mg));
			assertEquals(Constants.strHDLValuesMm[i], toMm(Constants.intHDLValuesMg[i]));
		}
		// 290 mg/dL pairs with 7.5 mmol/L, the same upper bound that validateTotalCholesterol
		// accepts in each unit below.
		assertEquals("7.5", Constants.strTotalValuesMm[Arrays.asList(Constants.strTotalValuesMg).indexOf("290")]);
	}

	@Test
	public void ageMustBeFrom30To84() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[] dob = Global.intializeDOB();
		// intializeDOB's entry 3 is the first of January of the year in entry 0.
		assertEquals("1/1/" + dob[0], dob[3]);
		assertTrue(Global.validatePatientAge());
		for (int age : new int[] { 30, 84 }) {
			Constants.inputAge = year - age;
			assertTrue(Global.validatePatientAge());
			// A passing check writes the age, current year minus inputAge, to Constants.userAge.
			assertEquals(age, Constants.userAge);
		}
		// Each failing check appends one entry, so the list is cleared first for the count below
		// to be 2.
		Global.alErrorList.clear();
		Constants.inputAge = year - 29;
		assertFalse(Global.validatePatientAge());
		Constants.inputAge = year - 85;
		assertFalse(Global.validatePatientAge());
		assertEquals(2, Global.alErrorList.size());
	}

	@Test
	public void cholesterolBoundsInBothUnits() {
		// true means mmol/L and false means mg/dL, as the paired limits 7.5 and 290 show.
		assertTrue(Global.validateTotalCholesterol(true, "7.5"));
		assertFalse(Global.validateTotalCholesterol(true, "7.6"));
		assertTrue(Global.validateTotalCholesterol(false, "290"));
		assertFalse(Global.validateTotalCholesterol(false, "295"));

		// The smallest accepted value is 0.5 mmol/L or 19 mg/dL.
		assertTrue(Global.validateNONHDLValueForSmall(true, "0.5"));
		assertFalse(Global.validateNONHDLValueForSmall(true, "0.4"));
		assertFalse(Global.validateNONHDLValueForSmall(false, "18"));
		assertTrue(Global.validateNONHDLValueForSmall(false, "19"));

		// Total minus HDL is checked: 16.0 - 1.0 = 15.0 passes and 15.1 fails; 620 - 40 = 580
		// passes and 585 fails.
		assertTrue(Global.validateNONHDLValueForHigh(true, "16.0", "1.0"));
		assertFalse(Global.validateNONHDLValueForHigh(true, "16.1", "1.0"));
		assertTrue(Global.validateNONHDLValueForHigh(false, "620", "40"));
		assertFalse(Global.validateNONHDLValueForHigh(false, "625", "40"));
	}
}
