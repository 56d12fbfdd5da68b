package app.audio;

import java.io.File;

/**
 * Callbacks that report how a recording ends or changes state, with the saved file and its
 * duration when the recording is kept.
 */
public interface RecordCallback {
    void onRecordSaved(File file, int duration);

    void onRecordDiscarded(File f);

    void onRecordCancel();

    void onRecordFail();

    void onRecordReachedMaxTime(int i);

    void onRecordReady();
}
