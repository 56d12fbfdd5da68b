/*
 * Shows the introduction screen for a soul test in one of two modes, chosen by the
 * "soul_test_recommend" intent extra. initData copies the intent extras into fields, and initView
 * and initEvent then use those fields, so initData must run first. In invite mode, the button
 * stores the current time under a key built from the hashed partner uid, may send an invite
 * message, and rebinds the texts. bindIntroTexts reads that time back and keeps the button
 * disabled for 24 hours. In start mode, the button opens the question screen for result 1060, and
 * this screen finishes once that screen returns RESULT_OK.
 */
package com.zendator.galnoto.user.privatra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.CacheManager
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.ProfileDetailBinding5
import app.crypto.HashUtil
import app.di.MessageFactory
import app.format.GenderFormatter
import app.gesture.fling.DebouncedClickListener
import app.log.AppLog
import app.preferences.PreferenceStoreProvider

/**
 * 开始测试
 */
class PrivaTraIntroductionActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ProfileDetailBinding5>() {
    /**
     * Partner whose test this is; when it is null, pronouns come from the user's own profile and
     * showSecondaryHint shows nothing.
     */
    private var sessionUser: SessionUserBean? = null
    /**
     * Selects invite mode (true) or start-test mode (false) in initView and in the click handler;
     * it defaults to false when the extra is absent.
     */
    private var recommended: Boolean = false // 是否推荐的心灵测试
    private var sessionId: String? = null
    /**
     * Stays null if the extra is missing or not a PrivaTraEntryType; the text binders then fall
     * back to RECOMMEND_EMPTY, while the trackers report no source or the profile-page source.
     */
    private var entryType: PrivaTraEntryType? = null

