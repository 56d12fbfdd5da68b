/*
 * Shows a scrolling list of posts whose data and adapter (postsList, loadMoreDecorator) belong to
 * PostListPresenter, in either a feed mode (isFeed true) or a single-user posts mode. The
 * presenter calls back through the IPostsListView methods, and the fragment turns those calls into
 * adapter notifications, popups, routing, bottom sheets and dialogs. In feed mode, scroll
 * direction and reaching the end of the list decide when the host shows or hides the main tab. In
 * the other mode, likes, nested scrolling and scroll-edge state go to tabPostListListener. A
 * comment bar, bound lazily from the hosting activity, is kept above the soft keyboard or AI panel
 * by resizing its pad and padding or scrolling the list, using shared state in commentPosition,
 * commentItemView, lastSoftHeight and maxSoftHeight.
 */
package com.zendator.galnoto.post.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.widget.page.empty.PageEmptyView
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.afterTextChange
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.moveToLast
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.library.views.loadmore.OnRecyclerScrollLoadMoreListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.control.LocationSimpleController
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.base.mvp.OnBanBottomViewListener
import com.zendator.galnoto.base.mvp.OnBanImportantWindowListener
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.base.report.ReportGate
import com.zendator.galnoto.group.GroupLikeAnimationHelper
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.main.listener.MainFragmentListener
import com.zendator.galnoto.main.listener.SessionControlListener
import com.zendator.galnoto.message.panel.AiInputPanel
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.IPurchaseMessageAiView
import com.zendator.galnoto.pay.view.OnPayResultListener
import com.zendator.galnoto.pay.view.PurchaseMessageAiViewProxy
import com.zendator.galnoto.post.PostRouter
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.post.model.PostCacheStore
import com.zendator.galnoto.post.presenter.PostListPresenter
import com.zendator.galnoto.post.util.HobbyJumper
import com.zendator.galnoto.post.util.PostUtils
import com.zendator.galnoto.post.view.IPostsListView
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.match.RecommendMatchSuccessLauncher
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.EmojiLengthFilter
import com.zendator.galnoto.tools.OnImeListener
import com.zendator.galnoto.tools.attachKeyboardListeners
import com.zendator.galnoto.tools.detachKeyboardListeners
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.showSoftInput
import com.zendator.galnoto.user.ChatPreviewGate
import com.zendator.galnoto.user.WhoCanSeeMeHideGate
import com.zendator.galnoto.user.activity.ChatPreviewActivity
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.views.CommonDialog
import com.zendator.galnoto.views.PopupPostLikeLayout
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import databinding.CommentInputBinding
import databinding.FeedEmptyBinding
import databinding.FragmentPostListBinding
import databinding.PostCommentBinding
import databinding.PostLikeBinding
import listener.SlowClickListener
import kotlin.math.abs

/**
 * Serves as the presenter's view and as the host for the AI purchase windows, which it hands on to
 * purchaseMessageAiViewProxy.
 */
