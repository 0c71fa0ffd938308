/*
 * Builds a list of rows, one per BINSIZE-wide bin of t, from the CSV arrays DataLoader stores on
 * GlobalBCS, and caches each path's list so a repeat load skips the rebuild. quickLoad has
 * DataLoader fill the arrays, folds every CSV line into its bin, then passes this table to
 * callback.call(TimeTable). getBaseHazardAt scales a row's q values by the exponentials stored by
 * intialize, which must run first or both stay 0 and every hazard is 0.
 */
package com.pridedor.jqrlifetime.core;

import android.os.SystemClock;

import com.pridedor.global.GlobalBCS;
import com.pridedor.global.Log;
import com.pridedor.jqrlifetime.vo.BaseHazard;
import com.pridedor.jqrlifetime.vo.TimeTableRow;

import java.util.ArrayList;

public class TimeTable {
    /**
     * Width of a t bin, 0.02 from the constructor; tIndex and indexT convert between t and list
     * index with it.
     */
    public double BINSIZE;
    public boolean SLOW;
    public double exp_a_cvd;
    public double exp_a_death;
    public LifetimeRisk lifetimeRiskDelegate;
    /**
     * Parallel lists: cachedRows at index i holds the rows built for the path at index i of paths.
     */
    public ArrayList<String> paths;
    public ArrayList<ArrayList<TimeTableRow>> cachedRows;
    /**
     * After quickLoad this is the same object as one entry of cachedRows, so building rows fills
     * the cache.
     */
    public ArrayList<TimeTableRow> rows;

    public TimeTable(LifetimeRisk del) {
        this.lifetimeRiskDelegate = del;
        this.BINSIZE = 0.02;
        this.SLOW = false;
        this.paths = new ArrayList<String>();
        this.rows = new ArrayList<TimeTableRow>();
        this.cachedRows = new ArrayList<ArrayList<TimeTableRow>>();
    }

    /**
     * Call A Particular Correct Load Function According To Configuration
     */
    public void load(final String path, final ICallBack callback) {
        Log.v("TIMETABLE > load start");
        if (this.SLOW) {
            Log.v("TIMETABLE > load > if");
            this.slowLoad(path);
        } else {

            Log.v("TIMETABLE > load > else");
            this.quickLoad(path, callback);

        }
        Log.v("TIMETABLE > load end");
    }

    /**
     * Call When SLOW BOOLEAN is set true
     */
    public void slowLoad(String path) {


    }

