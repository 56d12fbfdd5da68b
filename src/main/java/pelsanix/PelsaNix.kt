/*
 * Injects a JavaScript load-report script into a WebViewCore and sends webview init, open and
 * error track events, all gated by an A/B flag plus a local switch. inject opens the script from a
 * cached file or else the app assets. It reads the script to text on a background bolts Task, then
 * evaluates it on the UI thread through InjectCallback. The companion's report methods build a
 * string map under one fixed project name and pass it to WebConfig.delegate.reportTrack. The
 * single PelsaNix is created through SingletonHolder on first read of instance.
 */
package pelsanix

import android.util.Log
import bolts.Continuation
import bolts.Task
import com.bilibili.app.comm.bridge.WebViewCore
import com.bilibili.app.comm.bh.utils.WebConfig
import com.bilibili.lib.foundation.Foundation
import ioutil.StreamUtils
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * 注入页面加载上报脚本，并上报 webview 事件
 */

class PelsaNix private constructor() {

    /**
     * The gate is checked before any I/O, so when reporting is off no stream is opened; a non-null
     * stream opened here is later closed by ScriptReader.
     */
    fun inject(webView: WebViewCore) {
        if (!isReportable) {
            return
        }
        Log.d(TAG, "Inject, start")
        val scriptStream = openScriptStream()
        loadScript(webView, scriptStream)
    }

    private fun loadScript(webView: WebViewCore, inputStream: InputStream?) {
        if (inputStream == null) {
            return
        }
        // Reading runs on a background thread and the continuation is bound to the UI executor, so
        // the script is evaluated on the main thread.
        val task: Task<String?> = Task.callInBackground(ScriptReader(inputStream))
        task.continueWith(InjectCallback(webView), Task.UI_THREAD_EXECUTOR)
    }

    private class InjectCallback internal constructor(private val webView: WebViewCore?) : Continuation<String?, Void?> {
        @Throws(Exception::class)
        override fun then(task: Task<String?>): Void? {
            if (!task.isFaulted && !task.isCancelled) {
                // ScriptReader returns null after an IOException it already logged; that gives a
                // successful task with a null result, which is dropped here without a second log.
                val script = task.result ?: return null
                webView?.evaluateJavascript(script, null)
            } else {
                val error = task.error
                Log.e(TAG, "read script failed, " + error?.localizedMessage)
            }
            return null
        }
    }

    fun onUrlChanged(url: String?) {}

    /**
     * The companion's instance is initialized when SingletonHolder is first initialized, so
     * PelsaNix is built once and only when instance is first read.
     */
    private class SingletonHolder private constructor() {
        companion object {
            val instance = PelsaNix()
        }
    }

    // read script from app & convert to string
    private class ScriptReader internal constructor(private val stream: InputStream) : Callable<String?> {
        /**
         * Reads the whole stream as UTF-8. The finally block closes the stream whether or not
         * reading succeeded, and close errors are ignored. Exceptions other than IOException
         * escape, fault the task, and are logged by InjectCallback.
         */
        override fun call(): String? {
            var script: String? = null
            try {
                script = StreamUtils.readText(stream, "UTF-8")
            } catch (e: IOException) {
                Log.e(TAG, "convert input stream to string failed, " + e.localizedMessage)
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
            return script
        }

    }

    companion object {
        private const val TAG = "BiliPelsaNix"
        private const val FILE_NAME = "app-load-report.js"
        private const val WEBVIEW_MONITOR_ENABLED = "ff_webview_monitor_enable"
        private const val WEBVIEW_PROJECT_NAME = "public.webview.bhperformance.track"
        private const val KEY_EVENT = "event"
        private const val KEY_TYPE = "type"
        private const val KEY_URL = "url"
        private const val KEY_CATEGORY = "category"
        private const val KEY_ERROR_CODE = "error_code"
        private const val KEY_MESSAGE = "message"
        private const val KEY_TBS_CORE_VERSION = "tbs_core_version"
        private const val VALUE_WEBVIEW_INIT = "webview_init"
        private const val VALUE_WEBVIEW_OPEN = "webview_open"
        private const val VALUE_WEBVIEW_ERROR = "webview_error"

        val instance: PelsaNix
            get() = SingletonHolder.instance
        /**
         * isReportable requires both this and the config flag to be true.
         */
        private var enabled = true
        fun reportInit(type: String) {
            if (!isReportable) {
                return
            }
            val extra: MutableMap<String, String> = HashMap()
            extra[KEY_EVENT] = VALUE_WEBVIEW_INIT
            extra[KEY_TYPE] = type
            // 版本号固定上报为 "null"
            extra[KEY_TBS_CORE_VERSION] = "null"
            // The map carries event, type and the fixed version value.
            WebConfig.delegate.reportTrack(WEBVIEW_PROJECT_NAME, extra)
        }

        fun reportOpen(url: String, type: String) {
            if (!isReportable) {
                return
            }
            val extra: MutableMap<String, String?> = HashMap()
            extra[KEY_EVENT] = VALUE_WEBVIEW_OPEN
            extra[KEY_TYPE] = type
            extra[KEY_URL] = url
            // Same shape as reportInit, but with the url and without the version key.
            WebConfig.delegate.reportTrack(WEBVIEW_PROJECT_NAME, extra)
        }

        fun reportError(url: String, type: String, category: String, code: String, message: String) {
            if (!isReportable) {
                return
            }
            val extra: MutableMap<String, String?> = HashMap()
            extra[KEY_EVENT] = VALUE_WEBVIEW_ERROR
            extra[KEY_TYPE] = type
            extra[KEY_URL] = url
            extra[KEY_CATEGORY] = category
            extra[KEY_ERROR_CODE] = code
            extra[KEY_MESSAGE] = message
            // Sends the event plus all five caller values, which are stored unchanged.
            WebConfig.delegate.reportTrack(WEBVIEW_PROJECT_NAME, extra)
        }

        private val isConfigEnabled: Boolean
            /**
             * Queried on every access with default false, so a change in the flag applies on the
             * next call; !! turns a null provider result into a NullPointerException.
             */
            private get() = WebConfig.getAbProvider().invoke(WEBVIEW_MONITOR_ENABLED, false)!!
        private val isReportable: Boolean
            private get() = isConfigEnabled && enabled
    }

    /**
     * Prefers the delegate's cached file and uses the bundled asset only when that file is null.
     * If the cached file exists but opening it throws, the catch returns null and the asset is not
     * tried; a null result makes loadScript do nothing.
     */
    private fun openScriptStream(): InputStream? {
        try {
            val file = WebConfig.delegate.getCacheFile("fe", "app-load-report", "app-load-report.js")
            if (file != null) {
                return FileInputStream(file)
            }
            // load from assets
            val application = Foundation.requireInstance().application
            return application.assets.open(FILE_NAME)
        } catch (t: Exception) {
            t.printStackTrace()
            Log.e(TAG, "get js input stream failed, " + t.localizedMessage)
        }
        return null
    }

}
