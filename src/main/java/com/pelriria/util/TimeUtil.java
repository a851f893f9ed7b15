package com.pelriria.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;

import java.util.Date;

import javax.inject.Inject;

@ApplicationScope
public class TimeUtil {

    private final Context context;

    @Inject
    public TimeUtil(@ForApplication Context context) {
        this.context = context;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Hour and minute of the given time, in the user's 12 or 24 hour format, e.g. "10:30".
     */
    public String formatHour(long timeMillis) {
        return DateFormat.getTimeFormat(context).format(new Date(timeMillis));
    }
}