    /**
     * Quick Load: uses the cached rows for a known path, otherwise builds the rows from the CSV data
     */
    public void quickLoad(String p, final ICallBack callback) {

        Log.v("QUICK load start ");

        int pathIndex = -1;
        if (this.paths.size() > 0) {
            pathIndex = this.paths.indexOf(p);
        }

        // A known path reuses its cached rows and calls back at once without reading the CSV.
        if (pathIndex >= 0) {
            this.rows = this.cachedRows.get(pathIndex);
            callback.call(this);

        } else {

            this.paths.add(p);
            pathIndex = this.paths.size() - 1;


            this.cachedRows.add(pathIndex, new ArrayList<TimeTableRow>());
            this.rows = this.cachedRows.get(pathIndex);
            DataLoader dataLoader = new DataLoader();
            Log.v("BEFORE dataLoader.load...");
            dataLoader.load(p, new ICallBack() {


                @Override
                public void call() {
                    long startnow = SystemClock.uptimeMillis();
                    Log.v("DATALOADER load > call start");
                    Log.v("CALL for dataLoader.load...");
                    int startRow = 0;
                    double death;
                    double cvd;
                    TimeTableRow timetableRow;
                    int tBin;
                    Double t = 0.0;
                    // Gender comes from GlobalBCS.UserNormal, not from p, so it must match the
                    // array DataLoader filled for p; any value other than 0 or 1 builds no rows
                    // but still calls back.
                    switch (GlobalBCS.UserNormal.getB_gender()) {
                        case 0:// Female
                            if (GlobalBCS.myCSVRowsFemale != null) {
                                Log.v("CSV Female ArrayList Size:" + GlobalBCS.myCSVRowsFemale.length);
                                for (int row1 = 0; row1 < GlobalBCS.myCSVRowsFemale.length; row1++) {
                                    // Column 1 holds t, column 2 the death value and column 3 the
                                    // cvd value.
                                    t = GlobalBCS.myCSVRowsFemale[row1][1];
                                    tBin = tIndex(t);

                                    // Fills skipped bins with empty rows so list index equals bin
                                    // number; from startRow 0 to tBin 3 this adds bins 0 to 2 with
                                    // t 0.02, 0.04 and 0.06, the upper edge of each bin.
                                    for (int row2 = startRow; row2 < tBin; row2++) {
                                        TimeTable.this.rows.add(new TimeTableRow(indexT(row2) + TimeTable.this.BINSIZE, 0.0, 0.0));
                                    }

                                    // One past this bin, so a later line in the same bin adds no
                                    // gap rows; index matches bin only while lines arrive in
                                    // non-decreasing t.
                                    startRow = tBin;
                                    startRow++;

                                    death = GlobalBCS.myCSVRowsFemale[row1][2];
                                    cvd = GlobalBCS.myCSVRowsFemale[row1][3];
                                    timetableRow = null;

                                    // An existing bin is reused, e.g. t = 0.061 and then 0.079
                                    // both floor to bin 3 and share one row.
                                    if (tBin < TimeTable.this.rows.size()) {
                                        timetableRow = TimeTable.this.rows.get(tBin);
                                    }
                                    // With lines in order the gap loop leaves the list exactly
                                    // tBin long, so the new row goes at its end.
                                    if (timetableRow == null) {
                                        timetableRow = new TimeTableRow(indexT(tBin) + TimeTable.this.BINSIZE, 0.0, 0.0);
                                        TimeTable.this.rows.add(tBin, timetableRow);
                                    }
                                    // Each line multiplies its (1 - value) into the row's product
                                    // and q becomes one minus that product, so lines sharing a bin
                                    // combine: cvd 0.01 then 0.02 contribute 0.99 × 0.98 = 0.9702.
                                    timetableRow.prod_cvd *= (1 - cvd);
                                    timetableRow.prod_dth *= (1 - death);
                                    timetableRow.q_cvd = 1 - timetableRow.prod_cvd;
                                    timetableRow.q_dth = 1 - timetableRow.prod_dth;
                                }

                            } else {
                                Log.e("GlobalBCS.myCSVRowsFemale: Empty");
                            }
                            break;

                        case 1:// Male
                            if (GlobalBCS.myCSVRowsMale != null) {
                                Log.v("CSV Male ArrayList Size:" + GlobalBCS.myCSVRowsMale.length);
                                for (int row1 = 0; row1 < GlobalBCS.myCSVRowsMale.length; row1++) {
                                    t = GlobalBCS.myCSVRowsMale[row1][1];
                                    tBin = tIndex(t);
                                    // Same folding as the female branch, over the male array.
                                    for (int row2 = startRow; row2 < tBin; row2++) {
                                        TimeTable.this.rows.add(new TimeTableRow(indexT(row2) + TimeTable.this.BINSIZE, 0.0, 0.0));
                                    }
                                    startRow = tBin;
                                    startRow++;
                                    death = GlobalBCS.myCSVRowsMale[row1][2];
                                    cvd = GlobalBCS.myCSVRowsMale[row1][3];
                                    timetableRow = null;

                                    if (tBin < TimeTable.this.rows.size())
                                        timetableRow = TimeTable.this.rows.get(tBin);
                                    if (timetableRow == null) {
                                        timetableRow = new TimeTableRow(indexT(tBin) + TimeTable.this.BINSIZE, 0.0, 0.0);
                                        TimeTable.this.rows.add(tBin, timetableRow);
                                    }

                                    timetableRow.prod_cvd *= (1 - cvd);
                                    timetableRow.prod_dth *= (1 - death);
                                    timetableRow.q_cvd = 1 - timetableRow.prod_cvd;
                                    timetableRow.q_dth = 1 - timetableRow.prod_dth;
                                }

                            } else {
                                Log.e("GlobalBCS.myCSVRowsMale: Empty");
                            }
                            break;
                    }

                    long endnow = SystemClock.uptimeMillis();
                    Log.v("(Timetable - dataLoader.load) Execution time: " + (endnow - startnow) + " ms");
                    Log.v("TIMETABLE > load >callback.call(); BEFORE start");
                    // Runs once the build finishes, on the thread that called quickLoad, since
                    // DataLoader.load is synchronous.
                    callback.call(TimeTable.this);
                    Log.v("TIMETABLE > load >callback.call(); AFTER end");
                    Log.v("DATALOADER load > call end");
                }
            });

            Log.v("QUICK load end ");
        }
    }

    public void intialize(double a_cv, double a_death) {
        this.exp_a_cvd = Math.exp(a_cv);
        this.exp_a_death = Math.exp(a_death);
    }

    public BaseHazard getBaseHazardAt(int index) {
        TimeTableRow timetable = this.rows.get(index);
        // E.g. q_cvd 0.001 with a_cvd 0.5 gives 0.001 × e^0.5 ≈ 0.00165.
        return new BaseHazard(timetable.q_cvd * this.exp_a_cvd,
                timetable.q_dth * this.exp_a_death);
    }

    public int length() {
        return this.rows.size();
    }

    /**
     * Returns the index of the first row whose t truncated to int is at least t1, or 0 when none
     * is, which looks the same as a match at index 0.
     */
    public int find_biggest_t_below(int t1) {

        int lifeTimeTCBin = 0;
        TimeTableRow row;
        for (int i = 0; i < TimeTable.this.rows.size(); i++) {
            row = TimeTable.this.rows.get(i);
            if (row.t.intValue() >= t1) {

                lifeTimeTCBin = i;
                break;
            }
        }
        return lifeTimeTCBin;
    }

    public int tIndex(Number t) {

        // E.g. t = 0.05 gives floor(2.5) = bin 2, whose row stores t = indexT(2) + BINSIZE = 0.06.
        return (int) Math.floor(t.doubleValue() / this.BINSIZE);
    }

    public double indexT(int i) {

        return this.BINSIZE * i;
    }

    public double getTAt(int index) {
        TimeTableRow timetable = this.rows.get(index);
        return timetable.t.doubleValue();
    }

    /**
     * Logs the totals of q_cvd and q_dth over all rows.
     */
    public void checkSums(String a_cv) {
        double sum_cvd = 0;
        double sum_dth = 0;
        for (int i = 0; i < this.rows.size(); i++) {
            sum_cvd = sum_cvd + this.rows.get(i).q_cvd;
            sum_dth = sum_dth + this.rows.get(i).q_dth;
        }
        Log.v("sum_cvd" + sum_cvd);
        Log.v("sum_dth" + sum_dth);
    }

    public void callback1() {
    }
}
