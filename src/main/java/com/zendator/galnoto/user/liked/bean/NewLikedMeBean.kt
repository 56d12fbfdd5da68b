/*
 * Every field is a non-null val with no default, so each must be supplied when an instance is
 * built.
 */
package com.zendator.galnoto.user.liked.bean

import com.zendator.library.Utils.proguard.NotProguard
import androidx.annotation.Keep

@Keep
data class NewLikedMeBean(
    val success: Boolean,
    val newlikedNum: Int,
    val avatars: MutableList<String>,
    val words: String,
    val msgNum: Int
): NotProguard
