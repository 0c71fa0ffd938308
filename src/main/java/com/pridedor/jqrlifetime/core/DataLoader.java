/*
 * Parses a comma-separated asset into a static Double[][] on GlobalBCS, choosing the female or
 * male array by comparing the path with Constants.Female_File. Parsing happens only while the
 * chosen array is null, so the first call fills it for the process and later calls just log its
 * length. load is synchronous: processCSV finishes on the calling thread before callback.call()
 * runs.
 */
package com.pridedor.jqrlifetime.core;

import android.os.SystemClock;

import com.pridedor.global.Constants;
import com.pridedor.global.Global;
import com.pridedor.global.GlobalBCS;
import com.pridedor.global.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DataLoader implements Runnable {

    /**
     * Set by load; run() reads it as it stands, so it must be assigned before a thread runs this
     * object.
     */
    public String path;

    public void load(String p, ICallBack callback) {
        this.path = p;
        Log.v("path received:" + p);
        this.processCSV();
        Log.v("DATALOADER > load >callback.call(); BEFORE start");
        // Also runs when processCSV caught an error, so the callback may see a null or partly
        // filled array.
        callback.call();
        Log.v("DATALOADER > load >callback.call(); AFTER end");
    }


    @Override
    public void run() {
        this.processCSV();
    }

    /**
     * Reads the CSV asset for the current path and stores its rows
     * in the arrays of the class GlobalBCS
     */
    private void processCSV() {
        // Global.context must be set beforehand, since the asset is opened through its
        // AssetManager.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Global.context.getAssets().open(path)))) {

            String fileLine;
            String[] splitArray;
            long endnow;

            long startnow = SystemClock.uptimeMillis();
            Double[] doubleValues;
            if (path.equalsIgnoreCase(Constants.Female_File))    // If Female
            {
                int rowCount = 0;
                if (GlobalBCS.myCSVRowsFemale == null) {
                    // The slot count is fixed: slots past the last line read stay null, and a line
                    // beyond the last slot throws, which the catch logs.
                    GlobalBCS.myCSVRowsFemale = new Double[19547][];
                    while ((fileLine = reader.readLine()) != null) {
                        // Every field must parse as a double, e.g. "0.5,1.02" becomes {0.5, 1.02};
                        // a header or empty field throws NumberFormatException and ends the read.
                        splitArray = fileLine.split(",");
                        doubleValues = new Double[splitArray.length];
                        for (int i = 0; i < splitArray.length; i++)    // Convert To Double
                        {
                            doubleValues[i] = Double.parseDouble(splitArray[i]);
                        }
                        GlobalBCS.myCSVRowsFemale[rowCount++] = doubleValues;
                    }

                    endnow = SystemClock.uptimeMillis();
                    Log.v("( CSV FEMALE ) Execution time: " + (endnow - startnow) + " ms");
                } else {
                    Log.v("Female ROWS already Filled: " + GlobalBCS.myCSVRowsFemale.length);
                }

            } else    // Male
            {
                if (GlobalBCS.myCSVRowsMale == null) {
                    GlobalBCS.myCSVRowsMale = new Double[20394][];
                    int rowCount = 0;
                    while ((fileLine = reader.readLine()) != null) {
                        splitArray = fileLine.split(",");
                        doubleValues = new Double[splitArray.length];    // Convert To Double
                        for (int i = 0; i < splitArray.length; i++) {
                            doubleValues[i] = Double.parseDouble(splitArray[i]);
                        }
                        GlobalBCS.myCSVRowsMale[rowCount++] = doubleValues;
                    }
                    endnow = SystemClock.uptimeMillis();
                    Log.v("( CSV MALE ) Execution time: " + (endnow - startnow) + " ms");
                } else {
                    Log.v("Male ROWS already Filled: " + GlobalBCS.myCSVRowsMale.length);
                }
            }

        } catch (Exception e) {
            Log.e("ERROR in reading CSV...");
            e.printStackTrace();
        }
    }

}
