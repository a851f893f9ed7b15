/*
 * Maps each desktop action to the intent action string that carries it, and turns a received
 * action string back into its constant, with UNKNOWN for anything unmatched.
 */
package com.zalnovel.framework.constants;

public enum ZalnovelActionTypes {
    LAUNCH_ACTIVITY_APP("zalnovel.launch_activity_name"),
    LAUNCH_SERVICE_APP("zalnovel.launch_service_app"),
    LAUNCH_INTERNAL_SERVICE_APP("zalnovel.launch_internal_app"),
    HOME_BUTTON_PRESSED("zalnovel.home_button_action"),
    USER_SHORTCUT_APP_REQUEST("zalnovel.user_app_request"),
    MINIMIZE_ALL_APPS("zalnovel.minimize_all_apps"),
    START_BROWSER("zalnovel.start_browser"),
    START_SECONDARY_BROWSER_WINDOW("zalnovel.start_secondary_browser_window"),
    START_FILE_PICKER("zalnovel.start_file_picker"),
    RESULT_FILE_PICKED("zalnovel.result_file_picked"),
    START_CAMERA("zalnovel.start_camera"),
    RESULT_CAMERA("zalnovel.result_camera"),
    FORWARD_PENDING_INTENT("zalnovel.forward_pending_intent"),
    REMOVE_HIDDEN_ZALNOVEL_APP("zalnovel.remove_hidden_zalnovel_app"),
    ZALNOVEL_APP_LAUNCH("zalnovel.zalnovel_app_launch"),
    FULL_SCREEN_APP_LAUNCH("zalnovel.full_screen_app_launch"),
    UPDATE_SHORTCUTS_TO_CURRENT_APP("zalnovel.update_shortcuts_to_current_app"),
    ZALNOVEL_APP_PACK_CRASH("zalnovel.app_pack_crash"),
    UNKNOWN("zalnovel.unknown")
    ;

    String intentAction;

    ZalnovelActionTypes(String intentAction) {
        this.intentAction = intentAction;
    }

    public String toString() {
        return intentAction;
    }

    /**
     * Scans the constants in declaration order and compares their intent strings, not their names,
     * so "zalnovel.start_camera" yields START_CAMERA; a null or unlisted string matches nothing
     * and yields UNKNOWN.
     */
    public static ZalnovelActionTypes actionTypeOf(String intentAction) {
        ZalnovelActionTypes foundType = ZalnovelActionTypes.UNKNOWN;
        for (ZalnovelActionTypes actionType : ZalnovelActionTypes.values()) {
            if (actionType.toString().equals(intentAction)) {
                foundType = actionType;
                break;
            }
        }

        return foundType;
    }

    /**
     * Because every unmatched string resolves to UNKNOWN, UNKNOWN.equalsAction returns true for
     * any unrecognised or null action.
     */
    public boolean equalsAction(String action) {
        return this == actionTypeOf(action);
    }
}
