package app.util

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Whether AppLog writes to logcat in this build: true for a debuggable build.
 */
fun Context.isShowLogs(): Boolean {
    return (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
