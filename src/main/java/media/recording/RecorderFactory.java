/*
 * Creates each recorder through the Context-taking MediaRecorder constructor, which exists only
 * from Android API 31.
 */
package media.recording;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * Factory for MediaRecorder instances.
 */
public abstract class RecorderFactory {

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
