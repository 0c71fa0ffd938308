/*
 * Round-trips one fully filled QParametersVO through the profile table and the interventions table
 * of a DBConnect database. Comparing toString output checks every field at once. It then checks
 * that an update to one table leaves the other untouched, and that a delete followed by an insert
 * gets a new, larger id.
 */
package com.pridedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridedor.jqrlifetime.vo.QParametersVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBConnectTest {

	/**
	 * Fetches every row into copies of the given QParametersVO template and asserts there is
	 * exactly one. Each step therefore also proves that no duplicate row was added.
	 */
	private static QParametersVO only(DBConnect db, String table) {
		ArrayList<Object> rows = db.fetchAllRowsOne("Select * from " + table, new QParametersVO());
		assertEquals(1, rows.size());
		return (QParametersVO) rows.get(0);
	}

	@Test
	public void profilesRoundTripThroughBothTables() {
		DBConnect db = new DBConnect(RuntimeEnvironment.getApplication(), "BCSCardio.sqlite");
		QParametersVO p = new QParametersVO();
		p.setUserName("Fay");
		p.setAge(61);
		p.setB_gender(1);
		p.setEthrisk(7);
		p.setSmoke_cat(4);
		p.setBmi(27.5);
		p.setRati(4.25);
		p.setSbp(142);
		p.setTown(1.66);
		p.setB_AF(1);
		p.setB_renal(1);
		p.setFh_cvd(1);
		p.setNoOfFollowUpYears(23);
		p.setBirthDate("7/4/1965");
		p.setHeight("1.82");
		p.setWeight("91");
		p.setTown_selected(3);
		p.setCholeSterolUnit(1);
		p.setTotalCholesterol("230");
		p.setHdlCholesterol("43");
		p.setCreatedTime("Mar 01 2026 09:30");
		db.insertCardio("QParametersVO", p);

		QParametersVO stored = only(db, "QParametersVO");
		assertTrue(stored.getUserID() > 0);
		// Copies the generated id into p, so the toString comparison covers every other field.
		p.setUserID(stored.getUserID());
		assertEquals(p.toString(), stored.toString());
		// The unit set by setCholeSterolUnit(1) reads back through getC_unit.
		assertEquals(1, stored.getC_unit());

		stored.setSbp(128);
		// The interventions row keeps the same userID but gets a different sbp, 128 instead of
		// 142.
		db.insertCardioInterventions("QParametersVO_Int", stored);
		assertEquals(stored.toString(), only(db, "QParametersVO_Int").toString());

		p.setModifiedTime("Mar 02 2026 10:00");
		db.updateCardio("QParametersVO", p, "userID = ?", new String[] { String.valueOf(p.getUserID()) });
		assertEquals("Mar 02 2026 10:00", only(db, "QParametersVO").getModifiedTime());
		// The update of the profile table does not reach the interventions row, whose sbp stays
		// 128.
		assertEquals(128.0, only(db, "QParametersVO_Int").getSbp(), 0);

		// a deleted profile's id is not given again, so the intervention rows never clash
		db.delete("QParametersVO", "userID = ?", new String[] { String.valueOf(p.getUserID()) });
		db.insertCardio("QParametersVO", p);
		// The new id is larger than the deleted one.
		assertTrue(only(db, "QParametersVO").getUserID() > p.getUserID());
		db.close();
	}
}
