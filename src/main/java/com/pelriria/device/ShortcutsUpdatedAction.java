package com.pelriria.device;

import com.pelriria.dispatch.action.Action;
import com.zalnovel.framework.shortcuts.ShortcutEvent;

import java.util.Collections;
import java.util.List;

/**
 * Dispatched when an app publishes its keyboard shortcuts, so that these shortcuts trigger
 * their actions.
 */
public class ShortcutsUpdatedAction implements Action {

    private final String appId;
    private final List<ShortcutEvent> keyboardShortcuts;

    public ShortcutsUpdatedAction(String appId, List<ShortcutEvent> keyboardShortcuts) {
        this.appId = appId;
        // This is a read-only view, not a copy. Later changes by the caller to the original list
        // still show through, and a null list throws here.
        this.keyboardShortcuts = Collections.unmodifiableList(keyboardShortcuts);
    }

    String getAppId() {
        return appId;
    }

    List<ShortcutEvent> getKeyboardShortcuts() {
        return keyboardShortcuts;
    }
}
