// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting.data): the data a PieChart
// shows, which is a single PieDataSet.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Sum of the absolute entry values: the whole pie. */
    public float getYValueSum() {
        float sum = 0f;
        if (dataSet == null) {
            return sum;
        }
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            sum += Math.abs(dataSet.getEntryForIndex(i).getValue());
        }
        return sum;
    }
}
