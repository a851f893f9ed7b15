/*
 * Builds the notification panel body. The constructor derives a ServiceComponent from the
 * application component plus a ServiceModule bound to the service and this panel. When the body is
 * populated, that component injects the feedback tracker, a tap on the space view closes the
 * window, and the feedback stub is inflated only if the tracker asks for feedback.
 */
package com.pelriria.apps.notificationpanel;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import com.pelriria.ZalnovelApplication;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackTracker;
import com.pelriria.di.services.ServiceComponent;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.os.R;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;

import javax.inject.Inject;

public class NotificationPanelImpl extends PelririaApi {

    @Inject
    UserFeedbackTracker feedbackTracker;

    /**
     * Built once in the constructor and handed out through getComponent, so NotificationPanel's
     * getComponent works as soon as the impl exists, even before injection.
     */
    private ServiceComponent serviceComponent;

    NotificationPanelImpl(Service service, Intent intent, int appId) {
        super(service, intent, appId);
        // The ServiceModule receives this panel while it is still being constructed.
        serviceComponent = ZalnovelApplication.getComponent(service).plus(new ServiceModule(service, this));
    }

    ServiceComponent getComponent() {
        return serviceComponent;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.notification_panel;
    }

    @Override
    public void initializeAndPopulateBody(View view) {
        // feedbackTracker stays null until this call, and the check below reads it.
        serviceComponent.inject(this);
        // The close goes through the NotificationPanel cast of context, which holds because
        // NotificationPanel passes itself as the service.
        view.findViewById(R.id.space).setOnClickListener(v -> ((NotificationPanel)context).close(appId));

        if (feedbackTracker.shouldProvideFeedback()) {
            // A ViewStub replaces itself with its layout when inflated, so the feedback view
            // exists only when the tracker asked for it.
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.vs_user_feedback);
            viewStub.inflate();
        }
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }
}
