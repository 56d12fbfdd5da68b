/*
 * Holds one shared composable lambda, built once at class load by wrapping
 * ComponentsLambda1.INSTANCE under key 986635494, the same key render passes to ComposerKt.W.
 */
package com.zendator.galnoto.profileflow.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {

    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    // Shared composable lambda used by the profile flow components.
    public static Function2 componentsLambda1 = ComposableLambdaKt.composableLambdaInstance(986635494, false, ComponentsLambda1.INSTANCE);

    public final Function2 getComponentsLambda1() {
        return componentsLambda1;
    }
}
