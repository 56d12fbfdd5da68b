/*
 * Shows one post's detail page: initState asks the presenter to load the post, and the presenter
 * calls back showPostLike, showPostDetail, showPostLiked, showEmptyView or showLoadingState to
 * fill in or close the screen. The title bar's right button opens a bottom menu whose options
 * depend on whether the post is the user's own, leading to sharing, deletion or a report page. An
 * OK result from that report page records the post as deleted in the app run cache and closes the
 * page. The root layout follows horizontal swipes through startX and either snaps back or slides
 * off and finishes.
 */
package com.zendator.galnoto.post.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.SlideRightDownLayoutBinding
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import report.ReportLauncher
import app.util2.loadCroppedImage
import app.util2.loadProfileImage
import app.util2.dp2px
import app.view3.applyNotchMode
import app.view3.gone
import app.view3.visible
import com.alibaba.fastjson.JSONObject
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.post.model.PostDetailModel
import com.zendator.galnoto.post.presenter.PostDetailPresenter
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.views.SimpleDialog
import com.zendator.galnoto.views.SlideRightDownConstraintLayout
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.util.ScreenMetrics
import post.PostLikeView

class PostDetailActivity : BaseActivityViewBinding<PostDetailPresenter, SlideRightDownLayoutBinding>(),
        PostLikeView
{
    override fun createPresenter(): PostDetailPresenter = PostDetailPresenter(this, this, PostDetailModel())
    override fun getResultLauncher(): ActivityResultLauncher<*>? = null

    // Touch x where the current swipe began, set by onSlideRightStart and reset to -1 when a swipe
    // ends so stray move and end events are ignored; it starts at 0, so a move before any start
    // event translates by the raw x.
    private var startX = 0f
    // Set true only when the swipe-out animation completes, just before finish().
    private var slideFinished: Boolean = false

    private fun onMoreClick(view: View) {
        // Returns early when there is no presenter or no loaded post, which is what makes the
        // later !! accesses on getPostInfo() hold.
        presenter?.getPostInfo() ?: return

        // The user's own post gets the options menu with share and delete; any other post gets the
        // menu with share and report.
        if (presenter!!.isOwnPost()) {
            showBottomView(BottomViewProvider.getInstance().createPostOptionsMenu(this, this, presenter!!.getPostInfo()!!.post.type, { shareToWechat() }, { presenter!!.deletePost() }))
            StatisticsReporter.getInstance().setUserProperty(AnalyticsEvents.instance.getShareMomentClick().key, "动态详情页")
        } else {
            val userId = presenter!!.getPostInfo()!!.user?.uid
            // A post whose author uid is null or empty gets no menu at all.
            if (userId.isNullOrEmpty()) {
                return
            }
            showBottomView(BottomViewProvider.getInstance().createPostMenu(this, this, this, presenter!!.getPostInfo()!!.post.pid, presenter!!.getPostInfo()!!.post.type, onSharePost = { shareToWechat() }, onPostReport = { reportUser() }))
            StatisticsReporter.getInstance().setUserProperty(AnalyticsEvents.instance.getShareMomentClick().key, "动态详情页")
        }
    }

    // Receives the report page's result through the launcher registered in initData. Only
    // RESULT_OK acts: the pid goes into the run cache's deleted list and the page closes. Any
    // other result code leaves the page open.
    private fun onDeleteResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            showToastRes(R.string.user_delete_moment_success)
            presenter?.getPostInfo()?.post?.pid?.let { pid ->
                GalnoToApplication.getAppRunCache().postDeletedIdList.add(pid)
            }
            finish()
        }
    }

    override fun initData() {
        // Result of the report page opened from the bottom menu
        registerResultLauncher("result_report") { onDeleteResult(it) }
    }


    private fun shareToWechat() {
        presenter?.getPostInfo()?.let { postInfo ->
            WechatManager.sharePost(this,
                this,
                postInfo,
                postInfo.user?.uid,
                postInfo.user?.name
            )
        }
    }

    private fun reportUser() {
        // Needs loaded post info with a non-null user, otherwise the !! chain throws.
        ReportLauncher.startPostReport(this, presenter!!.getPostInfo()!!.user!!.uid, presenter!!.getPostInfo()!!.post.pid, getResultCallbacks()["result_report"])
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Orientation is left unspecified on API 26 only and locked to portrait on every other
        // version.
        setRequestedOrientation(if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        applyNotchMode(GalnoToApplication.getAppComponents().permissions)
    }

    override fun createBinding(): SlideRightDownLayoutBinding {
        return SlideRightDownLayoutBinding.inflate(getLayoutInflater())
    }

    override fun initEvent() {
        binding?.titleBar?.setRightClickListener { view ->
            this.onMoreClick(view as View)
        }

        // Clicks on the avatar image are routed to onClick below.
        setWrappedClickListeners(
            binding?.imageView,
        )

        // Swipe right far enough to close the page, otherwise snap back
        binding?.slideRoot?.onSlideRightListener = object : SlideRightDownConstraintLayout.OnSlideRightListener {
            override fun onSlideRightMove(x: Float) {
                // Moves are ignored while startX is negative, i.e. after a swipe has ended and
                // before the next one starts.
                if (startX >= 0) {
                    binding?.slideRoot?.setTranslationX(x - startX)
                }
            }

            override fun onSlideRightStart(eventX: Float) {
                startX = eventX
            }

            override fun onSlideRightEnd(x: Float, y: Float) {
                if (binding == null) return
                if (startX >= 0) {
                    // Integer third of the screen width: on a 1080px screen a swipe from x=100 to
                    // x=400 moves 300 < 360 and snaps back, while ending at 500 moves 400 and
                    // slides out. A y below -50dp also forces a snap back.
                    if (x - startX < (ScreenMetrics.getScreenWidth(this@PostDetailActivity) / 3) || y < (-50).dp2px()) {
                        binding!!.slideRoot.animate().translationX(0.0f).setListener(null).setDuration(100).start()
                    } else {
                        // Slides the whole root by its own width over 100ms and finishes only
                        // after the animation ends, so the page leaves the screen before closing.
                        binding!!.slideRoot.animate()
                            .translationX(binding!!.slideRoot.width.toFloat())
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    slideFinished = true
                                    finish()
                                }
                            }).setDuration(100).start()
                    }
                }
                // Reset on both branches so the next gesture must begin with onSlideRightStart.
                startX = -1f
            }
        }

    }

    // The slide layout lets go of its velocity tracker before the base class releases its own resources.
    override fun onPreDestroy() {
        binding?.slideRoot?.recycleVelocityTracker()
        super.onPreDestroy()
    }

    override fun initView() {
        hideLoading()
        binding?.slideRoot?.slideUse = true
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view) {
            binding?.imageView -> {
                // When the page was opened from the message path, tapping the avatar only closes
                // the page instead of navigating.
                if (presenter?.isFromMessage2() == true) {
                    finish()
                    return
                }

                // Falls back to an empty string so a missing author, like the current user, skips
                // navigation.
                val userId = presenter?.getPostInfo()?.user?.uid ?: ""
                if (userId.isNotEmpty() && !UserUtils.isCurrentUser(userId)) {
                    // Builds a route object with shall_activity set to message and a nested
                    // shall_bundle carrying user_id, then dispatches it as a JSON string.
                    val jumpInfo = JSONObject()
                    jumpInfo["shall_activity"] = "message"
                    val bundleInfo = JSONObject()
                    bundleInfo["user_id"] = userId
                    jumpInfo["shall_bundle"] = bundleInfo

                    GalnoToApplication.getInstance().locationManager.dispatch(jumpInfo.toJSONString())
                }
            }
            else -> super.onClick(view)
        }
    }

    // A text post's page shows no like button, so a like's state changes nothing here.
    override fun showUnlikeSuccess() = Unit

    override fun refreshLikeState() = Unit

    // Nothing to show means the page closes right away.
    override fun showEmptyView() {
        finish()
    }

    public override fun showLoadingState() {
        // Not cancelable, so the only way out is the positive button, which closes the page.
        SimpleDialog(this)
            .setTitleText("消息已被撤回")
            .setCancelableFlag(false)
            .setPositiveListener {
                finish()
            }.show()
    }

    override fun initState(saveInstance: Bundle?) {
        presenter!!.loadPost()
    }

    // Only posts with a link fill the link card; without one, this call changes nothing but the
    // time text.
    override fun showPostDetail(postBasicBean: PostInfoBean) {
        binding?.infoText?.text = TimeFormatter.formatRelativeTimeFull(postBasicBean.post.updateAt)

        if (postBasicBean.post.link != null) {
            if (postBasicBean.post.words.isNullOrEmpty()) {
                // With no words, the card's top margin is dropped and the caption hidden, so the
                // card moves up into the caption's place.
                val params = binding?.constraintLayout?.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    params.topMargin = 0
                    binding?.constraintLayout?.layoutParams = params
                }
                binding?.captionText.gone()
            } else {
                binding?.captionText?.text = postBasicBean.post.words
            }

            binding?.constraintLayout?.let { it.visible() }
            val path = postBasicBean.post.link?.img

            // Only paths starting with http, which covers https, are loaded, cropped to 42dp by
            // 42dp. Null, empty or other paths show the default drawable.
            if (path == null || path.isEmpty() || !path.startsWith("http")) {
                binding?.imageFilterView?.setImageResource(R.drawable.default_avatar8)
            } else {
                binding?.imageFilterView?.loadCroppedImage(this, path, 42.dp2px(), 42.dp2px())
            }
            binding?.titleText?.text = postBasicBean.post.link?.urlTitle

            // Debounced so rapid taps don't launch the link several times.
            binding?.constraintLayout?.setOnClickListener(DebouncedClickListener { v -> openLink(postBasicBean, this, v) })

        }
    }

    public override fun showPostLiked() {
        // Hands the caller post_deleted and the pid as an OK result, then hides the more button
        // and the group and shows nameText. Needs loaded post info for the !!.
        val intent = Intent()
        intent.putExtra("post_deleted", true)
        intent.putExtra("post_id", presenter!!.getPostInfo()!!.post.pid)
        setResult(Activity.RESULT_OK, intent)
        binding?.titleBar?.setRightVisible(View.GONE)
        binding?.group.gone()
        binding?.nameText.visible()
    }

    public override fun showPostLike(post: PostInfoBean) {
        binding?.imageView.loadProfileImage(this, post.user?.avatar, post.user?.gender, 12.dp2px(), 36.dp2px())
        binding?.subtitleText?.text = post.user?.name

        // Set even when the words are empty; showPostDetail may hide the caption afterwards for
        // link posts.
        binding?.captionText?.text = post.post.words
    }

    companion object {
        private fun openLink(postBasicBean: PostInfoBean, thiz: PostDetailActivity, v: View) {
            try {
                // A null url throws at the !! and is caught here along with parse or launch
                // failures, such as no app handling ACTION_VIEW, showing a failure toast instead
                // of crashing.
                val uri: Uri = Uri.parse(postBasicBean.post.link?.url!!)
                thiz.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                thiz.showToast("打开链接失败")
            }
        }
    }

}
