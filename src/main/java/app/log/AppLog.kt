/*
 * Logs through one shared singleton to Android logcat and, after init, to a LogFile. Each call
 * builds a "(File:line)method: " prefix from the caller's stack frame. Logcat output happens only
 * when the init-time flag or the persisted "release_logcat_showed" preference is true; the
 * preference is rechecked on every call. Until init runs, prefs and logFile are null, so calls
 * write nothing unless that flag has been set.
 */
package app.log

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zendator.library.shslog.LogFile
import app.util.isShowLogs

object AppLog {
    @JvmField
    val instance: AppLog = this


    private var releaseLogcatEnabled: Boolean = false
    private var logFile: LogFile? = null
    private var prefs: SharedPreferences? = null
    private fun callerPrefix(caller: StackTraceElement): String {
        var callerClass = caller.className
        callerClass = callerClass.substring(callerClass.lastIndexOf(".") + 1)
        return java.lang.String.format("(%s:%d)%s: ", caller.fileName, caller.lineNumber, caller.methodName)
    }
    // Stack frame of the code that called the logging method
    private val caller: StackTraceElement
        get() = Thread.currentThread().stackTrace[4]

    /**
     * Must run before file logging works. A second call replaces the LogFile and prefs with new
     * ones.
     */
    @JvmStatic
    fun init(
        context: Context,
        bufferFileName: String,
        bufferSize: Int,
        logFileName: String,
        flushOnWrite: Boolean
    ) {
        // Reads isShowLogs once, at init. The preference below can still turn logcat on later.
        releaseLogcatEnabled = context.isShowLogs()
        prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        logFile = LogFile(bufferFileName, bufferSize, logFileName, flushOnWrite)
    }
    fun flush() {
        logFile?.flush()
    }

    /**
     * The file line starts with "I/" and the tag, then the caller prefix.
     */
    @JvmStatic
    fun info(tag: String, message: String) {
        // The frame is captured once and reused, so the logcat line and the file line report the
        // same location.
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.i(
            tag,
            callerPrefix(caller) + message
        )
        logFile?.writeTimestamped("I/$tag" + callerPrefix(caller) + message)
    }
    /**
     * The file line holds "W/" and the prefix but not the tag.
     */
    @JvmStatic
    fun warn(tag: String, message: String) {
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.w(
            tag,
            callerPrefix(caller) + message
        )
        logFile?.writeTimestamped("W/" + callerPrefix(caller) + message)
    }
    @JvmStatic
    fun error(tag: String, message: String) {
        val caller = caller
        val logString = callerPrefix(caller) + message
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.e(
            tag,
            logString
        )
        logFile?.writeTimestamped("E/$logString")
    }
    /**
     * When t is given, its message, a newline and its full stack trace are appended directly after
     * message, with no separator.
     */
    @JvmStatic
    fun errorWithThrowable(tag: String, message: String, t: Throwable?) {
        var message = message
        if (t != null) message += t.message + "\n" + Log.getStackTraceString(t)
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.e(
            tag,
            callerPrefix(caller) + message
        )
        logFile?.writeTimestamped("E/" + callerPrefix(caller) + message)
    }
    /**
     * String.format runs separately for logcat and for the file, so the formatting cost is paid
     * twice.
     */
    @JvmStatic
    fun infoFormat(tag: String, message: String, vararg objects: Any?) {
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.i(
            tag,
            callerPrefix(caller) + String.format(message, *objects)
        )
        logFile?.writeTimestamped("I/" + tag + callerPrefix(caller) + String.format(message, *objects))
    }
    @JvmStatic
    fun warnFormat(tag: String, message: String, vararg objects: Any?) {
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.w(
            tag,
            callerPrefix(caller) + String.format(message, *objects)
        )
        logFile?.writeTimestamped("W/" + callerPrefix(caller) + String.format(message, *objects))
    }
    @JvmStatic
    fun errorFormat(tag: String, message: String, vararg objects: Any?) {
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.e(
            tag,
            callerPrefix(caller) + String.format(message, *objects)
        )
        logFile?.writeTimestamped("E/" + callerPrefix(caller) + String.format(message, *objects))
    }
    /**
     * Formats first, then appends only exc.message, with no stack trace.
     */
    fun errorWithCaller(tag: String, message: String, exc: Throwable?, vararg objects: Any?) {
        var format = String.format(message, *objects)
        if (exc != null) format += exc.message
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.e(
            tag,
            callerPrefix(caller) + format
        )
        logFile?.writeTimestamped("E/" + callerPrefix(caller) + format)
    }

    /**
     * Debug output goes to logcat only and is never written to the log file.
     */
    @JvmStatic
    fun debug(tag: String, message: String) {
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.d(
            tag,
            callerPrefix(caller) + message
        )
    }
    @JvmStatic
    fun debugFormat(tag: String, message: String, vararg objects: Any?) {
        val caller = caller
        if (releaseLogcatEnabled || prefs?.getBoolean("release_logcat_showed", false) == true) Log.d(
            tag,
            callerPrefix(caller) + String.format(message, *objects)
        )
    }

    /**
     * Persists the switch with apply(). Later log calls see it because each one reads the
     * preference. Before init, prefs is null and nothing is stored.
     */
    fun enableReleaseLogcat() {
        prefs?.edit()?.putBoolean("release_logcat_showed", true)?.apply()
    }

    fun disableReleaseLogcat(){
        prefs?.edit()?.putBoolean("release_logcat_showed", false)?.apply()
    }

    // Callers log under these short names as well; inline keeps the caller's own stack frame.
    @Suppress("NOTHING_TO_INLINE")
    inline fun d(tag: String, message: String) = debug(tag, message)
    @Suppress("NOTHING_TO_INLINE")
    inline fun print(tag: String, message: String) = debug(tag, message)
    @Suppress("NOTHING_TO_INLINE")
    inline fun log(tag: String, message: String) = info(tag, message)
    @Suppress("NOTHING_TO_INLINE")
    inline fun record(tag: String, message: String) = info(tag, message)
    @Suppress("NOTHING_TO_INLINE")
    inline fun logf(tag: String, message: String, vararg objects: Any?) = debugFormat(tag, message, *objects)
    @Suppress("NOTHING_TO_INLINE")
    inline fun printf(tag: String, message: String, vararg objects: Any?) = debugFormat(tag, message, *objects)
    @Suppress("NOTHING_TO_INLINE")
    inline fun format(tag: String, message: String, vararg objects: Any?) = infoFormat(tag, message, *objects)
    @Suppress("NOTHING_TO_INLINE")
    inline fun logFormat(tag: String, message: String, vararg objects: Any?) = infoFormat(tag, message, *objects)
    @Suppress("NOTHING_TO_INLINE")
    inline fun info(tag: String, message: String, vararg objects: Any?) = infoFormat(tag, message, *objects)
    @Suppress("NOTHING_TO_INLINE")
    inline fun debug(tag: String, message: String, vararg objects: Any?) = debugFormat(tag, message, *objects)
    @Suppress("NOTHING_TO_INLINE")
    inline fun e(tag: String, message: String, exc: Throwable?, vararg objects: Any?) =
        errorWithCaller(tag, message, exc, *objects)
}
