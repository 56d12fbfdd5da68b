/*
 * Builds the Intents that open the three report screens (type selection, reason selection and the
 * final content page) and sends each one through the caller's ActivityResultLauncher or through a
 * plain startActivity. Each start* entry fixes a scene constant and, in most cases, an integer
 * report_api_path for one source screen. It then opens ReportTypeActivity, or, for posts and
 * groups, jumps straight to ReportReasonActivity. showReportReason and showReportContent carry the
 * collected fields forward to the next page. The extras use string-literal keys that the
 * activities must read back under the same names, and gid and teamId always travel through
 * ReportContextIds.
 */
package com.zendator.galnoto.base.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.R
import com.zendator.galnoto.base.report.activity.ReportContentActivity
import com.zendator.galnoto.base.report.activity.ReportReasonActivity
import com.zendator.galnoto.base.report.activity.ReportTypeActivity
import com.zendator.galnoto.base.report.model.ReportContextIds
import com.zendator.galnoto.tools.ext.getString

/**
 * Holds no mutable state, only constants, so every call builds a fresh Intent and calls can be
 * made in any order.
 */
object ReportGate {

    // 场景常量
    const val SCENE_RECOMMEND = "scene_recommend"
    /**
     * A scene string selects how the report pages behave. SCENE_POST and SCENE_GROUP are rejected
     * by startReport, and SCENE_MATCH is shared by the match, quest, review and answer entries.
     */
    const val SCENE_POST = "scene_post"
    const val SCENE_FLASH = "scene_flash"
    const val SCENE_MATCH = "scene_match"
    const val SCENE_GENERAL = "scene_general"
    const val SCENE_GROUP = "scene_group"
    // 小队投诉接口 path。
    const val API_PATH_DUO_SQUAD_TEAM_REPORT = 40

    // 返回结果 key
    const val RESULT_REPORT = "result_report"
    /**
     * 小队投诉透传参数：小队 id。
     */
    const val EXTRA_DUO_SQUAD_TEAM_ID: String = "extra_duo_squad_team_id"

    /**
     * 判断投诉页回传的 resultCode 是否表示成功（RESULT_OK）。
     */
    fun isIxlaVoTeamReportSuccess(resultCode: Int): Boolean = resultCode == Activity.RESULT_OK

