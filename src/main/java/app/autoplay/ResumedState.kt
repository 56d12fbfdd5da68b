/*
 * Gives Compose a value for whether the current lifecycle owner is resumed, and recomposes callers
 * when the owner resumes, pauses, stops or is destroyed.
 */
package app.autoplay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import lifecycle.localLifecycleOwner

@Composable
fun isLifecycleResumed(): Boolean {
    val lifecycleOwner = localLifecycleOwner().current
    val resumed = remember(lifecycleOwner) {
        // Starts from the owner's current state, so the first composition reads the right value
        // before any event arrives.
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resumed.value = true
                Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_DESTROY -> resumed.value = false
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the owner changes or the composable leaves stops it from
        // writing to state that is no longer read.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return resumed.value
}
