/*
 * Each time a suggestions adapter is set, this SearchView first reaches into the base class by
 * reflection to reset the dropdown anchor of its internal query field, then sets the adapter as
 * usual.
 */
package com.zalnovel.apkwrap;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.SearchView;

import com.zalnovel.framework.util.ZalnovelLogger;

import java.lang.reflect.Field;

public class ZalnovelSearchView extends SearchView {

   public ZalnovelSearchView(Context context) {
      super(context);
   }

   public ZalnovelSearchView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ZalnovelSearchView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public ZalnovelSearchView(Context context, AttributeSet attrs, int defStyleAttr,
         int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   @Override
   public void setSuggestionsAdapter(CursorAdapter adapter) {
      boolean isLollipopMr1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
      // The private field is looked up by name: mSearchSrcTextView from API 22 (LOLLIPOP_MR1) on,
      // mQueryTextView on older levels.
      String id = isLollipopMr1 ? "mSearchSrcTextView" : "mQueryTextView";
      // reset the dropdown anchor of the internal query text view
      try {
         Field fieldToFix = SearchView.class.getDeclaredField(id);
         fieldToFix.setAccessible(true);
         AutoCompleteTextView currentField = (AutoCompleteTextView) fieldToFix.get(this);
         // -1 is View.NO_ID, which makes the dropdown anchor to the text field itself.
         currentField.setDropDownAnchor(-1);
      } catch (Exception e) {
         // Any failure, such as a missing field or a null value, is only logged, and the adapter
         // below is still set.
         ZalnovelLogger.e(e, "Error resetting anchor id");
      }
      super.setSuggestionsAdapter(adapter);
   }
}
