package com.zendator.framework.utils

import com.zendator.framework.constant.LocalString
import com.zendator.shared.data.constant.ProfileConst

object StringUtils {

    /**
     * The pronoun for a gender: 1 is female ("她"); anything else, null included, is "他".
     */
    @JvmStatic
    fun getGenderText(gender: Int?): String {
        return if (gender == 1) LocalString.SHE else LocalString.HE
    }

    /**
     * The constellation name for its index, as ProfileConst keeps them.
     */
    @JvmStatic
    fun getConstellation(index: Int): String = ProfileConst.getConstellation(index)

    /**
     * Text longer than maxLength keeps its first maxLength characters followed by "...".
     */
    @JvmStatic
    fun formatMaxLengthEllipsis(text: String?, maxLength: Int): String {
        val value = text.orEmpty()
        return if (value.length > maxLength) value.take(maxLength) + "..." else value
    }

    /**
     * The http and https links in a text, in the order that they stand; empty when there is none.
     */
    @JvmStatic
    fun getHttpString(text: String?): Array<String> {
        if (text.isNullOrEmpty()) return emptyArray()
        return HTTP_LINK.findAll(text).map { it.value }.toList().toTypedArray()
    }

    private val HTTP_LINK = Regex("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+")
}
