/*
 * Computes year-by-year cvd risk in two steps. A request method stores its inputs in fields and
 * asks TimeTable to load the table at path. TimeTable then calls call(TimeTable), which builds the
 * baseline table, and the intervention table when asked, into a new QResultVO before calling the
 * caller's callback. The fields hold one request, so a second request made before the callback
 * replaces the first one's inputs.
 */
package com.pridedor.jqrlifetime.core;

import com.pridedor.global.Log;
import com.pridedor.jqrlifetime.vo.BaseHazard;
import com.pridedor.jqrlifetime.vo.LifetimeRiskRow;
import com.pridedor.jqrlifetime.vo.QResultVO;

/**
 * Walks the time table from the starting age to its end with competing cvd and death hazards,
 * and collects the cumulative incidences year by year. Results are fractions; FlashScore2011
 * scales them to percent.
 */
public class LifetimeRisk extends ICallBack {

    public FlashScore2011 flashScore;
    public TimeTable timeTable;
    public QResultVO result;

    // The request waiting for TimeTable to hand back the loaded table.
    int age, age_int, noOfFollowUpYears;
    double a_cvd, a_death, a_cvd_int, a_death_int;
    boolean withInterventions;
    ICallBack callback;

    public LifetimeRisk(FlashScore2011 flashScore) {
        this.flashScore = flashScore;
        this.timeTable = new TimeTable(this);
    }

    public void lifetimeRiskMethod(String path, int age, double a_cvd, double a_death, int noOfFollowUpYears, ICallBack callback) {
        this.withInterventions = false;
        this.age = age;
        this.a_cvd = a_cvd;
        this.a_death = a_death;
        this.noOfFollowUpYears = noOfFollowUpYears;
        this.callback = callback;
        // Results are built only when TimeTable calls back into call(TimeTable).
        this.timeTable.load(path, this);
    }

    public void lifetimeRisk_int(String path, int age, int age_int, double a_cvd, double a_death, double a_cvd_int,
                                 double a_death_int, int noOfFollowUpYears, ICallBack callback) {
        this.withInterventions = true;
        this.age = age;
        this.age_int = age_int;
        this.a_cvd = a_cvd;
        this.a_death = a_death;
        this.a_cvd_int = a_cvd_int;
        this.a_death_int = a_death_int;
        this.noOfFollowUpYears = noOfFollowUpYears;
        this.callback = callback;
        this.timeTable.load(path, this);
    }

    /**
     * TimeTable calls this once its rows are built.
     */
    @Override
    public void call(TimeTable timetable) {
        Log.v("LIFETIMERISK > call start");
        // A fresh result each time, so no table from an earlier request is carried over.
        this.result = new QResultVO();
        this.result.annualRiskTable = this.annualTable(this.age, this.a_cvd, this.a_death, true);
        if (this.withInterventions) {
            // setResult is false here, so nYearRisk and lifetimeRisk always describe the baseline;
            // the intervention walk starts from age_int.
            this.result.annualRiskTable_int = this.annualTable(this.age_int, this.a_cvd_int, this.a_death_int, false);
        }
        // Runs only after result is complete, so the caller can read it.
        this.callback.call();
    }

    /**
     * One row for each whole year from age to the end of the table. With setResult, the n-year
     * and lifetime cvd risks go into result.
     */
    private LifetimeRiskTable annualTable(int age, double a_cvd, double a_death, boolean setResult) {
        LifetimeRiskTable table = new LifetimeRiskTable();
        // The shared timeTable is set to this score pair before each walk, so the baseline and
        // intervention walks don't mix hazards.
        this.timeTable.intialize(a_cvd, a_death);
        // Whole bins in a year: a bin size of 0.25 gives 4.
        int binsPerYear = (int) Math.round(1 / this.timeTable.BINSIZE);
        int start = this.timeTable.find_biggest_t_below(age);

        // S is the share free of both events. S_noDeath is the share free of cvd with death
        // ignored. S_noDeathYearStart is S_noDeath at the start of the current year.
        double S = 1;
        double S_noDeath = 1;
        double S_noDeathYearStart = 1;
        double cif_cvd = 0;
        double cif_death = 0;
        for (int i = start; i < this.timeTable.length(); i++) {
            BaseHazard hazard = this.timeTable.getBaseHazardAt(i);
            // The increments use S before this bin's update, so each bin's hazards act on those
            // still event-free at its start. With S = 1, cvd 0.01 and death 0.02, cif_cvd becomes
            // 0.01 and S becomes 0.97; a next bin with cvd 0.01 adds 0.0097.
            cif_cvd += S * hazard.cvd;
            cif_death += S * hazard.death;
            S *= (1 - hazard.cvd - hazard.death);
            S_noDeath *= (1 - hazard.cvd);

            int binsWalked = i - start + 1;
            // A row is written only when a whole year of bins is done, so a part year at the
            // table's end gets no row. The fourth value is the year's cvd probability with death
            // ignored: S_noDeath going from 0.98 to 0.97 gives 1 − 0.97/0.98 ≈ 0.0102. The fifth
            // is the cumulative 1 − S_noDeath.
            if (binsWalked % binsPerYear == 0) {
                table.rows.add(new LifetimeRiskRow(S, cif_cvd, cif_death, 1 - S_noDeath / S_noDeathYearStart, 1 - S_noDeath));
                S_noDeathYearStart = S_noDeath;
            }
            // If the table ends before noOfFollowUpYears, nYearRisk is not set here.
            if (setResult && binsWalked == this.noOfFollowUpYears * binsPerYear) {
                this.result.nYearRisk = cif_cvd;
            }
        }
        if (setResult) {
            // The value of cif_cvd at the end of the table.
            this.result.lifetimeRisk = cif_cvd;
        }
        return table;
    }
}
