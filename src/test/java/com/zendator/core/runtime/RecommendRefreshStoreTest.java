/*
 * Drives RecommendRefreshStore through a fake clock: at() sets now, which the store reads through
 * its supplier, so each recordRefresh or check sees the chosen instant.
 */
package com.zendator.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.preferences.PreferenceStoreProvider;
import java.time.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recommendation refreshes are counted once a day, a day running from noon to noon in GMT+8; the refresh is offered after two days. */
@RunWith(RobolectricTestRunner.class)
public class RecommendRefreshStoreTest {
  private long now;

  private void at(String instant) {
    now = Instant.parse(instant).toEpochMilli();
  }

  @Test
  public void refreshDaysAreCountedOnceFromNoonToNoon() {
    PreferenceStoreProvider.initialize(RuntimeEnvironment.getApplication());
    RecommendRefreshStore store = new RecommendRefreshStore(PreferenceStoreProvider.getStore(), () -> now);
    // Noon in GMT+8 is 04:00Z, so 05:00Z and 12:00Z on the 5th and 01:00Z on the 6th (09:00 local)
    // all fall in one day, giving a count of 1.
    at("2026-03-05T05:00:00Z");
    store.recordRefresh();
    at("2026-03-05T12:00:00Z");
    store.recordRefresh();
    at("2026-03-06T01:00:00Z");
    store.recordRefresh();
    assertEquals(1, store.getRefreshDayCount());
    assertFalse(store.canRefreshToday());

    // 05:00Z on the 6th is 13:00 local, past noon, so a second day is counted.
    at("2026-03-06T05:00:00Z");
    store.recordRefresh();
    assertEquals(2, store.getRefreshDayCount());
    assertTrue(store.canRefreshToday());
    at("2026-03-07T05:00:00Z");
    assertFalse(store.canRefreshToday());
  }
}
