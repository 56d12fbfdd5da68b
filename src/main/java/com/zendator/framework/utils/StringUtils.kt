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
}
