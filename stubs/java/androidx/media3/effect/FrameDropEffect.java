/* Stand-in for media3-effect (androidx.media3.effect), which the registry does not serve at any version
 * tried. Effects are applied by the transcoder, which is not rebuilt (see androidx.media3.transformer.Transformer):
 * they are made as the callers ask and carry nothing. */
package androidx.media3.effect;

import androidx.media3.common.Effect;

/** Drops frames so that the video plays at no more than the target rate. */
public final class FrameDropEffect implements Effect {
    private FrameDropEffect() {
    }

    public static FrameDropEffect createDefaultFrameDropEffect(float targetFrameRate) {
        return new FrameDropEffect();
    }
}
