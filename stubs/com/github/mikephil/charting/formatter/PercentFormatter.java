// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter): formats a
// value that already is a percentage as one-decimal text with a percent sign, e.g. "74.0 %". The
// default locale's decimal separator is used.
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return super.getFormattedValue(value) + " %";
    }
}
