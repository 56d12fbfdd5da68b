/* Stand-in for media3-effect (androidx.media3.effect), which the registry does not serve at any version
 * tried. Effects are applied by the transcoder, which is not rebuilt (see androidx.media3.transformer.Transformer):
 * they are made as the callers ask and carry nothing. */
package androidx.media3.effect;

import androidx.media3.common.Effect;

/** Scales each frame so that its shorter side has the given length, whatever its orientation. */
public final class Presentation implements Effect {
    private Presentation() {
    }

    public static Presentation createForShortSide(int shortSide) {
        return new Presentation();
    }
}
