/*
 * Holds a PrivaTraResource, loaded lazily from MbtiHelper on the first getResource() call, plus
 * string-keyed counts managed by put, clear and getValidValue.
 */
package dortelin

import android.util.ArrayMap
import com.zendator.galnoto.user.privatra.bean.PrivaTraResource
import lorrario.MbtiHelper

class PrivaTraCache {

    /**
     * JvmName keeps the generated getter from clashing with the public getResource() method.
     */
    @get:JvmName("lazyResource")
    private val resource: PrivaTraResource by lazy { loadResource() }
    private val counts: ArrayMap<String, Int> = ArrayMap()

    private fun loadResource(): PrivaTraResource = MbtiHelper.loadPrivaTraResource()

    fun put(key: String?, count: Int) {
        key?.let { counts[it] = count }
    }

    fun clear() {
        counts.clear()
    }

    fun getResource(): PrivaTraResource = resource

    /**
     * Returns the stored count only when it is in 0..7 and is not 6: 3 gives 3, while 6, 9 and an
     * absent key give null. put skips null keys, so a null key is never present.
     */
    fun getValidValue(key: String?): Int? {
        if (counts.containsKey(key)) {
            val value: Int = counts[key]!!
            if (value in 0..7) {
                if (value != 6) {
                    return value
                }
            }
        }
        return null
    }
}
