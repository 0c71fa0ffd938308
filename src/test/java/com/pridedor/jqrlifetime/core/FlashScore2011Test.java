/*
 * Runs FlashScore2011 on each gender's baseline CSV table for profiles built by profile, then
 * reads the figures from score.result. The first test checks that the callback fires, the risk
 * ranges, the row count, and that a profile with lower sbp and smoking category lowers only the
 * intervention table. The second traces one table year by year: the three outcomes sum to 1, risk
 * builds up from the yearly hazards, and the headline risks equal rows of the table. Each profile
 * call also resets the static GlobalBCS.UserNormal and Global.context that the engine reads.
 */
package com.pridedor.jqrlifetime.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridedor.global.Global;
import com.pridedor.global.GlobalBCS;
import com.pridedor.jqrlifetime.vo.LifetimeRiskRow;
import com.pridedor.jqrlifetime.vo.QParametersVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlashScore2011Test {

	/**
	 * Follow-up runs to age 84, so age 50 gives 34 years. Every call overwrites the two globals,
	 * so the last profile built is the one the table rows follow.
	 */
	private static QParametersVO profile(int gender, int age, double sbp) {
		QParametersVO p = new QParametersVO();
		p.setB_gender(gender);
		p.setAge(age);
		p.setNoOfFollowUpYears(84 - age);
		p.setBmi(26);
		p.setRati(4);
		p.setSbp(sbp);
		p.setTown(-0.81);
		p.setSmoke_cat(3);
		// TimeTable picks the table's rows by the profile on the form
		GlobalBCS.UserNormal = p;
		Global.context = RuntimeEnvironment.getApplication();
		return p;
	}

	private static String path(int gender) {
		// Gender 0 or 1 chooses the table file.
		return "Q65_derivation_cvd_time_40_" + gender + ".csv";
	}

	@Test
	public void scoresWomanAndManFromTheirBaselineTables() {
		for (int gender = 0; gender < 2; gender++) {
			// A one-element array lets the anonymous callback record the call, since a captured
			// local cannot be reassigned.
			final boolean[] called = { false };
			FlashScore2011 score = new FlashScore2011();
			score.calculateScore(path(gender), profile(gender, 50, 150), new ICallBack() {
				@Override
				public void call() {
					called[0] = true;
				}
			});
			assertTrue(called[0]);
			// Both risks are percentages.
			assertTrue(score.result.nYearRisk > 0 && score.result.nYearRisk < 100);
			assertTrue(score.result.lifetimeRisk >= score.result.nYearRisk && score.result.lifetimeRisk < 100);
			// one row a year from 50 to the tables' end at 100
			assertEquals(50, score.result.annualRiskTable.rows.size());

			// Built through profile, so UserNormal is the baseline before it is cloned and
			// changed.
			QParametersVO before = profile(gender, 50, 150);
			QParametersVO after = before.clone();
			after.setSbp(120);
			after.setSmoke_cat(1);
			FlashScore2011 same = new FlashScore2011();
			same.djsCalculateScoreWithInterventions(path(gender), before, before.clone(), 4, 4, new ICallBack() {
			});
			FlashScore2011 changed = new FlashScore2011();
			changed.djsCalculateScoreWithInterventions(path(gender), before, after, 4, 3, new ICallBack() {
			});
			// With an unchanged profile, the intervention table equals the baseline at year 10.
			assertEquals(same.result.annualRiskTable.getRiskNoDeathAt(10), same.result.annualRiskTable_int.getRiskNoDeathAt(10), 0);
			assertTrue(changed.result.annualRiskTable_int.getRiskNoDeathAt(10) < changed.result.annualRiskTable.getRiskNoDeathAt(10));
			// The n-year risk comes from the baseline profile alone, so interventions leave it
			// unchanged.
			assertEquals(score.result.nYearRisk, changed.result.nYearRisk, 1e-9);
		}
	}

	@Test
	public void yearlyRowsAddUpAndRiseWithAge() {
		FlashScore2011 score = new FlashScore2011();
		score.calculateScore(path(0), profile(0, 70, 130), new ICallBack() {
		});
		LifetimeRiskTable table = score.result.annualRiskTable;
		// Thirty rows, one a year from 70 to 100.
		assertEquals(30, table.rows.size());
		double survivalWithoutDeath = 1;
		for (int i = 0; i < table.rows.size(); i++) {
			LifetimeRiskRow row = table.rows.get(i);
			// alive and free of cvd, or had cvd first, or died first
			assertEquals(1, row.S_1 + row.cif_cvd + row.cif_death, 1e-9);
			// Survival without death is the running product of (1 - hazard). Its complement is the
			// risk at that year.
			survivalWithoutDeath *= 1 - table.getNoDeathHazardAt(i);
			assertEquals(1 - survivalWithoutDeath, table.getRiskNoDeathAt(i), 1e-9);
			assertTrue(table.getRiskNoDeathAt(i) >= row.cif_cvd);
			if (i > 0) {
				assertTrue(table.getNoDeathHazardAt(i) > table.getNoDeathHazardAt(i - 1));
				assertTrue(row.S_1 < table.rows.get(i - 1).S_1);
			}
		}
		// Follow-up is 84 - 70 = 14 years, so row index 13 is the last counted year.
		assertEquals(100 * table.rows.get(13).cif_cvd, score.result.nYearRisk, 1e-9);
		// to the table's end, a part of a year past the last row
		assertTrue(score.result.lifetimeRisk >= 100 * table.rows.get(29).cif_cvd);
		// The part-year beyond the last row adds less than 0.01 percentage points.
		assertEquals(100 * table.rows.get(29).cif_cvd, score.result.lifetimeRisk, 0.01);

		// a second score on the same engine takes the table already loaded, and still answers
		final boolean[] again = { false };
		score.calculateScore(path(0), profile(0, 70, 130), new ICallBack() {
			@Override
			public void call() {
				again[0] = true;
			}
		});
		assertTrue(again[0]);
	}
}
