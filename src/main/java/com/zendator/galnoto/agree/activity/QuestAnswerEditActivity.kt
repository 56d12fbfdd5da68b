/*
 * Runs a screen that shows another user's header and up to three question/answer rows (item0,
 * item1, item2), which the viewer can write, pick, edit, delete or answer depending on the
 * presenter's type3 value. The activity reads state from QuestAnswerPresenter (agreeUser,
 * agreeSession, the model's data and cacheList) and implements the AgreeSessionView callbacks the
 * presenter calls, such as refreshList, finishSession and updateSession. Editing runs through the
 * soft keyboard. Tapping a row sets selectedIndex and opens the keyboard, onSoftInputShown posts a
 * scroll that lifts the rows above it, and onSoftInputHidden posts a save 100 ms later. The save
 * writes the text to the presenter, and refreshQuestionItems then rebinds the rows and animates
 * everything back. The layout for the expired/waiting state comes from a ViewStub inflated on
 * first use, and report results return through the "result_report" launcher registered in
 * initData.
 */
package com.zendator.galnoto.agree.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.gesture.fling.DebouncedClickListener
import app.util.CollectionUtils
import chat.storage.JsonCacheStore
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.agree.widget.QAItemView
import com.zendator.galnoto.agree.widget.QuestAnswerImportantWindows
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.screen.message.DefaultQuestions
import com.zendator.galnoto.user.verify.utils.RegexUtils
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.ViewFactory
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.agree.AgreeSessionView
import app.binding.ItemSummaryBinding
import app.binding.PageDetailBinding
import app.format.GenderFormatter
import app.log.AppLog
import bottomitem.Payload
import app.notification4.NotificationSettings
import app.launcher.ChatLauncher
import agree.qa.QuestAnswerPresenter
import report.ReportLauncher
import agree.quest.SessionTimeUtil
import app.view4.LoadingController
import app.util2.dpToPx
import app.util2.formatStringRes
import app.util2.loadProfileImage
import app.view3.gone
import app.view3.goneAll
import app.view3.invisible
import app.view3.setDrawables
import app.view3.visible
import app.view3.visibleAll
import app.view3.setVisible
import window.tags.ImportantWindowCallback
import window.tags.QuestConfirmListener
import java.util.Random
import kotlin.properties.Delegates

