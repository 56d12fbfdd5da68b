/*
 * Wraps a composable lambda in an object that renders it when invoked.
 */
package com.zendator.galnoto.base.mvp

import androidx.compose.runtime.Composable

internal class ShowImportantWindowContent(private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke() {
        content()
    }
}
