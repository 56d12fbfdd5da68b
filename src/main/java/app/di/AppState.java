/*
 * Process-wide singleton giving access to a shared atomic flag, an atomic counter and a timestamp,
 * plus the constant MAX_COUNT of 8. Every field is static, so all callers see the same values.
 */
package app.di;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class AppState {
    public static final AppState instance=new AppState();
    private static AtomicBoolean flag=new AtomicBoolean(false);
    private static AtomicLong counter=new AtomicLong();
    public static final int MAX_COUNT=8;
    private static long timestamp;

    private AppState(){}

    public final AtomicLong getCounter(){
        return counter;
    }

    public final AtomicBoolean getFlag(){
        return flag;
    }

    public final long getTimestamp(){
        return timestamp;
    }

    public final void setTimestamp(long timestamp){
        AppState.timestamp=timestamp;
    }
}
