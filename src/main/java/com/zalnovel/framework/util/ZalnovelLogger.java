/*
 * A static fan-out log. addLogger registers sinks, and every level method funnels into log with
 * its Android priority and an optional throwable. log builds the text with String.format and
 * passes it, with the priority and the throwable, to the registered sinks in the order they were
 * added. DebugLogger is one such sink.
 */
package com.zalnovel.framework.util;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The framework's log: messages are formatted once and handed to each logger added.
 */
public final class ZalnovelLogger {

    /**
     * Copy-on-write, so a logger added from another thread never disturbs a log call that is
     * iterating the list.
     */
    private static final List<Logger> loggers = new CopyOnWriteArrayList<>();

    private ZalnovelLogger() {
    }

    public static void addLogger(Logger logger) {
        loggers.add(logger);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        log(Log.WARN, t, message, args);
    }

    public static void e(Throwable t) {
        log(Log.ERROR, t, null);
    }

    public static void e(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        // With no sink registered, no formatting work is done at all.
        if (loggers.isEmpty()) {
            return;
        }
        // A null message, as e(Throwable) passes, gives empty text. With no args the message is
        // used as is, so a literal % needs no escaping. Example: "%d files" with 3 gives "3
        // files".
        String text = message == null ? "" : args.length > 0 ? String.format(message, args) : message;
        for (Logger logger : loggers) {
            logger.log(priority, text, t);
        }
    }

    public interface Logger {
        void log(int priority, String message, Throwable t);
    }

    /** Writes to the Android log under the tag "ZalnovelFramework". */
    public static class DebugLogger implements Logger {
        private static final String TAG = "ZalnovelFramework";

        @Override
        public void log(int priority, String message, Throwable t) {
            // If there is a throwable, its stack trace goes on a new line after the message.
            Log.println(priority, TAG, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        }
    }
}
