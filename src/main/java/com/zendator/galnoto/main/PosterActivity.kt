/*
 * A launch screen that keeps the system splash visible and turns an "action" intent extra into a
 * small JSON routing request. The hosted PosterFragment reads that request through a provider when
 * it decides where to go. initData fills shallJson, and the fragment pulls it later through
 * getShallJson. A copy that is not the task root finishes at once.
 */
package com.zendator.galnoto.main

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import app.log.AppLog
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/**
 * ============================================================================================
 * 项目功能描述：闪屏启动页
 * ============================================================================================
 */
class PosterActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    /**
     * Assigned in getLayoutId and read in initView, so getLayoutId has to run first or the
     * lateinit access throws.
     */
    lateinit var splashScreen: SplashScreen
    private var shallJson: JSONObject? = null

    override fun getLayoutId(): Int {
        splashScreen = installSplashScreen()
        return R.layout.activity_poster
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initView() {
        initSystemBars()
        // The splash library polls this condition: true keeps the splash on screen and false
        // releases it. It returns false only on API 31+ when the referrer's authority equals this
        // package. Every other launch keeps the splash up.
        splashScreen.setKeepOnScreenCondition {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                val referrer: Uri? = referrer
                if (TextUtils.equals(referrer?.authority, packageName)) {
                    return@setKeepOnScreenCondition false
                }
            }
            true
        }
        val fragmentById = supportFragmentManager.findFragmentById(R.id.containor_fr)
        val posterFragment: PosterFragment? = fragmentById as? PosterFragment
        // The fragment reads through the provider when its message fires, so it picks up the JSON
        // that initData builds after this assignment.
        posterFragment?.jsonProvider = object : PosterFragment.ShallJsonProvider {
            override fun getShallJson(): String? {
                return shallJson?.toJSONString()
            }
        }
    }

    override fun initData() {
        if (intent.hasExtra("action")) {
            val action: String? = intent.getStringExtra("action")
            AppLog.debug("message_jump", "poster app action:" + action)
            when (action) {
                "someoneLikeYou" -> {
                    val userId: String? = intent.getStringExtra("content")
                    // An absent or empty content leaves shallJson null, so the fragment routes
                    // with no request. key_title is put without a null check.
                    if (userId != null && userId.isNotEmpty()) {
                        shallJson = JSONObject()
                        shallJson!!.put("shall_activity", "liked_me")
                        val shallBundleJson = JSONObject()
                        shallBundleJson.put("user_id", intent.getStringExtra("content"))
                        shallBundleJson.put("key_title", intent.getStringExtra("cardContent"))
                        shallJson!!.put("shall_bundle", shallBundleJson)
                    }
                }
                "praise" -> {
                    // For example, the action praise yields
                    // {"shall_activity":"main","shall_bundle":{"main_tab":"tab_session"}}.
                    shallJson = JSONObject()
                    shallJson!!.put("shall_activity", "main")
                    val shallBundleJson = JSONObject()
                    shallBundleJson.put("main_tab", "tab_session")
                    shallJson!!.put("shall_bundle", shallBundleJson)
                }
                "msg" -> {
                    shallJson = JSONObject()
                    shallJson!!.put("shall_activity", "message")
                }
                "pelnovel" -> {
                    shallJson = JSONObject()
                    shallJson!!.put("shall_activity", "blind_box")
                }
                "team" -> {
                    shallJson = JSONObject()
                    shallJson!!.put("shall_activity", "duo_squad")
                }
                "grouping" -> {
                    shallJson = JSONObject()
                    shallJson!!.put("shall_activity", "grouping_session")
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    override fun initState(savedInstanceState: Bundle?) {}
    override fun initEvent() {}

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // When this is not the task root, the app already has a task, so this copy skips the rest
        // of its lifecycle and closes.
        if (!isTaskRoot) {
            setSkipLifecycle(true)
            finish()
        }
    }

    /**
     * Finishing once stopped keeps the launch screen out of the back stack.
     */
    override fun onPreStop() {
        finish()
    }
}
