/*
 * Holds a composable lambda and renders it from the Content composable, so content can be passed
 * around as an object.
 */
package com.zendator.galnoto.base.mvp

import androidx.compose.runtime.Composable

internal class ShowBottomViewContentWrapper(private val content: @Composable () -> Unit) {
    @Composable
    fun Content() {
        content.invoke()
    }
}
