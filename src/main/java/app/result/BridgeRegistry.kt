/*
 * Holds one ResultListener for the whole process and forwards tagged lookups to it. With none set,
 * each callback gets null at once.
 */
package app.result

import com.zendator.library.location.ShsLocation

object BridgeRegistry {
    @JvmField
    val instance: BridgeRegistry = this


    /**
     * Volatile, so a bridge set on one thread is seen by calls on any other.
     */
    @Volatile
    private var bridge: ResultListener? = null

    fun setBridge(bridge: ResultListener) {
        this.bridge = bridge
    }

    fun invokeTagged(tag: String, callback: (Pair<Double, Double>?) -> Unit) {
        bridge?.onFailure(tag, callback)
        ?: callback(null)
    }

    fun invokeTaggedAlt(tag: String, callback: (ShsLocation?) -> Unit) {
        bridge?.onSuccess(tag, callback)
        ?: callback(null)
    }
}
