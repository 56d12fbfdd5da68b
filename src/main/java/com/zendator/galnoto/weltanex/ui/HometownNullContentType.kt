/*
 * Gives every hometown item the same null content type, whatever its text.
 */
package com.zendator.galnoto.weltanex.ui

private object HometownNullContentType : (String) -> Any? {
    override fun invoke(item: String): Any? = null
}
