package logging

import android.app.Activity
import app.log.AppLog

/** Logs that the user left a page through its own exit (not the back key). */
object ExitLogger {
    fun logExit(activity: Activity) {
        AppLog.info("page_exit", activity.javaClass.simpleName)
    }
}
