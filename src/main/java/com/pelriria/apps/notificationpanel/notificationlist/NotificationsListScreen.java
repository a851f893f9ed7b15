/*
 * Lets the presenter push a computed list diff to the view.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import android.support.v7.util.DiffUtil;

public interface NotificationsListScreen {
    void applyDiff(DiffUtil.DiffResult diffResult);
}
