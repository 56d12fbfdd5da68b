/*
 * Holds a composable lambda and invokes it when renderComposable is called inside a composition.
 */
package com.zendator.galnoto.base.mvp

import androidx.compose.runtime.Composable

internal class ComposeContentWrapper(private val content: @Composable () -> Unit) {

  @Composable
  fun renderComposable() {
    content()
  }
}
