/*
 * Holds one AI-suggested message together with its reason text.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

data class AiSuggestBean(val msg: String, val reason: String) : NotProguard
