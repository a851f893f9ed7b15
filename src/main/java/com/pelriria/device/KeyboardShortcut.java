/*
 * Presents a ShortcutEvent together with the app id that owns it. The key code, modifier mask and
 * delay are read from that event. getKeyCount turns the modifier mask into the number of physical
 * keys the shortcut needs, which the key-event consumer compares with the number of keys held
 * down.
 */
package com.pelriria.device;

import com.zalnovel.framework.shortcuts.ShortcutEvent;

public class KeyboardShortcut {

    private final ShortcutEvent shortcutEvent;
    private final String appId;

    KeyboardShortcut(ShortcutEvent shortcutEvent, String appId) {
        this.shortcutEvent = shortcutEvent;
        this.appId = appId;
    }

    String getAppId() {
        return appId;
    }

    int getPrimaryKey() {
        return shortcutEvent.getPrimaryKeyCode();
    }

    int getModifierMask() {
        return shortcutEvent.getModifierMask();
    }

    long getDelay() {
        return shortcutEvent.getDelay();
    }

    @Override
    public String toString() {
        // The entry labelled shortcutEvent shows only the primary key code.
        return "KeyboardShortcut{" +
                "shortcutEvent=" + getPrimaryKey() +
                ", modifiers=" + getModifierMask() +
                ", delay=" + getDelay() +
                ", appId='" + appId + '\'' +
                '}';
    }

    int getKeyCount() {
        // Starts at 1 for the primary key and adds one for each modifier group that has any bit
        // set, so the result ranges from 1 to 5.
        int returnVal = 1;
        int allMods = getModifierMask();
        // For example, a mask with bits in this group and the shift group gives 1 + 1 + 1 = 3, so
        // the shortcut fires only when exactly three keys are down.
        if((allMods & 0x7000) != 0) { //any ctrl modifier
            returnVal++;
        }
        if((allMods & 0x32) != 0) { //any alt modifier
            returnVal++;
        }
        if((allMods & 0xC1) != 0) { //any shift modifier
            returnVal++;
        }
        if((allMods & 0x70000) != 0) { //any meta modifier
            returnVal++;
        }
        return returnVal;
    }
}
