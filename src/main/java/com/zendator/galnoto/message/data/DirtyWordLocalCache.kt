/*
 * Holds two nullable, mutable message timestamps as a serializable cache entry.
 */
package com.zendator.galnoto.message.data

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

data class DirtyWordLocalCache(
    var firstMessageTime: Long?,
    var lastMessageTime: Long?
) : Serializable, NotProguard
