/*
 * Text for a confirm window plus an optional resource id; only title and primary button text have
 * no null default.
 */
package com.zendator.core.widget.sheet.model

import com.zendator.shared.data.proguard.NotProguard

data class ImportantWindowConfirmConfig(
    val resId: Int? = null,
    val title: String,
    val desc: String? = null,
    val primaryButtonText: String,
    val secondaryButtonText: String? = null
): NotProguard
