package com.pelriria.device;

import android.view.KeyEvent;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.LogoutAction;
import com.pelriria.util.ResolveInfoUtil;
import com.zalnovel.framework.shortcuts.ShortcutEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Matches intercepted key events to shortcuts and fires them. It tracks held keys, the pending
 * long press and which up events to swallow.
 */
@ServiceScope
public class KeyEventConsumer {

    /**
     * Serialises event handling. The long-press task runs on the timer thread and takes this lock
     * only to set the swallow flag.
     */
    private final Object KEY_EVENT_LOCK = new Object();
    private final KeyboardShortcutRepository shortcutRepository;
    private final RunningAppTracker runningAppTracker;
    private final GrandCentralDispatch grandCentralDispatch;
    private final SystemKeyboardConsumer systemKeyboardConsumer;
    private final ResolveInfoUtil resolveInfoUtil;

    //members used for key event consuming
    private boolean ignoreNextUpAfterLongPress;
    private boolean ignoreNextThreeButtonComboWhenTwoButtonFired; //this is when keys with 2 buttons are pressed, we need to ignore the third
    /**
     * A daemon thread, so a pending long press never keeps the process alive.
     */
    private final Timer longPressTimer = new Timer(true); //this timer manages long press events
    private TimerTask longPressTask;
    private Set<Integer> currentlyPressedKeys = new HashSet<>(); //keys currently held down, used to look up combinations
    private Set<Integer> nextIgnoredUpsForCombination = new HashSet<>(); //this is so we ignore them like 'UpAfterLongPress'

    private String appIdForCurrentShortcuts;

    @Inject
    public KeyEventConsumer(KeyboardShortcutRepository shortcutRepository, RunningAppTracker runningAppTracker,
                    GrandCentralDispatch grandCentralDispatch, SystemKeyboardConsumer systemKeyboardConsumer,
                    ResolveInfoUtil resolveInfoUtil) {
        this.shortcutRepository = shortcutRepository;
        this.runningAppTracker = runningAppTracker;
        this.grandCentralDispatch = grandCentralDispatch;
        this.systemKeyboardConsumer = systemKeyboardConsumer;
        this.resolveInfoUtil = resolveInfoUtil;
        // Runs in the constructor, so the repository is initialised whenever a consumer is
        // created.
        setupSubscriptions();
    }

    void setupSubscriptions() {
        shortcutRepository.initialize();
        shortcutRepository.repositoryChangeSubject()
                .subscribe( this::onShortcutsChanged, this::onRepositoryChangeError );
    }

    private void onShortcutsChanged(String appId) {
        // Shortcuts fired later are sent to this app id.
        appIdForCurrentShortcuts = appId;
    }

    private void onRepositoryChangeError(Throwable t) {
        Timber.e(t);
    }

