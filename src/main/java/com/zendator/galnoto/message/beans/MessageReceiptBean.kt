/*
 * Carries read-receipt support and enabled flags, plus a mutable read value that defaults to null.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

data class MessageReceiptBean(
    val support: Boolean = false,
    val enabled: Boolean = false,
    var read: Int? = null,
) : NotProguard
