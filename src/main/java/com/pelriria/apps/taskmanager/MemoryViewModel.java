/*
 * Derives percentages and readable byte strings from a Memory snapshot, reading total and free
 * bytes once at construction.
 */
package com.pelriria.apps.taskmanager;

import com.pelriria.data.model.Memory;
import com.pelriria.util.StringUtil;

public class MemoryViewModel {
    private final long totalMemory;
    private final long freeMemory;

    public MemoryViewModel(Memory memory) {
        this.totalMemory = memory.getTotalMemory();
        this.freeMemory = memory.getFreeMemory();
    }

    /**
     * The arithmetic is done in long and only the result becomes a float, so fractions are
     * dropped: total 3 and free 1 gives 200 / 3 = 66, so 66.0. A total of zero throws
     * ArithmeticException.
     */
    public float getUsagePercent() {
        return (totalMemory - freeMemory) * 100 / totalMemory;
    }

    public float getFreePercent() {
        return freeMemory * 100 / totalMemory;
    }

    public String getFreeMemory() {
        return StringUtil.readableByteCount(freeMemory, true);
    }

    public String getUsageMemory() {
        return StringUtil.readableByteCount(totalMemory - freeMemory, true);
    }
}
