/*
 * Turns a QParametersVO into risk results: it scores the inputs with Female or Male, passes the
 * scores, age and follow-up years to LifetimeRisk, and in that call's callback copies
 * lifetimeRisk.result into result, multiplies both risks by 100 and calls the caller's callback.
 * The intervention method also derives adjusted scores for changes in choleDiff, sbp and smoke_cat
 * before calling lifetimeRisk_int. Results arrive through these callbacks, not return values.
 */
package com.pridedor.jqrlifetime.core;

import com.pridedor.global.Log;
import com.pridedor.jqrlifetime.interfaces.IGenderRisks;
import com.pridedor.jqrlifetime.vo.QParametersVO;
import com.pridedor.jqrlifetime.vo.QResultVO;

import java.io.Serializable;

public class FlashScore2011 implements Serializable {

    private static final long serialVersionUID = 578892085689117993L;


    public LifetimeRisk lifetimeRisk;

    /**
     * After a callback this is the same object as lifetimeRisk.result, so the ×100 scaling changes
     * that object too; e.g. 0.123 becomes 12.3.
     */
    public QResultVO result;
    /**
     * Scores for the unchanged parameters, from the chosen gender class.
     */
    public double a_cvd;
    /**
     * Copies of a_cvd and a_death adjusted for the intervention; only
     * djsCalculateScoreWithInterventions sets them.
     */
    public double a_cvd_int;

    public double a_death;

    public double a_death_int;

    public QParametersVO params;
    public String outputData;
    public String errorData;
    String path;
    public boolean calIntervention;

    public FlashScore2011() {
        this.lifetimeRisk = new LifetimeRisk(this);
        calIntervention = false;
    }


    public void calculateScore(final String p, final QParametersVO params, final ICallBack callback) {
        try {

            outputData = "";
            errorData = "";
            this.calIntervention = false;
            IGenderRisks parent;
            // b_gender 0 selects Female; any other value selects Male.
            if (params.b_gender == 0) {
                parent = new Female();
            } else {
                parent = new Male();
            }
            this.a_cvd = parent.cvd(params);
            this.a_death = parent.death(params);

            this.params = params;
            this.path = p;
            Log.v("BEFORE lifetimeRisk.load...");
            lifetimeRisk.lifetimeRiskMethod(this.path,
                    this.params.age,
                    this.a_cvd,
                    this.a_death, this.params.noOfFollowUpYears, new ICallBack() {
                        @Override
                        public void call() {
                            Log.v("CALL for lifetimeRiskMethod > call start...");
                            FlashScore2011.this.result = FlashScore2011.this.lifetimeRisk.result;
                            FlashScore2011.this.result.nYearRisk = FlashScore2011.this.result.nYearRisk * 100;
                            FlashScore2011.this.result.lifetimeRisk = FlashScore2011.this.result.lifetimeRisk * 100;

                            Log.v("FLASHSCORE > load >callback.call(); BEFORE start");
                            callback.call();
                            Log.v("FLASHSCORE > load >callback.call(); AFTER end");

                            Log.v("CALL for lifetimeRiskMethod > call end...");
                        }
                    });

        } catch (Exception e) {
            System.out.println("ERROR in calculate score...");
            e.printStackTrace();
        }
    }


    public void djsCalculateScoreWithInterventions(String p, final QParametersVO params, QParametersVO params_int, double choleDiff, double choleDiff_int, final ICallBack mcallback) {

        outputData = "";
        errorData = "";
        IGenderRisks parent;
        if (params.b_gender == 0) {
            parent = new Female();
        } else {
            parent = new Male();
        }
        this.a_cvd = parent.cvd(params);
        this.a_death = parent.death(params);

        this.a_cvd_int = this.a_cvd;
        this.a_death_int = this.a_death;

        // Adding log(0.82) per unit that choleDiff exceeds choleDiff_int multiplies exp(a_cvd_int)
        // by 0.82 per unit; the sbp term does the same with 0.966, so an sbp 10 lower in
        // params_int adds 10 × log(0.966) ≈ -0.346.
        double fromMmol = Math.log(0.82);
        double fromCenti = Math.log(0.966);

        this.a_cvd_int += (choleDiff - choleDiff_int) * fromMmol; // apply cholDiff modifications to a_cvd_int
        this.a_cvd_int += (params.sbp - params_int.sbp) * fromCenti; // apply sbpDiff modifications to a_cvd_int

        // Of params_int, only sbp, smoke_cat and age are used; e.g. a female moving from smoke_cat
        // 2 to 0 adds 0 - 0.3282 to a_cvd_int.
        double smoke_effect_before_cvd = parent.getSmokeCVDAt(params.smoke_cat);
        double smoke_effect_after_cvd = parent.getSmokeCVDAt(params_int.smoke_cat);

        this.a_cvd_int += (smoke_effect_after_cvd - smoke_effect_before_cvd); // apply change in smoking effects to a_cvd_int

        double smoke_effect_before_death = parent.getSmokeDeathAt(params.smoke_cat);
        double smoke_effect_after_death = parent.getSmokeDeathAt(params_int.smoke_cat);

        // The death score changes only with smoking; choleDiff and sbp adjust a_cvd_int alone.
        this.a_death_int += (smoke_effect_after_death - smoke_effect_before_death); // apply change in smoking effects to a_death_int
        // Both score pairs and both ages go to lifetimeRisk_int; its callback scales the result by
        // 100 as in calculateScore.
        this.lifetimeRisk.lifetimeRisk_int(p, params.age, params_int.age, this.a_cvd,
                this.a_death, this.a_cvd_int, this.a_death_int, params.noOfFollowUpYears, new ICallBack() {
                    @Override
                    public void call() {

                        result = lifetimeRisk.result;
                        result.nYearRisk = result.nYearRisk * 100;
                        result.lifetimeRisk = result.lifetimeRisk * 100;

                        mcallback.call();
                    }
                });
    }

}
