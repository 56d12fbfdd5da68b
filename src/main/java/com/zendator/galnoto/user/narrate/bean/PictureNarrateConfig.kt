/*
 * Carries two flags for the narration screen. Both are false by default, and the whole object is
 * passed through an Intent as a Serializable.
 */
package com.zendator.galnoto.user.narrate.bean

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

data class PictureNarrateConfig(
    //  是否直接更新图片旁白资料
    val postDirectly: Boolean = false,
    //是否显示跳过按钮
    val showJump: Boolean = false
) : Serializable, NotProguard
