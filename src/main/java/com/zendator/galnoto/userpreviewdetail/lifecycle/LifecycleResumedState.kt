/*
 * Reports whether the composition's lifecycle owner is currently resumed, as a value that
 * recomposes callers when it changes. A remembered flag is seeded from the owner's current state,
 * and an observer flips it on resume, pause, stop and destroy.
 */
package com.zendator.galnoto.userpreviewdetail.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun lifecycleResumedState(): Boolean {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The flag is keyed on the owner, so a new owner gets a freshly seeded flag.
    val resumedState = remember(lifecycleOwner) {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resumedState.value = true
                Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_DESTROY -> resumedState.value = false
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    return resumedState.value
}
