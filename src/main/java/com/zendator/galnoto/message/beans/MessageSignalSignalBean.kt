package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * The signal part of a signal message: the question, words or image that was signalled, and the
 * image size.
 */
data class MessageSignalSignalBean(
    val question: String? = null,
    val words: String? = null,
    val image: String? = null,
    val w: Int = 0,
    val h: Int = 0,
    val type: String? = null
) : NotProguard
