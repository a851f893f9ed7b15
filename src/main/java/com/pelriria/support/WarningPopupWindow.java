/*
 * Shows a centred, focusable yes/no confirmation popup with a message and reports the choice
 * through PopupConfirmationListener. The constructor inflates the layout, builds pw and wires both
 * buttons; show() then displays pw over rootView. Each button closes pw, calls onYes or onNo with
 * the clicked button, and then calls hideSystemUI on rootView when it is set.
 */
package com.pelriria.support;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelriria.framework.support.WindowManagementUtils;
import com.pelriria.os.R;

/**
 * Each instance holds its own shown window in pw and acts only on that one.
 */
public class WarningPopupWindow extends PopupWindow {
    private PopupWindow pw;
    private PopupConfirmationListener popupListener;
    private View mainLayout;
    /**
     * Used both as the anchor that show() places the popup against and as the target of
     * hideSystemUI.
     */
    private ViewGroup rootView;

    public interface PopupConfirmationListener {
        void onYes(View view);
        void onNo(View view);
    }

    public WarningPopupWindow(Context context, ViewGroup _rootView, String titleMessage, PopupConfirmationListener listener) {
        popupListener = listener;
        rootView = _rootView;

        //create a view
        LayoutInflater inflater    = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLayout            = inflater.inflate(R.layout.popup_confirmation_layout, null);

        //create a focusable pop up window
        pw = new PopupWindow(mainLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that outside touches can close the popup on platforms where
        // PopupWindow needs one for that; transparent keeps the layout's own look.
        pw.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // close the popup window on touch outside
        pw.setOutsideTouchable(true);

        TextView messageView = (TextView)mainLayout.findViewById(R.id.popup_warning_message);
        messageView.setText(titleMessage);

        Button noButton = (Button)mainLayout.findViewById(R.id.popup_warning_button_no);
        Button yesButton = (Button)mainLayout.findViewById(R.id.popup_warning_button_yes);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the listener runs, so any dialog or screen change
                // that the listener starts is not covered by this popup.
                pw.dismiss();
                if (popupListener != null)
                    popupListener.onNo(view);
                if (rootView != null)
                    WindowManagementUtils.hideSystemUI(rootView);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                if (popupListener != null)
                    popupListener.onYes(view);
                if (rootView != null)
                    WindowManagementUtils.hideSystemUI(rootView);
            }
        });

    }

    public void show() {
        // With zero offsets, Gravity.CENTER centres the popup in the window that rootView belongs
        // to.
        pw.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        if (rootView != null)
            WindowManagementUtils.hideSystemUI(rootView);
    }

}
