/*
 * Provides host-side UI operations through LegacyHostUiServices: an application Context, and
 * showing or hiding a permission notification tied to a given IImportantWindowView.
 */
package com.zendator.legacy.compat.host

import android.content.Context
import com.zendator.galnoto.base.mvp.IImportantWindowView

/**
 * Legacy host UI bridge.
 */
interface LegacyHostUiBridge {

    @Deprecated("不建议为了方便直接拿全局context做业务端的事")
    val appContext: Context

    fun showPermissionNotification(
        title: String,
        content: String,
        importantWindowView: IImportantWindowView
    )

    fun hidePermissionNotification(importantWindowView: IImportantWindowView)
}
