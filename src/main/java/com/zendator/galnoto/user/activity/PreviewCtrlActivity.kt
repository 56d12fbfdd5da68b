/*
 * Shows one other user's profile on a preview card and turns taps on the card, the more menu and
 * the posts page into PreviewCtrlPresenter calls. The presenter answers through the
 * IPreviewCtrlView methods. Profiles reach the card through setView, which binds a PreviewUser
 * together with the presenter's previewFrom. After a finished action, the page either closes with
 * a user_id and action result, or binds or loads the next uid in place. The handlers share the
 * presenter's uid, profileBean and isRequesting, and every companion entry point builds its intent
 * through intent.
 */
package com.zendator.galnoto.user.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.binding.UserProfileBinding
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.recommend.beans.ExploreInfoBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.match.RecommendMatchSuccessLauncher
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.user.presenter.PreviewCtrlPresenter
import com.zendator.galnoto.user.view.IPreviewCtrlView
import com.zendator.galnoto.views.PreviewFrom
import com.zendator.galnoto.views.UserPreviewLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.shared.data.user.PreviewUser
import report.ReportLauncher

/**
 * 用户资料预览: another user's profile on the preview card, with like (the bar under the card),
 * pass, super like, block and report (the more menu). Opened from the liked-me list (one user after
 * another), explore, regards, messages and the AI matchmaker; PreviewCtrlPresenter loads the
 * profile and sends the actions. The extras it reads are PreviewCtrlModel's.
 */
