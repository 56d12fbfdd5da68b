/*
 * Tracks whether the app is in the foreground by watching every activity's lifecycle, and forwards
 * pause, resume and destroy events to observers registered by activity class name. A pause starts
 * a delayed message, and a resume within that delay cancels it, so moving between activities never
 * changes the state. A longer gap lets the handler mark the app as background, post an event and
 * stop screenshot listening. Resume records the top activity and, when returning from background,
 * restores foreground state. Creation and destruction attach and detach a page controller on
 * wrapper activities.
 */
package com.zendator.galnoto

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AppActivityLifecycleObserver
import com.zendator.library.handler.UiHandler
import com.zendator.library.shall.IShallListener
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.base.mvp.BaseShallActivityWrapper
import com.zendator.galnoto.tools.ScreenShotUtil
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * <p>app整个runtime生命周期管理</p>
 */
class AppCycleLifeController: Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Milliseconds a pause must go without a following resume before the app counts as
         * background.
         */
        const val APP_BACKGROUND_DELAY = 1000L
    }

    /**
     * Starts true, so the first resume after launch skips foreground handling; in this class only
     * the handler sets it false.
     */
    private val isTop = AtomicBoolean(true)
    private val handler = MyHandler(this)

    // activity的生命周期监听
    private val activityLifecycleObserverList = mutableListOf<ActivityLifecycleObserverListItem>()
    var shallListener: IShallListener? = null

    val isForeground get() = isTop.get()

    /**
     * Held weakly so a finished activity can still be collected; get() may then return null.
     */
    var topActivity: WeakReference<Activity>? = null //app在前台时可以用来获取上下文（当前视图）
    var topActivityName: String? = null
        private set

    /**
     * Tags act as unique keys: registering an existing tag replaces its activity name and observer
     * in place and keeps its list position.
     */
    fun addActivityObserver(tag: String, activityName: String, activityLifecycleObserver: AppActivityLifecycleObserver) {
        val item = activityLifecycleObserverList.firstOrNull { it.tag == tag }
        if (item != null) {
            item.activityName = activityName
            item.activityLifecycleObserver = activityLifecycleObserver
        } else {
            activityLifecycleObserverList.add(
                ActivityLifecycleObserverListItem(tag = tag, activityName = activityName, activityLifecycleObserver = activityLifecycleObserver))
        }
    }

    /**
     * Becomes true once any activity has resumed; nothing here clears the name, so it stays true
     * afterwards.
     */
    fun isRun(): Boolean {
        return !topActivityName.isNullOrEmpty()
    }

    override fun onActivityPaused(activity: Activity) {
        val size = activityLifecycleObserverList.size
        Logger.d("life_cycle", "$activity pause list:$size")
        // Message 0 is the background timer; for example, pausing A and resuming B 200 ms later
        // removes it before it fires.
        handler.sendEmptyMessageDelayed(0, APP_BACKGROUND_DELAY)

        if (activityLifecycleObserverList.isNotEmpty()) {
            // Observers run newest registration first; reversed() walks a new list, so an observer
            // removing itself during its callback does not disturb iteration.
            activityLifecycleObserverList.reversed().forEach {
                if (activity.javaClass.name == it.activityName) {
                    it.activityLifecycleObserver.pause(activity)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityResumed(activity: Activity) {
        Logger.d("life_cycle", "$activity resume")
        this.topActivity = WeakReference(activity)
        this.topActivityName = activity.javaClass.name

        // Cancels any pending background timer before the foreground check.
        handler.removeMessages(0)

        // Runs only when returning from background, not for switches between activities.
        if (!isTop.get()) {
            isTop.set(true)
            Logger.d("life_cycle", "app foreground")

            GalnoToApplication.getInstance().enterForeground()
            OneToMoreEventServices.postEmptyEvent("app_foreground", "AppCycleLifeController")

            //开启截屏监听
            ScreenShotUtil.start()
        }

        if (activityLifecycleObserverList.isNotEmpty()) {
            activityLifecycleObserverList.reversed().forEach {
                if (activity.javaClass.name == it.activityName) {
                    it.activityLifecycleObserver.resume(activity)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        (activity as? BaseShallActivityWrapper<*, *>)?.setPageController(null)
        if (activityLifecycleObserverList.isNotEmpty()) { //通知生命周期监听销毁
            activityLifecycleObserverList.reversed().forEach {
                if (activity.javaClass.name == it.activityName) {
                    it.activityLifecycleObserver.destroy(activity)
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? BaseShallActivityWrapper<*, *>)?.setPageController(GalnoToApplication.getInstance().locationManager)

        //android 15的特殊处理
        if (Build.VERSION.SDK_INT >= 35) {
            // Matched by exact class name; on API 35 and above these two screens get a white
            // background and padding equal to the system bar insets.
            val className = activity.javaClass.name
            if (className  == "com.mobile.auth.gatewayauth.LoginAuthActivity" || className  == "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity") {
                    ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { v, insets ->
                        v.setBackgroundColor(ContextCompat.getColor(v.context, R.color.color_FFFFFF))
                        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        v.setPadding(0, systemBars.top, 0, systemBars.bottom)
                        // Returns the insets unconsumed so child views still receive them.
                        insets
                    }
                }
        }
    }

    fun removeActivityObserver(tag: String) {
        // An unknown tag is ignored.
        val item = activityLifecycleObserverList.firstOrNull { it.tag == tag }
        if (item != null) {
            activityLifecycleObserverList.remove(item)
        }
    }

    private class ActivityLifecycleObserverListItem(val tag: String, var activityName: String,
                                            var activityLifecycleObserver: AppActivityLifecycleObserver)

    // app后台逻辑延迟处理
    class MyHandler(appCycleLifeController: AppCycleLifeController): UiHandler<AppCycleLifeController>(appCycleLifeController) {

        override fun handleMessage(msg: Message) {
            Logger.d("life_cycle", "app background")

            // If the controller reference is empty, only this flag update is skipped; the event,
            // timestamp and screenshot stop still run.
            getWRef()?.isTop?.set(false)
            OneToMoreEventServices.postEmptyEvent("app_background", "AppCycleLifeController")
            // Records the time the app went to background under this preference key.
            PreferenceServices.getStore().put("last_get_black_liked", System.currentTimeMillis())

            //关闭截屏监听
            ScreenShotUtil.stop()
        }
    }

}
