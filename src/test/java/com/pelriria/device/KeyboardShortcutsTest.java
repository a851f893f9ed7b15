/*
 * Tests the launcher's global keyboard shortcuts. Meta alone toggles the start panel, Meta with B,
 * F or Shift+T opens the browser, the file explorer or the task manager, and Home logs out unless
 * the launcher is the default home. Shortcuts published by the app in front are delivered back to
 * that app. Before each test, an app pack with a browser and a file explorer is installed, the
 * desktop is launched and a Keyboard is created. Intents sent to other apps are read from the list
 * the host keeps in unhandled(), and shown() picks the newest SHOW among them.
 */
package com.pelriria.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.testing.Keyboard;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.OtherApps;
import com.pelriria.ui.desktop.ZalnovelDesktop;
import com.zalnovel.framework.shortcuts.ShortcutEvent;
import com.zalnovel.framework.support.DesktopMediator;
import com.zalnovel.framework.ui.PelririaFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class KeyboardShortcutsTest {

    /**
     * Component class names of the pack's two window apps; the tests compare them with the class
     * named in SHOW intents.
     */
    private static final String BROWSER = "com.zalnovel.apps.browser.Browser";
    private static final String FILE_EXPLORER = "com.zalnovel.apps.explorer.FileExplorer";

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh launcher.
     */
    private final Launcher launcher = new Launcher();
    private Activity desktop;
    private Keyboard keyboard;

    @Before
    public void openTheDesktopAndSwitchTheServiceOn() {
        OtherApps.installAppPack(BROWSER, FILE_EXPLORER);
        desktop = launcher.launchToDesktop();
        keyboard = new Keyboard();
    }

    @Test
    public void metaOpensAndClosesTheStartPanel() {
        // press reports whether the keys were consumed: true for bound shortcuts and false for
        // Home and for unbound combinations.
        assertTrue(keyboard.press(KeyEvent.KEYCODE_META_LEFT));
        launcher.settle(Duration.ofSeconds(1));
        StartPanel panel = launcher.host.get(StartPanel.class);
        assertShown(panel);

        // Either Meta key toggles the panel, so the right key closes what the left one opened.
        assertTrue(keyboard.press(KeyEvent.KEYCODE_META_RIGHT));
        launcher.settle(Duration.ofSeconds(1));
        assertNull(launcher.host.get(StartPanel.class));
    }

    @Test
    public void metaWithBFAndShiftTOpensTheBrowserFileExplorerAndTaskManager() {
        assertTrue(keyboard.press(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_B));
        launcher.settle(Duration.ofSeconds(1));
        assertEquals(BROWSER, shown().getComponent().getClassName());

        assertTrue(keyboard.press(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_F));
        launcher.settle(Duration.ofSeconds(1));
        assertEquals(FILE_EXPLORER, shown().getComponent().getClassName());

        // Meta+T is no shortcut.
        keyboard.press(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_T);
        launcher.settle(Duration.ofSeconds(1));
        assertNull(launcher.host.get(TaskManager.class));

        // Adding Shift turns the unbound Meta+T into the task manager shortcut.
        assertTrue(keyboard.press(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_T));
        launcher.settle(Duration.ofSeconds(1));
        TaskManager taskManager = launcher.host.get(TaskManager.class);
        assertShown(taskManager);
    }

    @Test
    public void homeLogsOutUnlessTheAppIsTheDefaultHome() {
        // Registers the desktop as the preferred handler of the HOME intent, making the launcher
        // the default home; Home then leaves the desktop running.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName self = new ComponentName(launcher.app, ZalnovelDesktop.class);
        launcher.app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {self}, self);
        assertFalse(keyboard.press(KeyEvent.KEYCODE_HOME));
        launcher.settle(Duration.ofSeconds(1));
        assertFalse(desktop.isFinishing());

        // With the preference cleared, Home logs out: the desktop is destroyed and the task bar
        // host is gone, yet press still reports the key as not consumed.
        launcher.app.getPackageManager().clearPackagePreferredActivities(launcher.app.getPackageName());
        assertFalse(keyboard.press(KeyEvent.KEYCODE_HOME));
        launcher.settle(Duration.ofSeconds(1));
        assertTrue(desktop.isDestroyed());
        assertNull(launcher.host.get(TaskBar.class));
    }

    @Test
    public void shortcutsPublishedByTheAppInFrontReachIt() {
        keyboard.press(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_B);
        launcher.settle(Duration.ofSeconds(1));
        Intent browser = shown();

        // The service's shortcut list starts listening on a background thread; until then a
        // published list is lost, so the app publishes again, as it does on each return to front.
        assertTrue(launcher.settleUntil(() -> {
            // Publishing is repeated on each retry, so a list sent before the service listens is
            // not the only attempt.
            publish("Browser", new ShortcutEvent(KeyEvent.KEYCODE_R, KeyEvent.META_CTRL_MASK, 0));
            return keyboard.press(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_R);
        }, Launcher.WAIT));
        launcher.settle(Duration.ZERO);
        // The newest unhandled intent is the fired shortcut; it must address the browser's
        // component and carry the same id. The different defaults, 0 and -1, make a missing id on
        // the fired intent fail unless the browser's own id is -1.
        Intent fired = launcher.host.unhandled().get(launcher.host.unhandled().size() - 1);
        assertEquals("KEYBOARD_SHORTCUT_FIRED", fired.getAction());
        assertEquals(browser.getComponent(), fired.getComponent());
        assertEquals(browser.getIntExtra("id", 0), fired.getIntExtra("id", -1));
        ShortcutEvent event = fired.getParcelableExtra("com.zalnovel.app.keyboard_shortcut_fired");
        assertEquals(KeyEvent.KEYCODE_R, event.getPrimaryKeyCode());

        // An app that is not in front binds nothing.
        publish("FileExplorer", new ShortcutEvent(KeyEvent.KEYCODE_S, KeyEvent.META_CTRL_MASK, 0));
        // The file explorer is not in front, so its Ctrl+S is not consumed, while the browser's
        // Ctrl+R still is.
        assertFalse(keyboard.press(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_S));
        assertTrue(keyboard.press(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_R));
    }

    /**
     * Passes only if the app exists, has at least one window id and every one of its windows is
     * among the launcher's windows.
     */
    private void assertShown(PelririaFramework app) {
        assertNotNull(app);
        assertFalse(app.getExistingIds().isEmpty());
        for (int id : app.getExistingIds()) {
            assertTrue(launcher.windows().contains(app.getWindow(id)));
        }
    }

    /** What the window framework in the app pack sends when its app comes to the front. */
    private void publish(String appName, ShortcutEvent shortcut) {
        // The list holds exactly one shortcut; it is sent under the app's name and delivered by a
        // zero-length settle.
        ArrayList<ShortcutEvent> shortcuts = new ArrayList<>();
        shortcuts.add(shortcut);
        DesktopMediator.getInstance().notifyDesktopOfKeyboardShortcuts(launcher.app, appName, shortcuts);
        launcher.settle(Duration.ZERO);
    }

    /** The last SHOW the app sent to a window app of the app pack. */
    private Intent shown() {
        List<Intent> sent = launcher.host.unhandled();
        // Scans from the end so the newest SHOW wins, counting only intents addressed to the
        // pack's package; if none is found, it fails with the whole sent list.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("SHOW".equals(sent.get(i).getAction())
                    && OtherApps.APP_PACK.equals(sent.get(i).getComponent().getPackageName())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no window app was shown: " + sent);
    }
}
