/*
 * Implements LegacyHostUiBridge by passing important-window requests to the PermissionNoticeViews
 * singleton, using the application context as its context. Showing and dismissing both take the
 * caller's ImportantWindowContract object.
 */
package com.zendator.galnoto.bootstrap

import android.content.Context
import app.hostui.LegacyHostUiBridge
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import layouts.PermissionNoticeViews

internal class ImportantWindowBridge : LegacyHostUiBridge {
    /**
     * This is the application context rather than an activity, so it does not depend on any one
     * screen's lifetime.
     */
    override val context: Context
        get() = GalnoToApplication.getInstance().applicationContext

    override fun showImportantWindow(title: String, content: String, importantWindowView: ImportantWindowContract) {
        PermissionNoticeViews.getInstance().showPermissionNotice(title, content, importantWindowView)
    }

    override fun dismissImportantWindow(importantWindowView: ImportantWindowContract) {
        PermissionNoticeViews.getInstance().removePermissionNotice(importantWindowView)
    }
}
