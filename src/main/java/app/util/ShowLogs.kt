package app.util

import android.content.Context

/** Whether AppLog also writes to logcat: only in a debuggable build. */
fun Context.isShowLogs(): Boolean = NetworkUtils.isDebuggable(this)
