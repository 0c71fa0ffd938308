/*
 * Plain data holder for one record: a sex code sex1, a time _t, the values basehaz_death_0_30 and
 * basehaz_cvd_0_30, and timeyears, all public and also reachable through getters and setters.
 */
package com.pridedor.jqrlifetime.core;

import java.math.BigDecimal;

public class CSVData {
    public int sex1;
    public Number _t;
    public Number basehaz_death_0_30;
    public Number basehaz_cvd_0_30;
    public Number timeyears;

    /**
     * Leaves every Number field null and sex1 at 0.
     */
    public CSVData(){}

    /**
     * The int timeyears is autoboxed to Integer in its Number field, while _t and both basehaz
     * values keep the BigDecimal objects passed in.
     */
    public CSVData(int sex1, BigDecimal _t, BigDecimal basehaz_death_0_30, BigDecimal basehaz_cvd_0_30, int timeyears) {
        super();
        this.sex1 = sex1;
        this._t = _t;
        this.basehaz_death_0_30 = basehaz_death_0_30;
        this.basehaz_cvd_0_30 = basehaz_cvd_0_30;
        this.timeyears = timeyears;
    }

    public int getSex1() {
        return sex1;
    }

    public void setSex1(int sex1) {
        this.sex1 = sex1;
    }

    public Number get_t() {
        return _t;
    }

    public void set_t(Number _t) {
        this._t = _t;
    }

    public Number getBasehaz_death_0_30() {
        return basehaz_death_0_30;
    }

    public void setBasehaz_death_0_30(Number basehaz_death_0_30) {
        this.basehaz_death_0_30 = basehaz_death_0_30;
    }

    public Number getBasehaz_cvd_0_30() {
        return basehaz_cvd_0_30;
    }

    public void setBasehaz_cvd_0_30(Number basehaz_cvd_0_30) {
        this.basehaz_cvd_0_30 = basehaz_cvd_0_30;
    }

    public Number getTimeyears() {
        return timeyears;
    }

    public void setTimeyears(Number timeyears) {
        this.timeyears = timeyears;
    }

}
