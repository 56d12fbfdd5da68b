/*
 * Hosts the AI message screen: initData reads the launch mode from Intent extras that the
 * companion factories build, and sends it to the view model once as an Initialize intent. The
 * Compose content comes from MessageAiRoute, which gets the view model and this activity as host.
 * The AiChatView callbacks then act on the activity: they copy text to the clipboard, open other
 * screens through MessageAiBridgeCenter, set a result code or finish. isAgent375 and isBestieMale
 * read the extras again on every call, so later callbacks see the same flags that initData sent.
 */
package com.zendator.galnoto.message.ai.activity

import analytics.AgentAnalytics
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.Composable
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.lansaza.guide.activity.LansaZaGuideActivity
import com.zendator.galnoto.lansaza.settings.activity.LansaZaSettingsActivity
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.AiChatView
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.model.AnalyzeFriendUiModel
import com.zendator.galnoto.message.ai.model.Initialize
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.record.strategy.DraraLixRecordLaunchRequest
import com.zendator.galnoto.message.ai.route.MessageAiRoute
import com.zendator.galnoto.message.ai.viewmodel.MessageAiViewModel
import statistics.AiMatchStatistics

class MessageAiActivity : BaseMviActivity<MessageAiViewModel>(
    MessageAiViewModel::class.java
), AiChatView {

    /**
     * Defaults to false when the extra is missing, and createBestieIntent adds it only when
     * isAgent375 is true.
     */
    private fun isAgent375(): Boolean {
        return intent.getBooleanExtra("message_ai_agent_375", false)
    }

    /**
     * True only when all three extras are set; e.g. createBestieIntent(ctx, isMale = true) without
     * isAgent375 yields false here, so the plain bestie strings are used.
     */
    private fun isBestieMale(): Boolean {
        return isAgent375() && intent.getBooleanExtra("message_ai_bestie", false) && intent.getBooleanExtra("message_ai_agent_male", false)
    }

    /**
     * Puts content on the system clipboard as a plain-text clip labelled "Label", replacing the
     * current clip.
     */
    override fun setInputHint(content: String) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Label", content))
    }

    /**
     * Hands the uid to the bridge's openUrl; with no bridge set nothing happens.
     */
    override fun appendReply(uid: String) {
        MessageAiBridgeCenter.openChatWith(this, uid)
    }

    /**
     * Closes this screen.
     */
    override fun scrollToBottom() {
        finish()
    }

    override fun showSuggestion(
        uid: String,
        maxLength: Int
    ) {
        // uid and maxLength pass to the bridge unchanged.
        MessageAiBridgeCenter.openUserPage(this, uid, maxLength)
    }

    @Composable
    override fun InitView() {
        // The route draws the screen and calls back into this activity through host.
        return MessageAiRoute(
            viewModel = this@MessageAiActivity.viewModel,
            host = this@MessageAiActivity
        )
    }


    override fun initView() {

    }

    /**
     * The mode flags are independent, so an intent carrying several of them reports analytics for
     * each and still sends a single Initialize.
     */
    override fun initData() {
        val bestieAi = intent.getBooleanExtra(
            "message_ai_bestie",
            false
        )
        val matchmaking = intent.getBooleanExtra(
            "message_ai_matchmaking",
            false
        )
        val profileOptimize = intent.getBooleanExtra(
            "message_ai_profile_optimize",
            false
        )

        if (bestieAi) {
            // Agent-375 entries are reported instead of bestie entries, not as well as them.
            if(isAgent375()){
                AgentAnalytics.reportAgentEntry()
            }else{
                AgentAnalytics.reportBestieEntry()
            }

        }
        if (profileOptimize) {
            AgentAnalytics.reportProfileOptimizeEntry()
        }
        if (matchmaking) {
            // A missing source becomes an empty string before tracking.
            val sourceFrom = intent.getStringExtra(
                "message_ai_matchmaking_source"
            ) ?: ""
            AiMatchStatistics.trackChatPageView(sourceFrom)
        }
        // In these three modes the keyboard starts hidden and the window resizes when it opens; a
        // marry-only launch keeps the default input mode.
        if (bestieAi || matchmaking || profileOptimize) {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }

        // Only bestie mode gets a greeting: the user's name is formatted into the male variant
        // when isBestieMale is true, and into the bestie one otherwise.
        val openingGreeting = if (bestieAi) {
            val name = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().getUser().name
            val greeting = if (isBestieMale()) R.string.message_ai_agent_male_opening_greeting else R.string.message_ai_bestie_opening_greeting
            getString(greeting, name)
        } else {
            ""
        }

        // A friend is read only in agent-375 mode and only when the uid extra is non-empty; the
        // name falls back to empty, the avatar may stay null and the gender defaults to 0.
        val analyzeFriend = if (isAgent375()) {
            intent.getStringExtra("message_ai_analyze_friend_uid")
                ?.takeIf { it.isNotEmpty() }
                ?.let { uid ->
                    AnalyzeFriendUiModel(
                        uid = uid,
                        name = intent.getStringExtra("message_ai_analyze_friend_name").orEmpty(),
                        avatar = intent.getStringExtra("message_ai_analyze_friend_avatar"),
                        gender = intent.getIntExtra("message_ai_analyze_friend_gender", 0)
                    )
                }
        } else {
            null
        }

        val isMarry = intent.getBooleanExtra(
            "message_ai_marry",
            false
        )
        // When a friend was passed, the input starts with a prefilled prompt; otherwise it starts
        // empty.
        val drafts = if (analyzeFriend != null) getString(R.string.message_ai_agent_friend_entry_prefill) else ""
        // lansaZa carries the bestie flag and draraLix the matchmaking flag.
        viewModel.onIntent(
            Initialize(
                marry = isMarry,
                lansaZa = bestieAi,
                lansaZaMale = isBestieMale(),
                aiAgent375 = isAgent375(),
                draraLix = matchmaking,
                profileOptimize = profileOptimize,
                openingGreeting = openingGreeting,
                analyzeFriend = analyzeFriend,
                inputPrefill = drafts
            )
        )
    }

    override fun initWithBundle(bundle: Bundle?) {
    }

    /**
     * Called from the dialog callbacks built in dismissDialog4.
     */
    private fun sendPrimaryIntent(activity: MessageAiActivity) {
        activity.viewModel.onIntent(MessageAiIntent.ConfirmDataAuth)
    }

    private fun sendSecondaryIntent(activity: MessageAiActivity) {
        activity.viewModel.onIntent(MessageAiIntent.DismissDataAuth)
    }

    override fun clearInput() {
        // Opens the guide screen with the same male and agent-375 flags this screen was started
        // with.
        LansaZaGuideActivity.start(
            this,
            isBestieMale(),
            isAgent375()
        )
    }

    override fun showLoading() {
        // Sets result code 3 without finishing.
        setResult(3)
    }

    override fun hideLoading() {
        // Opens the settings screen with the current male and agent-375 flags.
        startActivity(
            LansaZaSettingsActivity.createIntent(
                this, isBestieMale(), isAgent375()
            )
        )
    }

    /**
     * Starts the record screen through launchActivityResult with a new DraraLixRecordLaunchRequest
     * and returns what that call yields.
     */
    override suspend fun loadHistory() = launchActivityResult(DraraLixRecordLaunchRequest())

    override suspend fun purchaseItem(payInfoBean: PayInfoBean): Boolean {
        // Yields false when no bridge is set.
        return MessageAiBridgeCenter.startDraraLixPayment(this, payInfoBean)
    }

    override fun showPaywall() {
        // Sets result code 2 before handing the activity to the bridge's initSdk.
        setResult(2)
        MessageAiBridgeCenter.finishAiFlow(this)
    }

    /**
     * Builds a friend data authorisation dialog, and only the description changes for the male
     * variant; if no bridge is set no dialog appears, so neither intent is sent.
     */
    override fun dismissDialog4() {
        val title = getString(R.string.message_ai_bestie_select_friend_auth_title)
        val subtitle = getString(R.string.message_ai_bestie_select_friend_auth_subtitle)
        val description = getString(if (isBestieMale()) R.string.message_ai_agent_male_select_friend_auth_desc else R.string.message_ai_bestie_select_friend_auth_desc)
        val cancel = getString(R.string.abort_text)
        val confirm = getString(R.string.message_ai_bestie_select_friend_auth_positive)
        // Confirming sends ConfirmDataAuth and dismissing sends DismissDataAuth to the view model.
        MessageAiBridgeCenter.showConfirmDialog(
            activity = this,
            title = title,
            subtitle = subtitle,
            message = description,
            negative = cancel,
            positive = confirm,
            onConfirm = {
                sendPrimaryIntent(this@MessageAiActivity)
            },
            onDismiss = {
                sendSecondaryIntent(this@MessageAiActivity)
            }
        )
    }

    /**
     * Each factory sets only its own mode extras, and any flag it leaves out reads back as false
     * in initData.
     */
    companion object {
        fun createBestieIntent(
            context: Context,
            isMale: Boolean = false,
            isAgent375: Boolean = false,
            analyzeFriend: AnalyzeFriendUiModel? = null
        ): Intent {
            return Intent(context, MessageAiActivity::class.java).apply {
                putExtra("message_ai_bestie", true)
                // These extras are added only when true, which matches the false defaults that are
                // read back.
                if (isAgent375) {
                    putExtra("message_ai_agent_375", true)
                }
                if (isMale) {
                    putExtra("message_ai_agent_male", true)
                }
                // These four extras are read back only when agent-375 is also set; otherwise
                // initData ignores them.
                if (analyzeFriend != null) {
                    putExtra("message_ai_analyze_friend_uid", analyzeFriend.uid)
                    putExtra("message_ai_analyze_friend_name", analyzeFriend.name)
                    putExtra("message_ai_analyze_friend_avatar", analyzeFriend.avatar)
                    putExtra("message_ai_analyze_friend_gender", analyzeFriend.gender)
                }
            }
        }

        fun createMatchmakingIntent(
            context: Context,
            source: String
        ): Intent {
            return Intent(context, MessageAiActivity::class.java).apply {
                putExtra("message_ai_matchmaking", true)
                putExtra(
                    "message_ai_matchmaking_source", source
                )
            }
        }

        fun createMarryIntent(context: Context, isMarry: Boolean): Intent {
            return Intent(context, MessageAiActivity::class.java).apply {
                // Unlike the other factories, this one stores the flag even when it is false,
                // which initData treats the same as an absent extra.
                putExtra("message_ai_marry", isMarry)
            }
        }

        fun createProfileOptimizeIntent(context: Context): Intent {
            return Intent(context, MessageAiActivity::class.java).apply {
                putExtra("message_ai_profile_optimize", true)
            }
        }
    }

}
