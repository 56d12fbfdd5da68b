/*
 * Holds the state of a chat preview screen, read from Intent extras in setIntent, and wraps the
 * network calls the screen makes, each built with this model's httpTag and the caller's listener.
 * setIntent must run first: uid and sid are lateinit, and getActionTime, getProfileForNet and
 * reportRecord read them. The features object built from the same intent decides two of the flags
 * that like sends. writeInviteFaceDetectUid keeps a stored list of uids for each logged-in user
 * and adds each uid at most once.
 */
package com.zendator.galnoto.user.model

import android.content.Intent
import android.text.TextUtils

import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.preview.chat.ChatPreviewFeatureFactory
import com.zendator.galnoto.user.preview.chat.ChatPreviewFeatures
import com.zendator.galnoto.user.preview.chat.ChatPreviewLikeRequest

import app.api.FeedbackApi
import app.api.ReportRecordApi
import app.matchmaking2.DeleteActiveApi
import app.matchmaking2.RemindVipRequest
import app.matchmaking2.RenewActiveApi
import app.recommend.request.LikeRequest
import app.report.CancelMatchRequests
import app.user.request.ProfileRequest
import app.user.request.UpdateTimeRequest

import chat.storage.JsonCacheStore

class ChatPreviewModel : BaseMvpModel(), CancelMatchRequests {
    var qaPushContext: QaPushContext? = null
    /**
     * Assigned in setIntent, as an empty string when "user_id" is missing; reading it before
     * setIntent throws.
     */
    lateinit var uid: String
    /**
     * Stays null unless the intent carries "user_gender", because the hasExtra check keeps the
     * default 0 from being stored.
     */
    var userGender: Int? = null
    var hasSuperSend: Boolean = false
    var userProfile: OtherProfileBean? = null
    lateinit var sid: String
    var gid: String? = null
    var teamId: String? = null
    var pid: String? = null
    var matchTimeoutInfo: MatchTimeoutInfo = MatchTimeoutInfo()
    /**
     * setIntent always assigns tLike and uLike, using 0 when the extra is missing, so they are
     * null only before setIntent runs.
     */
    var tLike: Int? = null
    var uLike: Int? = null
    var liked: Boolean = false
    var mustFaceDetect: Boolean = false
    var showRegardType: Int = 0
    var isFriend: Boolean = false
    var isFace: Boolean = false
    var cancelledStatus: Int? = null
    var expiredUnrecoverableMatch: Boolean = false
    /**
     * Has three states: null when the extra is absent, otherwise the boolean the intent carried;
     * canRenew and sessionStatus follow the same rule.
     */
    var canRemind: Boolean? = null
    var canRenew: Boolean? = null
    var sessionStatus: Int? = null
    var lookPost: Boolean = false
    var routeFrom: String? = null
    var updateLikedTodayCache: Boolean = false
    var judgeAt: String? = null
    var judge: Int = 0
    var showPostPid: String? = null
    var previewFriendMoreOnlyCancelReport: Boolean = false
    var showPelreVoInvite: Boolean = false
    var reSuperSkipVip: Boolean = false

    /**
     * Replaced in setIntent by the factory's result; like reads its likeRequest type.
     */
    var features: ChatPreviewFeatures = ChatPreviewFeatures()

    override fun cancel(
            httpTag: String,
            params: CancelMatchParams,
            listener: HttpCallback<Any?>,
    ) {
        val sid = params.sid
        // A null or blank sid sends no request, and the listener is never called.
        if (sid != null && !sid.isBlank()) {
            DeleteActiveApi(httpTag, sid).execute(listener)
        }
    }

    override fun feedback(
            httpTag: String,
            sid: String,
            words: String,
            listener: HttpCallback<Any?>,
    ) {
        FeedbackApi(httpTag, sid, words, null).execute(listener)
    }

    fun like(
            uid: String,
            textQualityScore: Float?,
            httpListener: HttpCallback<Any?>,
    ) {
        // Uses the uid parameter, not the field. The search flag and the modify flag are true only
        // when features.likeRequest is the matching ChatPreviewLikeRequest subtype, and the other
        // three Boolean arguments are fixed at false. The request is sent after a 650 ms delay.
        LikeRequest(
                httpTag,
                uid,
                textQualityScore,
                false,
                features.likeRequest is ChatPreviewLikeRequest.AsSearch,
                false,
                features.likeRequest is ChatPreviewLikeRequest.AsModify,
                false,
                isFace)
            .executeDelayed(650L, httpListener)
    }

    fun renewActive(sid: String, httpListener: HttpCallback<Any?>) {
        // Uses the sid parameter, not the field, and always sends "likeList" as the last argument;
        // remind does the same with uid.
        RenewActiveApi(httpTag, sid, "likeList").execute(httpListener)
    }

    fun remind(uid: String, priv: Int, httpListener: HttpCallback<Any?>) {
        RemindVipRequest(httpTag, uid, priv, null, "likeList").execute(httpListener)
    }

