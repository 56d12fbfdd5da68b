/*
 * Process-wide throttle: a call succeeds only when the elapsed-realtime clock is past a static
 * deadline, and each success moves that deadline one interval ahead.
 */
package app.util;

import android.os.SystemClock;

public final class RateLimiter {
    public static final RateLimiter instance=new RateLimiter();
    private static long nextAllowedTime;

    private RateLimiter(){}

    // Default-argument bridge: bit 0 of mask selects the 100 ms default interval.
    public static boolean tryAcquire(RateLimiter rateLimiter,long interval, int mask, Object marker){
        long effectiveInterval = (mask&1)!=0 ? 100 : interval;
        return rateLimiter.tryAcquire(effectiveInterval);
    }

    public final boolean tryAcquire(long interval){
        long currentTime=SystemClock.elapsedRealtime();
        // A call landing exactly on the deadline is refused. Example: success at 1000 with
        // interval 500 sets the deadline to 1500.
        if(currentTime>nextAllowedTime){
            nextAllowedTime=SystemClock.elapsedRealtime()+interval;
            return true;
        }

        return false;
    }

    public final void postpone(long delay){
        nextAllowedTime=(nextAllowedTime+delay);
    }
}
