/*
 * An abstract handler that runs on the given HandlerThread's looper and holds its target weakly.
 * get returns null after the target is collected. The thread must be started first, because its
 * looper is read during construction.
 */
package weakhandler

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import java.lang.ref.WeakReference

abstract class WeakThreadHandler<T>(type: T, handlerThread: HandlerThread)
    : Handler(handlerThread.looper) {

    private val mRef = WeakReference<T>(type)

    fun get(): T? {
        return mRef.get()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
