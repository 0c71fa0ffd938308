/*
 * Keeps user profiles in SQLite. Two tables share one column list: the first assigns each profile
 * its userID, and the second stores the intervention values under that same userID. Writes turn a
 * QParametersVO into ContentValues through toValues, and fetchAllRowsOne turns each query row back
 * into a clone of a template QParametersVO. Each call opens the database through the helper, which
 * creates both tables on first use.
 */
package com.pridedor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridedor.global.Log;
import com.pridedor.jqrlifetime.vo.QParametersVO;

import java.util.ArrayList;

/**
 * The stored profiles: QParametersVO holds the profiles as entered, QParametersVO_Int the
 * intervention values of each, under the same userID.
 */
public class DBConnect extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on an existing
	 * database.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Shared by both tables, so their columns match toValues and fetchAllRowsOne one for one; a
	 * column added here must be added to both methods. height, weight and the two cholesterol
	 * values are stored as text, as the strings the forms hold.
	 */
	private static final String COLUMNS = "userName TEXT, age INTEGER, b_gender INTEGER, ethrisk INTEGER, "
			+ "smoke_cat INTEGER, bmi REAL, rati REAL, sbp REAL, town REAL, b_AF INTEGER, b_ra INTEGER, "
			+ "b_renal INTEGER, b_treatedhyp INTEGER, b_type2 INTEGER, fh_cvd INTEGER, noOfFollowUpYears INTEGER, "
			+ "birthDate TEXT, height TEXT, weight TEXT, town_selected INTEGER, c_unit INTEGER, "
			+ "totalCholesterol TEXT, hdlCholesterol TEXT, createdTime TEXT, modifiedTime TEXT";

	public DBConnect(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT never reuses the userID of a deleted row.
		db.execSQL("CREATE TABLE QParametersVO (userID INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS + ")");
		// No AUTOINCREMENT here: the caller supplies the userID, which must equal the profile's id
		// in QParametersVO.
		db.execSQL("CREATE TABLE QParametersVO_Int (userID INTEGER PRIMARY KEY, " + COLUMNS + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** A new row; the table gives it its userID. */
	public long insertCardio(String table, QParametersVO vo) {
		// With no userID in the values, the table assigns one. Returns the new row id, or -1 if
		// the insert fails.
		return getWritableDatabase().insert(table, null, toValues(vo, false));
	}

	/** A new row under vo's own userID. */
	public long insertCardioInterventions(String table, QParametersVO vo) {
		// A userID already in the table breaks the primary key; insert then returns -1 rather than
		// throwing.
		return getWritableDatabase().insert(table, null, toValues(vo, true));
	}

	public int updateCardio(String table, QParametersVO vo, String whereClause, String[] whereArgs) {
		// userID is left out of the values, so the key of a matched row stays as it is. Returns
		// the number of rows changed; a null whereClause updates every row.
		return getWritableDatabase().update(table, toValues(vo, false), whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		// whereArgs fill the ? marks of whereClause in order. A null whereClause deletes every
		// row, and the count deleted is returned.
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * One copy of vo for each row of the query, filled with the row's values.
	 */
	public ArrayList<Object> fetchAllRowsOne(String sql, QParametersVO vo) {
		ArrayList<Object> rows = new ArrayList<Object>();
		// No selection arguments are passed, so sql must carry its values inline. It must also
		// select every column read below, or getColumnIndexOrThrow throws
		// IllegalArgumentException.
		Cursor c = getReadableDatabase().rawQuery(sql, null);
		try {
			while (c.moveToNext()) {
				// vo serves only as a template: each row is a clone of it, filled from the row's
				// columns.
				QParametersVO row = vo.clone();
				row.setUserID(c.getInt(c.getColumnIndexOrThrow("userID")));
				row.setUserName(c.getString(c.getColumnIndexOrThrow("userName")));
				row.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
				row.setB_gender(c.getInt(c.getColumnIndexOrThrow("b_gender")));
				row.setEthrisk(c.getInt(c.getColumnIndexOrThrow("ethrisk")));
				row.setSmoke_cat(c.getInt(c.getColumnIndexOrThrow("smoke_cat")));
				row.setBmi(c.getDouble(c.getColumnIndexOrThrow("bmi")));
				row.setRati(c.getDouble(c.getColumnIndexOrThrow("rati")));
				row.setSbp(c.getDouble(c.getColumnIndexOrThrow("sbp")));
				row.setTown(c.getDouble(c.getColumnIndexOrThrow("town")));
				row.setB_AF(c.getInt(c.getColumnIndexOrThrow("b_AF")));
				row.setB_ra(c.getInt(c.getColumnIndexOrThrow("b_ra")));
				row.setB_renal(c.getInt(c.getColumnIndexOrThrow("b_renal")));
				row.setB_treatedhyp(c.getInt(c.getColumnIndexOrThrow("b_treatedhyp")));
				row.setB_type2(c.getInt(c.getColumnIndexOrThrow("b_type2")));
				row.setFh_cvd(c.getInt(c.getColumnIndexOrThrow("fh_cvd")));
				row.setNoOfFollowUpYears(c.getInt(c.getColumnIndexOrThrow("noOfFollowUpYears")));
				row.setBirthDate(c.getString(c.getColumnIndexOrThrow("birthDate")));
				row.setHeight(c.getString(c.getColumnIndexOrThrow("height")));
				row.setWeight(c.getString(c.getColumnIndexOrThrow("weight")));
				row.setTown_selected(c.getInt(c.getColumnIndexOrThrow("town_selected")));
				// The c_unit column is read through setCholeSterolUnit and written through
				// getC_unit.
				row.setCholeSterolUnit(c.getInt(c.getColumnIndexOrThrow("c_unit")));
				row.setTotalCholesterol(c.getString(c.getColumnIndexOrThrow("totalCholesterol")));
				row.setHdlCholesterol(c.getString(c.getColumnIndexOrThrow("hdlCholesterol")));
				row.setCreatedTime(c.getString(c.getColumnIndexOrThrow("createdTime")));
				row.setModifiedTime(c.getString(c.getColumnIndexOrThrow("modifiedTime")));
				rows.add(row);
			}
		} finally {
			// Closing in finally frees the cursor even when a missing column throws mid-loop.
			c.close();
		}
		Log.v("Rows fetched: " + rows.size());
		// An empty result gives an empty list, never null.
		return rows;
	}

	/**
	 * withUserID is true only for the intervention table, whose key the caller supplies.
	 */
	private ContentValues toValues(QParametersVO vo, boolean withUserID) {
		ContentValues values = new ContentValues();
		if (withUserID) {
			values.put("userID", vo.getUserID());
		}
		values.put("userName", vo.getUserName());
		values.put("age", vo.getAge());
		values.put("b_gender", vo.getB_gender());
		values.put("ethrisk", vo.getEthrisk());
		values.put("smoke_cat", vo.getSmoke_cat());
		values.put("bmi", vo.getBmi());
		values.put("rati", vo.getRati());
		values.put("sbp", vo.getSbp());
		values.put("town", vo.getTown());
		values.put("b_AF", vo.getB_AF());
		values.put("b_ra", vo.getB_ra());
		values.put("b_renal", vo.getB_renal());
		values.put("b_treatedhyp", vo.getB_treatedhyp());
		values.put("b_type2", vo.getB_type2());
		values.put("fh_cvd", vo.getFh_cvd());
		values.put("noOfFollowUpYears", vo.getNoOfFollowUpYears());
		values.put("birthDate", vo.getBirthDate());
		values.put("height", vo.getHeight());
		values.put("weight", vo.getWeight());
		values.put("town_selected", vo.getTown_selected());
		values.put("c_unit", vo.getC_unit());
		values.put("totalCholesterol", vo.getTotalCholesterol());
		values.put("hdlCholesterol", vo.getHdlCholesterol());
		values.put("createdTime", vo.getCreatedTime());
		values.put("modifiedTime", vo.getModifiedTime());
		return values;
	}
}
