/*
 * Holds two nullable message timestamps, first and last, as a serializable kept data class.
 */
package com.zendator.galnoto.message.beans

import com.zendator.library.Utils.proguard.NotProguard
import java.io.Serializable
import androidx.annotation.Keep

@Keep
data class DirtyWordLocalCacheBean(var firstMessageTime: Long?, var lastMessageTime: Long?):Serializable,NotProguard
