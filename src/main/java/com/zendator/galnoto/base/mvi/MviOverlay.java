/*
 * Overlay contract with four properties. The nested MviOverlayDefaults holds static defaults that
 * take the overlay as $this: scrim-click dismissal and animation both default to true, and the
 * scrim color defaults to the value of r1_2.b.e().
 */
package com.zendator.galnoto.base.mvi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.r1_2;

/**
 * 显示在页面上层的浮层
 */
public interface MviOverlay {

    public static abstract class MviOverlayDefaults {
        public static boolean defaultDismissOnScrimClick(MviOverlay $this) {
            return true;
        }

        public static boolean defaultAnimationEnabled(MviOverlay $this) {
            return true;
        }

        /**
         * Composable: it must be called with the current Composer. The V call is closed by the O
         * call before return, and the W/V pair runs only when ComposerKt.N() is true.
         */
        public static long defaultScrimColor(MviOverlay $this, Composer $composer, int $changed) {
            $composer.V(-2067548824);
            if (ComposerKt.N()) {
                ComposerKt.W(-2067548824, $changed, -1, "com.zendator.galnoto.base.mvi.MviOverlay.<get-scrimColor> (MviOverlay.kt:43)");
            }
            long ltlack = r1_2.b.e();
            if (ComposerKt.N()) {
                ComposerKt.V();
            }
            $composer.O();
            return ltlack;
        }
    }

    /**
     * If true, tapping the scrim closes this overlay. Default true.
     */
    public boolean getDismissOnScrimClick();

    public boolean getAnimationEnabled();

    /**
     * MviOverlayDefaults supplies no default for this, so each implementer must provide a
     * placement.
     */
    public MviOverlayPlacement getPlacement();

    /**
     * Scrim color painted over the page when this overlay is showing.
     */
    public long getScrimColor(Composer $composer, int $changed);

}
