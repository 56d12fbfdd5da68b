/*
 * Builds image cache keys from a Uri; for android.resource URIs it appends the night-mode bits of
 * the current UI mode, so day and night variants of one resource get different keys.
 */
package app.imageloader

import android.content.ContentResolver
import android.net.Uri
import android.content.res.Configuration
import d6.PelnoVelBinder

class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: PelnoVelBinder): String {
        return buildKey(data, options)
    }

    fun buildKey(data: Uri, options: PelnoVelBinder): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Include the resource configuration in the cache key.
            val configuration = options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "$data-$configuration"
        } else {
            data.toString()
        }
    }

}
