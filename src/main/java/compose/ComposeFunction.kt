package compose

import androidx.compose.runtime.Composable

/**
 * Composable content as the Java window and bottom-view contracts take it: Kotlin callers pass a
 * composable lambda, and the host runs it inside its ComposeView.
 */
fun interface ComposeFunction {
    @Composable
    operator fun invoke()
}
