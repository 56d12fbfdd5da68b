/*
 * Composable body that draws one reminder image from a drawable resource. When changed & 3 equals
 * 2 and composer.i() is true, only composer.K runs. Otherwise it loads the painter, builds a
 * modifier chain from dp(325) and the aspect value 1.9005848, and passes both to ImageKt.c. The
 * untyped invoke adapts this to the two-argument function interface.
 */
package recommend;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import com.zendator.galnoto.composeui.R$drawable;

import app.core.UnitValue;
import functions.ComposeFunction;
import app.resources.DrawableResources;
import app.unit.DimensionUtils;

final class ReminderSheetContent implements ComposeFunction {
    public static final ReminderSheetContent INSTANCE = new ReminderSheetContent();

    ReminderSheetContent() {
    }

    public final void invoke(Composer composer, int changed) {
        // Example: changed = 2 gives 2 & 3 = 2, so this branch is taken if composer.i() also
        // holds; changed of 0, 1 or 3 always draws.
        if ((changed & 3) == 2 && composer.i()) {
            composer.K();
        } else {
            // The ComposerKt.W call here and the ComposerKt.V call below both run only under the
            // same ComposerKt.N() check, so they stay paired.
            if (ComposerKt.N()) {
                ComposerKt.W(1609175988, changed, -1, "com.zendator.galnoto.screen.recommend.ComposableSingletons$ConsecutiveDislikeReminderBottomSheetKt.lambda-1.<anonymous> (ConsecutiveDislikeReminderBottomSheet.kt:56)");
            }

            Painter painter = DrawableResources.getDrawable(R$drawable.consecutive_dislike_reminder, composer, 0);
            ContentScale contentScale = ContentScale.a.d();
            ImageKt.c(painter, null, AspectRatioKt.b(SizeKt.h(SizeKt.v(Modifier.a, 0.0F, DimensionUtils.dp(325), 1, null), 0.0F, 1, null), 1.9005848F, false, 2, null), null, contentScale, 0.0F, null, composer, 25008, 104);
            if (ComposerKt.N()) {
                ComposerKt.V();
            }

        }
    }

    /**
     * Callers holding the erased type reach the typed overload through this method; a second
     * argument that is not a Number throws ClassCastException, and UnitValue.INSTANCE is returned
     * as the result.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return UnitValue.INSTANCE;
    }
}
