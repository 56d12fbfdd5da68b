/*
 * Builds explicit intents for the app's message screens and starts them, with `MessageActivity`
 * the target of most methods. A string-keyed boolean extra such as "message_flash",
 * "message_group", "message_team" or "message_xiaota" picks the mode, and the session id, user
 * bean and mode data are passed alongside it; these key strings must match what the receiving
 * activity reads. Where an `ActivityResultLauncher` is accepted and non-null, the screen is
 * started through it so the caller gets a result back; otherwise a plain `startActivity` is used.
 * The object keeps no state, and two entry points post a statistics event before launching.
 */
package com.zendator.galnoto.message

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.shared.data.message.SessionUserBean
import statistics.AiMatchStatistics
import com.zendator.galnoto.flash.beans.FlashStateInfoBean
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.message.activity.MessageAiRelationshipInterpretationActivity
import com.zendator.galnoto.message.activity.TestSessionSearchActivity
import com.zendator.galnoto.message.ai.activity.MessageAiActivity
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import com.zendator.galnoto.message.friendsearch.activity.FriendSearchActivity
import com.zendator.galnoto.message.telridex.activity.TelriDexActivity
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

object MessageGate {
    //跳转聊天
    const val RESULT_MESSAGE = "result_message"

    //跳转预设问题列表
    const val RESULT_PRESET_QUESTION = "result_preset_question"

    /**
     * @param sessionUserBean 需要发送消息的用户
     * @param answer 用户回答的问题和答案
     * @param flashStateInfoBean 闪遇关系信息bean
     * @param flashEndTime 闪遇结束时间戳
     * @param flashPairTime 闪遇配对时间戳
     */
    fun jumpFlashMessage(
        context: Context,
        sid: String?,
        sessionUserBean: SessionUserBean,
        answer: Array<String>,
        flashStateInfoBean: FlashStateInfoBean?,
        flashEndTime: Long,
        flashPairTime: Long,
        launcher: ActivityResultLauncher<Intent>?,
        options: ActivityOptionsCompat? = null,
    ) {
        // Flash mode packs the answer array, both timestamps and the info bean into extras; the
        // nullable bean is put even when null, so the "message_flash_info" key is always present.
        val intent = Intent(context, MessageActivity::class.java).apply {
            putExtra("message_flash", true)
            putExtra("session_id", sid)
            putExtra("message_user_answer", answer)
            putExtra("message_user", sessionUserBean)
            putExtra(
                "message_flash_info",
                flashStateInfoBean,
            )
            putExtra("message_flash_end_time", flashEndTime)
            putExtra("message_flash_pair_time", flashPairTime)
        }
        // `launch` returns a non-null `Unit`, so the elvis branch runs only when `launcher` is
        // null. Null `options` gives a null `Bundle`, which means the default transition.
        launcher?.launch(intent, options)
            ?: context.startActivity(intent, options?.toBundle())
    }

    /**
     * Copies every entry of the caller's `Bundle` onto the intent, so the caller must supply the
     * same keys the first overload writes.
     */
    fun jumpFlashMessage(context: Context, extras: Bundle, launcher: ActivityResultLauncher<Intent>?, options: ActivityOptionsCompat? = null) {
        val intent = Intent(context, MessageActivity::class.java)
        intent.putExtras(extras)
        launcher?.launch(intent, options)
            ?: context.startActivity(intent, options?.toBundle())
    }

    fun jumpAiRelationship(
        context: Context,
        sid: String,
        uid: String,
        name: String,
        avatar: String?,
        gender: Int,
        messageNUmber: Int,
    ) {
        // Always starts with plain `startActivity` and takes no launcher, so no result comes back
        // to the caller.
        val intent = Intent(context, MessageAiRelationshipInterpretationActivity::class.java)
        intent.putExtra("session_id", sid)
        intent.putExtra("user_id", uid)
        intent.putExtra("user_name", name)
        intent.putExtra("user_avatar", avatar)
        intent.putExtra("user_gender", gender)
        intent.putExtra(
            "message_number",
            messageNUmber,
        )
        context.startActivity(intent)
    }

    //预设问题跳转
    fun telriDexIntent(context: Context, showTipBubble: Boolean = false): Intent {
        // Returns the intent without starting it, leaving the caller to choose how to launch it;
        // the tip flag is false unless asked for.
        val intent = Intent(context, TelriDexActivity::class.java)
        intent.putExtra("preset_question_show_tip", showTipBubble)
        return intent
    }

    //跳转AI聊天页
    fun showMessageMarryAi(activity: ComponentActivity, launcher: ActivityResultLauncher<Intent>? = null) {
        // Uses the same launcher-or-`startActivity` fallback as the other entry points.
        val intent = MessageAiActivity.createMarryIntent(activity, true)
        launcher?.launch(intent) ?: activity.startActivity(intent)
    }

