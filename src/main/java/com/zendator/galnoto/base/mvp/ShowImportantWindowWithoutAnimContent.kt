/*
 * Holds a composable lambda and renders it unchanged whenever the object is called as a function.
 */
package com.zendator.galnoto.base.mvp

import androidx.compose.runtime.Composable

/**
 * composable view without animation.
 */
internal class ShowImportantWindowWithoutAnimContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        content()
    }
}
