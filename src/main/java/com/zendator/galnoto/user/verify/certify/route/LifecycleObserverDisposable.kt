/*
 * Removes a lifecycle observer from its owner when a Compose DisposableEffect is disposed, so the
 * observer added by that effect does not outlive it.
 */
package com.zendator.galnoto.user.verify.certify.route

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
