/*
 * Carries a titled sheet made of paragraphs, an optional link prefix and link items that default
 * to an empty list.
 */
package com.zendator.core.widget.sheet.model

import com.zendator.shared.data.proguard.NotProguard

data class ImportantWindowLinkConfig(
    val title: String,
    val paragraphs: List<String>,
    val linkPrefix: String? = null,
    val links: List<ImportantWindowLinkItem> = emptyList(),
    val primaryButtonText: String,
    val secondaryButtonText: String? = null
) : NotProguard
