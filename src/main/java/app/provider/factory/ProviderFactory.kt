/*
 * Maps a numeric mode to a location provider: 1 gives the native one, while 3 and any other value
 * give Baidu.
 */
package app.provider.factory

import android.content.Context
import app.location7.BaiduLocationProvider
import app.location7.NativeLocationProvider

object ProviderFactory {

    fun createProvider(context: Context, mode: Int): LocationCallback {
        return when (mode) {
            1 -> {
                NativeLocationProvider(context)
            }
            3 -> {
                BaiduLocationProvider(context)
            }
            else -> {
                // For example, mode 2 falls back here.
                BaiduLocationProvider(context)
            }
        }
    }
}
