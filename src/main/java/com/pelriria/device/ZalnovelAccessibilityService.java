/*
 * Runs as an Android accessibility service. On creation it injects its collaborators, and on
 * connection it asks for key filtering and window-state events. It then forwards window changes to
 * CurrentAppManager and key events to KeyEventConsumer. A window change whose class name contains
 * the recents package also dispatches RecentButtonAction. When SystemUtil reports the desktop is
 * not showing, keys pass through untouched.
 */
package com.pelriria.device;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.RecentButtonAction;
import com.pelriria.util.SystemUtil;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Listens for window state changes to keep track of the app on top, reports when the recents
 * screen is shown and passes key events on while the Zalnovel desktop is showing.
 */
public class ZalnovelAccessibilityService extends AccessibilityService
        implements AccessibilityActionPerformer {

    private static final String RECENT_PACKAGE = "com.android.systemui.recents";

    @Inject
    KeyEventConsumer keyEventConsumer;

    @Inject
    CurrentAppManager currentAppManager;

    @Inject
    SystemUtil systemUtil;

    @Inject
    GrandCentralDispatch grandCentralDispatch;

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection happens here, before the system delivers events, because the callbacks below
        // dereference the injected fields.
        ZalnovelApplication.getComponent(this)
                .plus(new ServiceModule(this))
                .inject(this);
    }

    @Override
    public void onDestroy() {
        // Only these two fields are cleared; systemUtil and grandCentralDispatch keep their
        // references.
        keyEventConsumer = null;
        currentAppManager = null;

        super.onDestroy();
    }

    @Override
    public CurrentAppManager getCurrentAppManager() {
        return currentAppManager;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Timber.d("Accessibility Event Fired: %s", event);

        final int eventType = event.getEventType();

        if (eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            currentAppManager.onAccessibilityEvent(event);

            // Matches by substring, so any class name that contains that package triggers the
            // action.
            if (event.getClassName() != null &&
                    String.valueOf(event.getClassName()).contains(RECENT_PACKAGE)) {
                grandCentralDispatch.dispatch(new RecentButtonAction());
            }
        }
    }

    @Override
    public void onInterrupt() {
        // No-op
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        if (!systemUtil.isZalnovelDesktopShowing()) {
            return false;
        }

        // Returning true consumes the key, so the system does not deliver it further; returning
        // false lets it through.
        return keyEventConsumer.consumeKeyEvent(event);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        updateServiceInfo();
    }

    /**
     * Requests key event filtering and window state change events.
     */
    private void updateServiceInfo() {
        final AccessibilityServiceInfo serviceInfo = getServiceInfo();

        if (serviceInfo != null) {
            // Assigning replaces any flags and event types already set, so from here on only
            // window state changes are delivered.
            serviceInfo.flags = AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS;
            serviceInfo.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;

            setServiceInfo(serviceInfo);
        }
    }
}
