/*
 * Shows a profile's posts in a ViewPager2 with a tab strip. Loading and data are delegated to
 * UserGlobalPostsPresenter, which drives this fragment back through the PostCommentView callbacks
 * (setBusy, setEnabledState, showPosition, showBadge and others). Drag, scroll, touch and like
 * events from the pages go to an external PostListCallback, and page drafts go to the presenter's
 * model. An empty state is inflated lazily from a stub, with an endlessly bobbing image whose
 * animator runs only while the fragment is resumed. Own profiles load on the first onResume and
 * other profiles load in initListeners. The chat preview config must be set before initParams
 * reads it.
 */
package jallenix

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
import app.binding.PostsPageBinding
import app.binding.ScrollImagePairBinding
import app.callback.VoidCallback
import app.event.bus.EventBus
import app.post.nav.PostNavigator
import app.presenter2.BindingFragment
import app.util2.DensityUtils
import app.view3.gone
import app.view3.isVisible
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.post.fragment.TabPostListListener
import com.zendator.galnoto.post.model.UserGlobalPostsModel
import com.zendator.galnoto.post.presenter.PostListPresenter
import com.zendator.galnoto.post.presenter.PostListPresenter.MatchSessionInfo
import com.zendator.galnoto.post.presenter.PostListPresenter.PreviewUserProvider
import com.zendator.galnoto.post.presenter.UserGlobalPostsPresenter
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.PopupPostLikeLayout
import post.PostCommentView