    fun getActionTime(httpListener: HttpCallback<Any?>) {
        // Reads the uid and sid fields, so it needs setIntent to have run.
        UpdateTimeRequest(httpTag, uid, sid).execute(httpListener)
    }

    fun getProfileForNet(pid: String?, myProfileBeanHttpListener: HttpCallback<Any?>) {
        // Sends the pid parameter rather than the pid field, together with the uid field.
        ProfileRequest(httpTag, uid, pid).execute(myProfileBeanHttpListener)
    }

    fun reportRecord(listener: HttpCallback<Any?>) {
        ReportRecordApi(httpTag, uid).execute(listener)
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)

        qaPushContext = intent.getParcelableExtra("qa_push_context")

        val argUid = intent.getStringExtra("user_id")
        uid = argUid ?: ""
        if (intent.hasExtra("user_gender")) {
            val i = intent.getIntExtra("user_gender", 0)
            userGender = i
        }

        val argSessionId = intent.getStringExtra("session_id")
        sid = argSessionId ?: ""
        gid = intent.getStringExtra("group_id")

        teamId = intent.getStringExtra("team_id")
        pid = intent.getStringExtra("post_id")
        // Reads the timeout info from the same intent, so it may differ from whatever
        // matchTimeoutInfo held before.
        matchTimeoutInfo = MatchTimeoutInfo.fromIntent(intent)
        tLike = intent.getIntExtra("match_target_like", 0)
        uLike = intent.getIntExtra("match_your_like", 0)

        features = ChatPreviewFeatureFactory.featuresFromIntent(intent)

        liked = intent.getBooleanExtra("flash_liked", false)
        hasSuperSend = intent.getBooleanExtra("super_send", false)
        showRegardType =
                intent.getIntExtra("show_regard_type", 0)
        isFriend = intent.getBooleanExtra("is_friend", false)
        isFace = intent.getBooleanExtra("is_face", false)

        if (intent.hasExtra("message_canceled_status")) {
            // As with gender, the hasExtra guard leaves cancelledStatus null when there is no
            // extra, instead of setting it to 0.
            cancelledStatus = intent.getIntExtra("message_canceled_status", 0)
        }

        expiredUnrecoverableMatch =
                intent.getBooleanExtra("unrecoverable_expired_match", false)

        if (intent.hasExtra("like_today_can_remind")) {
            canRemind = intent.getBooleanExtra("like_today_can_remind", false)
        }
        if (intent.hasExtra("like_today_can_renew")) {
            canRenew = intent.getBooleanExtra("like_today_can_renew", false)
        }
        if (intent.hasExtra("like_today_session_status")) {
            val i = intent.getIntExtra("like_today_session_status", 0)
            sessionStatus = i
        }
        routeFrom = intent.getStringExtra("key_from")
        lookPost = intent.getBooleanExtra("chat_preview_post", false)
        mustFaceDetect = intent.getBooleanExtra("must_face_detect", false)
        updateLikedTodayCache = intent.getBooleanExtra("update_liked_today_cache", false)
        judgeAt = intent.getStringExtra("judge_at")
        judge = intent.getIntExtra("judge", 0)
        showPostPid = intent.getStringExtra("show_post_id")
        previewFriendMoreOnlyCancelReport =
                intent.getBooleanExtra("preview_friend_more_only_cancel_report", false)
        showPelreVoInvite = intent.getBooleanExtra("show_love_test_invite", false)
        reSuperSkipVip = intent.getBooleanExtra("resuper_skip_vip", false)
    }

    fun writeInviteFaceDetectUid(uid: String) {
        // Uses the current user's id as the cache key, so each logged-in user has a separate list;
        // with no user id, nothing is read or written.
        val cacheKey = GalnoToApplication.getGalnoToData().userId
        if (TextUtils.isEmpty(cacheKey)) {
            return
        }

        val inviteFaceDetectList: MutableList<String> = ArrayList()
        try {
            val cached = JsonCacheStore.readList(cacheKey, String::class.java)
            if (cached != null) {
                inviteFaceDetectList.addAll(cached.filterNotNull())
            }
            // When the uid is already stored, the method returns without rewriting the cache. For
            // example, with a stored list of [a, b], adding b writes nothing.
            if (!inviteFaceDetectList.isEmpty() && inviteFaceDetectList.contains(uid)) {
                return
            }
        } catch (e: Exception) {
            // Unreadable cache: drop it and start a fresh list
            FileUtils.deleteFile(cacheKey)
        }

        // Appends the uid at the end, so a stored [a, b] plus c becomes [a, b, c]. After a read
        // failure the list starts empty and holds only this uid. writeAsync means the write may
        // finish after this method returns.
        inviteFaceDetectList.add(uid)
        JsonCacheStore.writeAsync(cacheKey, inviteFaceDetectList)
    }
}
