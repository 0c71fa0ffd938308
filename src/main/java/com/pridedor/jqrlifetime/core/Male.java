/*
 * Scores a male profile by taking each Female score and swapping its BMI and Townsend terms,
 * keeping their coefficients.
 */
package com.pridedor.jqrlifetime.core;

import com.pridedor.jqrlifetime.vo.QParametersVO;

/**
 * Male cvd and death scores. The male coefficients are not part of this project, so Female's
 * coefficient values, tables and centring constants stand in for them. Only the BMI term, centred
 * on the log scale (GlobalBCS.centeringBMI(1)), and the Townsend centre (-0.164980158209801, the
 * male reference town of GlobalBCS.intializeUserGP) are the men's own.
 */
public class Male extends Female {
    private static final long serialVersionUID = -2265190931526117455L;

    /**
     * Female's score with the men's BMI and Townsend terms in place of hers.
     */
    @Override
    public double cvd(QParametersVO p) {
        double score = super.cvd(p);
        // Takes a square-root BMI term out and puts a log one in; p.bmi must be positive for the
        // log. At bmi 25, sqrt(2.5) − 1.6051 ≈ −0.024 and ln(2.5) − 0.9676 ≈ −0.051.
        score -= (Math.sqrt(p.bmi / 10.0) - 1.605074524879456) * 0.2813726290228962;
        score += (Math.log(p.bmi / 10.0) - 0.967572152614594) * 0.2813726290228962;
        // Together the two town lines add 0.02398 × (0.16498 − 0.30137) ≈ −0.00327, whatever
        // p.town is.
        score -= (p.town + 0.301369071006775) * 0.023976359054784572;
        score += (p.town + 0.164980158209801) * 0.023976359054784572;
        return score;
    }

    @Override
    public double death(QParametersVO p) {
        double score = super.death(p);
        score -= (Math.sqrt(p.bmi / 10.0) - 1.605074524879456) * -0.10814166421303142;
        score += (Math.log(p.bmi / 10.0) - 0.967572152614594) * -0.10814166421303142;
        // Here the net town shift is 0.03663 × −0.13639 ≈ −0.0050.
        score -= (p.town + 0.301369071006775) * 0.03663041847730991;
        score += (p.town + 0.164980158209801) * 0.03663041847730991;
        return score;
    }
}
