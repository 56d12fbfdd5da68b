/*
 * Builds absolute directory paths from the Context and from public storage, each ending in a
 * separator so that callers can append file names.
 */
package app.storage

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import java.io.File

class StoragePaths(private val context: Context) {

    /**
     * Prefers the external cache dir and falls back to the internal cache dir when the external
     * path is empty.
     */
    fun getCachePath(): String =
        if (!TextUtils.isEmpty(externalCacheDirPath())) externalCacheDirPath() else internalCacheDirPath()

    fun getExternalFilesPath(): String {
        // A null external files dir gives an empty string, with no fallback and no separator
        // added.
        var path = context.getExternalFilesDir("")?.absolutePath.orEmpty()
        if (path.isNotEmpty() && !path.endsWith(File.separator)) {
            path += File.separator
        }
        return path
    }

    fun getFilesPath(): String {
        var path = context.filesDir.absolutePath
        if (path.isNotEmpty() && !path.endsWith(File.separator)) {
            path += File.separator
        }
        return path
    }

    fun getPicturesPath(): String {
        // Both media paths end in a GalnoTo subfolder of the shared public directory, with a
        // trailing separator.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .toString() + File.separator + "GalnoTo" + File.separator
    }

    fun getMoviesPath(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            .toString() + File.separator + "GalnoTo" + File.separator
    }

    private fun externalCacheDirPath(): String {
        var path = context.externalCacheDir?.absolutePath.orEmpty()
        if (path.isNotEmpty() && !path.endsWith(File.separator)) {
            path += File.separator
        }
        return path
    }

    private fun internalCacheDirPath(): String {
        var path = context.cacheDir.absolutePath
        if (path.isNotEmpty() && !path.endsWith(File.separator)) {
            path += File.separator
        }
        return path
    }
}
