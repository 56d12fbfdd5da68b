/*
 * Compose disposal handle that unregisters a global layout listener from the view's tree observer
 * when the effect leaves composition.
 */
package com.zendator.galnoto.screen.zalnoren

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
