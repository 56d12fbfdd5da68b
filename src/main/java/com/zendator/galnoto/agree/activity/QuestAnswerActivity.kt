/*
 * Drives a question-and-answer session page about one other user, with QuestAnswerPresenter
 * holding the session (agreeSession), the user (agreeUser) and the page kind (type3). initView and
 * refreshList read the session's remind value and timing through SessionTimeUtil to choose what to
 * show: a coloured countdown hint, a lazily inflated waiting panel, or a thrown
 * SessionTimeInvalidException. Callbacks from AgreeSessionView and the click handler open other
 * screens (question editor with request 100, answer editor with 101, QuestAnswerNav with 1009, VIP
 * purchase, chat preview) or show windows and bottom menus. The binding and the two stub-inflated
 * bindings are shared state, and most paths dereference the presenter with `!!`, so they assume
 * createPresenter has already run.
 */
package com.zendator.galnoto.agree.activity

import agree.quest.QuestAnswerNav
import agree.quest.SessionTimeUtil
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launcher.ChatLauncher
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.agree.model.QuestAnswerModel
import com.zendator.galnoto.agree.widget.QuestAnswerImportantWindows
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.exception.SessionTimeInvalidException
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.ViewFactory
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.binding.DetailPageBinding2
import app.binding.ImageTextItemBinding3
import app.binding.StatsItemBinding
import app.view4.LoadingController
import app.agree.AgreeSessionView
import agree.qa.QuestAnswerPresenter
import app.util2.getStringRes
import app.util2.loadProfileImage
import app.util2.toPixelInt
import app.view3.gone
import app.view3.visible
import window.tags.ImportantWindowCallback
import java.util.concurrent.TimeUnit

/**
 * The view side of QuestAnswerPresenter: it renders session state into DetailPageBinding2 and
 * turns presenter requests into dialogs and activity launches.
 */
