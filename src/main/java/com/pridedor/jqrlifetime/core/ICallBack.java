/*
 * Abstract base whose overloads of call do nothing by default, so each anonymous subclass
 * overrides only the one its caller invokes.
 */
package com.pridedor.jqrlifetime.core;

import java.util.ArrayList;

/**
 * Callback Class for CSV File loding
 */
public abstract class ICallBack {
    TimeTable timeTable;

    public ICallBack(TimeTable timetable) {
        this.timeTable = timetable;
    }

    public ICallBack() {
    }

    /**
     * Returns a new empty list unless overridden.
     */
    public ArrayList<String> call(String path) {
        return new ArrayList<String>();
    }

    public void call(FlashScore2011 flashScore, int heartAge, double changValue, double healthYear, int percentage) {
    }

    public void call(TimeTable timetable) {
        System.out.println("Default Body Block!!! ");
    }

    public void call() {
    }
}
