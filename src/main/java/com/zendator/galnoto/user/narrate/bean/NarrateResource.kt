/*
 * Describes one resource group: a type string plus an optional list of strings, read from cached
 * or fetched JSON.
 */
package com.zendator.galnoto.user.narrate.bean

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

data class NarrateResource(
    val type: String,
    val list: List<String>?
) : Serializable, NotProguard
