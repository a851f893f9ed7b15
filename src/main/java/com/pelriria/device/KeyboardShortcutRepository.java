/*
 * Keeps one list of keyboard shortcuts: a fixed set owned by "com.pelriria.os", followed by the
 * shortcuts most recently published by an app through a ShortcutsUpdatedAction on the dispatcher.
 * initialize() subscribes to those actions and seeds the system set. Every later update rebuilds
 * the list under a lock and then emits the publishing app's id on a relay. Key handling asks for
 * the shortcut matching a pressed key plus its modifiers, or for shortcuts bound to a single key.
 * Until initialize() runs the list is empty, so lookups find nothing.
 */
package com.pelriria.device;

import android.util.Pair;
import android.view.KeyEvent;

import com.pelriria.di.services.ServiceScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zalnovel.framework.shortcuts.ShortcutEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * This repository holds all currently bound shortcuts. Once an application is launched and
 * it publishes new shortcuts onto the dispatcher this repository will be updated with all of the
 * new bindings.
 */
@ServiceScope
public class KeyboardShortcutRepository {

    private final ThreadSchedulers threadSchedulers;
    private final GrandCentralDispatch grandCentralDispatch;
    /**
     * Starts with an empty string, so a subscriber gets "" before any app has published shortcuts.
     */
    private final BehaviorRelay<String> currentAppRelay = BehaviorRelay.createDefault("");

    // A lock used to synchronize access to currentShortcuts.
    private final static Object LOCK_KEYBOARD_SHORTCUTS = new Object();

    // The system shortcuts followed by the shortcuts of the current app.
    private final List<KeyboardShortcut> currentShortcuts = new ArrayList<>();

    @Inject
    KeyboardShortcutRepository(
            @Named("IO_THREAD") final ThreadSchedulers threadSchedulers,
            final GrandCentralDispatch grandCentralDispatch) {

        this.threadSchedulers = threadSchedulers;
        this.grandCentralDispatch = grandCentralDispatch;
    }

    public void initialize() {
        // Each action becomes a pair of the app id and that app's shortcuts wrapped as
        // KeyboardShortcut tagged with the id. blockingGet returns at once because fromIterable
        // over a list is synchronous. Errors are only logged, and an error also ends the
        // subscription.
        grandCentralDispatch
                .getEvents()
                .ofType(ShortcutsUpdatedAction.class)
                .map(action -> new Pair<>(action.getAppId(), Observable
                        .fromIterable(action.getKeyboardShortcuts())
                        .map(shortcut -> new KeyboardShortcut(shortcut, action.getAppId()))
                        .toList()
                        .blockingGet()))
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .subscribe(
                        this::updateShortcutsToCurrentApp,
                        Timber::e
                );

        // Seeds the system shortcuts without waiting for any app to publish.
        synchronized (LOCK_KEYBOARD_SHORTCUTS) {
            currentShortcuts.addAll(getZalnovelSystemShortcuts());
        }
    }

    /**
     * Emits the app id only after the list has been swapped, so a listener that reads shortcuts
     * sees the new set. hide() keeps callers from pushing values into the relay.
     */
    Observable<String> repositoryChangeSubject() {
        return currentAppRelay.hide();
    }

    /**
     * Returns a new list of the shortcuts whose modifier mask is 0. In the system set these are
     * the left and right Meta keys.
     */
    List<KeyboardShortcut> getShortcutsWithoutCombination() {
        synchronized (LOCK_KEYBOARD_SHORTCUTS) {
            return Observable
                    .fromIterable(currentShortcuts)
                    .filter(shortcut -> shortcut.getModifierMask() == 0)
                    .toList()
                    .blockingGet();
        }
    }

    KeyboardShortcut getMultiButtonShortcutForKeyPressed(KeyEvent event) {
        synchronized (LOCK_KEYBOARD_SHORTCUTS) {
            return filterShortcutsToMultiButton(currentShortcuts, event);
        }
    }

    /**
     * Builds a mask from the full mask of each modifier group found on the event. It then returns
     * the first shortcut with the same key code and exactly that mask, or null. Example:
     * Meta+Shift+T gives META_META_MASK plus META_SHIFT_MASK, the same value the system T entry is
     * built with. If Ctrl is also held, the mask differs and nothing matches. The groups share no
     * bits, so += acts like OR. Other meta states, such as Caps Lock, are ignored.
     */
    KeyboardShortcut filterShortcutsToMultiButton(List<KeyboardShortcut> shortcuts, KeyEvent event) {
        int modifierMask = 0;

        if ((event.getModifiers() & KeyEvent.META_ALT_MASK) != 0) {
            modifierMask += KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON;
        }

        if ((event.getModifiers() & KeyEvent.META_CTRL_MASK) != 0) {
            modifierMask += KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON;
        }

        if ((event.getModifiers() & KeyEvent.META_SHIFT_MASK) != 0) {
            modifierMask += KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON;
        }

        if ((event.getModifiers() & KeyEvent.META_META_MASK) != 0) {
            modifierMask += KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON | KeyEvent.META_META_RIGHT_ON;
        }

        // System shortcuts come first in the list, so they win over an app shortcut bound to the
        // same combination.
        for (KeyboardShortcut shortcut : shortcuts) {
            if (event.getKeyCode() == shortcut.getPrimaryKey() && modifierMask == shortcut.getModifierMask()) {
                return shortcut;
            }
        }

        return null;
    }

    final void updateShortcutsToCurrentApp(Pair<String, List<KeyboardShortcut>> currentApp) {
        synchronized (LOCK_KEYBOARD_SHORTCUTS) {
            // Clearing and refilling happen under one lock, so the synchronized readers never see
            // a list without the system shortcuts. Bindings from the previous app are dropped
            // whenever any app publishes.
            currentShortcuts.clear();
            currentShortcuts.addAll(getZalnovelSystemShortcuts());
            currentShortcuts.addAll(currentApp.second);
        }
        // Emitted outside the lock, so listeners run without holding it.
        currentAppRelay.accept(currentApp.first);
    }

    /**
     * Builds a fresh list on each call. Every entry is owned by "com.pelriria.os", which is what
     * SystemKeyboardConsumer checks to treat a shortcut as a system shortcut.
     */
    private List<KeyboardShortcut> getZalnovelSystemShortcuts() {
        final List<KeyboardShortcut> shortcuts = new ArrayList<>();
        shortcuts.add(new KeyboardShortcut(new ShortcutEvent(KeyEvent.KEYCODE_META_LEFT, 0, 0), "com.pelriria.os"));
        shortcuts.add(new KeyboardShortcut(new ShortcutEvent(KeyEvent.KEYCODE_META_RIGHT, 0, 0), "com.pelriria.os"));
        shortcuts.add(new KeyboardShortcut(new ShortcutEvent(KeyEvent.KEYCODE_B, KeyEvent.META_META_MASK, 0), "com.pelriria.os"));
        shortcuts.add(new KeyboardShortcut(new ShortcutEvent(KeyEvent.KEYCODE_F, KeyEvent.META_META_MASK, 0), "com.pelriria.os"));
        shortcuts.add(new KeyboardShortcut(new ShortcutEvent(KeyEvent.KEYCODE_T, KeyEvent.META_META_MASK | KeyEvent.META_SHIFT_MASK, 0), "com.pelriria.os"));

        return shortcuts;
    }
}
