/*
 * Snapshot of host page conditions. Its defaults assume a non-primary host with unread content and
 * blocking UI present.
 */
package com.zendator.galnoto.main.controller

import com.zendator.shared.data.proguard.NotProguard

data class FlashGuideHostState(
    val page: String = "",
    val isPrimaryHost: Boolean = false,
    val hasUnread: Boolean = true,
    val hasBlockingUi: Boolean = true
) : NotProguard
