/*
 * Hosts one user's profile page. The presenter loads the profile and the page config, and this
 * activity then builds the pager, binds the bottom action and the more menu, and sends their
 * clicks back to the presenter. ChatPreviewChromeController drives the title bar and tabs from
 * scrolling and calls back through the Callbacks methods. The binders are created in initView and
 * stay null until then, so callbacks that arrive earlier do nothing. Outcomes such as a like, a
 * report or a deleted session go back to the caller through setResult, mostly with the user's id
 * under user_id, and the page then finishes.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.launcher.EditInfoNavigator
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.feature.report.ICancelView
import com.zendator.galnoto.base.mvp.IBottomView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.ViewImp
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.post.presenter.PostListPresenter
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.match.RecommendMatchSuccessLauncher
import com.zendator.galnoto.regard.activity.RegardIntroduceActivity
import com.zendator.galnoto.regard.activity.RegardRecordActivity
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.fragment.ChatPreviewInfoFragment
import com.zendator.galnoto.user.presenter.ChatPreviewPresenter
import com.zendator.galnoto.user.preview.chat.ChatPreviewBottomActionBinder
import com.zendator.galnoto.user.preview.chat.ChatPreviewChromeController
import com.zendator.galnoto.user.preview.chat.ChatPreviewFriendMoreItems
import com.zendator.galnoto.user.preview.chat.ChatPreviewInfoStyle
import com.zendator.galnoto.user.preview.chat.ChatPreviewMoreMenu
import com.zendator.galnoto.user.preview.chat.ChatPreviewMoreMenuBinder
import com.zendator.galnoto.user.view.IChatPreviewView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.library.tools.UiUtils
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.RealPersonCertifyAction
import app.cancel.CancelView
import app.cancel.cancelListenerProxy
import databinding.ChatPreviewBottomBinding
import jallenix.PostsPreviewFragment
import report.ReportLauncher
import window.tags.ImportantWindowCallback

/**
 * 联系人详情页: another user's profile (page 0) and their posts (page 1) under a title bar with the
 * more menu, and the bottom action that the launching entry allows (like, super like, regard,
 * remind, renew, chat). The entry's extras are read by ChatPreviewModel; the presenter decides and
 * this page shows.
 */