    /**
     * This consumes the key event and executes the appropriate shortcut(s)
     * @return true if consuming event, false if not
     */
    boolean consumeKeyEvent(KeyEvent keyEvent) {
        Timber.d("%s intercepted", keyEvent.toString());

        // System keys are never matched to shortcuts; only a Home release is acted on.
        if(!keyEvent.isSystem()) {
            synchronized (KEY_EVENT_LOCK) {

                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // A new press starts clean, so a stale long-press flag can't swallow this
                    // key's release.
                    if(keyEvent.getRepeatCount() == 0) {
                        ignoreNextUpAfterLongPress = false; //reset when we get a new down event
                    }

                } else {
                    //cancel any pending long press event because we got an up event
                    if(longPressTask != null) {
                        longPressTask.cancel();
                        longPressTask = null;
                    }

                    //reset for every up event
                    ignoreNextThreeButtonComboWhenTwoButtonFired = false;
                    // Removed before the ignore checks, so the held set stays accurate even for
                    // swallowed releases.
                    currentlyPressedKeys.remove(keyEvent.getKeyCode());

                    // Each key of a fired combination has exactly one release swallowed.
                    if(nextIgnoredUpsForCombination.contains(keyEvent.getKeyCode())) {
                        nextIgnoredUpsForCombination.remove(keyEvent.getKeyCode());
                        ignoreNextUpAfterLongPress = false;
                        return true;
                    }

                    if(ignoreNextUpAfterLongPress) {
                        ignoreNextUpAfterLongPress = false;
                        return true; //consume the event, we already fired the long press, so the intercepted up event here is pointless
                    }
                }

                return doConsume(keyEvent);
            }
        } else {
            if(keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                // Pressing "Home" while this isn't the default launcher logs the user out
                if(!resolveInfoUtil.isLauncherDefault()) {
                    grandCentralDispatch.dispatch(new LogoutAction());
                }
            }
        }
        return false; //system key events are never consumed
    }

    private boolean doConsume(KeyEvent keyEvent) {
        boolean consumed = consumeCombination(keyEvent);

        if(!consumed) {  //simple key events are ignored if already handled combination
            consumed = consumeSimpleEvent(keyEvent);
        }
        Timber.d("Consumed %s", Boolean.toString(consumed));
        return consumed;
    }

    private boolean consumeSimpleEvent(KeyEvent keyEvent) {
        boolean consumed = false;
        for(final KeyboardShortcut keyboardShortcut : findForSimpleEvent(keyEvent) ) {
            long delay = keyboardShortcut.getDelay();
            // A zero delay fires on release. A longer delay is scheduled on press, and releasing
            // before it elapses cancels the task.
            if(isShortClick(keyboardShortcut)) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP) { //consume + execute on up
                    execute(keyboardShortcut);
                }
                consumed = true;
            } else {
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) { //consume + start timer on down
                    if(keyEvent.getRepeatCount() == 0) {
                        longPressTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Set before executing so the coming release is swallowed.
                                synchronized (KEY_EVENT_LOCK) {
                                    ignoreNextUpAfterLongPress = true;
                                }
                                execute(keyboardShortcut);
                            }
                        };
                        // The delay is in milliseconds.
                        longPressTimer.schedule(longPressTask, delay);
                    }
                    consumed = true;
                }
            }
        }
        return consumed;
    }

    boolean isShortClick(KeyboardShortcut keyboardShortcut) {
        // Any nonzero delay makes the shortcut a long press.
        return keyboardShortcut.getDelay() == 0;
    }

    /**
     * Combination shortcuts are consumed on ACTION_DOWN
     */
    private boolean consumeCombination(KeyEvent keyEvent) {
        boolean consumed = false;

        if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            currentlyPressedKeys.add(keyEvent.getKeyCode());

            // Pressing a second key turns this into a combination, so the single-key long press is
            // dropped.
            if(currentlyPressedKeys.size() > 1 && longPressTask != null) {
                longPressTask.cancel(); //clear any potential single key timers we fired on the down event
                longPressTask = null;
            }

            // After a two-key combination fires, further keys pressed before any release are
            // swallowed, e.g. a third key after Ctrl+Shift.
            if (currentlyPressedKeys.size() >= 3 && ignoreNextThreeButtonComboWhenTwoButtonFired) {
                consumed = true;
            } else {
                //copy the state of the pressed keys(i.e. 3 keys down, then up order)
                List<Integer> combinationOfPressedKeys = new ArrayList<>(currentlyPressedKeys);

                //this is a combination key, so try to find shortcut for it
                KeyboardShortcut keyboardShortcut = shortcutRepository.getMultiButtonShortcutForKeyPressed(keyEvent);

                if (keyboardShortcut != null //shortcut found for combination
                        && currentlyPressedKeys.size() != 1 //we don't care about firing single key combos
                        && currentlyPressedKeys.size() == keyboardShortcut.getKeyCount()) { //only fire if exact combo, i.e. 1 + 2 with 3 keys won't fire ... unless you have an actual shortcut for that
                    execute(keyboardShortcut);
                    ignoreNextThreeButtonComboWhenTwoButtonFired = true;
                    // Every held key, modifiers included, has its next release swallowed.
                    nextIgnoredUpsForCombination.addAll(combinationOfPressedKeys);
                    consumed = true;
                }
            }
        }
        return consumed;
    }

    private List<KeyboardShortcut> findForSimpleEvent(KeyEvent keyEvent) {
        List<KeyboardShortcut> matches = new ArrayList<>();

        // -- Ignore anything that is more than 1 primary key, then it's a compound shortcut ...
        for(KeyboardShortcut keyboardShortcut : shortcutRepository.getShortcutsWithoutCombination()) {
            if(keyboardShortcut.getPrimaryKey() == keyEvent.getKeyCode()) {
                matches.add(keyboardShortcut);
            }
        }
        return matches;
    }

    private void execute(KeyboardShortcut keyboardShortcut) {
        if(keyboardShortcut != null) {
            if(systemKeyboardConsumer.isSystemShortcut(keyboardShortcut)){
                systemKeyboardConsumer.handleSystemShortcut(keyboardShortcut);
            } else {
                ShortcutEvent shortcutEvent = new ShortcutEvent(keyboardShortcut.getPrimaryKey(),
                                                                keyboardShortcut.getModifierMask(),
                                                                keyboardShortcut.getDelay());

                // Targets the app id from the last repository change, which may differ from the
                // app in front.
                if (! runningAppTracker.sendFiredKeyboardShortcutToRunningApp(appIdForCurrentShortcuts, shortcutEvent)) {
                    Timber.w("Unable to send keyboard shortcut to running app: %s - %s", appIdForCurrentShortcuts, keyboardShortcut);
                }
            }
        }
    }
}
