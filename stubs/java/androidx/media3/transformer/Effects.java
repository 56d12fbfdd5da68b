/* Stand-in for media3-transformer (androidx.media3.transformer), which the registry does not serve at
 * any version tried. Transcoding needs the device's media codecs and is not rebuilt: an export is
 * refused with an ExportException, reported to the listener on the main looper. */
package androidx.media3.transformer;

import androidx.media3.common.Effect;
import androidx.media3.common.audio.AudioProcessor;

import java.util.List;

/** The audio processors and video effects applied to one item. */
public final class Effects {
    public Effects(List<AudioProcessor> audioProcessors, List<Effect> videoEffects) {
    }
}
