/*
 * Holds a report screen's state and sends reports to the server, with one request type per kind of
 * report target. setIntent fills the fields from the launching Intent, and a caller then picks one
 * report method. reportIxlaVoTeam suspends and returns a NetworkResult. Every other report method
 * sends at once and answers through the HttpCallback it is given. Every request is tagged with
 * httpTag.
 */
package com.zendator.galnoto.base.report.model

import android.content.Intent
import android.text.SpannableString
import app.agree.api.QuestionAnswerRequest
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.ixlavo.recommend.model.request.PassTeamRequest
import com.zendator.galnoto.http.HttpCallback
import app.recommend.request.PassReportRequest
import app.matchmaking2.DeleteActiveApi
import app.team3.PassTeamApi
import app.api.ReportUserApi

class ReportTypeModel : BaseMvpModel() {
    /**
     * Also the fallback that setIntent uses when the report_scene extra is missing.
     */
    var scene: String = "scene_recommend"
    var hasMessageContentScene: Boolean = false
    /**
     * Starts empty; setIntent never touches it, nor content.
     */
    val contentImage: MutableList<UploadFileBean> = ArrayList()
    var name: String? = null
    var uid: String? = null
    var type: String? = null
    var reason: String? = null
    /**
     * 0 is both the initial value and the fallback in setIntent when report_api_path is absent.
     */
    var apiPath: Int = 0
    var matchCancelSubtitle: SpannableString? = null
    var cancelStr: String? = null
    var pid: String? = null
    var contextIds: ReportContextIds = ReportContextIds()
    var sid: String? = null
    var ixlaVoTeamId: String? = null
    var content: String? = null

    /**
     * Overwrites every field except contentImage and content. A missing string extra sets its
     * field to null, except scene, which falls back to scene_recommend.
     */
    override fun setIntent(intent: Intent) {
        scene = intent.getStringExtra("report_scene") ?: "scene_recommend"
        hasMessageContentScene = intent.getBooleanExtra("report_scene_has_message_content", false)
        name = intent.getStringExtra("user_name")
        uid = intent.getStringExtra("user_id")
        pid = intent.getStringExtra("post_id")
        contextIds = ReportContextIds.fromIntent(intent)
        sid = intent.getStringExtra("session_id")
        ixlaVoTeamId = intent.getStringExtra("extra_duo_squad_team_id")
        type = intent.getStringExtra("report_type")
        reason = intent.getStringExtra("report_reason")
        apiPath = intent.getIntExtra(
            "report_api_path",
            0,
        )
        // The safe cast turns any value that is not a SpannableString into null instead of
        // throwing.
        matchCancelSubtitle = intent.getCharSequenceExtra(
            "report_match_cancel_subtitle",
        ) as? SpannableString
        cancelStr = intent.getStringExtra("report_match_cancel_string")
    }

    /**
     * Takes the group and team ids from the contextIds argument, not from the field of the same
     * name.
     */
    fun report(
        uid: String,
        des: String?,
        contextIds: ReportContextIds,
        type: Int,
        reason: String,
        pics: List<String?>?,
        httpListener: HttpCallback<Any?>,
    ) {
        ReportUserApi(
            httpTag,
            uid,
            des,
            contextIds.gid,
            contextIds.teamId,
            type,
            reason,
            pics,
        ).send(httpListener)
    }

    /**
     * Reads the team id from the ixlaVoTeamId field, so setIntent must run first. A null or empty
     * id returns Failure with code -1 and a fixed user-facing message, and sends no request.
     */
    suspend fun reportIxlaVoTeam(
        type: Int,
        content: String?,
        pics: List<String?>?,
    ): NetworkResult<Unit> {
        val teamId = ixlaVoTeamId.orEmpty()
        if (teamId.isEmpty()) {
            return NetworkResult.Failure(
                code = -1,
                message = "操作失败，请重试",
                response = null,
            )
        }
        // Null entries in pics are dropped before the list is sent.
        return PassTeamApi(
            httpTag,
            PassTeamRequest(
                teamId = teamId,
                reason = content,
                reportEntity = type,
                image = pics?.filterNotNull(),
            ),
        ).await()
    }

    /**
     * Same request as reportLikedMe and reportRecommend. uid goes as tid and commentId as ratio.
     * Only this variant sets showed to true.
     */
    fun reportExplore(
        uid: String,
        commentId: Float?,
        type: Int,
        reason: String,
        images: List<String>?,
        listener: HttpCallback<Any?>,
    ) {
        PassReportRequest(
            httpTag,
            tid = uid,
            ratio = commentId,
            showed = true,
            reportEntity = type,
            reason = reason,
            image = images,
        ).send(listener)
    }

    /**
     * Shares QuestionAnswerRequest with reportForQuest and reportForReview. The three differ only
     * in action: 1 here, 0 and 2 there.
     */
    fun reportForAnswer(
        sid: String,
        type: Int,
        reason: String,
        images: List<String>?,
        httpListener: HttpCallback<Any?>,
    ) {
        QuestionAnswerRequest(
            tag = httpTag,
            action = 1,
            sid = sid,
            reportEntity = type,
            reason = reason,
            images = images,
        ).send(httpListener)
    }

    fun reportForQuest(
        sid: String,
        type: Int,
        reason: String,
        images: List<String>?,
        httpListener: HttpCallback<Any?>,
    ) {
        QuestionAnswerRequest(
            tag = httpTag,
            action = 0,
            sid = sid,
            reportEntity = type,
            reason = reason,
            images = images,
        ).send(httpListener)
    }

    fun reportForReview(
        sid: String,
        type: Int,
        reason: String,
        images: List<String>?,
        httpListener: HttpCallback<Any?>,
    ) {
        QuestionAnswerRequest(
            tag = httpTag,
            action = 2,
            sid = sid,
            reportEntity = type,
            reason = reason,
            images = images,
        ).send(httpListener)
    }

    /**
     * Sends the session id and report details through DeleteActiveApi rather than a
     * report-specific request.
     */
    fun reportForSession(
        sid: String,
        type: Int,
        reason: String,
        pics: List<String>?,
        httpListener: HttpCallback<Any?>,
    ) {
        DeleteActiveApi(
            httpTag,
            sid,
            type,
            reason,
            pics,
        ).send(httpListener)
    }

    /**
     * Identical to reportExplore, except that it sets liked instead of showed.
     */
    fun reportLikedMe(
        uid: String,
        commentId: Float?,
        type: Int,
        reason: String,
        images: List<String>?,
        listener: HttpCallback<Any?>,
    ) {
        PassReportRequest(
            httpTag,
            tid = uid,
            ratio = commentId,
            liked = true,
            reportEntity = type,
            reason = reason,
            image = images,
        ).send(listener)
    }

    /**
     * Sets neither showed nor liked, which sets it apart from the other two PassReportRequest
     * variants.
     */
    fun reportRecommend(
        uid: String,
        commentId: Float?,
        type: Int,
        reason: String,
        images: List<String>?,
        listener: HttpCallback<Any?>,
    ) {
        PassReportRequest(
            httpTag,
            tid = uid,
            ratio = commentId,
            reportEntity = type,
            reason = reason,
            image = images,
        ).send(listener)
    }
}
