/*
 * Holds an image id with width and height; the no-argument constructor gives an empty id and zero
 * size.
 */
package com.zendator.galnoto.message.beans

import com.zendator.library.Utils.proguard.NotProguard
import androidx.annotation.Keep

@Keep
data class PostShowImageBean(val id:String,val w:Number,val h:Number):NotProguard{
    constructor() : this("", 0, 0)
}
