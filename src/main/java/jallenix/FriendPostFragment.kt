/*
 * Shows a list of posts that PostListPresenter loads, and serves as that presenter's view. The
 * presenter reports loading, empty and error states through setLikeState and setLoading, and the
 * fragment sends post taps to detail screens, bottom menus, sharing, reporting and pay windows. A
 * comment bar is found in or inflated into the host activity and opens under a tapped row. The
 * keyboard-height callback (imeListener, then onKeyboardHeightChanged) pads the list and moves
 * that row above the keyboard, or above an AI suggestion panel shown in the same space. Many steps
 * branch on presenter.isJalleNix, which also enables pull-to-refresh and the scroll-direction tip
 * on bottomView.
 */
package jallenix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import loadmore.ScrollEndListener
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.message.panel.AiSuggestPanel
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowHandler
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.post.presenter.PostListPresenter
import com.zendator.galnoto.post.fragment.TabPostListListener
import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.IndexCallback
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.removeImeVisibilityListener
import com.zendator.galnoto.tools.setImeVisibilityListener
import com.zendator.galnoto.tools.showKeyboard
import com.zendator.galnoto.user.activity.ChatPreviewActivity
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.PopupPostLikeLayout
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.post.nav.PostNavigator
import app.launcher.ChatLauncher
import app.launcher.ImportantWindowChecker
import app.binding.AngelCardBinding
import app.binding.EditTextBinding2
import app.binding.PageEmptyStatusBinding
import app.binding.PopupLikeBinding
import app.binding.RefreshListBinding
import cache.PostCacheManager
import com.zendator.galnoto.post.util.HobbyJumper
import app.ui.PostPermissionGate
import post.PostDetailView
import app.location.LocationController
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import app.player.Availability
import app.player.ImportantWindowBanListener
import app.player.PlayerView
import app.presenter2.BindingFragment
import app.util.RateLimiter
import app.util.ScreenMetrics
import com.zendator.galnoto.group.GroupLikeAnimationHelper
import app.chat.launch.ImportantWindowAnimator
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.view3.afterTextChanged2
import app.view3.gone
import app.view3.goneAll
import app.view3.isVisible
import app.view3.moveCursorToEnd
import app.view3.visible
import app.view3.visibleAll
import report.ReportLauncher
import com.zendator.galnoto.tools.ext.dp
import app.util2.toPixelFloat
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.galnoto.views.PageEmptyStatusView
import app.gesture.fling.DebouncedClickListener
import main.view.BubbleTipView
import main.view.LikeMeRedirectView
import app.view4.LoadingController
import app.purchase.ChatAction
import com.zendator.framework.data.pay.PayInfoBean
import androidx.fragment.app.FragmentActivity
import app.location2.LocationLauncher
import app.purchase.ActionCallback
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.views.SimpleDialog
import permission.PermissionManager

