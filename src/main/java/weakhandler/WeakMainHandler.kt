/*
 * A Handler on the main looper that holds its target weakly, so queued messages do not keep the
 * target alive. get and the four alias methods all return the same referent, which is null once
 * the target has been collected.
 */
package weakhandler

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

open class WeakMainHandler<T>(type: T) : Handler(Looper.getMainLooper()) {

    private val mRef = WeakReference<T>(type)

    /**
     * Returns true once the target has been garbage-collected, so callers can skip work before
     * reading it.
     */
    fun isCleared(): Boolean {
        return mRef.get() == null
    }

    fun get(): T? {
        return mRef.get()
    }

    // Callers read the target under these names as well.
    fun ref(): T? = mRef.get()
    fun getOwner(): T? = mRef.get()
    fun getTarget(): T? = mRef.get()
    fun getReference(): T? = mRef.get()

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
