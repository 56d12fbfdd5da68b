/*
 * Starts three transcoding requests for the same source path with the same flags, cancels the
 * third through the function its call returns, then runs the main looper and checks what each
 * callback list collected. Each callback records a string of the form "ok:message", so a failed
 * result reads "false:" followed by the message.
 */
package com.zendator.library.video.transcoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Transcoding before an upload: each request for a source hears its result once, and a cancelled
 * request hears nothing. Here no encoder exists, so the result is a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTranscoder2Test {
  @Test
  public void eachRequestHearsOneResultAndACancelledOneNone() {
    List<String> first = new ArrayList<>();
    List<String> second = new ArrayList<>();
    List<String> cancelled = new ArrayList<>();
    VideoTranscoder2.INSTANCE.transformation(RuntimeEnvironment.getApplication(), "/sdcard/clip.mp4", true, 90,
        (ok, message) -> { first.add(ok + ":" + message); return Unit.INSTANCE; });
    VideoTranscoder2.INSTANCE.transformation(RuntimeEnvironment.getApplication(), "/sdcard/clip.mp4", true, 90,
        (ok, message) -> { second.add(ok + ":" + message); return Unit.INSTANCE; });
    Function0<Unit> cancel = VideoTranscoder2.INSTANCE.transformation(RuntimeEnvironment.getApplication(),
        "/sdcard/clip.mp4", true, 90, (ok, message) -> { cancelled.add(ok + ":" + message); return Unit.INSTANCE; });
    // Cancelled before the looper is idled, so no result has yet reached this request through the
    // main looper.
    cancel.invoke();

    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, first.size());
    // Same source, same outcome: the second request must see exactly the first one's string.
    assertEquals(first, second);
    assertFalse(first.get(0).startsWith("true"));
    assertEquals(0, cancelled.size());
  }
}
