package com.pelriria.data.model;

/**
 * Available and total memory of the device, in bytes.
 */
public class Memory {

    private final long freeMemory;
    private final long totalMemory;

    public Memory(long availMem, long totalMem) {
        this.freeMemory = availMem;
        this.totalMemory = totalMem;
    }

    public long getFreeMemory() {
        return freeMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }
}
