/*
 * Composable body that emits nothing but optional trace events, so it adds no visible content
 * wherever it is used. invoke casts its arguments and returns UnitValue.INSTANCE.
 */
package com.zendator.galnoto.screen.zalnoren;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.ComposeFunction;

import app.core.UnitValue;

final class ZalnoRenLambda1 implements ComposeFunction {
    public final static ZalnoRenLambda1 Instance = new ZalnoRenLambda1();
    public final void content(Composer $composer, int $changed) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if (((($changed & 3) == 2) && $composer.i())) {
            $composer.K();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-162265004, $changed, -1, "com.zendator.galnoto.screen.zalnoren.ComposableSingletons$ZalnoRenScreenKt.lambda-1.<anonymous> (ZalnoRenScreen.kt:107)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object $composer, Object $icon) {
        content((Composer) $composer, ((Number) $icon).intValue());
        return UnitValue.INSTANCE;
    }
}
