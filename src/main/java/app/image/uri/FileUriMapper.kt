/*
 * Maps file-path URIs to File objects for Coil, and returns null for anything else so that other
 * mappers can handle it.
 */
package app.image.uri

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options
import java.io.File

internal class FileUriMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? {
        if (!data.isFileUri()) return null
        return if (data.scheme == ContentResolver.SCHEME_FILE) {
            data.path?.let { File(it) }
        } else {
            // Without a scheme the whole string is taken as the path.
            File(data.toString())
        }
    }

    private fun Uri.isFileUri(): Boolean {
        if (scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset") return false
        return (scheme?.equals(ContentResolver.SCHEME_FILE) ?: true) &&
                (path ?: "").startsWith('/') &&
                pathSegments.firstOrNull() != null
    }
}