class PostListFragment : BaseFragmentViewBinding<PostListPresenter, FragmentPostListBinding>(), IPostsListView,
    HideCommentHelpTipAction, IFragmentVisible, IPurchaseMessageAiView {

    /**
     * Assigned in initView and read by the load-more listener, scrollToTop and the keyboard
     * handling, so any of these run before initView throws the lateinit error.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Set by the host. It receives comment drafts keyed by post id, synthesized nested-scroll
     * events, like popups outside feed mode and the can-scroll-up state on resume.
     */
    var tabPostListListener: TabPostListListener? = null
    /**
     * Copied into the presenter only inside generatePresenter, so a value set after the presenter
     * exists does not reach it.
     */
    var postCacheStore: PostCacheStore? = null
    /**
     * Host callbacks used for main tab visibility, the forbidden-message check, the current
     * fragment name and mission removal. Every call is null-safe, so with no host these steps are
     * skipped.
     */
    var mainFragmentListener: MainFragmentListener? = null

    /**
     * Returned to the presenter and to jumpDetail through getPostListConfigProvider. When it is
     * null, jumpDetail falls back to a new MatchTimeoutInfo, showMoreButton true and canChat true.
     */
    private var postListConfigProviderListener: PostListPresenter.PostListConfigProvider? = null
    private var userInfoProviderListener: PostListPresenter.PreviewUserProvider? = null
    var sessionControlListener: SessionControlListener? = null

    /**
     * Pixels scrolled since the last change of direction. It is restarted at the reversing dy and
     * reset to 0 by hideMainTab.
     */
    private var scrollOffset = 0
    /**
     * Becomes true once the tab has been shown or hidden during the current run in one direction,
     * so each run triggers at most one tab call.
     */
    private var mainHasAnimed = false

    /**
     * Passes the fragment as both view arguments and copies postCacheStore at creation time.
     */
    override fun generatePresenter(): PostListPresenter {
        var presenter = PostListPresenter(requireActivity(), this, this)
        presenter.postCacheStore = postCacheStore
        return presenter
    }

    override fun generateViewBinding(container: ViewGroup?): FragmentPostListBinding {
        var viewBinding = FragmentPostListBinding.inflate(layoutInflater, container, false)
        return viewBinding
    }

    /**
     * Bound on the first onCommentInput to a view in the activity, not in this fragment's layout.
     * It stays null until then, and every use of it is null-safe except the explicit !! paths.
     */
    var commentInputBinding: CommentInputBinding? = null
    private var postCommentBinding: PostCommentBinding? = null

    /**
     * Adapter position of the post being commented on. A value of -1 means no target, and the send
     * button then does nothing.
     */
    private var commentPosition = -1
    /**
     * Item view of the commented post. The keyboard and AI panel paths measure it with !! to work
     * out scroll distances, so they rely on onCommentInput having set it.
     */
    private var commentItemView: View? = null

    /**
     * Created on the first tap of the AI button, using the cached free and helper counts.
     */
    var aiInputPanel: AiInputPanel? = null

    /**
     * Largest keyboard height seen so far, reused as the AI panel height. While it is 0, the
     * stored "soft_input_height" preference is used instead.
     */
    private var maxSoftHeight: Int = 0
    /**
     * Keyboard height handled last. A repeated height is ignored, and a changed height triggers a
     * re-layout.
     */
    private var lastSoftHeight: Int = 0
    /**
     * Set by onCommentInput just before it opens the keyboard, so the next height change grows the
     * pad with an animation instead of setting it at once. The flag is cleared on use.
     */
    private var clickShowSoftInput = false

    /**
     * Inflated from likeStub on the first like popup in feed mode and reused afterwards.
     */
    private var likeBinding: PostLikeBinding? = null
    private var showSoftInput: Boolean = false

    private val purchaseMessageAiViewProxy = PurchaseMessageAiViewProxy()

    /**
     * Inflating postCommentBinding is a side effect of this lazy initializer, so
     * postCommentBinding stays null until the popup is first accessed. onCommentDisplay reads
     * isShowing first, which forces the inflate before commentText is written.
     */
    private val commentPopupWindow: PopupWindow by lazy {
        postCommentBinding = PostCommentBinding.inflate(layoutInflater)
        postCommentBinding?.let {
            PopupWindow(
                it.root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Touchable outside and focusable together let a touch outside the window dismiss
                // it, so it never needs an explicit close button.
                isOutsideTouchable = true
                isTouchable = true
                isFocusable = true
            }
        }!!
    }

    /**
     * Detaches the keyboard listener that initEvent attached, using the same root view.
     */
    override fun onDestroy() {
        super.onDestroy()
        root?.let {
            detachKeyboardListeners(it)
        }
    }

    /**
     * When the fragment becomes visible again, the removal check runs only if it is also resumed.
     * The main tab is hidden and the scroll state reset every time.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (isResumed) {
                fragmentVisible()
            }
            hideMainTab()
        }
    }

    /**
     * Acts only in feed mode after an item was removed. If the list can no longer scroll down, the
     * tab is hidden, as the idle-scroll listener does at the end. Clearing the flag makes this run
     * once per removal.
     */
    override fun fragmentVisible() {
        if (presenter?.isFeed() == true && hasItemRemoved) {
            hasItemRemoved = false
            if (!binding!!.recyclerView.canScrollVertically(1)) {
                hideMainTab()
            }
        }
    }

    /**
     * Returns the launcher registered under this key in initData. The value is null if none was
     * registered.
     */
    override fun getActivityResultLauncher(): ActivityResultLauncher<Intent>? {
        return activityResultLauncherMap["super_like_message_activity_result"] as ActivityResultLauncher<Intent>?
    }

    /**
     * Sends keyboard height changes to onSoftInputHeightChange. It is registered in initEvent and
     * removed in onDestroy.
     */
    private val onImeListener = object : OnImeListener {
        override fun onImeChange(height: Int) {
            onSoftInputHeightChange(height)
        }
    }

    /**
     * Stops any fling first so that a pending onScrolled cannot re-show the tab, then clears the
     * accumulated offset and the once-per-run flag.
     */
    private fun hideMainTab() {
        binding?.recyclerView?.stopScroll()
        mainFragmentListener?.showOrHideMainTab(false)
        scrollOffset = 0
        mainHasAnimed = false
    }

    private var hasItemRemoved = false // 记录是否有item被删除了

    /**
     * In feed mode, important windows and bottom views are banned while the host reports a
     * non-empty forbidden message. A null host gives a null message, which counts as empty, so
     * nothing is banned.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (presenter?.isFeed() == true) {
            setOnBanImportantWindowListener(object : OnBanImportantWindowListener {
                override fun onBanImportantWindow(): Boolean {
                    return !mainFragmentListener?.forbiddenMsg().isNullOrEmpty()
                }
            })
            setOnBanBottomViewListener(object : OnBanBottomViewListener {
                override fun onBanBottomView(): Boolean {
                    return !mainFragmentListener?.forbiddenMsg().isNullOrEmpty()
                }
            })
        }

        // On RESULT_OK a toast is shown, and the returned post id is added to the app run cache's
        // reported list. A missing id skips only the recording.
        registerActivityResultLauncher("result_report") { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val postId = result.data?.getStringExtra("post_id")
                showToast(R.string.report_ok)
                postId?.let {
                    GalnoToApplication.getAppRunCache().postReportIdList.add(it)
                }
            }
        }

        // Forwards a successful super-like message result to the presenter's superLikeAction.
        // Other result codes are dropped.
        registerActivityResultLauncher("super_like_message_activity_result") {
            if (it.resultCode == Activity.RESULT_OK) {
                presenter?.superLikeAction?.activityResult(it.data)
            }
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            presenter?.getNetPosts(mainFragmentListener)
        }
    }

    /**
     * Pull-to-refresh is enabled only in feed mode, where it asks the presenter for a refresh.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        if (presenter?.isFeed() == true) {
            binding?.swipeRefresh?.isEnabled = true
            binding?.swipeRefresh?.setOnRefreshListener {
                presenter!!.refreshPosts(true)
            }
        } else {
            binding?.swipeRefresh?.isEnabled = false
        }

        // Uses layoutManager, so initView must already have assigned it.
        binding?.recyclerView?.addOnScrollListener(object :
            OnRecyclerScrollLoadMoreListener(layoutManager) {
            override fun onLoadMore() {
                presenter!!.loadMore()
            }
        })

        if (presenter?.isFeed() == true) {
            // Feed-only listener that turns scrolling into main tab show or hide calls.
            binding?.recyclerView?.addOnScrollListener(
                object :
                    RecyclerView.OnScrollListener() {

                    // Only the sign matters here, and it starts positive. A dy of 0 gives a
                    // product of 0 and is counted as the same direction.
                    private var currentDirection = 1

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        // When scrolling settles at the bottom and the presenter has no more
                        // pages, the tab is hidden.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            binding?.let {
                                if (!it.recyclerView.canScrollVertically(1)) {
                                    if (!presenter!!.hasMore()) {
                                        mainFragmentListener?.showOrHideMainTab(false)
                                    }
                                }
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // A negative product means a reversal. Example: currentDirection 5 and dy
                        // -3 give -15, so the offset restarts at -3, the direction becomes -3 and
                        // a new run begins.
                        if (currentDirection * dy < 0) { //反向滑动
                            scrollOffset = dy
                            currentDirection = dy
                            mainHasAnimed = false
                        } else {
                            scrollOffset += dy
                            //累计滑动超过阈值时才显示或隐藏，屏蔽掉细微滚动的时候显示或隐藏
                            if (!mainHasAnimed) {
                                // Example: three scrolls of dy 4 accumulate 4, 8 and 12, and only
                                // 12 passes the threshold of 10, giving one show call. Showing
                                // also requires the fragment to be resumed. Otherwise
                                // mainHasAnimed stays false and the next scroll tries again,
                                // whereas hiding does not check isResumed.
                                if (scrollOffset > 10) {
                                    if (isResumed) {
                                        mainFragmentListener?.showOrHideMainTab(true)
                                        mainHasAnimed = true
                                    }
                                } else if (scrollOffset < -10) {
                                    mainFragmentListener?.showOrHideMainTab(false)
                                    mainHasAnimed = true
                                }
                            }
                        }
                    }
                })
        }
        // Attaches the keyboard listener with the feed flag. root and presenter must be non-null
        // at this point.
        attachKeyboardListeners(root!!, onImeListener, presenter!!.isFeed())
    }

    /**
     * Installs the layout manager and uses the presenter's load-more decorator as the adapter, so
     * all change notifications go through that decorator.
     */
    override fun initView(savedInstanceState: Bundle?) {
        layoutManager = InvalidContentLinearLayoutManager(requireContext())
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = presenter!!.loadMoreDecorator

        if (presenter?.isFeed() == true) {
            binding?.feedHeader?.visible()
        }

        // Waits for the first layout in which root has a height, then removes itself so it runs
        // once. It sizes the loading view to the full root height, with 100dp of bottom padding
        // outside feed mode.
        root!!.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (root!!.height > 0) {
                    root!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding?.pageLoadingView?.layoutParams?.height = root!!.height
                    binding?.pageLoadingView?.setPadding(
                        0,
                        0,
                        0,
                        if (presenter?.isFeed() == true) {
                            0
                        } else {
                            dp(100)
                        }
                    )
                }
            }

        })
    }

    private var feedEmptyBinding: FeedEmptyBinding? = null

    /**
     * Notifies the insert and then rebinds every following post so that content depending on
     * position refreshes. Example: position 3 with postsList size 10 rebinds a range starting at 3
     * with count 7. The range call is skipped when position equals the size.
     */
    override fun insertItem(position: Int) {
        presenter!!.loadMoreDecorator.notifyItemInserted(position)
        if (presenter!!.postsList.size != position) {
            presenter!!.loadMoreDecorator.notifyItemRangeChanged(
                position,
                presenter!!.postsList.size - position
            )
        }
    }

    /**
     * Only image and video posts open a detail page. A post without a user belongs to the
     * single-user list, so a copy is built carrying the presenter uid (or the own user id) and the
     * preview provider's nickname and user. Friend status comes from matchTimeoutInfo.
     */
    override fun jumpDetail(position: Int, postBasicBean: PostInfoBean) {
        if (postBasicBean.post.type != "image" && postBasicBean.post.type != "video") {
            return
        }
        GlobalClickInterceptor.delayClick(300L)
        var post: PostInfoBean? = null
        var isFriend = false
        if (postBasicBean.user == null) {
            post = PostInfoBean()
            post.fillUser(
                presenter?.uid ?: GalnoToApplication.getMyProfile().userId,
                getUserInfoListener()?.nickname ?: "",
                getUserInfoListener()?.previewUser
            )
            post.fillBasicInfo(postBasicBean)
            post.session.sid = presenter!!.sid

            getPostListConfigProvider()?.matchTimeoutInfo?.let {
                isFriend = it.isForeverFriend
            }
        } else {
            // For the own post, the user is refilled from the stored profile. Any other user's
            // post is treated as a friend's.
            if (postBasicBean.user!!.uid == GalnoToApplication.getMyProfile().userId) {
                val myUid = GalnoToApplication.getMyProfile().userId
                postBasicBean.fillUser(
                    myUid,
                    AccountRuntimeServices.myProfileStore.get().user.name,
                    AccountRuntimeServices.myProfileStore.get().user
                )
            } else {
                isFriend = true
            }
        }

        // The channel label depends only on whether the host activity is ChatPreviewActivity.
        // onClick repeats the same choice.
        val channel = if (activity is ChatPreviewActivity) {
            "资料页"
        } else {
            "动态页"
        }
        // These provider values fall back to defaults when no config provider is set.
        val matchTimeoutInfo = getPostListConfigProvider()?.matchTimeoutInfo ?: MatchTimeoutInfo()
        val showMoreButton = getPostListConfigProvider()?.showMoreButton() ?: true
        val canChat = getPostListConfigProvider()?.canChat() ?: true

        // Routes video and image posts to their own detail pages, passing the copy built above
        // when one exists and the original post otherwise.
        if (postBasicBean.post.type == "video") {
            PostRouter.jumpVideoDetail(
                requireActivity(),
                post ?: postBasicBean,
                position,
                isFriend,
                channel,
                showMoreButton,
                matchTimeoutInfo,
                canChat
            )
        } else {
            PostRouter.jumpImageDetail(
                requireActivity(),
                post ?: postBasicBean,
                position,
                isFriend,
                channel,
                showMoreButton,
                matchTimeoutInfo,
                canChat
            )
        }
    }

    /**
     * Also switches the navigation bar colour to match the bar. Hiding the bar also closes the AI
     * panel.
     */
    private fun showCommentInputView(isShow: Boolean) {
        if (isShow) {
            commentInputBinding?.root?.visible()
            navigationBarBackground(Color.WHITE)
        } else {
            commentInputBinding?.root?.gone()
            showCommentInputAiView(false)
            navigationBarBackground(Color.TRANSPARENT)
        }
    }

    // 发送评论
    override fun onClick(view: View?) {
        if (view == null) return

        when (view) {
            commentInputBinding?.sendButton -> {
                if (commentPosition < 0) return
                if (commentInputBinding?.etCommentInput?.text.isNullOrBlank()) return

                val channel = if (activity is ChatPreviewActivity) {
                    "资料页"
                } else {
                    "动态页"
                }
                StatisticsManager.getInstance()
                    .postEvent(
                        PointConstants.moment_comment_click,
                        PointConstants.SOURCE to channel,
                        PointConstants.GROUP to "314对照组"
                    )
                if (presenter!!.interceptPostInteractIfUnavailable()) {
                    return
                }
                val sendContent = commentInputBinding?.etCommentInput?.text.toString().trim()
                if (!presenter!!.sendComment(commentPosition, sendContent)) {
                    return
                }

                commentInputBinding?.etCommentInput?.let {
                    hideSoftInput(it, activity)
                }

                tabPostListListener?.cachePostDraft(
                    presenter?.getPostByPosition(commentPosition)?.post?.pid,
                    null
                )

                showCommentInputView(false)
                showCenterToast(
                    activity,
                    R.drawable.send_success,
                    getAppString(R.string.send_comment_success)
                )
            }

            // Closing goes through hideCommendInput, which saves the typed text as a draft.
            commentInputBinding?.closeButton -> {
                hideCommendInput()
            }

            else -> super.onClick(view)
        }
    }

    /**
     * Acts only while the bar is visible. It saves the current text as the draft for the commented
     * post, hides the bar and removes the list padding added for the keyboard. In feed mode it
     * also hides the tab when the list is at its end. onStop calls it, so leaving the screen keeps
     * the draft.
     */
    fun hideCommendInput() {
        if (binding == null) return

        if (commentInputBinding?.root?.isVisible() == true) {
            hideSoftInput(commentInputBinding?.etCommentInput!!, activity)

            tabPostListListener?.cachePostDraft(
                presenter?.getPostByPosition(commentPosition)?.post?.pid,
                commentInputBinding?.etCommentInput!!.text.toString()
            )

            showCommentInputView(false)
            binding?.recyclerView?.setPadding(0, 0, 0, 0)
            presenter?.let {
                if (it.isFeed()
                    && !binding!!.recyclerView.canScrollVertically(1)
                ) {
                    mainFragmentListener?.showOrHideMainTab(false)
                }
            }
        }
    }


    /**
     * On the first call the bar is bound to the activity's already-included input view or, failing
     * that, to the inflated view_stub. If neither exists, the binding stays null and the later
     * steps do nothing. Input is capped through EmojiLengthFilter(60), and the send button colour
     * follows whether the text is empty.
     */
    override fun onCommentInput(position: Int, commentView: View, post: PostInfoBean) {
        commentPost = post
        if (commentInputBinding == null) {
            val stub = activity?.findViewById<View>(R.id.include_input) ?: activity
                ?.findViewById<ViewStub>(R.id.view_stub)?.inflate()
            stub?.let {
                commentInputBinding = CommentInputBinding.bind(it)
            }
            commentInputBinding?.let {
                it.etCommentInput.filters = arrayOf(EmojiLengthFilter(60))
                it.etCommentInput.afterTextChange { text ->
                    if (text?.isNotEmpty() == true) {
                        commentInputBinding?.sendButton?.setTextColor(getAppColor(R.color.color_302410))
                    } else {
                        commentInputBinding?.sendButton?.setTextColor(getAppColor(R.color.color_D5C5AD))
                    }
                }
            }
            // The AI button creates the panel once. If the panel is showing, it reopens the
            // keyboard, and the keyboard path then closes the panel. Otherwise it shows the panel
            // and hides the keyboard, whose closing path keeps the list padding while the panel is
            // up.
            val slowClickListener = object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (null == aiInputPanel && null != activity) {
                        aiInputPanel = AiInputPanel(
                            RunCacheServices.aiSuggestCache.aiFreeNum,
                            RunCacheServices.aiSuggestCache.aiHelperNum,
                            true,
                            httpTag,
                            requireActivity(),
                            this@PostListFragment,
                            AiPanelCallback(this@PostListFragment)
                        )
                    }

                    if (aiInputPanel?.isShow == true) {
                        showSoftInput(commentInputBinding?.etCommentInput ?: return, activity)
                    } else if (aiInputPanel?.isShow == false && commentInputBinding != null) {
                        showCommentInputAiView(true)
                        hideSoftInput(commentInputBinding?.etCommentInput ?: return, activity)
                    }
                }
            }

            commentInputBinding?.aiButton?.setOnClickListener(slowClickListener)
        }

        // The input tools and AI button are hidden for book, music and movie posts, and for words
        // posts whose text equals either of two fixed texts. They are shown for all other posts.
        when (post.post.type) {
            "book", "music", "movie" -> {
                goneViews(commentInputBinding?.inputTools, commentInputBinding?.aiButton)
            }

            "words" -> {
                if (post.post.words == "该内容正在审核中,暂不展示。" || post.post.words == "该内容不符合示例用户规范，已被屏蔽。") {
                    goneViews(commentInputBinding?.inputTools, commentInputBinding?.aiButton)
                } else {
                    visibleViews(commentInputBinding?.inputTools, commentInputBinding?.aiButton)
                }
            }

            else -> {
                visibleViews(commentInputBinding?.inputTools, commentInputBinding?.aiButton)
            }
        }

        when {
            // Registers send and close with the quick-double-click guard so that both reach
            // onClick. This happens again on every open.
            commentInputBinding?.sendButton != null && commentInputBinding?.closeButton != null -> {
                registerViewClickNoQuickDoubleClick(
                    commentInputBinding?.sendButton,
                    commentInputBinding?.closeButton
                )
            }
        }
        // Restores any cached draft for this post and puts the cursor after it.
        val draft = tabPostListListener?.getCacheDraft(post.post.pid)
        commentInputBinding?.etCommentInput?.setText(draft)
        commentInputBinding?.etCommentInput?.moveToLast()
        showCommentInputView(true)

        // The target is stored before the keyboard is requested, so the height change that follows
        // can measure commentItemView and animate.
        commentPosition = position
        commentItemView = commentView
        clickShowSoftInput = true
        commentInputBinding?.etCommentInput?.let {
            showSoftInput(it, activity)
        }
    }

    // 监听软键盘
    private fun onSoftInputHeightChange(softHeight: Int) {
        val nav = navigationBarHeight()
        val editSoftHeight =
            softHeight - nav.coerceAtLeast(0)
        when {
            // 弹出软键盘
            editSoftHeight > 0 -> {
                // A repeated height is ignored. Without a visible bar only the height is recorded,
                // so a later open compares against the current value.
                if (editSoftHeight == lastSoftHeight) {
                    return
                }
                if (commentInputBinding?.root == null) {
                    lastSoftHeight = editSoftHeight
                    return
                }

                if (commentInputBinding?.root?.isVisible() != true) {
                    lastSoftHeight = editSoftHeight
                    return
                }

                // Without an item view there is nothing to align to, and lastSoftHeight is left
                // unchanged.
                if (commentItemView == null) {
                    return
                }
                // Opening triggered by onCommentInput: the pad grows from 0 to the keyboard height
                // over 120ms. At the start the list is padded and scrolled so the item's bottom
                // clears the keyboard. Example: padding 16, keyboard 800, list height 1800 and
                // item bottom 1200 give 816 - 600 = 216, a scroll of 216 up. A negative result
                // scrolls the other way.
                if (clickShowSoftInput) { //点击输入框导致的键盘弹起
                    clickShowSoftInput = false
                    ValueAnimator.ofInt(0, editSoftHeight).apply {
                        duration = 120
                        addUpdateListener {
                            val value = it.animatedValue as Int
                            commentInputBinding?.inputPad?.layoutParams?.height = value
                            commentInputBinding?.inputPad?.requestLayout()
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                if (binding != null) {
                                    binding?.recyclerView?.setPadding(
                                        0, 0, 0,
                                        editSoftHeight + getAppDimen(R.dimen.page_default_padding)
                                            .toInt()
                                    )

                                    if (presenter?.isFeed() == true) {
                                        val distanceBottom =
                                            getAppDimen(R.dimen.page_default_padding).toInt() + editSoftHeight -
                                                    (binding!!.recyclerView.height - commentItemView!!.bottom)
                                        binding!!.recyclerView.smoothScrollBy(
                                            0,
                                            distanceBottom
                                        )
                                    } else {
                                        nestedScrollUserPostsToBottom(
                                            commentItemView!!,
                                            editSoftHeight,
                                            300,
                                            0
                                        )
                                    }
                                }
                            }
                        })
                        start()
                    }

                } else { // 输入法高宽改变
                    commentInputBinding?.inputPad?.layoutParams?.height = editSoftHeight
                    commentInputBinding?.inputPad?.requestLayout()
                    if (lastSoftHeight != editSoftHeight && binding != null) {
                        binding!!.recyclerView.setPadding(
                            0,
                            0,
                            0,
                            editSoftHeight + getAppDimen(R.dimen.page_default_padding).toInt()
                        )

                        if (presenter?.isFeed() == true) {
                            val distanceBottom =
                                binding!!.recyclerView.height - editSoftHeight - getAppDimen(R.dimen.page_default_padding)
                                    .toInt() - commentItemView!!.height
                            layoutManager.scrollToPositionWithOffset(
                                commentPosition,
                                distanceBottom
                            )
                        } else {
                            nestedScrollUserPostsToBottom(
                                commentItemView!!,
                                editSoftHeight,
                                100,
                                0
                            )
                        }
                    }
                }

                // Any keyboard opening closes the AI panel, and the handled height is recorded.
                showCommentInputAiView(false)
                lastSoftHeight = editSoftHeight
            }

            // 关闭软键盘
            else -> {
                if (aiInputPanel?.isShow != true) {
                    binding?.recyclerView?.setPadding(0, 0, 0, 0)
                }
                if (commentInputBinding?.inputPad != null && commentInputBinding?.inputPad?.height!! > 0) {
                    ValueAnimator.ofInt(
                        commentInputBinding!!.inputPad.height,
                        0
                    ).apply {
                        duration = 120
                        addUpdateListener {
                            val padHeight = it.animatedValue as Int
                            commentInputBinding?.inputPad?.layoutParams?.height = padHeight
                            commentInputBinding?.inputPad?.requestLayout()
                        }
                        start()
                    }
                }

                lastSoftHeight = editSoftHeight
            }
        }

        // Runs for every call, so maxSoftHeight keeps the tallest keyboard seen, including heights
        // recorded while the bar was hidden.
        if (editSoftHeight > maxSoftHeight) maxSoftHeight = editSoftHeight
    }

    /**
     * Showing happens only when a panel exists and is hidden, and hiding only when it is showing.
     * Its height is the largest keyboard height seen, or the stored preference before any was
     * seen. The list is then padded and scrolled exactly as in the keyboard path.
     */
    private fun showCommentInputAiView(isShow: Boolean) {
        if (isShow && aiInputPanel?.isShow == false) {
            val softInputHeight = if (maxSoftHeight == 0) {
                PreferenceServices.getStore().getInt("soft_input_height")
            } else {
                maxSoftHeight
            }

            aiInputPanel?.let {
                it.showPanel(commentInputBinding!!.flInputPad, softInputHeight)
            }

            // Base data is refreshed only when both cached counts exist.
            if (RunCacheServices.aiSuggestCache.aiFreeNum != null && RunCacheServices.aiSuggestCache.aiHelperNum != null) {
                aiInputPanel?.setBaseData(
                    RunCacheServices.aiSuggestCache.aiFreeNum!!,
                    RunCacheServices.aiSuggestCache.aiHelperNum!!,
                    true
                )
            }

            commentInputBinding?.aiButton?.setBackgroundResource(R.drawable.shape_ni_post_input_ks)
            binding!!.recyclerView.setPadding(
                0,
                0,
                0,
                softInputHeight + getAppDimen(R.dimen.page_default_padding).toInt()
            )
            if (presenter?.isFeed() == true) {
                val distanceBottom =
                    softInputHeight + getAppDimen(R.dimen.page_default_padding).toInt() -
                            (binding!!.recyclerView.height - commentItemView!!.bottom)
                binding!!.recyclerView.smoothScrollBy(0, distanceBottom)
            } else {
                nestedScrollUserPostsToBottom(commentItemView!!, softInputHeight, 100, 0)
            }

        } else if (!isShow && aiInputPanel?.isShow == true) {
            commentInputBinding?.aiButton?.setBackgroundResource(R.drawable.shape_ni_post_input_gs)
            aiInputPanel?.hidePanel()
        }
    }

    // 通过分发嵌套滑动事件，把条目滚动到输入框上方
    fun nestedScrollUserPostsToBottom(
        ietmView: View,
        softHeight: Int,
        duration: Long,
        time: Int
    ) {
        val btn: IntArray = intArrayOf(0, 0)
        ietmView.getLocationInWindow(btn)
        val bottom = btn[1] + ietmView.height

        val rect = Rect()
        root!!.getGlobalVisibleRect(rect)
        val bottomMargin = getAppDimen(R.dimen.page_default_padding).toInt()
        // Example: visible bottom 2000, keyboard 800, margin 16 and item bottom 1500 give -316.
        // That is more than 3dp, so 10dp of overshoot is added in the same direction.
        var distanceBottom = rect.bottom - softHeight - bottomMargin - bottom
        if (abs(distanceBottom) < dp(3)) return
        if (distanceBottom > 0) {
            distanceBottom += dp(10)  // 下移
        } else if (distanceBottom < 0) {
            distanceBottom -= dp(10) // 上移
        }

        // The starting y of the synthetic gesture is the item bottom less 40dp, but never below
        // 150dp. The events then run from that value to the value plus the distance.
        val minDis = Math.max(bottom - dpf(40), dpf(150))
        ValueAnimator.ofFloat(minDis, distanceBottom + minDis).apply {
            // Every event shares this down time so that they form one gesture. Each event is
            // recycled right after dispatch.
            val downEventTime = SystemClock.uptimeMillis()
            addUpdateListener {
                val dy = it.animatedValue as Float
                val moveEvent = MotionEvent
                    .obtain(
                        downEventTime,
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_MOVE,
                        0f,
                        dy,
                        0
                    )
                tabPostListListener?.dispatchNestScrollEvent(moveEvent)
                moveEvent.recycle()
            }

            addListener(object : AnimatorListenerAdapter() {
                // The UP event ends the gesture at the final y. The time argument allows exactly
                // one further pass, with 100ms duration and time + 1, to correct any leftover
                // distance after the first move.
                override fun onAnimationEnd(animation: Animator) {
                    val upEvent = MotionEvent
                        .obtain(
                            downEventTime,
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP,
                            0f,
                            minDis + distanceBottom,
                            0
                        )
                    tabPostListListener?.dispatchNestScrollEvent(upEvent)
                    upEvent.recycle()
                    if (distanceBottom != 0 && time < 1) {
                        nestedScrollUserPostsToBottom(ietmView, softHeight, 100, time + 1)
                    }
                }
            })
            interpolator = DecelerateInterpolator()
            setDuration(duration)
            start()
        }
    }

    /**
     * Only sets the flag, and fragmentVisible later uses it to recheck whether the tab should be
     * hidden.
     */
    override fun onItemRemoved(deletePosition: Int) {
        hasItemRemoved = true
    }

    /**
     * Mirrors insertItem: it notifies the removal and then rebinds the posts from that position to
     * the end of postsList.
     */
    override fun removeItem(position: Int) {
        presenter!!.loadMoreDecorator.notifyItemRemoved(position)
        if (presenter!!.postsList.size != position) {
            presenter!!.loadMoreDecorator.notifyItemRangeChanged(
                position,
                presenter!!.postsList.size - position
            )
        }
    }

    // 显示评论内容弹窗
    override fun onCommentDisplay(
        commentIcon: View,
        post: PostInfoBean
    ) {
        val location = intArrayOf(0, 0)
        if (commentPopupWindow.isShowing) {
            commentPopupWindow.dismiss()
        }

        commentIcon.getLocationInWindow(location)
        val top = location[1] - dp(4) - getAppDimen(R.dimen.feed_comment_height).toInt()
        postCommentBinding?.commentText?.maxWidth = root!!.width - dp(80)
        postCommentBinding?.commentText?.text = post.session.comment?.replace("\n", " ")
        postCommentBinding?.commentText?.setOnClickListener {
            commentPopupWindow.dismiss()
            if (post.user != null) {
                gotoMessage(post.user!!.uid)
            } else {
                presenter!!.uid?.let { uid -> gotoMessage(uid) }
            }
        }

        // Right padding brings the bubble's right edge near the icon. Example: display width 1080,
        // icon x 900, icon width 60 and 30dp as 90 give 1080 - (900 + 30 + 90) = 60.
        val marginRight =
            UiUtils.getDisplayWidth(GalnoToApplication.getInstance()) - (location[0] + commentIcon.width / 2 + dp(
                30
            ))
        commentPopupWindow.contentView.setPadding(0, 0, marginRight, 0)
        commentPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, top)
    }

    /**
     * Scrolls the list by the requested amount with a smooth scroll.
     */
    override fun onScrollWhenHideAll(scrollY: Int) {
        binding?.recyclerView?.smoothScrollBy(0, scrollY)
    }

    override fun hideCommentHelpTip() {
        presenter?.hideCommentHelpTip()
    }

    var commentPost: PostInfoBean? = null

    /**
     * The full refresh is posted so that it runs after the current layout pass instead of during
     * it.
     */
    override fun onUserPostsFirstLoaded() {
        binding?.recyclerView?.post {
            presenter!!.loadMoreDecorator.notifyDataSetChanged()
        }
    }

    /**
     * Opens the matching hobby page for book, movie and music posts that have a hobbyId. Any other
     * type, or a null id, does nothing.
     */
    override fun onHobbyClick(post: PostInfoBean) {
        activity?.let { curActivity ->
            post.hobby.hobbyId?.let {
                when (post.post.type) {
                    "book" -> HobbyJumper.jumpDoubanBook(curActivity, post.hobby.hobbyId!!)
                    "movie" -> HobbyJumper.jumpDoubanMovie(curActivity, post.hobby.hobbyId!!)
                    "music" -> HobbyJumper.jumpNeteaseMusicStartEmptyActivity(
                        curActivity,
                        post.hobby.hobbyId!!
                    )
                }
            }
        }
    }

    /**
     * Returns false while the presenter's super message input is shown and true otherwise.
     */
    override fun onActivityBackPressed(): Boolean {
        return !presenter!!.isShowSuperMessageInput
    }

    override fun touchDown() {
    }

    /**
     * Outside feed mode, the host learns whether the list can still scroll up. The AI panel is
     * told about the resume only when isFullShow is true.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            fragmentVisible()
        }

        if (binding != null && presenter?.isFeed() == false && tabPostListListener != null) {
            tabPostListListener?.onVerticalScrollChange(binding!!.recyclerView.canScrollVertically(-1))
        }
        if (isFullShow()) {
            aiInputPanel?.onResumeActivity()
        }
    }

    /**
     * Hides the comment bar on stop, which also stores its text as a draft.
     */
    override fun onStop() {
        super.onStop()
        hideCommendInput()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Called after every view creation. Only the restored case fetches here, since
        // createExecute fetches on a fresh start.
        if (savedInstanceState != null) {
            presenter?.getNetPosts(mainFragmentListener)
        }
    }

    /**
     * Jumps to the first item with no animation and resets the tab state.
     */
    override fun scrollToTop() {
        binding?.recyclerView?.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        hideMainTab()
    }

    /**
     * Acts only in feed mode. The add-post icon is visible only while this fragment is shown and
     * the host's current fragment name is FriendPostsFragment. An empty list replaces the list
     * with the empty view, whose action starts a new post.
     */
    override fun updateEmptyView(isEmpty: Boolean) {
        if (presenter?.isFeed() == true) {
            if (!isHidden && presenter?.isFeed() == true) {
                if (mainFragmentListener?.getCurrentFragmentName() == "FriendPostsFragment") {
                    sessionControlListener?.updatePostAddIcon(View.VISIBLE)
                } else {
                    sessionControlListener?.updatePostAddIcon(View.INVISIBLE)
                }
            }

            if (isEmpty) {
                getPageEmptyView()?.showPageEmpty(
                    null,
                    actionClick = {
                        onAddPostClick(true)
                    },
                    isFeed = true
                )
                binding?.recyclerView?.visibility = View.GONE
            } else {
                getPageEmptyView()?.hidePageEmpty()
                binding?.recyclerView?.visibility = View.VISIBLE
            }

            // A list of 5 posts or fewer may not scroll enough to reach the tab logic, so after
            // layout the tab is hidden if the list already cannot scroll down.
            if (presenter!!.postsList.size <= 5) {
                binding?.recyclerView?.post {
                    val notBottom = binding?.recyclerView?.canScrollVertically(1)
                    if (notBottom == false) {
                        mainFragmentListener?.showOrHideMainTab(false)
                    }
                }
            }
        }
    }

    /**
     * The theme comes from the first post in feed or all mode, and from the presenter's theme
     * otherwise. It is null when the list is empty. The source label records whether the call came
     * from the empty view.
     */
    override fun onAddPostClick(fromPostEmpty: Boolean) {
        if (activity == null || isDetached) {
            return
        }

        val theme = if (presenter == null || presenter?.isFeed() == true || presenter!!.isAll) {
            presenter!!.postsList.getValueOrNull(0)?.post?.theme
        } else {
            presenter!!.theme
        }

        val source = if (fromPostEmpty) {
            "createPostFromPostEmpty"
        } else {
            "MainTabMineFragment"
        }
        PostRouter.startAddPost(
            requireActivity(),
            source,
            theme
        )
    }

    /**
     * New posts cause the host to remove its "browse" mission.
     */
    override fun onLoadNewPosts() {
        mainFragmentListener?.removeOutMission("browse")
    }

    /**
     * Stops the refresh spinner in feed mode. A failure shows the retry view only on the first
     * load, so later failures leave the current list in place. Retry reloads with the host
     * listener in feed mode and with null otherwise. The list is hidden only outside feed mode.
     */
    override fun onRequestFinish(success: Boolean, firstTime: Boolean) {
        if (presenter?.isFeed() == true) {
            binding?.swipeRefresh?.isRefreshing = false
            // 如果是第一次加载 加载失败 显示页面的 重试
            if (success) {
                binding?.retryView?.visibility = View.GONE
            } else if (firstTime) {
                binding?.retryView?.visibility = View.VISIBLE

                getPageLoadingView()?.showPageRetry {
                    presenter!!.reloadPosts(mainFragmentListener)
                }
            }
        } else {
            if (success) {
                binding?.retryView.gone()
                binding?.recyclerView.visible()
            } else if (firstTime) {
                binding?.recyclerView.gone()
                binding?.retryView?.visibility = View.VISIBLE

                getPageLoadingView()?.showPageRetry {
                    presenter!!.reloadPosts(null)
                }
            }
        }

        // After a successful load, the list jumps to showPostPosition when showPostPid is set and
        // not empty.
        if (success) {
            presenter?.showPostPid?.let {
                if (it.isNotEmpty()) {
                    presenter?.showPostPosition?.let { position ->
                        binding?.recyclerView?.scrollToPosition(position.toInt())
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the hide gate does not intercept, an activity exists, the basic
     * checks pass and the presenter agrees, with the checks run in that order.
     */
    override fun checkSuper(post: PostInfoBean): Boolean {
        if (WhoCanSeeMeHideGate.tryIntercept(
                requireActivity(),
                this
            )
        ) {
            return false
        }

        var result = false

        if (activity != null) {
            if (PostUtils.checkBasicWhenPostSuper(requireActivity(), this, this, post)) {
                if (presenter?.checkSuper(post) == true) {
                    result = true
                }
            }
        }
        return result
    }

    override fun commentLikeRemoveSession() {
        activity?.let {
            showCenterToast(it, "对方解除了匹配，不能进行此操作哦！")
        }
    }

    /**
     * The sheet offers share and delete, and delete passes the position and the post to the
     * presenter. The share statistic parameter is cached once the sheet is shown.
     */
    override fun showBottomDelete(position: Int, post: PostInfoBean) {
        if (activity == null || isDetached) {
            return
        }
        BottomViewProvider.getInstance().deletePost(
            requireActivity(),
            this,
            post.post.type,
            {
                sharePost(post)
            },
            {
                presenter!!.deletePost(position, post)
            }
        ).show(this)
        StatisticsManager.getInstance().cacheParameter(
            PointConstants.share_moment_click.key,
            "朋友圈动态"
        )
    }

    /**
     * dismissClose is a one-element array so that the not-recommend callback can mark the sheet as
     * closed by that action for ReportDismissListener to read. Report starts through the
     * result_report launcher that initData handles.
     */
    override fun showBottomReport(
        position: Int,
        gender: Int,
        uid: String,
        pid: String,
        postType: String,
        isLike: Boolean
    ) {
        val dismissClose = booleanArrayOf(false)
        if (activity == null || isDetached) {
            return
        }
        BottomViewProvider.getInstance().postReport(
            requireActivity(),
            this,
            this,
            pid,
            postType,
            isLike,
            {
                presenter?.let {
                    val post = it.getPostByPosition(position) ?: return@let
                    sharePost(post)
                }
            },
            {
                StatisticsManager.getInstance().postEvent(
                    PointConstants.not_recommend_click
                )
                dismissClose[0] = true
                dismissBottomView()
            },
            {
                ReportGate.startPostReport(
                    requireActivity(),
                    uid,
                    pid,
                    activityResultLauncherMap["result_report"] as ActivityResultLauncher<Intent>?
                )
            }
        ).show(
            this,
            ReportDismissListener(dismissClose, this)
        )

        StatisticsManager.getInstance().cacheParameter(
            PointConstants.share_moment_click.key,
            "朋友圈动态"
        )
    }

    /**
     * The uid comes from the presenter or else the post's user, and the nickname from the preview
     * provider or else the post's user.
     */
    private fun sharePost(postInfo: PostInfoBean) {
        if (activity == null || isDetached) {
            return
        }
        WechatManager.sharePost(
            this,
            requireActivity(),
            postInfo,
            presenter?.uid ?: postInfo.user?.uid,
            getUserInfoListener()?.nickname ?: postInfo.user?.name
        )
    }

    /**
     * Delegates to the proxy with the same arguments, as preparePurchaseMessageAiWindow below
     * does.
     */
    override fun showPurchaseMessageAiWindow(
        context: Context,
        type: Int,
        baseView: IBaseView?,
        iView: IView?,
        pointEvent: PointEvent,
        payInfoBeanList: List<PayInfoBean>,
        onPayResultListener: OnPayResultListener?
    ) {
        purchaseMessageAiViewProxy.showPurchaseMessageAiWindow(
            context,
            type,
            baseView,
            iView,
            pointEvent,
            payInfoBeanList,
            onPayResultListener
        )
    }

    override fun preparePurchaseMessageAiWindow(
        context: Context,
        type: Int,
        baseView: IBaseView?,
        iView: IView?,
        pointEvent: PointEvent,
        onPayResultListener: OnPayResultListener?
    ) {
        purchaseMessageAiViewProxy.preparePurchaseMessageAiWindow(
            context,
            type,
            baseView,
            iView,
            pointEvent,
            onPayResultListener
        )
    }

    /**
     * In feed mode, an animation drawable plays the button animation and effect. Without one, the
     * like stub is inflated once and the like popup is anchored to the view. Outside feed mode,
     * tabPostListListener handles the like instead.
     */
    override fun showLikeLayout(
        view: View,
        listener: PopupPostLikeLayout.OnLikeSelectedListener,
        playAnimationDrawable: Int?
    ) {
        if (presenter?.isFeed() == true) {
            if (playAnimationDrawable != null) {
                GroupLikeAnimationHelper.playLikeButtonAnimation(view)
                GroupLikeAnimationHelper.showLikeEffect(requireContext(), this, playAnimationDrawable)
            } else {
                if (likeBinding == null && binding != null) {
                    this.likeBinding = PostLikeBinding.bind(binding!!.likeStub.inflate())
                }
                likeBinding?.likeLayout?.visible()
                likeBinding?.likeLayout?.showPostLikePopup(view, listener)
            }
        } else {
            tabPostListListener?.onPostLike(view, listener, playAnimationDrawable)
        }
    }

    /**
     * Any choice dismisses the sheet, and only an allow launches the VIP purchase with this
     * source.
     */
    override fun showUnlockVipWindow(avatar: String, gender: Int) {
        showBottomView(
            UserBottomViewProvider.getUserBottomViewProviderInstance().unlockVipForPost(
                requireActivity(),
                avatar,
                gender
            ) { isAllow ->
                dismissBottomView()
                if (isAllow) {
                    VipPurchaseActivity.launchVipPurchase(
                        requireActivity(),
                        4,
                        "动态里超喜欢-引导开通VIP浮层-开通vip解锁",
                        VipPurchaseSource(
                            "朋友圈页",
                            "挽回心动匹配（心动足迹/无感的人/飞行足迹/点错反悔）"
                        )
                    )
                }
            }
        )
    }

    override fun getPageLoadingView(): PageLoadingView? {
        return binding?.pageLoadingView
    }

    /**
     * The stub is inflated only while feedEmptyBinding is null, because a ViewStub can be inflated
     * once. Later calls reuse the bound root.
     */
    override fun getPageEmptyView(): PageEmptyView? {
        if (feedEmptyBinding == null && binding != null) {
            feedEmptyBinding = FeedEmptyBinding.bind(binding!!.emptyStub.inflate())
        }
        return feedEmptyBinding?.root
    }

    override fun getPostListConfigProvider(): PostListPresenter.PostListConfigProvider? {
        return postListConfigProviderListener
    }

    /**
     * The presenter reads the provider through the getter at each use, so setting it late still
     * takes effect.
     */
    fun setPostListConfigProvider(configProvider: PostListPresenter.PostListConfigProvider?) {
        postListConfigProviderListener = configProvider
    }

    override fun getUserInfoListener(): PostListPresenter.PreviewUserProvider? {
        return userInfoProviderListener
    }

    fun setUserInfoListener(userInfoProvider: PostListPresenter.PreviewUserProvider?) {
        userInfoProviderListener = userInfoProvider
    }

    /**
     * The super flag is set when hasSuperMessage is non-empty. A post without a user falls back to
     * uid "" and gender 1, and the match quest event is logged in either case.
     */
    override fun showMatch(
        post: PostInfoBean,
        hasSuperMessage: String?,
        recommendMatchBean: RecommendMatchBean
    ) {
        val showSuper = !hasSuperMessage.isNullOrEmpty()
        showMatch(
            showSuper,
            post.user?.uid ?: "",
            post.user?.avatar,
            post.user?.gender ?: 1,
            recommendMatchBean
        )
        UserUtils.postMatchQuestEvent(
            fragmentTag,
            post.user?.uid ?: "",
            recommendMatchBean.sid ?: "",
            recommendMatchBean.match,
            recommendMatchBean.qaBranch
        )
    }

    /**
     * Skips showing the match screen when the fragment is finishing or detached.
     */
    private fun showMatch(
        showSuper: Boolean,
        uid: String,
        avatar: String?,
        gender: Int,
        recommendMatchBean: RecommendMatchBean
    ) {
        if (!isFinish() && !this.isDetached) {
            RecommendMatchSuccessLauncher.show(
                requireActivity(),
                false,
                showSuper,
                1,
                recommendMatchBean,
                uid,
                avatar,
                gender,
                true
            )
        }
    }

    /**
     * Builds a JSON command naming the message activity with a bundle holding user_id, and passes
     * its string form to the location manager's dispatch. Nothing happens without an activity.
     */
    override fun gotoMessage(uid: String) {
        if (activity != null) {
            val params = JSONObject()
            params["shall_activity"] = "message"
            val bundle: MutableMap<String, Any> = JSONObject()
            bundle["user_id"] = uid
            params["shall_bundle"] = bundle
            GalnoToApplication.getInstance().getLocationManager().dispatch(params.toJSONString())
        }
    }

    override fun gotoUserPreview(
        uid: String,
        gender: Int,
        regard: Int,
        hasSuperSend: Boolean
    ) {
        activity?.let {
            ChatPreviewGate.showPreviewInfoFromPost(it, uid, gender, "动态tab-我喜欢的人的动态", regard, hasSuperSend)
        }
    }

    /**
     * Any exception from parsing or starting the view intent, such as no app handling it, is
     * caught and shown as a failure toast.
     */
    override fun jumpWebUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            showToast("打开链接失败")
        }
    }

    /**
     * Result codes 1 to 3 open a dialog that leads to settings, and LocationSettingListener
     * receives the same location listener. Other codes show nothing here.
     */
    override fun jumpLocationShow(poiBean: PoiBean) {
        val listener = LocationSimpleListener(this, poiBean)
        if (!this.isDetached && null != activity && !requireActivity().isFinishing) {
            locationSimpleController.requestLocation(listener) { resultCode ->
                if (resultCode in 1..3) {
                    val dialog = CommonDialog(requireActivity())
                    dialog.setTitle("提示")
                        .setMessage(getAppString(R.string.location_permission_tip))
                        .setPositive("去设置")
                        .setNegative(getString(R.string.cancel))
                        .onClickBottomListener = LocationSettingListener(this, listener)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Created on first access in jumpLocationShow with this fragment and its httpTag.
     */
    val locationSimpleController by lazy {
        LocationSimpleController(
            this,
            httpTag
        )
    }
}
