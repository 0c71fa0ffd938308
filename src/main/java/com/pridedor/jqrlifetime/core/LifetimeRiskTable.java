/*
 * Holds one LifetimeRiskRow per whole year walked by LifetimeRisk, with getters for the
 * death-ignored yearly and cumulative cvd risks.
 */
package com.pridedor.jqrlifetime.core;

import com.pridedor.jqrlifetime.vo.LifetimeRiskRow;

import java.util.ArrayList;

/**
 * Year-by-year risks from the starting age; row i covers year i of follow-up.
 */
public class LifetimeRiskTable {
    public ArrayList<LifetimeRiskRow> rows = new ArrayList<LifetimeRiskRow>();

    /**
     * index runs from 0 to rows.size() − 1; outside that range ArrayList throws
     * IndexOutOfBoundsException.
     */
    public double getNoDeathHazardAt(int index) {
        return this.rows.get(index).hazardNoDeath;
    }

    public double getRiskNoDeathAt(int index) {
        return this.rows.get(index).riskNoDeath;
    }
}
