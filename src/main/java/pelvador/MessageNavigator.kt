/*
 * Builds the intents that open the chat screen and its related screens, then starts them from the
 * caller's context. Most entry points target MessageActivity and pick its mode with a boolean
 * extra such as "message_flash", "message_group", "message_team" or "message_browse_only". They
 * usually add a "session_id" and often a SessionUserBean under "message_user". Methods that take
 * an ActivityResultLauncher launch through it when it is non-null, so the caller gets a result
 * back, and otherwise fall back to startActivity. The object keeps no state, so its methods can be
 * called in any order.
 */
package pelvador

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.flash.beans.FlashStateInfoBean
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.message.activity.MessageAiRelationshipInterpretationActivity
import com.zendator.galnoto.message.ai.activity.MessageAiActivity
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import com.zendator.galnoto.message.friendsearch.activity.FriendSearchActivity
import com.zendator.galnoto.message.telridex.activity.TelriDexActivity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import statistics.AiMatchStatistics

/**
 * Entry points that build and launch the intents for [MessageActivity] and the
 * related message screens.
 */
object MessageNavigator {

    /**
     * Opens MessageActivity with the chat enter and exit animations by delegating to
     * startMessageActivity, so both the launcher path and the startActivity fallback receive the
     * animation options.
     */
    fun startWithAnimation(
        context: Context,
        extras: Bundle,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        // makeCustomAnimation takes the animation for the incoming screen first and the one for
        // the outgoing screen second; swapping the two resources would reverse the transition.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.chat_regular_enter_anim, R.anim.chat_regular_exit_anim
        )
        startMessageActivity(context, extras, launcher, options)
    }

    /**
     * Opens the AI relationship interpretation screen with the session's identity fields;
     * pairStatus is stored under the key "message_number", so the receiving screen must read it
     * from that key.
     */
    fun startAiRelationshipInterpretation(
        context: Context,
        sessionId: String,
        sessionUid: String,
        sessionName: String,
        sessionAvatar: String?,
        sessionGender: Int,
        pairStatus: Int
    ) {
        val intent = Intent(context, MessageAiRelationshipInterpretationActivity::class.java).apply {
            putExtra("session_id", sessionId)
            putExtra("user_id", sessionUid)
            putExtra("user_name", sessionName)
            // sessionAvatar may be null and is put into the intent as it is.
            putExtra("user_avatar", sessionAvatar)
            putExtra("user_gender", sessionGender)
            putExtra("message_number", pairStatus)
        }
        context.startActivity(intent)
    }

    /**
     * Copies every key of extras into the intent, so the caller's bundle alone decides which chat
     * mode opens. With a launcher, the options go straight to launch; without one, they are turned
     * into a Bundle, and null options give a null bundle, which startActivity treats as no
     * options.
     */
    fun startMessageActivity(
        context: Context,
        extras: Bundle,
        launcher: ActivityResultLauncher<Intent>?,
        options: ActivityOptionsCompat?
    ) {
        val intent = Intent(context, MessageActivity::class.java).apply {
            putExtras(extras)
        }
        if (launcher != null){
            launcher.launch( intent, options)
        }else{
            context.startActivity(intent, options?.toBundle())
        }
    }

    /**
     * Opens MessageActivity in flash-chat mode with the answers, the flash state and both
     * timestamps as extras; flashSessionId and flashInfo may be null. Because options defaults to
     * null, callers that omit it get the default transition on either launch path.
     */
    fun startFlashMessage(
        context: Context,
        flashSessionId: String?,
        sessionUserBean: SessionUserBean,
        userAnswer: Array<String>,
        flashInfo: FlashStateInfoBean?,
        endTime: Long,
        pairTime: Long,
        launcher: ActivityResultLauncher<Intent>?,
        options: ActivityOptionsCompat? = null
    ) {
        val intent = Intent(context, MessageActivity::class.java).apply {
            putExtra("message_flash", true)
            putExtra("session_id", flashSessionId)
            putExtra("message_user_answer", userAnswer)
            putExtra("message_user", sessionUserBean)
            putExtra("message_flash_info", flashInfo)
            putExtra("message_flash_end_time", endTime)
            putExtra("message_flash_pair_time", pairTime)
        }
        if (launcher!=null){
            launcher.launch(intent, options)
        }else{
            context.startActivity(intent, options?.toBundle())
        }

    }

    /**
     * Opens a group chat. When progress or down is null, its key is left out of the intent
     * entirely; for example, startGroupMessage(ctx, "s1", null, 3, user, null) adds only
     * "message_down" = 3. No animation options are passed on either path.
     */
    fun startGroupMessage(
        context: Context,
        sessionId: String?,
        progress: Int?,
        down: Int?,
        userBean: SessionUserBean,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, MessageActivity::class.java).apply {
            putExtra("message_group", true)
            putExtra("session_id", sessionId)
            putExtra("message_user", userBean)
            if (progress != null){
                putExtra("message_progress", progress)
            }
            if (down!=null){
                putExtra("message_down", down)
            }
        }
        if (launcher != null){
            launcher.launch(intent)
        }else{
            context.startActivity(intent)
        }
    }

    /**
     * Uses the same group flag and user as startGroupMessage but identifies the group by
     * "group_id" instead of "session_id". "group_info" is added only when it is non-null, and the
     * screen is always started without a launcher, so no result comes back.
     */
    fun startGroupInfo(
        context: Context,
        groupId: String,
        userBean: SessionUserBean,
        groupInfoBean: GroupInfoBean?
    ) {
        val intent = Intent(context, MessageActivity::class.java).apply {
            putExtra("message_group", true)
            putExtra("message_user", userBean)
            if (groupInfoBean != null) {
                putExtra("group_info", groupInfoBean)
            }
            putExtra("group_id", groupId)
        }
        context.startActivity(intent)
    }

    /**
     * The analytics event is reported before the view intent starts, so it is recorded even if
     * starting the external link fails.
     */
    fun openWorkWechatLink(activity: ComponentActivity) {
        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.clickMatchMakingAddWechat
        )
        // A bare ACTION_VIEW with an https URI lets the system pick a browser or another app that
        // handles the link.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://work.weixin.qq.com/ca/CONTACT_ID_PLACEHOLDER")
        }
        activity.startActivity(intent)
    }

    /**
     * Returns the intent without starting it, so the caller decides how to launch it; the tip flag
     * defaults to false.
     */
    fun createTelriDexIntent(context: Context, showChatGuideTip: Boolean = false): Intent {
        return Intent(context, TelriDexActivity::class.java).apply {
            putExtra("preset_question_show_tip", showChatGuideTip)
        }
    }

    /**
     * The click statistic and the matchmaking intent get the same source label, so the tracked
     * entry matches the source the AI screen receives.
     */
    fun openAiMessageList(activity: ComponentActivity) {
        AiMatchStatistics.trackChatEntryClick("消息列表")
        val intent = MessageAiActivity.createMatchmakingIntent(activity, "消息列表")
        activity.startActivity(intent)
    }

    /**
     * Opens MessageActivity in blind-box table chat mode, carrying the table chat context next to
     * the session id; no user bean is passed.
     */
    fun startLanviLix(
        context: Context,
        pelnoVelTableChatContext: PelnoVelTableChatContext,
        pelnoVelSessionId: String
    ) {
        val intent = Intent(context, MessageActivity::class.java).apply {
            putExtra("session_id", pelnoVelSessionId)
            putExtra("message_blind_box_table_chat", true)
            putExtra("blind_box_table_chat_context", pelnoVelTableChatContext)
        }
        context.startActivity(intent)
    }

    /**
     * Opens the session in browse-only mode; all three extras are always set.
     */
    fun startBrowseOnly(context: Context, sessionId: String, userBean: SessionUserBean) {
        val intent = Intent(context, MessageActivity::class.java).apply {
            putExtra("session_id", sessionId)
            putExtra("message_user", userBean)
            putExtra("message_browse_only", true)
        }
        context.startActivity(intent)
    }

    /**
     * The "message_canceled" extra is added only when it is true, so false leaves the key absent
     * instead of storing false.
     */
    fun startMessageCanceled(
        activity: ComponentActivity,
        sessionId: String,
        messageCanceled: Boolean,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(activity, MessageActivity::class.java).apply {
            putExtra("session_id", sessionId)
            if (messageCanceled) {
                putExtra("message_canceled", messageCanceled)
            }
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Builds the AI screen intent through createMarryIntent with true, then launches it for a
     * result or starts it plainly.
     */
    fun startAiActivity(activity: ComponentActivity, launcher: ActivityResultLauncher<Intent>?) {
        val intent = MessageAiActivity.createMarryIntent(activity, true)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * The intent comes from FriendSearchActivity's own factory, so this method adds no extras.
     */
    fun startFriendSearch(activity: ComponentActivity) {
        activity.startActivity(FriendSearchActivity.createIntent(activity))
    }

    /**
     * Team chat mode gets only the session id and the team flag, with no user bean and no
     * launcher.
     */
    fun startTeamMessage(activity: ComponentActivity, sessionId: String) {
        val intent = Intent(activity, MessageActivity::class.java).apply {
            putExtra("session_id", sessionId)
            putExtra("message_team", true)
        }
        activity.startActivity(intent)
    }

    /**
     * Only the "message_xiaota" flag is passed; the intent carries no session id and no user.
     */
    fun startXiaotaMessage(context: Context) {
        val intent = Intent(context, MessageActivity::class.java).apply {
            putExtra("message_xiaota", true)
        }
        context.startActivity(intent)
    }
}
