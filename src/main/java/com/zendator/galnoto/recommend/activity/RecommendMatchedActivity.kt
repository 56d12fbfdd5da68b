/*
 * The presenter calls one of the show* methods. Each sets mode and fills in the avatar, the prompt
 * and the action button's label. mode then decides what the submit button and the action button
 * do, and it stays MODE_NONE, where both simply close the page, until one of those methods runs.
 * The greeting and the last questions are also kept here as fallbacks for submit when the input is
 * empty.
 */
package com.zendator.galnoto.recommend.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.binding.PostEditBinding
import app.binding.SearchInputBinding2
import com.bumptech.glide.Glide
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.presenter.RecommendMatchedPresenter
import com.zendator.galnoto.recommend.views.IRecommendMatchedView
import com.zendator.galnoto.tools.setImeVisibilityListener
import com.zendator.shared.data.message.MessageContent

/**
 * 配对成功: shown after a like or super like matched. Depending on the match (RecommendMatchedPresenter
 * decides) it offers a greeting to send, the questions to ask, or the questions received; sending
 * starts the chat and closes the page.
 */
class RecommendMatchedActivity : BaseActivityViewBinding<RecommendMatchedPresenter, PostEditBinding>(),
    IRecommendMatchedView {

    /**
     * Only getSelectedIndex and setSelectedIndex read and write this field.
     */
    private var selectedIndex = 0
    private var greeting: String? = null
    private var questions: List<String> = emptyList()
    private var mode = MODE_NONE

    override fun createBinding(): PostEditBinding = PostEditBinding.inflate(LayoutInflater.from(this))

    override fun createPresenter(): RecommendMatchedPresenter = RecommendMatchedPresenter(this, this)

    override fun initState(savedInstanceState: Bundle?) = Unit

    override fun initData() = Unit

    override fun initView() {
        val binding = getBinding() ?: return
        // The super title is shown for either a super match or a special operation; every other
        // match gets the plain title.
        binding.labelOne.text = if (presenter?.isSuperMatch() == true || presenter?.isSpecialOperation() == true) "超级配对成功" else "配对成功"
        binding.root.setImeVisibilityListener(KeyboardOffsetListener(this))
        // configView runs after the binding is ready, so the show* call it leads to can fill in
        // the views and set mode.
        presenter?.configView()
    }

    override fun initEvent() {
        val binding = getBinding() ?: return
        binding.closeIcon.setOnClickListener { finish() }
        binding.submitButton.setOnClickListener { submit() }
        binding.labelFive.setOnClickListener { editGreeting() }
        binding.actionButton.setOnClickListener {
            // The action button depends on mode: a new greeting, the last questions, starting the
            // chat for a question match, or otherwise closing the page.
            when (mode) {
                MODE_HELLO -> presenter?.loadNextHelloWord()
                MODE_FEMALE_QUEST -> presenter?.showLastQuestions()
                MODE_MALE_QUEST -> presenter?.startTalkForQuest()
                else -> finish()
            }
        }
    }

    /** Sends what the page offers: the greeting, or the questions in the input (one a line). */
    private fun submit() {
        val binding = getBinding() ?: return
        when (mode) {
            MODE_HELLO -> {
                // Typed text wins over the stored greeting, and surrounding spaces are trimmed ("
                // hi " becomes "hi"). With neither, submit returns without sending and the page
                // stays open.
                val text = binding.editText.text?.toString()?.trim().takeUnless { it.isNullOrEmpty() } ?: greeting ?: return
                presenter?.sendHelloWord(text)
                finish()
            }
            MODE_FEMALE_QUEST, MODE_MALE_QUEST -> {
                // The input is split into lines, each trimmed, and blank lines dropped: "a\n\n b"
                // becomes ["a", "b"]. If nothing is left, the last questions are sent. The page
                // stays open until onSendQuestSuccess closes it.
                val typed = binding.editText.text?.toString().orEmpty().lines().map { it.trim() }.filter { it.isNotEmpty() }
                presenter?.sendLastQuestions(typed.ifEmpty { questions })
            }
            // A flash match sends nothing from the input; jumpQuestActivity closes the page once
            // the content arrives.
            MODE_FLASH -> presenter?.loadQuestOnlyContent()
            else -> finish()
        }
    }

    /** The greeting is edited in a window; NicknameConfirmListener keeps it when the window closes. */
    private fun editGreeting() {
        val input = SearchInputBinding2.inflate(layoutInflater)
        input.inputText.setText(greeting)
        showImportantWindow(input.root, NicknameConfirmListener(input, this))
    }

    private fun bindUser(avatar: String?, text: String, action: String) {
        val binding = getBinding() ?: return
        // An empty avatar URL leaves the avatar view as it was.
        if (!avatar.isNullOrEmpty()) Glide.with(binding.avatar).load(avatar).circleCrop().into(binding.avatar)
        binding.labelTwo.text = text
        binding.actionButton.text = action
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun getGreeting(): String? = greeting

    fun setGreeting(text: String) {
        greeting = text
    }

    // region IRecommendMatchedView
    override fun showLastQuestions(lastQuestions: List<String>) {
        // These questions are kept so that submit can fall back to them when the input is empty.
        questions = lastQuestions
        getBinding()?.editText?.setText(lastQuestions.joinToString("\n"))
    }

    override fun showMaleQuest(isSuper: Boolean, avatar: String?, gender: Int) {
        mode = MODE_MALE_QUEST
        bindUser(avatar, "向TA提几个问题，答对了就可以开始聊天", "跳过问答")
        getBinding()?.editText?.hint = "写下你的问题，每行一个"
    }

    override fun showFemaleQuest(isSuper: Boolean, hasHistory: Boolean, avatar: String?, gender: Int, lastQuestion: String) {
        mode = MODE_FEMALE_QUEST
        bindUser(avatar, if (lastQuestion.isEmpty()) "向TA提几个问题" else "上次的问题：$lastQuestion", if (hasHistory) "使用上次的问题" else "关闭")
        getBinding()?.editText?.hint = "写下你的问题，每行一个"
    }

    override fun showFlashMatch(avatar: String?, gender: Int) {
        mode = MODE_FLASH
        bindUser(avatar, "闪配成功，去看看TA的问题", "关闭")
        // The input is hidden because submit in MODE_FLASH does not read it.
        getBinding()?.editText?.visibility = View.GONE
    }

    override fun showGayMatch(isSuper: Boolean, helloWord: String?, avatar: String?, gender: Int) {
        mode = MODE_HELLO
        bindUser(avatar, "打个招呼吧", "换一句")
        updateHelloWord(helloWord.orEmpty())
    }

    /** The flash match's questions: the page hands them to whoever opened it and closes. */
    override fun jumpQuestActivity(agreeContent: AgreeContent) {
        // The content goes back to the launcher given to show. It is used only when the page was
        // opened through launch.
        setResult(RESULT_OK, Intent().putExtra("agree_content", agreeContent))
        finish()
    }

    override fun onSendQuestSuccess() {
        showToast("问题已发送")
        finish()
    }

    override fun updateHelloWord(matchHelloWord: String) {
        // The greeting is updated along with the label, so submit with an empty input sends the
        // greeting shown most recently.
        greeting = matchHelloWord
        getBinding()?.labelFive?.text = matchHelloWord
    }
    // endregion

    companion object {
        /**
         * The show* methods set these values, and submit and the action button switch on them.
         */
        private const val MODE_NONE = 0
        private const val MODE_HELLO = 1
        private const val MODE_MALE_QUEST = 2
        private const val MODE_FEMALE_QUEST = 3
        private const val MODE_FLASH = 4

        /**
         * Opens the page for the match with userId that recommendMatchBean describes; avatarStatus
         * is the action that matched (1 or 4 a super like). The result comes back through launch
         * when given.
         */
        fun show(
            context: Context,
            isFromRecommend: Boolean,
            isFirstRecommend: Boolean,
            avatarStatus: Int,
            recommendMatchBean: RecommendMatchBean,
            userId: String,
            avatar: String?,
            targetGender: Int,
            ifEnableAnim: Boolean,
            launch: ActivityResultLauncher<Intent>? = null,
            inductionCompletionId: String? = null,
        ) {
            val intent = Intent(context, RecommendMatchedActivity::class.java)
                .putExtra("recommend_match_operation", avatarStatus)
                .putExtra("recommend_match_matchbean", recommendMatchBean)
                .putExtra("avatar_url", avatar)
                .putExtra("user_gender", targetGender)
                .putExtra("recommend_match_from_recommend", isFromRecommend)
                .putExtra("recommend_match_has_super_message", isFirstRecommend)
                .putExtra("recommend_match_showanim", ifEnableAnim)
                .putExtra("recommend_match_uid", userId)
                .putExtra("induction_completion_id", inductionCompletionId)
            // A launcher opens the page for a result, which jumpQuestActivity's RESULT_OK needs;
            // without one the page starts plainly and its result is not received.
            if (launch != null) launch.launch(intent) else context.startActivity(intent)
        }

        /** Opens the page for a flash match that the server answered with the new session's content. */
        fun start(context: Context, content: MessageContent) {
            val user = content.user
            // A flash match has avatarStatus 0 and match "flash", and animation is enabled. A
            // missing user gives an empty uid and gender 1.
            show(context, false, false, 0, RecommendMatchBean(sid = content.session.sid, match = "flash"),
                user?.uid ?: "", user?.avatar, user?.gender ?: 1, true)
        }
    }
}
