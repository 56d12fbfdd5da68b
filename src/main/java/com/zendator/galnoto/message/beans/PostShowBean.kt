/*
 * Describes a post to show; the no-argument constructor gives an empty pid, type "words" and no
 * text, cover or image.
 */
package com.zendator.galnoto.message.beans

import com.zendator.library.Utils.proguard.NotProguard
import androidx.annotation.Keep

@Keep
data class PostShowBean(val pid:String, val type:String, val words:String?, val cover:String?, val image:PostShowImageBean?):NotProguard{
    constructor() : this("", "words", null, null, null)
}
