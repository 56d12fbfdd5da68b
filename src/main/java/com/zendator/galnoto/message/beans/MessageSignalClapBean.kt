/*
 * Carries a clap comment that defaults to an empty string.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

data class MessageSignalClapBean(
    val comment: String = ""
) : NotProguard
