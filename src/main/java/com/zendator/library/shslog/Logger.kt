/*
 * Sends log messages to logcat and to an optional log file. Logcat output shows only when the app
 * is in debug mode or a preference set by openLogCatForRelease is true; d and v go only to logcat,
 * while i, w and e also write a timestamped line to the file. initLogFile sets the debug flag, the
 * preferences and the file, and before it runs every call logs nothing. Each message starts with a
 * header naming the calling file, line and method.
 */
package com.zendator.library.shslog

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import debugcheck.DebugChecker

object Logger {

    /**
     * Key in the app's own preferences file; true lets logcat output show even when the app is not
     * in debug mode.
     */
    private const val RELEASE_LOGCAT_SHOWED = "release_logcat_showed"

    /**
     * Stays null until initLogFile, so every file write goes through a safe call and is skipped
     * until then.
     */
    private var logFile: LogFile? = null
    private var sharedPreferences: SharedPreferences? = null

    private var isDebugMode = false

    @JvmStatic
    fun d(tag: String, message: String) {
        // The preference is read on every call, so switching it takes effect on the next message
        // without calling initLogFile again.
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true)
            Log.d(tag, generateHeader(getCallerStackTraceElement()) + message)
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true)
            Log.v(tag, generateHeader(getCallerStackTraceElement()) + message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        // The header is built before the check because the file write below needs it even when
        // logcat is off.
        val header = generateHeader(getCallerStackTraceElement())
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            Log.i(tag, header + message)
        }
        logFile?.writeTimestamped("I/$tag$header$message")
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        val header = generateHeader(getCallerStackTraceElement())
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            Log.w(tag, header + message)
        }
        // Unlike i, the file line here carries no tag: only "W/", the header and the message.
        logFile?.writeTimestamped("W/$header$message")
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        val header = generateHeader(getCallerStackTraceElement())
        val callerLog = StringBuilder()
        callerLog.append(header).append(message)
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            Log.e(tag, callerLog.toString())
        }
        // "E/" is put in front only after logcat has had the text, so logcat sees no prefix while
        // the file line has it.
        callerLog.insert(0, "E/")
        logFile?.writeTimestamped(callerLog.toString())
    }


    @JvmStatic
    fun d(tag: String, message: String, vararg objects: Any?) {
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            val header = generateHeader(getCallerStackTraceElement())
            // String.format runs only when logcat output is on, so a disabled call skips the
            // formatting entirely.
            Log.d(tag, header + String.format(message, *objects))
        }
    }

    fun v(tag: String, message: String, vararg objects: Any?) {
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            val header = generateHeader(getCallerStackTraceElement())
            Log.v(tag, header + String.format(message, *objects))
        }
    }

    @JvmStatic
    fun i(tag: String, message: String, vararg objects: Any?) {
        val header = generateHeader(getCallerStackTraceElement())
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            Log.i(tag, header + String.format(message, *objects))
        }

        // The message is formatted again here; a Kotlin safe call does not evaluate its argument
        // when logFile is null, so this runs only after initLogFile.
        logFile?.writeTimestamped("I/" + tag + header
                + String.format(message, *objects))
    }

    @JvmStatic
    fun w(tag: String, message: String, vararg objects: Any?) {
        val header = generateHeader(getCallerStackTraceElement())
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            Log.w(tag, header + String.format(message, *objects))
        }
        logFile?.writeTimestamped("W/" + header
                + String.format(message, *objects))
    }

    @JvmStatic
    fun e(tag: String, message: String, vararg objects: Any?) {
        val header = generateHeader(getCallerStackTraceElement())
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            Log.e(tag, header + String.format(message, *objects))

        }
        logFile?.writeTimestamped("E/" + header
                + String.format(message, *objects))
    }

    @JvmStatic
    fun e(tag: String, message: String, e: Throwable?) {
        // A local copy shadows the parameter so the exception text can be appended to it.
        var message = message
        if (e != null) {
            // The exception message is joined with no separator and a null message adds the text
            // "null"; e.g. "load failed: " with an exception whose message is "timeout" gives
            // "load failed: timeout", then a newline and the stack trace.
            message += e.message
            message += "\n" + Log.getStackTraceString(e)
        }
        val header = generateHeader(getCallerStackTraceElement())
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true)
            Log.e(tag, header + message)
        logFile?.writeTimestamped("E/$header$message")
    }

    fun e(tag: String, message: String, e: Throwable?, vararg objects: Any?) {
        // Formatting happens before the exception message is added, so a % in that message is not
        // read as a format sign; unlike the three-argument e, no stack trace is added.
        var callerLog = String.format(message, *objects)
        if (e != null) {
            val errorInfo = e.message
            callerLog += errorInfo
        }
        val header = generateHeader(getCallerStackTraceElement())
        if (isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true) {
            Log.e(tag, header + callerLog)
        }

        logFile?.writeTimestamped("E/$header$callerLog")
    }

    private fun generateHeader(caller: StackTraceElement): String {
        val stringBuilder = StringBuilder()
        val className = caller.className
        val callerClassName = className.substring(className.lastIndexOf(".") + 1)
        // 格式：(文件名:行号)方法名: 
        stringBuilder.append(String.format("(%s:%d)%s: ",
                caller.fileName, caller.lineNumber,
                caller.methodName))
        return stringBuilder.toString()
    }

    private fun getCallerStackTraceElement(): StackTraceElement {
        // Relies on a fixed depth: the frames of the stack walk itself, this method and the public
        // logging method come first. So this method must be called directly inside a public
        // logging method for the header to name that method's caller.
        return Thread.currentThread().stackTrace[4]
    }

    /**
     * 初始化logFile
     *
     * @param context        上下文
     * @param bufferFileName 临时文件
     * @param capacity       缓存条数
     * @param logFileName    logFilePath
     * @param compress       是否启用gzip
     */
    @JvmStatic
    fun initLogFile(context: Context, bufferFileName: String, capacity: Int,
                    logFileName: String, compress: Boolean) {
        // The debug flag is fixed here once and then read by every logging call.
        isDebugMode = DebugChecker.isDebug(context)
        // A private preferences file named after the package holds the release logcat switch.
        sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        logFile = LogFile(bufferFileName, capacity, logFileName, compress)
    }

    /**
     * open LogCat For Release
     */
    fun openLogCatForRelease() {
        // apply changes the in-memory value at once and writes to disk later; before initLogFile
        // this does nothing.
        sharedPreferences?.edit()?.putBoolean(RELEASE_LOGCAT_SHOWED, true)?.apply()
    }

    /**
     * close LogCat For Release
     */
    fun closeLogCatForRelease() {
        sharedPreferences?.edit()?.putBoolean(RELEASE_LOGCAT_SHOWED, false)?.apply()
    }

    /**
     * Same condition that gates logcat output in every logging method.
     */
    fun logOpened() = isDebugMode || sharedPreferences?.getBoolean(RELEASE_LOGCAT_SHOWED, false) == true

    fun flushLogFile() {
        // Passes the flush on to LogFile; before initLogFile nothing happens.
        logFile?.flush()
    }
}
