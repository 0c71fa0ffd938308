/*
 * Holds one bin's pair of hazards as public mutable fields; the constructor only copies its two
 * arguments in.
 */
package com.pridedor.jqrlifetime.vo;

/**
 * The cvd and death hazards of one time bin, already scaled by the profile's scores.
 */
public class BaseHazard {
    public double cvd;
    public double death;

    public BaseHazard(double cvd, double death) {
        this.cvd = cvd;
        this.death = death;
    }
}
