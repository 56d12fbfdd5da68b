/*
 * Holds one shared composable lambda that draws the search filter icon. It is built once at class
 * initialization from SearchKeyWordLambda1.Instance with key 1836494494, which is the same key
 * that lambda passes to traceEventStart.
 */
package com.zendator.galnoto.screen.search;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposeFunction;

public final class SearchKeyWordComposables {
    public final static SearchKeyWordComposables Instance = new SearchKeyWordComposables();

    public static ComposeFunction lambda1 =
            ComposableLambdaKt.composableLambdaInstance(
                    1836494494,
                    false,
                    SearchKeyWordLambda1.Instance);

    public final ComposeFunction getLambda1() {
        return lambda1;
    }
}
