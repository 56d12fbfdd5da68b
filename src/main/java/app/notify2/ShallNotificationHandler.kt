/*
 * Routes a tapped notification's JSON payload to an app screen. parsePayload maps the
 * shall_activity key to a class name and copies shall_bundle into a PageRoute. handlePayload
 * replaces the queue with the main-tab route and any intermediate pages the target needs. takeNext
 * and onPageFinished step through that queue one route at a time, guarded by the running flag.
 * onComplete starts an activity chosen by whether the app is running and has a current activity.
 * onParseError picks a fallback launch when a payload cannot be routed.
 */
package app.notify2

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.activity.QuestAnswerActivity
import com.zendator.galnoto.group.feed.MainGroupFragment
import com.zendator.galnoto.group.session.GroupSessionActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.PosterActivity
import com.zendator.galnoto.main.fragment.LorroRoFragment
import com.zendator.galnoto.main.fragment.IxlaVoFragment
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.setting.activity.DarkModeSettingActivity
import com.zendator.galnoto.setting.activity.SettingActivity
import com.zendator.galnoto.user.activity.MatchSettingActivity
import com.zendator.galnoto.user.liked.activity.LikedMeActivity
import app.bridge.BridgeHandler
import app.bridge.PageRoute
import app.log.AppLog

class ShallNotificationHandler : BridgeHandler() {

    /**
     * Returns null while a route is in flight or the queue is empty. Otherwise it sets running, so
     * later calls return null until onPageFinished clears the flag.
     */
    override fun takeNext(): PageRoute? {
        if (queue.items.isNotEmpty() && !running.get()) {
            running.set(true)
            // The head is returned but not removed; onPageFinished decides whether the head is
            // dropped.
            return queue.items[0]
        }
        return null
    }

    override fun onPageFinished(success: Boolean) {
        // On success only the head is removed, so the next takeNext returns the following route.
        // On failure the queue is kept, so the next takeNext returns the same head again.
        if (success && queue.items.isNotEmpty()) {
            queue.items.removeAt(0)
        }
        // Cleared on both outcomes, because takeNext would return null forever if running stayed
        // set.
        running.set(false)
    }

    // 按目标页面依次压入所需的主页 tab 及中间页面，再压入目标页面本身
    override fun handlePayload(shallCommend: PageRoute) {
        // Routes left from an earlier payload are discarded, so only the newest notification is
        // walked.
        queue.clear()
        // For example, a message payload yields two routes: MainTabMvpActivity with main_tab
        // tab_session, then the MessageActivity route itself. Each added main-tab route reuses the
        // incoming replace value.
        when (shallCommend.className) {
            MessageActivity::class.java.name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_session")
                }
                queue.items.add(
                    PageRoute(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.replace))
                queue.items.add(shallCommend)
            }

