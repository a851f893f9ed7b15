/*
 * Toggles the panel by tapping three different icons of the task bar's status area and once by
 * clicking the panel's empty space. After each close it checks both that no panel window is on
 * screen and that the host holds no NotificationPanel anymore, and after each open that the window
 * is back.
 */
package com.pelriria.apps.notificationpanel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelriria.os.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The panel opens and closes from the task bar's status area; a tap on its empty space closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NotificationPanelToggleTest {

    @Test
    public void statusAreaOpensAndClosesThePanelAndItsEmptySpaceClosesIt() {
        PanelSession session = new PanelSession().startAtDesktop();
        session.tapStatus(R.id.tvClock);
        assertNotNull(session.panel());
        session.tapStatus(R.id.ivBattery);
        assertNull(session.panel());
        assertNull(session.launcher.host.get(NotificationPanel.class));

        session.openPanel().findViewById(R.id.space).performClick();
        session.launcher.settle(java.time.Duration.ofMillis(500));
        assertNull(session.panel());
        assertNull(session.launcher.host.get(NotificationPanel.class));

        session.tapStatus(R.id.ivSound);
        assertNotNull(session.panel());
    }
}
