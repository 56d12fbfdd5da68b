/*
 * Builds two shared composable lambdas once at class initialization, wrapping ZalnoRenLambda1 and
 * ZalnoRenLambda2. Each key equals the trace key that its lambda passes to traceEventStart, and
 * the getters return the static fields.
 */
package com.zendator.galnoto.screen.zalnoren;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposeFunction;

public final class ZalnoRenComposables {
    public final static ZalnoRenComposables Instance = new ZalnoRenComposables();

    /**
     * The key -162265004 matches the trace key in ZalnoRenLambda1; keep the two in sync.
     */
    public static ComposeFunction lambda1 =
            ComposableLambdaKt.composableLambdaInstance(
                    -162265004,
                    false,
                    ZalnoRenLambda1.Instance);
    /**
     * Same pattern with key -50127948, which ZalnoRenLambda2 also uses for tracing; false is the
     * tracked flag for both lambdas.
     */
    public static ComposeFunction lambda2 =
            ComposableLambdaKt.composableLambdaInstance(
                    -50127948,
                    false,
                    ZalnoRenLambda2.Instance);

    public final ComposeFunction getLambda1() {
        return lambda1;
    }

    public final ComposeFunction getLambda2() {
        return lambda2;
    }
}
