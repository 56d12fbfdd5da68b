/*
 * Shows one user's posts in a preview list fragment under a collapsing header with name, title,
 * avatar and face icon, and can hand the viewer's choice back to the caller as a result intent.
 * The presenter supplies the name, ids, preview user and control flags, which initView reads
 * through showStart and updateButtonVisibility before hosting the PostsPreviewFragment and passing
 * this activity to it as user source and match session info. The app bar listener, the fragment
 * callback and the gesture detector share state: verticalOffset and refreshLocked decide when
 * pull-to-refresh is enabled, and animState with scaleAnimator drive the cover image shrinking and
 * growing on vertical swipes. The action buttons finish the screen with an "op_like", "op_super"
 * or "op_pass" action that carries the user id.
 */
package com.zendator.galnoto.post.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.PageContentBinding
import app.chat.launch.ImportantWindowAnimator
import app.post.nav.PostNavigator
import app.preferences.PreferenceStoreProvider
import app.profileflow.ProfileFlowGuard
import app.util2.ImageLoader
import app.util2.dpToPx
import app.view3.gone
import app.view3.visible
import app.view3.visibleAll
import com.google.android.material.appbar.AppBarLayout
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.post.presenter.PostListPresenter
import com.zendator.galnoto.post.presenter.UserPostsPresenter
import com.zendator.galnoto.tools.ProfileTextHelper
import com.zendator.galnoto.user.activity.PreviewInfoActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.views.PopupPostLikeLayout
import com.zendator.galnoto.user.complete.CompleteGate
import jallenix.PostListCallback
import jallenix.PostsPreviewFragment
import post.PostStartView

