/* Stand-in for media3-transformer (androidx.media3.transformer), which the registry does not serve at
 * any version tried. Transcoding needs the device's media codecs and is not rebuilt: an export is
 * refused with an ExportException, reported to the listener on the main looper. */
package androidx.media3.transformer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Transformer {
    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult, ExportException exception) {
        }
    }

    public static final class Builder {
        private final List<Listener> listeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setEncoderFactory(DefaultEncoderFactory encoderFactory) {
            return this;
        }

        public Builder setVideoMimeType(String videoMimeType) {
            return this;
        }

        public Builder setAudioMimeType(String audioMimeType) {
            return this;
        }

        public Builder setPortraitEncodingEnabled(boolean enabled) {
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            return new Transformer(new ArrayList<>(listeners));
        }
    }

    private final List<Listener> listeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingResult;

    private Transformer(List<Listener> listeners) {
        this.listeners = listeners;
    }

    /** Starts an export of the item to the path; with no encoder here, the listeners hear an error. */
    public void start(EditedMediaItem editedMediaItem, String path) {
        if (pendingResult != null) throw new IllegalStateException("An export is already in progress");
        Composition composition = new Composition();
        ExportResult exportResult = new ExportResult();
        ExportException exception = new ExportException("No video encoder on this device", ExportException.ERROR_CODE_ENCODER_INIT_FAILED);
        pendingResult = () -> {
            pendingResult = null;
            for (Listener listener : listeners) listener.onError(composition, exportResult, exception);
        };
        handler.post(pendingResult);
    }

    /** Stops the export in progress; its listeners hear nothing more. */
    public void cancel() {
        if (pendingResult != null) handler.removeCallbacks(pendingResult);
        pendingResult = null;
    }
}
