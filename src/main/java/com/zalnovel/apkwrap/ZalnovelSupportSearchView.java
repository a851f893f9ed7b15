/*
 * Before each suggestions adapter is set, this support-library SearchView resets the dropdown
 * anchor of its internal SearchAutoComplete field by reflection, then sets the adapter as usual.
 */
package com.zalnovel.apkwrap;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.zalnovel.framework.util.ZalnovelLogger;

import java.lang.reflect.Field;

public class ZalnovelSupportSearchView extends SearchView {

   public ZalnovelSupportSearchView(Context context) {
      super(context);
   }

   public ZalnovelSupportSearchView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ZalnovelSupportSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public void setSuggestionsAdapter(CursorAdapter adapter) {
      boolean isLollipopMr1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
      // The field name is chosen by platform level, as in the framework variant:
      // mSearchSrcTextView from API 22 on, otherwise mQueryTextView.
      String id = isLollipopMr1 ? "mSearchSrcTextView" : "mQueryTextView";
      // reset the dropdown anchor of the internal query text view
      try {
         Field fieldToFix = SearchView.class.getDeclaredField(id);
         fieldToFix.setAccessible(true);
         SearchAutoComplete currentField = (SearchAutoComplete) fieldToFix.get(this);
         // Anchor id -1 (View.NO_ID) anchors the dropdown to the field itself.
         currentField.setDropDownAnchor(-1);
      } catch (Exception e) {
         ZalnovelLogger.e(e, "Error resetting anchor id");
      }
      // Reached even when reflection failed, since the catch only logs.
      super.setSuggestionsAdapter(adapter);
   }
   
}
