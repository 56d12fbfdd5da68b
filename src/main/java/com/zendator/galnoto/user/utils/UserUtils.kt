/*
 * Holds user helpers: a gate that shows a blocking dialog while a profile flow task is pending, a
 * check of a uid against the session user, and tracking methods that post named events on the
 * event bus. Most tracking methods first expire the cached stats profile for the uid, then
 * dispatch EventData carrying the caller's tag, with the uid or a uid/sid array as payload; a null
 * sid becomes an empty string. trackMatchByType, trackMatchTalk and trackTalk post their own event
 * and then call trackMatch, so the "match" event comes last.
 */
package com.zendator.galnoto.user.utils

import android.app.Activity
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.base.mvp.MvpView.DialogActionCallback
import app.event.EventData
import app.event.bus.EventBus
import profile.compose.RecommendNoPhotoLikeScreen
import app.profileflow.ProfileFlowGuard
import window.tags.ImportantWindowCallback

object UserUtils {
    /**
     * Java callers reach the same singleton through this field or getInstance().
     */
    @JvmField
    val instance: UserUtils = this
    @JvmStatic
    fun getInstance(): UserUtils = this

    /**
     * 检查照片状态，需要时通过重要弹窗进行拦截。
     *
     * @return true 表示无需拦截，可继续；false 表示已弹窗拦截，调用方应 return。
     */
    fun checkPhotoWithImportantWindow(
        activity: Activity,
        iImportantWindow: ImportantWindowContract,
        onDialogOperateListener: ImportantWindowCallback,
        callback: DialogActionCallback? = null
    ): Boolean {
        // The dialog is shown only when ProfileFlowGuard reports a pending task; the profile is
        // read just to fill the screen's gender and pronoun.
        if (ProfileFlowGuard.instance.hasPendingTask()) {
            val bean = RuntimeRegistry.getLazyAccountId().getMyProfile()
            // The screen is passed as a lambda, and its confirm and cancel actions go straight to
            // the caller's listener.
            iImportantWindow.showImportantWindowDetailed({ RecommendNoPhotoLikeScreen(
                bean.isShe,
                bean.thirdPersonPronoun,
                onDialogOperateListener::onConfirm,
                onDialogOperateListener::onCancel,
            )}, callback, null, true, null, true)
            return false
        }
        return true
    }

    /**
     * 检查是否是当前用户
     * @param uid 用户ID
     * @return true 表示是当前用户，false 表示不是当前用户
     */
    fun isCurrentUser(uid: String): Boolean {
        // Plain string equality, so a null session id never matches a uid.
        return GalnoToApplication.getSessionManager().getUserId() == uid
    }

    fun trackMatch(tag: String, uid: String) {
        GalnoToApplication.getUserSession().userStats.expireProfile(uid)
        EventBus.dispatchWithData(
            "match",
            EventData(tag).also { it.payload = uid }
        )
    }

    fun trackMatchPelnoVel(tag: String, uid: String, sid: String?) {
        GalnoToApplication.getUserSession().userStats.expireProfile(uid)
        EventBus.dispatchWithData(
            "match_blind_box",
            EventData(tag).also { it.payload = arrayOf(uid, sid ?: "") }
        )
    }

    fun trackMatchFlash(tag: String, uid: String, sid: String?) {
        GalnoToApplication.getUserSession().userStats.expireProfile(uid)
        EventBus.dispatchWithData(
            "match_flash",
            EventData(tag).also { it.payload = arrayOf(uid, sid ?: "") }
        )
    }

    fun trackMatchGay(tag: String, uid: String, sid: String?) {
        EventBus.dispatchWithData(
            "match_gay",
            EventData(tag).also { it.payload = arrayOf(uid, sid ?: "") }
        )
    }

    /**
     * The array payload, with a possibly null type, is used only for the "question" route.
     */
    fun trackMatchByType(tag: String, uid: String, sid: String, from: String?, type: Int?) {
        val payload = arrayOf<Any?>(uid, sid, type)
        // For example, from "active" posts "match_gay" and then "match"; any other from, null
        // included, posts only "match".
        if ("active" == from) {
            trackMatchGay(tag, uid, sid)
        } else if ("question" == from) {
            EventBus.dispatchWithData("qa_match", EventData(tag).also { it.payload = payload })
        }
        trackMatch(tag, uid)
    }

    fun trackMatchTalk(tag: String, content: MessageContent, i: Int) {
        // With a null user nothing is posted and no profile is expired.
        if (content.user != null) {
            EventBus.dispatchWithData(
                "match_talk",
                EventData(tag).also {
                    it.payload = content
                    it.count = i
                }
            )
            // The !! relies on the null check above.
            trackMatch(tag, content.user!!.uid)
        }
    }

    fun trackTalk(tag: String, uid: String, sid: String?, i: Int) {
        // This posts the same "match_talk" name as trackMatchTalk, but with a uid/sid array
        // payload instead of a MessageContent.
        EventBus.dispatchWithData(
            "match_talk",
            EventData(tag).also {
                it.payload = arrayOf(uid, sid ?: "")
                it.count = i
            }
        )
        trackMatch(tag, uid)
    }

    fun trackQaReview(tag: String, uid: String, sid: String?) {
        GalnoToApplication.getUserSession().userStats.expireProfile(uid)
        EventBus.dispatchWithData(
            "qa_review",
            EventData(tag).also { it.payload = arrayOf(uid, sid ?: "") }
        )
    }

    fun trackQaTalk(tag: String, uid: String, sid: String?) {
        GalnoToApplication.getUserSession().userStats.expireProfile(uid)
        EventBus.dispatchWithData(
            "qa_talk",
            EventData(tag).also { it.payload = arrayOf(uid, sid ?: "") }
        )
    }
}
