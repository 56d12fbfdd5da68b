/*
 * Pairs a link's shown text with a tag, and requires both.
 */
package com.zendator.core.widget.sheet.model

import com.zendator.shared.data.proguard.NotProguard

data class ImportantWindowLinkItem(
    val text: String, // 展示的链接文案
    val tag: String
) : NotProguard
