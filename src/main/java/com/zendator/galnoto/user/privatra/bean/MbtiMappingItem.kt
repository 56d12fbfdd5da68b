/*
 * Pairs a string key with a list of strings, as a Serializable value.
 */
package com.zendator.galnoto.user.privatra.bean

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

data class MbtiMappingItem(val key: String, val list: List<String>) : Serializable, NotProguard
