/*
 * Shows a dialog that cannot be cancelled, with a progress bar, while the presenter downloads and
 * saves a file, then reveals a button for the user to continue. The constructor injects the
 * presenter. initializeAndPopulateBody builds the view, keeps its bar, body text and button, and
 * starts the run by giving the presenter the button's click stream. The presenter calls back
 * through the ProgressDialogScreen methods to move the bar, show the button or switch to a retry
 * state. onClose stops the presenter's work before the base class closes.
 */
package com.pelriria.apps.progressdialog;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.os.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.zalnovel.apkwrap.SIO;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import javax.inject.Inject;

public class ProgressDialogImpl extends PelririaApi implements ProgressDialogScreen {

    @Inject
    ProgressDialogPresenter progressDialogPresenter;

    private ProgressBar progressBar;

    private TextView tvBody;

    private TextView okButton;

    public ProgressDialogImpl(Service context, Intent launchIntent, int wid) {
        super(context, launchIntent, wid);
        // Injection runs in the constructor so that progressDialogPresenter is set before
        // initializeAndPopulateBody or onClose use it; the module receives this instance as well
        // as the service.
        ZalnovelApplication.getComponent(context).plus(new ServiceModule(context, this)).inject(this);
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.progress_dialog;
    }

    @Override
    public void onClose() {
        progressDialogPresenter.onClose();
        super.onClose();
    }

    @Override
    public void initializeAndPopulateBody(View rootView) {
        View view = new SimpleDialogBuilder(context)
                .hasCancel(false)
                .hasProgress(true)
                .body(context.getString(R.string.wrapping_apps))
                .buildView();

        progressBar = (ProgressBar) view.findViewById(SIO.id.dialog_progress);
        tvBody = (TextView) view.findViewById(SIO.id.dialog_body);
        okButton = (TextView) view.findViewById(SIO.id.dialog_btn_ok);

        FrameLayout rootFrameLayout = (FrameLayout) rootView;
        rootFrameLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // Wrapping starts only after the three views are found above, because startWrapping writes
        // to tvBody and okButton straight away.
        startWrapping();
    }

    private void startWrapping() {
        tvBody.setText(context.getString(R.string.wrapping_apps));
        okButton.setText(context.getString(R.string.install_uninstall));
        // The button stays hidden until the presenter calls enableOkButton after the download
        // completes, or showRetryButton after an error.
        okButton.setVisibility(View.GONE);

        // Each call hands the presenter a fresh click Observable for okButton, which the presenter
        // pairs with the downloaded file.
        progressDialogPresenter.initialize(launchIntent, RxView.clicks(okButton));
    }

    @Override
    public void enableOkButton() {
        okButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetryButton() {
        tvBody.setText(R.string.unable_to_wrap);
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(context.getString(R.string.retry));
        // A retry click runs startWrapping again, which resets the texts, hides the button and
        // starts a new download through the presenter.
        okButton.setOnClickListener(v -> startWrapping());
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(
                1100,
                context.getResources().getInteger(R.integer.progress_dialog_height),
                false
        );
    }

    @Override
    public void updateProgress(long percent) {
        // The long is narrowed to int for the bar, so a percent such as 42 arrives unchanged as
        // 42.
        progressBar.setProgress((int) percent);
    }
}
