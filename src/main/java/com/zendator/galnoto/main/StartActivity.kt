/*
 * A launch screen for deep links. It reads the query parameters of the intent URI, builds the same
 * kind of JSON routing request as PosterActivity, and exposes it to the hosted PosterFragment
 * through a provider. Team and pelnovel links can carry an invite id. If the app already has a
 * task, the link is dispatched directly and this activity closes. A logged-in user's link goes to
 * the location manager, otherwise it goes to AppSessionState.
 */
package com.zendator.galnoto.main

import android.net.Uri
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import app.log.AppLog

/**
 * ============================================================================================
 * 项目功能描述：闪屏启动页
 * ============================================================================================
 */
class StartActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    private var shallJson: JSONObject? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_poster
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initView() {
        initSystemBars()
        val fragmentById = supportFragmentManager.findFragmentById(R.id.containor_fr)
        val posterFragment = fragmentById as? PosterFragment
        // The fragment calls this when its handler fires, after initData has set shallJson.
        posterFragment?.jsonProvider = object : PosterFragment.ShallJsonProvider {
            override fun getShallJson(): String? {
                return shallJson?.toJSONString()
            }
        }
    }

    override fun initData() {
        val deepLinkData = intent.data
        // With no URI or an unknown action, shallJson stays null and the fragment routes without a
        // request.
        if (deepLinkData != null) {
            val action = deepLinkData.getQueryParameter("action")
            AppLog.debug("message_jump", "poster app action:" + action)
            when (action) {
                "someoneLikeYou" -> {
                    val userId = deepLinkData.getQueryParameter("content")
                    if (userId != null && userId.isNotEmpty()) {
                        shallJson = JSONObject()
                        shallJson!!.put("shall_activity", "liked_me")
                        val shallBundleJson = JSONObject()
                        shallBundleJson.put("user_id", deepLinkData.getQueryParameter("content"))
                        // Unlike the content check above, key_title is added only when cardContent
                        // is non-empty.
                        if (deepLinkData.getQueryParameter("cardContent") != null && deepLinkData.getQueryParameter("cardContent")!!.isNotEmpty()) {
                            shallBundleJson.put("key_title", deepLinkData.getQueryParameter("cardContent"))
                        }
                        shallJson!!.put("shall_bundle", shallBundleJson)
                    }
                }
                "praise" -> {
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
                "pelnovel" -> shallJson = buildPelnoVelJson(deepLinkData)
                "team" -> shallJson = buildTeamJson(deepLinkData)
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
        if (!isTaskRoot) {
            // This copy finishes without routing through the fragment. Only team and pelnovel
            // links are forwarded here, and other actions are dropped.
            dispatchDeepLink(intent.data)
            setSkipLifecycle(true)
            finish()
        }
    }

    override fun onPreStop() {
        finish()
    }

    private fun dispatchDeepLink(deepLinkData: Uri?) {
        // Team is tried first, then pelnovel. Each builder returns null for any other action, so
        // null after both means there is nothing to dispatch.
        var jsonString: String? = buildTeamJson(deepLinkData)?.toJSONString()
        if (jsonString == null) {
            jsonString = buildPelnoVelJson(deepLinkData)?.toJSONString()
            if (jsonString == null) return
        }
        val isLoggedIn = GalnoToApplication.getSessionManager().isLoggedIn()
        if (isLoggedIn) {
            GalnoToApplication.getInstance().locationManager.dispatch(jsonString)
        } else {
            AppSessionState.sessionKey = jsonString
        }
    }

    private fun buildPelnoVelJson(deepLinkData: Uri?): JSONObject? {
        if (deepLinkData == null) return null
        val action = deepLinkData.getQueryParameter("action") ?: return null
        if ("pelnovel" != action) {
            return null
        }
        val joinId = deepLinkData.getQueryParameter("pelnovelJoinId")
        val json = JSONObject()
        json.put("shall_activity", "blind_box")
        // A blank or absent pelnovelJoinId gives {"shall_activity":"blind_box"} with no
        // shall_bundle.
        if (joinId != null && joinId.isNotBlank()) {
            val bundle = JSONObject()
            bundle.put("blind_box_invite_id", joinId)
            json.put("shall_bundle", bundle)
        }
        return json
    }

    private fun buildTeamJson(deepLinkData: Uri?): JSONObject? {
        if (deepLinkData == null) return null
        val action = deepLinkData.getQueryParameter("action") ?: return null
        if ("team" != action) {
            return null
        }
        val appComponents = GalnoToApplication.getAppComponents()
        // Any team link turns the team override on, even when no invite id results.
        appComponents.featureFlags?.setTeamOverride(true)
        val inviterContent = deepLinkData.getQueryParameter("inviter")
        val runtimeInstance = RuntimeRegistry
        var joinId: String? = null
        // An invite id is taken only when an inviter is present and the user is either logged out
        // or is not the inviter. For example, a user logged in as 42 who opens inviter=42&joinId=7
        // gets a request with no bundle. A logged-out user who opens the same link gets
        // duo_squad_invite_id 7.
        if (!runtimeInstance.getAccountReader().isLoggedIn()) {
            // The inviter value is stored as the avatar URL even when it is absent or blank.
            AppSessionState.avatarUrl = inviterContent
            if (inviterContent != null && !inviterContent.isBlank()) {
                joinId = deepLinkData.getQueryParameter("joinId")
                AppLog.debug("message_jump", "poster app action:$action joinId:$joinId")
            }
        } else if (inviterContent != null && !inviterContent.isBlank()) {
            val currentUserId = runtimeInstance.getAccountReader().getUserId()
            if (currentUserId != inviterContent) {
                joinId = deepLinkData.getQueryParameter("joinId")
                AppLog.debug("message_jump", "poster app action:$action joinId:$joinId")
            }
        }
        val json = JSONObject()
        json.put("shall_activity", "duo_squad")
        if (joinId != null && joinId.isNotBlank()) {
            val bundle = JSONObject()
            bundle.put("duo_squad_invite_id", joinId)
            json.put("shall_bundle", bundle)
        }
        return json
    }
}
