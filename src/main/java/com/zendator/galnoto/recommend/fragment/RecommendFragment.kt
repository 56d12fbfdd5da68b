package com.zendator.galnoto.recommend.fragment

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.LiveRoomBinding
import app.launcher.EditInfoNavigator
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.recommend.match.RecommendMatchSuccessLauncher
import com.zendator.galnoto.recommend.presenter.RecommendPresenter
import com.zendator.galnoto.recommend.views.IRecommendView
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.UserPreviewLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.library.views.loading.PageLoadingView
import databinding.SlideUpGuideBinding
import home.view.RecommendView
import kotlin.jvm.internal.Ref
import java.util.ArrayList

/**
 * 推荐卡片页: one suggested user at a time on the preview card, with pass, like, super like,
 * undo and the block/report menu. RecommendPresenter loads the day's suggestions and sends each
 * action; the tab (MainTabRecommendFragment) hosts this page and moves to the empty page when the
 * cards run out.
 */
class RecommendFragment : BaseMainFragment<RecommendPresenter, LiveRoomBinding>(), IRecommendView,
    UserPreviewLayout.PreviewListener {

    /** The action that waits on a confirmation (2 like, 3 pass/block), -1 for none. */
    var pendingAction = -1

    /** True while the super like is sent from the user's posts page instead of the card. */
    var isSuperLike = false

    private var pendingLogin = false
    private var autoScroll = false
    private var completeBannerShown = false
    private var lastCount = -1

    override val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter?.superLikeAction?.handleResult(result.data)
        }

    override fun generateViewBinding(container: ViewGroup?): LiveRoomBinding =
        LiveRoomBinding.inflate(layoutInflater, container, false)

    override fun generatePresenter(): RecommendPresenter = RecommendPresenter(this, this)

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The report page opened from the card's menu (BottomMenuListener): a sent report moves the cards on.
        registerActivityResultLauncher("result_report") { result ->
            if (result.resultCode == Activity.RESULT_OK) presenter?.reportSuccess()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.closeButton.setImageResource(R.drawable.ic_black_pass2)
        binding.imageThree.setImageResource(R.drawable.action_ctrl_like_grey)
        binding.imageFour.setImageResource(R.drawable.action_ctrl_super_grey)
        binding.backButton.setImageResource(R.drawable.bg_recovery_button)
        binding.moreButton.setImageResource(R.drawable.header_more)
        binding.backButton.visibility = View.GONE
        binding.counterText.visibility = View.GONE
        binding.titleText.setText(R.string.recommend)
        binding.previewLayout.setPreviewListener(this)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.closeButton.setOnClickListener { performSwipe(ACTION_PASS) }
        binding.imageThree.setOnClickListener { performSwipe(ACTION_LIKE) }
        binding.imageFour.setOnClickListener { performSwipe(ACTION_SUPER) }
        binding.backButton.setOnClickListener { recover() }
        binding.moreButton.setOnClickListener { showMoreMenu() }
    }

    override fun createExecute(savedInstanceState: Bundle?) {
        presenter?.getRecommendForNet(false)
    }

    // region card actions
    /**
     * Like (ACTION_LIKE), pass (ACTION_PASS) or super like (ACTION_SUPER) the card on top. A like
     * or super like first checks the own profile; a check that shows a prompt stops it.
     */
    fun performSwipe(action: Int) {
        val presenter = presenter ?: return
        if (presenter.curSuggest == null) return
        when (action) {
            ACTION_LIKE -> {
                if (!pendingLogin && presenter.needFillInfo(2)) {
                    showFillInfoDialog(false)
                    return
                }
                if (presenter.checkInfoBeforeLikeAnimation()) return
                pendingAction = ACTION_LIKE
                presenter.toLike(true)
            }
            ACTION_SUPER -> {
                if (presenter.needFillInfo(1)) {
                    showFillInfoDialog(true)
                    return
                }
                if (presenter.checkInfoBeforeSuperAnimation()) return
                pendingAction = ACTION_SUPER
                presenter.toSuper(isSuperLike)
            }
            else -> {
                pendingAction = ACTION_PASS
                presenter.toPass(false)
            }
        }
    }

    /**
     * Asks to complete the profile first; LoginCheckListener opens the form or goes on. Each showing
     * counts toward needFillInfo's limit for the batch.
     */
    private fun showFillInfoDialog(superLike: Boolean) {
        PreferenceServices.getStore().put(LoginSettingKey.RECOMMEND_FILL_INFO_SHOWED_SIZE, PreferenceServices.getStore().getInt(LoginSettingKey.RECOMMEND_FILL_INFO_SHOWED_SIZE) + 1)
        showConfirm("完善资料", "完善资料后更容易获得喜欢", "继续", "去完善", LoginCheckListener(Ref.BooleanRef(), this, superLike))
    }

    /**
     * A confirm dialog that reports like an important window: confirm calls onConfirm, and either
     * button then closes it with onCancel.
     */
    private fun showConfirm(title: String, message: String, confirm: String, cancel: String, callback: MvpView.DialogActionCallback) {
        val dialog = ConfirmDialog2(requireContext())
        dialog.setTitleText(title).setMessage(message).setConfirmText(confirm).setCancelText(cancel)
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                override fun onConfirm() {
                    callback.onConfirm()
                    dialog.dismiss()
                    callback.onCancel()
                }

                override fun onCancel() {
                    dialog.dismiss()
                    callback.onCancel()
                }
            })
            .show()
    }

    /** Puts the last passed user back on top of the cards. */
    private fun recover() {
        val restored = presenter?.recoverSuggestInfo(true) ?: return
        showRecover(false)
        bindCard(restored)
    }

    /** Block (first item) or report the user on the card; BottomMenuListener acts on the choice. */
    private fun showMoreMenu() {
        val menu = BottomMenuView.Builder(requireContext())
            .addHighlightedItem("不喜欢并屏蔽TA")
            .addItem("举报")
            .setCancelRes(R.string.cancel)
            .build()
        menu.setOnClickBottomMenuItemListener(BottomMenuListener(this))
        showBottomView(menu)
    }

    /** Stops the card's media before the card goes away. */
    fun resetCard() {
        binding?.previewLayout?.releaseLivePhotos()
        binding?.previewLayout?.resetScroll()
    }

    /** The fill window was passed with 继续 (LoginCheckListener): the like goes on past it, as a like does. */
    fun setPendingLogin(pending: Boolean) {
        pendingLogin = pending
        if (!pending) return
        performSwipe(ACTION_LIKE)
        pendingLogin = false
    }

    /** The card on top. */
    fun getCurrentSuggestInfo(): SuggestInfoBean? = presenter?.curSuggest

    private fun bindCard(bean: SuggestInfoBean?) {
        val layout = binding?.previewLayout ?: return
        if (bean == null) return
        layout.bindUser(bean, PREVIEW_FROM_RECOMMEND)
        layout.resetRecommendGuide()
        layout.setBlackVipStickerVisible(false)
    }
    // endregion

    // region calls from the tab
    /** Adds users that the tab fetched behind the cards. */
    fun appendSuggestInfo(list: List<SuggestInfoBean>) {
        if (list.isEmpty()) return
        val hadCard = presenter?.curSuggest != null
        presenter?.addSuggestUsers(list)
        if (!hadCard) bindCard(presenter?.curSuggest)
    }

    fun refreshRecommend() {
        presenter?.getRecommendForNet(false)
    }

    /**
     * The super like stays usable either way: toSuper hands it to SuperLikeAction, which sends it
     * or, with none left, tells a super VIP so and offers the others the VIP.
     */
    fun setSuperUnlocked(unlocked: Boolean) = Unit

    /** The complete-profile banner follows the current profile. */
    fun updateGuideBanner() {
        if (completeBannerShown) showCompleteBanner() else hideCompleteBanner()
    }

    fun showCompleteBanner() {
        completeBannerShown = true
        binding?.subtitleText?.text = "完善资料，让更多人看到你"
        binding?.subtitleText?.visibility = View.VISIBLE
        binding?.subtitleText?.setOnClickListener { openEditInfo() }
    }

    fun hideCompleteBanner() {
        completeBannerShown = false
        binding?.subtitleText?.visibility = View.GONE
    }

    /** The own face state changed: the card shows the user again. */
    fun refreshFaceStatus() = bindCard(presenter?.curSuggest)

    fun setAutoScroll(enabled: Boolean) {
        autoScroll = enabled
        binding?.previewLayout?.setScrollEnable(!enabled)
    }

    /**
     * A profile opened from the card came back with action for userId (like, pass or super like
     * chosen there); the card on top takes the same action.
     */
    fun onProfileResult(action: String, userId: String?) {
        if (userId == null || presenter?.curSuggest?.previewUid != userId) return
        when (action) {
            "action_like" -> performSwipe(ACTION_LIKE)
            "action_pass" -> performSwipe(ACTION_PASS)
            "action_super" -> performSwipe(ACTION_SUPER)
        }
    }

    fun showPurchaseDialog() {
        dismissImportantWindow()
        mainFragmentListener?.getRecommendControlListener()?.showMaleSuperGuideWindow(presenter?.curSuggest ?: return)
    }
    // endregion

    // region IRecommendView
    override fun getPageLoadingView(): PageLoadingView? {
        val status = binding?.loadingStatus ?: return null
        return object : PageLoadingView {
            override fun showPageLoading(contentRes: Int?) {
                status.visibility = View.VISIBLE
            }

            override fun showPageRetry(onRetryClick: (v: View) -> Unit) = status.showRetryOnly(onRetryClick)

            override fun showPageRetry(textColor: Int?, bgColor: Int?, btnBgRes: Int?, onRetryClick: (v: View) -> Unit) =
                status.showRetry(textColor, bgColor, btnBgRes, onRetryClick)

            override fun showPageFail(desc: String?) = status.showError(desc)

            override fun hidePageLoading() = status.hide()
        }
    }

    override fun setStatusBarColor(color: Int) {
        mainTabSystemBarView?.setStatusBarColor(color)
    }

    override fun setNavigationBarColor(color: Int) {
        mainTabSystemBarView?.setNavigationBarColor(color)
    }

    /** While a new list loads, the buttons wait. */
    override fun changeSuggest(start: Boolean) {
        for (button in listOfNotNull(binding?.closeButton, binding?.imageThree, binding?.imageFour)) button.isEnabled = !start
    }

    override fun hasRecommend() {
        binding?.previewLayout?.visibility = View.VISIBLE
        binding?.loadingStatus?.hide()
    }

    /** Liking needs the basic profile: confirm opens it, closing clears the waiting like. */
    override fun showVisitorBottomView(avatar: String?, gender: Int) {
        showConfirm("完善基本资料", "完善基本资料后才能喜欢TA", "去完善", "取消", object : MvpView.DialogActionCallback {
            override fun onConfirm() = openEditInfo()

            override fun onCancel() {
                pendingAction = -1
            }
        })
    }

    override fun onRecommendEmptyLikeAvatarChanged(avatar: String) {
        mainFragmentListener?.getRecommendControlListener()?.onRecommendEmptyLikeAvatarChanged(avatar)
    }

    /** A new list replaced the cards: the top one is shown. */
    override fun newSuggestInfoList() {
        changeSuggest(false)
        bindCard(presenter?.curSuggest)
    }

    override fun clickMatch(uid: String?, sid: String?, otherSuper: Boolean) {
        val match = presenter?.recommendMatch ?: return
        // The presenter reports the match before the cards move on: the matched user is the card on top.
        val matched = presenter?.curSuggest
        RecommendMatchSuccessLauncher.show(
            requireContext(), true, otherSuper, presenter?.getLastActionType() ?: 0, match, uid ?: return,
            matched?.previewAvatar, matched?.previewGender ?: 0, true,
            mainFragmentListener?.getMatchActivityResultLauncher(),
        ) { mainFragmentListener?.onRecommendMatchCompletionIdIssued(it) }
        mainFragmentListener?.getRecommendControlListener()?.checkAppStoreComment(uid, sid.orEmpty(), otherSuper)
    }

    override fun showGuide(guideBinding: SlideUpGuideBinding?, guideFlag: Int) {
        presenter?.setShowingGuide(true)
        onWindowDataReady(if (guideFlag == IRecommendView.GUIDE_STEP_SCROLL_GIF) "window_recommend_scroll_guide" else "window_recommend_slide_up_guide")
    }

    override fun hideGuideCanPass() {
        dismissImportantWindow()
    }

    override fun hideGuideCanLike() {
        dismissImportantWindow()
    }

    /** No cards left: the tab shows its empty page. */
    override fun recommendFinish(recommendBrowsing: Boolean) {
        presenter?.let { it.hidePageLoading(this) }
        (parentFragment as? RecommendView)?.showNoMoreHint()
    }

    override fun onIxlaVoTeamUpdated() {
        mainFragmentListener?.getRecommendControlListener()?.onIxlaVoTeamUpdated()
    }

    override fun refreshLocationDistance() = bindCard(presenter?.curSuggest)

    override fun recommendSuccess(forNet: Boolean) {
        changeSuggest(false)
        bindCard(presenter?.curSuggest)
    }

    override fun showConsecutiveDislikeReminder() {
        showToast("多看看TA们的资料，也许会有惊喜")
    }

    override fun soulCreate() = Unit

    override fun onWindowDataReady(windowName: String?) {
        mainFragmentListener?.windowController()?.initWindow?.ready(windowName ?: return)
    }

    override fun showActionGuide() {
        showToast("右滑喜欢，左滑跳过")
    }

    override fun showPreferenceGuide() {
        mainFragmentListener?.getRecommendControlListener()?.showPreferenceGuide()
    }

    override fun ctrlFailure() {
        pendingAction = -1
        changeSuggest(false)
    }

    /** The action went through and the cards moved on: the next user is shown, or the end. */
    override fun ctrlSuccess(type: Int, silent: Boolean?, comment: String?) {
        pendingAction = -1
        if (!comment.isNullOrEmpty() && silent != true) showToast(comment)
        resetCard()
        val next = presenter?.curSuggest
        if (next == null) recommendFinish(false) else bindCard(next)
        if (presenter?.takeDislikeReminder() == true) showConsecutiveDislikeReminder()
    }

    override fun showCtrlSuperAnim() {
        binding?.animationOne?.visibility = View.VISIBLE
    }

    override fun hideInputReasonView(hasSuggestInfo: Boolean) {
        dismissBottomView()
        if (hasSuggestInfo) bindCard(presenter?.curSuggest) else recommendFinish(false)
    }

    /** The profile was edited: the banner that asks to complete it is drawn again. */
    override fun editInfo() = updateGuideBanner()

    private fun openEditInfo() = EditInfoNavigator.openEditInfo(requireActivity())

    override fun showMaleSuperGuideWindow(suggestInfoBean: SuggestInfoBean) {
        mainFragmentListener?.getRecommendControlListener()?.showMaleSuperGuideWindow(suggestInfoBean)
    }

    override fun noonRefreshSuperAnimation() {
        binding?.animationTwo?.visibility = View.VISIBLE
    }

    override fun onWeltaNexRecommendRefreshed() = bindCard(presenter?.curSuggest)

    /** The number of cards left flips in over the more button for a moment. */
    override fun onActionCountChange(count: Int) {
        val binding = binding ?: return
        if (count == lastCount) return
        lastCount = count
        binding.counterText.text = count.toString()
        val flipIn = ObjectAnimator.ofFloat(binding.counterText, "rotationY", 90f, 0f).setDuration(250)
        flipIn.addListener(FlipOutListener(this))
        flipIn.start()
    }

    override fun saveMission(mission: ArrayList<String>) {
        mainFragmentListener?.getRecommendControlListener()?.onOutMissions(mission)
    }

    override fun showForbiddenPage(errorCode: Int) {
        mainFragmentListener?.showForbiddenPage(errorCode.toString())
    }

    override fun showNoPhotoImportant(isSuper: Boolean) {
        showToast("上传照片后才能${if (isSuper) "超级喜欢" else "喜欢"}TA")
    }

    override fun showVerifyFailToastWhenSendLike() {
        showToast("资料审核未通过，请修改后再试")
    }

    override fun showVerifyFailDialogWhenSendLike(user: SimpleUserInfo) {
        showConfirm("资料审核未通过", "${user.userName.orEmpty()}看不到你的资料，请修改后再试", "去修改", "取消", object : MvpView.DialogActionCallback {
            override fun onConfirm() = openEditInfo()

            override fun onCancel() {
                pendingAction = -1
            }
        })
    }

    override fun showNewUsersBeLikedImportantWindow() {
        onWindowDataReady("window_new_users_be_liked")
    }

    override fun showAccelerateExposureWindow() {
        onWindowDataReady("window_accelerate_exposure")
    }

    override fun onInDiscountTL(newTL: Boolean) {
        mainFragmentListener?.onInDiscountTL(newTL)
    }

    override fun showExpose(expose: Int?) {
        mainFragmentListener?.getRecommendControlListener()?.showExpose(expose)
    }

    override fun showRecover(show: Boolean) {
        binding?.backButton?.visibility = if (show) View.VISIBLE else View.GONE
        mainFragmentListener?.getRecommendControlListener()?.showRecoverLastUserButton(show)
    }

    override fun updateMainFragmentChange(unread: Boolean, homeWeekReportNew: Int?) {
        mainFragmentListener?.showBubbleTip(BUBBLE_WEEK_REPORT, unread, homeWeekReportNew)
    }

    override fun onFrozen() {
        mainFragmentListener?.onFrozen()
    }
    // endregion

    // region UserPreviewLayout.PreviewListener
    override val isSelf: Boolean = false
    override val relationStatus: Int = 0
    override val matchType: Int = 0

    override fun getPlaceholderImage(url: String) = null

    override fun onRefresh() = bindCard(presenter?.curSuggest)
    // endregion

    /** The main tab's view codes concern the other tabs' views; the cards have none. */
    override fun mainViewSet(type: Int) = Unit

    override fun onDestroyView() {
        resetCard()
        super.onDestroyView()
    }

    companion object {
        const val ACTION_SUPER = 1
        const val ACTION_LIKE = 2
        const val ACTION_PASS = 3
        private const val PREVIEW_FROM_RECOMMEND = 1
        private const val BUBBLE_WEEK_REPORT = 1
    }
}
