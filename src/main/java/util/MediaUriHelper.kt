package util

import android.net.Uri
import java.io.File

/** A media address as a Uri: a content or web address as it is, a file path as a file Uri. */
object MediaUriHelper {
    fun toUri(path: String): Uri = if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))
}
