/*
 * Carries a liked-me summary: success flag, new-like count, avatars, text and message count.
 */
package com.zendator.galnoto.screen.liked.bean

import com.zendator.shared.data.proguard.NotProguard

data class NewLikedMeBean(
    val success: Boolean,
    val newlikedNum : Int,
    val avatars : List<String>,
    val words : String,
    val msgNum : Int):NotProguard