class PostsPreviewFragment : BindingFragment<UserGlobalPostsPresenter, PostsPageBinding>(),
    PostCommentView {
    /**
     * Host callback for touch, refresh-lock, offset and like popups. Every use is null-safe, so
     * events are dropped while it is unset.
     */
    private var listener: PostListCallback? = null
    /**
     * Binding for the empty state only, separate from getBinding(). It stays null until
     * setBusy(true) runs with an empty tab list.
     */
    private var binding: ScrollImagePairBinding? = null
    /**
     * Created once in setBusy and reused. It is cancelled on pause and on stopAnimations, and
     * restarted on resume or by setBusy.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Supplies the preview user whose gender picks the pronoun in the empty-state title. It is
     * also returned from getCommentPresenter.
     */
    private var userSource: PostListPresenter.PreviewUserProvider? = null
    /**
     * Read only through getLikePresenter inside initParams, so a value set after that has no
     * effect on the layout.
     */
    private var chatPreviewConfig: MatchSessionInfo? = null
    private val gapPx = DensityUtils.toPixelInt(10)
    private val backgroundColor = Color.parseColor("#FBFBFC")
    /**
     * Own-profile posts load on the first onResume. Other profiles load in initListeners. Only one of
     * these paths runs for a given profile.
     */
    private var firstResume2 = true
    fun setUserSource(source: PreviewUserProvider?) {
        userSource = source
    }

    fun setListener(eventListener: PostListCallback?) {
        listener = eventListener
    }

    fun getListener(): PostListCallback? {
        return listener
    }

    /**
     * Jumps without smooth scrolling and moves the strip to the same tab, keeping the two in step.
     */
    override fun showPosition(position: Int) {
        with(getBinding()) {
            this?.viewPager?.setCurrentItem(position, false)
            this?.pagerStrip?.setCurrentTab(position)
        }
    }

    override fun hideGuide() {
    }

    /**
     * Rebinds every page of the presenter's adapter.
     */
    override fun showDialog() {
        presenter?.userPostsViewPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * true shows only the retry control and hides the title. false shows the failure title and
     * hides the status view. Both hide the strip and pager host.
     */
    override fun setEnabledState(enabled: Boolean) {
        if (enabled) {
            stopAnimations()
            getBinding()?.pageLoadingStatus?.showRetryOnly(this::onRetryClick)
            getBinding()?.titleView?.visibility = View.GONE
        } else {
            getBinding()?.titleView?.visibility = View.VISIBLE
            getBinding()?.titleView?.text = getStringById(R.string.loading_failed_retry_later)
            getBinding()?.pageLoadingStatus?.visibility = View.GONE
        }
        getBinding()?.pagerStrip?.visibility = View.GONE
        getBinding()?.scrollHost?.visibility = View.GONE
    }

    override fun showEmptyFeed() {
        // Requires a non-null presenter. The tabs come from its postTabList.
        getBinding()?.pagerStrip?.setTabs(presenter!!.postTabList)
    }

    override fun showDrafts() {
        // After 300 ms, broadcasts a scroll-top event tagged with this fragment's hashCode so
        // receivers can tell which instance sent it.
        getRootView()!!.postDelayed({
            logScrollTop()
        }, 300)
    }

    override fun getLikePresenter(): MatchSessionInfo? {
        return chatPreviewConfig
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        // Non-own profiles load here. Own profiles wait for the first onResume, so each profile
        // loads once.
        if (presenter?.isOwnProfile() != true) {
            presenter?.loadUserPosts()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        presenter?.applyViewConfig()
        presenter?.subscribeEvents()
    }

    private fun onRetryClick(v: View) {
        presenter!!.loadUserPosts()
    }

    private fun logScrollTop() {
        EventBus.getShared().dispatch("post_scroll_top", this.hashCode().toString())
    }

    override fun createPresenter(): UserGlobalPostsPresenter {
        // The presenter receives this fragment in three roles.
        return UserGlobalPostsPresenter(
            this, this, this
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        getBinding()?.viewPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // State 1 is ViewPager2's dragging state, so the host locks refresh while the user
                // drags between pages and unlocks when dragging stops.
                listener?.onRefreshLockChanged(state == 1)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                presenter!!.selectedTabIndex = (position)
            }
        })
        getBinding()?.pagerStrip?.setUpWithViewPager(getBinding()?.viewPager)
        // Dragging the strip locks and unlocks refresh in the same way as dragging the pager.
        getBinding()?.pagerStrip?.dragStateChangeListener = { dragging: Boolean ->
            dispatchDragState(
                dragging
            )
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Keeps ViewPager2 from saving and restoring its own state, such as the current item.
        getBinding()?.viewPager?.isSaveEnabled = false
        // The listener bridges page events to the host callback and stores drafts in the
        // presenter's model. Each call is null-safe on listener and presenter.
        getBinding()?.viewPager?.adapter = presenter?.createPostsAdapter(object : TabPostListListener {
            override fun dispatchNestScrollEvent(event: MotionEvent) {
                listener?.dispatchTouch(event)
            }

            override val appBarOffset: Int
                get() = listener?.getOffset() ?: 0

            override fun onPostLike(
                view: View,
                callback: PopupPostLikeLayout.OnLikeSelectedListener,
                position: Int?
            ) {
                listener?.showLikePopup(view, callback, position)
            }

            override fun onVerticalScrollChange(enabled: Boolean) {
                listener?.onRefreshStateChanged(enabled)
            }

            override fun cachePostDraft(key: String?, draft: String?) {
                (presenter?.getModel() as UserGlobalPostsModel?)?.cacheDraft(key, draft)
            }

            override fun getCacheDraft(key: String?): String? {
                return (presenter?.getModel() as UserGlobalPostsModel?)?.getCacheDraft(key)
            }
        })
        getBinding()?.pagerStrip?.fromChatPreview = true
        val config = getLikePresenter()
        // Preview mode uses horizontal padding only and removes the scroll host's top margin. It
        // also inflates the error and loading stubs, which a ViewStub allows only once, so this
        // branch must run once per view.
        if (config != null && config.isPreviewMode) {
            getBinding()?.pagerStrip?.setPadding(
                DensityUtils.toPixelInt(14),
                0,
                DensityUtils.toPixelInt(14),
                0
            )
            val layoutParams = getBinding()?.scrollHost?.layoutParams
            (layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 0
            getBinding()?.errorStub?.inflate()
            getBinding()?.loadingStub?.inflate()
        } else {
            // Outside preview mode the strip gets a fixed 52 dp height and 16 dp of top padding.
            getBinding()?.pagerStrip?.layoutParams?.height = DensityUtils.toPixelInt(52)
            getBinding()?.pagerStrip?.setPadding(
                DensityUtils.toPixelInt(14),
                DensityUtils.toPixelInt(16),
                DensityUtils.toPixelInt(14),
                0
            )
        }
    }

    /**
     * Hides the empty state but keeps the animator so setBusy or onResume can start it again.
     */
    private fun stopAnimations() {
        binding?.root?.let { it.gone() }
        animator?.cancel()
    }

    override fun getCommentPresenter(): PreviewUserProvider? {
        return userSource
    }

    private fun dispatchDragState(dragging: Boolean) {
        listener?.onRefreshLockChanged(dragging)
    }

    override fun createBinding(group: ViewGroup?): PostsPageBinding {
        return PostsPageBinding.inflate(layoutInflater, group, false)
    }

    /**
     * A null position refreshes pages from startIndex to the end immediately. Example: itemCount 8
     * and startIndex 3 give a count of 5, covering items 3 to 7. A non-null position does the same
     * after 200 ms and then jumps to that page.
     */
    override fun showBadge(position: Int?, startIndex: Int) {
        if (position == null) {
            presenter!!.userPostsViewPagerAdapter.notifyItemRangeChanged(
                startIndex,
                presenter!!.userPostsViewPagerAdapter.itemCount - startIndex
            )
        } else {
            getRootView()!!.postDelayed({
                refreshItemsAndScroll(
                    startIndex,
                    position
                )
            }, 200)
        }
    }

    private fun refreshItemsAndScroll(startIndex: Int, position: Int) {
        presenter!!.userPostsViewPagerAdapter.notifyItemRangeChanged(
            startIndex,
            presenter!!.userPostsViewPagerAdapter.itemCount - startIndex
        )
        showPosition(position)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addPost -> {
                PostNavigator.openAddPost(requireActivity())
            }
            else -> super.onClick(v)
        }
    }

    override fun onPause() {
        super.onPause()
        animator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The first resume only triggers the own-profile load. Later resumes restart the bobbing
        // animation for own profiles when the empty content is visible.
        if (firstResume2) {
            firstResume2 = false
            if (presenter?.isOwnProfile() == true) {
                presenter?.loadUserPosts()
            }
        } else {
            if (presenter?.isOwnProfile() == true) {
                if (binding?.contentLayout != null && binding!!.contentLayout.isVisible()) {
                    animator?.start()
                }
            }
        }
    }

    override fun setBusy(busy: Boolean) {
        // An empty tab list means the empty state. Otherwise the strip and pager host are shown.
        if (presenter!!.postTabList.isEmpty()) {
            if (busy) {
                // The binding null check ensures the stub is inflated and wired only once.
                if (binding == null && getBinding() != null) {
                    binding = ScrollImagePairBinding.bind(
                        getBinding()!!.emptyStub.inflate()
                    )
                    setClickDelegates(binding?.captionText)
                    binding?.captionText?.setOnTouchListener(ClickFeedbackTouchListener())
                }
                binding?.root?.let { it.visible() }
                if (animator == null) {
                    // Example: translationY moves from 2.5 dp to -2.5 dp and back over 5000 ms, at
                    // constant speed, repeating forever.
                    animator = ObjectAnimator.ofFloat(
                        binding?.imageTwo, "translationY",
                        DensityUtils.toPixelFloat(2.5),
                        DensityUtils.toPixelFloat(-2.5),
                        DensityUtils.toPixelFloat(2.5)
                    ).setDuration(5000)
                    animator?.interpolator = LinearInterpolator()
                    animator?.repeatCount = ValueAnimator.INFINITE
                }
                // Not started while paused. onResume starts it on a later resume.
                if (isResumed) {
                    animator?.start()
                }
            }
            // The title shows only when not busy.
            getBinding()?.titleView?.visibility = if (busy) View.GONE else View.VISIBLE
            var text = getStringById(R.string.about_me)
            var text2 = "他"
            // Gender value 1 selects the second pronoun, and any other value or a missing user
            // keeps the first. The pronoun is formatted into the about_me string.
            if (userSource?.previewUser?.getPreviewGender() == 1) {
                text2 = "她"
            }
            text = String.format(text, text2)
            getBinding()?.titleView?.text = text
            getBinding()?.pagerStrip?.visibility = View.GONE
            getBinding()?.scrollHost?.visibility = View.GONE
        } else {
            if (busy) {
                // Only a busy call stops the empty-state animation. A non-busy call leaves it as
                // it was.
                stopAnimations()
            }
            getBinding()?.titleView?.visibility = View.GONE
            getBinding()?.pagerStrip.visible()
            getBinding()?.scrollHost?.visibility = View.VISIBLE
        }
        // Every call hides the loading status, whatever the tab state.
        getBinding()?.pageLoadingStatus?.visibility = View.GONE
    }

    fun refreshPosts(refreshFinishCallback: VoidCallback) {
        // Requires a non-null presenter. The callback is handed to it unchanged.
        presenter!!.refreshPosts(refreshFinishCallback)
    }

    fun setChatPreviewConfig(config: MatchSessionInfo?) {
        chatPreviewConfig = config
    }
}
