/*
 * Pairs a suggested message text with its reason; neither may be null.
 */
package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard

data class AiSuggestBean(val msg: String, val reason: String) : NotProguard
