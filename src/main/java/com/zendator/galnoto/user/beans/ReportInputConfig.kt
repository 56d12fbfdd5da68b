/*
 * Serializable report input options; every field has a default, so it can be built with none, some
 * or all named arguments.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class ReportInputConfig constructor(
    val previousReason: String? = null,
    val styleType: Int = 0,
    val showTip: Boolean = false,
    val showUploadTip: Boolean = false,
    val required: Boolean = false
) : Serializable, NotProguard
