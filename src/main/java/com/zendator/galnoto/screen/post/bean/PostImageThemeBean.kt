package com.zendator.galnoto.screen.post.bean

import com.zendator.shared.data.proguard.NotProguard

data class PostImageThemeBean(
    val theme: String? = null,
    var iconId: Int? = null
) : NotProguard {

    // Equality and hashing consider only the theme; iconId is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostImageThemeBean) return false
        return theme == other.theme
    }

    /**
     * Hashes only theme to match equals; null-theme beans hash to 0 and compare equal.
     */
    override fun hashCode(): Int = theme?.hashCode() ?: 0
}
