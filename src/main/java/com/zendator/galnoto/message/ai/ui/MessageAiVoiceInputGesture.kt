/*
 * Runs a hold-to-record gesture: the first touch starts recording if allowed, dragging above the
 * input area cancels it, dragging back resumes it, and lifting the finger stops it. Callbacks and
 * positions are read through State at each use, so every event sees the current values.
 */
package com.zendator.galnoto.message.ai.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.handleVoiceInputGesture(
    latestCanStartRecording: State<() -> Boolean>,
    latestOnStartRecording: State<() -> Unit>,
    buttonTopInRoot: State<Float>,
    latestInputAreaTopInRoot: State<() -> Float>,
    latestIsCancelling: State<Boolean>,
    latestOnCancelRecording: State<() -> Unit>,
    latestOnResumeRecording: State<() -> Unit>,
    latestOnStopRecording: State<() -> Unit>,
) {
    val down = awaitFirstDown()
    if (!latestCanStartRecording.value()) {
        return
    }

    val onStartRecording = latestOnStartRecording.value
    onStartRecording()

    drag(down.id) { change ->
        change.consume()
        // Adds the button's root top to the local y. With a top of 800 and a y of -120, the finger
        // is at 680, which counts as over the input area only if that area's top is at most 680.
        val fingerYOnScreen = buttonTopInRoot.value + change.position.y
        val isOverInputArea = fingerYOnScreen >= latestInputAreaTopInRoot.value()
        // Moving above the input area cancels the recording; moving back onto it resumes.
        when {
            !isOverInputArea && !latestIsCancelling.value -> {
                latestOnCancelRecording.value()
            }

            isOverInputArea && latestIsCancelling.value -> {
                latestOnResumeRecording.value()
            }
        }
    }

    // Reached once the drag ends, including while cancelling, so stop is called in both states.
    latestOnStopRecording.value()
}
