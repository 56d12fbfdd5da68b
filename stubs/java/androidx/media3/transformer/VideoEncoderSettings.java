/* Stand-in for media3-transformer (androidx.media3.transformer), which the registry does not serve at
 * any version tried. Transcoding needs the device's media codecs and is not rebuilt: an export is
 * refused with an ExportException, reported to the listener on the main looper. */
package androidx.media3.transformer;

/** Video encoder settings. */
public final class VideoEncoderSettings {
    private VideoEncoderSettings() {
    }

    public static final class Builder {
        public Builder setBitrate(int bitrate) {
            return this;
        }

        public VideoEncoderSettings build() {
            return new VideoEncoderSettings();
        }
    }
}
