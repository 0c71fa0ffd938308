/*
 * Bundles one calculation's outputs. Nothing here sets the fields, so annualRiskTable_int stays
 * null unless the caller assigns it.
 */
package com.pridedor.jqrlifetime.vo;

import com.pridedor.jqrlifetime.core.LifetimeRiskTable;

/**
 * Result of one score: the n-year and lifetime cvd risks, and the year-by-year tables of the
 * baseline and, for interventions, of the changed profile.
 */
public class QResultVO {
    public double nYearRisk;
    public double lifetimeRisk;
    public LifetimeRiskTable annualRiskTable;
    public LifetimeRiskTable annualRiskTable_int;
}
