/* Stand-in for media3-effect (androidx.media3.effect), which the registry does not serve at any version
 * tried. Effects are applied by the transcoder, which is not rebuilt (see androidx.media3.transformer.Transformer):
 * they are made as the callers ask and carry nothing. */
package androidx.media3.effect;

import androidx.media3.common.Effect;

/** Turns each frame by the given degrees. */
public final class ScaleAndRotateTransformation implements Effect {
    private ScaleAndRotateTransformation() {
    }

    public static final class Builder {
        public Builder setRotationDegrees(float rotationDegrees) {
            return this;
        }

        public ScaleAndRotateTransformation build() {
            return new ScaleAndRotateTransformation();
        }
    }
}
