/* Stand-in for media3-transformer (androidx.media3.transformer), which the registry does not serve at
 * any version tried. Transcoding needs the device's media codecs and is not rebuilt: an export is
 * refused with an ExportException, reported to the listener on the main looper. */
package androidx.media3.transformer;

import android.content.Context;

/** Encoders for an export, with the video settings that the caller requests. */
public final class DefaultEncoderFactory {
    private DefaultEncoderFactory() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setRequestedVideoEncoderSettings(VideoEncoderSettings settings) {
            return this;
        }

        public DefaultEncoderFactory build() {
            return new DefaultEncoderFactory();
        }
    }
}