class QuestAnswerEditActivity : SoftInputActivityViewBinding<QuestAnswerPresenter, PageDetailBinding>(),
    AgreeSessionView {
    /**
     * Whether the title bar and viewPageAdvanced currently carry the opaque color. onScrollChanged
     * and the end of each translation animation both flip it, and both set the colors only when it
     * changes.
     */
    private var highlighted = false
    /**
     * Binding for the inflated vsEmptyState stub. It stays null until the stub has been inflated,
     * and bindBottomLayout uses that null to decide between inflating and binding.
     */
    private var expiredBinding: ItemSummaryBinding? = null
    /**
     * Set when the page is in type3 8 (in initView or finishSession). updateBottomButtonText uses
     * it to pick the button label.
     */
    private var isAcceptMode = false

    /**
     * A null value means the trailing blank row at index data.size is being written rather than an
     * existing one. resetTranslation sets it back to null after every refresh.
     */
    private var selectedIndex: Int? = null//当前正在编辑的问题Index
    /**
     * Cache for the picker list built by getPickerQuestions: the default questions followed by the
     * suggestions that are not already among them.
     */
    private val testQuestions = mutableListOf<String>()
    private val defaultQuestions = mutableListOf<String>()
    private val suggestedQuestions = mutableListOf<String>()//引导提示问题
    /**
     * Resource ids. initView picks one at random as the subtitle text when type3 is 4.
     */
    private val greetTips = listOf(2131823250, 2131823251, 2131823252, 2131823253)
    private var pendingIndex = -1
    /**
     * Delegates.notNull throws if this is read before initData assigns it, so moveInputIntoView
     * must not run before initData.
     */
    private var inputModeBottomMargin: Int by Delegates.notNull()
    /**
     * Time of the last ACTION_DOWN that dispatchTouchEvent examined. It starts at construction
     * time, so a first touch within 500 ms of creation is also swallowed.
     */
    private var lastTouchTime = System.currentTimeMillis()
    /**
     * Main-thread handler for the two delayed runnables below. Each keyboard callback cancels the
     * other's pending runnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val delayedScrollRunnable = Runnable { moveInputIntoView() }
    private val delayedSaveRunnable = Runnable { saveEditingAnswer() }

    /**
     * Cached after the first non-empty parse of the downloaded questionSuggest file. A parse
     * failure records the file's path and leaves the cache empty, so the next call parses again.
     */
    private fun loadQuestionSuggestions(): MutableList<String> {
        if (suggestedQuestions.isEmpty()) {
            val jsonValue =
                GalnoToApplication.getInstance().getMediaManager().findSourceFile("questionSuggest")
            val list = mutableListOf<String>()
            if (!jsonValue.isNullOrEmpty()) {
                try {
                    val stringList = JsonCacheStore.readList(jsonValue, String::class.java)
                    if (!stringList.isNullOrEmpty()) {
                        // filterNotNull drops any null entries that the JSON list may contain.
                        list.addAll(stringList.filterNotNull())
                    }
                } catch (e: Exception) {
                    AppLog.record("questionSuggest", jsonValue)
                }
            }
            if (!CollectionUtils.isEmpty(list)) {
                suggestedQuestions.addAll(list)
            }
        }

        return suggestedQuestions
    }

    /**
     * Receives the result of the report screens launched by report(). Only RESULT_OK is handled. A
     * report_cancel flag with both a user id and a session id cancels the match. RESULT_OK without
     * the flag calls sayChatMaleQuestion2 instead. If the flag is set but an id is missing,
     * nothing happens.
     */
    private fun onReportResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (result.data?.getBooleanExtra("report_cancel", false) == true) {
                val userId = result.data?.getStringExtra("user_id")
                val sessionId = result.data?.getStringExtra("session_id")
                if (!userId.isNullOrEmpty() && !sessionId.isNullOrEmpty()) {
                    presenter?.cancelMatch()
                }
            } else {
                presenter?.sayChatMaleQuestion2()
            }
        }
    }

    /**
     * The title bar turns opaque once the avatar's top, shifted up by scrollY, reaches the title
     * bar's bottom. For example, with titleBottom 150 and avatarTop 300, scrollY 149 stays
     * transparent and scrollY 150 turns opaque. The highlighted flag keeps repeated scroll events
     * from resetting the same color.
     */
    private fun onScrollChanged(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val titleBottom = binding?.viewTitleBar?.bottom ?: 0
        val avatarTop = binding?.ivAvatar?.top ?: 0
        // 头像滚动到标题栏下方时标题栏变为不透明
        if (titleBottom >= avatarTop - scrollY) {
            if (!highlighted) {
                highlighted = true
                binding?.viewTitleBar?.setBackgroundColor(getResColor(2131100295))
                binding?.viewPageAddedAdvance?.setBackgroundColor(getResColor(2131100295))
            }
        } else if (highlighted) {
            highlighted = false
            binding?.viewTitleBar?.setBackgroundColor(Color.TRANSPARENT)
            binding?.viewPageAddedAdvance?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * A single-item menu. Choosing that item opens the cancel-match dialog in its non-greeting
     * wording.
     */
    private fun showMoreMenu() {
        val view = BottomMenuView.Builder(this).setCancelRes(2131820571).addItemByResId(2131823308).build()
        view.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                dismissBottomView()
                showCancelMatchDialogStatic(false)
            }
        })
        showBottomView(view)
    }

    /**
     * Opens the preview with the partner's uid, session id and both like values. It dereferences
     * presenter with !!, so the presenter must already exist.
     */
    private fun openUserProfile() {
        ChatLauncher.openQuestAnswerPreview(this, presenter!!.agreeUser?.uid, presenter!!.session,
            presenter!!.tLike, presenter!!.uLike)
    }

    /**
     * Refreshes the submit button first. With no questions yet, it shows only row 0 with an empty
     * answer and hides rows 1 and 2; otherwise it hands off to refreshQuestionItems. It does
     * nothing further when presenter is null.
     */
    private fun resetQuestionItems() {
        updateSubmitButton()
        if (presenter != null) {
            if (presenter!!.getQuestionsText().isEmpty()) {
                for (index in 0 until 3) {
                    val item = getQaItem(index)
                    if (index == 0) {
                        item.visible()
                        val edit = item?.bindAnswer(null)

                        // The keyboard is not opened while the question-tip window tagged
                        // "window_ask_question_tip" is on top, so the keyboard does not cover it.
                        if (!TextUtils.equals(getImportantWindowTag(), "window_ask_question_tip")) {
                            showSoftInput2(edit)
                        }
                    } else {
                        item.gone()
                    }
                }

            } else {
                refreshQuestionItems()
            }
        }
    }

    /**
     * Click handler for the QA list shown in a bottom view. One id only closes the list. The other
     * closes it and asks the presenter for the restart dialog with true.
     */
    private fun onQuestionViewClick(view: View?) {
        val id = view?.id
        if (id == 2131363229) {
            dismissBottomView()
        } else if (id == 2131363555) {
            dismissBottomView()
            presenter?.showRestartDialog(this, true)
        }
    }

    private fun editQuestion(index: Int) {
        // Set after the early return. The save posted when the keyboard hides therefore reads
        // the index that was being edited, not this new one.
        if (isSoftInputVisible()) {
            // While the keyboard is open, the first tap on another row only closes it, which
            // triggers the delayed save. A second tap is then needed to start editing the tapped
            // row.
            hideSoftInput(binding?.root)
            return
        }
        selectedIndex = index
        if (selectedIndex != null) {
            // The remaining-questions counter is hidden while a row is being edited.
            binding?.tvCurQuestionCount?.gone()
            val item = getQaItem(selectedIndex!!)
            showSoftInput2(item?.getEditText())
        }
    }

    private fun startDirectly() {
        if (presenter!!.type3 == 8) {
            presenter!!.talkForQuest()
        } else {
            presenter!!.talkForQuest()
        }
    }

    /**
     * Fills the header: avatar at 71 dp, age (hidden when 0), a shortened nickname and the liked
     * arrow. It then sets the progress bar and more-button state from agreeSession.remind. Remind
     * values other than 1 and 2 leave by one of three early returns.
     */
    private fun bindUserInfo() {
        val avatarView = binding?.ivAvatar
        if (avatarView != null) {
            avatarView.loadProfileImage(
                this,
                presenter?.agreeUser?.avatar,
                presenter?.agreeUser?.gender,
                0,
                dpToPx(71)
            )
        }
        val age = presenter?.agreeUser?.age ?: 0
        if (age != 0) {
            // A missing agreeUser gives age 0 above, so the !! here only runs when agreeUser
            // exists.
            binding?.tvTime?.text = presenter!!.agreeUser!!.age.toString()
        }
        val name = presenter!!.agreeUser?.name ?: ""
        // Names longer than five characters are cut to their first five plus "...". For example,
        // "Alexandra" becomes "Alexa...".
        if (name.length <= 5) {
            binding?.tvNickname?.text = name
        } else {
            binding?.tvNickname?.text = "${name.subSequence(0, 5)}..."
        }
        if (presenter!!.isAnswerLiked()) {
            binding?.pageArrowImage!!.visibility = View.VISIBLE
            binding?.pageArrowImage!!.setImageResource(2131232673)
        } else {
            binding?.pageArrowImage!!.visibility = View.GONE
        }
        if (presenter?.agreeSession != null) {
            val remind = presenter!!.agreeSession!!.remind
            // The second read of remind repeats the first, so this branch covers every remind
            // value except 1 and 2.
            if (remind != 1 && presenter?.agreeSession?.remind != 2) {
                // A valid session shows its real progress and hides the more button.
                if (presenter!!.agreeSession != null && presenter!!.isAgreeSessionValid()) {
                    val progressBar = binding?.pgProgressBar
                    if (progressBar != null) {
                        SessionTimeUtil.updateProgress(presenter!!.agreeSession!!, progressBar)
                    }
                    binding?.ivMore!!.visibility = View.GONE
                    return
                }
                // For type3 8 with an invalid session, the bar is full and the avatar and bar are
                // drawn at half opacity.
                if (presenter!!.type3 == 8) {
                    binding?.pgProgressBar!!.setProgress(100)
                    binding?.ivMore!!.visibility = View.GONE
                    binding?.pgProgressBar!!.alpha = 0.5f
                    binding?.ivAvatar!!.alpha = 0.5f
                    return
                }
                // Any other type with an invalid session gets a full bar and a visible more
                // button.
                binding?.pgProgressBar!!.setProgress(100)
                binding?.ivMore!!.visibility = View.VISIBLE
                return
            }
            // Remind 1 or 2 always shows the live progress, the progress bar and the arrow with a
            // different image than the liked state.
            val progressBar = binding?.pgProgressBar
            if (progressBar != null) {
                SessionTimeUtil.updateProgress(presenter!!.agreeSession!!, progressBar)
            }
            binding?.ivMore!!.visibility = View.GONE
            binding?.pgProgressBar!!.visibility = View.VISIBLE
            binding?.pageArrowImage!!.visibility = View.VISIBLE
            binding?.pageArrowImage!!.setImageResource(2131232671)
        }
    }

    /**
     * Only custom questions are checked, meaning those not in the suggestion list. A single one
     * that matches the sensitive words makes this true, and skipQuestionCheck bypasses the check entirely.
     */
    private fun hasUnansweredQuestions(): Boolean {
        if (presenter!!.skipQuestionCheck()) {
            return false
        }
        val questionAnswers = ArrayList<String>()
        for (question in presenter!!.getQuestionsText()) {
            // loadQuestionSuggestions is called once per question, but it parses the file again
            // only while the suggestion cache is still empty.
            if (!loadQuestionSuggestions().contains(question)) {
                questionAnswers.add(question)
            }
        }
        for (item in questionAnswers) {
            if (RegexUtils.isMatchSensitiveWords(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Bottom menu for cancelling the match. isGreeting switches the wording between two string
     * resources, used both in the subtitle and as the report reason. Position 0 cancels at once,
     * and any other position opens the report flow with that same reason.
     */
    fun showCancelMatchDialogStatic(isGreeting: Boolean) {
        // The stack trace of each call is recorded under "quest_cancel_match", so the caller of
        // this dialog can be traced.
        val stack = Log.getStackTraceString(Throwable("quest_cancel_match"))
        AppLog.record("quest_cancel_match", stack)
        showBottomView(
            BottomViewProvider.getInstance().createVipSubtitleActionMenu(
                this,
                false,
                formatStringRes(2131821060, getResString(if (isGreeting) 2131823304 else 2131823312)),
                getResString(if (isGreeting) 2131823304 else 2131823312),
                object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onTitleClick() {
                        dismissBottomView()
                    }

                    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                        if (position == 0) {
                            dismissBottomView()
                            presenter?.cancelMatch()
                        } else {
                            report(getResString(if (isGreeting) 2131823304 else 2131823312))
                        }
                    }
                })
        )
    }

    /**
     * Shown when a custom question matches the sensitive-word check. Confirming submits anyway by
     * passing true to submitQuestions, and the title click only dismisses the menu.
     */
    private fun showImportantWindow() {
        showBottomView(
            UserImportantWindowProvider.getInstance().sensitiveQuestionView(
                this,
                object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onTitleClick() {
                        dismissBottomView()
                    }

                    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                        presenter!!.submitQuestions(true)
                    }
                })
        )
    }

    /**
     * With direct true it starts the chat at once. Otherwise it first asks for confirmation in a
     * bottom menu, whose single item starts the chat.
     */
    private fun showSayHiDialog(direct: Boolean) {
        if (direct) {
            startDirectly()
        } else {
            val view = BottomMenuView.Builder(this).setTitleRes(2131823355).addItemByResId(2131823354)
                .setCancelRes(2131821064).build()
            view.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                override fun onTitleClick() {
                    dismissBottomView()
                }

                override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                    dismissBottomView()
                    startDirectly()
                }
            })
            showBottomView(view)
        }
    }

    /**
     * The tag marks this picker so that dispatchTouchEvent does not debounce taps while it is
     * open, which allows quick scrolling and picking in the list.
     */
    private fun showQuestionPicker(index: Int?, question: String?) {
        val view = BottomViewProvider.getInstance().createQuestionList(this, getPickerQuestions()) { picked ->
            onQuestionPicked(question, index, picked as String?)
        }
        view?.setTag(2131364268, "quest_answer_test_b_bottom_view")
        showBottomView(view)
    }

    /**
     * Applies a picked question. If the row already had text and questions exist, the first
     * question equal to that text is replaced. With no questions, the pick is appended. With no
     * text, the pick is inserted at index, or appended when index is null. If no question equals
     * the row's text, nothing changes but the rows are still refreshed.
     */
    private fun onQuestionPicked(question: String?, index: Int?, picked: String?) {
        if (picked != null) {
            if (!question.isNullOrEmpty()) {
                val questions = presenter?.getQuestionsText()
                if (!questions.isNullOrEmpty()) {
                    // 替换与原问题相同的那一项
                    for ((position, item) in presenter!!.getQuestionsText().withIndex()) {
                        if (item == question) {
                            presenter?.updateEditQuestion(position, picked)
                            break
                        }
                    }
                } else {
                    presenter?.addEditQuestion2(picked)
                }
            } else if (index != null) {
                presenter?.addEditQuestionAt(index, picked)
            } else {
                presenter?.addEditQuestion2(picked)
            }
            refreshQuestionItems()
        }
        // The picker is dismissed even when the callback delivers null.
        dismissBottomView()
    }

    /**
     * The delete-all item is offered only when there are two or more questions. The single-delete
     * item removes the question at the row index this menu was opened for.
     */
    private fun showDeleteMenu(index: Int) {
        val builder = BottomMenuView.Builder(this)
        builder.setCancelRes(2131821064)
        if (presenter!!.getQuestionsText().size >= 2) {
            builder.addItem("删除全部问题")
        }
        builder.addItem("删除问题")
        val view = builder.build()
        view.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                // Items are told apart by their label text rather than by position, because the
                // delete-all item shifts positions when it is present.
                if (TextUtils.equals(bottomMenuItem.text, "删除全部问题")) {
                    presenter?.removeAllEditQuestions()
                    refreshQuestionItems()
                    dismissBottomView()
                } else {
                    presenter?.removeEditQuestion2(index)
                    refreshQuestionItems()
                    dismissBottomView()
                }
            }
        })
        showBottomView(view)
    }

    /**
     * Closes the keyboard, then opens the report screen that matches type3: 8 or 2, 4, or 6. Any
     * other type, or a missing uid or session, opens nothing. The result comes back to
     * onReportResult through the "result_report" launcher registered in initData.
     */
    private fun report(reason: String) {
        hideSoftInput(binding?.root)
        if (!presenter?.agreeUser?.uid.isNullOrEmpty()) {
            if (!presenter?.session.isNullOrEmpty()) {
                val type = presenter?.type3
                if (type == 8 || type == 2) {
                    ReportLauncher.startMatchCancelReport(
                        this,
                        presenter!!.agreeUser!!.uid,
                        presenter!!.session!!,
                        presenter!!.agreeUser!!.name,
                        reason,
                        getResultCallbacks()["result_report"] as ActivityResultLauncher<Intent>?
                    )
                } else if (type == 4) {
                    ReportLauncher.startMatchCancelSevere(
                        this,
                        presenter!!.agreeUser!!.uid,
                        presenter!!.session!!,
                        presenter!!.agreeUser!!.name,
                        reason,
                        getResultCallbacks()["result_report"] as ActivityResultLauncher<Intent>?
                    )
                } else if (type == 6) {
                    ReportLauncher.startMatchCancelPrompt(
                        this,
                        presenter!!.agreeUser!!.uid,
                        presenter!!.session!!,
                        presenter!!.agreeUser!!.name,
                        reason,
                        getResultCallbacks()["result_report"] as ActivityResultLauncher<Intent>?
                    )
                }
            }
        }
    }

    /**
     * Chains every animator from every list onto the first with AnimatorSet.Builder.with, so they
     * all run together. An empty input builds an empty set.
     */
    private fun playAnimations(vararg animatorMaster: List<Animator>) {
        val animatorSet = AnimatorSet()
        var joint: AnimatorSet.Builder? = null
        for (animators in animatorMaster) {
            for (animator in animators) {
                joint = if (joint == null) {
                    animatorSet.play(animator)
                } else {
                    joint.with(animator)
                }
            }
        }
        // All translations finish in 100 ms, so a row slides in step with the keyboard rather than
        // after it.
        animatorSet.duration = 100
        animatorSet.start()
    }

    /**
     * Builds the tip from four strings, with the formatted remaining time embedded in the second.
     * Only that time part is colored, and the color changes when fewer than 43200000 ms remain.
     * The ofWhat argument is not read.
     */
    private fun bindRemindTip(ofWhat: Boolean) {
        val agreeSessionBean = presenter?.agreeSession ?: return
        val remindTime = SessionTimeUtil.formatRemaining(agreeSessionBean)
        val isRemind5hour =
            (SessionTimeUtil.getRemainingMillis(agreeSessionBean) < 43200000L)
        val start = getString(2131823292)
        val content = String.format(getString(2131823276), remindTime)
        val middle = getString(2131823281)
        val end = getString(2131823277)
        val text = start + content + middle + end
        val spanText = SpannableStringBuilder(text)
        // The span covers the first occurrence of content in the joined text, so a preceding
        // string holding the same text would shift it.
        spanText.setSpan(ForegroundColorSpan(
            getResColor(if (isRemind5hour) 2131100603 else 2131100313)),
            text.indexOf(content),
            text.indexOf(content) + content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding?.tvContentTitle?.text = spanText
    }

    /**
     * Sets the content title to an optional title (for remind 1 or 2) followed by a message that
     * embeds the formatted expiry date. Only the date text is colored, using the same
     * remaining-time threshold as bindRemindTip.
     */
    private fun bindRemindText(remind: Int?) {
        val session = presenter?.agreeSession ?: return
        val remindTime = SessionTimeUtil.formatExpireDate(session)
        val isRemind5hour =
            (SessionTimeUtil.getRemainingMillis(session) < 43200000L)
        val title: String = when (remind) {
            1 -> getString(2131823288)
            2 -> getString(2131823289)
            else -> ""
        }
        // The message resource is chosen by two switches: whether type3 is 4, and whether remind
        // is 1 or 2. That gives four variants.
        val content: String = if (presenter!!.type3 == 4) {
            getString(
                if (remind == 1 || remind == 2) {
                    2131823357
                } else {
                    2131823356
                }, remindTime
            )
        } else {
            getString(
                if (remind == 1 || remind == 2) {
                    2131823339
                } else {
                    2131823338
                }, remindTime
            )
        }
        val text = title + content
        val spanText = SpannableStringBuilder(text)
        // The color covers the first place remindTime appears in title plus content.
        spanText.setSpan(ForegroundColorSpan(
            getResColor(if (isRemind5hour) 2131100603 else 2131100313)),
            text.indexOf(remindTime),
            text.indexOf(remindTime) + remindTime.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.tvContentTitle?.text = spanText
    }

    /**
     * The button is enabled once at least one question exists; otherwise it is disabled and shown
     * at 40 % opacity. bindQuestionItems applies a stricter rule that requires every question to
     * be answered.
     */
    private fun updateSubmitButton() {
        binding?.pageBtnStart?.isEnabled = !presenter?.getQuestionsText().isNullOrEmpty()
        binding?.pageBtnStart?.alpha = if (!presenter?.getQuestionsText().isNullOrEmpty()) 1f else 0.4f
    }

    /**
     * The first matching case sets the label. Unsubmitted accept mode comes first, then
     * unsubmitted with cached entries, then type3 4, then accept mode, then the default. For
     * example, an unsubmitted accept-mode page gets the first label even when cacheList is not
     * empty.
     */
    private fun updateBottomButtonText() {
        val submitButton = binding?.pageBtnStart
        if (submitButton != null) {
            val toDo = if (!presenter!!.hasSubmitted() && isAcceptMode) {
                getString(2131823351)
            } else if (!presenter!!.hasSubmitted() && presenter!!.getModel().cacheList.size > 0) {
                getString(2131823349)
            } else if (presenter!!.type3 == 4) {
                getString(2131823346)
            } else if (isAcceptMode) {
                getString(2131823350)
            } else {
                getString(2131823348)
            }
            submitButton.text = toDo
        }
    }

    /**
     * Hides the normal content and rows, then shows the expired panel. On the first call,
     * expiredBinding is null, so the stub is inflated. Its listener binds the view and calls this
     * method again, which then takes the else branch and fills in the texts.
     */
    private fun bindBottomLayout() {
        binding?.viewTitleBar?.setRightContent(null, 0)
        goneAll(binding?.pageGroup, binding?.clBottomPanel)
        for (view in qaViews()) {
            view.gone()
        }
        if (expiredBinding == null) {
            binding?.ivFilter?.invisible()
            binding?.vsEmptyState?.setOnInflateListener { stub, inflated -> onBindingInflated(stub, inflated) }
            // A ViewStub can only be inflated once. The null check on expiredBinding keeps this
            // from running again after the listener has set it.
            binding?.vsEmptyState?.inflate()
        } else {
            expiredBinding?.iconContainer?.visible()
            if (presenter?.agreeSession != null) {
                expiredBinding?.infoValue1?.text =
                    getString(2131823325, SessionTimeUtil.formatRemaining(presenter!!.agreeSession!!))
            }
            val type = presenter!!.type3
            // For type3 2, the tooltip is centered: 0 is ConstraintLayout's parent id for both
            // ends, and the end margin is dropped. Type 4 instead anchors its end to lineView and
            // unsets the start with -1.
            if (type == 2) {
                expiredBinding?.infoValue2?.text = getString(2131823319)
                expiredBinding?.headlineText?.text = getString(2131823315)
                expiredBinding?.infoValue3?.gone()
                expiredBinding?.lineView?.gone()
                (expiredBinding?.tooltipMessage?.layoutParams as ConstraintLayout.LayoutParams).marginEnd = 0
                (expiredBinding?.tooltipMessage?.layoutParams as ConstraintLayout.LayoutParams).endToEnd = 0
                (expiredBinding?.tooltipMessage?.layoutParams as ConstraintLayout.LayoutParams).startToStart = 0
            } else if (type == 4) {
                expiredBinding?.infoValue2?.text = getString(2131823309)
                expiredBinding?.headlineText?.text = getString(2131823317)
                expiredBinding?.infoValue3?.visible()
                expiredBinding?.lineView?.visible()
                (expiredBinding?.tooltipMessage?.layoutParams as ConstraintLayout.LayoutParams).marginEnd = dpToPx(30)
                val params = expiredBinding?.tooltipMessage?.layoutParams as ConstraintLayout.LayoutParams
                params.endToStart = expiredBinding?.lineView?.id ?: 0
                (expiredBinding?.tooltipMessage?.layoutParams as ConstraintLayout.LayoutParams).startToStart = -1
            }
        }
    }

    /**
     * Binds the inflated panel, adds the press-feedback touch listener to the footer and routes
     * four of its views to onClick. It then calls bindBottomLayout to fill the panel now that the
     * binding exists.
     */
    private fun onBindingInflated(stub: ViewStub, inflated: View?) {
        if (inflated != null) {
            expiredBinding = ItemSummaryBinding.bind(inflated)
            expiredBinding?.infoFooter?.setOnTouchListener(ClickFeedbackTouchListener())
            val inflatedBinding = expiredBinding
            setWrappedClickListeners(
                inflatedBinding?.iconContainer,
                inflatedBinding?.tooltipMessage,
                inflatedBinding?.infoValue3,
                inflatedBinding?.infoFooter
            )
            bindBottomLayout()
        }
    }

    /**
     * Makes one animator per non-null view, moving translationY from its current value by offset.
     * When each animator ends, the title-bar highlight is recomputed from the avatar's on-screen
     * top, because translation moves the avatar without any scroll event.
     */
    private fun objectAnimators(offset: Float, vararg views: Array<View?>): List<Animator> {
        val list = ArrayList<Animator>()
        for (group in views) {
            for (view in group.filterNotNull()) {
                val animator = ValueAnimator.ofFloat(view.translationY, view.translationY + offset)
                animator.addUpdateListener { view.translationY = it.animatedValue as Float }
                animator.addListener(object : AnimatorAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val avatar = binding?.ivAvatar
                        if (avatar != null) {
                            // The avatar position includes the translation, so the comparison uses
                            // where the avatar is drawn, not where it was laid out.
                            val avatarTop = avatar.topInWindow + avatar.translationY
                            val titleBar = binding!!.viewTitleBar
                            // 动画结束后按头像位置刷新标题栏背景
                            if (avatarTop < titleBar.bottomInWindow) {
                                if (!highlighted) {
                                    highlighted = true
                                    binding?.viewTitleBar?.setBackgroundColor(getResColor(2131100295))
                                    binding?.viewPageAddedAdvance?.setBackgroundColor(getResColor(2131100295))
                                }
                            } else if (highlighted) {
                                highlighted = false
                                binding?.viewTitleBar?.setBackgroundColor(Color.TRANSPARENT)
                                binding?.viewPageAddedAdvance?.setBackgroundColor(Color.TRANSPARENT)
                            }
                        }
                    }
                })
                list.add(animator)
            }
        }
        return list
    }

    /**
     * Used for type3 4, where the rows are answered rather than written. The button needs every
     * question answered, rows beyond the data size are hidden, and the header is animated back.
     * The immediately argument is not read.
     */
    private fun bindQuestionItems(immediately: Boolean = false) {
        binding?.pageBtnStart?.isEnabled = presenter!!.isAllAnswered()
        binding?.pageBtnStart?.alpha = if (presenter!!.isAllAnswered()) 1f else 0.4f
        val size = presenter?.getModel()?.data?.size ?: 0
        for (index in 0 until 3) {
            val itemView = getQaItem(index)
            if (size > index) {
                itemView.visible()
                itemView?.bindAnswer(presenter!!.getModel().data[index])
            } else {
                itemView.gone()
            }
        }
        resetTranslation()
    }

    /**
     * Rebinds the button label, the enabled state and the three rows from the model. With
     * questions present, rows up to data.size are shown. With none, only an empty row 0 is shown.
     * It always ends with resetTranslation, which clears selectedIndex.
     */
    private fun refreshQuestionItems() {
        updateBottomButtonText()
        updateSubmitButton()
        val questions = presenter?.getQuestionsText()
        if (!questions.isNullOrEmpty()) {
            val size = presenter?.getModel()?.data?.size ?: 0
            for (index in 0 until 3) {
                val item = getQaItem(index)
                if (size > index) {
                    item.visible()
                    //item是问题和答案
                    item?.bindAnswer(presenter!!.getModel().data[index])
                } else {
                    item.gone()
                }
            }
            // The add-question counter is visible while fewer than three questions exist. For
            // example, two questions leave one slot, so it shows.
            if (size < 3) {
                binding?.tvCurQuestionCount.visible()
            } else {
                binding?.tvCurQuestionCount.gone()
            }

        } else {
            for (index in 0 until 3) {
                val item = getQaItem(index)
                if (index == 0) {
                    item.visible()
                    item?.bindAnswer(null)
                } else {
                    item.gone()
                }
            }
            binding?.tvCurQuestionCount?.gone()
        }
        resetTranslation()
    }

    /**
     * Runs 100 ms after the keyboard appears. It shifts the header and rows up so that the edited
     * row's bottom stays inputModeBottomMargin above lineTopStart, then adds that row to the
     * keyboard input views. For type3 4, the layout is left alone when no row is selected.
     */
    private fun moveInputIntoView() {
        val pageBinding = binding ?: return
        if (selectedIndex == null && presenter!!.type3 == 4) return
        // With no selection, the target is the trailing blank row at data.size. getQaItem maps any
        // size of 2 or more to item2.
        val index = selectedIndex ?: (presenter?.getModel()?.data?.size ?: 0)
        val top: QAItemView = getQaItem(index)!!
        // 输入框被键盘遮挡时整体上移
        val offset = pageBinding.lineTopStart.topInWindow - top.bottomInWindow
        // The offset is negative or zero. For example, with a margin of 40 and a gap of 10,
        // everything moves up 30. With a gap of 50, the shift is 0.
        playAnimations(
            objectAnimators(
                (if (offset < inputModeBottomMargin) offset - inputModeBottomMargin else 0).toFloat(),
                headerViews(),
                qaViews()
            )
        )
        addInputViews(top)
    }

    /**
     * 重置
     */
    private fun resetTranslation() {
        // ivFilter's translation is used for all the views because they are always moved together,
        // so negating it brings every one back to 0.
        val view = headerViews()[0]!!
        playAnimations(
            objectAnimators(0 - view.translationY, headerViews(), qaViews())
        )
        // Clearing the selection here means the next keyboard session targets the trailing blank
        // row unless a row is tapped again.
        selectedIndex = null
    }

    /**
     * Runs 100 ms after the keyboard hides, using the row that was selected or the trailing blank
     * row. Types other than 2 and 8 only store the answer on an existing item. Types 2 and 8 add,
     * update or remove a question, and an empty edit removes the selected question.
     */
    private fun saveEditingAnswer() {
        val index = selectedIndex ?: (presenter?.getModel()?.data?.size ?: 0)
        val questionView = getQaItem(index)
        questionView?.getEditText()?.clearFocus()
        val newAnswer = questionView?.getTextContent()

        // Outside types 2 and 8, text typed into the trailing blank row is dropped, because only a
        // selected row's answer is stored.
        if (presenter!!.type3 != 2 && presenter!!.type3 != 8) {
            if (selectedIndex != null) {
                presenter?.getModel()?.data?.getOrNull(selectedIndex!!)?.sampleQuestAnswerBean?.answer =
                    newAnswer?.toString()
                bindQuestionItems()
            }
            return
        }
        if (selectedIndex == null) {
            if (!newAnswer.isNullOrEmpty()) {
                presenter?.addEditQuestion2(newAnswer.toString())
            }
        } else {
            if (!newAnswer.isNullOrEmpty()) {
                presenter?.updateEditQuestion(selectedIndex!!, newAnswer.toString())
            } else {
                presenter?.removeEditQuestion2(selectedIndex!!)
            }

        }
        // This refresh also runs resetTranslation, which ends the edit by clearing selectedIndex.
        refreshQuestionItems()
    }

    /**
     * Built once: the default questions plus the suggestions that are not duplicates. For example,
     * defaults [A, B] and suggestions [B, C] give [A, B, C]. If both sources come back empty, it
     * is rebuilt on the next call.
     */
    private fun getPickerQuestions(): MutableList<String> {
        if (testQuestions.isEmpty()) {
            testQuestions.addAll(loadDefaultQuestions())
            val list = ArrayList<String>()
            list.addAll(loadQuestionSuggestions())
            if (!CollectionUtils.isEmpty(list)) {
                if (testQuestions.isNotEmpty()) {
                    // The loop walks backwards so that removeAt does not shift entries it has not
                    // checked yet.
                    for (i in list.size - 1 downTo 0) {
                        if (testQuestions.contains(list[i])) {
                            list.removeAt(i)
                        }
                    }
                }
                testQuestions.addAll(list)
            }
        }
        return testQuestions
    }

    /**
     * The header views that move with the rows during keyboard animations. Index 0, ivFilter, is
     * the reference that resetTranslation reads.
     */
    private fun headerViews(): Array<View?> {
        return arrayOf(
            binding?.ivFilter,
            binding?.ivAvatar,
            binding?.pgProgressBar,
            binding?.pageArrowImage,
            binding?.tvNickname,
            binding?.tvTime,
            binding?.ivMore,
            binding?.ivReturn,
            binding?.pageBtnSubtitleText
        )
    }

    /**
     * Filled once from DefaultQuestions' list.
     */
    private fun loadDefaultQuestions(): MutableList<String> {
        if (defaultQuestions.isEmpty()) {
            defaultQuestions.addAll(DefaultQuestions.getAllQuestions())
        }
        return defaultQuestions
    }

    /**
     * Every index other than 0 and 1, negative ones included, maps to item2.
     */
    private fun getQaItem(index: Int): QAItemView? {
        return when (index) {
            0 -> binding?.item0
            1 -> binding?.item1
            else -> binding?.item2
        }
    }

    /**
     * The three rows and their three shadow views, all translated together with the header.
     */
    private fun qaViews(): Array<View?> {
        return arrayOf(
            binding?.item0,
            binding?.item1,
            binding?.item2,
            binding?.pageSelectShadowView,
            binding?.pageSelectShadowView2,
            binding?.pageSelectShadowView1
        )
    }

    /**
     * Called by the presenter when the session is over. It sets the title text to "session
     * expired".
     */
    override fun hideLoading2() {
        setTitle3("会话已过期")
    }

    /**
     * Cancels a pending scroll that has not run yet, so the layout is not lifted after the
     * keyboard is gone. The save is then posted after 100 ms.
     */
    override fun onSoftInputHidden() {
        super.onSoftInputHidden()
        binding?.overlayView.gone()
        handler.removeCallbacks(delayedScrollRunnable)
        handler.postDelayed(delayedSaveRunnable, 100)
    }

    /**
     * 显示错误界面
     *
     * @param recoverableAgreeErrorCode
     */
    override fun showError(recoverableAgreeErrorCode: Int) {
        // Opens the VIP purchase screen with source code 6. The message comes from the error code,
        // and the page title is part of the purchase source.
        val msg = presenter?.getRemindSource(recoverableAgreeErrorCode)
        hideSoftInput(binding?.root)
        val agreeCode = presenter?.getPageTitle() ?: ""
        val source = VipPurchaseSource(agreeCode, "重启过期匹配")
        val user = presenter!!.agreeUser
        // The flag passed on is true only when gender equals 1, and false when agreeUser is null.
        val isMale = user != null && user.gender == 1

        VipPurchaseActivity.launchVipPurchase(this, 6, msg, source, isMale)
    }

    /**
     * Cancelling the pending save means closing and reopening the keyboard within 100 ms keeps the
     * edit open instead of committing it.
     */
    override fun onSoftInputShown() {
        super.onSoftInputShown()
        binding?.overlayView.visible()
        handler.removeCallbacks(delayedSaveRunnable)
        handler.postDelayed(delayedScrollRunnable, 100)
    }

    override fun clearInput() {

    }

    /**
     * Restores the normal layout and hides the expired panel. It rebuilds the rows as editable
     * (type3 other than 4) or answerable (4), then updates the reminder text. Remind 1 or 2 with a
     * valid session shows the live progress and arrow.
     */
    override fun refreshList() {
        visibleAll(binding?.pageGroup, binding?.clBottomPanel)
        goneAll(expiredBinding?.iconContainer, binding?.ivMore)
        binding?.ivFilter?.visible()
        if (presenter!!.type3 != 4) {
            binding?.viewTitleBar?.setRightContent(null, 2131231481)
            resetQuestionItems()
        } else {
            bindQuestionItems(true)
        }

        bindRemindText(presenter?.agreeSession?.remind)
        if (presenter?.agreeSession?.remind == 1 || presenter?.agreeSession?.remind == 2) {
            if (presenter!!.isAgreeSessionValid()) {
                val progressBar = binding?.pgProgressBar
                if (progressBar != null) {
                    SessionTimeUtil.updateProgress(presenter!!.agreeSession!!, progressBar)
                }
                binding?.ivMore?.visibility = View.GONE
                binding?.pgProgressBar?.visibility = View.VISIBLE
                binding?.pageArrowImage?.visibility = View.VISIBLE
                binding?.pageArrowImage?.setImageResource(2131232671)
            }
        }
        // 已接受聊天
        if (presenter!!.type3 == 8) {
            if (presenter?.agreeSession?.remind != 1 && presenter?.agreeSession?.remind != 2) {
                return
            }
            val result = Intent()
            result.putExtra("agree_session", presenter!!.agreeSession)
            val size = presenter?.getModel()?.data?.size ?: 0
            // The array is sized to the data list, so each bean's question text fills exactly one
            // slot.
            val questions = arrayOfNulls<String>(size)
            presenter?.getModel()?.data?.forEachIndexed { index, bean ->
                questions[index] = bean.sampleQuestAnswerBean.question
            }
            result.putExtra("agree_questions", questions)
            setResult(RESULT_OK, result)
            finish()
        }
    }

    /**
     * Shows the answer confirmation with the user's avatar, gender and the session's updateAt (0
     * when missing). Confirming closes the page and then lets the presenter check the notification
     * timeout.
     */
    override fun addUser(user: SessionUserBean?) {
        if (user != null) {
            val updateAt = presenter?.agreeSession?.updateAt ?: 0L
            QuestAnswerImportantWindows.showAnswerConfirm(
                this,
                user.avatar,
                user.gender,
                updateAt,
                object : ImportantWindowCallback {
                    override fun onConfirm() {
                        dismissImportantWindow()
                        finish()
                        presenter!!.checkNoNotificationOvertime()
                    }

                    override fun onCancel() {
                        dismissImportantWindow()
                    }
                })
        }
    }

    override fun showMessage(question: String, imagePath: String?, duration: Int) {

    }

    /**
     * Must run before any keyboard event. It sets up the keyboard-height listener, the margin that
     * moveInputIntoView reads and the report launcher under the key that report() looks up.
     */
    override fun initData() {
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                // The spacer grows to the keyboard's height so the scroll content can move above
                // the keyboard.
                binding?.space60?.layoutParams?.height = height
            }
        })
        inputModeBottomMargin = resources.getDimensionPixelSize(2131166099)
        registerResultLauncher("result_report") { onReportResult(it) }
    }

    /**
     * Sends the four plain views to onClick, registers the QA list as a keyboard input view and
     * connects the scroll, profile, menu, empty-list and start-button handlers.
     */
    override fun initEvent() {
        setWrappedClickListeners(
            binding?.txtIncomeToast,
            binding?.overlayView,
            binding?.pageHintText,
            binding?.tvCurQuestionCount
        )
        //添加底部View 到输入法View操作组
        if (binding?.flQaList != null) {
            addInputViews(binding!!.flQaList)
        }
        binding?.spreadNestedScrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            })
        binding?.pgProgressBar?.setOnClickListener(DebouncedClickListener { openUserProfile() })

        binding?.viewTitleBar?.setRightClickListener {
            showMoreMenu()
        }

        // For type3 4, the empty-list text cancels the match with the greeting wording. For other
        // types, it asks before starting the chat.
        binding?.tvListEmpty?.setOnClickListener(DebouncedClickListener {
            if (presenter!!.type3 == 4) {
                showCancelMatchDialogStatic(true)
            } else {
                showSayHiDialog(false)
            }
        })
        // The start button acts by type3: 8 starts the chat, 4 submits answers, and other types
        // submit questions. A sensitive custom question first opens the warning window.
        binding?.pageBtnStart?.setOnClickListener(DebouncedClickListener {
            if (presenter!!.type3 == 8) {
                presenter!!.talkForQuest()
            } else if (presenter!!.type3 == 4) {
                presenter!!.submitAnswers()
            } else if (hasUnansweredQuestions()) {
                showImportantWindow()
            } else {
                // The flag is true only before the first submission and while cached entries
                // exist, the same case that picks the second button label.
                presenter!!.submitQuestions(
                    !presenter!!.hasSubmitted() && presenter!!.getModel().cacheList.size > 0
                )
            }
        })
    }

    override fun scrollToTop() {

    }

    /**
     * Shows the question-tip window, which dismisses itself through its callback.
     */
    override fun showEmpty() {
        val window = ViewFactory.getInstance().createQuestionTipView(this) { dismissImportantWindow() }
        addImportantWindow(window)
    }

    override fun setInputEnabled(isInputLimitations: Boolean) {

    }

    /**
     * Three-choice confirmation. The first choice leads to the say-hi guide. The second only
     * closes the window. The third closes the page and then runs the notification-timeout check.
     */
    override fun removeUser(sessionUserBean: SessionUserBean?) {
        if (sessionUserBean == null) return
        QuestAnswerImportantWindows.showQuestConfirm(
            this,
            sessionUserBean.avatar,
            sessionUserBean.gender,
            presenter?.agreeSession?.updateAt ?: 0L,
            object : QuestConfirmListener {
                override fun onSecondClick() {
                    dismissImportantWindow()
                }

                override fun onFirstClick() {
                    dismissImportantWindow()
                    showSayHiGuide()
                }

                override fun onThirdClick() {
                    dismissImportantWindow()
                    finish()
                    presenter!!.checkNoNotificationOvertime()
                }
            })
    }

    /**
     * Guide window whose confirm starts the chat directly, with no second confirmation menu.
     */
    fun showSayHiGuide() {
        val window = TheOneDialogs.showSayHiDirectlyGuide(this, object : ImportantWindowCallback {
            override fun onCancel() {
                dismissImportantWindow()
            }

            override fun onConfirm() {
                dismissImportantWindow()
                showSayHiDialog(true)
            }
        })
        addImportantWindow(window)
    }

    /**
     * Only acts for type3 4. Muted shows the label area and pushes viewPageAdded down by 53 dp.
     * Unmuted hides it and removes the margin. The close button calls this with false.
     */
    override fun setMuted(muted: Boolean) {
        if (presenter?.type3 == 4) {
            binding?.spreadLabelArea?.setVisible(muted)
            val params = binding?.viewPageAdded?.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = if (muted) dpToPx(53) else 0
            binding?.viewPageAdded?.layoutParams = params
            if (muted) {
                // The close and tip views get click listeners only once the muted area is shown.
                // Each muted call sets them again.
                setWrappedClickListeners(binding?.ivClose, binding?.tipText)
            }
        }
    }

    /**
     * Swallows an ACTION_DOWN that comes within 500 ms of the previous one, unless the question
     * picker is open as a bottom view or window. The time is updated even for swallowed touches,
     * so downs at 0, 400 and 800 ms are all swallowed after the first, because each gap is 400 ms.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 500ms 内连续按下时拦截
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN &&
            getBottomContainer("quest_answer_test_b_bottom_view") == null &&
            getImportantWindowTag() != "quest_answer_test_b_bottom_view"
        ) {
            val now = System.currentTimeMillis()
            val last = lastTouchTime
            lastTouchTime = now
            if (now - last < 500) {
                return true
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Presenter callback that switches the page into accept mode with type 8. It restores the
     * normal layout, then rebinds the rows, the reminder text, the header and the button label,
     * and hides the arrow.
     */
    override fun finishSession() {
        isAcceptMode = true
        presenter?.updateType2(8)
        binding?.viewTitleBar?.setRightContent(null, 0)
        visibleAll(binding?.pageGroup, binding?.clBottomPanel)
        goneAll(expiredBinding?.iconContainer, binding?.ivMore)
        binding?.ivFilter?.visible()
        resetQuestionItems()
        bindRemindText(presenter?.agreeSession?.remind)
        bindUserInfo()
        bindRemindTip(presenter?.agreeSession?.remind == 1 || presenter?.agreeSession?.remind == 2)
        binding?.pageArrowImage.gone()
        updateBottomButtonText()
    }

    /**
     * Binds the header, then applies type3-specific texts for 4. It wires the three rows, editable
     * only for types 2 and 8. The expired panel is inflated only for types 2 and 4 with remind
     * neither 1 nor 2 while the session is not finished.
     */
    override fun initView() {
        initStatusBar()
        bindUserInfo()
        binding?.tvListEmpty?.text = getResString(2131823336)
        val type = presenter!!.type3
        if (type == 4) {
            binding?.viewTitleBar?.setRightContent(null, 0)
            binding?.ivReturn?.setImageResource(2131232484)
            binding?.tvListEmpty?.text = getString(2131823304)
            binding?.tvListEmpty?.setTextColor(ContextCompat.getColor(this, 2131100626))
            binding?.pageBtnTitleText?.text = String.format(
                GalnoToApplication.getInstance().getString(2131822967),
                GenderFormatter.pronoun(
                    presenter!!.agreeUser.let { user -> if (user != null) user.gender else 1 }
                )
            )
            // A new Random is made on each call, and it picks one of the greetTips resources at
            // random.
            binding?.pageBtnSubtitleText?.text = getString(greetTips[Random().nextInt(greetTips.size)])
        }
        for (index in 0 until 3) {
            val item = getQaItem(index)
            if (item != null) {
                val editable = presenter!!.type3 == 2 || presenter!!.type3 == 8
                // Each row's clear action opens the delete menu for that row, and its confirm
                // action starts editing that row.
                item.setItem(editable, object : QAItemView.ItemListener {
                    override fun onClear() {
                        showDeleteMenu(index)
                    }

                    override fun onTextChanged(text: String) {
                    }

                    override fun onConfirm() {
                        editQuestion(index)
                    }
                })
            }
        }
        bindRemindText(presenter?.agreeSession?.remind)
        val pageType = presenter!!.type3
        // Type 8 turns on accept mode and shows the remind tip here. Other types besides 2 and 4
        // get no extra setup.
        if (pageType != 2 && pageType != 4) {
            if (pageType == 8) {
                isAcceptMode = true
                binding?.viewTitleBar?.setRightContent(null, 0)
                bindRemindTip(presenter?.agreeSession?.remind == 1 || presenter?.agreeSession?.remind == 2)
                binding?.pageArrowImage?.gone()
            }
        } else {
            if (presenter?.agreeSession?.remind != 1 && presenter?.agreeSession?.remind != 2) {
                if (presenter!!.agreeSession?.let { !SessionTimeUtil.isFinished(it) } == true) {
                    bindBottomLayout()
                }
            }
        }
        updateBottomButtonText()
        updateSubmitButton()
        // Touching outside an input closes the keyboard, which in turn starts the delayed save.
        setHideOnTouchOutside(true)
        binding?.root?.let { bindRootLayout(it) }
        if (presenter!!.type3 == 4) {
            binding?.pageHintText.setDrawables(2131232474)
            binding?.pageHintText?.text = getString(2131824101)
        }
    }

    /**
     * Presenter callback. It always closes the keyboard and, for type3 4, rebinds the answer rows.
     * The progress value is not read.
     */
    override fun setProgress2(progress: Int) {
        hideSoftInput(binding?.root)
        if (presenter!!.type3 == 4) {
            bindQuestionItems()
        }
    }

    /**
     * Shows a confirmation dialog whose positive action closes the page. The texts come from fixed
     * resources, and the title argument is not read.
     */
    override fun showToast(title: String) {
        val dialog = ConfirmDialog(this)
        dialog.setTitle(getString(2131823257)).setDesc(getString(2131823254)).setPositive(getString(2131823256))
            .setListener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {
                }
            })
        dialog.show()
    }

    override fun showBadge(question: String, answer: Int) {

    }

    /**
     * The presenter may take over the back press. Only when checkAnswerRemind returns false does
     * the page close and the notification-timeout check run.
     */
    override fun onBackPressed() {
        if (!presenter!!.checkAnswerRemind()) {
            super.onBackPressed()
            presenter!!.checkNoNotificationOvertime()
        }
    }

    /**
     * Routes clicks by view identity across both the page binding and the inflated expired panel.
     * Views that do not match fall through to the base class.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (v == expiredBinding?.tooltipMessage) {
            showCancelMatchDialogStatic(false)
        } else if (v == expiredBinding?.infoValue3) {
            // Shows the QA list for the expired panel, built from a copy of the model data, sized
            // to the panel's icon container.
            val provider = BottomViewProvider.getInstance()
            val list = presenter!!.getModel().data.toMutableList()
            val isMine = presenter!!.isWaitingPage()
            val isShe = RuntimeRegistry.getInstance().getCurrentUser().isShe()
            val updateAt = presenter!!.agreeSession?.updateAt ?: 0L
            val view = provider.createQaListView(
                this, list, isMine, isShe, updateAt,
                DebouncedClickListener { onQuestionViewClick(it) })
            if (view != null) {
                showBottomView(view)
                view.layoutParams.height = expiredBinding!!.iconContainer.height
            }
        } else if (v == expiredBinding?.infoFooter) {
            dismissBottomView()
            presenter!!.showRestartDialog(this, false)
        } else if (v == binding?.tipText) {
            NotificationSettings.openChannelSettings(this)
        } else if (v == binding?.ivClose) {
            setMuted(false)
        } else if (v == binding?.txtIncomeToast) {
            hideSoftInput(binding?.root)
        } else if (v == binding?.pageHintText) {
            // selectedIndex is read before hideSoftInput, so the row being edited is still known
            // even after the keyboard closes.
            val editingIndex = selectedIndex
            hideSoftInput(binding?.root)
            val index = selectedIndex ?: (presenter?.getModel()?.data?.size ?: 0)
            val questionView = getQaItem(index)
            if (presenter!!.type3 == 4) {
                val intent = Intent(this, SearchAnswerActivity::class.java)
                intent.putExtra("add_answer_position", editingIndex)
                intent.putExtra(
                    "add_question_question",
                    presenter!!.getModel().data[editingIndex!!].sampleQuestAnswerBean.question
                )
                // For type3 4, a separate screen opens under request code 101 with the edited
                // row's position and question.
                startActivityForResult(intent, 101)
            } else {
                // Otherwise the picker opens with the row's current text, which onQuestionPicked
                // uses to find the question to replace.
                val text = questionView?.getTextContent()
                showQuestionPicker(editingIndex, text?.toString())
            }
        } else if (v == binding?.tvCurQuestionCount) {
            showRetry()
        } else {
            super.onClick(v)
        }
    }

    override fun getLoadingController(): LoadingController? {
        return binding?.viewLoading
    }

    /**
     * Returns early when remind is neither 1 nor 2 and the session is invalid. Otherwise it
     * rebuilds the rows: editable for type3 2, answerable for 4. Other types are left unchanged.
     */
    override fun setVisible2(muted: Boolean) {
        val hasRemind = presenter?.agreeSession?.remind == 1 || presenter?.agreeSession?.remind == 2
        if (!hasRemind && !presenter!!.isAgreeSessionValid()) {
            return
        }
        if (presenter!!.type3 == 2) {
            resetQuestionItems()
        } else if (presenter!!.type3 == 4) {
            bindQuestionItems(true)
        }
    }

    /**
     * The activity itself is passed three times, once for each role the presenter constructor
     * takes.
     */
    override fun createPresenter(): QuestAnswerPresenter = QuestAnswerPresenter(this, this, this, false)

    /**
     * Closes the page, and for type3 8 first sets a result flagging that talk was chosen. With a
     * user, a session and a session id, it queues a message-session entry and dispatches a JSON
     * command to open the message screen.
     */
    override fun updateSession(
        remind: Int, user: SessionUserBean?,
        session: AgreeSessionBean?,
    ) {
        if (presenter?.type3 == 8) {
            val intent = Intent()
            intent.putExtra("agree_talk", true)
            setResult(RESULT_OK, intent)
        }
        // finish() only schedules the close, so the code below still runs in this call.
        finish()
        if (user != null && session != null) {
            if (!presenter?.session.isNullOrEmpty()) {
                val contentVo = MessageContent()

                val userData = SessionUserBean()
                userData.avatar = user.avatar
                userData.gender = user.gender
                userData.name = user.name
                userData.uid = user.uid
                contentVo.user = userData
                //session聊天消息会话数据
                val sessionVo = MessageSessionBean()
                sessionVo.sid = presenter!!.session!!
                sessionVo.uLike = session.uLike
                sessionVo.tLike = session.tLike
                sessionVo.remind = 0
                // Progress becomes 1 when remind is 1 and -1 for any other value. remind itself is
                // reset to 0, and the update time is now.
                sessionVo.progress = if (remind == 1) 1 else -1
                sessionVo.updateAt = System.currentTimeMillis()
                contentVo.session = sessionVo
                // The entry is only added to the pending list here, and the dispatch below opens
                // the message screen.
                GalnoToApplication.getUserSession().dataHelper.pendingSessions.add(contentVo)
                val json = JSONObject()
                json["shall_activity"] = "message"
                json["shall_bundle"] = JSONObject()
                GalnoToApplication.getInstance().locationManager.dispatch(json.toJSONString())
            }
        }
    }

    override fun createBinding(): PageDetailBinding {
        return PageDetailBinding.inflate(layoutInflater)
    }

    /**
     * Shows the row at data.size with an empty answer and opens the keyboard on it. With three or
     * more questions, getQaItem gives item2.
     */
    override fun showRetry() {
        binding?.tvCurQuestionCount?.gone()
        val size = presenter?.getModel()?.data?.size ?: 0
        val itemView = getQaItem(size)
        itemView.visible()
        showSoftInput2(itemView?.bindAnswer(null))
    }

    /**
     * Presenter callback that rebuilds the editable rows, which also resets their translation.
     */
    override fun hideKeyboard() {
        resetQuestionItems()
    }

    /**
     * The only startup action here is a call to the presenter's sayChatMaleQuestion2. The saved
     * state is not read.
     */
    override fun initState(savedInstanceState: Bundle?) {
        presenter!!.sayChatMaleQuestion2()
    }

    companion object
}
