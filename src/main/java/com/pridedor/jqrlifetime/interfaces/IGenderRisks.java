/*
 * Declares what a gender-specific risk model must supply: two scores computed from a profile, and
 * two smoking lookups by integer position.
 */
package com.pridedor.jqrlifetime.interfaces;

import com.pridedor.jqrlifetime.vo.QParametersVO;

/**
 * The cvd and death scores of one gender, and its smoking terms by smoke_cat.
 */
public interface IGenderRisks {

    double cvd(QParametersVO p);

    double death(QParametersVO p);

    double getSmokeCVDAt(int position);

    double getSmokeDeathAt(int position);
}
