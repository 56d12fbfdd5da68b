package com.zendator.core.network.internal

import com.alibaba.fastjson.JSON
import java.security.MessageDigest
import java.util.LinkedList

/**
 * Computes the request body's accessSign.
 *
 * Given a body, the signature source is built as:
 *   sorted keys each formatted as `${key} ${stripDecimalZeros(value)}\n`
 *   concatenated, then `+ proxySign`. MD5 of the result (hex) becomes
 *   body.accessSign.
 */
internal object RequestSigner {

    private fun md5Hex(s: String): String {
        if (s.isEmpty()) return ""
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            // Adding 0x100 and dropping the first digit keeps a leading zero, e.g. 0x0a gives
            // "10a", then "0a".
            val hex = Integer.toString((b.toInt() and 0xff) + 0x100, 16).substring(1)
            sb.append(hex)
        }
        return sb.toString()
    }

    /**
     * Drops ".0" before , ] } and at the end, e.g. "[1.0,2.0]" becomes "[1,2]" and "3.0" becomes
     * "3".
     */
    private fun stripDecimalZeros(s: String): String =
        s.replace(".0,", ",").replace(".0]", "]").replace(".0}", "}").removeSuffix(".0")

    fun buildSignString(body: Map<String, Any?>?, proxySign: String?): String {
        // A null or empty body yields an empty source, and proxySign is not appended.
        if (body.isNullOrEmpty()) return ""
        val keys = LinkedList(body.keys)
        // Natural string order makes the source independent of the map's iteration order.
        keys.sort()
        val sb = StringBuilder()
        for (key in keys) {
            val value = body[key]
            sb.append(key)
            sb.append(" ")
            sb.append(stripDecimalZeros(JSON.toJSONString(value)))
            sb.append("\n")
        }
        if (!proxySign.isNullOrEmpty()) {
            sb.append(proxySign)
        }
        return sb.toString()
    }

    fun signBody(body: MutableMap<String, Any?>, proxySign: String?) {
        val source = buildSignString(body, proxySign)
        // The source is built before this key is set, but an accessSign already in the body is
        // part of the source.
        body["accessSign"] = md5Hex(source)
    }
}
