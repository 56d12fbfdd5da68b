/*
 * Holds a list of MbtiMappingItem entries as one Serializable value.
 */
package com.zendator.galnoto.user.privatra.bean

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

data class MbtiMapping(val data: List<MbtiMappingItem>) : Serializable, NotProguard
