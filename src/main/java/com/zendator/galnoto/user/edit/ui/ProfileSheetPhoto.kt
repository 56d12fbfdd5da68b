/*
 * Holds an untyped photo source, a live flag that defaults to false and a nullable selected flag.
 */
package com.zendator.galnoto.user.edit.ui

import com.zendator.shared.data.proguard.NotProguard

data class ProfileSheetPhoto(
    val source: Any?,
    val live: Boolean = false,
    val selected: Boolean? = null
) : NotProguard
