/*
 * Builds and launches the report screens: ReportTypeActivity for choosing a type, and
 * ReportReasonActivity or ReportContentActivity for giving a reason. Each method fills a new
 * Intent with scene, user and id extras under string keys that the target activity must read back,
 * then hands it to the launcher if one is given and to context.startActivity if not. The methods
 * differ mainly in the scene string, the report_api_path number and which ids they add. Some ids
 * are written through ReportContextIds.toIntent rather than as direct extras.
 */
package report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString

import androidx.activity.result.ActivityResultLauncher

import app.util2.ResourceUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.base.report.activity.ReportContentActivity
import com.zendator.galnoto.base.report.activity.ReportReasonActivity
import com.zendator.galnoto.base.report.activity.ReportTypeActivity
import com.zendator.galnoto.base.report.model.ReportContextIds

/**
 * 举报功能统一入口
 *
 * 提供各举报场景的跳转方法：
 *
 * ## 按场景举报
 *   [startReportWithScene]  按场景跳转 ReportTypeActivity（scene_post / scene_group 时不跳转）
 *   [startPostReport]       动态内容举报（→ ReportReasonActivity）
 *   [startGroupReport]      群举报（→ ReportReasonActivity）
 *
 * ## 直接填写原因举报
 *   [startContentReport]    内容举报（→ ReportContentActivity）
 *   [startReasonReport]     原因填写举报（→ ReportReasonActivity）
 *
 * ## 类型选择举报（→ ReportTypeActivity）
 *   [startFlashReport]         Flash 举报
 *   [startFlashSessionReport]  Flash Session 举报
 *   [startRecommendReport]     推荐用户举报
 *   [startUserReport]          用户资料举报
 *   [startTeamReport]          Duo 小队/Team 举报
 *   [startRecommendUserReport] 推荐用户资料页举报
 *
 * ## 匹配取消举报（→ ReportTypeActivity，scene_match）
 *   [startMatchCancelPrompt]   匹配取消举报（reportApiPath = 12）
 *   [startMatchCancelSevere]   匹配取消举报（reportApiPath = 10）
 *   [startMatchCancelReport]   匹配取消举报（reportApiPath = 11）
 *   [startMatchCancelWithSubtitle] 自定义副标题匹配取消举报（reportApiPath = 20）
 *
 * ## launcher 参数
 *   可为 null：
 *   - 非 null 时：通过 [ActivityResultLauncher] 发起，可在回调中感知结果
 *   - 为 null 时：直接 context.startActivity，无结果回调
 */
object ReportLauncher {

    // ─── 按场景举报 ──────────────────────────────────────────────────────────────

