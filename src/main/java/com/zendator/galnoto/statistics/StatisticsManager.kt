/*
 * Sends analytics events to TalkingDataSDK through one lazily created singleton. In a debuggable
 * build with the debug switch on, it also shows each event as a toast. Every posting method ends
 * in the vararg postEvent, which builds the attribute map, adds gender fields from the account
 * profile and sends it. Debug text is queued in pointCacheList and shown by pointRunnable on the
 * main looper. A separate string map caches parameters for callers and is not used by events.
 */
package com.zendator.galnoto.statistics

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.GalnoToApplication
import com.tendcloud.tenddata.TalkingDataSDK
import debugcheck.DebugChecker
import java.util.LinkedList
import kotlin.LazyThreadSafetyMode

class StatisticsManager private constructor() {
    private var debugSwitch: Boolean = false

    /**
     * This is read once when the singleton is built, so GalnoToApplication's instance must exist
     * by then.
     */
    private var isDebugMode: Boolean =
        DebugChecker.isDebuggable(GalnoToApplication.getInstance().applicationContext)

    companion object {
        @JvmStatic
        fun getInstance(): StatisticsManager = instance

        // The JvmName stops this getter from clashing with getInstance() on the JVM; Java callers
        // see it as lazyInstance().
        @get:JvmName("lazyInstance")
        val instance: StatisticsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StatisticsManager()
        }
    }

    /**
     * 缓存参数
     */
    private val cacheParameters = mutableMapOf<String, String>()

    fun isPointDebugOpen(): Boolean {
        return debugSwitch
    }

    /**
     * 速率控制
     */
    private var pointIndex = 0
    private val pointCacheList = LinkedList<String>()
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Each run shows one queued text and reschedules itself through loopPoint. Once poll finds the
     * queue empty it returns null, and the chain stops until postEvent queues more.
     */
    private val pointRunnable = Runnable {
        val content: String? = pointCacheList.poll()
        if (content != null) {
            Toast.makeText(GalnoToApplication.getInstance().applicationContext, content, Toast.LENGTH_LONG)
                .show()
            loopPoint()
        }
    }

    fun postEvent(event: PointEvent, key: String? = null, value: String? = null) {
        postEvent(event, Pair(key, value))
    }

    /**
     * 埋点统一入口
     */
    fun postEvent(
        event: PointEvent,
        vararg params: Pair<String?, String?>,
    ) {
        val attributes: MutableMap<String, String> = mutableMapOf()
        val sb = StringBuilder()
        params.forEach {
            // A pair with a null key or value is dropped, and a repeated key keeps its last value;
            // ("a","1"),("b",null) gives {a=1} and the debug suffix "，a-1".
            if (it.first != null && it.second != null) {
                attributes[it.first!!] = it.second!!
                sb.append("，${it.first}-${it.second}")
            }
        }
        //性别
        getGender()?.let {
            // Profile fields are written after the caller's pairs, so they replace any caller
            // value under gender or gender_preference.
            attributes["gender"] = it
        }
        //性取向
        getPreferenceGender()?.let {
            attributes["gender_preference"] = it
        }
        TalkingDataSDK.onEvent(GalnoToApplication.getInstance(), event.key, attributes)

        if (debugSwitch && isDebugMode) {
            val content = event.key + sb
            pointCacheList.add(content)
            loopPoint()
        }
    }

    /**
     * Returns null when the profile store holds nothing, the first label for gender 1, and the
     * second label for every other value.
     */
    private fun getGender(): String? {
        if (AccountRuntimeServices.myProfileStore.get() != null) {
            if (AccountRuntimeServices.myProfileStore.get().user.gender == 1) {
                return "女"
            }
            return "男"
        } else {
            return null
        }
    }

    /**
     * Maps preferGender 0 and 1 to single labels and any other value to the third; returns null
     * when no profile is stored.
     */
    private fun getPreferenceGender(): String? {
        if (AccountRuntimeServices.myProfileStore.get() != null) {
            when (AccountRuntimeServices.myProfileStore.get().preference.preferGender) {
                0 -> {
                    return "男"
                }
                1 -> {
                    return "女"
                }
                else -> return "都喜欢"
            }
        } else {
            return null
        }
    }

    private fun loopPoint() {
        // On API 29 and above with nothing pending, the runnable is posted at once. Below API 29,
        // or with a run pending, the pending run is replaced by one 1500 ms out, so below 29 three
        // quick events show their first toast 1500 ms after the last post and the rest 1500 ms
        // apart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !mainThreadHandler.hasCallbacks(pointRunnable)) {
            mainThreadHandler.post(pointRunnable)
        } else {
            mainThreadHandler.removeCallbacks(pointRunnable)
            mainThreadHandler.postDelayed(pointRunnable, 1500)
        }
    }

    /**
     * 缓存参数
     */
    fun cacheParameter(key: String, value: String) {
        cacheParameters[key] = value
    }

    /**
     * 删除缓存的参数
     */
    fun removeParameter(key: String) {
        cacheParameters.remove(key)
    }

    /**
     * 读取缓存的参数
     */
    fun getCacheParameter(key: String): String? {
        return if (cacheParameters.containsKey(key)) {
            cacheParameters[key]
        } else {
            null
        }
    }

    /**
     * Toasts need this set to true and a debuggable build; sending to TalkingData does not depend
     * on it.
     */
    fun debugSwitch(open: Boolean) {
        this.debugSwitch = open
    }

    // Callers post events under these names as well.
    fun trackEvent(event: PointEvent) = postEvent(event, null, null)
    fun track(event: PointEvent, vararg params: Pair<String?, String?>) = postEvent(event, *params)
    fun onEvent(event: PointEvent, vararg params: Pair<String?, String?>) = postEvent(event, *params)
    fun reportEventPairs(event: PointEvent, vararg params: Pair<String?, String?>) = postEvent(event, *params)
    /**
     * The key/value aliases build one pair, so a null key or value leaves only the profile
     * attributes.
     */
    fun onEvent(event: PointEvent, key: String?, value: String?) = postEvent(event, key, value)
    fun reportEvent(event: PointEvent, key: String?, value: String?) = postEvent(event, key, value)
    fun trackEventParam(event: PointEvent, key: String?, value: String?) = postEvent(event, key, value)
    /**
     * The click aliases leave ignore false, so they always post under the BUTTON key.
     */
    fun trackClick(event: PointEvent, value: String?) = postButtonEvent(event, value)
    fun reportClick(event: PointEvent, value: String?) = postButtonEvent(event, value)

    /**
     * 投递按钮事件
     */
    fun postButtonEvent(
        event: PointEvent,
        value: String? = null,
        ignore: Boolean = false,
    ) {
        // When ignore is true, nothing reaches TalkingData. A null value drops the BUTTON pair,
        // leaving only the profile fields.
        if (!ignore) {
            postEvent(event, PointConstants.BUTTON, value)
        }
    }

    /**
     * 投递参数
     */
    fun postContentEvent(
        event: PointEvent,
        value: String? = null,
        ignore: Boolean = false,
    ) {
        if (!ignore) {
            postEvent(event, PointConstants.CONTENT, value)
        }
    }

    /**
     * 投递来源
     */
    fun postSourceEvent(
        event: PointEvent,
        value: String? = null,
        ignore: Boolean = false,
    ) {
        if (!ignore) {
            postEvent(event, PointConstants.SOURCE, value)
        }
    }

    /**
     * 投递AB测
     */
    fun postTestGroupEvent(
        event: PointEvent,
        value: String? = null,
        ignore: Boolean = false,
    ) {
        if (!ignore) {
            postEvent(event, PointConstants.TEST_GROUP, value)
        }
    }
}
