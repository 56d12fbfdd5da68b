/*
 * Turns a notification click into a chain of screens and opens it. receiveShallArray parses the
 * payload JSON into a command, and buildShallArray expands that command into an ordered list that
 * puts the main tab host (and any settings page) before the target. shall or startAppActivity then
 * launch from the current top activity, or start the app again from PosterActivity.
 * shallCommentReady and shallCommentFinish hand out the head of the list one at a time, guarded by
 * the executeShall flag, and finish it once it has been handled.
 */
package com.zendator.galnoto.im.notification

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.library.shall.AbsShallController
import com.zendator.library.shall.ShallCommend
import com.zendator.library.shslog.Logger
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

class NotificationShallController : AbsShallController() {

    /**
     * 先压入宿主页面（主页对应 tab），再压入目标页面
     */
    override fun buildShallArray(shallCommend: ShallCommend) {
        // The list is rebuilt for every incoming command.
        shallArray.reset()
        val name = shallCommend.className
        when {
            // Message, QA and liked-me targets sit over the main tab opened at tab_session. The
            // host is queued first and the target second, and the host copies mustExecute from the
            // target.
            MessageActivity::class.java.name == name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_session")
                }
                val parent = ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.mustExecute
                )
                shallArray.list += parent
                shallArray.list += shallCommend
            }
            QuestAnswerActivity::class.java.name == name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_session")
                }
                val parent = ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.mustExecute
                )
                shallArray.list += parent
                shallArray.list += shallCommend
            }
            LikedMeActivity::class.java.name == name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_session")
                }
                val parent = ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.mustExecute
                )
                shallArray.list += parent
                shallArray.list += shallCommend
            }
            // The match settings page sits over the main tab opened at tab_main_recommend.
            MatchSettingActivity::class.java.name == name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_main_recommend")
                }
                val parent = ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.mustExecute
                )
                shallArray.list += parent
                shallArray.list += shallCommend
            }
            // Main tab and poster targets need no host and are queued alone.
            MainTabMvpActivity::class.java.name == name -> shallArray.list += shallCommend
            PosterActivity::class.java.name == name -> shallArray.list += shallCommend
            // Only the host is queued here. The target is a tab page, so opening the main tab at
            // tab_group stands in for a separate target entry.
            MainGroupFragment::class.java.name == name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_group")
                }
                val parent = ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.mustExecute
                )
                shallArray.list += parent
            }
            GroupSessionActivity::class.java.name == name -> {
                val bundle = Bundle().apply {
                    putString("main_tab", "tab_group")
                }
                val parent = ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    bundle,
                    shallCommend.mustExecute
                )
                shallArray.list += parent
                shallArray.list += shallCommend
            }
            // Dark mode settings is queued three deep: the main tab at tab_home, then the settings
            // page with an empty bundle, then the target.
            DarkModeSettingActivity::class.java.name == name -> {
                val params = Bundle().apply {
                    putString("main_tab", "tab_home")
                }
                shallArray.list += ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    params,
                    shallCommend.mustExecute
                )
                shallArray.list += ShallCommend(
                    SettingActivity::class.java.name,
                    Bundle(),
                    shallCommend.mustExecute
                )
                shallArray.list += shallCommend
            }
            LorroRoFragment::class.java.name == name -> {
                // The incoming command's bundle is reused for the host with main_tab added, so any
                // extra payload keys reach the main tab. As with the group tab, the fragment
                // itself is not queued.
                val params = shallCommend.bundle
                params.putString("main_tab", "tab_blind_box")
                shallArray.list += ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    params,
                    shallCommend.mustExecute
                )
            }
            IxlaVoFragment::class.java.name == name -> {
                val params = shallCommend.bundle
                params.putString("main_tab", "tab_duo_squad")
                shallArray.list += ShallCommend(
                    MainTabMvpActivity::class.java.name,
                    params,
                    shallCommend.mustExecute
                )
            }
            else -> {
                // An unrecognised target queues nothing and just brings the app up through
                // startAppActivity.
                reset()
                startAppActivity()
            }
        }
    }

    /**
     * Returns a command only when shall_activity matches a known key. An unknown key, a missing
     * field, a null parse or any exception yields null. Example:
     * {"shall_activity":"qa","shall_bundle":{"id":5}} gives QuestAnswerActivity with the bundle
     * entry id = "5" and mustExecute false.
     */
    override fun receiveShallArray(data: String): ShallCommend? {
        try {
            Logger.i(
                "shall_notification",
                "click notification ,bundle is %s",
                data
            )
            val parse = JSON.parseObject(data)
            parse?.let {
                val activity = when (it.getString("shall_activity")) {
                    "main" -> MainTabMvpActivity::class.java.name
                    "qa" -> QuestAnswerActivity::class.java.name
                    "message" -> MessageActivity::class.java.name
                    "liked_me" -> LikedMeActivity::class.java.name
                    "shall_match_setting" -> MatchSettingActivity::class.java.name
                    "grouping" -> MainGroupFragment::class.java.name
                    "grouping_session" -> GroupSessionActivity::class.java.name
                    "dark_mode_setting" -> DarkModeSettingActivity::class.java.name
                    "blind_box" -> LorroRoFragment::class.java.name
                    "duo_squad" -> IxlaVoFragment::class.java.name
                    "poster" -> PosterActivity::class.java.name
                    else -> null
                }
                if (activity.isNullOrEmpty()) {
                    // Leaves the let block, so control falls through to the final return null.
                    return@let
                }
                val paramsJson = it.getJSONObject("shall_bundle")
                val params = Bundle().apply {
                    // Every bundle value is stored as a string through toString, so numbers and
                    // booleans arrive as text. A missing shall_bundle gives an empty bundle.
                    paramsJson?.entries?.forEach { entry ->
                        putString(entry.key, entry.value.toString())
                    }
                }
                // An absent key means false.
                val mustExecute = if (it.containsKey("shall_must_execute")) {
                    it.getBooleanValue("shall_must_execute")
                } else {
                    false
                }
                return ShallCommend(activity, params, mustExecute)
            }
        } catch (e: Exception) {
            // Malformed JSON is logged and treated as no command.
            Logger.e(
                "shall_notification",
                "parse shall json error : ",
                e
            )
        }
        return null
    }

    /**
     * Opens the head of the chain, taking one of three routes by app state: running with a top
     * activity, running without one, or not running.
     */
    override fun shall() {
        if (AppLifecycleServices.reader.isRun()) {
            val topRunActivity = AppLifecycleServices.reader.topActivity()
            if (topRunActivity != null) {
                val shallCommend = shallArray.firstCommend()
                if (shallCommend != null) {
                    // A poster target restarts the top activity's own class with CLEAR_TOP and
                    // SINGLE_TOP, rather than opening PosterActivity.
                    if (shallCommend.className == PosterActivity::class.java.name) {
                        val intent = Intent(topRunActivity, topRunActivity.javaClass).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                        topRunActivity.startActivity(intent)
                        shallArray.commendFinish()
                    } else {
                        // Other targets get an explicit intent built from the class name, with the
                        // command's bundle as extras. It is started from the top activity, so no
                        // NEW_TASK flag is needed.
                        val startIntent = Intent().apply {
                            setClassName(
                                GalnoToApplication.instance.applicationContext,
                                shallCommend.className
                            )
                            val bundle = shallCommend.bundle
                            putExtras(bundle)
                        }
                        topRunActivity.startActivity(startIntent)
                        shallArray.commendFinish()
                        Logger.i(
                            "shall_notification",
                            "click notification has shall,app run ,%s jump %s",
                            topRunActivity.javaClass.name,
                            shallCommend.className
                        )
                    }
                } else {
                    // With an empty chain the main tab is opened and nothing is finished.
                    topRunActivity.startActivity(
                        Intent(topRunActivity, MainTabMvpActivity::class.java)
                    )
                    Logger.i(
                        "shall_notification",
                        "click notification has shall,app run ,no commend ,jump MainTabMvpActivity"
                    )
                }
            } else {
                // With no activity to start from, the application context starts PosterActivity.
                // NEW_TASK is required when starting from a non-activity context, and CLEAR_TASK
                // removes the existing task. The head command is finished without being opened.
                val intent = Intent(
                    GalnoToApplication.instance.applicationContext,
                    PosterActivity::class.java
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                GalnoToApplication
                    .instance
                    .applicationContext
                    .startActivity(intent)
                shallArray.commendFinish()
                Logger.i(
                    "shall_notification",
                    "click notification has shall,app run no activity ,app start"
                )
            }
        } else {
            val intent = Intent(
                GalnoToApplication.instance.applicationContext,
                PosterActivity::class.java
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Here the head is finished before the restart is issued.
            shallArray.commendFinish()
            GalnoToApplication
                .instance
                .applicationContext
                .startActivity(intent)
            Logger.i(
                "shall_notification",
                "click notification has shall,app not run ,app start"
            )
        }
    }

    /**
     * Brings the app up without a chain. A cold start opens PosterActivity in a fresh task, and a
     * backgrounded app opens the main tab from its top activity. An app already in the foreground
     * is left as it is.
     */
    override fun startAppActivity() {
        if (!AppLifecycleServices.reader.isRun()) {
            Logger.i(
                "shall_notification",
                "click notification ,app not run ,app start"
            )
            val intent = Intent(
                GalnoToApplication.instance.applicationContext,
                PosterActivity::class.java
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            GalnoToApplication
                .instance
                .applicationContext
                .startActivity(intent)
        } else {
            if (!AppLifecycleServices.reader.isForeground()) {
                val topRunActivity = AppLifecycleServices.reader.topActivity()
                if (topRunActivity != null) {
                    Logger.i(
                        "shall_notification",
                        "click notification ,app run ,jump to foreground"
                    )
                    topRunActivity.startActivity(
                        Intent(
                            topRunActivity,
                            MainTabMvpActivity::class.java
                        )
                    )
                } else {
                    // The app is running but has no activity to start from, so it takes the same
                    // fresh-task start as a cold start.
                    Logger.i(
                        "shall_notification",
                        "click notification ,app run ,no activity,app start"
                    )
                    val intent = Intent(
                        GalnoToApplication.instance.applicationContext,
                        PosterActivity::class.java
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    GalnoToApplication
                        .instance
                        .applicationContext
                        .startActivity(intent)
                }
            }
        }
    }

    /**
     * Ends one hand-out from shallCommentReady. The head is finished only when it was handled and
     * the list is non-empty. The flag is cleared in every case, so the next call gets the
     * following head, or the same head again if it was not handled.
     */
    override fun shallCommentFinish(handled: Boolean) {
        if (handled && shallArray.list.isNotEmpty()) {
            shallArray.commendFinish()
        }
        executeShall.set(false)
    }

    /**
     * Hands out the head without removing it, and only while no other hand-out is open. A second
     * call before shallCommentFinish returns null.
     */
    override fun shallCommentReady(): ShallCommend? {
        if (shallArray.list.isNotEmpty() && !executeShall.get()) {
            executeShall.set(true)
            return shallArray.list[0]
        }
        return null
    }
}
