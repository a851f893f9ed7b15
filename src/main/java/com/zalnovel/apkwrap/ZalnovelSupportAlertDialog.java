/*
 * Support-library AlertDialog and Builder that check through SystemUtils whether the Zalnovel
 * service is running and, if it is, set the dialog window to TYPE_PHONE. The dialog checks in
 * show. The Builder checks in create, and its show goes through that create, so dialogs built
 * either way get the check.
 */
package com.zalnovel.apkwrap;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.zalnovel.framework.util.SystemUtils;

/**
 * Support alert dialog that switches to TYPE_PHONE while the Zalnovel service is running. Its
 * constructors are protected, so instances normally come from Builder.
 */
public class ZalnovelSupportAlertDialog extends AlertDialog {

   protected ZalnovelSupportAlertDialog(Context context) {
      super(context);
   }

   protected ZalnovelSupportAlertDialog(Context context, int themeResId) {
      super(context, themeResId);
   }

   protected ZalnovelSupportAlertDialog(Context context, boolean cancelable,
         DialogInterface.OnCancelListener cancelListener) {
      super(context, cancelable, cancelListener);
   }

   @Override
   public void show() {
      // raise the window type while the Zalnovel service is running
      SystemUtils utils = new SystemUtils(getContext());
      if (utils.isZalnovelServiceRunning()) {
         // Set before super.show, which adds the window using its current attributes.
         getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
      }
      super.show();
   }

   public static class Builder extends AlertDialog.Builder {

      public Builder(Context context) {
         super(context);
      }

      public Builder(Context context, int themeResId) {
         super(context, themeResId);
      }
      
      @Override
      public AlertDialog create() {
         // super.create returns a plain support AlertDialog, not this subclass, so its own show
         // does not check again. The service state is sampled once, here.
         AlertDialog alert = super.create();
         SystemUtils utils = new SystemUtils(getContext());
         if (utils.isZalnovelServiceRunning()) {
            alert.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
         }
         return alert;
      }
      
      @Override
      public AlertDialog show() {
         AlertDialog alert = create();
         alert.show();
         return alert;
      }
   }

}
