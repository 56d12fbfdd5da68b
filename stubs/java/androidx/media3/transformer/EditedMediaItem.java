/* Stand-in for media3-transformer (androidx.media3.transformer), which the registry does not serve at
 * any version tried. Transcoding needs the device's media codecs and is not rebuilt: an export is
 * refused with an ExportException, reported to the listener on the main looper. */
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

/** A media item with the edits of one export. */
public final class EditedMediaItem {
    private EditedMediaItem() {
    }

    public static final class Builder {
        public Builder(MediaItem mediaItem) {
        }

        public Builder setRemoveAudio(boolean removeAudio) {
            return this;
        }

        public Builder setEffects(Effects effects) {
            return this;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem();
        }
    }
}
