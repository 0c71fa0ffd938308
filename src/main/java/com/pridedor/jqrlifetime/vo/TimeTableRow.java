/*
 * Holds one bin's hazards and its running products. t is a Number, so a bin edge may be either
 * whole or fractional.
 */
package com.pridedor.jqrlifetime.vo;

/**
 * One time bin of the baseline table. t is the bin's upper edge in years of age. The products of
 * (1 - hazard) start at 1, and TimeTable multiplies in each CSV row of the bin.
 */
public class TimeTableRow {
    public Number t;
    public double q_cvd;
    public double q_dth;
    /**
     * Starting at 1, the identity for multiplication, means a bin that gets no CSV row keeps a
     * product of 1.
     */
    public double prod_cvd = 1;
    public double prod_dth = 1;

    public TimeTableRow(Number t, double q_cvd, double q_dth) {
        this.t = t;
        this.q_cvd = q_cvd;
        this.q_dth = q_dth;
    }
}