class QuestAnswerActivity : BaseActivityViewBinding<QuestAnswerPresenter, DetailPageBinding2>(),
    AgreeSessionView {

    /**
     * Caps the name text so it ends 70 (converted by toPixelInt) before bgFilter's right edge.
     * With bgFilter width 1080, descTv left 300 and 70 giving 210 px, the max width is 1080 - 300
     * - 210 = 570. initView calls this through post so that both views have been laid out and
     * their widths are not zero.
     */
    private fun adjustTextWidth() {
        if (binding != null) {
            binding!!.descTv.maxWidth =
                binding!!.bgFilter.width - binding!!.descTv.left - 70.toPixelInt()
        }
    }

    /**
     * Inflated once from errorPageStub for type3 1 and then shown again on later calls. The
     * countdown hint for that type is written into its text view.
     */
    private var quizBinding: ImageTextItemBinding3? = null
    override fun showEmpty() {
        val activity = this
        // The tip view's callback closes every important window, including the one opened just
        // below.
        val tipContent = ViewFactory.getInstance().createQuestionTipView(activity) { _ ->
            activity.hideAllImportantWindows()
        }
        showImportantWindow(tipContent)
    }

    fun showSearchBox() {
    }

    /**
     * The divider is visible only while input is disabled.
     */
    override fun setInputEnabled(enabled: Boolean) {
        if (!enabled) {
            binding?.divider?.visibility = View.VISIBLE
        } else {
            binding?.divider?.visibility = View.GONE
        }
    }

    override fun setMuted(muted: Boolean) {
    }

    /**
     * Hides the waiting panel and bg, then redraws the progress ring when remind is 1 or 2 and the
     * remind state is 0. After that it rebuilds the hint for types 1, 3 and 5. Any other type3
     * stops after the progress step.
     */
    override fun refreshList() {
        waitingBinding?.root?.gone()
        binding?.bg?.visibility = View.GONE
        var remind = presenter?.agreeSession?.remind
        if (remind == 1 || remind == 2) {
            if (SessionTimeUtil.getRemindState(presenter!!.agreeSession!!) == 0) {
                if (binding != null) {
                    SessionTimeUtil.updateProgress(presenter!!.agreeSession!!, binding!!.percent)
                }
                binding?.bg?.visibility = View.GONE
                binding?.percent?.visibility = View.VISIBLE
                binding?.image?.visibility = View.VISIBLE
                binding?.image?.setImageResource(2131232671)
            }
        }
        // Type 1 writes the hint into quizBinding, while types 3 and 5 hand it to the presenter.
        // Each of them returns without other work when remind is not 1 or 2.
        when (presenter!!.type3) {
            1 -> {
                remind = presenter?.agreeSession?.remind
                if (remind == 1 || remind == 2) {
                    quizBinding?.text?.text = buildHintText(presenter?.agreeSession?.remind)
                    refreshSession()
                    return
                } else {
                    return
                }
            }

            3, 5 -> {
                remind = presenter?.agreeSession?.remind
                if (remind == 1 || remind == 2) {
                    presenter!!.setTipText(buildHintText(presenter?.agreeSession?.remind))
                    refreshSession()
                    return
                } else {
                    return
                }
            }
        }
    }

    override fun appendText(string: SpannableString?, textSize: Int) {
        AgreeSessionView.SpanHelper.appendSpan(this, string, textSize)
    }

    /**
     * Opens the question editor for a new question. It shares request code 100 with showBadge, and
     * the two launches differ only in the edit extras that showBadge adds.
     */
    override fun clearInput() {
        val intent = Intent(this, AddQuestionActivity::class.java)
        startActivityForResult2(intent, 100)
    }

    override fun initData() {
    }

    override fun initEvent() {
        // Pages with type3 7 get no click listener on bgFilter.
        if (presenter!!.type3 != 7) {
            setWrappedClickListeners(binding?.bgFilter)
        }
    }

    /**
     * Can throw SessionTimeInvalidException when the session's timing does not match its remind
     * value. The order matters: the list and user info are set up first, and then the
     * type-specific branch picks the hint, the waiting panel or the exception.
     */
    @Throws(SessionTimeInvalidException::class)
    override fun initView() {
        initStatusBar()
        val layoutManager: LinearLayoutManager = InvalidContentLinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding?.answerList?.layoutManager = layoutManager
        binding?.answerList?.adapter = presenter!!.questAnswerAdapter
        binding?.divider?.visibility = View.GONE
        // post delays the width math until after layout; run at once, the widths could still be
        // zero.
        binding?.bgFilter?.post { adjustTextWidth() }
        binding?.cover.loadProfileImage(
            this, presenter?.agreeUser?.avatar,
            presenter?.agreeUser?.gender, 0, getDimension2(2131166134).toInt()
        )
        bindUserInfo()
        // Without a session the page keeps only the user info, skipping the type branches and the
        // waiting-page padding reset.
        val session = presenter?.agreeSession ?: return
        // Each of types 1, 3 and 5 follows the same rule. If remind is not 1 or 2, a finished
        // session shows the hint, remind state 1 shows the waiting panel, and anything else
        // throws. If remind is 1 or 2, the session must be finished or it throws. Example: type3 3
        // with remind 0, not finished and remind state 1 opens the waiting panel, while remind 2
        // with an unfinished session throws with "female quested".
        when (presenter!!.type3) {
            1 -> {
                // A ViewStub can be inflated only once, so later passes just make the existing
                // root visible.
                if (quizBinding == null) {
                    if (binding != null) {
                        quizBinding = ImageTextItemBinding3.bind(binding!!.errorPageStub.inflate())
                    }
                } else {
                    quizBinding?.root?.visible()
                }
                if (session.remind != 1 && session.remind != 2) {
                    if (SessionTimeUtil.isFinished(session)) {
                        quizBinding?.text?.text = buildHintText(session.remind)
                        refreshSession()
                    } else if (SessionTimeUtil.getRemindState(session) == 1) {
                        refreshWaitingPanel()
                    } else {
                        // The exception carries the session id, or an empty string when there is
                        // none.
                        throw SessionTimeInvalidException("male wait quest", presenter?.session ?: "")
                    }
                } else {
                    if (!SessionTimeUtil.isFinished(session)) {
                        throw SessionTimeInvalidException("male wait quest", presenter?.session ?: "")
                    }
                    quizBinding?.text?.text = buildHintText(session.remind)
                    refreshSession()
                }
            }

            3 -> if (session.remind != 1 && session.remind != 2) {
                if (SessionTimeUtil.isFinished(session)) {
                    presenter!!.setTipText(buildHintText(session.remind))
                    refreshSession()
                } else if (SessionTimeUtil.getRemindState(session) == 1) {
                    refreshWaitingPanel()
                } else {
                    throw SessionTimeInvalidException("female quested", presenter?.session ?: "")
                }
            } else {
                if (!SessionTimeUtil.isFinished(session)) {
                    throw SessionTimeInvalidException("female quested", presenter?.session ?: "")
                }
                presenter!!.setTipText(buildHintText(session.remind))
                refreshSession()
            }

            5 -> if (session.remind != 1 && session.remind != 2) {
                if (SessionTimeUtil.isFinished(session)) {
                    presenter!!.setTipText(buildHintText(session.remind))
                    refreshSession()
                } else if (SessionTimeUtil.getRemindState(session) == 1) {
                    refreshWaitingPanel()
                } else {
                    throw SessionTimeInvalidException("male wait review", presenter?.session ?: "")
                }
            } else {
                if (!SessionTimeUtil.isFinished(session)) {
                    throw SessionTimeInvalidException("male wait review", presenter?.session ?: "")
                }
                presenter!!.setTipText(buildHintText(session.remind))
                refreshSession()
            }
        }
        // Waiting pages drop all padding from the content root.
        if (presenter!!.isWaitingPage()) {
            binding?.contentRootLayout?.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Fills the header from agreeUser, the liked marker and the progress ring. The ring branch
     * reads agreeSession again and returns early on every path.
     */
    private fun bindUserInfo() {
        // An age of 0 is treated as unknown and leaves the previous text in place.
        if (presenter!!.agreeUser != null && presenter!!.agreeUser?.age != 0) {
            binding
                ?.questTv?.text = presenter!!.agreeUser?.age.toString()
        }
        binding?.descTv?.text = presenter!!.agreeUser?.name

        // Picks the subtitle as follows: education when employer and occupation are both empty,
        // the one that is set when only one is set, or both joined by a middle dot, for example
        // "A·B".
        if (presenter!!.agreeUser?.employer.isNullOrEmpty() && presenter!!.agreeUser?.occupation.isNullOrEmpty()) {
            binding?.questionDescTv?.text = presenter!!.agreeUser?.education
        } else if (!presenter!!.agreeUser?.employer.isNullOrEmpty() && presenter!!.agreeUser?.occupation.isNullOrEmpty()
        ) {
            binding?.questionDescTv?.text = presenter!!.agreeUser?.employer
        } else if (presenter!!.agreeUser?.employer.isNullOrEmpty() && !presenter!!.agreeUser?.occupation.isNullOrEmpty()
        ) {
            binding?.questionDescTv?.text = presenter!!.agreeUser?.occupation
        } else {
            binding?.questionDescTv?.text =
                presenter!!.agreeUser?.employer + "·" + presenter!!.agreeUser?.occupation
        }
        when {
            presenter!!.isAnswerLiked() -> {
                binding?.image?.visibility = View.VISIBLE
                binding?.image?.setImageResource(2131232673)
            }
            else -> {
                binding?.image?.visibility = View.GONE
            }
        }
        // A null session gives a null remind, so it takes the branch that sets the progress to 100
        // and shows bg.
        val remind = presenter?.agreeSession?.remind
        if (remind != 1 && remind != 2) {
            // Remind state 0 draws the live progress and hides bg. Every other state falls through
            // to a full ring with bg visible.
            if (presenter!!.agreeSession != null && SessionTimeUtil.getRemindState(presenter!!.agreeSession!!) == 0) {
                if (binding != null) {
                    SessionTimeUtil.updateProgress(presenter!!.agreeSession!!, binding!!.percent)
                }
                binding?.bg?.visibility = View.GONE
                return
            }
            binding?.percent?.progress = 100
            binding?.bg?.visibility = View.VISIBLE
            return
        }
        // Reaching here means remind was 1 or 2, which could only be read from a non-null
        // agreeSession.
        if (binding != null) {
            SessionTimeUtil.updateProgress(presenter!!.agreeSession!!, binding!!.percent)
        }
        binding?.bg?.visibility = View.GONE
        binding?.percent?.visibility = View.VISIBLE
        binding?.image?.visibility = View.VISIBLE
        binding?.image?.setImageResource(2131232671)
    }

    /**
     * Reopens the question editor with the question text and its list position, so the editor
     * edits it in place.
     */
    override fun showBadge(question: String, position: Int) {
        val intent = Intent(this, AddQuestionActivity::class.java)
        intent.putExtra("edit_question", question)
        intent.putExtra("edit_question_position", position)
        startActivityForResult2(intent, 100)
    }

    /**
     * Starts the VIP purchase flow. The source uses the page title (empty if missing) and a fixed
     * label, and gender 1 is passed as the female flag.
     */
    override fun showError(errorRes: Int) {
        val hint = presenter?.getRemindSource(errorRes)
        val source = VipPurchaseSource(
            presenter?.getPageTitle() ?: "",
            "重启过期匹配"
        )
        val isFemale = presenter?.agreeUser?.gender == 1
        VipPurchaseActivity.launchVipPurchase(this, 6, hint, source, isFemale)
    }

    override fun addUser(userBean: SessionUserBean?) {
        // The confirm window gets the session's updateAt, or 0 without a session, and a gender of
        // 1 when userBean has none.
        val endedAt = if (presenter!!.agreeSession != null) presenter!!.agreeSession!!.updateAt else 0L
        QuestAnswerImportantWindows.showAnswerConfirm(this, userBean?.avatar,
            userBean?.gender ?: 1,
            endedAt, object : ImportantWindowCallback {
                // The windows are closed and the activity finishes before the presenter checks
                // notification overtime.
                override fun onConfirm() {
                    this@QuestAnswerActivity.hideAllImportantWindows()
                    this@QuestAnswerActivity.finish()
                    presenter!!.checkNoNotificationOvertime()
                }

                override fun onCancel() {
                    this@QuestAnswerActivity.dismissImportantWindow(null)
                }
            })
    }

    override fun removeUser(userBean: SessionUserBean?) {
    }

    /**
     * Despite its name this opens the chat preview for the other user, passing the session id and
     * the presenter's tLike and uLike. onClick also routes one button here.
     */
    override fun scrollToTop() {
        val userId = presenter!!.agreeUser?.uid
        ChatLauncher.openQuestAnswerPreview(this, userId, presenter!!.session,
            presenter!!.tLike, presenter!!.uLike)
    }

    /**
     * Does nothing unless both user and session are present. Status 8 is sent only when the model
     * is a QuestAnswerModel of type 3, and 9 otherwise, including when there is no model. The
     * result comes back under 1009.
     */
    override fun finishSession() {
        if (presenter!!.agreeUser != null && presenter!!.agreeSession != null) {
            val model = presenter?.getModel() as? QuestAnswerModel
            val status = if (model != null && model.type == 3) 8 else 9
            startActivityForResult(
                QuestAnswerNav.createIntent(this, status,
                    presenter!!.agreeSession!!.sid, presenter!!.agreeUser!!,
                    presenter!!.agreeSession!!), 1009)
        }
    }

    override fun setProgress2(progress: Int) {
    }

    override fun setVisible2(visible: Boolean) {
    }

    override fun showToast(title: String) {
        // The dialog uses fixed resource strings rather than the title argument. Confirming
        // finishes the page and cancelling only closes the dialog.
        val dialog = ConfirmDialog2(this)
        dialog.setTitleText(getString(2131823257))
            .setMessage(getString(2131823254))
            .setConfirmText(getString(2131823256))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                override fun onConfirm() {
                    this@QuestAnswerActivity.finish()
                }

                override fun onCancel() {
                }
            })

        dialog.show()
    }

    override fun hideKeyboard() {
    }

    /**
     * Null while the binding is missing.
     */
    override fun getLoadingController(): LoadingController? {
        return binding?.titleItemStatus
    }

    override fun showRetry() {
    }

    /**
     * Routes clicks by view id, and ids not listed here go to the base class. One button closes
     * the bottom view before asking the presenter for the restart dialog with false. Another opens
     * the question list menu.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            2131362786 -> finish()
            2131362230 -> scrollToTop()
            2131362008 -> dismissImportantWindow(null)
            2131363556 -> {
                dismissBottomView()
                presenter!!.showRestartDialog(this, false)
            }
            2131365043 -> {
                val provider = BottomViewProvider.getInstance()
                val model = presenter?.getModel() as? QuestAnswerModel
                // The menu gets a copy of the model's data, or an empty list when there is no
                // model or no data.
                val list = model?.data?.toMutableList() ?: emptyList()
                // On a waiting page the menu is built in its question-only form.
                val questionOnly = presenter!!.isWaitingPage()
                val isShe = RuntimeRegistry.getRuntime().getAccount().isShe()
                val updateAt = presenter?.agreeSession?.updateAt ?: 0L
                val menuView = provider.createQaListView(this, list, questionOnly, isShe, updateAt,
                    object : View.OnClickListener {
                        // The menu's own buttons either just close it or close it and ask for the
                        // restart dialog with true.
                        override fun onClick(view: View?) {
                            when (view?.id) {
                                2131363229 -> this@QuestAnswerActivity.dismissBottomView()
                                2131363555 -> {
                                    this@QuestAnswerActivity.dismissBottomView()
                                    presenter?.showRestartDialog(this@QuestAnswerActivity, true)
                                }
                            }
                        }
                    })
                if (menuView != null) {
                    showBottomView(menuView)
                    // the menu takes the height of the waiting panel
                    val layoutParams = menuView.layoutParams
                    // Height is 0 when the waiting panel was never inflated.
                    layoutParams.height = waitingBinding?.root?.height ?: 0
                }
            }
            else -> super.onClick(view)
        }
    }

    /**
     * Finishes the page first. Then, when a session id and both beans exist, it records a new
     * message session and asks the app to switch to the message screen.
     */
    override fun updateSession(status: Int, userBean: SessionUserBean?, sessionBean: AgreeSessionBean?) {
        finish()
        val sid = presenter?.session
        if (!sid.isNullOrEmpty() && userBean != null && sessionBean != null) {
            val messageContent = MessageContent()
            // Only avatar, gender, name and uid are carried over from the incoming user bean.
            val sessionUserBean = SessionUserBean().apply {
                avatar = userBean.avatar
                gender = userBean.gender
                name = userBean.name
                uid = userBean.uid
            }
            messageContent.user = sessionUserBean
            val messageSessionBean = MessageSessionBean().apply {
                this.sid = presenter!!.session!!
                uLike = sessionBean.uLike
                tLike = sessionBean.tLike
                remind = 0
                // A status of 1 gives progress 1, and every other status gives -1. For example,
                // status 2 records -1.
                progress = if (status != 1) -1 else 1
                updateAt = System.currentTimeMillis()
            }
            messageContent.session = messageSessionBean
            // The new entry is appended to the user session's list, with no check for an existing
            // entry with the same sid.
            GalnoToApplication.getUserSession().dataHelper.sessions.add(messageContent)
            // The command is a JSON object whose "shall_activity" is "message" and whose
            // "shall_bundle" is empty, sent as a string through locationManager.dispatch.
            val `object` = JSONObject().apply {
                put("shall_activity", "message")
                put("shall_bundle", JSONObject())
            }
            GalnoToApplication.getInstance().locationManager
                .dispatch(`object`.toJSONString())
        }
    }

    /**
     * Inflated from rootHolderStub the first time refreshWaitingPanel runs. refreshList hides its
     * root again.
     */
    private var waitingBinding: StatsItemBinding? = null

    /**
     * Shows the waiting panel, restyles it for model type 5, writes the expiry time and sets
     * labels per type3. Because the stub inflates once, later calls reuse the same views and only
     * set their state again.
     */
    private fun refreshWaitingPanel() {
        if (waitingBinding == null) {
            if (binding != null) {
                waitingBinding = StatsItemBinding.bind(binding!!.rootHolderStub.inflate())
            }
        } else {
            waitingBinding?.root?.visible()
        }

        // A local copy of the presenter is read once here and used for the rest of the method.
        val presenter = this@QuestAnswerActivity.presenter
        val model = presenter?.getModel() as? QuestAnswerModel
        // Model type 5 changes the background colour, shows both divider lines, hides the second
        // text and pins the content to the bottom.
        if (model != null && model.type == 5) {
            waitingBinding?.root?.setBackgroundColor(ContextCompat.getColor(this, 2131099678))
            waitingBinding?.viewLine1?.visible()
            waitingBinding?.viewLine2?.visible()
            waitingBinding?.statsItemSecondText?.gone()

            val contentPanel = waitingBinding?.contentLayout
            val paramsObj: kotlin.Any? = contentPanel?.layoutParams
            // The vertical bias is only set when the panel sits in a ConstraintLayout.
            val params = if (paramsObj is ConstraintLayout.LayoutParams) paramsObj else null
            // A vertical bias of 1.0 pushes the content to the bottom of its constraint range.
            // Other parent layouts leave the position unchanged.
            if (params != null) {
                params.verticalBias = 1.0f
                waitingBinding?.contentLayout?.layoutParams = params
            }
        }

        waitingBinding?.statsItemInfo?.setOnTouchListener(ClickFeedbackTouchListener())
        if (presenter?.agreeSession != null) {
            // The expiry line appears only with a session and otherwise keeps its inflated text.
            waitingBinding?.statsItemTime?.text =
                getString(2131823325, SessionTimeUtil.formatExpireDate(presenter!!.agreeSession!!))
        }
        // The info view, the second text and the panel root all send their clicks to this
        // activity's onClick.
        setWrappedClickListeners(waitingBinding?.statsItemInfo, waitingBinding?.statsItemSecondText, waitingBinding?.root)
        // Type 1 also hides the second text. Types 3 and 5 get their own name label, and types 1
        // and 5 share the state label.
        when (presenter!!.type3) {
            1 -> {
                waitingBinding?.statsItemSecondText?.visibility = View.GONE
                waitingBinding?.statsItemName?.text = getString(2131823320)
                waitingBinding?.statsItemState?.text = getString(2131823318)
            }
            3 -> {
                waitingBinding?.statsItemName?.text = getString(2131823311)
                waitingBinding?.statsItemState?.text = getString(2131823316)
            }
            5 -> {
                waitingBinding?.statsItemName?.text = getString(2131823323)
                waitingBinding?.statsItemState?.text = getString(2131823318)
            }
        }
    }

    /**
     * Opens the answer editor under request 101. Avatar and user id are added only when agreeUser
     * exists, and editAnswer may be null for a new answer.
     */
    override fun showMessage(question: String, editAnswer: String?, position: Int) {
        val intent = Intent(this, AddAnswerActivity::class.java)
        if (presenter!!.agreeUser != null) {
            intent.putExtra("avatar_url", presenter!!.agreeUser!!.avatar)
            intent.putExtra("user_id", presenter!!.agreeUser!!.uid)
        }
        intent.putExtra("add_answer_position", position)
        intent.putExtra("add_question_question", question)
        intent.putExtra("edit_answer", editAnswer)
        startActivityForResult(intent, 101)
    }

    /**
     * Builds the countdown hint as prefix, label, time, middle text and pronoun. The prefix
     * depends on remind being 1 or 2 and is empty otherwise. Only the time part is coloured. A
     * null session or a type3 other than 1, 3 or 5 gives an empty builder.
     */
    private fun buildHintText(remind: Int?): SpannableStringBuilder {
        var hintText = ""
        // Any remind other than 1 or 2, including null, leaves the prefix empty.
        if (remind != null && remind == 1) {
            hintText = getStringRes(2131823288)
        } else if (remind != null && remind == 2) {
            hintText = getStringRes(2131823289)
        }
        val session = presenter?.agreeSession
        if (session != null) {
            when (presenter!!.type3) {
                1 -> {
                    val formatted = SessionTimeUtil.formatRemaining(session)
                    // less than 12 hours left: highlight in the warning color
                    val isCritical = SessionTimeUtil.getRemainingMillis(session) <
                        TimeUnit.HOURS.toMillis(12)
                    val labelTime = getString(2131823291)
                    val timeFull = String.format(getString(2131823276), formatted)
                    val middle = getString(2131823280)
                    val pronoun = getString(
                        if (remind == 1 || remind == 2) 2131823285 else 2131823287)
                    val fullText = hintText + labelTime + timeFull + middle + pronoun
                    val ssb = SpannableStringBuilder(fullText)
                    // The span covers the first place where timeFull appears in the full text.
                    ssb.setSpan(
                        ForegroundColorSpan(
                            if (isCritical) getColorById(2131100603)
                            else getColorById(2131100313)
                        ), fullText.indexOf(timeFull), fullText.indexOf(timeFull) + timeFull.length,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return ssb
                }

                // Type 3 differs from type 1 in its label and middle text, and it uses another
                // pronoun when remind is not 1 or 2.
                3 -> {
                    val formatted = SessionTimeUtil.formatRemaining(session)
                    val isCritical = SessionTimeUtil.getRemainingMillis(session) <
                        TimeUnit.HOURS.toMillis(12)
                    val labelTime = getString(2131823290)
                    val timeFull = String.format(getString(2131823276), formatted)
                    val middle = getString(2131823278)
                    val pronoun = getString(
                        if (remind == 1 || remind == 2) 2131823285 else 2131823286)
                    val fullText = hintText + labelTime + timeFull + middle + pronoun
                    val ssb = SpannableStringBuilder(fullText)
                    ssb.setSpan(
                        ForegroundColorSpan(
                            if (isCritical) getColorById(2131100603)
                            else getColorById(2131100313)
                        ), fullText.indexOf(timeFull), fullText.indexOf(timeFull) + timeFull.length,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return ssb
                }

                // Type 5 matches type 1 except for the middle text.
                5 -> {
                    val formatted = SessionTimeUtil.formatRemaining(session)
                    val isCritical = SessionTimeUtil.getRemainingMillis(session) <
                        TimeUnit.HOURS.toMillis(12)
                    val labelTime = getString(2131823291)
                    val timeFull = String.format(getString(2131823276), formatted)
                    val middle = getString(2131823283)
                    val pronoun = getString(
                        if (remind == 1 || remind == 2) 2131823285 else 2131823287)
                    val fullText = hintText + labelTime + timeFull + middle + pronoun
                    val ssb = SpannableStringBuilder(fullText)
                    ssb.setSpan(
                        ForegroundColorSpan(
                            if (isCritical) getColorById(2131100603)
                            else getColorById(2131100313)
                        ), fullText.indexOf(timeFull), fullText.indexOf(timeFull) + timeFull.length,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return ssb
                }

                else -> return SpannableStringBuilder()
            }
        }
        return SpannableStringBuilder()
    }

    private fun refreshSession() {
        presenter!!.type3
    }

    /**
     * Here hideLoading2 only sets the title to a fixed text.
     */
    override fun hideLoading2() {
        this.setTitle3("会话已过期")
    }

    override fun createBinding(): DetailPageBinding2 {
        return DetailPageBinding2.inflate(layoutInflater)
    }

    /** The review (type 6) lists the rounds with their answers, as the history page does: the adapter's answer mode. */
    override fun createPresenter(): QuestAnswerPresenter {
        // A missing extra reads as 0, so the flag is false unless the extra is exactly 6.
        return QuestAnswerPresenter(this, this, this, intent.getIntExtra("quest_answer_type", 0) == 6)
    }

    /**
     * With no presenter, both startup calls are skipped. Otherwise sayChatMaleQuestion2 runs
     * before checkAnswerRemind.
     */
    override fun initState(savedInstanceState: Bundle?) {
        presenter?.sayChatMaleQuestion2()
        presenter?.checkAnswerRemind()
    }

    /**
     * In answer mode Back is ignored completely. Otherwise the normal back handling runs first and
     * the notification overtime check follows, as in the confirm path of addUser.
     */
    override fun onBackPressed() {
        if (!presenter!!.isAnswerMode()) {
            super.onBackPressed()
            presenter!!.checkNoNotificationOvertime()
        }
    }
}
