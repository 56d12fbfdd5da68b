/*
 * Records voice through NativeMp3AudioRecorder while ShadowAudioRecord feeds it synthetic samples,
 * and checks the files it reports. Each test installs a source that fills the read buffer and
 * sleeps 10 ms per read. Each builds a recorder whose observer stores the started file, the
 * recorded file and, in one case, a failure flag in atomic references. The tests wait for the
 * started file to hold bytes, call complete, and then wait for onRecordSuccess. Together they
 * cover one take decoded down to its MPEG sync bits, two takes on one recorder, and a take after a
 * complete with no start that failed.
 */
package com.zendator.library.audio.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import backend.StandInAccounts;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** A voice message recorded through the MP3 recorder ends as a file of MPEG audio frames. */
@RunWith(RobolectricTestRunner.class)
public class NativeMp3AudioRecorderTest {
  @Test
  public void recordedVoiceIsEncodedToMp3() throws Exception {
    // The microphone hands out a 440 Hz tone, a read every 10 ms.
    ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
      // The phase persists across reads, so the tone continues smoothly from one buffer to the
      // next.
      private double phase;

      @Override
      public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
        for (int i = 0; i < size; i++) {
          // An amplitude of 8000 stays well inside the short range of ±32767, so the cast never
          // wraps.
          data[offset + i] = (short) (8000 * Math.sin(phase));
          // Each sample advances the phase by 2π·440/16000, about 0.1728 rad. At 16000 samples a
          // second that gives 440 cycles, so one cycle spans about 36.4 samples.
          phase += 2 * Math.PI * 440 / 16000;
        }
        try {
          // The sleep paces reads like a live microphone, instead of letting the encoder loop spin
          // as fast as it can.
          Thread.sleep(10);
        } catch (InterruptedException e) {
          // Restoring the interrupt flag lets the caller's thread still see that it was
          // interrupted.
          Thread.currentThread().interrupt();
        }
        // Reporting the full size tells the recorder that every requested sample was delivered.
        return size;
      }
    });
    // Atomic references let the observer's callbacks store values that the waiting test thread
    // then reads.
    AtomicReference<File> started = new AtomicReference<>();
    AtomicReference<File> recorded = new AtomicReference<>();
    Application app = RuntimeEnvironment.getApplication();
    NativeMp3AudioRecorder recorder = new NativeMp3AudioRecorder(app, new IAudioRecordObserver() {
      @Override public void onRecordReady() {}
      @Override public void onRecordStart(File audioFile) { started.set(audioFile); }
      @Override public void onRecordSuccess(File audioFile, int audioLength) { recorded.set(audioFile); }
      @Override public void onRecordCancel() {}
      @Override public void onRecordFail() {}
      @Override public void onRecordReachedMaxTime(int maxTime) {}
    });

    recorder.start("");
    // Completed once some audio is encoded into the file: before the first read it would be a failure.
    StandInAccounts.awaitUntil(() -> started.get() != null && started.get().length() > 0);
    // complete ends the take. Success is reported through onRecordSuccess, which the next line
    // waits for.
    recorder.complete();
    StandInAccounts.await(recorded::get);
    // destroy runs only after the file has been reported, so it cannot cut the take short.
    recorder.destroy();

    File file = recorded.get();
    assertNotNull(file);
    assertTrue(file.getName().endsWith(".mp3"));
    // Two bytes are enough to hold the sync bits of a frame header.
    byte[] head = new byte[2];
    try (FileInputStream in = new FileInputStream(file)) {
      assertEquals(2, in.read(head));
    }
    // An MPEG audio frame starts with eleven set sync bits.
    assertEquals(0xFF, head[0] & 0xFF);
    // The mask keeps the top three bits of the second byte. Together with the eight bits of 0xFF
    // that makes eleven set bits. For example, a second byte of 0xFB gives 0xFB & 0xE0 = 0xE0.
    assertEquals(0xE0, head[1] & 0xE0);
  }

  /** A second voice message on the same recorder is recorded too, after the first one is saved. */
  @Test
  public void secondVoiceIsRecordedAfterTheFirst() throws Exception {
    ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
        for (int i = 0; i < size; i++) {
          // The phase comes from the index alone, so each read starts a fresh cycle at zero. The
          // test only needs audio to be present, not a continuous tone.
          data[offset + i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000));
        }
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        return size;
      }
    });
    AtomicReference<File> started = new AtomicReference<>();
    AtomicReference<File> recorded = new AtomicReference<>();
    NativeMp3AudioRecorder recorder = new NativeMp3AudioRecorder(RuntimeEnvironment.getApplication(), new IAudioRecordObserver() {
      @Override public void onRecordReady() {}
      @Override public void onRecordStart(File audioFile) { started.set(audioFile); }
      @Override public void onRecordSuccess(File audioFile, int audioLength) { recorded.set(audioFile); }
      @Override public void onRecordCancel() {}
      @Override public void onRecordFail() {}
      @Override public void onRecordReachedMaxTime(int maxTime) {}
    });

    for (int take = 0; take < 2; take++) {
      // Clearing both references before each take makes the waits below see only this take's
      // callbacks, not the previous take's file.
      started.set(null);
      recorded.set(null);
      recorder.start("");
      StandInAccounts.awaitUntil(() -> started.get() != null && started.get().length() > 0);
      recorder.complete();
      StandInAccounts.await(recorded::get);
    }
    recorder.destroy();

    // Only the file of the second take is checked here. Reaching this point at all means both
    // takes reported success.
    assertTrue(recorded.get().length() > 0);
  }

  /** After a take that failed (completed before it started), the next voice message is recorded. */
  @Test
  public void voiceIsRecordedAfterAFailedTake() throws Exception {
    ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
        // This source writes nothing into the buffer and only paces the reads, so the test depends
        // on the take's bytes, not on the tone.
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        return size;
      }
    });
    AtomicReference<File> started = new AtomicReference<>();
    AtomicReference<File> recorded = new AtomicReference<>();
    AtomicReference<Boolean> failed = new AtomicReference<>();
    NativeMp3AudioRecorder recorder = new NativeMp3AudioRecorder(RuntimeEnvironment.getApplication(), new IAudioRecordObserver() {
      @Override public void onRecordReady() {}
      @Override public void onRecordStart(File audioFile) { started.set(audioFile); }
      @Override public void onRecordSuccess(File audioFile, int audioLength) { recorded.set(audioFile); }
      @Override public void onRecordCancel() {}
      @Override public void onRecordFail() { failed.set(true); }
      @Override public void onRecordReachedMaxTime(int maxTime) {}
    });

    // complete comes before any start; the wait on the next line requires onRecordFail to be
    // called.
    recorder.complete();
    StandInAccounts.await(failed::get);
    // The same recorder is reused after the failed take, which is the case this test exists to
    // cover.
    recorder.start("");
    StandInAccounts.awaitUntil(() -> started.get() != null && started.get().length() > 0);
    recorder.complete();
    StandInAccounts.await(recorded::get);
    recorder.destroy();

    assertTrue(recorded.get().length() > 0);
  }
}