    override fun createBinding(): ProfileDetailBinding5 {
        return ProfileDetailBinding5.inflate(layoutInflater)
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    /**
     * The screen has no presenter; all of its logic lives in the activity.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        // The extra keys here match the keys that the start-mode click writes for
        // PrivaTraQuestionsActivity.
        sessionUser = intent.getParcelableExtra("message_user")
        sessionId = intent.getStringExtra("session_id")
        recommended = intent.getBooleanExtra("soul_test_recommend", false)
        entryType = intent.getSerializableExtra("soul_test_entry_type") as? PrivaTraEntryType
    }

    override fun initEvent() {
        // The debounced listener guards against repeated taps, so a quick double tap neither sends
        // two invites nor starts two question screens.
        binding?.tvDataText?.setOnClickListener(DebouncedClickListener { view ->
            if (recommended) {
                //设置开始时间
                val uid = sessionUser?.uid
                val hashUid = HashUtil.md5 (uid)
                // The same prefix plus hash key is read in bindIntroTexts. Writing it before the
                // rebind at 68 means the elapsed time there is near zero, so the button turns
                // disabled straight after inviting.
                PreferenceStoreProvider.store.putLong(AppStateStore.inviteTimeKeyPrefix() + hashUid, System.currentTimeMillis())

                // A local copy lets the null-or-empty check smart-cast the mutable property to a
                // non-null String.
                val sessionId = sessionId
                if (!sessionId.isNullOrEmpty() && !sessionUser?.uid.isNullOrEmpty()) {
                    // The `!!` is covered by the uid check on the line above.
                    val uid = sessionUser!!.uid
                    val builder = MessageFactory.SoulBuilder(sessionId, uid, 1, "invite")
                    GalnoToApplication.getInstance().trackManager?.sendMessage(builder)
                }
                // Rebinding switches the button to its waiting state right away, without reopening
                // the screen.
                bindIntroTexts(entryType ?: PrivaTraEntryType.RECOMMEND_EMPTY)
                setProgress4(R.string.inviting)
                trackIntroAction()
            } else {
                // Only extras that have values are forwarded, so the question screen sees the same
                // absent extras that this screen saw.
                val intent = Intent(this, PrivaTraQuestionsActivity::class.java)
                if (sessionId != null) {
                    intent.putExtra("session_id", sessionId)
                }
                if (sessionUser != null) {
                    AppLog.debug("soul_test", "introduction " + sessionUser!!.uid)
                    intent.putExtra("message_user", sessionUser)
                }

                entryType?.let {
                    intent.putExtra("soul_test_entry_type", it)
                }

                // The request code 1060 must match the check in onActivityResult.
                startActivityForResult(intent, 1060)
            }
        })
    }

    override fun initView() {
        initSystemBars()
        if (recommended) {
            // A null entry type is shown with the RECOMMEND_EMPTY texts.
            bindIntroTexts(entryType ?: PrivaTraEntryType.RECOMMEND_EMPTY)
            trackIntroView()
        } else { //开始测试
            bindEntryTexts(entryType ?: PrivaTraEntryType.RECOMMEND_EMPTY)
            trackEntryShown()
        }
    }

    // 统一管理各入口的文案。
    private fun bindEntryTexts(type: PrivaTraEntryType) {
        // The pronoun follows the partner's gender when a partner was passed in, otherwise the
        // signed-in user's own profile.
        val gender = when {
            sessionUser != null -> GenderFormatter.thirdPersonPronoun(sessionUser!!.gender)
            else -> RuntimeRegistry.getAccountState().getSelfProfile().getThirdPersonPronoun()
        }

        // Types not listed here fall to the empty else branch, which leaves the texts and tvStatus
        // exactly as the layout set them.
        when (type) {
            PrivaTraEntryType.RECOMMEND_EMPTY -> {
                binding?.tvHeader?.text = String.format(getString(R.string.person_soul_test_age), gender)
                binding?.tvSubHeader?.text = getString(R.string.soul_test_start)
                binding?.tvNoticeTitle?.text = getString(R.string.soul_test_intro_label)
                binding?.tvNoticeContent?.text = String.format(getString(R.string.person_soul_test_label), gender)
            }
            PrivaTraEntryType.PREVIEW -> {
                binding?.tvHeader?.text = String.format(getString(R.string.they_told_me_so), gender)
                binding?.tvSubHeader?.text = getString(R.string.soul_test_start)
                binding?.tvNoticeTitle?.text = getString(R.string.start_your_soul_test)
                binding?.tvNoticeContent?.text = getString(R.string.person_soul_test_badge)
                // With false, the status hint appears only if the partner's cache entry exists.
                showSecondaryHint(false)
            }
            PrivaTraEntryType.CARD_LIST -> {
                binding?.tvHeader?.text = String.format(getString(R.string.they_told_me_so), gender)
                binding?.tvSubHeader?.text = getString(R.string.soul_test_start)
                binding?.tvNoticeTitle?.text = getString(R.string.start_your_soul_test)
                binding?.tvNoticeContent?.text = getString(R.string.person_soul_test_badge)
                // With true, the cache check is skipped, so the status hint shows whenever a
                // partner is present.
                showSecondaryHint(true)
            }
            PrivaTraEntryType.MINE_TAB,
            PrivaTraEntryType.EDIT_INFO -> {
                binding?.tvHeader?.text = String.format(getString(R.string.soul_test_start_message), gender)
                binding?.tvSubHeader?.text = getString(R.string.men_then_find_good_underwear)
                binding?.tvNoticeTitle?.text = getString(R.string.soul_test_intro_label)
                binding?.tvNoticeContent?.text = String.format(getString(R.string.person_soul_test_label), gender)
            }
            PrivaTraEntryType.MESSAGE_INPUT_PANEL -> {
                binding?.tvHeader?.text = String.format(getString(R.string.friend_call_you), gender)
                binding?.tvSubHeader?.text = getString(R.string.in_hurry)
                binding?.tvNoticeTitle?.text = getString(R.string.start_your_soul_test)
                binding?.tvNoticeContent?.text = getString(R.string.person_soul_test_badge)
                showSecondaryHint(false)
            }
            PrivaTraEntryType.INVITE_MESSAGE -> {
                binding?.tvHeader?.text = String.format(getString(R.string.friend_call_you), gender)
                binding?.tvSubHeader?.text = getString(R.string.in_hurry)
                binding?.tvNoticeTitle?.text = getString(R.string.start_your_soul_test)
                binding?.tvNoticeContent?.text = getString(R.string.person_soul_test_badge)
                showSecondaryHint(false)
            }
            else -> {
            }
        }
    }

    private fun bindIntroTexts(type: PrivaTraEntryType) {
        val scrollPronoun = when {
            sessionUser != null -> GenderFormatter.thirdPersonPronoun(sessionUser!!.gender)
            else -> RuntimeRegistry.getAccountState().getSelfProfile().getThirdPersonPronoun()
        }
        val uid = sessionUser?.uid
        val hashUid = HashUtil.md5(uid)
        // The chat input panel gets its own header. Every other type, including RECOMMEND_EMPTY,
        // uses the scrolling texts, which format the pronoun into the header twice.
        if (type == PrivaTraEntryType.MESSAGE_INPUT_PANEL) {
            binding?.tvHeader?.text = String.format(getString(R.string.help_are_coming), scrollPronoun)
            binding?.tvSubHeader?.text = getString(R.string.in_hurry)
            binding?.tvNoticeTitle?.text = String.format(getString(R.string.soul_test_invite_label), scrollPronoun)
            binding?.tvNoticeContent?.text = getString(R.string.person_soul_start_date)
        } else {
            binding?.tvHeader?.text = String.format(getString(R.string.soul_test_to_scrolling), scrollPronoun, scrollPronoun)
            binding?.tvSubHeader?.text = String.format(getString(R.string.give_scrolling_five_stars), scrollPronoun)
            binding?.tvNoticeTitle?.text = String.format(getString(R.string.soul_test_invite_label), scrollPronoun)
            binding?.tvNoticeContent?.text = getString(R.string.person_soul_start_date)
        }

        // The default of 0 means no invite was ever stored, so the difference is huge and the
        // button starts enabled.
        val startTime = PreferenceStoreProvider.store.getLong(AppStateStore.inviteTimeKeyPrefix() + hashUid, 0L)
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - startTime
        //测试大于24小时
        if (timeDiff > 86400000L) {
            binding?.tvDataText?.alpha = 1.0f
            binding?.tvDataText?.text = getString(R.string.continue_test)
            binding?.tvDataText?.isEnabled = true
        } else {//测试时间未到24小时
            binding?.tvDataText?.alpha = 0.4f
            binding?.tvDataText?.text = String.format(getString(R.string.finish_nav_tips), scrollPronoun)
            binding?.tvDataText?.isEnabled = false
        }
    }

    /**
     * Returns at once without a partner. When isTitleEmpty is false, the hint also needs a cache
     * entry under the hashed partner uid.
     */
    private fun showSecondaryHint(isTitleEmpty: Boolean) {
        val user = sessionUser ?: return
        if (!isTitleEmpty) {
            val hashUid = HashUtil.md5(user.uid)
            val storedUid = CacheManager.get(AppStateStore.privaTraCacheKeyPrefix() + hashUid)
            if (storedUid == null) {
                return
            }
        }
        binding?.tvStatus?.text = String.format(
            getString(R.string.press_start_test),
            GenderFormatter.thirdPersonPronoun(user.gender)
        )
        binding?.tvStatus?.visibility = View.VISIBLE
    }

    private fun trackEntryShown() {
        // The labels are fixed analytics source values, one per entry type. An unknown or null
        // type maps to null, and then no event is sent.
        val source = when (entryType) {
            PrivaTraEntryType.PREVIEW -> "已聊天的人的资料页"
            PrivaTraEntryType.CARD_LIST -> "翻卡页"
            PrivaTraEntryType.RECOMMEND_EMPTY -> "推荐空白页心灵测试任务卡"
            PrivaTraEntryType.MINE_TAB -> "我的tab底部测试引导banner"
            PrivaTraEntryType.EDIT_INFO -> "编辑资料页入口"
            PrivaTraEntryType.MESSAGE_INPUT_PANEL -> "聊天中辅助功能入口"
            PrivaTraEntryType.INVITE_MESSAGE -> "聊天中的邀请卡"
            else -> null
        }
        if (source != null) {
            StatisticsReporter.getInstance()
                .trackPointWithParam(
                    AnalyticsEvents.enterPrivatra,
                    AnalyticsEvents.sourceKey,
                    source
                )
        }
    }

    /**
     * Runs when the invite-mode screen is shown. Chat entries report the chat-tab source, and
     * every other type, null included, reports the profile-page source.
     */
    private fun trackIntroView() {
        if (entryType == PrivaTraEntryType.INVITE_MESSAGE || entryType == PrivaTraEntryType.MESSAGE_INPUT_PANEL) {
            StatisticsReporter.getInstance()
                .trackPointWithParam(
                    AnalyticsEvents.invitePrivatra,
                    AnalyticsEvents.sourceKey,
                    "聊天tab辅助功能"
                )
        } else {
            StatisticsReporter.getInstance()
                .trackPointWithParam(
                    AnalyticsEvents.invitePrivatra,
                    AnalyticsEvents.sourceKey,
                    "已聊天的人的资料页"
                )
        }
    }

    /**
     * Runs on the invite click, with the same source split as trackIntroView but with the
     * invitedPrivatra event.
     */
    private fun trackIntroAction() {
        if (entryType == PrivaTraEntryType.INVITE_MESSAGE || entryType == PrivaTraEntryType.MESSAGE_INPUT_PANEL) {
            StatisticsReporter.getInstance()
                .trackPointWithParam(
                    AnalyticsEvents.invitedPrivatra,
                    AnalyticsEvents.sourceKey,
                    "聊天tab辅助功能"
                )
        } else {
            StatisticsReporter.getInstance()
                .trackPointWithParam(
                    AnalyticsEvents.invitedPrivatra,
                    AnalyticsEvents.sourceKey,
                    "已聊天的人的资料页"
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out of the questions, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1060) {
            finish()
        }
    }
}
