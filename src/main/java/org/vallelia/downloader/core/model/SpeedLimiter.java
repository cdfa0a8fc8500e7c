/*
 * Throttles transfers by keeping a running debt of time: each charge adds the time its bytes need
 * at the current limit, and the calling thread sleeps until that debt is paid. The limit is read
 * again on every charge, and 0 or less disables throttling.
 */
package org.vallelia.downloader.core.model;

import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

/**
 * Holds a stream of transfers to a rate in bytes per second, read from the settings on each
 * transfer so a new limit applies at once; 0 is no limit.
 */
class SpeedLimiter {
    /**
     * The most credit that idle time can build up. After a pause, at most 100 ms worth of bytes go
     * through without sleeping.
     */
    private static final long BURST_NANOS = TimeUnit.MILLISECONDS.toNanos(100);

    private final IntSupplier limit;
    /** When the bytes charged so far are paid off at the limit; nanoTime may be negative. */
    private long paidUntil = System.nanoTime();

    SpeedLimiter(IntSupplier limit) {
        this.limit = limit;
    }

    boolean isLimited() {
        return limit.getAsInt() > 0;
    }

    /**
     * Charges bytes just moved and sleeps while the transfers are ahead of the limit.
     */
    void charge(long bytes) {
        int bytesPerSecond = limit.getAsInt();
        if (bytesPerSecond <= 0 || bytes <= 0)
            return;
        long wait;
        synchronized (this) {
            long now = System.nanoTime();
            // Pulls an old paidUntil forward so idle time cannot bank more than BURST_NANOS. For
            // example, at 1000 B/s a 500-byte charge after a long idle gives paidUntil = now - 100
            // ms + 500 ms, so the thread sleeps 400 ms.
            if (paidUntil < now - BURST_NANOS)
                paidUntil = now - BURST_NANOS;
            paidUntil += bytes * TimeUnit.SECONDS.toNanos(1) / bytesPerSecond;
            wait = paidUntil - now;
        }
        // The sleep happens outside the lock, so other threads can still charge. Their debts stack
        // on the same paidUntil, so they wait in turn.
        if (wait > 0) {
            try {
                TimeUnit.NANOSECONDS.sleep(wait);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and sets the flag again for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }
}
