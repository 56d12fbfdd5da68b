/*
 * Checks SessionMatchTimeoutUtils.getStatus with a reminder flag, a progress value and a match
 * time given as now minus whole hours. Without the reminder, 0 or 2 gives the first-stage states,
 * and with it, 1 gives the reminder states; in each pair the state goes from in time to out of
 * time across 48 hours. Progress 3 or -1 is available however old the match. outTime is true only
 * for an old match before the reminder.
 */
package com.zendator.galnoto.message.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A new match's chat has a 48-hour trial: its state depends on the progress, the time since the match and the reminder. */
public class SessionMatchTimeoutUtilsTest {
  /**
   * One hour in milliseconds, so match times are epoch milliseconds like currentTimeMillis.
   */
  private static final long HOUR = 3_600_000L;
  private final SessionMatchTimeoutUtils utils = SessionMatchTimeoutUtils.INSTANCE;

  @Test
  public void trialStateFollowsTheFortyEightHours() {
    long now = System.currentTimeMillis();
    // 47 and 49 hours sit on either side of the 48-hour limit, far enough from it that the test's
    // own running time cannot move a case across.
    assertEquals(SessionMatchTimeoutUtils.FIRST_IN_TIME, utils.getStatus(false, 0, now - 47 * HOUR));
    assertEquals(SessionMatchTimeoutUtils.FIRST_OUT_TIME, utils.getStatus(false, 2, now - 49 * HOUR));
    assertEquals(SessionMatchTimeoutUtils.REMIND_IN_TIME, utils.getStatus(true, 1, now - HOUR));
    assertEquals(SessionMatchTimeoutUtils.REMIND_OUT_TIME, utils.getStatus(true, 1, now - 49 * HOUR));
    assertEquals(SessionMatchTimeoutUtils.AVAILABLE_TIME, utils.getStatus(false, 3, now - HOUR));
    // Even with the reminder set and a match 49 hours old, a progress of -1 gives AVAILABLE_TIME.
    assertEquals(SessionMatchTimeoutUtils.AVAILABLE_TIME, utils.getStatus(true, -1, now - 49 * HOUR));
  }

  @Test
  public void outTimeOnlyBeforeTheReminder() {
    long old = System.currentTimeMillis() - 49 * HOUR;
    assertTrue(utils.outTime(false, 0, old));
    assertFalse(utils.outTime(true, 0, old));
    assertFalse(utils.outTime(false, 0, System.currentTimeMillis()));
  }
}