class UserPostsActivity : BaseActivityViewBinding<UserPostsPresenter, PageContentBinding>(),
    PostStartView, PostListPresenter.PreviewUserProvider, PostListPresenter.MatchSessionInfo {
    /**
     * Built in initGestureDetector and fed touches from dispatchTouchEvent and onTouchEvent; it
     * stays null until initView has run.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * Either newly created or recovered from the fragment container after recreation, and removed
     * again in onPreDestroy.
     */
    private var postsFragment: PostsPreviewFragment? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Last AppBarLayout offset, 0 when fully expanded and negative while collapsing; the offset
     * listener compares it with the new offset to tell the scroll direction, and the fragment
     * reads it through getOffset.
     */
    private var verticalOffset = 0
    /**
     * Set by the fragment through onRefreshLockChanged; while true the refresh layout stays
     * disabled whatever the offset is.
     */
    private var refreshLocked = false
    /**
     * Inflated from errorStub on the first like popup request without an author id, then reused,
     * because a ViewStub can be inflated only once.
     */
    private var likePopup: PopupPostLikeLayout? = null
    /**
     * Cover image scale state, changed only in the animator start and end callbacks; shrinking
     * starts only from 0 or 3 and growing only from 1 or 2, so repeated onScroll events in one
     * direction never restart a run.
     */
    private var animState = 0
    /**
     * The running AnimatorSet, or null once a run ends; it is cancelled before the opposite run
     * starts.
     */
    private var scaleAnimator: Animator? = null

    private val faceIconView: ImageView?
        get() = binding?.likeIcon
    private val nameView: TextView?
                get() = binding?.nameText

    /**
     * Passed to refreshPosts by the companion onRefresh, so the spinner stops when the fragment
     * reports the reload done.
     */
    private fun onRefreshFinish() {
        binding?.refreshLayout?.isRefreshing = false
    }

    /**
     * Controls never appear on the viewer's own profile or without a presenter, and nothing
     * changes when showControl is false. With showControl, the more and back buttons show; the
     * close button then depends on the IxlaVo flag, or else on explore or showSuper. Example:
     * fromExplore true, showSuper false and the hide-super preference false shows the close
     * button.
     */
    private fun updateButtonVisibility() {
        val presenter = getPresenter() as UserPostsPresenter?
        if (presenter == null || presenter.isCurrentUser) {
            return
        }
        val userPostsPresenter = getPresenter() as UserPostsPresenter?
        if (userPostsPresenter!!.getShowControl()) {
            binding?.moreButton.visible()
            binding?.backButton.visible()
            setClickListeners(
                binding?.moreButton,
                binding?.backButton
            )
            val userPostsPresenter2 = getPresenter() as UserPostsPresenter?
            if (userPostsPresenter2!!.getShowIxlaVoControl()) {
                binding?.closeButton.gone()
                // This return keeps the close button hidden even when the explore or super
                // conditions below would show it.
                return
            }
            val userPostsPresenter3 = getPresenter() as UserPostsPresenter?
            if ((userPostsPresenter3!!.isFromExplore() || RuntimeRegistry.getInstance()
                    .currentAccount().showSuper) && !PreferenceStoreProvider.getStore()
                    .getBoolean(AppStateStore.hideSuperKey(), false)
            ) {
                binding?.closeButton.visible()
                setClickListeners(binding?.closeButton)
            }
        }
    }

    /**
     * The back button and comment icon share one image chosen by the IxlaVo flag; the more button
     * and more icon, and the close button and status icon, share fixed images, matching the pairs
     * onClick treats alike.
     */
    private fun updateActionIcons() {
        val presenter = getPresenter() as UserPostsPresenter?
        val iconRes: Int
        iconRes = if (presenter != null && presenter.getShowIxlaVoControl()) {
            2131231182
        } else {
            2131232495
        }
        binding?.moreButton?.setImageResource(2131232496)
        binding?.backButton?.setImageResource(iconRes)
        binding?.closeButton?.setImageResource(2131232497)
        binding?.moreIcon?.setImageResource(2131232496)
        binding?.commentIcon?.setImageResource(iconRes)
        binding?.statusIcon?.setImageResource(2131232497)
    }

    private fun initGestureDetector() {
        // Only onScroll acts, and every callback returns false, so the detector never consumes an
        // event.
        gestureDetector = GestureDetector(this, object : GestureDetector.OnGestureListener {
            // Axis locked for the current gesture: 0 until decided, then 1 or 2; reset on each
            // onDown.
            private var scrolltAxis = 0
            override fun onDown(e: MotionEvent): Boolean {
                scrolltAxis = 0
                return false
            }

            override fun onShowPress(e: MotionEvent) {}
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (e1 == null || binding == null) {
                    return false
                }

                // Decided once per gesture from the total displacement since the down event; e.g.
                // 30px down and 10px right locks to vertical, and horizontal gestures never touch
                // the cover image.
                if (scrolltAxis == 0) {
                    val deltaY = Math.abs(e2.y - e1.y)
                    val deltaX = Math.abs(e2.x - e1.x)
                    scrolltAxis = if (deltaY > deltaX) {
                        1 // Vertical scroll
                    } else {
                        2 // Horizontal scroll
                    }
                }

                if (scrolltAxis == 1) {
                    // The finger is above its down point, so the cover shrinks to nothing; moving
                    // down, or staying level, takes the grow branch.
                    if (e2.y < e1.y) {
                        if (animState == 0 || animState == 3) {
                            // Any animator tracked from the opposite run is cancelled first.
                            // onAnimationCancel does nothing, and the new run's onAnimationStart
                            // then sets animState.
                            scaleAnimator?.cancel()
                            // Made unclickable at once so a tap during the shrink cannot open
                            // add-post; it stays unclickable until a grow run completes.
                            binding!!.coverImage.setClickable(false)
                            val animatorX =
                                ObjectAnimator.ofFloat(binding!!.coverImage, "scaleX", 1f, 0f)
                            val animatorY =
                                ObjectAnimator.ofFloat(binding!!.coverImage, "scaleY", 1f, 0f)
                            val animatorSet = AnimatorSet()
                            animatorSet.setDuration(500)
                            animatorSet.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                    scaleAnimator = animation // Set the whole set as the current animator
                                    animState = 1 // SCALE_DOWN
                                    binding?.coverImage?.setClickable(false)
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    scaleAnimator = null // Reset animator when done
                                    animState = 2 // DISAPPEAR
                                    binding?.coverImage?.setClickable(false)
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            animatorSet.playTogether(animatorX, animatorY)
                            animatorSet.start()
                        }
                    } else {
                        // The grow run starts from scale 0 whatever scale a cancelled shrink had
                        // reached, since the animators are given an explicit start value.
                        if (animState == 2 || animState == 1) {
                            binding!!.coverImage.setClickable(false)
                            scaleAnimator?.cancel()

                            val animatorX =
                                ObjectAnimator.ofFloat(binding!!.coverImage, "scaleX", 0f, 1f)
                            val animatorY =
                                ObjectAnimator.ofFloat(binding!!.coverImage, "scaleY", 0f, 1f)

                            val animatorSet = AnimatorSet()
                            animatorSet.setDuration(500)
                            animatorSet.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                    scaleAnimator = animation // Set the whole set as the current animator
                                    animState = 3 // SCALE_UP
                                    binding?.coverImage?.setClickable(false)
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    scaleAnimator = null // Reset animator when done
                                    animState = 0 // IDLE
                                    // Only a finished grow re-enables clicks, so the cover image
                                    // responds to taps only in state 0.
                                    binding?.coverImage?.setClickable(true)
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            animatorSet.playTogether(animatorX, animatorY)
                            animatorSet.start()
                        }
                    }
                }

                // Returning false leaves the gesture to the views beneath.
                return false
            }

            override fun onLongPress(e: MotionEvent) {}
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }
        })
    }

    override fun initEvent() {
        // Cover and avatar taps go to onClick, and a pull-to-refresh goes to the companion
        // onRefresh.
        setClickListeners(binding?.coverImage, binding?.avatarImage)
        binding?.refreshLayout?.setOnRefreshListener { onRefresh(this) }
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, offsetY: Int ->
            if (binding == null) {
                return@OnOffsetChangedListener
            }
            // A smaller new offset means collapsing. Past the name view's bottom the description
            // text shows and the verified icon hides; above it the icon fades linearly, e.g.
            // bottom 100 and offset -40 give alpha 1 - 40/100 = 0.6.
            if (verticalOffset > offsetY) {
                if (-offsetY >= nameView!!.bottom) {
                    // The show step runs only on the event that crosses the threshold, when the
                    // previous offset was still above it.
                    if (-verticalOffset < nameView!!.bottom) {
                        binding!!.descriptionText.visibility =
                            View.VISIBLE
                        binding!!.verifiedIcon.alpha = 0f
                    }
                } else {
                    binding!!.verifiedIcon.alpha =
                        1f - -offsetY.toFloat() / nameView!!.bottom
                }
            } else {
                // Expanding: crossing back above the name view's bottom hides the description
                // text; otherwise the fade continues from the current offset.
                if (-offsetY < nameView!!.bottom) {
                    if (-verticalOffset >= nameView!!.bottom) {
                        binding!!.descriptionText.visibility =
                            View.GONE
                        binding!!.verifiedIcon.alpha = 0f
                    } else {
                        binding!!.verifiedIcon.alpha =
                            1f - -offsetY.toFloat() / nameView!!.bottom
                    }
                }
            }
            (getPresenter() as UserPostsPresenter?)?.isCurrentUser
            verticalOffset = offsetY
            // Refresh is allowed only when fully expanded and not locked; isEnabled is written
            // only when it differs.
            if (binding!!.refreshLayout.isEnabled != (offsetY == 0 && !refreshLocked)) {
                binding!!.refreshLayout.isEnabled = offsetY == 0 && !refreshLocked
            }
        })
    }

    override fun initView() {
        // initView runs the gesture and header setup first, then showStart and
        // updateButtonVisibility read the presenter, and only then is the fragment created and
        // attached.
        initGestureDetector()
        initStatusBar()
        updateActionIcons()
        visibleAll(
            binding?.shareIcon,
            binding?.avatarImage,
            binding?.likeIcon,
            binding?.tagLayout,
            binding?.titleText
        )
        showStart()
        updateButtonVisibility()
        fragmentManager = supportFragmentManager
        // After recreation the fragment manager has already restored the fragment into its
        // container, so it is reused instead of adding a second one; a missing or other fragment
        // type falls back to a new one.
        if (getSavedBundle() == null) {
            postsFragment = PostNavigator.newDefaultPostFragment()
        } else {
            val fragment = fragmentManager?.findFragmentById(2131362672)

            postsFragment = if (fragment is PostsPreviewFragment) fragment else PostNavigator.newDefaultPostFragment()

        }
        // Set on both paths so a restored fragment is wired to this activity instance.
        postsFragment?.setUserSource(this)
        postsFragment?.setChatPreviewConfig(this)
        postsFragment?.setListener(object : PostListCallback {
            override fun showLikePopup(
                target: View,
                listener: PopupPostLikeLayout.OnLikeSelectedListener,
                authorId: Int?
            ) {
                // With an author id, ImportantWindowAnimator animates the target and shows its
                // window instead of the in-layout like popup.
                if (authorId != null) {
                    ImportantWindowAnimator.playAnimation(target)
                    ImportantWindowAnimator.show(
                        this@UserPostsActivity,
                        this@UserPostsActivity,
                        authorId
                    )
                } else {
                    if (likePopup == null) {
                        // The safe cast leaves likePopup null if the inflated view is not a
                        // PopupPostLikeLayout, and then nothing is shown.
                        likePopup = binding?.errorStub?.inflate() as? PopupPostLikeLayout
                    }
                    if (likePopup != null) {
                        likePopup.visible()
                    }
                    likePopup?.show(target, listener)
                }
            }

            override fun dispatchTouch(event: MotionEvent) {
                // Fragment touches are also sent to the coordinator layout, so the app bar
                // receives them too.
                binding?.coordinatorLayout?.dispatchTouchEvent(event)
            }

            // Locking disables refresh at once; unlocking re-enables it only when the header is
            // fully expanded, the same rule the offset listener applies.
            override fun onRefreshLockChanged(isLocked: Boolean) {
                refreshLocked = isLocked
                if (isLocked) {
                    binding?.refreshLayout?.isEnabled = false
                } else if (verticalOffset == 0) {
                    if (binding?.refreshLayout?.isEnabled != !isLocked) {
                        binding?.refreshLayout?.isEnabled = !isLocked
                    }
                }
            }

            override fun onRefreshStateChanged(isRefreshing: Boolean) {
                // Refresh stays disabled while the list is refreshing and comes back after, but
                // only when expanded and unlocked.
                if (verticalOffset == 0 && !refreshLocked && binding != null && binding!!.refreshLayout.isEnabled != !isRefreshing) {
                    binding!!.refreshLayout.isEnabled = !isRefreshing
                }
            }

            override fun getOffset(): Int {
                return verticalOffset
            }
        })
        // The isAdded check keeps a restored fragment from being added a second time.
        if (postsFragment != null && !postsFragment!!.isAdded) {
            fragmentManager?.beginTransaction()?.add(2131362672, postsFragment!!)?.commit()
        }
        // A null outline provider gives the app bar no outline, so it casts no elevation shadow.
        binding?.appBar?.setOutlineProvider(null)
    }

    override fun showStart() {
        val presenter = getPresenter() as UserPostsPresenter
        // The name fills both the header name and the description text that appears once the
        // header collapses.
        nameView?.text = presenter.name
        binding?.descriptionText?.text = presenter.name
        // The face icon shows on the viewer's own profile when the face state is 3. For another user,
        // both the current account and that user must have faceState 3, and only then is the icon
        // clickable.
        if (presenter.isCurrentUser) {
            if (presenter.getFaceState() == 3) {
                faceIconView?.visibility = View.VISIBLE
                faceIconView?.setImageResource(2131231848)
            } else {
                faceIconView?.visibility = View.GONE
            }
            // The cover image opens add-post, so it shows only on the viewer's own profile;
            // viewing another user reports a stranger feed view to analytics instead.
            binding?.coverImage.visible()
        } else {
            if (RuntimeRegistry.getInstance().currentAccount().user.faceState != 3) {
                faceIconView?.visibility = View.GONE
            } else {
                if (presenter.getFaceState() == 3) {
                    faceIconView?.visibility = View.VISIBLE
                    faceIconView?.setOnClickListener(this)
                    faceIconView?.setImageResource(2131231848)
                } else {
                    faceIconView?.visibility = View.GONE
                }
            }
            binding?.coverImage.gone()
            StatisticsReporter.Companion.getInstance().report(AnalyticsEvents.instance.strangerMomentFeedView)
        }
        val occupation = ProfileTextHelper.buildEmployerOccupation(
            presenter.getPreviewUser()
        )
        // An empty or null employer and occupation text falls back to the preview user's school.
        if (occupation == null || occupation.length == 0) {
            binding?.titleText?.text = presenter.getPreviewUser()?.previewSchool
        } else {
            binding?.titleText?.text = occupation
        }
        // The avatar is loaded at 55dp, with the preview user's gender passed along.
        ImageLoader.loadProfileImage(
            binding?.avatarImage,
            this,
            presenter.avatarUrl,
            presenter.getPreviewUser()?.previewGender,
            0,
            55.dpToPx()
        )
    }

    override val isPreviewMode: Boolean
        get() = true

    /**
     * Each pair of action views finishes with a result action and the user id, which the caller
     * receives through its launcher or its activity result for request 1001. Tapping the avatar on
     * one's own profile opens a profile step chosen by ProfileFlowGuard, while another user's
     * avatar just closes the screen.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (view == binding?.backButton || view == binding?.commentIcon) {
            val intent = Intent("op_like")
            intent.putExtra("user_id", (getPresenter() as UserPostsPresenter).userId)
            setResult(RESULT_OK, intent)
            finish()
        } else if (view == binding?.closeButton || view == binding?.statusIcon) {
            val intent = Intent("op_super")
            intent.putExtra("user_id", (getPresenter() as UserPostsPresenter).userId)
            setResult(RESULT_OK, intent)
            finish()
        } else if (view == binding?.moreButton || view == binding?.moreIcon) {
            val intent = Intent("op_pass")
            intent.putExtra("user_id", (getPresenter() as UserPostsPresenter).userId)
            setResult(RESULT_OK, intent)
            finish()
        } else if (view == binding?.avatarImage) {
            val userPostsPresenter = getPresenter() as UserPostsPresenter?
            if (userPostsPresenter != null && userPostsPresenter.isCurrentUser) {
                val profileFlowGuard = ProfileFlowGuard.instance
                // Checked in order: skipping the flow wins over resuming, and only when neither
                // applies does the preview page open with source 7 and the session user id.
                if (profileFlowGuard.shouldSkipFlow()) {
                    CompleteGate.jumpComplete(this)
                } else if (profileFlowGuard.shouldResume()) {
                    startActivity(Intent(this, FillInfoActivity::class.java))
                } else {
                    val intent = Intent(this, PreviewInfoActivity::class.java)
                    intent.putExtra(
                        "user_id",
                        GalnoToApplication.getSessionManager().getUserId()
                    )
                    intent.putExtra("preview_from", 7)
                    startActivity(intent)
                }
            } else {
                finish()
            }
        } else if (view == binding?.coverImage) {
            // Reached only when the cover image is clickable, meaning state 0 on one's own
            // profile.
            PostNavigator.openAddPost(this,
                "createPostFromUserPosts", null, "我的动态列表_点击发布按钮"
            )
        } else {
            // The face icon's click listener, set in showStart, is not matched above and lands
            // here.
            super.onClick(view)
        }
    }

    override fun onPreDestroy() {
        // Requires initView to have set both fields; commitAllowingStateLoss lets the removal run
        // even after the activity state has been saved.
        fragmentManager!!.beginTransaction().remove(postsFragment!!).commitAllowingStateLoss()
        super.onPreDestroy()
    }

    override val nickname: String
        get() = (getPresenter() as UserPostsPresenter).name

    override val isCommentHelpShown: Boolean
        get() = false

    override val sid: String
        get() = (getPresenter() as UserPostsPresenter).getSid().orEmpty()

    override fun hideStart() {
        finish()
    }


    override val isFeedAllowed: Boolean
        get() {
            val presenter = getPresenter() as UserPostsPresenter?
            return presenter != null && presenter.getShowMoreButton()
        }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every touch before any child does, so swipes over the list still drive
        // the cover animation; its result is ignored and dispatch goes on.
        if (gestureDetector != null) {
            gestureDetector!!.onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override val uid: String
        get() = (getPresenter() as UserPostsPresenter).userId.orEmpty()

    override val scrollPid: String
        get() = ""

    override fun showFinish() {
        finish()
    }

    override val isVip: Boolean
        get() = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reached only for touches no child consumed; super.onTouchEvent runs only when the
        // detector is null.
        return gestureDetector?.onTouchEvent(event) ?: super.onTouchEvent(event)
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun createPresenter(): UserPostsPresenter {
        // The presenter gets this activity in both arguments.
        return UserPostsPresenter(this, this)
    }

    override fun createBinding(): PageContentBinding {
        return PageContentBinding.inflate(layoutInflater)
    }

    override fun onPreCreate() {
    }

    override val previewUser: PreviewUser?
        get() = (getPresenter() as UserPostsPresenter).getPreviewUser()

    override val isPostDisabled: Boolean
        get() = false

    override val matchTimeoutInfo: MatchTimeoutInfo
        get() = MatchTimeoutInfo()

    companion object {
        private fun onRefresh(activity: UserPostsActivity) {
            // Asks the fragment to reload its posts and passes onRefreshFinish so the spinner
            // stops when it is done.
            activity.postsFragment?.refreshPosts(activity::onRefreshFinish)
        }

        fun start(
            context: Activity?,
            userId: String,
            nickname: String,
            previewUser: PreviewUser,
            showControl: Boolean,
            show: Boolean,
            fromExplore: Boolean,
            faceState: Int,
            ixlaVoShowControl: Boolean = false,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            // A null context does nothing. is_forever_friend is always false; a given launcher is
            // preferred, otherwise the result comes back to the caller's onActivityResult with
            // request code 1001.
            if (context == null) {
                return
            }
            val intent = Intent(context, UserPostsActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra("user_name", nickname)
            intent.putExtra("user_preview", previewUser)
            intent.putExtra("is_forever_friend", false)
            intent.putExtra("show_control", showControl)
            intent.putExtra("duo_squad_show_control", ixlaVoShowControl)
            intent.putExtra("from_explore", fromExplore)
            intent.putExtra("show_more", show)
            intent.putExtra("face_state", faceState)
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivityForResult(intent, 1001)
            }
        }
    }
}
