package com.pridedor.jqrlifetime.core;

import com.pridedor.jqrlifetime.interfaces.IGenderRisks;
import com.pridedor.jqrlifetime.vo.QParametersVO;

import java.io.Serializable;

/**
 * Male cvd and death scores. The male coefficients are not part of this project, so Female's
 * coefficient values and centring constants stand in for them. Only the BMI term, centred on the
 * log scale (GlobalBCS.centeringBMI(1)), and the Townsend centre (-0.164980158209801, the male
 * reference town of GlobalBCS.intializeUserGP) are the men's own.
 */
public class Male implements Serializable, IGenderRisks {
    private static final long serialVersionUID = -2265190931526117455L;

    /**
     * position is a smoke_cat index, 0 to 4.
     */
    public double getSmokeCVDAt(int position) {
        return smokeCVD[position];
    }

    /**
     * Indexed by p.ethrisk, 0 to 9. Indexes 0 and 1 share the zero baseline.
     */
    public double[] ethriskCVD = {0, 0,
            0.3519781359171325, 0.7125701233074623,
            0.4744736904914791, 0.12777340311530244,
            0.027681526445146588, -0.3676643548251001,
            -0.26363214884032854, -0.006433326710157178
    };

    /**
     * Indexed by p.smoke_cat, 0 to 4, with 0 as the baseline.
     */
    public double[] smokeCVD = {
            0, 0.16093632179480463,
            0.3282477751045009, 0.45416795029352547, 0.6076275665698729
    };

    /**
     * An additive score; an input equal to its centring constant adds 0.
     */
    @Override
    public double cvd(QParametersVO p) {
        double score = 0;
        score += this.ethriskCVD[p.ethrisk];
        score += this.smokeCVD[p.smoke_cat];
        score += (Math.log(p.bmi / 10.0) - 0.967572152614594) * 0.2813726290228962;
        score += (p.rati - 3.70583987236023) * 0.1551217926855477;
        score += (p.sbp - 129.82359313964844) * 0.006245813596580246;
        score += (p.town + 0.164980158209801) * 0.023976359054784572;
        score += p.b_AF * 0.6363540037072726;
        score += p.b_ra * 0.3607328778130438;
        score += p.b_renal * 0.5144859684018359;
        score += p.b_treatedhyp * 0.2825312388249603;
        score += p.b_type2 * 0.5114309272510257;
        score += p.fh_cvd * 0.5135507323965317;
        return score;
    }

    //------Death Implementaion---
    public double[] ethriskDeath = {0, 0,
            -0.7691412217114335, -0.4813884489809012,
            -0.6649693187337454, -0.9806514018090445,
            -0.7665687475367323, -0.307990845216822,
            -1.1084520766868413, -0.9729355194482461
    };
    /**
     * Uses the same index range as smokeCVD.
     */
    public double[] smokeDeath = {
            0.0, 0.23433109014098005,
            0.5870690502658261, 0.796446020307202, 1.0533145224303277
    };

    public double getSmokeDeathAt(int position) {
        return this.smokeDeath[position];
    }

    /**
     * Uses the same centring constants as cvd(), with the death coefficients.
     */
    @Override
    public double death(QParametersVO p) {
        double score = 0;
        score += this.ethriskDeath[p.ethrisk];
        score += this.smokeDeath[p.smoke_cat];
        score += (Math.log(p.bmi / 10.0) - 0.967572152614594) * -0.10814166421303142;
        score += (p.rati - 3.70583987236023) * 0.027317832090910966;
        score += (p.sbp - 129.82359313964844) * -0.0008337937584279266;
        score += (p.town + 0.164980158209801) * 0.03663041847730991;
        score += p.b_AF * 0.5484061247122409;
        score += p.b_ra * 0.46670789784824235;
        score += p.b_renal * 1.0288138959180866;
        score += p.b_treatedhyp * -0.050056299473819024;
        score += p.b_type2 * 0.6543819525425484;
        score += p.fh_cvd * -0.4629154246984293;
        return score;
    }

}
