package debugcheck

import android.content.Context
import android.content.pm.ApplicationInfo

/** Whether the running app is a debuggable (debug) build. */
object DebugChecker {
    @JvmStatic
    fun isDebug(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
