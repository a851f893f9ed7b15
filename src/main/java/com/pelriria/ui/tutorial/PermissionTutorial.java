/*
 * Runs an overlay window inside PermissionTutorialService that re-checks a permission every 500 ms
 * while it is shown. The constructor injects the permission manager and schedulers.
 * initializeAndPopulateBody binds the views and click handlers, onShow starts polling, and onClose
 * stops it. onShow writes to tvMessage, so it relies on initializeAndPopulateBody having bound the
 * views first. Both click handlers cast the context to PermissionTutorialService to close this
 * window by its appId.
 */
package com.pelriria.ui.tutorial;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.os.R;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.IntentFactory;
import com.pelriria.ui.onboarding.view.OnboardingActivity;
import com.pelriria.util.PermissionManager;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/*
 * Permission Tutorial is an overlay window that guides a user to grant a
 * permission. It shows the message passed in the launch intent together with
 * a dismiss button, and switches to a confirmation text once the permission
 * given in the launch intent has been granted. Tapping the window body opens
 * the onboarding screen.
 */

public class PermissionTutorial extends PelririaApi {

    /**
     * These are intent extra keys: PERMISSION_TYPE holds an int permission type, and MESSAGE holds
     * the text first shown in the window.
     */
    public static final String PERMISSION_TYPE = "PERMISSION_TYPE";
    public static final String MESSAGE = "MESSAGE";

    @Inject PermissionManager permissionManager;
    @Inject @Named("COMPUTATIONAL_THREAD") ThreadSchedulers threadSchedulers;

    /**
     * Holds the polling subscription from onShow so that onClose can dispose it. clear() leaves
     * the container usable, so a later onShow can add a new subscription.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    @BindView(R.id.tvMessage) TextView tvMessage;
    @BindView(R.id.llRoot) View llRoot;
    @BindView(R.id.btDismiss) Button btDismiss;

    PermissionTutorial(Service service, Intent intent, int appId) {
        super(service, intent, appId);
        // Fills permissionManager and threadSchedulers through a ServiceModule built for this
        // service and window. Both fields stay null until this call returns.
        ZalnovelApplication.getComponent(service)
                .plus(new ServiceModule(service, this))
                .inject(this);
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.data_usage_tutorial_panel;
    }

    @Override
    public void initializeAndPopulateBody(View body) {
        ButterKnife.bind(this, body);

        // Tapping the body opens onboarding in a new task, or brings an existing instance to the
        // front, and then closes this window.
        llRoot.setOnClickListener(view -> {
            Intent intent = new IntentFactory.Builder()
                    .setClass(OnboardingActivity.class)
                    .setContext(context)
                    .setFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .build();

            context.startActivity(intent);
            ((PermissionTutorialService) context).close(appId);
        });

        btDismiss.setOnClickListener(view -> ((PermissionTutorialService) context).close(appId));
    }

    @Override
    public void onShow() {
        super.onShow();
        final String message = launchIntent.getStringExtra(MESSAGE);
        // If the intent lacks PERMISSION_TYPE, getIntExtra returns -1. The filter drops that
        // value, so no tick reaches the subscriber and the message is never replaced.
        tvMessage.setText(message);

        // Poll the permission state and show the confirmation once it is granted.
        disposable.add(Observable
                .interval(500, TimeUnit.MILLISECONDS)
                .map(l -> launchIntent.getIntExtra(PERMISSION_TYPE, -1))
                .filter(integer -> integer >= 0)
                .map((permissionType) -> permissionManager.hasPermissionForType(permissionType))
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .subscribe(granted -> {
                    // Every tick rewrites the text. If the permission is revoked after being
                    // granted, the confirmation switches back to the original message on the next
                    // check.
                    if (granted) {
                        tvMessage.setText(R.string.permission_tutorial_granted);
                    } else {
                        tvMessage.setText(message);
                    }
                }, throwable -> Timber.e(throwable)));
    }

    @Override
    public void onClose() {
        // Stops polling before the framework closes the window, so no further tick writes to a
        // view after close.
        disposable.clear();
        super.onClose();
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }
}
