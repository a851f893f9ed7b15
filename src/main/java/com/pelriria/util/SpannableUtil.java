/*
 * Highlights ranges of a TextView's text with one background color. The current text is copied as
 * plain characters into a new SpannableString, one span is added per (start, end) pair, and the
 * result replaces the view's text; any spans the text had before are lost in the toString copy.
 */
package com.pelriria.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Pair;
import android.widget.TextView;

import java.util.List;

public class SpannableUtil {

    public static void setBackgroundColor(TextView textView, @ColorRes int color,
                                          List<Pair<Integer, Integer>> positions) {
        String text = textView.getText().toString();

        SpannableString spannableString = new SpannableString(text);
        for (Pair<Integer, Integer> position : positions) {
            // A new span object is made for each range, because setting the same span object again
            // moves it rather than adding a second one.
            BackgroundColorSpan colorBackgroundSpan =
                    new BackgroundColorSpan(ContextCompat.getColor(textView.getContext(), color));
            // Every pair is checked before its span is set, and setText comes only after the loop,
            // so an out-of-range pair throws and leaves the TextView unchanged.
            checkIndexOutOfBoundsException(position.first, position.second, text);
            spannableString.setSpan(colorBackgroundSpan, position.first, position.second, 0);
        }
        textView.setText(spannableString);
    }

    /**
     * Example for text "hello" (length 5): (0,5) and (2,2) pass, while (-1,2), (1,6) and (4,3)
     * each throw.
     */
    private static void checkIndexOutOfBoundsException(int start, int end, String text) {
        if (start < 0) {
            throw new IndexOutOfBoundsException("start is less than 0");
        }
        if (end > text.length()) {
            throw new IndexOutOfBoundsException("end is greater than content length " + text.length());
        }
        if (start > end) {
            throw new IndexOutOfBoundsException("start is greater than end");
        }
    }
}
