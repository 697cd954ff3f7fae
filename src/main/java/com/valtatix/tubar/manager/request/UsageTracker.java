/*
 * A process-wide counter guarded by its own lock. record() opens a span on the first picture after
 * a flush, and flush() adds the span's length to the total.
 */
package com.valtatix.tubar.manager.request;

/**
 * Counts the big pictures viewed and the time spent viewing them in this process. record()
 * counts one picture; flush() closes the current viewing span.
 */
public class UsageTracker {
    private static final UsageTracker instance = new UsageTracker();

    private int pictureCount;
    private long viewMillis;
    private long spanStart;

    public static UsageTracker getInstance() {
        return instance;
    }

    public synchronized void record() {
        pictureCount++;
        // 0 marks that no span is open, so later records in the same span keep its start.
        if (spanStart == 0) {
            spanStart = System.currentTimeMillis();
        }
    }

    public synchronized void flush() {
        if (spanStart != 0) {
            // Example: a record at 1000 ms and a flush at 4000 ms add 3000 ms.
            viewMillis += System.currentTimeMillis() - spanStart;
            spanStart = 0;
        }
    }
}
