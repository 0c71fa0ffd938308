/*
 * Robolectric tests of the results screen, reached through AppFlow. They check the three pager
 * pages for both genders, and that intervention changes recompute the percentage while reset
 * restores the baseline. They also check that heart age moves with the risk factors, and that a
 * loaded profile's stored intervention is used and then updated in the database. Results are read
 * from the public fields of CalculationsActivity and from GlobalBCS.UserNormal and UserInter.
 */
package com.bc.jbs3heartrisktbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridedor.adapter.BCSPagerAdapter;
import com.pridedor.global.Constants;
import com.pridedor.global.Global;
import com.pridedor.global.GlobalBCS;
import com.pridedor.global.MyGraphView;
import com.pridedor.jqrlifetime.vo.QParametersVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculationsActivityTest {

	private static String text(android.view.View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every calculation closes its own progress dialog. */
	private static void assertNoProgressShown() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only a ProgressDialog that is still showing fails; picker dialogs and dismissed
			// progress dialogs are ignored.
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		}
	}

	@Test
	public void nextShowsHeartAgeRiskHealthyYearsAndChartForWomanAndMan() {
		double[] risk = new double[2];
		int[] genders = { R.id.radioFemale, R.id.radioMale };
		// One pass per gender: index 0 selects radioFemale and 1 radioMale, and the next assertion
		// ties each index to b_gender.
		for (int g = 0; g < 2; g++) {
			UserProfileActivity form = AppFlow.newProfile();
			((RadioButton) form.findViewById(genders[g])).setChecked(true);
			CalculationsActivity calc = AppFlow.results(form);
			assertEquals(g, GlobalBCS.UserNormal.getB_gender());
			// Moving to the chart page makes the pager create that page's fragment before its view
			// is read.
			calc.viewPager.setCurrentItem(2);
			AppFlow.idle();

			BCSPagerAdapter pages = (BCSPagerAdapter) calc.pagerAdapter;
			// Heart age is shown as myAge truncated by the int cast; for example 54.8 shows "54".
			assertEquals(String.valueOf((int) calc.myAge), text(pages.getRegisteredFragment(0).getView(), R.id.tvHeartAgeNumber));
			assertTrue(calc.myAge > 30 && calc.myAge < 93);
			android.view.View thermo = pages.getRegisteredFragment(1).getView();
			assertTrue(text(thermo, R.id.tvHeartLabel1).contains(calc.percentage + "%"));
			// The red bar takes the rounded percentage; for example 12.4 gives 12 and 12.5 gives
			// 13.
			assertEquals(Math.round(calc.percentage), ((ProgressBar) thermo.findViewById(R.id.pbRed)).getProgress());
			assertTrue(calc.healthYear > GlobalBCS.UserNormal.age && calc.healthYear < 100);
			ViewGroup chart = (ViewGroup) pages.getRegisteredFragment(2).getView().findViewById(R.id.chart_container);
			MyGraphView graph = (MyGraphView) chart.getChildAt(0);
			// a cleared chart leaves out its mark for one draw only
			Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
			graph.clear();
			graph.draw(canvas);
			// Nulling the point between the two draws makes the following assertNotNull depend on
			// the second draw alone.
			graph.screenPoint = null;
			graph.draw(canvas);
			assertNotNull(graph.screenPoint);
			risk[g] = calc.percentage;
		}
		// the men's table and terms, not the women's
		assertNotEquals(risk[0], risk[1], 0.001);
	}

	@Test
	public void interventionsRecomputeAndResetRestores() {
		UserProfileActivity form = AppFlow.newProfile();
		((Spinner) form.findViewById(R.id.spnSmoke)).setSelection(4);
		AppFlow.pick(form, R.id.etSystolicBloodPicker, Constants.strSystolic, "160");
		CalculationsActivity calc = AppFlow.results(form);
		double baseline = calc.percentage;
		// changeValue is 0 until an intervention differs from the baseline.
		assertEquals(0.0, calc.changeValue, 0);
		assertNoProgressShown();

		((Spinner) calc.findViewById(R.id.spnSmokeIntervention)).setSelection(1);
		AppFlow.idle();
		// Only the intervention copy changes; UserNormal keeps the smoking level the form was
		// submitted with.
		assertEquals(1, GlobalBCS.UserInter.getSmoke_cat());
		double stopped = calc.percentage;
		// Each step is compared with the one before it (baseline, then stopped smoking, then lower
		// blood pressure), so the order of these changes matters.
		assertTrue(stopped < baseline);
		assertTrue(calc.changeValue > 0);

		AppFlow.pick(calc, R.id.etInterSystolicBlood, Constants.strSystolic, "120");
		assertEquals(120.0, GlobalBCS.UserInter.getSbp(), 0);
		assertTrue(calc.percentage < stopped);
		AppFlow.pick(calc, R.id.etInterTotalChole, Constants.strTotalValuesMm, "4.0");
		assertEquals("4.0", GlobalBCS.UserInter.getTotalCholesterol());
		// Non-HDL is total minus HDL, as 230 - 43 = 187 in the profile tests, so 2.7 here means
		// the HDL value stayed at 1.3 mmol/L.
		assertTrue(text(calc.getWindow().getDecorView(), R.id.tvValueInterNonHDL).contains("2.7"));

		calc.findViewById(R.id.btnReset).performClick();
		AppFlow.idle();
		// Reset copies the submitted profile back into UserInter, so smoking returns to 4 and the
		// blood pressure field to "160".
		assertEquals(4, GlobalBCS.UserInter.getSmoke_cat());
		assertEquals("160", text(calc.getWindow().getDecorView(), R.id.etInterSystolicBlood));
		// A delta of 0 requires the reset result to match the baseline exactly, not merely
		// closely.
		assertEquals(baseline, calc.percentage, 0);
		assertNoProgressShown();
	}

	@Test
	public void heartAgeIsAboveTheAgeForRiskAndBelowForLowRisk() {
		UserProfileActivity form = AppFlow.newProfile();
		((Spinner) form.findViewById(R.id.spnSmoke)).setSelection(4);
		// performClick toggles the box, so this relies on diabetes starting unchecked on a new
		// form.
		form.findViewById(R.id.chkDiabetes).performClick();
		CalculationsActivity calc = AppFlow.results(form);
		assertTrue(calc.myAge > GlobalBCS.UserNormal.age);

		form = AppFlow.newProfile();
		// Low blood pressure, low total cholesterol and high HDL together must pull heart age
		// below the real age.
		AppFlow.pick(form, R.id.etSystolicBloodPicker, Constants.strSystolic, "100");
		AppFlow.pick(form, R.id.etTotalCholesterolPicker, Constants.strTotalValuesMm, "3.0");
		AppFlow.pick(form, R.id.etHDLCholesterolPicker, Constants.strHDLValuesMm, "2.0");
		calc = AppFlow.results(form);
		assertTrue(calc.myAge < GlobalBCS.UserNormal.age);
	}

	@Test
	public void storedProfileKeepsItsInterventionsInTheDatabase() {
		// Launching first opens Global.dbObject, which the inserts below need.
		AppFlow.launch();
		QParametersVO p = new QParametersVO();
		p.setUserName("Eve");
		p.setBirthDate("1/1/1970");
		p.setHeight("1.60");
		p.setWeight("60");
		p.setTotalCholesterol("5.0");
		p.setHdlCholesterol("1.3");
		p.setSbp(130);
		p.setSmoke_cat(3);
		Global.dbObject.insertCardio("QParametersVO", p);
		// The intervention is cloned from the row read back, so it carries the userID the database
		// assigned; a new object would keep -1.
		QParametersVO inter = ((QParametersVO) rows().get(0)).clone();
		inter.setSmoke_cat(1);
		Global.dbObject.insertCardioInterventions("QParametersVO_Int", inter);
		// A second launch builds a fresh home screen whose profile list reads the rows just
		// inserted.
		HomescreenActivity home = AppFlow.launch();
		home.findViewById(R.id.btnLoadProfile).performClick();
		ProfileListActivity list = AppFlow.next(home, ProfileListActivity.class);
		// Called directly with null views; only the position 0 is used to pick the first stored
		// profile.
		list.onItemClick(null, null, 0, 0);
		CalculationsActivity calc = AppFlow.results(AppFlow.next(list, UserProfileActivity.class));
		// the stored intervention, not the profile's own smoking
		assertEquals(1, ((Spinner) calc.findViewById(R.id.spnSmokeIntervention)).getSelectedItemPosition());

		// Picking an intervention value writes UserInter to QParametersVO_Int at once, with no
		// save step.
		AppFlow.pick(calc, R.id.etInterSystolicBlood, Constants.strSystolic, "110");
		QParametersVO stored = (QParametersVO) Global.dbObject.fetchAllRowsOne("Select * from QParametersVO_Int",
				new QParametersVO()).get(0);
		assertEquals(110.0, stored.getSbp(), 0);
		assertEquals(1, stored.getSmoke_cat());
		// The profile row keeps its own blood pressure of 130; only the intervention table
		// changed.
		assertEquals(130.0, ((QParametersVO) rows().get(0)).getSbp(), 0);
	}

	private static java.util.ArrayList<Object> rows() {
		return Global.dbObject.fetchAllRowsOne("Select * from QParametersVO", new QParametersVO());
	}
}
