/* Stand-in for media3-effect (androidx.media3.effect), which the registry does not serve at any version
 * tried. Effects are applied by the transcoder, which is not rebuilt (see androidx.media3.transformer.Transformer):
 * they are made as the callers ask and carry nothing. */
package androidx.media3.effect;

import androidx.media3.common.Effect;

/** Resamples each frame with a Lanczos filter to fit within the given size. */
public final class LanczosResample implements Effect {
    private LanczosResample() {
    }

    public static LanczosResample scaleToFit(int width, int height) {
        return new LanczosResample();
    }
}
