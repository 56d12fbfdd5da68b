/*
 * Carries sheet content; only title and primary button text have no defaults.
 */
package com.zendator.core.widget.sheet.model

import com.zendator.shared.data.proguard.NotProguard

data class ImportantWindowConfig(
    val resId: Int? = null,
    val title: String,
    val desc: String? = null,
    val primaryButtonText: String,
    val secondaryButtonText: String? = null
) : NotProguard