    /**
     * 显示最终投诉内容页。
     */
    fun showReportContent(
        context: Context,
        scene: String,
        uid: String,
        sid: String? = null,
        name: String?,
        pid: String? = null,
        gid: String?,
        type: String?,
        reason: String,
        apiPath: Int,
        launcher: ActivityResultLauncher<Intent>?,
        ixlaVoTeamId: String? = null,
        teamId: String? = null
    ) {
        // The content page gets every value gathered so far, including scene, user, post, session,
        // type, reason and api path. That lets it submit without reading the earlier pages.
        // Nullable arguments such as pid or sid are still written, and the key is then stored with
        // a null value.
        val intent = Intent(context, ReportContentActivity::class.java).apply {
            putExtra("report_scene", scene)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("post_id", pid)
            // gid + teamId 由 ReportContextIds 统一打包写入。
            ReportContextIds.toIntent(this, ReportContextIds(gid = gid, teamId = teamId))
            putExtra("session_id", sid)
            putExtra("report_type", type)
            putExtra("report_reason", reason)
            putExtra("report_api_path", apiPath)
            // Writing the team id on both the reason and content intents keeps it present across
            // each page hop. A null argument leaves the key present with a null value.
            putExtra(EXTRA_DUO_SQUAD_TEAM_ID, ixlaVoTeamId)
        }
        // With a launcher, the result comes back to the caller's registered callback, which can
        // test it with isIxlaVoTeamReportSuccess. Without one, the page opens with startActivity
        // and no result reaches the caller. The same rule applies to every entry below.
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 显示原因选择页
     */
    fun showReportReason(
        context: Context,
        scene: String,
        uid: String,
        sid: String? = null,
        gid: String?,
        name: String?,
        type: String,
        apiPath: Int,
        launcher: ActivityResultLauncher<Intent>?,
        ixlaVoTeamId: String? = null,
        teamId: String? = null
    ) {
        // The reason page receives no reason and no post id yet. Unlike showReportContent, type is
        // non-null here, so by this step the type has already been chosen.
        val intent = Intent(context, ReportReasonActivity::class.java).apply {
            putExtra("report_scene", scene)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("session_id", sid)
            // gid + teamId 由 [ReportContextIds] 统一打包写入。
            ReportContextIds.toIntent(this, ReportContextIds(gid = gid, teamId = teamId))
            putExtra("report_type", type)
            putExtra("report_api_path", apiPath)
            putExtra(EXTRA_DUO_SQUAD_TEAM_ID, ixlaVoTeamId)
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 显示主入口
     */
    fun startReport(
        context: Context,
        scene: String,
        hasMessageContent: Boolean?,
        uid: String,
        gid: String?,
        name: String,
        teamId: String? = null,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        if (scene == SCENE_POST || scene == SCENE_GROUP) return // 这两个场景由 startPostReport / startGroupReport 直接进入原因页
        // No report_api_path is written on this path, so the type page gets that key only if a
        // later step supplies it.
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", scene)
            putExtra("report_scene_has_message_content", hasMessageContent)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            ReportContextIds.toIntent(this, ReportContextIds(gid = gid, teamId = teamId))
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 显示小队维度投诉入口页。
     */
    fun startIxlaVoTeamReport(
        context: Context,
        uid: String,
        teamId: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // The team entry reuses SCENE_RECOMMEND and marks the report with the team id under
        // EXTRA_DUO_SQUAD_TEAM_ID plus API_PATH_DUO_SQUAD_TEAM_REPORT (40). It writes no
        // ReportContextIds.
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_RECOMMEND)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra(EXTRA_DUO_SQUAD_TEAM_ID, teamId)
            putExtra("report_api_path", API_PATH_DUO_SQUAD_TEAM_REPORT)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * 新会话上报入口
     */
    fun startMatchReport(
        context: Context,
        uid: String,
        sid: String,
        name: String,
        noTimeLimit: Boolean,
        subtitle: String,
        cancelStr: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // The subtitle is built before the Intent. For example, subtitle "A" with noTimeLimit true
        // becomes "A\n" followed by the no-time-limit resource text, and with false it stays "A".
        // The result is wrapped in a SpannableString and stored as a CharSequence extra.
        val subText = SpannableString(subtitle + if (noTimeLimit) "\n" + getString(R.string.report_match_no_time_limit_subtitle) else "")
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_MATCH)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("session_id", sid)
            putExtra("report_match_cancel_subtitle", subText)
            putExtra("report_match_cancel_string", cancelStr)
            // This entry and the quest, review and answer entries all use SCENE_MATCH, so
            // report_api_path is the only value here that tells this source apart (20 here).
            putExtra("report_api_path", 20)
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 完成任务上报入口
     */
    fun startQuestReport(
        context: Context,
        uid: String,
        sid: String,
        name: String,
        cancelStr: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // The subtitle is a formatted resource that takes cancelStr as its argument. The same
        // cancelStr is also passed unformatted under report_match_cancel_string.
        val subText = SpannableString(getString(R.string.report_quest_is_complete_subtitle, cancelStr))
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_MATCH)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("session_id", sid)
            putExtra("report_match_cancel_subtitle", subText)
            putExtra("report_match_cancel_string", cancelStr)
            // Quest, review and answer build the same scene and subtitle and differ only in the
            // api path value: 10 here, 12 for review and 11 for answer.
            putExtra("report_api_path", 10)
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 完成点评上报
     */
    fun startReviewReport(
        context: Context,
        uid: String,
        sid: String,
        name: String,
        cancelStr: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // Uses the same quest subtitle resource and argument as startQuestReport.
        val subText = SpannableString(getString(R.string.report_quest_is_complete_subtitle, cancelStr))
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_MATCH)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("session_id", sid)
            putExtra("report_match_cancel_subtitle", subText)
            putExtra("report_match_cancel_string", cancelStr)
            putExtra("report_api_path", 12)
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 群聊上报
     */
    fun startGroupReport(
        context: Context,
        uid: String,
        gid: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // Group reports skip the type page and carry only scene, uid and gid (via
        // ReportContextIds). No name, type or api path is sent, so the reason page sees those keys
        // as absent.
        val intent = Intent(context, ReportReasonActivity::class.java).apply {
            putExtra("report_scene", SCENE_GROUP)
            putExtra("user_id", uid)
            ReportContextIds.toIntent(this, ReportContextIds(gid = gid))
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * 推荐上报入口
     */
    fun startRecommendReport(
        context: Context,
        uid: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // SCENE_RECOMMEND is shared by the recommend (1), explore (2) and liked-me (3) entries, so
        // the path value is what keeps them apart.
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_RECOMMEND)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("report_api_path", 1)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * 闪记回放上报入口
     */
    fun startFlashRecordReport(
        context: Context,
        uid: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // SCENE_FLASH is shared with startFlashReport. This entry sends path 0 and no session id.
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_FLASH)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("report_api_path", 0)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * 喜欢我的 上报入口
     */
    fun startLikedMeReport(
        context: Context,
        uid: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_RECOMMEND)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("report_api_path", 3)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * 闪记匹配类 上报入口
     */
    fun startFlashReport(
        context: Context,
        uid: String,
        sid: String?,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // sid is nullable here, unlike the match-scene entries, and is written even when null,
        // with path 30.
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_FLASH)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("session_id", sid)
            putExtra("report_api_path", 30)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * 回答上报入口
     */
    fun startAnswerReport(
        context: Context,
        uid: String,
        sid: String,
        name: String,
        cancelStr: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_MATCH)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            putExtra("session_id", sid)
            putExtra("report_api_path", 11)
            // Builds the same subtitle as the quest and review entries, but inline.
            putExtra("report_match_cancel_subtitle", SpannableString(getString(R.string.report_quest_is_complete_subtitle, cancelStr)))
            putExtra("report_match_cancel_string", cancelStr)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * 探索上报入口
     */
    fun startExploreReport(
        context: Context,
        uid: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java).apply {
            putExtra("report_scene", SCENE_RECOMMEND)
            putExtra("user_name", name)
            putExtra("user_id", uid)
            // Explore uses SCENE_RECOMMEND with path 2.
            putExtra("report_api_path", 2)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * 动态上报
     */
    fun startPostReport(
        context: Context,
        uid: String,
        pid: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportReasonActivity::class.java).apply {
            putExtra("report_scene", SCENE_POST)
            // Chaining works because putExtra returns the same Intent. The post id is the only
            // extra besides the scene and user, so, as with groups, the reason page gets no name,
            // type or path.
            putExtra("user_id", uid).putExtra("post_id", pid)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }
}
