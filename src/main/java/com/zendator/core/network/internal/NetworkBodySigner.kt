/*
 * Builds a signature string from a request body and optional access token, then stores its MD5 hex
 * digest in the body under "accessSign". buildSignaturePayload sorts the keys, writes one "key
 * value" line per entry with the value serialized by fastjson and trailing ".0" fractions trimmed,
 * then appends the token. sign mutates the map it receives, so it must run after the body is
 * final.
 */
package com.zendator.core.network.internal

import com.alibaba.fastjson.JSON
import java.security.MessageDigest
import java.util.LinkedList

internal object NetworkBodySigner {

    internal fun buildSignaturePayload(
        body: Map<String, Any?>?,
        accessToken: String?,
    ): String {
        if (body.isNullOrEmpty()) {
            return ""
        }
        // Sorting makes the payload independent of map order; for {b=2.0, a="x"} and token T the
        // payload is "a \"x\"\nb 2\nT".
        val keys = LinkedList(body.keys)
        keys.sort()
        val builder = StringBuilder()
        keys.forEach { key ->
            builder.append(key)
            builder.append(" ")
            builder.append(normalizeValue(JSON.toJSONString(body[key])))
            builder.append("\n")
        }
        if (!accessToken.isNullOrEmpty()) {
            builder.append(accessToken)
        }
        return builder.toString()
    }

    fun sign(
        body: MutableMap<String, Any?>,
        accessToken: String?,
    ) {
        val payload = buildSignaturePayload(body = body, accessToken = accessToken)
        // An empty body yields an empty payload, md5 returns "", and "accessSign" is set to ""
        // whatever the token is.
        body.put("accessSign", md5(payload))
    }

    // Drops the ".0" fraction that whole-number floats get when serialized.
    private fun normalizeValue(value: String): String {
        return value
            .replace(".0,", ",")
            .replace(".0]", "]")
            .replace(".0}", "}")
            .removeSuffix(".0")
    }

    private fun md5(value: String): String {
        if (value.isEmpty()) {
            return ""
        }
        val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
        val builder = StringBuilder()
        // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair, e.g. byte
        // 0x0A gives "10a", then "0a".
        digest.forEach { byte ->
            builder.append(Integer.toHexString((byte.toInt() and 0xFF) + 0x100).substring(1))
        }
        return builder.toString()
    }
}
