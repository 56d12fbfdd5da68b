/*
 * Base for vendor-specific badge setters: it keeps the context and launcher class name that
 * subclasses read through the getters when they implement updateBadge.
 */
package app.badge

import android.content.Context

abstract class BadgeUpdater(
    private val context: Context,
    private val launcherClassName: String
) {
    //更新app图标的角标内容
    abstract fun updateBadge(count: Int)

    fun getContext(): Context {
        return context
    }

    fun getLauncherClassName(): String {
        return launcherClassName
    }
}
