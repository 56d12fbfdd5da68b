/*
 * Holds two AI setting values: a helper count and an auth flag.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

data class AiSettingBean(
    var aiHelperNum: Int,
    var auth: Boolean,
) : NotProguard