class ChatPreviewActivity : BaseActivityViewBinding<ChatPreviewPresenter, ChatPreviewBottomBinding>(), IChatPreviewView,
    CancelView, IBottomView, ChatPreviewChromeController.Callbacks {

    /**
     * Each of these three is created in initView and is only reached through ?., so calls that
     * come before initView, or when there is no binding, do nothing.
     */
    private var bottomBinder: ChatPreviewBottomActionBinder? = null
    private var moreMenuBinder: ChatPreviewMoreMenuBinder? = null
    private var chromeController: ChatPreviewChromeController? = null
    /**
     * Set by each loadPreviewSuccess. updateScrollAllYRatio reads its scroll values and does
     * nothing while it is null.
     */
    private var infoFragment: ChatPreviewInfoFragment? = null

    /** The cancel presenter's reason sheet goes in the page's shared bottom container. */
    private val bottomViews by lazy { ViewImp(this) }

    /**
     * Overrides the base's launcher. Whatever is started through it returns its data, which may be
     * null, to the presenter's super-like action.
     */
    override val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter?.superLikeAction?.handleResult(result.data)
        }

    /** The report pages answer here: a sent report carries the reported user's extras. */
    private val reportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter?.onReportActivityResult(ReportLauncher.isCancelResult(result.resultCode), result.data?.extras)
        }

    override val cancelListener: CancelView.CancelListener = CancelMatchCallback(this)

    /** A confirmed cancel goes to CancelMatchCallback; its success and failure come back to it. */
    private val cancelProxy = cancelListenerProxy()

    override fun getCancelProxy(): ICancelView.CancelViewProxy = cancelProxy

    override fun createBinding(): ChatPreviewBottomBinding = ChatPreviewBottomBinding.inflate(LayoutInflater.from(this))

    override fun createPresenter(): ChatPreviewPresenter = ChatPreviewPresenter(this, this)

    override fun initData() {
        presenter?.registerPayEventReceiver()
    }

    override fun initView() {
        // With no binding, nothing below runs, so the binders stay null and anything that calls
        // them later does nothing.
        val binding = getBinding() ?: return
        // The display width is used as the cover height here, twice in the controller's Metrics,
        // and for the cover view below.
        val coverHeight = UiUtils.getDisplayWidth(this)
        // setupLayout runs right after construction. bindEvents runs later in initEvent, which
        // needs chromeController to exist by then.
        chromeController = ChatPreviewChromeController(
            binding,
            ChatPreviewChromeController.Palette(
                ContextCompat.getColor(this, R.color.color_222222),
                ContextCompat.getColor(this, R.color.color_aaaaaa),
                Color.WHITE,
                Color.argb(0, 255, 255, 255),
            ),
            // At the page's full scroll the pager's top meets the bar's bottom.
            ChatPreviewChromeController.Metrics(UiUtils.getDisplayHeight(this) - binding.titleBar.layoutParams.height, coverHeight, coverHeight),
            this,
        ).also { it.setupLayout() }
        // Her first photo's cover is as wide as it is high.
        binding.coverImage.layoutParams.height = coverHeight
        // Bottom button clicks reach the presenter as events; if the presenter is null, the event
        // is dropped.
        bottomBinder = ChatPreviewBottomActionBinder(binding) { presenter?.onBottomEvent(it) }
        // Menu choices go to the presenter, and the menu's dismiss callback closes the shared
        // bottom view.
        moreMenuBinder = ChatPreviewMoreMenuBinder(this, this, { presenter?.onMoreEvent(it) }, { dismissBottomView() })
        val uiConfig = presenter?.getUiConfig() ?: return
        // The button shows only when the config allows it and does not hide it at start.
        // loadPreviewSuccess and showReport can show it later, and without a presenter the
        // layout's own visibility stays.
        binding.moreButton.visibility = if (uiConfig.hideMoreButtonInitially || !uiConfig.allowShowMoreButton) View.GONE else View.VISIBLE
    }

    override fun initEvent() {
        val binding = getBinding() ?: return
        // Back closes the page without setting any result here.
        binding.backButton.setOnClickListener { finish() }
        binding.moreButton.setOnClickListener { presenter?.onMoreClick() }
        // Each tab has a nav copy and a title copy, and both switch the pager. Page 1 exists only
        // when the user has posts; with a single page, ViewPager2 stays on item 0.
        binding.navPreviewTab.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.titlePreviewTab.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.navPostTab.setOnClickListener { binding.viewPager.currentItem = 1 }
        binding.titlePostTab.setOnClickListener { binding.viewPager.currentItem = 1 }
        chromeController?.bindEvents()
    }

    override fun initState(savedInstanceState: Bundle?) {
        // loadPreviewSuccess builds the pager once the profile arrives. Until then the pager has
        // no adapter, and pagerItemCount returns 0.
        presenter?.loadProfile()
        if (presenter?.getUiConfig()?.loadReportRecord == true) {
            presenter?.reportRecord()
        }
    }

    /** The certify window closes; the callback then opens what its index names. */
    fun showCertifyDialog(callback: MvpView.DialogActionCallback) = dismissImportantWindow(callback)

    /** The user goes on without certifying now: the certify prompt still offers the capture page. */
    fun gShowSelfCertifyConfirmDialog() {
        // Any open important window closes before the prompt shows, and either answer to the
        // prompt closes it again.
        dismissImportantWindow(null)
        UserImportantWindowProvider.getInstance().showCertifyPrompt(this, object : ImportantWindowCallback {
            override fun onCancel() {
                dismissImportantWindow(null)
            }

            override fun onConfirm() {
                dismissImportantWindow(null)
                startActivity(RealPersonCertifyActivity.createIntent(this@ChatPreviewActivity, action = RealPersonCertifyAction.StartCapture))
            }
        })
    }

    /**
     * Gives an empty string when no profile is loaded, so the report pages get a non-null name.
     */
    private fun userName(): String = presenter?.userProfile?.name.orEmpty()

    /**
     * The base result for the caller; user_id is null when the presenter is gone.
     */
    private fun resultIntent(): Intent = Intent().putExtra("user_id", presenter?.getUid())

    // region IBottomView
    override fun showBottomView(view: View?, onWindowCancelListener: IView.OnWindowCancelListener?, navigationBarColor: Int?) =
        bottomViews.showBottomView(view, onWindowCancelListener, navigationBarColor)

    override fun showBottomView(
        content: @Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        navigationBarColor: Int?,
        cancelable: Boolean,
    ) = bottomViews.showBottomView(content, onWindowCancelListener, navigationBarColor, cancelable)

    override fun getBottomView(viewName: String): ViewGroup? = bottomViews.getBottomView(viewName)
    // endregion

    // region ChatPreviewChromeController.Callbacks
    override fun hasPost(): Boolean = presenter?.hasPost() == true

    /**
     * Returns 0 until loadPreviewSuccess sets the adapter, and 1 or 2 after that.
     */
    override fun pagerItemCount(): Int = getBinding()?.viewPager?.adapter?.itemCount ?: 0

    override fun setTitleNavBlack(black: Boolean) = setSystemBarMix(black, true)

    /**
     * Both the post tab and a stopped scroll store the current scroll ratio, so the ratio is saved
     * when the user leaves the profile or stops on it.
     */
    override fun onPostTabSelected() = updateScrollAllYRatio()

    override fun onPreviewScrollStopped() = updateScrollAllYRatio()
    // endregion

    // region IChatPreviewView
    override fun loadPreviewSuccess() {
        // If any of these is missing, the method ends before the pager is built.
        val presenter = presenter ?: return
        val binding = getBinding() ?: return
        val profile = presenter.userProfile ?: return
        // Her first photo on the cover: the profile's photo slots start at her second. A closed account
        // (status -1 or -2) shows none, as her profile binds none.
        if (presenter.getCancelledStatus() !in -2..-1) {
            // The cover was sized in initView, so its height also serves as the load width and
            // height.
            val coverSize = binding.coverImage.layoutParams.height
            ImageLoader.urlCreate(profile.previewPhotoList?.firstOrNull(), this, binding.coverImage)?.loadPreviewCoverRetry(coverSize, coverSize, true)
        }
        // One infoStyle value sets two of the fragment's flags at once.
        val hideShareAndMatchTime = presenter.features.infoStyle == ChatPreviewInfoStyle.HideShareAndMatchTime
        val info = ChatPreviewInfoFragment.chatPreviewInfoFragmentInstance(
            presenter.sid,
            presenter.getUid(),
            profile,
            presenter.isFlashLikeSource,
            hideShareAndMatchTime,
            hideShareAndMatchTime,
            presenter.getCancelledStatus(),
            presenter.matchTimeoutInfo,
            presenter.isFlashLiked,
            presenter.mustFaceDetectString,
            presenter.getShowPelreVoInvite(),
        )
        // Kept so that scroll-ratio updates can read the fragment's scroll view.
        infoFragment = info
        // The page order is fixed: the info fragment is page 0 and any posts fragment is page 1,
        // which matches the tab clicks.
        val pages = mutableListOf<Fragment>(info)
        if (presenter.hasPost()) {
            pages.add(PostsPreviewFragment().also {
                // Both getters read the profile captured at this load, not a later reload.
                it.setUserSource(object : PostListPresenter.PreviewUserProvider {
                    override val nickname: String? get() = profile.name
                    override val previewUser: PreviewUser? get() = profile
                })
                it.setChatPreviewConfig(object : PostListPresenter.MatchSessionInfo {
                    override val uid = presenter.getUid()
                    override val sid = presenter.sid
                    override val scrollPid = presenter.showPostPid.orEmpty()
                    override val isPostDisabled = false
                    override val isCommentHelpShown = false
                    // Feed access follows the more-button permission, while the other flags are
                    // fixed for preview mode.
                    override val isFeedAllowed = presenter.getUiConfig().allowShowMoreButton
                    override val isVip = false
                    // This is a getter, so the posts page sees the presenter's current timeout
                    // info rather than the value at this load.
                    override val matchTimeoutInfo get() = presenter.matchTimeoutInfo
                    override val isPreviewMode = true
                })
            })
        }
        // Each load sets a new adapter over these fragment instances, and createFragment returns
        // the stored instance for its position rather than making a new one.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = pages[position]
        }
        // Opens on the posts page only when the presenter asks and that page exists; for example,
        // getLookPost true with no posts stays on the profile.
        if (presenter.getLookPost() && pages.size > 1) {
            binding.viewPager.currentItem = 1
        }
        val uiConfig = presenter.getUiConfig()
        // This only turns the button on; a button that is already visible is never hidden here.
        if (uiConfig.allowShowMoreButton && !uiConfig.hideMoreButtonInitially) {
            binding.moreButton.visibility = View.VISIBLE
        }
        // The bottom action is bound after the profile is in place, so it reflects the loaded
        // profile's gender.
        refreshBottomAction()
    }

    override fun refreshBottomAction() {
        val uiConfig = presenter?.getUiConfig() ?: return
        // The second argument is true only when the profile's gender is 2, and false when no
        // profile is loaded; the third argument is always null here.
        bottomBinder?.bind(uiConfig.bottomAction, presenter?.userProfile?.gender == 2, null)
    }

    override fun refreshCertify() {
        // A certification change is shown by reloading the whole profile, which rebuilds the pager
        // through loadPreviewSuccess.
        presenter?.loadProfile()
    }

    override fun cancellation() = finish()

    override fun hideRemind() {
        // Remind and renew both hide the same super-action control through the binder.
        bottomBinder?.hideSuper()
    }

    override fun hideRenewActive() {
        bottomBinder?.hideSuper()
    }

    /** A regard was sent from another page: the regard card shows it as sent. */
    override fun refreshRegard(oldRegardType: Int) {
        // Compares the old type with the presenter's current one; an unchanged type leaves the
        // card as it is.
        if (oldRegardType != presenter?.showRegardType()) {
            bottomBinder?.markRegardAlreadySent()
        }
    }

    override fun openRegard(canSend: Boolean) {
        val profile = presenter?.userProfile ?: return
        // When sending is allowed, the intro page opens with the user's card data; otherwise
        // RegardRecordActivity opens with no extras.
        if (canSend) {
            val target = RegardUserItemBean(
                age = profile.age, avatar = profile.previewAvatar.orEmpty(), education = profile.education,
                employer = profile.employer, gender = profile.gender, name = profile.name,
                occupation = profile.occupation, uid = profile.uid,
            )
            startActivity(Intent(this, RegardIntroduceActivity::class.java).putExtra("key_data", target))
        } else {
            startActivity(Intent(this, RegardRecordActivity::class.java))
        }
    }

    override fun updateScrollAllYRatio() {
        val info = infoFragment ?: return
        // A null here means the fragment's scroll view is not ready, and nothing is stored.
        val scrollY = info.getInfoScrollY() ?: return
        val childHeight = info.getInfoScrollChildHeight() ?: return
        if (childHeight <= 0) return
        // The bottom of the visible part divided by the content height. For example, scroll 300
        // plus view height 900 over content 2400 gives 0.5; a missing view height counts as 0.
        val ratio = (scrollY + (info.getInfoScrollHeight() ?: 0)).toFloat() / childHeight
        // Stored per user id; without a presenter, the method returns before storing.
        GalnoToApplication.getAppRunCache().previewScrollRatioCache.updateRatio(presenter?.getUid() ?: return, ratio)
    }

    /** The action time is kept in the run cache for the profile's own rows; this page adds none. */
    override fun userActionTime() = Unit

    /**
     * The toast shows in every case; setResult only decides whether the caller also gets RESULT_OK
     * with the user id.
     */
    override fun finishReportSuccess(setResult: Boolean, toastResId: Int) {
        showToast(toastResId)
        if (setResult) {
            setResult(RESULT_OK, resultIntent())
        }
        finish()
    }

    override fun finishFlashMatch() {
        // key_type 5 here is the same value ctrlSuperSuccess uses for judge 1.
        setResult(RESULT_OK, resultIntent().putExtra("key_type", 5))
        finish()
    }

    override fun finishFlashLiked() {
        setResult(RESULT_OK, resultIntent().putExtra("judge", 1))
        finish()
    }

    override fun finishFlashReported(extras: Bundle?) {
        // The report page's extras go back unchanged; a null becomes an empty bundle, so the
        // caller still gets RESULT_OK.
        setResult(RESULT_OK, Intent().putExtras(extras ?: Bundle()))
        finish()
    }

    override fun openReportFeedbackAndFinish() {
        // finish runs right after startActivity, so going back from the feedback page does not
        // return to this one.
        startActivity(Intent(this, ReportFeedbackActivity::class.java))
        finish()
    }

    override fun deleteSession() {
        // Returns only RESULT_OK and user_id, with no type or judge extra.
        setResult(RESULT_OK, resultIntent())
        finish()
    }

    override fun showCancelMatchOrReportSheet() {
        val presenter = presenter ?: return
        // Item positions matter: position 0 cancels the match, and any other item starts a report.
        val menu = BottomMenuView.Builder(this)
            .addItem("取消匹配")
            .addItem("举报")
            .setCancelRes(R.string.cancel)
            .build()
        menu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() = dismissBottomView()

            override fun onItemClick(item: bottomitem.Payload, position: Int) {
                dismissBottomView()
                if (position == 0) {
                    // false marks a cancel started from this menu, while cancelMatchFromReport
                    // passes true.
                    cancelMatch(false, CancelMatchParams(uid = presenter.getUid(), sid = presenter.sid, groupId = presenter.gid))
                } else {
                    startGeneralReport()
                }
            }
        })
        menu.show(this)
    }

    override fun cancelMatchFromReport(uid: String, sid: String) {
        // Uses the given uid and sid but the presenter's group id, which is null when there is no
        // presenter.
        cancelMatch(true, CancelMatchParams(uid = uid, sid = sid, groupId = presenter?.gid))
    }

    override fun showRemindVipWindow(gender: Int) {
        // Each VIP launch uses request code 5 and labels the place on this page where it came
        // from.
        VipPurchaseActivity.launchVipPurchase(this, REQUEST_VIP, "资料页-提醒", VipPurchaseSource("资料页", "提醒"))
    }

    override fun showUnlockVipWindow(avatar: String, gender: Int) {
        VipPurchaseActivity.launchVipPurchase(this, REQUEST_VIP, "资料页-超喜欢", VipPurchaseSource("资料页", "超喜欢"))
    }

    override fun showRevokePassVip(from: String) {
        // from serves both as the entry label and as the second part of the source.
        VipPurchaseActivity.launchVipPurchase(this, REQUEST_VIP, from, VipPurchaseSource("资料页", from))
    }

    override fun showRenewActiveVipWindow() {
        // Only this launch passes the extra true flag.
        VipPurchaseActivity.launchVipPurchase(this, REQUEST_VIP, "资料页-恢复匹配", VipPurchaseSource("资料页", "恢复匹配"), true)
    }

    override fun showRemindConfirm() {
        presenter?.remind()
    }

    override fun showRenewActive() {
        presenter?.renewActive()
    }

    override fun showNeedSelfCertify(selfFaceState: Int) {
        // Any open bottom sheet closes before the certify window shows.
        dismissBottomView()
        val content = SelfCertifyContent(selfFaceState, this)
        // The content object is built once here, and the window shows it under the name
        // window_need_self_certify.
        showImportantWindowDetailed({ content() }, null, "window_need_self_certify", true, null, true)
    }

    override fun showFlashReport(fromRecord: Boolean) {
        val uid = presenter?.getUid() ?: return
        if (fromRecord) {
            // A report from the record sends no session id, while a session report also sends the
            // presenter's sid.
            ReportLauncher.startFlashReport(this, uid, userName(), reportLauncher)
        } else {
            ReportLauncher.startFlashSessionReport(this, uid, presenter?.sid, userName(), reportLauncher)
        }
    }

    override fun showReport() {
        if (presenter?.getUiConfig()?.allowShowMoreButton == true) {
            getBinding()?.moreButton?.visibility = View.VISIBLE
        }
    }

    override fun startGeneralReport() {
        dismissBottomView()
        // The sheet has already closed, so a missing presenter ends the method after the dismiss
        // but before any launch.
        ReportLauncher.startUserReport(this, presenter?.getUid() ?: return, userName(), reportLauncher)
    }

    override fun showMoreMenu(menu: ChatPreviewMoreMenu, friendItems: ChatPreviewFriendMoreItems?) {
        moreMenuBinder?.show(menu, friendItems)
    }

    override fun dismissMoreMenu() = dismissBottomView()

    /** Super like needs a complete profile: an incomplete one goes to editing first. */
    override fun ensureCanPostSuper(): Boolean {
        // Checks the signed-in account, not the viewed profile; returning false tells the caller
        // to stop.
        if (RuntimeRegistry.lazyAccountId.isProfileIncomplete) {
            EditInfoNavigator.openEditInfo(this)
            return false
        }
        return true
    }

    /** The like or super like request runs (the presenter turned the action's own loading off). */
    override fun showCtrlSuperAnim(like: Boolean) = showLoadingProgress()

    /**
     * A failure only clears the loading, and the page stays open.
     */
    override fun ctrlSuperFailure() = dismissLoadingProgress()

    /**
     * A like (judge 1) or a super like (2, 3 when hidden) went through: the caller's list hears of
     * it, a match opens its page, and this page closes.
     */
    override fun ctrlSuperSuccess(recommendMatchBean: RecommendMatchBean?, judge: Int, quiet: Boolean, comment: String?) {
        dismissLoadingProgress()
        val presenter = presenter ?: return
        // The result carries judge, the comment and the match bean, each of which may be null.
        val data = resultIntent().putExtra("judge", judge).putExtra("recommend_super_like_comment", comment)
            .putExtra("recommend_match_matchbean", recommendMatchBean)
        if (presenter.putFlashCtrlTypeOnResult()) {
            // For example, judge 1 gives key_type 5, and judge 2 or 3 gives 4.
            data.putExtra("key_type", if (judge == 1) 5 else 4)
        }
        val profile = presenter.userProfile
        // The match page opens only for a bean with a non-empty match and a loaded profile; this
        // page finishes either way.
        if (recommendMatchBean != null && !recommendMatchBean.match.isNullOrEmpty() && profile != null) {
            RecommendMatchSuccessLauncher.show(
                this, false, !comment.isNullOrEmpty(), judge, recommendMatchBean, profile.uid,
                profile.previewAvatar, profile.gender, true
            )
        }
        setResult(RESULT_OK, data)
        finish()
    }

    override fun sendSuperMessageSuccess(comment: String) {
        // The result is set without finishing, so the page stays open and any later setResult
        // replaces this one.
        setResult(RESULT_OK, resultIntent().putExtra("judge", 2).putExtra("recommend_super_like_comment", comment))
    }

    /** The daily super like is used up: members get told, others are offered the membership. */
    override fun cantSuperEveryDay(inSuperPrivilege: Boolean, simpleUserInfo: SimpleUserInfo) {
        // In both branches nothing is sent and the page stays open.
        if (inSuperPrivilege) {
            showToast("今天的超级喜欢已用完")
        } else {
            showUnlockVipWindow(simpleUserInfo.url.orEmpty(), simpleUserInfo.gender)
        }
    }
    // endregion

    companion object {
        /**
         * The request code for every VIP purchase launched from this page.
         */
        private const val REQUEST_VIP = 5
    }
}