    // 闪遇过来背景动画
    fun flashJumpMessageWithAnimation(context: Context, extras: Bundle, launcher: ActivityResultLauncher<Intent>?) {
        // 进入动画 / 退出动画
        val options: ActivityOptionsCompat =
            ActivityOptionsCompat.makeCustomAnimation(context, 2130771981, 2130771983)
        // Routes through the `Bundle` overload, so the custom transition applies both when a
        // launcher is given and when it is not.
        jumpFlashMessage(context, extras, launcher, options)
    }

    //普通群聊聊天页面跳转
    fun jumpGroupMessage(context: Context, sid: String?, progress: Int?, down: Int?, userBean: SessionUserBean, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, MessageActivity::class.java)
        intent.putExtra("message_group", true)
        intent.putExtra("session_id", sid)
        intent.putExtra("message_user", userBean)
        // `progress` and `down` are written only when non-null, so a null argument leaves the key
        // out rather than storing a value.
        progress?.let { intent.putExtra("message_progress", it) }
        down?.let { intent.putExtra("message_down", it) }
        launcher?.launch(intent) ?: context.startActivity(intent)
    }


    //普通群聊聊天页面跳转（按群id进入）
    fun jumpGroupMessageFirst(context: Context, gid: String, userBean: SessionUserBean, groupInfoBean: GroupInfoBean?) {
        // Enters by group id with no "session_id" extra, and "group_info" is added only when a
        // bean is given.
        val intent = Intent(context, MessageActivity::class.java)
        intent.putExtra("message_group", true)
        intent.putExtra("message_user", userBean)
        groupInfoBean?.let { intent.putExtra("group_info", it) }
        intent.putExtra("group_id", gid)
        context.startActivity(intent)
    }

    //小他消息页
    fun showXiaotaMessageActivity(packageContext: Context ) {
        val intent = Intent(packageContext, MessageActivity::class.java)
        // Only the mode flag is sent, with no session id or user.
        intent.putExtra("message_xiaota", true)
        packageContext.startActivity(intent)
    }

    //会话搜索 测试
    fun showSessionSearchTest( activity: ComponentActivity ) {
        val intent = Intent(activity, TestSessionSearchActivity::class.java)
        activity.startActivity(intent)
    }

    //查找用户
    fun showSearch( activity: ComponentActivity ) {
        activity.startActivity(FriendSearchActivity.createIntent(activity))
    }

    fun showMessageActivity(
        activity: ComponentActivity, sid: String, canceled: Boolean, launcher: ActivityResultLauncher<Intent>?,
    ) {
        val intent = Intent(activity, MessageActivity::class.java)
        intent.putExtra("session_id", sid)
        // The flag is added only when true, so a reader that defaults to false sees the same
        // meaning when the key is absent.
        if (canceled) {
            intent.putExtra("message_canceled", true)
        }
        launcher?.launch(intent) ?: activity.startActivity(intent)
    }

    fun showBrowseOnlyMessageActivity(
        context: Context, sid: String, userBean: SessionUserBean,
    ) {
        val intent = Intent(context, MessageActivity::class.java)
        //sessionId
        intent.putExtra("session_id", sid)
        //对方用户bean
        intent.putExtra(
            "message_user",
            userBean,
        )
        //仅浏览
        intent.putExtra("message_browse_only", true)
        // Passes session, peer user and the browse-only flag, and uses no launcher.
        context.startActivity(intent)
    }

    //小队聊天页面跳转
    fun showTeamMessageActivity(activity: ComponentActivity, sid: String) {
        val intent = Intent(activity, MessageActivity::class.java)
        intent.putExtra("session_id", sid)
        // Team mode sends only the session id and the flag, with no user bean.
        intent.putExtra("message_team", true)
        activity.startActivity(intent)
    }

    /**
     * 打开匹配顾问（企业微信）
     */
    fun openMatchmakingConsultant(activity: ComponentActivity) {
        // The click event is posted first, before the view intent is built and started.
        StatisticsManager.instance.postEvent(PointConstants.click_matchMaking_addWechat)
        // A plain `ACTION_VIEW` on a fixed https address, handled by whichever installed app
        // resolves it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://work.weixin.qq.com/ca/CONTACT_WAY_ID")
        activity.startActivity(intent)
    }

    /**
     * 打开 AI 匹配聊天页
     */
    fun showDraraLixChat(activity: ComponentActivity) {
        // The same source label goes to the tracking call and to the intent.
        AiMatchStatistics.trackChatEntryClick("消息列表")
        activity.startActivity(MessageAiActivity.createMatchmakingIntent(activity, "消息列表"))
    }

    /**
     * 打开盲盒桌内聊天页
     */
    fun showPelnoVelTableChatActivity(
        context: Context,
        pelnoVelTableChatContext: PelnoVelTableChatContext,
        sid: String
    ) {
        val intent = Intent(context, MessageActivity::class.java)
        // Blind-box table chat needs the session id, the mode flag and the table context object
        // together.
        intent.putExtra("session_id", sid)
        intent.putExtra("message_blind_box_table_chat", true)
        intent.putExtra("blind_box_table_chat_context", pelnoVelTableChatContext)
        context.startActivity(intent)
    }
}
