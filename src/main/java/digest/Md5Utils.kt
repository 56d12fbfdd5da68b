package digest

import java.security.MessageDigest

/**
 * MD5 digests as lowercase hex, two digits a byte.
 */
object Md5Utils {
    fun md5Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
