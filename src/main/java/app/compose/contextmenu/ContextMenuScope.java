/*
 * Collects context menu entries as composable lambdas in a snapshot-backed list and renders them
 * in order. item wraps its arguments in a ContextMenuItemContent lambda, addSpacer appends the
 * shared ContextMenuComposables lambda, and clearItems empties the list. Content then calls each
 * stored lambda with the colors receiver and registers a restart lambda that runs Content again
 * with the same scope and colors.
 */
package app.compose.contextmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextMenuScope {
    // Applies the default values for the arguments flagged in mask.
    public static void item$default(ContextMenuScope scope, Function2 content, Modifier modifier, boolean enabled, Function3 icon, Function0 onClick, int mask, Object marker) {
        // Mask bits 2, 4 and 8 stand for modifier, enabled and icon. content and onClick have no
        // default, so a mask of 14 turns into item(content, Modifier.Companion, true, null,
        // onClick).
        if ((mask & 2) != 0) {
            modifier = Modifier.Companion;
        }

        if ((mask & 4) != 0) {
            enabled = true;
        }

        if ((mask & 8) != 0) {
            icon = null;
        }

        scope.item(content, modifier, enabled, icon, onClick);
    }

    public final void Content(ContextMenuColors $this$Content, Composer $composer, int $changed) {
        Composer composer = $composer.h(1320309496);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (composer.U($this$Content) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }

        // Bits under mask 48 carry this scope's own change state, kept apart from the receiver's
        // bits under mask 6.
        if (($changed & 48) == 0) {
            $dirty |= composer.U(this) ? 32 : 16;
        }

        int index = 0;
        if (composer.p(($dirty & 19) != 18, $dirty & 1)) {
            if (ComposerKt.N()) {
                ComposerKt.W(1320309496, $dirty, -1, "androidx.compose.foundation.contextmenu.ContextMenuScope.Content (ContextMenuUi.android.kt:248)");
            }

            SnapshotStateList list = this.items;
            // Size is read once, so the loop covers the entries present when it starts.
            int size = list.size();
            // Each entry gets only the receiver's bits ($dirty & 14), the slot that
            // ContextMenuItemContent and ContextMenuUiLambda test with mask 6.
            for (; index < size; index++) {
                ((Function3) list.get(index)).invoke($this$Content, composer, $dirty & 14);
            }

            if (ComposerKt.N()) {
                ComposerKt.V();
            }
        } else {
            composer.K();
        }

        // The restart lambda captures the original $changed, not $dirty, so each restart works out
        // the flags again inside Content.
        ScopeUpdateScope updateScope = composer.k();
        if (updateScope != null) {
            updateScope.a((restartComposer, force) -> restartContent(this, $this$Content, $changed, (Composer) restartComposer, (Integer) force));
        }
    }

    public static Unit restartContent(ContextMenuScope scope, ContextMenuColors colors, int changed, Composer composer, int force) {
        return recomposeContent(scope, colors, changed, composer, force);
    }

    /**
     * Returns Unit.INSTANCE so the restart lambda has a value to yield.
     */
    private static final Unit recomposeContent(ContextMenuScope scope, ContextMenuColors colors, int changed, Composer composer, int force) {
        // Bit 1 is forced on before changed is handed to RecomposeScopeImplKt.a.
        scope.Content(colors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public final void clearItems() {
        this.items.clear();
    }

    public final void item(Function2 content, Modifier modifier, boolean enabled, Function3 icon, Function0 onClick) {
        List $this$item$iv = this.items;
        // Key 424163756 matches the trace key in ContextMenuItemContent.render. A new lambda
        // object is built on each call, so repeated item calls add separate entries.
        Object modifier$iv = ComposableLambdaKt.composableLambdaInstance(424163756, true, new ContextMenuItemContent(content, enabled, modifier, icon, onClick));
        $this$item$iv.add(modifier$iv);
    }

    public final void addSpacer() {
        this.items.add(ContextMenuComposables.Instance.getContentLambda());
    }

    private final SnapshotStateList items = SnapshotStateKt.mutableStateListOf();
}
