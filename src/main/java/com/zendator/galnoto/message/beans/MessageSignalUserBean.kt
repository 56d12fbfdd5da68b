package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * The user part of a signal message: who sent the signal.
 */
data class MessageSignalUserBean(
    val uid: String = ""
) : NotProguard
