/*
 * Dialog that asks the user for text, built through the nested Builder and shown as a system-alert
 * window. The constructor inflates the layout, wires the OK and Cancel buttons, fills in the
 * title, body and starting text, and starts watching the field to enable or disable OK. OK hands
 * the current text to the submit listener and Cancel calls the dismiss listener. Both then close
 * the dialog and end the text watch. After build, show must be called to display the dialog.
 */
package com.pelriria.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelriria.os.R;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;

public class TextEntryDialog {

    private AlertDialog dialog;
    private OnSubmitListener submitListener;
    private OnDismissListener dismissListener;
    private TextView tvTitle, tvBody;
    private View btOk;
    private EditText etContent;
    private Disposable etDisposable;

    private TextEntryDialog(
            Context context,
            String title,
            String body,
            String content,
            OnSubmitListener submitListener,
            OnDismissListener dismissListener) {
        this.submitListener = submitListener;
        this.dismissListener = dismissListener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_textentry, null, false);
        initView(view);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // The window type is set before the dialog is shown. This system-alert type generally
        // needs the app to hold the overlay permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        tvTitle.setText(title);
        tvBody.setText(body);
        etContent.setText(content);
        // Puts the cursor after the prefilled text, e.g. at 5 for "hello"; null content puts it at
        // 0.
        etContent.setSelection(content == null ? 0 : content.length());
        // Subscribing after the initial text is set means the first event already reflects it, so
        // OK starts disabled when content is null or empty.
        observeContentTextChanges();
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvBody = view.findViewById(R.id.tvBody);
        etContent = view.findViewById(R.id.etContent);
        btOk = view.findViewById(R.id.btOk);
        btOk.setOnClickListener(this::onOK);
        view.findViewById(R.id.btCancel).setOnClickListener(this::onCancel);
    }

    // The OK button is only enabled while the entered text is not empty.
    private void observeContentTextChanges() {
        // The disposable is kept so that closeDialog can end the subscription. No scheduler is
        // given, so button updates run on the thread that delivers the text events.
        etDisposable = RxTextView.afterTextChangeEvents(etContent)
                .map(TextViewAfterTextChangeEvent::editable)
                .map(Editable::toString)
                .map(s -> !s.isEmpty())
                .subscribe(enabled -> btOk.setEnabled(enabled));
    }

    public void show() {
        dialog.show();
        Context context = tvTitle.getContext();
        // The width comes from a dimension resource and the height wraps the content. This sizing
        // is applied only after show().
        dialog.getWindow().setLayout(
                context.getResources().getDimensionPixelSize(R.dimen.popup_dialogs_width),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The text is read when the button is clicked. Because OK is disabled while the field is
     * empty, a click normally submits non-empty text.
     */
    void onOK(View v) {
        if (submitListener != null) {
            submitListener.onSubmit(etContent.getText().toString());
        }
        closeDialog();
    }

    /**
     * The dismiss listener is called only from this button handler, not when the dialog closes by
     * other means.
     */
    void onCancel(View v) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        closeDialog();
    }

    private void closeDialog() {
        dialog.dismiss();
        // These checks let closeDialog be called more than once without disposing the subscription
        // twice.
        if (etDisposable != null && !etDisposable.isDisposed()) {
            etDisposable.dispose();
        }
    }

    /**
     * Collects optional values for the dialog. Any value left unset reaches the constructor as
     * null, and each build call creates a new, unshown dialog.
     */
    public static class Builder {
        private Context context;
        private OnSubmitListener submitListener;
        private OnDismissListener dismissListener;
        private String title, body, content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSubmitListener(OnSubmitListener submitListener) {
            this.submitListener = submitListener;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public TextEntryDialog build() {
            return new TextEntryDialog(context, title, body, content, submitListener, dismissListener);
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnSubmitListener {
        void onSubmit(String content);
    }
}