class PreviewCtrlActivity : BaseActivityViewBinding<PreviewCtrlPresenter, UserProfileBinding>(), IPreviewCtrlView,
    UserPreviewLayout.PreviewListener {

    /**
     * Starts false, so enable answers true until markPermissionDenied(true); calling it with false
     * makes enable answer true again.
     */
    private var locationDenied = false

    /**
     * Registered as a property initializer because an AndroidX result launcher must be registered
     * before the activity is started; the returned data goes to the presenter's super like action
     * and is dropped when there is no presenter.
     */
    override val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter?.superLikeAction?.handleResult(result.data)
        }

    override fun createBinding(): UserProfileBinding = UserProfileBinding.inflate(LayoutInflater.from(this))

    override fun createPresenter(): PreviewCtrlPresenter = PreviewCtrlPresenter(this, this)

    override fun initState(savedInstanceState: Bundle?) {
        // Loads with false, then with true; smoothAnimatorRequestSuccess repeats this pair for the
        // next user, skipping false when that profile is already at hand.
        presenter?.loadUserProfile(false)
        presenter?.loadUserProfile(true)
    }

    override fun initData() {
        presenter?.registerPayEventReceiver()
    }

    override fun initView() {
        val binding = getBinding() ?: return
        binding.userPreview.setPreviewListener(this)
        // With no presenter both checks are false, so share and more stay visible; hideShare true
        // hides only the share button.
        binding.shareButton.visibility = if (presenter?.hideShare == true) View.GONE else View.VISIBLE
        binding.moreButton.visibility = if (presenter?.hideControl == true) View.GONE else View.VISIBLE
    }

    override fun initEvent() {
        val binding = getBinding() ?: return
        binding.backButton.setOnClickListener { finish() }
        binding.shareButton.setOnClickListener { onShareClick() }
        binding.moreButton.setOnClickListener { onMoreClick() }
    }

    /** Location may be asked for while the profile shows: false once the user refused it here. */
    fun enable(): Boolean = !locationDenied

    fun markPermissionDenied(denied: Boolean) {
        locationDenied = denied
    }

    /** Closes the window over the profile (the share guides). */
    fun dismiss() = dismissImportantWindow(null)

    private fun showMenu() {
        val menu = BottomMenuView.Builder(this)
            .addItem("跳过")
            .addHighlightedItem("超级喜欢")
            .addItem("屏蔽")
            .addItem("举报")
            .build()
        menu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() = dismissBottomView()

            override fun onItemClick(item: bottomitem.Payload, position: Int) {
                dismissBottomView()
                val presenter = presenter ?: return
                // Positions follow the builder's order: 0 pass, 1 super like, 2 block, 3 report
                // via else. The menu closes first, and nothing is done without a presenter, or for
                // report without a uid.
                when (position) {
                    0 -> presenter.toPass()
                    // The menu's super like passes false, while one chosen on the posts page
                    // passes true (handleUserPostResult).
                    1 -> presenter.toSuper(false)
                    2 -> presenter.blockUser()
                    else -> ReportLauncher.startUserReport(
                        this@PreviewCtrlActivity, presenter.uid ?: return, presenter.profileBean?.name.orEmpty(), null
                    )
                }
            }
        })
        menu.show(this)
    }

    // region IPreviewCtrlView
    override fun setView(previewUser: PreviewUser) {
        val binding = getBinding() ?: return
        // Hides the loading text that showLoadingFirst put up; previewFrom falls back to 0 without
        // a presenter.
        binding.statusText.visibility = View.GONE
        binding.nameText.text = previewUser.previewName
        binding.userPreview.bindPreview(previewUser, presenter?.previewFrom ?: 0)
        binding.userPreview.resetScroll()
    }

    override fun refreshCertify() {
        presenter?.loadUserProfile(false)
    }

    override fun onEditInfo() {
        // Rebinds the profile the presenter already holds, without loading; nothing happens while
        // it is null.
        presenter?.profileBean?.let { setView(it) }
    }

    override fun soulCreate() {
        presenter?.loadUserProfile(false)
    }

    override fun showLoadingFirst() {
        getBinding()?.statusText?.apply {
            text = "加载中…"
            visibility = View.VISIBLE
        }
    }

    /** The action went through on a single profile: a match opens its page, then this page closes. */
    override fun singleAnimatorRequestSuccess(action: Int, recommendBean: RecommendMatchBean?, quiet: Boolean?, comment: String?) {
        val profile = presenter?.profileBean
        // The match page opens only when the answer carries a non-empty match and the profile is
        // loaded; a non-empty comment turns its third argument true.
        if (recommendBean != null && !recommendBean.match.isNullOrEmpty() && profile != null) {
            RecommendMatchSuccessLauncher.show(
                this, false, !comment.isNullOrEmpty(), action, recommendBean, profile.uid,
                profile.previewAvatar, profile.previewGender, true
            )
        }
        // The caller gets the acted-on uid and action code; the page finishes whether or not the
        // match page was opened.
        setResult(RESULT_OK, Intent().putExtra("user_id", presenter?.uid).putExtra("action", action))
        finish()
    }

    /** In the liked-me list a match opens its page, then the next user follows; after the last one the page closes. */
    override fun smoothAnimatorRequestSuccess() {
        val presenter = presenter ?: return
        // Unlike the single case, no result is set here; the match page uses the presenter's
        // lastActionType and passes false for the comment flag.
        val match = presenter.smoothAnimatorRecommendMatchBean
        val profile = presenter.profileBean
        if (match != null && !match.match.isNullOrEmpty() && profile != null) {
            RecommendMatchSuccessLauncher.show(
                this, false, false, presenter.lastActionType, match, profile.uid, profile.previewAvatar, profile.previewGender, true
            )
        }
        // Past the last uid, the page closes right after the match page was started.
        if (!presenter.nextUidExist()) {
            finish()
            return
        }
        // The next profile is taken before switchProfile; if none is held it is loaded with false,
        // and loading with true follows either way, as in initState.
        val next = presenter.getNextProfile()
        presenter.switchProfile()
        next?.let { setView(it) } ?: presenter.loadUserProfile(false)
        presenter.loadUserProfile(true)
    }

    override fun singleAnimatorRequestFailure() {
        // Only the card is resumed; the page stays open on the same user and no result is set.
        getBinding()?.userPreview?.resumeLayout()
    }

    /** The user's posts page came back with the action chosen there. */
    override fun handleUserPostResult(action: String, userId: String) {
        // An answer for any user other than the one shown now is ignored.
        if (userId != presenter?.uid) return
        when (action) {
            "action_like" -> presenter?.toLike()
            "action_pass" -> presenter?.toPass()
            "action_super" -> presenter?.toSuper(true)
        }
    }

    override fun hideInputReportReason() = dismissBottomView()

    override fun showCtrlSuperAnim() {
        getBinding()?.animationImage?.visibility = View.VISIBLE
    }

    override fun showSuperLikedNoticeDialog(peerGender: Int?, silent: Boolean, commend: String): Boolean {
        // Only a toast is shown, its text chosen by silent, and true is answered in every case.
        showToast(if (silent) "已悄悄超级喜欢TA" else "已超级喜欢TA")
        return true
    }

    override fun showUnlockVipWindow(blackVip: Boolean, from: String, trigger: ExploreTodayPurchaseTrigger) {
        // REQUEST_VIP is the request code; the page name and from make up the purchase source.
        VipPurchaseActivity.launchVipPurchase(this, REQUEST_VIP, from, VipPurchaseSource("资料预览页", from))
    }

    override fun likedMeRefreshUser() = Unit
    // endregion

    // region UserPreviewLayout.PreviewListener
    override val isSelf: Boolean = false
    /**
     * Both fall back to 0 when there is no presenter.
     */
    override val relationStatus: Int get() = presenter?.judge ?: 0
    override val matchType: Int get() = presenter?.previewFrom ?: 0

    override fun getPlaceholderImage(url: String): Pair<Drawable?, Drawable?>? = null

    /** The bar under another user's card likes them. */
    override fun onBottomBarClick() {
        // A tap while the presenter is requesting is dropped, so one pending like does not send a
        // second one.
        if (presenter?.isRequesting == true) return
        presenter?.toLike()
    }

    override fun onShareClick() {
        // Without a loaded profile, the share tap does nothing.
        val profile = presenter?.profileBean ?: return
        // The avatar and gender are boxed in Ref holders and handed, with the profile, to
        // ShareOtherUserAvatarLambda, whose invocation builds the window's content.
        val name = kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = profile.previewAvatar }
        val gender = kotlin.jvm.internal.Ref.IntRef().apply { element = profile.previewGender }
        val content = ShareOtherUserAvatarLambda(name, gender, this, profile)
        showImportantWindowDetailed({ content() }, null, "window_share_user", true, null, true)
    }

    override fun onMoreClick() = showMenu()

    override fun onRefresh() {
        presenter?.loadUserProfile(false)
    }
    // endregion

    companion object {
        private const val REQUEST_VIP = 5

        /**
         * Every entry point comes through here, and canceled defaults to false. For example,
         * startWithUids(ctx, ["a", "b"], 1, "x") gives user_id a and preview_from FROM_LIKED_ME,
         * and the caller adds uid_list [a, b], judge 1 and key_from x. An empty list leaves
         * user_id null.
         */
        private fun intent(context: Context, uid: String?, from: Int, canceled: Boolean = false) =
            Intent(context, PreviewCtrlActivity::class.java)
                .putExtra("user_id", uid)
                .putExtra("preview_from", from)
                .putExtra("message_canceled", canceled)

        /** A user's profile; canceled when the account is gone. */
        @JvmStatic
        fun start(context: Context, uid: String, canceled: Boolean = false) =
            context.startActivity(intent(context, uid, 0, canceled))

        /** A user from the liked-me list, index being their place in it (-1 when not in it). */
        @JvmStatic
        fun start(context: Context, uid: String, index: Int) =
            context.startActivity(intent(context, uid, PreviewFrom.FROM_LIKED_ME).putExtra("judge", index))

        /** Several liked-me users one after another, from index on; source names the list. */
        @JvmStatic
        fun startWithUids(context: Context, uids: List<String>, index: Int, source: String?) =
            context.startActivity(
                intent(context, uids.firstOrNull(), PreviewFrom.FROM_LIKED_ME)
                    .putExtra("uid_list", uids.toTypedArray()).putExtra("judge", index).putExtra("key_from", source)
            )

        @JvmStatic
        fun openPreview(context: Context, uid: String) = context.startActivity(intent(context, uid, PreviewFrom.FROM_MESSAGE))

        /** A user that the AI matchmaker recommended. */
        @JvmStatic
        fun showMarryAiRecommend(context: Context, uid: String) =
            context.startActivity(intent(context, uid, PreviewFrom.FROM_XIAOTA_1V1))

        /** A user from explore; unlocked when the viewer may act on explore users. */
        @JvmStatic
        fun showExplore(fragment: Fragment, bean: ExploreInfoBean, from: String, unlocked: Boolean) {
            // requireContext throws when the fragment is not attached.
            val context = fragment.requireContext()
            context.startActivity(
                intent(context, bean.uid, PreviewFrom.FROM_EXPLORE)
                    .putExtra("explore_unlock", unlocked).putExtra("explore_recommend_super", bean.recommendSuper)
                    .putExtra("judge", bean.judge).putExtra("key_from", from)
            )
        }

        @JvmStatic
        fun launch(fragment: Fragment, bean: ExploreInfoBean, from: String, unlocked: Boolean) =
            showExplore(fragment, bean, from, unlocked)

        /** The sender of a received regard. */
        @JvmStatic
        fun launch(context: Context, uid: String, canceled: Boolean) =
            context.startActivity(intent(context, uid, PreviewFrom.FROM_REGARD_RECEIVED, canceled))

        /**
         * Same extras as launch(context, uid, canceled), but with FROM_REGARD instead of
         * FROM_REGARD_RECEIVED.
         */
        @JvmStatic
        fun showRegard(context: Context, uid: String, canceled: Boolean) =
            context.startActivity(intent(context, uid, PreviewFrom.FROM_REGARD, canceled))

        /**
         * Goes through launch, so it opens with FROM_REGARD_RECEIVED.
         */
        @JvmStatic
        fun showRegardReceived(context: Context, uid: String, canceled: Boolean) = launch(context, uid, canceled)

        /** The regard lists' entries. */
        @JvmField
        val launcher = Launcher()
    }

    /**
     * openPreview gives FROM_REGARD, openMatchPreview gives FROM_REGARD_RECEIVED, and
     * startEducationVerify gives a plain start with preview_from 0.
     */
    class Launcher {
        fun openPreview(context: Context, uid: String, canceled: Boolean) = showRegard(context, uid, canceled)

        fun openMatchPreview(context: Context, uid: String, canceled: Boolean) = showRegardReceived(context, uid, canceled)

        fun startEducationVerify(context: Context, uid: String, canceled: Boolean) = start(context, uid, canceled)
    }
}
