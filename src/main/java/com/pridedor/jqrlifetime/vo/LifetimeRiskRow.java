/*
 * A plain value holder for one row of the year-by-year table. The constructor sets all five public
 * fields at once, in the order survival, cvd incidence, death incidence, then the death-free
 * hazard and risk.
 */
package com.pridedor.jqrlifetime.vo;

/**
 * One whole year of follow-up. S_1 is the survival free of cvd and death at the year's end,
 * cif_cvd and cif_death the cumulative incidences by then. hazardNoDeath is the cvd hazard within
 * the year and riskNoDeath the cumulative cvd risk by its end, both with death ignored.
 */
public class LifetimeRiskRow {
    public double S_1;
    public double cif_cvd;
    public double cif_death;
    public double hazardNoDeath;
    public double riskNoDeath;

    public LifetimeRiskRow(double S_1, double cif_cvd, double cif_death, double hazardNoDeath, double riskNoDeath) {
        this.S_1 = S_1;
        this.cif_cvd = cif_cvd;
        this.cif_death = cif_death;
        this.hazardNoDeath = hazardNoDeath;
        this.riskNoDeath = riskNoDeath;
    }
}
