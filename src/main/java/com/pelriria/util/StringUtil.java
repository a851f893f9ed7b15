/*
 * Small string helpers: null-tolerant CharSequence conversion and emptiness checks,
 * first-character extraction, and byte-count formatting in SI or binary units.
 */
package com.pelriria.util;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

public class StringUtil {

    public static String convertCharSeqToString(CharSequence charSequence) {
        if (charSequence == null) return null;
        // Concatenation calls toString on the sequence, so any spans are dropped.
        return charSequence + "";
    }

    /**
     * Converts byte count to human readable format
     */
    @SuppressLint("DefaultLocale")
    public static String readableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the power of the unit: with si false, 1536 bytes gives exp 1, prefix "Ki" and
        // "1.5 KiB"; with si true, 1500 gives "1.5 kB". The number is formatted in the default
        // locale.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String getFirstChar(String string) {
        return string == null || string.length() == 0
                ? ""
                : string.substring(0, 1);
    }

    public static boolean isEmpty(@Nullable CharSequence string) {
        return string == null || string.length() == 0;
    }
}
