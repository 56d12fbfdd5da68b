/*
 * Image id with width and height, held as ShsMessagePostShow's optional image.
 */
package com.zendator.galnoto.im.beans.message.post

import com.zendator.library.Utils.proguard.NotProguard

class ShsMessagePostShowImage(
    val id: String,
    val w: Number,
    val h: Number
) : NotProguard
