/*
 * Request body carrying only the question text to be set.
 */
package com.zendator.galnoto.message.telridex.model.request

import com.zendator.shared.data.proguard.NotProguard

data class SetTelriDexRequest(
    val question: String
) : NotProguard
