/*
 * Holds an avatar window's text; only title and primary button text are required, the rest default
 * to null.
 */
package com.zendator.core.widget.sheet.model

import com.zendator.shared.data.proguard.NotProguard

data class ImportantWindowAvatarConfig(
    val title: String,
    val desc: String? = null,
    val primaryButtonText: String,
    val viewProfile: String? = null,
    val helpText: String? = null
): NotProguard
