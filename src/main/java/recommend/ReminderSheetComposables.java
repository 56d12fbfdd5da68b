/*
 * Builds one shared ComposeFunction from ReminderSheetContent through ComposableLambdaKt.b with
 * key 1609175988, the key that class also passes to ComposerKt.W; the getter returns that same
 * object.
 */
package recommend;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposeFunction;

public final class ReminderSheetComposables {
    public static final ReminderSheetComposables INSTANCE = new ReminderSheetComposables();
    public static ComposeFunction bottomSheetContent = ComposableLambdaKt.b(1609175988, false, ReminderSheetContent.INSTANCE);

    public final ComposeFunction getBottomSheetContent() {
        return bottomSheetContent;
    }
}
