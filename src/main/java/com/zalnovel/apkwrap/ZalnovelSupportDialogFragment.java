/*
 * Before the base onStart shows its dialog, this DialogFragment sets the dialog window to
 * TYPE_PHONE while the Zalnovel service is running.
 */
package com.zalnovel.apkwrap;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.WindowManager;

import com.zalnovel.framework.util.ZalnovelLogger;
import com.zalnovel.framework.util.SystemUtils;

import java.lang.reflect.Field;

public class ZalnovelSupportDialogFragment extends DialogFragment {

   @Override
   public void onStart() {
      // raise the window type of the fragment's dialog while the Zalnovel service is running
      try {
         Field dialogField = DialogFragment.class.getDeclaredField("mDialog");
         dialogField.setAccessible(true);
         Dialog dialog = (Dialog) dialogField.get(this);
         SystemUtils utils = new SystemUtils(getContext());
         if (utils.isZalnovelServiceRunning()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
         }
      } catch (Exception e) {
         ZalnovelLogger.e(e);
      }
      // Runs after the type change whatever happened above, because the base onStart is what shows
      // the dialog. Any reflection or window error was only logged.
      super.onStart();
   }
   
}
