package chat.base;

import android.os.SystemClock;

public abstract class ExpiringState implements Clearable {

  /** Elapsed realtime at which this state was started, or null if it has been cleared. */
  private Long timestamp;

  /**
   * Both conditions must hold: the subclass reports active, and start was called with no clear
   * since.
   */
  public final boolean isValid() {
    return isActive() && timestamp != null;
  }

  /**
   * Unlike clearTimestamp, this also drops the associated data.
   */
  public final void expire() {
    timestamp = null;
    clearData();
  }

  public abstract boolean isActive();

  public final void start() {
    timestamp = SystemClock.elapsedRealtime();
  }

  public final void clearTimestamp() {
    timestamp = null;
  }
}