            QuestAnswerActivity::class.java.name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_session")
                }
                queue.items.add(
                    PageRoute(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.replace))
                queue.items.add(shallCommend)
            }

            LikedMeActivity::class.java.name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_session")
                }
                queue.items.add(
                    PageRoute(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.replace))
                queue.items.add(shallCommend)
            }

            MatchSettingActivity::class.java.name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_main_recommend")
                }
                queue.items.add(
                    PageRoute(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.replace))
                queue.items.add(shallCommend)
            }

            // Main tab and poster targets need no intermediate page, so the queue holds just the
            // incoming route.
            MainTabMvpActivity::class.java.name -> {
                queue.items.add(shallCommend)
            }

            PosterActivity::class.java.name -> {
                queue.items.add(shallCommend)
            }

            // Only a main-tab route with tab_group is queued. The incoming route is not added, and
            // its bundle is not carried over.
            MainGroupFragment::class.java.name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_group")
                }
                queue.items.add(
                    PageRoute(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.replace))
            }

            GroupSessionActivity::class.java.name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_group")
                }
                queue.items.add(
                    PageRoute(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.replace))
                queue.items.add(shallCommend)
            }

            // Dark mode takes three steps: the home tab, then SettingActivity with an empty
            // bundle, then the dark mode page.
            DarkModeSettingActivity::class.java.name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_home")
                }
                queue.items.add(
                    PageRoute(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.replace))
                queue.items.add(
                    PageRoute(
                    SettingActivity::class.java.name,
                    Bundle(),
                    shallCommend.replace))
                queue.items.add(shallCommend)
            }

            LorroRoFragment::class.java.name -> {
                // The incoming bundle is modified in place and reused as the main-tab route's
                // bundle, so the payload's own keys travel along with main_tab tab_blind_box. The
                // incoming route is not queued.
                shallCommend.bundle.putString("main_tab", "tab_blind_box")
                queue.items.add(
                    PageRoute(
                    MainTabMvpActivity::class.java.name,
                    shallCommend.bundle,
                    shallCommend.replace
                )
                )
            }

            IxlaVoFragment::class.java.name -> {
                // Same pattern as the blind box case, with main_tab set to tab_duo_squad instead.
                shallCommend.bundle.putString("main_tab", "tab_duo_squad")
                queue.items.add(
                    PageRoute(
                        MainTabMvpActivity::class.java.name,
                        shallCommend.bundle,
                        shallCommend.replace
                    )
                )
            }

            else -> {
                // An unrecognised class name leads to clearQueue and then the parse-error fallback
                // launch.
                clearQueue()
                onParseError()
            }
        }
    }

    /**
     * Returns null for unparseable JSON, for a missing or unknown shall_activity, or when an
     * exception is caught and logged. The raw payload is logged before parsing.
     */
    override fun parsePayload(data: String): PageRoute? {
        try {
            AppLog.infoFormat("shall_notification", "click notification ,bundle is %s", data)
            val shallJsonObj = JSON.parseObject(data)
            if (shallJsonObj != null) {
                val shallActivity = shallJsonObj.getString("shall_activity")
                // Short keys map to class names, for example "grouping_session" to
                // GroupSessionActivity. Any other key yields null, and the method then returns
                // null.
                val className = when (shallActivity) {
                    "dark_mode_setting" -> DarkModeSettingActivity::class.java.name
                    "poster" -> PosterActivity::class.java.name
                    "grouping_session" -> GroupSessionActivity::class.java.name
                    "duo_squad" -> IxlaVoFragment::class.java.name
                    "qa" -> QuestAnswerActivity::class.java.name
                    "main" -> MainTabMvpActivity::class.java.name
                    "blind_box" -> LorroRoFragment::class.java.name
                    "grouping" -> MainGroupFragment::class.java.name
                    "message" -> MessageActivity::class.java.name
                    "liked_me" -> LikedMeActivity::class.java.name
                    "shall_match_setting" -> MatchSettingActivity::class.java.name
                    else -> null
                }
                if (!className.isNullOrEmpty()) {
                    val commendBundleJsonObject = shallJsonObj.getJSONObject("shall_bundle")
                    val commendBundle = Bundle()
                    if (commendBundleJsonObject != null) {
                        // Every shall_bundle value is stored as its toString text, so a number 3
                        // arrives as "3". An absent shall_bundle gives an empty Bundle.
                        for ((key, value) in commendBundleJsonObject.entries) {
                            commendBundle.putString(key, value.toString())
                        }
                    }
                    // shall_must_execute becomes the route's third argument, which handlePayload
                    // reads as replace. It defaults to false when the key is absent.
                    val mustExecute = if (shallJsonObj.containsKey("shall_must_execute")) {
                        shallJsonObj.getBooleanValue("shall_must_execute")
                    } else {
                        false
                    }
                    return PageRoute(className, commendBundle, mustExecute)
                }
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("shall_notification", "parse shall json error : ", e)
        }
        return null
    }

    override fun onComplete() {
        val lifecycle = LifecycleRegistry.getAppLifecycleReader()
        // If the app is running with a current activity, the peeked route is launched. With no
        // activity, or with the app not running, PosterActivity starts in a fresh task.
        if (lifecycle.isRunning()) {
            val activity = lifecycle.currentActivity
            if (activity != null) {
                val commend = queue.peek()
                if (commend != null) {
                    // A poster target does not start PosterActivity. Instead it restarts the
                    // current activity's own class with CLEAR_TOP and SINGLE_TOP, so an existing
                    // instance in the task is reused instead of stacked.
                    if (commend.className == PosterActivity::class.java.name) {
                        val intent = Intent(activity, activity.javaClass)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        activity.startActivity(intent)
                        queue.clear()
                    } else {
                        // The class is set by name through the application context. The route's
                        // bundle is copied into the extras, so main_tab and the shall_bundle
                        // strings reach the target.
                        val intent = Intent().apply {
                            setClassName(GalnoToApplication.instance.applicationContext, commend.className)
                            putExtras(commend.bundle)
                        }
                        activity.startActivity(intent)
                        queue.clear()
                        AppLog.infoFormat(
                            "shall_notification",
                            "click notification has shall,app run ,%s jump %s",
                            activity.javaClass.name,
                            commend.className
                        )
                    }
                } else {
                    // With an empty queue the app is still brought to MainTabMvpActivity, and the
                    // queue is left as is.
                    activity.startActivity(Intent(activity, MainTabMvpActivity::class.java))
                    AppLog.info("shall_notification", "click notification has shall,app run ,no commend ,jump MainTabMvpActivity")
                }
            } else {
                // NEW_TASK is needed when starting from the application context. Combined with
                // CLEAR_TASK, it wipes any existing task before PosterActivity starts.
                val intent = Intent(GalnoToApplication.instance.applicationContext, PosterActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                GalnoToApplication.instance.applicationContext.startActivity(intent)
                queue.clear()
                AppLog.info("shall_notification", "click notification has shall,app run no activity ,app start")
            }
        } else {
            // The app is not running, so it gets the same cold start to PosterActivity and pending
            // routes are dropped rather than replayed.
            val intent = Intent(GalnoToApplication.instance.applicationContext, PosterActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            queue.clear()
            GalnoToApplication.instance.applicationContext.startActivity(intent)
            AppLog.info("shall_notification", "click notification has shall,app not run ,app start")
        }
    }

    override fun onParseError() {
        val lifecycle = LifecycleRegistry.getAppLifecycleReader()
        // If the app is not running, it gets a cold start. If it is running in the background, the
        // current activity opens MainTabMvpActivity, or it gets a cold start when there is no
        // activity. If it is already in the foreground, nothing is started.
        if (!lifecycle.isRunning()) {
            AppLog.info("shall_notification", "click notification ,app not run ,app start")
            val intent = Intent(GalnoToApplication.instance.applicationContext, PosterActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            GalnoToApplication.instance.applicationContext.startActivity(intent)
        } else if (!lifecycle.isForeground()) {
            val activity = lifecycle.currentActivity
            if (activity != null) {
                AppLog.info("shall_notification", "click notification ,app run ,jump to foreground")
                activity.startActivity(Intent(activity, MainTabMvpActivity::class.java))
            } else {
                AppLog.info("shall_notification", "click notification ,app run ,no activity,app start")
                val intent = Intent(GalnoToApplication.instance.applicationContext, PosterActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                GalnoToApplication.instance.applicationContext.startActivity(intent)
            }
        }
    }
}
