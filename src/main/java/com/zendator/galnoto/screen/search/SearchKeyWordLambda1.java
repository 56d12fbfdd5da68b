/*
 * Draws the ic_search_filter drawable at a fixed size with no content description, unless the skip
 * check holds. invoke casts the generic arguments to Composer and int and always returns
 * UnitValue.INSTANCE.
 */
package com.zendator.galnoto.screen.search;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.zendator.galnoto.composeui.R;

import functions.ComposeFunction;

import app.resources.DrawableResources;

import app.unit.DimensionUtils;

import app.core.UnitValue;

final class SearchKeyWordLambda1 implements ComposeFunction {
    public final static SearchKeyWordLambda1 Instance = new SearchKeyWordLambda1();
    public final void content(Composer $composer, int $changed) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if (((($changed & 3) == 2) && $composer.i())) {
            $composer.K();
        } else {
            // The size comes from DimensionUtils.dp(17.5f) and dp(19). The mask 120 is 8+16+32+64,
            // which sets bits 3 to 6 and covers the four null-or-zero arguments after the
            // modifier.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1836494494, $changed, -1, "com.zendator.galnoto.screen.search.ComposableSingletons$SearchKeyWordContainerKt.lambda-1.<anonymous> (SearchKeyWordContainer.kt:211)");
            }
            // The masks 48 | 384, which is 432, and 120 are read by Image per argument position;
            // ZalnoRenLambda2 passes 124 where no modifier is given. Change them together with
            // the arguments.
            ImageKt.Image(
                    DrawableResources.painterResource(
                            R.drawable.ic_search_filter,
                            $composer,
                            0),
                    null,
                    SizeKt.i(SizeKt.t(Modifier.Companion,
                            DimensionUtils.dp(17.5f)),
                            DimensionUtils.dp(19)),
                    null,
                    null,
                    (float) 0.0,
                    null,
                    $composer,
                    48 | 384,
                    120);
            // The end call rechecks isTraceInProgress, so it runs only if tracing is on at this
            // point.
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
