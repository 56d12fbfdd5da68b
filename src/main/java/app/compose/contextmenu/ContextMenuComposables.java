package app.compose.contextmenu;

import androidx.compose.runtime.internal.e_2;

import kotlin.jvm.functions.Function3;

public final class ContextMenuComposables {

    public static final ContextMenuComposables Instance = new ContextMenuComposables();

    /**
     * One shared lambda instance. addSpacer appends this same object for every spacer.
     */
    private static Function3 contentLambda = e_2.b(-355168742, false, ContextMenuUiLambda.Instance);

    public final Function3 getContentLambda() {
        return contentLambda;
    }
}
