/*
 * Models a list of sample stories, each pairing an img string with txt text; every field defaults
 * to empty when not supplied.
 */
package com.zendator.galnoto.zalnoren.share.model.response

import com.zendator.shared.data.proguard.NotProguard

data class StorySampleResponse(
    val stories: List<Story> = emptyList()
) : NotProguard {
    data class Story(
        val img: String = "",
        val txt: String = ""
    ) : NotProguard
}
