/*
 * Maps command action strings to task bar command types. UNKNOWN is the fallback for any string
 * that does not match.
 */
package com.pelriria.controls.taskbar;

public enum TaskBarCommandType {
    SETUP_TASKBAR_CONTROL("setup_taskbar_control"),
    SET_BATTERY_LEVEL("set_battery_level"),
    SET_CONNECTION_TYPE("set_connection_type"),
    PIN_APP("pin_event"),
    UNKNOWN("unknown");

    String taskBarCommand;

    TaskBarCommandType(String command) {
        taskBarCommand = command;
    }

    @Override
    public String toString() {
        return taskBarCommand;
    }

    /**
     * This scans the values in declaration order and returns the first exact match. For example,
     * "pin_event" gives PIN_APP. Any unmatched string, or "unknown" itself, gives UNKNOWN.
     */
    public static TaskBarCommandType commandTypeOf(String lookingCommand) {
        for (TaskBarCommandType commandType : values()) {
            if (commandType.toString().contentEquals(lookingCommand)) {
                return commandType;
            }
        }
        return UNKNOWN;
    }

    /**
     * UNKNOWN.equalsAction is true for every unrecognised string.
     */
    public boolean equalsAction(String lookingCommand) {
        return this == commandTypeOf(lookingCommand);
    }
}
