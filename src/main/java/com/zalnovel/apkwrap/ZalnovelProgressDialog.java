package com.zalnovel.apkwrap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.zalnovel.framework.util.SystemUtils;

/**
 * ProgressDialog whose window becomes TYPE_PHONE only while the Zalnovel service is running.
 * Otherwise it behaves like the base class.
 */
@SuppressWarnings("deprecation")
public class ZalnovelProgressDialog extends ProgressDialog{

   public ZalnovelProgressDialog(Context context) {
      super(context);
   }

   public ZalnovelProgressDialog(Context context, int theme) {
      super(context, theme);
   }

   public static ZalnovelProgressDialog show(Context context, CharSequence title,
         CharSequence message) {
      return show(context, title, message, false);
   }

   public static ZalnovelProgressDialog show(Context context, CharSequence title,
         CharSequence message, boolean indeterminate) {
       return show(context, title, message, indeterminate, false, null);
    }

   public static ZalnovelProgressDialog show(Context context, CharSequence title,
         CharSequence message, boolean indeterminate,
         boolean cancelable) {
       return show(context, title, message, indeterminate, cancelable, null);
   }

   public static ZalnovelProgressDialog show(Context context, CharSequence title,
           CharSequence message, boolean indeterminate,
           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
      // This builds the subclass directly instead of using ProgressDialog.show, so the result is a
      // ZalnovelProgressDialog and gets the window type check.
      ZalnovelProgressDialog dialog = new ZalnovelProgressDialog(context);
      dialog.setTitle(title);
      dialog.setMessage(message);
      dialog.setIndeterminate(indeterminate);
      dialog.setCancelable(cancelable);
      dialog.setOnCancelListener(cancelListener);
      // raise the window type while the Zalnovel service is running
      SystemUtils utils = new SystemUtils(context);
      if (utils.isZalnovelServiceRunning()) {
         // getWindow() is available from construction, so the type can be set before show attaches
         // the window.
         dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
      }
      dialog.show();
      return dialog;
   }
   
   @Override
   public void show() {
      // raise the window type while the Zalnovel service is running
      SystemUtils utils = new SystemUtils(getContext());
      // The service state is read on every show, so a dialog created earlier follows the current
      // state.
      if (utils.isZalnovelServiceRunning()) {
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
         // super.create returns a plain AlertDialog, not this class, so the type has to be set
         // here. A dialog the caller creates and shows later still gets it.
         AlertDialog alert = super.create();
         SystemUtils utils = new SystemUtils(getContext());
         if (utils.isZalnovelServiceRunning()) {
            alert.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
         }
         return alert;
      }

      @Override
      public AlertDialog show() {
         // This goes through create so that show also runs the type check.
         AlertDialog alert = create();
         alert.show();
         return alert;
      }
   }

}
