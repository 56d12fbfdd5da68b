/*
 * Carries one question's fields, all nullable; name is the key PrivaTraResource searches on, and
 * mbtiKeys nests MbtiCharacter lists.
 */
package com.zendator.galnoto.user.privatra.bean

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

data class PrivaTraItem(
    val name: String?,
    val title: String?,
    val desc: String?,
    val type: String?,
    val total: Int?,
    val choice: List<String>?,
    val mbtiKeys: List<List<MbtiCharacter>>?
) : Serializable, NotProguard
