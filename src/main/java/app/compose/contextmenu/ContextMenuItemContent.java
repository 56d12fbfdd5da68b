/*
 * Renders one context menu entry for the colors receiver. It calls the stored content lambda with
 * the composer to get the label and rejects a blank one. It then hands the label, enabled flag,
 * colors, modifier, icon and click callback to ContextMenuItem. ContextMenuScope.item wraps each
 * instance in a composable lambda under the key 424163756, the same key render traces.
 */
package app.compose.contextmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.text.span.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

final class ContextMenuItemContent implements Function3 {
    public final void render(ContextMenuColors $this$item$iv, Composer $composer, int $changed) {
        int dirty = $changed;
        if ((dirty & 6) == 0) {
            dirty |= $composer.U($this$item$iv) ? 4 : 2;
        }

        // If the p check returns false, only K is called; content and ContextMenuItem are both
        // skipped.
        if (!$composer.p((dirty & 19) != 18, dirty & 1)) {
            $composer.K();
        } else {
            if (ComposerKt.N()) {
                ComposerKt.W(424163756, dirty, -1, "androidx.compose.foundation.contextmenu.ContextMenuScope.item.<anonymous> (ContextMenuUi.android.kt:290)");
            }

            String text = (String)this.content.invoke($composer, 0);
            // Empty or whitespace-only labels, such as "  ", count as blank and are reported to
            // Preconditions.throwIllegalArgument.
            if (StringsKt.isBlank(text)) {
                Preconditions.throwIllegalArgument("Label must not be blank");
            }

            // The shift moves the receiver's change bits from mask 14 to mask 896, the bit slot of
            // ContextMenuItem's third argument, which is the colors.
            ContextMenuItemKt.ContextMenuItem(text, this.enabled, $this$item$iv, this.modifier, this.icon, this.onClick, $composer, dirty << 6 & 896, 0);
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

    ContextMenuItemContent(Function2 content, boolean enabled, Modifier modifier, Function3 icon, Function0 onClick) {
        this.content = content;
        this.enabled = enabled;
        this.modifier = modifier;
        this.icon = icon;
        this.onClick = onClick;
    }

    private final Function2 content;
    private final boolean enabled;
    private final Modifier modifier;
    private final Function3 icon;
    private final Function0 onClick;
}
