package util

import app.crypto.HashUtil

/**
 * Names the chat's cache files: the key of an id (a uid, a sid or a session account) is its md5,
 * so that any id gives a plain file name. A null id gives the key of the empty string.
 */
object ShesayTools {
    fun toKey(id: String?): String = HashUtil.md5(id.orEmpty())!!
}
