/*
 * Shows a centered popup with a title, a message, an editable text field, yes and no buttons, a
 * close button and a graphic chosen by PopupWindowType, and reports the result through
 * PopupTextEntryListener. The constructor builds everything and wires the buttons; show must then
 * be called to display it. Yes passes the entered text to onDismiss, while no and close pass null,
 * so a null argument means the user cancelled. Construction, show and each button call
 * WindowManagementUtils.hideSystemUI on rootView.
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
 * A simple popup window with a text entry field, yes/no options and a close button.
 */
public class TextEntryPopupWindow extends PopupWindow {
    private PopupTextEntryListener popupListener;
    /**
     * This field belongs to each instance. show and the button handlers of an instance act on
     * the window that instance created.
     */
    private PopupWindow pw;
    private View mainLayout;
    private PelririaEditText userEntry;
    private View rootView;

    public TextEntryPopupWindow(final Context context,
                                final View rootView,
                                final String dialogTitle,
                                final String mainMessage,
                                final String currentValue,
                                final PopupTextEntryListener popupListener,
                                PopupWindowType windowType) {

        this.popupListener = popupListener;
        this.rootView = rootView;

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mainLayout = inflater.inflate(R.layout.popup_text_entry_layout, null);

        // The fourth argument makes the popup focusable so the text field can take keyboard input.
        pw = new PopupWindow(mainLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable drawable = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        pw.setBackgroundDrawable(drawable);
        pw.setOutsideTouchable(true);

        // Set the dialog title
        TextView titleTextView = (TextView) mainLayout.findViewById(R.id.popup_dialog_title);
        titleTextView.setText(dialogTitle);

        // Set text entry message (optional)
        TextView messageView = (TextView) mainLayout.findViewById(R.id.popup_textentry_message);
        messageView.setText(mainMessage);

        // Set the current value
        userEntry = (PelririaEditText) mainLayout.findViewById(R.id.popup_textentry_edit_text);
        // The field is filled before initialize, which then sets selection, input type and
        // keyboard options on it.
        userEntry.setText(currentValue);
        userEntry.initialize();

        TextView noButton = (TextView)mainLayout.findViewById(R.id.popup_textentry_button_no);
        TextView yesButton = (TextView)mainLayout.findViewById(R.id.popup_textentry_button_yes);
        ImageButton closeButton = (ImageButton)mainLayout.findViewById(R.id.popup_dialog_close_button);
        ImageView infoGraphic = (ImageView) mainLayout.findViewById(R.id.popup_dialog_info_graphic);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the listener runs, and the text is read from the
                // field after dismissal, so the listener gets what the user typed.
                pw.dismiss();
                // With a null listener the button only closes the popup and hides the system UI.
                if (popupListener != null) {
                    popupListener.onDismiss(userEntry.getText().toString());
                }

                // Hide the system UI again
                if (TextEntryPopupWindow.this.rootView != null) {
                    WindowManagementUtils.hideSystemUI(TextEntryPopupWindow.this.rootView);
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        // A null windowType throws NullPointerException here, since switching on a null enum
        // fails; each of the three values sets its own graphic.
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

        // Hide the system UI
        WindowManagementUtils.hideSystemUI(this.rootView);
    }

    /**
     * Shared by the no and close buttons: closes the popup and reports null as the entry.
     */
    private void cancelDialog() {
        pw.dismiss();
        if (popupListener != null) {
            popupListener.onDismiss(null);
        }

        // Hide the system UI again
        if (rootView != null) {
            WindowManagementUtils.hideSystemUI(rootView);
        }
    }

    /**
     * Displays the popup centered over the window of rootView; call it after construction.
     */
    public void show() {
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
    public interface PopupTextEntryListener {
        /**
         * Receives the entered text from yes, or null from no and close.
         */
        void onDismiss(String userEntry);
    }
}
