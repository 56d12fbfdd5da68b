/*
 * Shows a user's posts as tabs in a ViewPager2 with a tab strip, and falls back to an empty hint,
 * a post-creation guide or a retry page when there is nothing to show or loading fails.
 * UserGlobalPostsPresenter owns the tab list and the pager adapter. It calls back into this
 * fragment to lay out, fill tabs, insert, remove or reorder pages. Events from the pages go
 * through a TabPostListListener and are relayed to userPostListListener. Another user's posts are
 * fetched at creation, while your own are fetched on the first onResume. The looping guide
 * animation runs only while the fragment is resumed.
 */
package com.zendator.galnoto.post.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.post.PostRouter
import com.zendator.galnoto.post.presenter.PostListPresenter
import com.zendator.galnoto.post.presenter.UserGlobalPostsPresenter
import com.zendator.galnoto.post.view.IUserGlobalPostsView
import com.zendator.galnoto.tools.ColorUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.views.PopupPostLikeLayout
import com.zendator.galnoto.views.ClickFeedbackTouchListener

import databinding.PostGuideBinding
import databinding.FragmentPostUserGlobalBinding

class PostUserGlobalFragment : BaseFragmentViewBinding<UserGlobalPostsPresenter, FragmentPostUserGlobalBinding>(),
    IUserGlobalPostsView {

    /**
     * Receives horizontal drag state, nested scroll events, like popups and vertical scroll
     * changes, and supplies the app bar offset. When it is null, events are dropped and the offset
     * reads as 0.
     */
    var userPostListListener: UserPostListListener? = null
    /**
     * Bound the first time the guide stub is inflated, for your own empty page. It stays null
     * otherwise, so every use is null-safe.
     */
    private var postGuideBinding: PostGuideBinding? = null
    /**
     * Created once and reused. It is cancelled in onPause and hideMinePostGuide, and restarted in
     * initLayout or onResume.
     */
    private var postGuideAnimator: ObjectAnimator? = null
    private var appBarListener: AppBarListener? = null

    /**
     * Width in pixels of the band over which the tab strip background blends colours.
     */
    private val TAB_OFFSET = 10.dp()
    private val MINE_TAB_COLOR = Color.parseColor("#FBFBFC")

    override fun generateViewBinding(container: ViewGroup?): FragmentPostUserGlobalBinding =
        FragmentPostUserGlobalBinding.inflate(layoutInflater, container, false)

    override var postListConfigProvider: PostListPresenter.PostListConfigProvider? = null

    override var userInfoListener: PostListPresenter.PreviewUserProvider? = null

    override fun generatePresenter(): UserGlobalPostsPresenter? {
        return UserGlobalPostsPresenter(this, this, this)
    }

    private fun hideMinePostGuide() {
        postGuideBinding?.root?.gone()
        postGuideAnimator?.cancel()
    }

    override fun createExecute(savedInstanceState: Bundle?) {
        presenter?.also {
            // Only other users are fetched here; your own posts wait for the first onResume, so
            // each case fetches once at creation.
            if (!it.userIsSelf()) it.getUserPosts()
        }
    }

    override fun ensureAllPostsScrollTop() {
        // After 300 ms this posts an empty "post_scroll_top" event tagged with this fragment's
        // hash code. root must be non-null when called.
        root!!.postDelayed({
            OneToMoreEventServices.postEmptyEvent(
                "post_scroll_top",
                hashCode().toString()
            )
        }, 300)
    }

    override fun freshViewPager() {
        presenter?.userPostsViewPagerAdapter?.notifyDataSetChanged()
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.also {
            it.initPageConfig()
            it.registerEventListeners()
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        binding?.viewPager?.run {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Reports true only while the user is dragging; settling and idle both report
                    // false.
                    userPostListListener?.onHorizontalScrollChange(state == ViewPager2.SCROLL_STATE_DRAGGING)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the presenter's current index in step with the visible page.
                    presenter!!.setCurrentIndex(position)
                }
            })
        }
        binding?.tabStrip?.setUpWithViewPager(binding?.viewPager)

        // Dragging the tab strip uses the same callback as paging, so the listener gets one
        // horizontal-scroll flag from either source.
        binding?.tabStrip?.setDragStateChangeListener { navigating ->
            userPostListListener?.onHorizontalScrollChange(navigating)
        }
    }

    override fun initLayout(isSelf: Boolean) {
        // An empty tab list means no posts: your own page shows the guide, others show the empty
        // hint, and the tabs and header are hidden.
        if (presenter!!.userPostTabList.isEmpty()) {
            if (isSelf) {
                //如果展示的是我的页面
                //如果是我的页面--显示出来引导按钮，并且启动动画UI
                if (postGuideBinding == null && binding != null) {
                    // A ViewStub can inflate only once, so the null check makes repeat calls reuse
                    // the binding. Taps on guideButton reach onClick below.
                    postGuideBinding = PostGuideBinding.bind(binding!!.postGuideStub.inflate())
                    registerViewClickNoQuickDoubleClick(postGuideBinding?.guideButton)
                    postGuideBinding?.guideButton?.setOnTouchListener(ClickFeedbackTouchListener())
                }
                postGuideBinding?.root?.visible()
                if (postGuideAnimator == null) {
                    // Moves the content from 2.5dp down to 2.5dp up and back, linearly, over 5000
                    // ms. One cycle is a 5dp round trip every 5 seconds, repeated forever.
                    postGuideAnimator = ObjectAnimator.ofFloat(
                        postGuideBinding?.guideContent, "translationY",
                        2.5.dpf(), (-2.5).dpf(), 2.5.dpf()
                    ).setDuration(5000)
                    postGuideAnimator!!.interpolator = LinearInterpolator()
                    postGuideAnimator!!.repeatCount = ValueAnimator.INFINITE
                }
                // If the fragment is not resumed, a later onResume restarts the animation when the
                // guide is visible.
                if (isResumed) {
                    postGuideAnimator?.start()
                }
            }
            binding?.emptyHint?.visibility = if (isSelf) View.GONE else View.VISIBLE
            binding?.emptyHint?.let {
                //获取"他"或"她"
                val appString = getAppString(R.string.post_his_her)
                // previewGender 1 picks "她"; any other value, or a missing user, picks "他". The
                // result is formatted into post_his_her.
                val she: String = if (userInfoListener?.previewUser?.previewGender == 1) {
                    "她"
                } else {
                    "他"
                }
                it.text = String.format(appString, she)
            }
            binding?.tabStrip?.visibility = View.GONE
            binding?.headerView?.visibility = View.GONE
            appBarListener?.setExpanded(true)
        } else {
            if (isSelf) {
                //隐藏我的页面引导
                hideMinePostGuide()
            }
            binding?.emptyHint?.visibility = View.GONE
            binding?.tabStrip.visible()
            binding?.headerView?.visibility = View.VISIBLE
        }
        // Hidden in both branches, which clears any retry page left by showNetErrorLayout.
        binding?.statusView?.visibility = View.GONE
    }

    override fun initTabData() {
        binding?.tabStrip?.updateTabs(presenter!!.userPostTabList)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // ViewPager2 does not save or restore its own state, so the pages come only from the
        // presenter's adapter.
        binding?.viewPager?.isSaveEnabled = false
        binding?.viewPager?.adapter =
            presenter?.createPostsAdapter(object : TabPostListListener {
                override fun dispatchNestScrollEvent(event: MotionEvent) {
                    userPostListListener?.dispatchNestScrollEvent(event)
                }

                override fun onPostLike(
                    view: View,
                    callback: PopupPostLikeLayout.OnLikeSelectedListener,
                    animateOnlyDrawable: Int?
                ) {
                    userPostListListener?.onPostLike(view, callback, animateOnlyDrawable)
                }

                override fun onVerticalScrollChange(canScrollUp: Boolean) {
                    userPostListListener?.onVerticalScrollChange(canScrollUp)
                }

                override fun getAppBarOffset(): Int {
                    return userPostListListener?.appBarOffset ?: 0
                }

                override fun getCacheDraft(postId: String): String? {
                    return presenter?.model?.getCacheDraft(postId)
                }

                override fun cachePostDraft(postId: String, draft: String) {
                    presenter?.model?.cacheDraft(postId, draft)
                }
            })
        binding?.tabStrip?.setFromChatPreview(postListConfigProvider?.isFromChatPreview == true)

        // In chat preview the header loses its top margin and both extra stubs are inflated.
        // Otherwise the tab strip is 52dp tall with 16dp top padding.
        if (postListConfigProvider?.isFromChatPreview == true) {
            binding?.tabStrip?.setPadding(14.dp(), 0, 14.dp(), 0)
            (binding?.headerView?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 0
            binding?.firstStub?.inflate()
            binding?.secondStub?.inflate()
        } else {
            binding?.tabStrip?.layoutParams?.height = 52.dp()
            binding?.tabStrip?.setPadding(14.dp(), 16.dp(), 14.dp(), 0)
        }
    }

    override fun insertFragment(position: Int) {
        presenter?.userPostsViewPagerAdapter?.notifyItemInserted(position)
    }

    /**
     * With a new selection, this waits 200 ms, rebinds from changeStartIndex to the end, then
     * jumps to the new index. Without one, it rebinds at once. For example, itemCount 5 and start
     * 2 rebinds positions 2 to 4.
     */
    override fun notifyTabOrderChanged(newSelectIndex: Int?, changeStartIndex: Int) {
        newSelectIndex?.let {
            root!!.postDelayed({
                presenter!!.userPostsViewPagerAdapter.notifyItemRangeChanged(
                    changeStartIndex, presenter!!.userPostsViewPagerAdapter.itemCount - changeStartIndex
                )
                slideToItem(newSelectIndex)
            }, 200)
        } ?: presenter!!.userPostsViewPagerAdapter.notifyItemRangeChanged(
            changeStartIndex, presenter!!.userPostsViewPagerAdapter.itemCount - changeStartIndex
        )
    }

    fun onAppbarOffsetChange(offset: Int, totalHeight: Int) {
        // tabYOffset is how far the tab strip sits from the blend edge. Below TAB_OFFSET, the
        // fraction 1 - tabYOffset/TAB_OFFSET goes to ColorUtils.getColorChange between
        // MINE_TAB_COLOR and white. For example, with TAB_OFFSET 30px and tabYOffset 15 the
        // fraction is 0.5. At or above TAB_OFFSET the plain MINE_TAB_COLOR is used.
        val tabYOffset = offset + totalHeight
        if (tabYOffset < TAB_OFFSET) {
            val newTabColor = ColorUtils.getColorChange(
                MINE_TAB_COLOR,
                Color.WHITE, 1 - (tabYOffset / TAB_OFFSET.toFloat())
            )
            binding?.tabStrip?.setBackgroundColor(newTabColor)
        } else {
            binding?.tabStrip?.setBackgroundColor(MINE_TAB_COLOR)
        }
    }

    override fun onClick(v: View?) {
        //我的页面点击了发帖按钮
        when (v?.id) {
            R.id.guideButton -> {
                // The guide button opens the add-post screen.
                PostRouter.startAddPost(requireActivity())
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * True until the first onResume, which is used to fetch your own posts once.
     */
    var firstResume = true
    override fun onPause() {
        super.onPause()
        postGuideAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Later resumes restart the guide animation only if the guide is showing, since onPause
        // cancelled it.
        if (firstResume) {
            firstResume = false
            if (presenter?.userIsSelf() == true) {
                presenter?.getUserPosts()
            }
        } else {
            // 如果引导栏可见，需要启动控件动画
            if (presenter?.userIsSelf() == true && postGuideBinding?.guideLayout?.isVisible() == true) {
                postGuideAnimator?.start()
            }
        }
    }

    fun refresh(refreshFinishCallback: () -> Unit) {
        presenter!!.refresh(refreshFinishCallback)
    }

    override fun removeSelectFragment(position: Int) {
        // The presenter's list already excludes the removed tab, so the tabs that shifted into its
        // place are rebound. For example, removing position 1 leaves size 4 and rebinds 3 items.
        // When position equals size, the last tab was removed and nothing follows it.
        presenter?.userPostsViewPagerAdapter?.notifyItemRemoved(position)
        //后面item改变说明就是没有删除最后一个tab
        if (presenter!!.userPostTabList.size != position) {
            presenter?.userPostsViewPagerAdapter?.notifyItemRangeChanged(
                position,
                presenter!!.userPostTabList.size - position
            )
        }
    }

    override fun searchTabIndex() {
    }

    fun setAppBarListener(listener: AppBarListener) {
        this.appBarListener = listener
    }

    override fun showNetErrorLayout(isSelf: Boolean) {
        // Your own page gets a retry view that fetches again. Other users get an error message in
        // the empty hint.
        if (isSelf) {
            hideMinePostGuide()
            binding?.statusView?.showPageRetry {
                presenter!!.getUserPosts()
            }
            binding?.emptyHint?.visibility = View.GONE
        } else {
            binding?.emptyHint?.visibility = View.VISIBLE
            binding?.emptyHint?.text = getAppString(R.string.post_net_error)
            binding?.statusView?.visibility = View.GONE
        }
        binding?.tabStrip?.visibility = View.GONE
        binding?.headerView?.visibility = View.GONE
    }

    override fun slideToItem(position: Int) {
        // Jumps without animation, then forces the tab strip to match, since a programmatic page
        // change may not update it.
        binding?.viewPager?.setCurrentItem(position, false)
        binding?.tabStrip?.forceSelectItem(position)
    }
}
