package threads

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread, after the given delay in milliseconds.
 */
object ThreadDispatcher {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun post(delayMillis: Long, block: () -> Unit) {
        mainHandler.postDelayed(block, delayMillis)
    }
}