    /**
     * 按场景举报
     * - scene_post / scene_group → 不跳转
     * - 其他 → ReportTypeActivity
     *
     * @param hasMessageContent 是否带消息内容
     */
    fun startReportWithScene(
        context: Context,
        scene: String,
        hasMessageContent: Boolean?,
        uid: String,
        flashSessionId: String?,
        name: String,
        reportType: String?,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // scene_post and scene_group start nothing and never call the launcher, so a caller
        // waiting on its result callback gets none; startPostReport and startGroupReport are the
        // methods here that open those scenes.
        when (scene) {
            "scene_post", "scene_group" -> {
                // 这两个场景不在此跳转
            }

            else -> {
                // Every other scene string, including one not listed anywhere, opens
                // ReportTypeActivity with the scene passed through unchanged.
                val intent = Intent(context, ReportTypeActivity::class.java)
                intent.putExtra("report_scene", scene)
                intent.putExtra("report_scene_has_message_content", hasMessageContent)
                intent.putExtra("user_name", name)
                intent.putExtra("user_id", uid)
                // The session id and report type are written by ReportContextIds.toIntent, so
                // their keys are the ones that class uses, not literal keys in this method; this
                // path sets no report_api_path.
                ReportContextIds.toIntent(intent, ReportContextIds(flashSessionId, reportType))
                if (launcher != null) {
                    launcher.launch(intent)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * 动态内容举报
     * → ReportReasonActivity
     *
     * @param uid 被举报用户 ID
     * @param pid 动态 post ID
     */
    fun startPostReport(
        context: Context,
        uid: String,
        pid: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // No report_api_path is set here, unlike the type-selection methods, and the post id goes
        // in directly as post_id.
        val intent = Intent(context, ReportReasonActivity::class.java)
        intent.putExtra("report_scene", "scene_post")
        intent.putExtra("user_id", uid)
        intent.putExtra("post_id", pid)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 群举报
     * → ReportReasonActivity
     *
     * @param uid 被举报用户 ID
     * @param gid 群 ID
     */
    fun startGroupReport(
        context: Context,
        uid: String,
        gid: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportReasonActivity::class.java)
        intent.putExtra("report_scene", "scene_group")
        intent.putExtra("user_id", uid)
        // The group id is the only value handed to ReportContextIds; neither post_id nor
        // report_api_path is set.
        ReportContextIds.toIntent(intent, ReportContextIds(gid))
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    // ─── 直接填写原因举报 ─────────────────────────────────────────────────────────

    /**
     * 内容举报
     * → ReportContentActivity
     *
     * @param scene 举报场景
     * @param uid 被举报用户 ID
     * @param flashSessionId 会话 ID（可为 null）
     * @param messageInfoJson 上下文 ID
     * @param messageCardName 举报类型（report_type）
     * @param reason 举报原因（report_reason）
     * @param reportApiPath API 路径
     * @param teamId Team ID（可为 null）
     */
    fun startContentReport(
        context: Context,
        scene: String,
        uid: String,
        flashSessionId: String?,
        userName: String?,
        postId: String?,
        messageInfoJson: String?,
        messageCardName: String?,
        reason: String,
        reportApiPath: Int,
        launcher: ActivityResultLauncher<Intent>?,
        teamId: String?,
        orderIdOverride: String?
    ) {
        val intent = Intent(context, ReportContentActivity::class.java)
        intent.putExtra("report_scene", scene)
        intent.putExtra("user_name", userName)
        intent.putExtra("user_id", uid)
        intent.putExtra("post_id", postId)
        // messageInfoJson and orderIdOverride go together through ReportContextIds, while the
        // session id stays a plain session_id extra; nullable values such as userName, postId and
        // teamId are put even when null.
        ReportContextIds.toIntent(intent, ReportContextIds(messageInfoJson, orderIdOverride))
        intent.putExtra("session_id", flashSessionId)
        // The keys do not match the parameter names: report_type carries messageCardName and
        // report_reason carries reason.
        intent.putExtra("report_type", messageCardName)
        intent.putExtra("report_reason", reason)
        // Here the caller supplies the API path instead of each method fixing it.
        intent.putExtra("report_api_path", reportApiPath)
        intent.putExtra("extra_duo_squad_team_id", teamId)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 原因填写举报
     * → ReportReasonActivity
     *
     * @param scene 举报场景
     * @param uid 被举报用户 ID
     * @param flashSessionId 会话 ID（可为 null）
     * @param messageInfoJson 上下文 ID（可为 null）
     * @param type 举报类型
     * @param reportApiPath API 路径
     * @param teamId Team ID（可为 null）
     */
    fun startReasonReport(
        context: Context,
        scene: String,
        uid: String,
        flashSessionId: String?,
        messageInfoJson: String?,
        userName: String?,
        type: String,
        reportApiPath: Int,
        launcher: ActivityResultLauncher<Intent>?,
        teamId: String?,
        orderIdOverride: String?
    ) {
        // The same extras as startContentReport but with no post_id or report_reason, and the
        // report type comes from the non-null type parameter.
        val intent = Intent(context, ReportReasonActivity::class.java)
        intent.putExtra("report_scene", scene)
        intent.putExtra("user_name", userName)
        intent.putExtra("user_id", uid)
        intent.putExtra("session_id", flashSessionId)
        ReportContextIds.toIntent(intent, ReportContextIds(messageInfoJson, orderIdOverride))
        intent.putExtra("report_type", type)
        intent.putExtra("report_api_path", reportApiPath)
        intent.putExtra("extra_duo_squad_team_id", teamId)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    // ─── 类型选择举报 ─────────────────────────────────────────────────────────────

    /**
     * Flash 举报
     * → ReportTypeActivity（scene_flash, reportApiPath = 0）
     */
    fun startFlashReport(
        context: Context,
        uid: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_flash")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        // Path 0 with no session_id; startFlashSessionReport opens the same scene with a
        // session_id and path 30.
        intent.putExtra("report_api_path", 0)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Flash Session 举报
     * → ReportTypeActivity（scene_flash, reportApiPath = 30）
     */
    fun startFlashSessionReport(
        context: Context,
        uid: String,
        flashSessionId: String?,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_flash")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        // flashSessionId may be null and is put as given.
        intent.putExtra("session_id", flashSessionId)
        intent.putExtra("report_api_path", 30)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 推荐用户举报
     * → ReportTypeActivity（scene_recommend, reportApiPath = 1）
     */
    fun startRecommendReport(
        context: Context,
        uid: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_recommend")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        // startRecommendReport, startUserReport and startRecommendUserReport build the same intent
        // except for report_api_path, which is 1, 2 and 3 respectively.
        intent.putExtra("report_api_path", 1)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 查看用户资料举报
     * → ReportTypeActivity（scene_recommend, reportApiPath = 2）
     */
    fun startUserReport(
        context: Context,
        uid: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_recommend")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        // Path 2 is the only thing that tells this report apart from the other two scene_recommend
        // user reports.
        intent.putExtra("report_api_path", 2)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Duo 小队/Team 举报
     * → ReportTypeActivity（scene_recommend, reportApiPath = 40, teamId）
     */
    fun startTeamReport(
        context: Context,
        uid: String,
        teamId: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_recommend")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        // Among the ReportTypeActivity methods, only this one adds the team id, and it pairs it
        // with path 40.
        intent.putExtra("extra_duo_squad_team_id", teamId)
        intent.putExtra("report_api_path", 40)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 推荐用户资料页举报
     * → ReportTypeActivity（scene_recommend, reportApiPath = 3）
     */
    fun startRecommendUserReport(
        context: Context,
        uid: String,
        name: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_recommend")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        // Path 3 is the only difference from startRecommendReport and startUserReport.
        intent.putExtra("report_api_path", 3)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    // ─── 匹配取消举报 ─────────────────────────────────────────────────────────────

    /**
     * 匹配取消举报
     * → ReportTypeActivity（scene_match, reportApiPath = 11）
     */
    fun startMatchCancelReport(
        context: Context,
        uid: String,
        sid: String,
        name: String,
        cancelStr: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_match")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        intent.putExtra("session_id", sid)
        // startMatchCancelReport, startMatchCancelSevere and startMatchCancelPrompt differ only in
        // this path: 11, 10 and 12.
        intent.putExtra("report_api_path", 11)
        // The subtitle is the matching_cancel_report_sub_title resource formatted with cancelStr
        // and wrapped in a SpannableString, so it is stored as a CharSequence extra; cancelStr is
        // also stored by itself.
        intent.putExtra(
            "report_match_cancel_subtitle",
            SpannableString(ResourceUtils.formatStringRes(R.string.matching_cancel_report_sub_title, cancelStr))
        )
        intent.putExtra("report_match_cancel_string", cancelStr)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 匹配取消举报
     * → ReportTypeActivity（scene_match, reportApiPath = 10）
     */
    fun startMatchCancelSevere(
        context: Context,
        uid: String,
        sid: String,
        name: String,
        cancelStr: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_match")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        intent.putExtra("session_id", sid)
        // Path 10; all other extras match startMatchCancelReport.
        intent.putExtra("report_api_path", 10)
        intent.putExtra(
            "report_match_cancel_subtitle",
            SpannableString(ResourceUtils.formatStringRes(R.string.matching_cancel_report_sub_title, cancelStr))
        )
        intent.putExtra("report_match_cancel_string", cancelStr)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 匹配取消举报
     * → ReportTypeActivity（scene_match, reportApiPath = 12）
     */
    fun startMatchCancelPrompt(
        context: Context,
        uid: String,
        sid: String,
        name: String,
        cancelStr: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_match")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        intent.putExtra("session_id", sid)
        // Path 12; all other extras match the other two fixed-subtitle match-cancel methods.
        intent.putExtra("report_api_path", 12)
        intent.putExtra(
            "report_match_cancel_subtitle",
            SpannableString(ResourceUtils.formatStringRes(R.string.matching_cancel_report_sub_title, cancelStr))
        )
        intent.putExtra("report_match_cancel_string", cancelStr)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 自定义副标题的匹配取消举报
     * → ReportTypeActivity（scene_match, reportApiPath = 20）
     */
    fun startMatchCancelWithSubtitle(
        context: Context,
        uid: String,
        sid: String,
        name: String,
        autoRematched: Boolean,
        subtitle: String,
        cancelStr: String,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // The caller's subtitle is used as is, and when autoRematched is true the auto-rematch tip
        // is added after a line break; e.g. subtitle X becomes X, a newline, then the tip string.
        var matchCancelSubTitle = subtitle
        if (autoRematched) {
            matchCancelSubTitle += "\n" +
                    ResourceUtils.getStringRes(R.string.matching_cancel_template_auto_rematch_tips)
        }
        val intent = Intent(context, ReportTypeActivity::class.java)
        intent.putExtra("report_scene", "scene_match")
        intent.putExtra("user_name", name)
        intent.putExtra("user_id", uid)
        intent.putExtra("session_id", sid)
        // Unlike the other three match-cancel methods, no string resource is formatted with
        // cancelStr here; cancelStr is stored only as raw text under report_match_cancel_string.
        intent.putExtra("report_match_cancel_subtitle", SpannableString(matchCancelSubTitle))
        intent.putExtra("report_match_cancel_string", cancelStr)
        intent.putExtra("report_api_path", 20)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    // ─── 结果判断 ────────────────────────────────────────────────────────────────

    /**
     * 判断举报结果码是否为 RESULT_OK（-1）
     *
     * @param resultCode [ActivityResult.getResultCode]
     * @return true 表示结果码为 RESULT_OK
     */
    fun isCancelResult(resultCode: Int): Boolean = resultCode == Activity.RESULT_OK
}