class FriendPostFragment : BindingFragment<PostListPresenter, RefreshListBinding>(), PostDetailView, PostFragmentBase,
    ChatAction {

    /**
     * Sum of dy values since the scroll direction last flipped. When it passes +10 or -10 pixels,
     * the bottom tip is shown or hidden once for that run. For example, three scrolls of 4px give
     * 12, which shows the tip.
     */
    private var scrollOffset = 0
    /**
     * Set once the tip has been toggled for the current scroll run, so later dy values in the same
     * direction do nothing. A direction change or resetScrollState clears it.
     */
    private var scrollHandled = false
    /**
     * Null until getEmptyView first inflates stubOne. It is kept afterwards, so the stub is
     * inflated only once.
     */
    private var emptyBinding: PageEmptyStatusBinding? = null
    /**
     * Inflated from stubTwo on the first like popup shown in isJalleNix mode, and reused after
     * that.
     */
    private var likeBinding: PopupLikeBinding? = null
    /**
     * Bound to a view of the host activity rather than this fragment's layout. It stays null until
     * the first showAvatarItem call and is never rebound.
     */
    private var inputBinding: EditTextBinding2? = null
    /**
     * Created on the first tap of the AI title button in the comment bar, then reused for the life
     * of the fragment.
     */
    private var aiPanel: AiSuggestPanel? = null
    /**
     * Assigned only inside the commentPopupWindow lazy initializer. It stays null until that popup
     * is first touched.
     */
    private var popupBinding: AngelCardBinding? = null
    /**
     * Returned by getCommentPresenter. Its nickname and preview user fill in posts that have no
     * author, and it is null until the host calls setPreviewUserProvider.
     */
    private var previewUserProvider: PostListPresenter.PreviewUserProvider? = null
    /**
     * Returned by getLikePresenter. showItemAt reads match timeout, feed-allowed and preview flags
     * from it, with defaults when it is null.
     */
    private var matchSessionInfo: PostListPresenter.MatchSessionInfo? = null
    /**
     * Host listener that receives forwarded likes, comment drafts and the synthetic touch events
     * from scrollViewAboveKeyboard. While it is null, those events go nowhere and the
     * non-isJalleNix scroll has no effect.
     */
    var postCallback: TabPostListListener? = null
    private var postCache: PostCacheManager? = null
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Target of the scroll tip toggles and of the redirect-source checks in initListeners. It is
     * also passed to loadFeed.
     */
    var bottomView: LikeMeRedirectView? = null
    private var tipView: BubbleTipView? = null
    /**
     * Raised by showCommentCount and consumed by resumeTabRefresh on the next resume or show.
     */
    private var pendingRefresh = false
    /**
     * Raised by showAvatarItem just before it opens the keyboard. The next positive keyboard
     * height then animates the spacer from zero instead of setting it at once.
     */
    private var pendingInputShow = false

    // 上次处理过的软键盘高度
    private var lastInputOffset = 0

    // 记录最大软键盘高度，用于面板高度
    private var softInputHeight = 0
    /**
     * Row view given to showAvatarItem. Keyboard handling does nothing while it is null, and all
     * scroll targets are measured from it.
     */
    private var anchorView: View? = null
    /**
     * Read by CommentPanelCallback for the pid request parameter and as a fallback source of the
     * session id.
     */
    private var currentPost: PostInfoBean? = null
    /**
     * showPurchaseDialog and showPayWindow pass all their arguments straight to this handler.
     */
    private val payWindowHandler = PayWindowHandler()

    // 当前评论的帖子位置
    private var commentPosition = -1

    /**
     * The first access inflates the card and sets popupBinding. Width -1 and height -2 are
     * MATCH_PARENT and WRAP_CONTENT. The popup is focusable and outside-touchable, so a touch
     * outside it closes it.
     */
    private val commentPopupWindow: PopupWindow by lazy {
        popupBinding = AngelCardBinding.inflate(layoutInflater)
        val root = popupBinding!!.root
        val window = PopupWindow(root, -1, -2)
        window.isOutsideTouchable = true
        window.isTouchable = true
        window.isFocusable = true
        window
    }

    /**
     * Registered on the root view in initParams and removed in onDestroy. Every index it receives
     * is handled as a raw keyboard height.
     */
    private val imeListener: IndexCallback = object : IndexCallback {
        override fun onSelected(index: Int) {
            onKeyboardHeightChanged(index)
        }
    }

    /**
     * Built on first use from showLocation, keyed by this page's key. The location callbacks reach
     * it through the fragment reference.
     */
    private val locationController: LocationController by lazy { LocationController(this, getPageKey()) }

    // LocationController holds its listener weakly, so the one in use is kept here: a garbage
    // collection while locating would otherwise drop the result.
    private var locationCallbackInUse: LocationResultCallback? = null

    /**
     * postCache is copied into the presenter here, so a cache passed to setPostCache after the
     * presenter exists never reaches it.
     */
    override fun createPresenter(): PostListPresenter {
        val postListPresenter = PostListPresenter(requireActivity(), this, this)
        postListPresenter.postCache = postCache
        return postListPresenter
    }

    /**
     * attachToParent is false, so the fragment machinery adds the root view itself.
     */
    override fun createBinding(group: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater, group, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Runs first: the list and its layout manager, which initParams's scroll listeners read.
        layoutManager = InvalidContentLinearLayoutManager(requireContext())
        binding?.recyclerView?.layoutManager = layoutManager
        // presenter must already exist here, because its adapter is attached with a non-null
        // assertion.
        binding?.recyclerView?.adapter = presenter!!.adapter

        if (presenter?.isJalleNix == true) {
            // The divider is shown only in isJalleNix mode and is otherwise left as the layout
            // declares it.
            binding?.divider?.let { it.visible() }
        }

        // 根布局完成测量后设置加载视图高度
        getRootView()!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Early layout passes can report a height of zero. The listener waits for a real
                // height, then removes itself so the sizing runs once.
                if (getRootView()!!.height > 0) {
                    getRootView()!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The loading view is made as tall as the root. It gets a 100dp bottom inset
                    // only when isJalleNix is false.
                    binding?.pageLoadingStatus?.layoutParams?.height = getRootView()!!.height
                    binding?.pageLoadingStatus?.setPadding(
                        0, 0, 0,
                        if (presenter?.isJalleNix == true) 0 else dp(100)
                    )
                }
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        if (presenter?.isJalleNix == true) {
            // Pull-to-refresh exists only in isJalleNix mode, and a pull calls
            // refreshJalleNix(true). setLikeState stops the spinner.
            binding?.refreshLayout?.isEnabled = true
            binding?.refreshLayout?.setOnRefreshListener { presenter!!.refreshJalleNix(true) }
        } else {
            binding?.refreshLayout?.isEnabled = false
        }

        // 监听滑动到底部
        binding?.recyclerView?.addOnScrollListener(object : ScrollEndListener(layoutManager) {
            override fun onScrollEnd() {
                presenter!!.loadMorePosts()
            }
        })

        if (presenter?.isJalleNix == true) {
            // Second listener, added only in isJalleNix mode, that drives the bottom tip from
            // scroll direction and distance.
            binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Starts at 1 so that a first downward scroll counts as continuing and a first
                // upward scroll counts as a flip. It is written only when the direction flips, so
                // it keeps the sign of the current run.
                private var lastDy = 1

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 滚动停止
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && binding != null) {
                        // When the list cannot scroll further down and the presenter has no more
                        // posts, the tip is hidden at rest.
                        if (!binding!!.recyclerView.canScrollVertically(1)) {
                            if (!presenter!!.hasMorePosts()) {
                                bottomView?.setTipVisible(false)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 滑动方向改变时重新累计
                    if (lastDy * dy < 0) {
                        // For example, with lastDy = 5 and dy = -3 the product is -15. The run
                        // restarts at -3 and may toggle the tip again.
                        scrollOffset = dy
                        lastDy = dy
                        scrollHandled = false
                    } else {
                        // 累计滚动位移
                        scrollOffset += dy
                        if (!scrollHandled) {
                            if (scrollOffset > 10) {
                                // The tip is shown only while the fragment is resumed. Otherwise
                                // scrollHandled stays false, so further scrolling can still show
                                // it later. Hiding does not depend on that state.
                                if (isResumed) {
                                    bottomView?.setTipVisible(true)
                                    scrollHandled = true
                                }
                            } else if (scrollOffset < -10) {
                                bottomView?.setTipVisible(false)
                                scrollHandled = true
                            }
                        }
                    }
                }
            })
        }
        // Keyboard heights start arriving only after this call, so the input bar logic depends on
        // initParams having run.
        getRootView()!!.setImeVisibilityListener(imeListener, presenter!!.isJalleNix)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Loads only on a fresh start. onViewStateRestored loads after a restore.
        if (savedInstanceState == null) {
            presenter?.loadFeed(bottomView)
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        if (presenter?.isJalleNix == true) {
            // Both hooks report true only when bottomView exists and has a non-empty redirect
            // source. A null bottomView makes both report false.
            setPageState(object : ImportantWindowBanListener {
                override fun isBanned(): Boolean {
                    return !bottomView?.getRedirectSource().isNullOrEmpty()
                }
            })
            showErrorState(object : Availability {
                override fun isAvailable(): Boolean {
                    return !bottomView?.getRedirectSource().isNullOrEmpty()
                }
            })
        }

        // Stored under "result_report", which showPostDetailInfo passes to the report screen. On
        // success, a toast is shown and the reported pid is added to the app-wide report list.
        registerActivityLauncher("result_report") { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val postId = result.data?.getStringExtra("post_id")
                showToastRes(2131823547)
                if (postId != null) {
                    GalnoToApplication.getAppRunCache().postReportIdList.add(postId)
                }
            }
        }
        // getResultLauncher looks up this launcher by the same key and hands it out to other code.
        registerActivityLauncher("super_like_message_activity_result") { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                presenter?.superLikeAction?.onMessageResult(result.data)
            }
        }
    }

    fun resumeTabRefresh() {
        // Consumes the flag set by showCommentCount. Scroll state resets only when the list is
        // already at its bottom.
        if (presenter?.isJalleNix == true && pendingRefresh) {
            pendingRefresh = false
            // The scroll state is reset only at the list bottom, so a user scrolled mid-list keeps
            // the current tip state.
            if (!binding!!.recyclerView.canScrollVertically(1)) {
                resetScrollState()
            }
        }
    }

    /**
     * Returns whatever setPreviewUserProvider last stored, which may be null.
     */
    override fun getCommentPresenter(): PostListPresenter.PreviewUserProvider? {
        return previewUserProvider
    }

    override fun getLikePresenter(): PostListPresenter.MatchSessionInfo? {
        return matchSessionInfo
    }

    fun setPreviewUserProvider(provider: PostListPresenter.PreviewUserProvider?) {
        previewUserProvider = provider
    }

    fun setMatchSessionInfo(info: PostListPresenter.MatchSessionInfo?) {
        matchSessionInfo = info
    }

    fun setPostCache(cache: PostCacheManager?) {
        postCache = cache
    }

    fun setTipView(view: BubbleTipView?) {
        tipView = view
    }

    override fun getResultLauncher(): ActivityResultLauncher<*>? {
        return getActivityResultLaunchers()["super_like_message_activity_result"]
    }

    override fun getLoadingController(): LoadingController? {
        return binding?.pageLoadingStatus
    }

    /**
     * ViewStub can be inflated only once. The cached binding ensures later calls reuse the first
     * inflation. The result is null if the binding is gone before that first inflation.
     */
    fun getEmptyView(): PageEmptyStatusView? {
        if (emptyBinding == null && binding != null) {
            emptyBinding = PageEmptyStatusBinding.bind(binding!!.stubOne.inflate())
        }
        return emptyBinding?.root
    }

    fun isBackEnabled(): Boolean {
        // Back navigation is blocked while a super-like run is active.
        return !presenter!!.isSuperLikeRunning()
    }

    /**
     * Three gates apply in order: the important-window check, the post permission gate, and the
     * presenter's super-like check. The result is true only when all three pass and the activity
     * is attached.
     */
    override fun isLikeEnabled(post: PostInfoBean): Boolean {
        if (ImportantWindowChecker.shouldShowImportantWindow(requireActivity(), this)) {
            return false
        }
        var enabled = false
        if (activity != null) {
            if (PostPermissionGate.checkPostAction(requireActivity(), this, this, post)) {
                if (presenter?.canSuperLike(post) == true) {
                    enabled = true
                }
            }
        }
        return enabled
    }

    override fun scrollToTop() {
        // Stopping first keeps an active fling from moving the list again after the jump to
        // position 0.
        binding?.recyclerView?.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        resetScrollState()
    }

    fun smoothScrollBy(dy: Int) {
        binding?.recyclerView?.smoothScrollBy(0, dy)
    }

    override fun showPostInfo(post: PostInfoBean) {
        val activity = this.activity
        // Only music, movie and book posts with a hobby id open an external hobby page. All other
        // types do nothing.
        if (activity != null && post.hobby.hobbyId != null) {
            when (post.post.type) {
                "music" -> HobbyJumper.jumpNeteaseMusicStartEmptyActivity(activity, post.hobby.hobbyId!!)
                "movie" -> HobbyJumper.jumpDoubanMovie(activity, post.hobby.hobbyId!!)
                "book" -> HobbyJumper.jumpDoubanBook(activity, post.hobby.hobbyId!!)
            }
        }
    }

    override fun showLikePopup(commentIcon: View, post: PostInfoBean) {
        val location = intArrayOf(0, 0)

        // Touching isShowing also creates the popup, which fills popupBinding before the label
        // setup below.
        if (commentPopupWindow.isShowing) {
            commentPopupWindow.dismiss()
        }
        commentIcon.getLocationInWindow(location)
        // The vertical position is the icon's top in the window, minus 4dp, minus the toolbar
        // group height, so the card sits above the icon.
        val y: Int = location[1] - dp(4) - getDimension2(R.dimen.voice_toolbar_group_height).toInt()

        popupBinding?.labelText?.let {
            it.maxWidth = getRootView()!!.width - dp(80)
        }

        popupBinding?.labelText?.let {
            // Newlines in the comment become spaces so the label stays on one line within its max
            // width.
            it.text = post.session.comment?.replace("\n", " ")
        }

        popupBinding?.labelText?.setOnClickListener {
            commentPopupWindow.dismiss()
            if (post.user != null) {
                // A tap on the label opens the post author's profile. When the post has no author,
                // it opens the presenter's current uid, and does nothing if that is null too.
                showTag(post.user!!.uid)
            } else {
                val uid = presenter!!.getCurrentUid()
                if (uid != null) {
                    showTag(uid)
                }
            }
        }

        // The right padding lines the card's right edge up 30dp right of the icon center. For
        // example, with a 1080px screen, icon x of 900, width 60 and 30dp = 90px, the padding is
        // 1080 - (900 + 30 + 90) = 60.
        val offsetForPadding = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance()) -
            (location[0] + commentIcon.width / 2 + dp(30))
        commentPopupWindow.contentView.setPadding(0, 0, offsetForPadding, 0)

        commentPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y)
    }

    override fun showStatus(url: String) {
        // If no activity can open the URL, or parsing fails, the exception is caught and a toast
        // is shown instead of a crash.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("\u6253\u5f00\u94fe\u63a5\u5931\u8d25")
        }
    }

    override fun showInfo(avatar: String, type: Int) {
        showBottomView(
            UserBottomViewProvider.getInstance().createUserAvatarView(requireActivity(), avatar, type) { openVip ->
                dismissBottomView()
                // The avatar sheet is always dismissed first. The VIP purchase opens only when the
                // callback passes true.
                if (openVip == true) {
                    VipPurchaseActivity.launchVipPurchase(
                        requireActivity(), 4,
                        "\u52a8\u6001\u91cc\u8d85\u559c\u6b22-\u5f15\u5bfc\u5f00\u901aVIP\u6d6e\u5c42-\u5f00\u901avip\u89e3\u9501",
                        VipPurchaseSource(
                            "\u670b\u53cb\u5708\u9875",
                            "\u633d\u56de\u5fc3\u52a8\u5339\u914d\uff08\u5fc3\u52a8\u8db3\u8ff9/\u65e0\u611f\u7684\u4eba/\u98de\u884c\u8db3\u8ff9/\u70b9\u9519\u53cd\u6094\uff09"
                        )
                    )
                }
            }
        )
    }

    override fun setLikeState(hasData: Boolean, showError: Boolean) {
        if (presenter?.isJalleNix == true) {
            // In isJalleNix mode, the spinner stops and only the status container changes, and the
            // retry reloads with bottomView. The other mode also swaps the list's visibility and
            // retries with a null bottom view.
            binding?.refreshLayout?.isRefreshing = false

            if (hasData) {
                binding?.scrollView?.visibility = View.GONE
            } else if (showError) {
                binding?.scrollView?.visibility = View.VISIBLE
                getLoadingController()?.showRetryOnly { presenter!!.loadFeed(bottomView) }
            }
        } else if (hasData) {
            binding?.scrollView.gone()
            binding?.recyclerView.visible()
        } else if (showError) {
            binding?.recyclerView.gone()
            binding?.scrollView?.visibility = View.VISIBLE
            getLoadingController()?.showRetryOnly { presenter!!.loadFeed(null) }
        }

        // 有数据时滑动到指定位置
        if (hasData) {
            // The list jumps only when the presenter has a non-empty target pid and a resolved
            // index. It does not change when neither hasData nor showError is set.
            if (!presenter?.getScrollTargetPid().isNullOrEmpty()) {
                val position = presenter?.scrollTargetIndex
                if (position != null) {
                    binding?.recyclerView?.scrollToPosition(position)
                }
            }
        }
    }

    override fun showCommentCount(index: Int) {
        // The index is ignored. Only the flag is set, and resumeTabRefresh acts on it later.
        pendingRefresh = true
    }

    override fun refreshList() {
        // Only the scroll and tip state are reset here. The adapter is not notified.
        resetScrollState()
    }

    override fun showItemCount(index: Int) {
        // Expanding a post's words redraws that row, as collapsing does.
        presenter?.adapter?.notifyItemChanged(index, "toggle_all_words")
    }

    override fun showPopup(view: View, callback: PopupPostLikeLayout.OnLikeSelectedListener, count: Int?) {
        if (presenter?.isJalleNix == true) {
            // A non-null count is an icon: the like effect plays instead of the like popup.
            if (count != null) {
                GroupLikeAnimationHelper.playLikeButtonAnimation(view)
                ImportantWindowAnimator.show(requireContext(), this, count)
            } else {
                if (likeBinding == null && binding != null) {
                    // stubTwo is inflated the first time only, and likeBinding keeps it for later
                    // calls.
                    likeBinding = PopupLikeBinding.bind(binding!!.stubTwo.inflate())
                }
                likeBinding?.contentLayout?.let { it.visible() }
                likeBinding?.contentLayout?.show(view, callback)
            }
        } else {
            postCallback?.onPostLike(view, callback, count)
        }
    }

    override fun showPostRecord(uid: String, type: Int, index: Int, friend: Boolean) {
        // Opens the chat for this post's author with a fixed source label, the index and the
        // friend flag. Nothing happens while the fragment is detached.
        activity?.let { host ->
            ChatLauncher.openPostChat(
                host,
                uid,
                type,
                "\u52a8\u6001tab-\u6211\u559c\u6b22\u7684\u4eba\u7684\u52a8\u6001",
                index,
                friend
            )
        }
    }

    override fun showNoPost() {
        // Posting delays the full redraw until any layout or scroll pass in progress is done.
        // RecyclerView rejects change notifications made during such a pass.
        binding?.recyclerView?.post { presenter!!.adapter.notifyDataSetChanged() }
    }

    override fun showItemAt(index: Int, postBasicBean: PostInfoBean) {
        var bean = postBasicBean
        // Only image and video posts open a detail screen, so the branch below chooses between
        // just those two.
        if (postBasicBean.post.type != "image" && postBasicBean.post.type != "video") return
        RateLimiter.instance.postpone(300L)

        var isFriend = false
        // Three cases follow. For the user's own post, the bean itself gets the current account's
        // profile. For another author's post, isFriend is set. With no author, a new bean is built
        // from the preview user, with the session id and the friend flag from match timeout info.
        if (postBasicBean.user != null) {
            // 本人的帖子使用当前账号的资料
            if (postBasicBean.user!!.uid == GalnoToApplication.getSessionManager().getUserId()) {
                val uid = GalnoToApplication.getSessionManager().getUserId()
                postBasicBean.fillUser(
                    uid,
                    RuntimeRegistry.getAccountStore().getCurrentAccount().user.name,
                    RuntimeRegistry.getAccountStore().getCurrentAccount().user
                )
            } else {
                isFriend = true
            }
        } else {
            bean = PostInfoBean()
            bean.fillUser(
                presenter?.getCurrentUid() ?: GalnoToApplication.getSessionManager().getUserId(),
                getCommentPresenter()?.nickname ?: "",
                getCommentPresenter()?.previewUser
            )
            bean.fillBasicInfo(postBasicBean)
            bean.session.sid = presenter!!.getSessionId()
            val timeoutInfo = getLikePresenter()?.matchTimeoutInfo
            if (timeoutInfo != null) {
                isFriend = timeoutInfo.isForeverFriend
            }
        }

        // One of two fixed page labels, chosen by whether the host is ChatPreviewActivity.
        val pageType = if (activity is ChatPreviewActivity) "\u8d44\u6599\u9875" else "\u52a8\u6001\u9875"
        // Without match info, a blank MatchTimeoutInfo is used and feed and preview both default
        // to true.
        val timeoutInfo = getLikePresenter()?.matchTimeoutInfo ?: MatchTimeoutInfo()
        val isFeedAllowed = getLikePresenter()?.isFeedAllowed ?: true
        val isPreviewMode = getLikePresenter()?.isPreviewMode ?: true

        if (postBasicBean.post.type == "video") {
            PostNavigator.openVideoDetail(
                requireActivity(),
                bean,
                index,
                isFriend,
                pageType,
                isFeedAllowed,
                timeoutInfo,
                isPreviewMode,
            )
        } else {
            PostNavigator.openImageDetail(
                requireActivity(),
                bean,
                index,
                isFriend,
                pageType,
                isFeedAllowed,
                timeoutInfo,
                isPreviewMode,
            )
        }
    }

    override fun showPostDetailInfo(
        position: Int,
        pageType: Int,
        uid: String,
        pid: String,
        postType: String,
        isMatch: Boolean
    ) {
        // Shared by the hide action and PausePromptCallback. Tapping hide sets it, and the
        // callback checks it when the menu reports cancel.
        val hideClicked = Ref.BooleanRef()
        if (activity != null && !this.isDetached) {
            BottomViewProvider.getInstance().createPostMenu(
                requireActivity(), this, this, pid, postType, isMatch,
                {
                    // The post is looked up again at click time by position. If none is found
                    // there, nothing is shared.
                    val post = presenter?.getPostAt(position)
                    if (post != null) {
                        shareBeanAction(post)
                    }
                },
                {
                    StatisticsReporter.getInstance().track(AnalyticsEvents.postMenuHideEvent())
                    hideClicked.element = true
                    dismissBottomView()
                },
                {
                    ReportLauncher.startPostReport(
                        requireActivity(), uid, pid,
                        getActivityResultLaunchers()["result_report"]
                    )
                }
            ).show(this, PausePromptCallback(hideClicked, this))
            StatisticsReporter.getInstance().trackPoint(
                AnalyticsEvents.postMenuShowEvent(),
                "\u670b\u53cb\u5708\u52a8\u6001"
            )
        }
    }

    override fun showRank(position: Int, post: PostInfoBean) {
        if (activity != null && !this.isDetached) {
            // The options menu offers share and delete. Delete passes both the position and the
            // post to the presenter.
            BottomViewProvider.getInstance().createPostOptionsMenu(
                requireActivity(),
                this,
                post.post.type,
                { shareBeanAction(post) },
                { presenter!!.deletePost(position, post) }
            ).show(this)
            StatisticsReporter.getInstance().trackPoint(
                AnalyticsEvents.postMenuShowEvent(),
                "\u670b\u53cb\u5708\u52a8\u6001"
            )
        }
    }

    private fun shareBeanAction(bean: PostInfoBean) {
        if (activity != null && !this.isDetached) {
            // The sharer id falls back to the post author's uid, and the name falls back to the
            // author's name, when the presenter or preview provider has none.
            WechatManager.sharePost(
                this,
                requireActivity(),
                bean,
                presenter?.getCurrentUid() ?: bean.user?.uid,
                getCommentPresenter()?.nickname ?: bean.user?.name
            )
        }
    }

    override fun showPurchaseDialog(
        context: Context,
        tag: Int,
        baseView: PlayerView?,
        iView: MvpView?,
        pointEvent: PointEvent,
        listener: ActionCallback?
    ) {
        payWindowHandler.showPurchaseDialog(context, tag, baseView, iView, pointEvent, listener)
    }

    override fun showPayWindow(
        context: Context,
        tag: Int,
        baseView: PlayerView?,
        iView: MvpView?,
        pointEvent: PointEvent,
        info: List<PayInfoBean>,
        listener: ActionCallback?
    ) {
        payWindowHandler.showPayWindow(context, tag, baseView, iView, pointEvent, info, listener)
    }

    /**
     * 打开用户资料页
     */
    override fun showTag(uid: String) {
        if (activity != null) {
            // Builds {"shall_activity":"message","shall_bundle":{"user_id":uid}} and hands its
            // JSON text to the router from getLocationManager. fastjson's JSONObject is a Map, so
            // it works as the nested bundle.
            val json = JSONObject()
            json.put("shall_activity", "message")
            val bundle: MutableMap<String, Any> = JSONObject()
            bundle.put("user_id", uid)
            json.put("shall_bundle", bundle)
            val router = GalnoToApplication.getInstance().getLocationManager()
            val content = json.toJSONString()
            router.dispatch(content)
        }
    }

    fun onBrowse() {
        bottomView?.navigateTo("browse")
    }

    override fun showLocation(poi: PoiBean) {
        // The callback is stored in locationCallbackInUse before the request so the weakly held
        // listener survives until it reports back.
        val poiCallback = LocationResultCallback(this, poi)
        locationCallbackInUse = poiCallback
        if (!isDetached && activity != null && !requireActivity().isFinishing) {
            locationController.requestLocationWithStatus(poiCallback) { status: Int ->
                if (status in 1..3) {
                    val dialog = ConfirmDialog2(requireActivity())
                    dialog.setTitleText("\u63d0\u793a")
                        .setHint(getStringById(2131822572))
                        .setConfirmText("\u53bb\u8bbe\u7f6e")
                        .setCancelText(getString(2131821064))
                        .setButtonListener(LocationSettingsCallback(this, poiCallback))
                    dialog.show()
                }
            }
        }
    }

    override fun setLoading(isEmpty: Boolean) {
        // Every step here applies only in isJalleNix mode. Outside it, the call does nothing.
        if (presenter?.isJalleNix == true) {
            if (!isHidden) {
                if (presenter?.isJalleNix == true) {
                    // The bubble tip gets 0 or 4 depending on whether bottomView's current id
                    // equals the fixed "FriendPostsFragment" string.
                    if (bottomView?.getCurrentUserId() == "FriendPostsFragment") {
                        tipView?.let { BubbleTipView.BubbleTipViewDefaults.noOp(it, 0) }
                    } else {
                        tipView?.let { BubbleTipView.BubbleTipViewDefaults.noOp(it, 4) }
                    }
                }
            }
            if (isEmpty) {
                // An empty feed shows the page-empty view, whose create button opens the new-post
                // screen with the empty-page source. The list is hidden meanwhile.
                val onCreateClick: (View) -> Unit = { createPost(true) }
                getEmptyView()?.showPageEmpty(null, null, false, null, onCreateClick)
                binding?.recyclerView?.visibility = View.GONE
            } else {
                getEmptyView()?.dismissPageEmpty()
                binding?.recyclerView?.visibility = View.VISIBLE
            }
            // With five or fewer posts, the list may fit without scrolling. After layout, the tip
            // is hidden when the list cannot scroll down.
            if (presenter!!.getPostList().size <= 5) {
                binding?.recyclerView?.post {
                    if (binding != null && !binding!!.recyclerView.canScrollVertically(1)) {
                        bottomView?.setTipVisible(false)
                    }
                }
            }
        }
    }

    fun createPost(fromEmpty: Boolean) {
        if (activity != null && !isDetached) {
            // The presenter's own theme is used only outside isJalleNix when not in all-theme
            // mode. Otherwise the first post's theme is used, which is null for an empty list.
            val theme: String? =
                if (presenter != null && !presenter!!.isJalleNix && !presenter!!.isAllTheme) {
                    presenter!!.theme
                } else {
                    presenter!!.getPostList().getOrNull(0)?.post?.theme
                }
            val source = if (fromEmpty) "createPostFromPostEmpty" else "MainTabMineFragment"
            PostNavigator.openAddPost(requireActivity(), source, theme)
        }
    }

    private fun setInputVisible(show: Boolean) {
        // Hiding the bar also hides the AI panel and restores the status bar, so neither survives
        // a closed input.
        if (show) {
            inputBinding?.root.visible()
            setActivityStatusBar(-1)
        } else {
            inputBinding?.root.gone()
            setInputPanelVisible(false)
            setActivityStatusBar(0)
        }
    }

    private fun setInputPanelVisible(show: Boolean) {
        if (show) {
            val panel = aiPanel
            if (panel != null && !panel.isShown()) {
                // Panel height is the largest keyboard seen this session, or the stored
                // "soft_input_height" before any keyboard has been measured.
                val panelHeight = if (softInputHeight == 0) {
                    PreferenceServices.getStore().getInt("soft_input_height")
                } else {
                    softInputHeight
                }
                aiPanel?.showIn(inputBinding!!.container, panelHeight)
                // Counts are pushed only when both cached numbers exist. Otherwise the panel keeps
                // the values it was built with.
                if (AppSessionState.aiSuggestCache.aiFreeNum != null && AppSessionState.aiSuggestCache.aiHelperNum != null) {
                    aiPanel?.setCounts(
                        AppSessionState.aiSuggestCache.aiFreeNum!!,
                        AppSessionState.aiSuggestCache.aiHelperNum!!,
                        true
                    )
                }
                inputBinding?.titleText?.setBackgroundResource(2131232453)
                // The bottom padding equals the panel plus system spacing, so the last rows can
                // still scroll above the panel.
                binding!!.recyclerView.setPadding(0, 0, 0, getDimension2(R.dimen.system_space).toInt() + panelHeight)
                if (presenter?.isJalleNix == true) {
                    val gap = getDimension2(R.dimen.system_space).toInt() + panelHeight
                    // For example, with a list height of 2000, anchor bottom at 1500 and gap 900,
                    // the scroll is 400. This leaves the anchor's bottom 900px above the list
                    // bottom.
                    val scrollDistance = gap - (binding!!.recyclerView.height - anchorView!!.bottom)
                    binding!!.recyclerView.smoothScrollBy(0, scrollDistance)
                } else {
                    scrollViewAboveKeyboard(anchorView!!, panelHeight, 100L, 0)
                }
            }
        } else {
            val panel = aiPanel
            if (panel != null && panel.isShown()) {
                inputBinding?.titleText?.setBackgroundResource(2131232452)
                aiPanel?.hide()
            }
        }
    }

    /**
     * 显示评论输入框，记录当前评论的帖子位置
     */
    override fun showAvatarItem(position: Int, view: View, post: PostInfoBean) {
        this.currentPost = post
        if (inputBinding == null) {
            // The bar is taken from the activity's existing view, or else from its stub. If
            // neither is found, the bar stays null and later steps skip it.
            val inputView = activity?.findViewById<View>(R.id.stub_fragment_input_area)
            if (inputView == null) {
                val stub = activity?.findViewById<ViewStub>(R.id.p32_post_add_comment_stub)
                if (stub != null) {
                    inputBinding = EditTextBinding2.bind(stub.inflate())
                }
            } else {
                inputBinding = EditTextBinding2.bind(inputView)
            }

            if (inputBinding != null) {
                // Input is capped by LengthLimitInputFilter(60). The send button turns dark only
                // while the text is non-empty.
                inputBinding!!.inputText.filters = arrayOf<InputFilter>(LengthLimitInputFilter(60))
                inputBinding!!.inputText.afterTextChanged2 { editable ->
                    if ((editable?.length ?: 0) > 0) {
                        inputBinding?.countText?.setTextColor(getColorById(R.color.colar_222222))
                    } else {
                        inputBinding?.countText?.setTextColor(getColorById(R.color.color_EBEBEB))
                    }
                }
            }

            // The AI button toggles input modes. It creates the panel on first use, returns to the
            // keyboard when the panel is showing, and otherwise shows the panel and hides the
            // keyboard.
            val aiClickListener = object : DebouncedClickListener {
                override fun onDebouncedClick(view: View?) {
                    if (aiPanel == null && activity != null) {
                        aiPanel = AiSuggestPanel(
                            AppSessionState.aiSuggestCache.aiFreeNum,
                            AppSessionState.aiSuggestCache.aiHelperNum,
                            true,
                            getPageKey(),
                            requireActivity(),
                            this@FriendPostFragment,
                            CommentPanelCallback(this@FriendPostFragment)
                        )
                    }
                    val panel = aiPanel
                    if (panel != null && panel.isShown()) {
                        // 切回键盘输入
                        inputBinding?.inputText?.showKeyboard(activity)
                    } else {
                        val hiddenPanel = aiPanel
                        if (hiddenPanel != null && !hiddenPanel.isShown() && inputBinding != null) {
                            // 展示 AI 面板并收起键盘
                            setInputPanelVisible(true)
                            inputBinding?.inputText?.hideKeyboard(activity)
                        }
                    }
                }
            }
            inputBinding?.titleText?.setOnClickListener(aiClickListener)
        }

        // The AI button and divider are hidden for book, music and movie posts, and for words
        // posts whose text equals either of two fixed strings. All other posts show them.
        if (post.post.type != "book" && post.post.type != "music" && post.post.type != "movie" &&
            (post.post.type != "words" ||
                post.post.words != "\u8be5\u5185\u5bb9\u6b63\u5728\u5ba1\u6838\u4e2d,\u6682\u4e0d\u5c55\u793a\u3002" &&
                post.post.words != "\u8be5\u5185\u5bb9\u4e0d\u7b26\u5408\u5979\u8bf4\u7528\u6237\u89c4\u8303\uff0c\u5df2\u88ab\u5c4f\u853d\u3002")
        ) {
            visibleAll(inputBinding?.divider, inputBinding?.titleText)
        } else {
            goneAll(inputBinding?.divider, inputBinding?.titleText)
        }

        if (inputBinding?.countText != null && inputBinding?.shadowView != null) {
            setClickListeners(inputBinding?.countText, inputBinding?.shadowView)
        }

        // 先获取草稿
        val draft = postCallback?.getCacheDraft(post.post.pid)
        // Drafts are keyed by pid. A null draft clears text left over from the previous post.
        inputBinding?.inputText?.setText(draft)
        inputBinding?.inputText?.let { it.moveCursorToEnd() }

        setInputVisible(true)

        // The position and anchor are stored before the keyboard opens, because the first height
        // callback scrolls to them.
        commentPosition = position
        anchorView = view

        // Raised before showKeyboard so the first positive height takes the animated path.
        this.pendingInputShow = true
        inputBinding?.inputText?.showKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()

        if (!this.isHidden) {
            resumeTabRefresh()
        }

        if (binding != null && presenter?.isJalleNix == false) {
            // Outside isJalleNix mode, the host is told on each resume whether the list can still
            // scroll up.
            postCallback?.onVerticalScrollChange(binding!!.recyclerView.canScrollVertically(-1))
        }

        if (isVisible) {
            // A pending AI request is resent only while the fragment is visible.
            aiPanel?.resendPendingRequest()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // The tab refresh runs only when already resumed, but the scroll state resets every
            // time the page is shown.
            if (isResumed) {
                resumeTabRefresh()
            }
            // 重置滚动缓存
            resetScrollState()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping closes an open comment bar and saves its text as a draft.
        closeCommentInput()
    }

    /**
     * 重置滚动状态（用于页面隐藏/恢复时）
     */
    private fun resetScrollState() {
        // The scroll is stopped first so a running fling cannot start adding to the offset right
        // after the reset.
        binding?.recyclerView?.stopScroll()
        bottomView?.setTipVisible(false)
        scrollOffset = 0
        scrollHandled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        getRootView()?.let {
            // 页面销毁取消软键盘监听
            it.removeImeVisibilityListener()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Pairs with initData: after a restore, the feed loads here instead.
        if (savedInstanceState != null) {
            presenter?.loadFeed(bottomView)
        }
    }

    override fun onClick(view: View?) {
        if (view == null) return
        if (view == inputBinding?.countText) {
            // A send needs an open comment position and non-blank text. Otherwise the tap does
            // nothing.
            if (commentPosition >= 0) {
                val text = inputBinding?.inputText?.text
                if (text != null && !text.isBlank()) {
                    // 埋点
                    val pageType = if (activity is ChatPreviewActivity) "\u8d44\u6599\u9875" else "\u52a8\u6001\u9875"
                    StatisticsReporter.getInstance().trackEvent(
                        AnalyticsEvents.commentSendEvent(),
                        AnalyticsEvents.sourcePageKey() to pageType,
                        AnalyticsEvents.groupKey to "314\u5bf9\u7167\u7ec4"
                    )

                    // The send event is tracked before this check, so it is recorded even when the
                    // interaction check stops the send.
                    if (presenter!!.checkCanInteract()) return
                    val comment = inputBinding?.inputText?.text.toString().trim()
                    // If the presenter rejects the comment, the bar stays open with its text.
                    if (!presenter!!.submitComment(commentPosition, comment)) {
                        return
                    }

                    inputBinding?.inputText?.hideKeyboard(activity)
                    // On success, the draft for that pid is cleared, the bar closes and a success
                    // toast appears.
                    postCallback?.cachePostDraft(presenter?.getPostAt(commentPosition)?.post?.pid, null)
                    setInputVisible(false)

                    showTextToast(
                        requireActivity(),
                        R.drawable.common_icon_success_toast,
                        getStringById(R.string.a_reportting_message_ok)
                    )
                }
            }
        } else if (view == inputBinding?.shadowView) {
            // Tapping the shadow closes the bar and keeps the typed text as a draft.
            closeCommentInput()
        } else {
            super.onClick(view)
        }
    }

    private fun onKeyboardHeightChanged(height: Int) {
        // The raw height minus getStatusBarColor (floored at 0) is the keyboard height. For
        // example, 900 - 60 = 840. Any value of zero or below counts as hidden.
        val keyboardHeight = height - getStatusBarColor().coerceAtLeast(0)
        if (keyboardHeight > 0) {
            if (keyboardHeight == lastInputOffset) return
            // When the bar is missing or hidden, the height is recorded without layout work, so
            // the same height later is skipped.
            if (inputBinding?.root == null) {
                lastInputOffset = keyboardHeight
                return
            }
            if (!inputBinding!!.root.isVisible()) {
                lastInputOffset = keyboardHeight
                return
            }

            if (anchorView == null) return

            // 输入框刚打开时用动画撑开键盘占位
            if (this.pendingInputShow) {
                this.pendingInputShow = false

                // The spacer grows from 0 to the keyboard height over 120ms. When the animation
                // starts, the list is padded and the anchor scrolled, with 300ms for the
                // touch-based scroll.
                val animator = ValueAnimator.ofInt(0, keyboardHeight)
                animator.duration = 120L
                animator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    inputBinding?.spacer?.layoutParams?.height = value
                    inputBinding?.spacer?.requestLayout()
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (binding != null) {
                            binding!!.recyclerView.setPadding(
                                0, 0, 0,
                                keyboardHeight + getDimension2(R.dimen.system_space).toInt()
                            )
                            if (presenter?.isJalleNix == true) {
                                val gap = getDimension2(R.dimen.system_space).toInt() + keyboardHeight
                                val scrollDistance = gap - (binding!!.recyclerView.height - anchorView!!.bottom)
                                binding!!.recyclerView.smoothScrollBy(0, scrollDistance)
                            } else {
                                scrollViewAboveKeyboard(anchorView!!, keyboardHeight, 300L, 0)
                            }
                        }
                    }
                })
                animator.start()
            } else {
                // A height change while the bar is open sets the spacer at once, with no
                // animation.
                inputBinding?.spacer?.layoutParams?.height = keyboardHeight
                inputBinding?.spacer?.requestLayout()

                if (lastInputOffset != keyboardHeight && binding != null) {
                    binding!!.recyclerView.setPadding(
                        0, 0, 0,
                        getDimension2(R.dimen.system_space).toInt() + keyboardHeight
                    )
                    if (presenter?.isJalleNix == true) {
                        // The row is placed so its bottom meets the keyboard gap. For example,
                        // with list 2000, keyboard 800 and spacing 40, targetBottom is 1160. An
                        // anchor 300px tall then gets offset 860.
                        val targetBottom = binding!!.recyclerView.height - keyboardHeight -
                            getDimension2(R.dimen.system_space).toInt()
                        val offset = targetBottom - anchorView!!.height
                        layoutManager.scrollToPositionWithOffset(commentPosition, offset)
                    } else {
                        scrollViewAboveKeyboard(anchorView!!, keyboardHeight, 100L, 0)
                    }
                }
            }
            // A showing keyboard always hides the AI panel, so the two never appear together.
            setInputPanelVisible(false)
            lastInputOffset = keyboardHeight
        } else {
            val panel = aiPanel
            // The padding is kept while the AI panel is showing, because the panel still covers
            // the list bottom.
            if (panel == null || !panel.isShown()) {
                binding?.recyclerView?.setPadding(0, 0, 0, 0)
            }

            // 收起键盘占位
            val keyboardSpace = inputBinding?.spacer
            // The spacer shrinks back to 0 over 120ms only when it has height.
            if (keyboardSpace != null && keyboardSpace.height > 0) {
                val animator = ValueAnimator.ofInt(inputBinding!!.spacer.height, 0)
                animator.duration = 120L
                animator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    inputBinding?.spacer?.layoutParams?.height = value
                    inputBinding?.spacer?.requestLayout()
                }
                animator.start()
            }

            lastInputOffset = keyboardHeight
        }

        if (keyboardHeight > softInputHeight) {
            softInputHeight = keyboardHeight
        }
    }

    /**
     * 通过模拟拖动把 anchorView 移到键盘上方
     *
     * @param view 锚点View
     * @param keyboardHeight 键盘高度
     * @param duration 滚动动画时长
     * @param retryCount 重试次数
     */
    private fun scrollViewAboveKeyboard(view: View, keyboardHeight: Int, duration: Long, retryCount: Int) {
        // diff is the gap between the target line (visible root bottom minus keyboard and spacing)
        // and the anchor's bottom in the window. Negative means the anchor sits too low.
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        val bottom = location[1] + view.height

        val displayFrame = Rect()
        getRootView()!!.getGlobalVisibleRect(displayFrame)

        val diff = Ref.IntRef()
        diff.element = displayFrame.bottom - keyboardHeight - getDimension2(R.dimen.system_space).toInt() - bottom

        // 偏差极小 直接返回
        if (abs(diff.element) < dp(3)) {
            return
        }

        // An extra 10dp is added in the same direction. For example, root bottom 2200, keyboard
        // 800, spacing 40 and anchor bottom 1600 give -240, then -270 at 3x.
        if (diff.element > 0) {
            diff.element += dp(10)
        } else if (diff.element < 0) {
            diff.element -= dp(10)
        }

        // 起始Y
        val startY = max(bottom - 40.toPixelFloat(), 150.toPixelFloat())
        // Dragging from startY to startY + diff moves the content the same way. Every event shares
        // downTime, so the host sees one gesture: down at start, moves here, and up/down/up at the
        // end.
        val animator = ValueAnimator.ofFloat(startY, diff.element + startY)
        val downTime = SystemClock.uptimeMillis()
        animator.addUpdateListener { animation ->
            val event = MotionEvent.obtain(
                downTime,
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                0f,
                animation.animatedValue as Float,
                0
            )
            postCallback?.dispatchNestScrollEvent(event)
            // Each event is recycled right after dispatch. The host must not keep a reference to
            // it.
            event.recycle()
        }
        animator.addListener(TouchSimulationAnimator(downTime, startY, this, diff, retryCount, view, keyboardHeight))
        animator.interpolator = DecelerateInterpolator()
        animator.setDuration(duration).start()
    }

    /**
     * 收起评论输入框并保存草稿
     */
    private fun closeCommentInput() {
        if (binding != null) {
            // Nothing happens unless the bar is visible. The draft goes under the pid at
            // commentPosition, which is null when no post is there.
            if (inputBinding?.root.isVisible()) {
                inputBinding?.inputText!!.hideKeyboard(activity)

                postCallback?.cachePostDraft(
                    presenter?.getPostAt(commentPosition)?.post?.pid,
                    inputBinding?.inputText!!.text.toString()
                )

                setInputVisible(false)

                binding?.recyclerView?.setPadding(0, 0, 0, 0)

                // In isJalleNix mode, the tip is hidden when the list is left at its bottom after
                // the padding is removed.
                if (presenter?.isJalleNix == true) {
                    if (!binding!!.recyclerView.canScrollVertically(1)) {
                        bottomView?.setTipVisible(false)
                    }
                }
            }
        }
    }


    /**
     * Holds the fragment and reads its fields on each call, so it always sees the current
     * inputBinding, aiPanel and currentPost.
     */
    private class CommentPanelCallback(fragment: FriendPostFragment) : AiSuggestPanel.AiInputListener {
        private val fragment: FriendPostFragment = fragment

        override fun onSuggestSelected(message: String) {
            var inputBinding = this.fragment.inputBinding
            inputBinding?.inputText?.setText(message)

            inputBinding = this.fragment.inputBinding
            inputBinding?.inputText?.setSelection(message.length)

            inputBinding = this.fragment.inputBinding
            // Reopening the keyboard makes onKeyboardHeightChanged hide the AI panel, which
            // returns the user to typing.
            inputBinding?.inputText?.let { inputText -> inputText.showKeyboard(this.fragment.requireActivity()) }
        }

        override fun getType(): String? {
            return "type_post"
        }

        override fun canRefresh(): Boolean {
            val sid: String = getSessionId()
            val needToast: Boolean = true
            // When this check returns true, the panel is told the request failed and then hidden,
            // and the refresh is refused.
            val isAvailable: Boolean = ChatHelper.isRestrictedWithToast(sid, needToast)

            if (isAvailable) {
                val inputPanel: AiSuggestPanel? = this.fragment.aiPanel
                inputPanel?.onRequestError()

                this.fragment.setInputPanelVisible(false)
                return false
            }
            return true
        }

        override fun getUniqueParameter(): List<Pair<String, String>>? {
            val currentPost: PostInfoBean? = this.fragment.currentPost

            // Returns one ("pid", pid) pair, or null when there is no current post or pid.
            return currentPost?.post?.pid?.let { pid ->
                val pidKey = "pid"
                val parameter = Pair(pidKey, pid)

                listOf(parameter)
            }
        }

        override fun getSessionId(): String {
            val presenter: PostListPresenter? = this.fragment.presenter
            // The presenter's session id is used first, then the current post's session sid, and
            // otherwise an empty string.
            var sessionId: String? = presenter?.getSessionId()

            if (sessionId == null) {
                val currentPost: PostInfoBean? = this.fragment.currentPost
                if (currentPost?.session != null) {
                    val session = currentPost.session

                    if (session != null) {
                        sessionId = session.sid
                    }
                }
            }
            return sessionId ?: ""
        }

        override fun openPurchase() {
            val activity: FragmentActivity = this.fragment.requireActivity()

            // Dialog type 1, with the fragment as both the player view and the MVP view.
            // Cancelling does nothing.
            val dialogType: Int = 1
            val delegate: FriendPostFragment = this.fragment
            val delegateFragment = this.fragment
            val purchaseAnal: PointEvent = AnalyticsEvents.commentaiBuyClick

            val callback: ActionCallback = object : ActionCallback {
                override fun onConfirm() {
                    val analyticsEvent: PointEvent = AnalyticsEvents.assistantBuysuccessShow
                    StatisticsReporter.getInstance().trackPoint(analyticsEvent, "评论小助手")

                    val inputPanel: AiSuggestPanel? = this@CommentPanelCallback.fragment.aiPanel

                    inputPanel?.let { panel ->
                        val helperNumber: Int? = AppSessionState.aiSuggestCache.aiHelperNum

                        // After a purchase, the panel's helper count is refreshed from the cache,
                        // using 0 when that value is missing.
                        val helperCount: Int = if (helperNumber != null) helperNumber else 0
                        panel.setHelperCount(helperCount)
                    }

                    this@CommentPanelCallback.fragment.dismissBottomView()
                }

                override fun onCancel() {}
            }

            this.fragment.showPurchaseDialog(activity, dialogType, delegate, delegateFragment, purchaseAnal, callback)
        }
    }

    private class LocationResultCallback(fragment: FriendPostFragment,
                                         location: PoiBean) : LocationController.LocationListener2 {
        private val fragment: FriendPostFragment = fragment
        private val location: PoiBean = location

        override fun onResult(status: Int, shsLocation: ShsLocation?) {
            // Results are ignored once the fragment is detached or its activity is finishing.
            // Statuses other than -1, 0, 2 and 3 are ignored too.
            if (!this.fragment.isDetached() && this.fragment.getActivity() != null && !this.fragment.requireActivity().isFinishing()) {
                when (status) {
                    -1 -> this.fragment.release()

                    0 -> {
                        this.fragment.resume()
                        // With a GPS fix, the location screen opens with a copy of the requested
                        // point whose second constructor argument is null. Status 0 without GPS
                        // only calls resume.
                        if (shsLocation != null && shsLocation.hasGps) {
                            val address: String? = location.address
                            val info: String? = location.info
                            val lat: Double? = location.lat
                            val lng: Double? = location.lng
                            val name: String? = location.name
                            val region: String? = location.region
                            val poiBean: PoiBean = PoiBean(address, null, info, lat, lng, name, region)

                            val activity: FragmentActivity = this.fragment.requireActivity()

                            LocationLauncher.showLocation(activity, poiBean, shsLocation)
                            return
                        }
                    }

                    2 -> {
                        val activity: FragmentActivity = this.fragment.requireActivity()

                        val title: String = "暂时获取不到你的位置"
                        val message: String = "由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限"
                        val positiveTitle: String = "去设置"

                        val dialog2: SimpleDialog = SimpleDialog(activity)
                        dialog2.setTitleText(title)
                            .setMessage(message)
                            .setPositiveText(positiveTitle)
                            .setPositiveListener {
                                PermissionManager.getInstance().openAppDetailsSettings(this.fragment.requireActivity())
                            }
                        dialog2.show()
                    }

                    // Status 3 prompts only when fine location is missing. Confirming requests the
                    // location again with this same callback.
                    3 -> {
                        val fineLocation: Boolean = LocationPermissionHelper.hasFineLocation(this.fragment.requireActivity())
                        if (fineLocation) return

                        val confirmCallback = object : ConfirmDialog2.ButtonClickListener {
                            override fun onCancel() {}

                            override fun onConfirm() {
                                this@LocationResultCallback.fragment.locationController.requestLocation(this@LocationResultCallback)
                            }
                        }

                        val title: String = "提示"
                        val message: String = this.fragment.getStringById(2131822571)
                        val confirmText: String = "去设置"
                        val cancelText: String = this.fragment.getString(2131821064)
                        val activity: FragmentActivity = this.fragment.requireActivity()

                        val dialog: ConfirmDialog2 = ConfirmDialog2(activity)
                        dialog.setTitleText(title)
                            .setHint(message)
                            .setConfirmText(confirmText)
                            .setCancelText(cancelText)
                            .setButtonListener(confirmCallback)
                        dialog.show()
                    }
                }
            }
        }
    }

    private class LocationSettingsCallback(fragment: FriendPostFragment,
                                           locationCallback: LocationResultCallback) : ConfirmDialog2.ButtonClickListener {
        private val fragment: FriendPostFragment = fragment
        private val locationCallback: LocationResultCallback = locationCallback

        override fun onCancel() {}

        override fun onConfirm() {
            // The retry passes no status handler, unlike showLocation, so this retry's status does
            // not bring up the settings prompt again.
            this.fragment.locationController.requestLocationWithStatus(this.locationCallback, null)
        }
    }

    private class PausePromptCallback(showPrompt: Ref.BooleanRef,
                                      fragment: FriendPostFragment) : MvpView.DialogActionCallback {
        private val showPrompt: Ref.BooleanRef = showPrompt
        private val fragment: FriendPostFragment = fragment

        override fun onConfirm() {}

        /**
         * The prompt appears only if hide was tapped before the menu was cancelled. Confirming it
         * disables the post feed.
         */
        override fun onCancel() {
            if (this.showPrompt.element) {
                val context: Context = this.fragment.requireContext()
                val title: String = this.fragment.getString(2131821878)
                val hint: String = this.fragment.getString(2131821876)
                val cancelText: String = this.fragment.getString(2131820571)
                val confirmText: String = this.fragment.getString(2131821229)

                val confirmClick: ConfirmDialog2.ButtonClickListener = object : ConfirmDialog2.ButtonClickListener {
                    override fun onConfirm() {
                        val postPresenter: PostListPresenter? = this@PausePromptCallback.fragment.presenter
                        postPresenter?.disablePostFeed()
                    }

                    override fun onCancel() {}
                }

                val dialog: ConfirmDialog2 = ConfirmDialog2(context)
                dialog.setTitleText(title)
                    .setHint(hint)
                    .setCancelText(cancelText)
                    .setConfirmText(confirmText)
                    .setButtonListener(confirmClick)
                dialog.show()
            }
        }
    }

    /**
     * Finishes the synthetic drag built by scrollViewAboveKeyboard. offset holds the adjusted diff
     * and attempt caps the retries.
     */
    private class TouchSimulationAnimator(downTime: Long,
                                          startY: Float,
                                          fragment: FriendPostFragment,
                                          offset: Ref.IntRef,
                                          attempt: Int,
                                          targetView: View,
                                          distance: Int) : AnimatorListenerAdapter() {
        private val downTime: Long = downTime
        private val startY: Float = startY
        private val fragment: FriendPostFragment = fragment
        private val offset: Ref.IntRef = offset
        private val attempt: Int = attempt
        private val targetView: View = targetView
        private val distance: Int = distance

        // Replays up, down and up at the shifted position, then retries once if scrolling is still needed.
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            // These values are MotionEvent.ACTION_UP and ACTION_DOWN.
            val actionUp: Int = 1
            val actionDown: Int = 0
            val y: Float = this.startY + this.offset.element

            val event: MotionEvent = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), actionUp, 0.0f, y, 0)
            this.fragment.postCallback?.dispatchNestScrollEvent(event)
            event.recycle()

            val downEvent: MotionEvent = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), actionDown, 0.0f, this.startY + this.offset.element, 0)
            this.fragment.postCallback?.dispatchNestScrollEvent(downEvent)
            downEvent.recycle()

            val upEvent: MotionEvent = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), actionUp, 0.0f, this.startY + this.offset.element, 0)
            this.fragment.postCallback?.dispatchNestScrollEvent(upEvent)
            upEvent.recycle()

            // A retry happens only on the first attempt and only when the host reports a non-zero
            // app bar offset. It runs a 50ms drag with attempt 1, so there is at most one retry.
            if (this.attempt == 0) {
                val listener = this.fragment.postCallback
                val scrollNeeded: Int = listener?.appBarOffset ?: 0

                if (scrollNeeded != 0) {
                    this.fragment.scrollViewAboveKeyboard(
                        this.targetView,
                        this.distance,
                        50L,
                        this.attempt + 1
                    )
                }
            }
        }

        /**
         * The down event at startY begins the gesture that the update listener's move events
         * continue.
         */
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)

            val uptime: Long = SystemClock.uptimeMillis()

            val actionDown: Int = 0
            val xPos: Float = 0.0f
            val yPos: Float = this.startY

            val event: MotionEvent = MotionEvent.obtain(this.downTime, uptime, actionDown, xPos, yPos, 0)

            this.fragment.postCallback?.dispatchNestScrollEvent(event)

            event.recycle()
        }
    }
}
