/*
 * Draws the close_black drawable with no content description and no modifier, unless the skip
 * check holds. invoke turns the generic two-argument call into a Composer and an int and always
 * returns UnitValue.INSTANCE.
 */
package com.zendator.galnoto.screen.zalnoren;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.zendator.core.ui.R;

import functions.ComposeFunction;

import app.resources.DrawableResources;

import app.core.UnitValue;

final class ZalnoRenLambda2 implements ComposeFunction {
    public final static ZalnoRenLambda2 Instance = new ZalnoRenLambda2();
    public final void content(Composer $composer, int $changed) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if (((($changed & 3) == 2) && $composer.i())) {
            $composer.K();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-50127948, $changed, -1, "com.zendator.galnoto.screen.zalnoren.ComposableSingletons$ZalnoRenScreenKt.lambda-2.<anonymous> (ZalnoRenScreen.kt:110)");
            }
            // The mask 48 is 3 shifted left by 4 and marks only the content-description position.
            // The mask 124 is 4+8+16+32+64, which adds bit 2 for the null modifier to bits 3 to 6
            // for the four trailing arguments.
            ImageKt.Image(
                    DrawableResources.painterResource(
                            R.drawable.close_black,
                            $composer,
                            0),
                    null,
                    null,
                    null,
                    null,
                    (float) 0.0,
                    null,
                    $composer,
                    48,
                    (int) 124);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object $composer, Object $icon) {
        // A null second argument throws NullPointerException in intValue().
        content((Composer) $composer, ((Number) $icon).intValue());
        return UnitValue.INSTANCE;
    }
}
