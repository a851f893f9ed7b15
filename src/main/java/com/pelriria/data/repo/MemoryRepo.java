/*
 * Polls Android's ActivityManager every two seconds and emits a Memory snapshot of available and
 * total RAM as an RxJava Observable.
 */
package com.pelriria.data.repo;

import android.app.ActivityManager;
import android.content.Context;

import com.pelriria.data.model.Memory;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ApplicationScope
public class MemoryRepo {
    private static final int INTERVAL_POLLING = 2;

    private final ActivityManager activityManager;

    @Inject
    public MemoryRepo(@ForApplication Context context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Memory observable emits total and available memory info each two seconds.
     */
    public Observable<Memory> getCurrentMemory() {
        // Observable.interval emits its first tick only after the first two-second delay, not at
        // subscription, and by default it ticks on RxJava's computation scheduler; the tick count
        // itself is ignored.
        return Observable.interval(INTERVAL_POLLING, TimeUnit.SECONDS)
                .map(time -> createMemory());
    }

    private Memory createMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        this.activityManager.getMemoryInfo(memoryInfo);
        // Memory takes the available memory first, then the total.
        return new Memory(memoryInfo.availMem, memoryInfo.totalMem);
    }
}
