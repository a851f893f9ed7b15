package com.pelriria.device;

/**
 * Implemented by whatever can run global actions on the device.
 */
public interface AccessibilityActionPerformer {

    /**
     * @return whether action was successfully performed
     */
    boolean performGlobalAction(int action);

    /**
     * Gives access to the tracker of the app currently in front.
     */
    CurrentAppManager getCurrentAppManager();
}
