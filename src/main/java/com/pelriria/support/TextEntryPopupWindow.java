/*
 * Shows a centred, focusable popup where the user edits a text value, prefilled with currentValue
 * under titleMessage, and reports the result through PopupTextEntryListener. The constructor
 * inflates the layout, builds pw and wires both buttons; show() then places pw over rootView. The
 * yes button reports the entered text and the no button reports null. Each button closes pw, then
 * notifies the listener, then calls hideSystemUI on rootView.
 */
package com.pelriria.support;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelriria.framework.support.WindowManagementUtils;
import com.pelriria.framework.views.PelririaTextView;
import com.pelriria.os.R;

/**
 * The instance itself is never shown. All display goes through its own pw, the popup that its
 * constructor made.
 */
public class TextEntryPopupWindow extends PopupWindow {
    private PopupWindow pw;
    private PopupTextEntryListener popupListener;
    private View mainLayout;
    private View rootView;
    /**
     * Kept as a field so the yes handler reads the text at click time, not the value from
     * construction.
     */
    private PelririaTextView userEntry;

    public interface PopupTextEntryListener {
        void onDismiss(String value);
    }

    public TextEntryPopupWindow(Context context, View _rootView, String titleMessage, String currentValue, PopupTextEntryListener listener) {
        popupListener = listener;
        rootView = _rootView;

        //create a view
        LayoutInflater inflater    = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLayout            = inflater.inflate(R.layout.popup_text_entry_layout, null);

        //create a focusable pop up window
        pw = new PopupWindow(mainLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that outside touches can close the popup on platforms where
        // PopupWindow needs one for that; transparent leaves the layout's own look unchanged.
        pw.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // close the popup window on touch outside
        pw.setOutsideTouchable(true);

        TextView messageView = (TextView)mainLayout.findViewById(R.id.popup_textentry_message);
        messageView.setText(titleMessage);

        userEntry = (PelririaTextView)mainLayout.findViewById(R.id.popup_textentry_edit_text);
        userEntry.setText(currentValue);
        userEntry.initialize();

        Button noButton = (Button)mainLayout.findViewById(R.id.popup_textentry_button_no);
        Button yesButton = (Button)mainLayout.findViewById(R.id.popup_textentry_button_yes);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the listener runs, and the system UI is hidden after
                // it, so the listener cannot undo that last step.
                pw.dismiss();
                // The listener is optional; without one, the buttons only close the popup.
                if (popupListener != null)
                    popupListener.onDismiss(userEntry.getText().toString());
                if (rootView != null)
                    WindowManagementUtils.hideSystemUI(rootView);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                if (popupListener != null)
                    popupListener.onDismiss(null);
                if (rootView != null)
                    WindowManagementUtils.hideSystemUI(rootView);
            }
        });

        WindowManagementUtils.hideSystemUI(rootView);
    }

    public void show() {
        // Gravity.CENTER with zero offsets centres the popup in the window that rootView belongs
        // to.
        pw.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        if (rootView != null)
            WindowManagementUtils.hideSystemUI(rootView);
    }
}
