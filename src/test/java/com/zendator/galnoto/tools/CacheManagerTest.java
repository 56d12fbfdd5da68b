/*
 * Checks expiry in the shared CacheManager.instance singleton. ShadowSystemClock moves the clock
 * forward, so lifetimes elapse exactly, in whole milliseconds.
 */
package com.zendator.galnoto.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The memory cache keeps an entry for its lifetime, counted from the last put; expired entries are dropped on reading. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
  private final CacheManager cache = CacheManager.instance;

  @Test
  public void entryLivesForItsLifetimeFromTheLastPut() {
    cache.put("recommend", "list", 500);
    ShadowSystemClock.advanceBy(Duration.ofMillis(400));
    cache.put("recommend", "list2", 500);
    ShadowSystemClock.advanceBy(Duration.ofMillis(499));
    // This read comes 899 ms after the first put but only 499 ms after the second. The 500 ms
    // lifetime therefore runs from the second put, and "list2" is still alive.
    assertEquals("list2", cache.get("recommend", null, true));
    ShadowSystemClock.advanceBy(Duration.ofMillis(1));
    // One more millisecond makes 500 since the last put, and the entry reads as expired.
    assertNull(cache.get("recommend", null, true));
    // Even with -1L the entry stays null, so the previous read with true dropped it.
    assertNull(cache.get("recommend", -1L, true));
  }

  @Test
  public void readerMayKeepOrOutliveAnExpiredEntry() {
    // A lifetime of -1 keeps "x" after a whole day.
    cache.put("forever", "x", -1);
    cache.put("short", "y", 100);
    ShadowSystemClock.advanceBy(Duration.ofDays(1));
    assertEquals("x", cache.get("forever", null, true));
    // With false the expired entry reads as null but is not dropped. The next read, with -1L,
    // still returns "y".
    assertNull(cache.get("short", null, false));
    assertEquals("y", cache.get("short", -1L, true));
  }
}
