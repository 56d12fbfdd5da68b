/*
 * Serves the legacy host's UI needs from the app. The context is read again from the application
 * singleton on each access, and permission notifications are shown or hidden through the shared
 * PermissionNotification instance.
 */
package com.zendator.galnoto.bootstrap

import android.content.Context

import com.zendator.legacy.compat.host.LegacyHostUiBridge
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IImportantWindowView
import com.zendator.galnoto.main.widget.PermissionNotification

internal class AppLegacyHostUiBridge : LegacyHostUiBridge {
    override val appContext: Context get() = GalnoToApplication.getInstance().applicationContext

    override fun hidePermissionNotification(importantWindowView: IImportantWindowView) {
        PermissionNotification.getInstance().hide(importantWindowView)
    }

    override fun showPermissionNotification(
        title: String,
        content: String,
        importantWindowView: IImportantWindowView
    ) {
        // Title, content and window view are passed through unchanged.
        PermissionNotification.getInstance().show(title, content, importantWindowView)
    }
}
