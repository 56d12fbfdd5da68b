/*
 * Draws the entry that addSpacer inserts. It builds a modifier from Modifier.Companion, passing
 * ContextMenuDimens' itemSpacing and strokeWidth through e2_2.p and the SizeKt calls, then the
 * receiver's d() value through BackgroundKt.d. That modifier goes to l_2.b. One Instance serves
 * every such entry through ContextMenuComposables.
 */
package app.compose.contextmenu;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.e2_2;
import androidx.compose.foundation.layout.l_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class ContextMenuUiLambda implements Function3 {

    public final void render(ContextMenuColors $receiver, Composer $composer, int $changed) {
        int dirty = $changed;
        if ((dirty & 6) == 0) {
            dirty |= $composer.U($receiver) ? 4 : 2;
        }

        // If the p check returns false, only K is called and the modifier chain is never built.
        if (!$composer.p((dirty & 19) != 18, dirty & 1)) {
            $composer.K();
        } else {
            if (ComposerKt.N()) {
                ComposerKt.W(-355168742, dirty, -1, "androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUi_androidKt.lambda$-355168742.<anonymous> (ContextMenuUi.android.kt:305)");
            }

            l_2.b(BackgroundKt.d(SizeKt.i(SizeKt.h(e2_2.p(Modifier.Companion, 0.0F, ContextMenuDimens.Instance.getItemSpacing(), 1, null), 0.0F, 1, null), ContextMenuDimens.Instance.getStrokeWidth()), $receiver.d(), null, 2, null), $composer, 0);
            if (ComposerKt.N()) {
                ComposerKt.V();
            }
        }

    }

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        this.render((ContextMenuColors) receiver, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    ContextMenuUiLambda() {
    }

    /**
     * ContextMenuComposables wraps this instance once, under key -355168742.
     */
    public static final ContextMenuUiLambda Instance = new ContextMenuUiLambda();
}
