/*
 * Shows a centered confirmation popup with a title, main and supporting messages, yes and no
 * buttons, a close button and a graphic chosen by PopupWindowType. The constructor builds and
 * wires everything, and show displays it. Yes calls onYes, while no and close both call onNo, each
 * with the clicked view. After a button click or show, WindowManagementUtils.hideSystemUI is
 * applied to rootView when it is not null; construction itself does not hide the system UI.
 */
package com.pelriria.framework.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelriria.framework.R;
import com.pelriria.framework.support.WindowManagementUtils;

/**
 * A simple popup window with yes/no options and a close button.
 */
public class WarningPopupWindow extends PopupWindow {
    private PopupConfirmationListener popupListener;
    /**
     * Each instance holds its own window. show and the button handlers of an instance act on
     * that instance's window.
     */
    private PopupWindow pw;
    private View mainLayout;
    private ViewGroup rootView;

    public WarningPopupWindow(final Context context,
                              final ViewGroup rootView,
                              final String dialogTitle,
                              final String mainMessage,
                              final String supportMessage,
                              final PopupConfirmationListener popupListener,
                              PopupWindowType windowType) {

        this.popupListener = popupListener;
        this.rootView = rootView;

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLayout = inflater.inflate(R.layout.popup_confirmation_layout, null);

        // WRAP_CONTENT sizes the popup to the inflated layout; the fourth argument makes it
        // focusable.
        pw = new PopupWindow(mainLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable drawable = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        pw.setBackgroundDrawable(drawable);
        pw.setOutsideTouchable(true);

        // Set the dialog title
        TextView titleTextView = (TextView) mainLayout.findViewById(R.id.popup_warning_title);
        titleTextView.setText(dialogTitle);

        // Set main warning message
        TextView mainMessageView = (TextView) mainLayout.findViewById(R.id.popup_warning_main_message);
        mainMessageView.setText(mainMessage);

        // Set supporting message
        TextView supportMessageView = (TextView) mainLayout.findViewById(R.id.popup_warning_support_message);
        supportMessageView.setText(supportMessage);

        TextView noButton = (TextView)mainLayout.findViewById(R.id.popup_warning_button_no);
        TextView yesButton = (TextView)mainLayout.findViewById(R.id.popup_warning_button_yes);
        ImageButton closeButton = (ImageButton)mainLayout.findViewById(R.id.popup_warning_close_button);
        ImageView infoGraphic = (ImageView) mainLayout.findViewById(R.id.popup_warning_info_graphic);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onYes runs, so the listener sees the popup already closed; v is
                // the yes button.
                pw.dismiss();
                if (popupListener != null) {
                    popupListener.onYes(v);
                }

                // Hide the system UI again
                if (WarningPopupWindow.this.rootView != null) {
                    WindowManagementUtils.hideSystemUI(WarningPopupWindow.this.rootView);
                }
            }
        });

        // No and close share cancelDialog, so a listener can tell them apart only through the view
        // passed to onNo.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog(v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog(v);
            }
        });

        // A null windowType throws NullPointerException; INFO, ERROR and WARNING each map to their
        // own graphic.
        switch(windowType)
        {
            case INFO:
                infoGraphic.setBackgroundResource(R.drawable.info_graphic_info);
                break;
            case ERROR:
                infoGraphic.setBackgroundResource(R.drawable.info_graphic_error);
                break;
            case WARNING:
                infoGraphic.setBackgroundResource(R.drawable.info_graphic_warning);
                break;
        }
    }

    /**
     * Mirrors the yes handler but reports onNo, passing along whichever button was clicked.
     */
    private void cancelDialog(View v) {
        pw.dismiss();
        if (popupListener != null) {
            popupListener.onNo(v);
        }

        // Hide the system UI again
        if (rootView != null) {
            WindowManagementUtils.hideSystemUI(rootView);
        }
    }

    public void show() {
        // Centers the popup on the window of rootView, then hides the system UI.
        pw.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        // Hide the system UI
        if (rootView != null) {
            WindowManagementUtils.hideSystemUI(rootView);
        }
    }

    /**
     * Interface to be used by consumers of this class to get the
     * callback result
     */
    public interface PopupConfirmationListener {
        /**
         * Called once per button click: onYes for yes, onNo for no or close, each with the clicked
         * view.
         */
        void onYes(View v);
        void onNo(View v);
    }
}
