package app.placeholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import anim.CenteredImageSpan
import app.presenter2.BindingFragment
import app.binding.PageItemBinding
import app.bridge.SelectionHolder
import com.zendator.core.runtime.ActivityObserver
import com.zendator.core.runtime.ActivityObserverRegistry
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.views.TheOneDialogs
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import feedback.FeedbackHelper
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.view4.LoadingController
import app.log.AppLog
import main.view.LikeMeRedirectView
import main.view.VisibilityView
import messaging.MessageListener
import app.player.Availability
import app.player.ImportantWindowBanListener
import app.profileflow.MessagePreviewFormatter
import app.theone.TheOneSessionPresenter
import app.theone2.TheOnePresenter
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.user.theone.utils.TheOneUtils
import window.tags.ImportantWindowCallback

class TheOneSessionFragment : BindingFragment<TheOneSessionPresenter?, PageItemBinding?>(), TheOnePresenter,
    MessageListener {
    private var host: LikeMeRedirectView? = null
    private var listener: VisibilityView? = null
    private var notifyHandler: SelectionHolder? = null
    private var exitPending = false
    private var forceRefresh = false

    @Override
    override fun dismissDialog() {
        // The id is read twice; the !! below relies on both reads returning the same non-null
        // value.
        if (RuntimeRegistry.getUserContext().getRuntimeStateReader().getTheoneId() != null) {
            GalnoToApplication.getUserSession().setSessionUid(
                RuntimeRegistry.getUserContext().getRuntimeStateReader().getTheoneId()!!, false
            )
            // The main page checks the pair by the uid just kept, as after an accept.
            GalnoToApplication.getUserSession().sessionUid?.let { GalnoToApplication.getAppRunCache().setTheOneCheckUid(it, false) }
            host?.showLikeMeCard()
        }
    }

    /**
     * Does nothing without a handler or a pending selection. Any MessageActivity route marks the
     * handler selectable, but the chat opens only when user_id matches the current one id.
     */
    @Override
    override fun onFinished() {
        val handler: SelectionHolder = notifyHandler ?: return
        val route = handler.getSelection()
            ?: return
        AppLog.infoFormat("shall_notification", "take shall jump %s", route.className)
        if (route.className == MessageActivity::class.java.getName()) {
            if (route.bundle.containsKey("user_id")) {
                val userId: String? = route.bundle.getString("user_id")
                if (!userId.isNullOrEmpty()) {
                    if (userId == RuntimeRegistry.getUserContext().getRuntimeStateReader().getTheoneId()) {
                        openChatSession()
                    }
                }
            }
            notifyHandler!!.setSelectable(true)
        } else {
            notifyHandler!!.setSelectable(false)
        }
    }

    fun setListener(listener: VisibilityView?) {
        this.listener = listener
    }

    fun setHost(host: LikeMeRedirectView?) {
        this.host = host
    }

    fun getSessionHost(): LikeMeRedirectView? {
        return host
    }

    fun setNotifyHandler(notifyHandler: SelectionHolder?) {
        this.notifyHandler = notifyHandler
    }

    fun refreshCountdown() {
        getBinding()?.countdownView?.startCountdown(
            RuntimeRegistry.getUserContext().getRuntimeStateReader().getTheOneTargetTime()
        )
        getPresenter()?.resumeCountdown()
    }

    @Override
    protected override fun createPresenter(): TheOneSessionPresenter {
        return TheOneSessionPresenter(this, this)
    }

    @Override
    override fun createBinding(container: ViewGroup?): PageItemBinding {
        return PageItemBinding.inflate(getLayoutInflater(), container, false)
    }

    @Override
    protected override fun initParams(savedInstanceState: Bundle?) {
        applyTheOneStatus()
    }

    @Override
    protected override fun initData(savedInstanceState: Bundle?) {
        getBinding()?.actionLayout?.setOnClickListener(
            DebouncedClickListener { view -> onChatClicked(view) })
        getBinding()?.titleText?.setOnClickListener(
            DebouncedClickListener { view -> showTheOneExit(view) })
    }

    @Override
    protected override fun initListeners(savedInstanceState: Bundle?) {
        getPresenter()?.loadSession()
    }

    @Override
    protected override fun initViews(savedInstanceState: Bundle?) {
        setPageState(object : ImportantWindowBanListener {
            @Override
            override fun isBanned(): Boolean {
                // A missing host counts as an empty redirect source, so the window is not banned.
                return !this@TheOneSessionFragment.getSessionHost()?.getRedirectSource().isNullOrEmpty()
            }
        })
        showErrorState(object : Availability {
            @Override
            override fun isAvailable(): Boolean {
                // Uses the same rule as the ban check: available only while the host has a
                // non-empty redirect source.
                return !this@TheOneSessionFragment.getSessionHost()?.getRedirectSource().isNullOrEmpty()
            }
        })
    }

    @Override
    override fun getLoadingController(): LoadingController? {
        return getBinding()?.loadingStatusView
    }

    @Override
    override fun showWaiting() {
        if (RuntimeRegistry.getUserContext().getRuntimeStateReader().getTheoneId() != null) {
            val user = getPresenter()?.getMessageContent()?.user
            ImageLoader.loadUserAvatar(
                getBinding()?.avatar, requireActivity(),
                user?.avatar, user?.gender, 0, 0
            )
            getBinding()?.timeText?.setText(user?.name)
        }
    }

    private fun applyTheOneStatus() {
        // Status 1 shows the countdown layout and status 2 the quit layout; any other value leaves
        // the inflated layout unchanged.
        val status: Int =
            RuntimeRegistry.getUserContext().getRuntimeStateReader().getTheOneStatus()
        if (status == 1) {
            applyStatusOneLayout()
        } else if (status == 2) {
            applyStatusTwoLayout()
        }
    }

    private fun applyStatusOneLayout() {
        getBinding()?.countdownView.visible()
        getBinding()?.statusIcon.gone()
        getBinding()?.countdownView?.startCountdown(
            RuntimeRegistry.getUserContext().getRuntimeStateReader().getTheOneTargetTime()
        )
        getBinding()?.badgeIcon?.setImageResource(R.drawable.g7_badge_ai)
        // Margins are only set when the badge sits in a ConstraintLayout. Status 1 sets right 24dp
        // and bottom 0, and status 2 sets right 0 and bottom 31dp, so each layout resets the
        // other's margins.
        val params: ConstraintLayout.LayoutParams?
        val layoutParams = getBinding()?.badgeIcon?.getLayoutParams()
        if (layoutParams is ConstraintLayout.LayoutParams) {
            params = layoutParams
        } else {
            params = null
        }
        if (params != null) {
            params.rightMargin = DensityUtils.toPixelSize(24)
        }
        val params2: ConstraintLayout.LayoutParams?
        val layoutParams2 = getBinding()?.badgeIcon?.getLayoutParams()
        if (layoutParams2 is ConstraintLayout.LayoutParams) {
            params2 = layoutParams2
        } else {
            params2 = null
        }
        if (params2 != null) {
            params2.bottomMargin = 0
        }
        getBinding()?.contentLayout?.setBackgroundColor(getColorById(R.color.common_F5F1EB))
    }

    private fun applyStatusTwoLayout() {
        getBinding()?.countdownView.gone()
        getBinding()?.statusIcon.visible()
        getBinding()?.badgeIcon?.setImageResource(R.drawable.g7_badge_quit)
        val params: ConstraintLayout.LayoutParams?
        val layoutParams = getBinding()?.badgeIcon?.getLayoutParams()
        if (layoutParams is ConstraintLayout.LayoutParams) {
            params = layoutParams
        } else {
            params = null
        }
        if (params != null) {
            params.rightMargin = 0
        }
        val params2: ConstraintLayout.LayoutParams?
        val layoutParams2 = getBinding()?.badgeIcon?.getLayoutParams()
        if (layoutParams2 is ConstraintLayout.LayoutParams) {
            params2 = layoutParams2
        } else {
            params2 = null
        }
        if (params2 != null) {
            params2.bottomMargin = DensityUtils.toPixelSize(31)
        }
        // An ARGB hex string with alpha ff, so the background is fully opaque.
        getBinding()?.contentLayout?.setBackground(ColorDrawable(Color.parseColor("#fffdfafa")))
    }

    private fun showTheOneExit(view: View?) {
        showImportantWindow(
            TheOneDialogs.theOneExit(
                requireActivity(),
                genderLabel,
                TheOneExitCallback(this@TheOneSessionFragment)
            ), TheOneDialogCallback(this@TheOneSessionFragment)
        )
        // Set after the dialog is shown. Cancel clears it, confirm leaves it set, and hideSpinner
        // closes all important windows only while it is set.
        exitPending = true
    }

    override fun isEnabled(): Boolean = host?.isLikeMeEnabled() ?: false

    @Override
    override fun setMuted(hidden: Boolean) {
        // Skipped while the fragment is not attached. The flag is passed through as forceRefresh.
        if (!isAdded() || isDetached()) return
        refreshSessionView(hidden)
    }

    @Override
    override fun onSessionReset() {
    }

    @Override
    override fun showEmpty() {
        TheOneUtils.refreshLocalTheOneStatus(null, -1L)
        host?.dismissRedirect()
    }

    @Override
    override fun setProgress(pageScrollState: Int) {
        host?.trackRedirect(FeedbackHelper.getMessageBanMessage(pageScrollState))
    }

    @Override
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment being shown again does not get onResume, so this refreshes here, but only
        // when it is already resumed.
        if (!hidden && isResumed()) {
            refreshSessionView(false)
        }
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Hidden fragments are refreshed later through onHiddenChanged instead.
        if (!isHidden()) {
            refreshSessionView(false)
        }
    }

    private fun refreshSessionView(forceRefresh: Boolean) {
        if (getActivity() == null) return
        val presenter: TheOneSessionPresenter = getPresenter() ?: return
        val item: MessageContent = presenter.getMessageContent() ?: return
        // The parameter shadows the field. The field is only ever set here and only cleared in
        // markSessionRead, so one forced refresh makes the next read report go out even if the
        // session is already read.
        if (forceRefresh) {
            this.forceRefresh = true
        }
        getBinding()?.actionText?.setText(TimeFormatter.formatDateRelative(item.session.time))
        getBinding()?.bottomDivider?.setVisibility(if (item.session.unread) View.VISIBLE else View.GONE)
        var spannable: SpannableString =
            MessagePreviewFormatter.buildSessionPreview(
                requireActivity(),
                RuntimeRegistry.getUserContext().getRuntimeStateReader().getUser().gender,
                item
            )
        // A draft or a pending reply takes precedence: the preview gets the draft label only, and
        // the unread label and the send status icon are skipped.
        if (!item.session.draft?.draftContent.isNullOrEmpty() || !item.session.draft?.beRepliedMessageId.isNullOrEmpty()) {
            spannable = wrapWithTheOneLabel(spannable)
        } else {
            // The unread label is applied first and the status icon prepended after it, so the
            // icon ends up in front of the label.
            if (item.session.tagUnread) {
                spannable = wrapWithUnreadLabel(spannable)
            }
            val status: MsgStatusEnum = getLastMessageStatus(item)
            if (status == MsgStatusEnum.fail) {
                spannable = prependStatusIcon(spannable, R.drawable.g7_icon_failed)
            } else if (status == MsgStatusEnum.sending) {
                spannable = prependStatusIcon(spannable, R.drawable.g7_icon_sending)
            }
        }
        getBinding()?.subtitleText?.setText(spannable)
        getBinding()?.dateText?.setText(if (item.session.unread) getString(R.string.session_unread_tips) else getString(R.string.session_all_read_tips))
    }

    /**
     * Only an outgoing last message can show a status. Incoming messages, a missing recent contact
     * or an empty lookup all fall back to success, which shows no icon.
     */
    private fun getLastMessageStatus(item: MessageContent?): MsgStatusEnum {
        if (item?.user != null && item.isOutMessage(
                RuntimeRegistry.getAccountReader().getUserId()
            )
        ) {
            val msgService: MsgService = NIMClient.getService(MsgService::class.java)
            val contact: RecentContact? =
                msgService.queryRecentContact(item.user!!.uid, SessionTypeEnum.P2P)
            if (contact != null) {
                // Looks up the message by the contact's recent message id; only the first result
                // is used.
                val messages: List<IMMessage>? = msgService.queryMessageListByUuidBlock(
                    listOf(
                        contact.recentMessageId
                    )
                )
                if (messages != null) {
                    val message: IMMessage? = messages.getOrNull(0)
                    if (message != null) {
                        return message.getStatus()
                    }
                }
            }
        }
        return MsgStatusEnum.success
    }

    private fun onChatClicked(view: View?) {
        openChatSession()
    }

    private fun openChatSession() {
        val item: MessageContent = getPresenter()?.getMessageContent() ?: return
        val user = item.user ?: return
        val controller: ActivityObserverRegistry =
            LifecycleRegistry.getAppActivityObserverRegistry()
        // Not null here, because the presenter already returned a non-null item above.
        val id: String = getPresenter()!!.instanceId
        val name: String = MessageActivity::class.java.getName()
        // The observer is registered under the presenter's instance id before startActivity, so
        // the callbacks of the MessageActivity opened below can be observed. While it is started
        // the current session id is cleared, and it is set back to this user's uid once stopped.
        controller.search(id, name, object : ActivityObserver {
            @Override
            override fun onActivityStarted(activity: Activity) {
                this@TheOneSessionFragment.getPresenter()?.currentSessionId = null
                markSessionRead(user.uid)
            }

            @Override
            override fun onActivityStopped(activity: Activity) {
                this@TheOneSessionFragment.getPresenter()?.currentSessionId = user.uid
                markSessionRead(user.uid)
            }

            @Override
            override fun onActivityResumed(activity: Activity) {
                LifecycleRegistry.getAppActivityObserverRegistry()
                    .cancelSearch(this@TheOneSessionFragment.getPresenter()!!.instanceId)
            }
        })
        val intent = Intent(getActivity(), MessageActivity::class.java)
        intent.putExtra("session_id", item.session.sid)
        startActivity(intent)
    }

    private fun markSessionRead(sessionId: String) {
        if (getActivity() == null) return
        // Reports the read to the presenter only when forced or when the session is still unread.
        // Local unread state and the divider are cleared in either case.
        if (forceRefresh || getPresenter()?.getMessageContent()?.session?.unread == true) {
            forceRefresh = false
            getPresenter()?.markSessionRead(sessionId)
        }
        val item: MessageContent = getPresenter()?.getMessageContent() ?: return
        getBinding()?.bottomDivider?.setVisibility(View.GONE)
        item.session.unread = false
        item.session.tagUnread = false
        // Same rule as in refreshSessionView: with a draft or reply pending, the draft-labelled
        // preview is kept instead of being rebuilt.
        if (item.session.draft?.draftContent.isNullOrEmpty() && item.session.draft?.beRepliedMessageId.isNullOrEmpty()) {
            getBinding()?.subtitleText?.setText(
                MessagePreviewFormatter.buildSessionPreview(
                    requireActivity(),
                    RuntimeRegistry.getUserContext().getRuntimeStateReader().getUser().gender,
                    item
                )
            )
        }
    }

    private fun wrapWithTheOneLabel(content: SpannableString): SpannableString {
        // The !! relies on callers running after refreshSessionView's null check on the activity.
        return AnnotationSpanBuilder.getText(getActivity()!!, R.string.kz_the_one, content)
    }

    private fun wrapWithUnreadLabel(content: SpannableString): SpannableString {
        return AnnotationSpanBuilder.getText(getActivity()!!, R.string.session_alert, content)
    }

    private fun prependStatusIcon(content: SpannableString, resId: Int): SpannableString {
        // The five placeholder characters are covered by the icon span
        val source: SpannableStringBuilder = SpannableStringBuilder("image").append(content)
        val spannable = SpannableString(source)
        val drawable: Drawable = getResources().getDrawable(resId)
        // The icon is drawn as a 14dp square, whatever the intrinsic size of the drawable.
        drawable.setBounds(
            0, 0, DensityUtils.toPixelSize(14), DensityUtils.toPixelSize(
                14
            )
        )
        // The end index 5 must equal the length of the "image" placeholder; changing the
        // placeholder text means changing this index too, or the icon covers the wrong characters.
        spannable.setSpan(
            CenteredImageSpan(drawable), 0, 5,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    /**
     * Falls back to gender 1 when there is no message content or no user. The !! throws if no
     * presenter exists.
     */
    val genderLabel: String
        get() {
            val subject: MessageContent? = getPresenter()!!.getMessageContent()
            val user = if (subject != null) subject.user else null
            var gender = 1
            if (subject != null && user != null) {
                gender = user.gender
            }
            return GenderFormatter.label(gender)
        }

    private class TheOneDialogCallback(fragment: TheOneSessionFragment) : MvpView.DialogActionCallback {
        private val fragment: TheOneSessionFragment

        init {
            this.fragment = fragment
        }

        @Override
        override fun onConfirm() {
        }

        @Override
        override fun onCancel() {
            fragment.exitPending = false
        }
    }

    private class TheOneExitCallback(fragment: TheOneSessionFragment) : ImportantWindowCallback {
        private val fragment: TheOneSessionFragment

        init {
            this.fragment = fragment
        }

        @Override
        override fun onConfirm() {
            fragment.getPresenter()?.quitTheOne()
            fragment.dismissImportantWindow()
        }

        @Override
        override fun onCancel() {
            fragment.dismissImportantWindow()
        }
    }

    @Override
    override fun hideSpinner() {
        if (exitPending) {
            hideAllImportantWindows()
        }
    }

    @Override
    override fun isActive(): Boolean {
        // The session counts as the one only while the host exists and like-me is enabled. The
        // match is by fragment name string, so renaming either fragment class breaks it.
        val currentHost: LikeMeRedirectView = host ?: return false
        if (!currentHost.isLikeMeEnabled()) return false
        return "TheOneTemporarySessionFragment" == currentHost.getCurrentUserId() ||
            "TheOnePermanentSessionFragment" == currentHost.getCurrentUserId()
    }

    companion object {
        fun newInstance(): TheOneSessionFragment {
            val fragment = TheOneSessionFragment()
            // An empty arguments bundle is attached, so arguments are never null.
            fragment.setArguments(Bundle())
            return fragment
        }
    }
}
