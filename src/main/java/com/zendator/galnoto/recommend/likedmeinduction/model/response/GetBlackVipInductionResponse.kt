/*
 * Turns the response's avatar list into card avatar URLs. The list must hold exactly three
 * entries, and each must be an http or https URL with a host. One rejected entry makes the whole
 * result null.
 */
package com.zendator.galnoto.recommend.likedmeinduction.model.response

import com.zendator.shared.data.proguard.NotProguard
import java.net.URI

data class GetBlackVipInductionResponse(
    val avatars: List<String>? = null,
) : NotProguard {
    fun toCardAvatarsOrNull(): List<String>? {
        val source = avatars ?: return null
        if (source.size != REQUIRED_AVATAR_COUNT) return null
        // The return inside the inline map lambda exits toCardAvatarsOrNull itself, so one bad
        // avatar discards all three.
        return source.map { avatar -> avatar.toLikedBlurUrlOrNull() ?: return null }
    }

    // Appends "/liked_blur" to the URL path, keeping any query or fragment.
    private fun String?.toLikedBlurUrlOrNull(): String? {
        if (isNullOrBlank()) return null
        // URI throws on malformed input, and runCatching turns that into null.
        val uri = runCatching { URI(this) }.getOrNull() ?: return null
        if (!uri.scheme.equals(HTTP_SCHEME, ignoreCase = true) &&
            !uri.scheme.equals(HTTPS_SCHEME, ignoreCase = true)
        ) {
            return null
        }
        if (uri.host.isNullOrBlank()) return null

        // The path ends at the first '?' or '#', or at the string's end if neither is present.
        val pathEnd = minOf(
            indexOf(QUERY_DELIMITER).takeIf { it >= 0 } ?: length,
            indexOf(FRAGMENT_DELIMITER).takeIf { it >= 0 } ?: length
        )
        val pathAndQuery = substring(0, pathEnd).trimEnd(PATH_SEPARATOR)
        val basePath = if (pathAndQuery.endsWith("/liked_blur")) {
            pathAndQuery
        } else {
            "$pathAndQuery/liked_blur"
        }
        return basePath + substring(pathEnd)
    }

    private companion object {
        const val REQUIRED_AVATAR_COUNT = 3
        const val HTTP_SCHEME = "http"
        const val HTTPS_SCHEME = "https"
        const val PATH_SEPARATOR = '/'
        const val QUERY_DELIMITER = '?'
        const val FRAGMENT_DELIMITER = '#'
    }
}
