/*
 * Holds one shared composable lambda, keyed -355168742 and wrapping ContextMenuUiLambda.Instance,
 * which ContextMenuScope.addSpacer appends to its item list on each call.
 */
package app.compose.contextmenu;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class ContextMenuComposables {

    public static final ContextMenuComposables Instance = new ContextMenuComposables();

    private static Function3 contentLambda = ComposableLambdaKt.composableLambdaInstance(-355168742, false, ContextMenuUiLambda.Instance);

    public final Function3 getContentLambda() {
        return contentLambda;
    }
}
