/*
 * Stateless composable body kept as one shared instance. invoke unboxes the arguments and calls
 * render, whose body holds only the skip check and the paired ComposerKt calls around an empty
 * section.
 */
package com.zendator.galnoto.profileflow.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import app.core.o_2;

final class ComponentsLambda1 implements Function2 {
    public static final ComponentsLambda1 INSTANCE = new ComponentsLambda1();

    ComponentsLambda1() {
    }

    public final void render(Composer composer, int changed) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed & 3) == 2 && composer.i()) {
            composer.K();
            return;
        }
        if (ComposerKt.N()) {
            ComposerKt.W(986635494, changed, -1, "com.zendator.galnoto.profileflow.ui.ComposableSingletons$ProfileFlowComponentsKt.lambda-1.<anonymous> (ProfileFlowComponents.kt:477)");
        }
        if (ComposerKt.N()) {
            ComposerKt.V();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // changed must be a Number, so null or any other type throws here. The return value is
        // always o_2.a.
        render((Composer) composer, ((Number) changed).intValue());
        return o_2.a;
    }
}
