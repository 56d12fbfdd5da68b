/*
 * Shows a post's images full screen in a ViewPager2, with an overlay for the author, the post
 * text, and like, comment and super-like controls. initState asks the presenter to load the post,
 * and the presenter answers through the view callbacks: showPostDetail and showPostLike fill the
 * overlay and set up the pager, while showEmptyView, showLoadingState and showPostLiked handle the
 * other outcomes. Taps go through onClick, which waits out the double-tap timeout before
 * handleClick runs. The field scale is shared between the click handlers and toggleControls: it is
 * 1 while the overlay is shown and 0 while it is hidden, and most taps are ignored at 0. The field
 * translationDistance is shared between the text expand and collapse animations.
 */
package com.zendator.galnoto.post.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.group.GroupLikeAnimationHelper
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.post.model.PostImageDetailModel
import com.zendator.galnoto.post.presenter.PostDetailPresenter2
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.views.LivePhotoView
import com.zendator.galnoto.views.SimpleDialog
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.post.nav.PostNavigator
import app.util.ScreenMetrics
import app.view3.applyNotchMode
import app.view3.gone
import app.view3.goneAll
import app.view3.isVisible
import app.view3.onAnimatorEnd
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import app.image4.ImageLoaderFactory
import com.zendator.galnoto.post.util.ImageDetailDoubleTapListener
import app.ui.PostPermissionGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.launcher.ChatLauncher
import app.launcher.ImportantWindowChecker
import com.zendator.library.views.photo.OnViewTapListener
import post.PostNetworkView
import report.ReportLauncher
import app.format.TimeFormatter
import com.zendator.galnoto.tools.ext.dp
import app.util2.loadProfileImage
import app.binding.PostDetailBinding
import viewbinding.PostItemImageDetailBinding
import java.lang.ref.WeakReference

/**
 * Coroutines come from MainScope. The delayed clicks launched in onClick are cancelled in
 * onPreDestroy.
 */
class PostImageDetailActivity : BaseActivityViewBinding<PostDetailPresenter2, PostDetailBinding>(), PostNetworkView,
    CoroutineScope by MainScope() {

    /**
     * Only read here: when true, taps on tagText and dateText cannot expand the text.
     */
    private var isBusy = false
    /**
     * Read only by finish(): when true, the exit transition is replaced with none.
     */
    private var skipExitAnimation = false
    /**
     * Pixel offset used by the text expand and collapse animations. It is measured once in
     * expandWords and reused after that. A value of 0 means not measured yet, and
     * startRevealAnimation then does nothing.
     */
    private var translationDistance = 0
    private var downX = -1f
    private var downY = -1f
    /**
     * Overlay state flipped by toggleControls between 1 (controls shown) and 0 (hidden). It is
     * also the start value of the fade animation.
     */
    private var scale = 1f
    /**
     * Created eagerly, so onPauseHook and onPreDestroy can call it even when the pager never got
     * an adapter.
     */
    private val imageAdapter = ImageAdapter()
    private val resultIntent by lazy { Intent() }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // API 26 alone is left with an unspecified orientation. Every other level is locked to
        // portrait.
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        val adaptationController = GalnoToApplication.getAppComponents().permissions
        applyNotchMode(adaptationController)
    }

    /**
     * Live photos are reset and pending click coroutines are cancelled before the base teardown.
     * This keeps a delayed handleClick from running against a destroyed activity.
     */
    override fun onPreDestroy() {
        imageAdapter.releaseHolders()
        binding?.contentLayout?.recycleVelocityTracker()
        cancel()
        super.onPreDestroy()
    }

    /**
     * Stops the one live photo the adapter tracks as playing, if any.
     */
    override fun onPauseHook() {
        imageAdapter.stopPlaying()
    }

    /**
     * registerResultLauncher keeps launchers in getResultCallbacks() under these keys. The keys
     * must match the ones in initData.
     */
    override fun getResultLauncher(): ActivityResultLauncher<*>?
        = getResultCallbacks()["super_like_message_activity_result"]

    override fun createPresenter(): PostDetailPresenter2 {
        return PostDetailPresenter2(this, this, PostImageDetailModel())
    }

    override fun createBinding(): PostDetailBinding {
        return PostDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * The dialog cannot be dismissed. Its positive button is the only way out, and it finishes the
     * activity.
     */
    override fun showLoadingState() {
        SimpleDialog(this)
                .setMessage("\u6d88\u606f\u5df2\u88ab\u64a4\u56de")
                .setCancelableFlag(false)
                .setPositiveListener { finish() }
                .show()
    }

    override fun initView() {
        initStatusBar()
        binding?.titleBar?.setTitleTextColor(Color.WHITE)
        // Three cases. If canChat and superType >= 0, the cover button is shown with its
        // super-like icon and share/more/content are hidden. If canChat and superType < 0,
        // share/more/content are shown. If canChat is false, all three are hidden.
        if (presenter!!.canChat) {
            if (presenter!!.superType >= 0) {
                binding?.coverImage?.visible()
                updateLikeIcon()
                goneAll(binding?.shareImage, binding?.moreImage, binding?.contentText)
            } else {
                visibleAll(binding?.shareImage, binding?.moreImage, binding?.contentText)
            }
        } else {
            goneAll(binding?.shareImage, binding?.moreImage, binding?.contentText)
        }
        goneAll(binding?.thumbImage, binding?.nameText, binding?.footerView)
        binding?.contentLayout?.slideUse = true
        val screenHeight = ScreenMetrics.getScreenHeight(this)
        val screenWidth = ScreenMetrics.getScreenWidth(this)
        // Integer division. A 1080x2340 screen gives 2 and keeps the default margins. A 1080x1920
        // screen gives 1 and switches to the post_detail margins.
        if (screenHeight / screenWidth < 2) {
            (binding?.scrollView?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = getDimension2(R.dimen.post_detail_bottom_margin).toInt()
                goneBottomMargin = getDimension2(R.dimen.post_detail_bottom_margin).toInt()
            }
            (binding?.avatarImage?.layoutParams as? ConstraintLayout.LayoutParams)?.goneBottomMargin =
                getDimension2(R.dimen.post_detail_bottom_margin).toInt()
            (binding?.shareImage?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                getDimension2(R.dimen.post_detail_icon_margin).toInt()
            (binding?.moreImage?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                getDimension2(R.dimen.post_detail_icon_margin).toInt()
            (binding?.coverImage?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                getDimension2(R.dimen.post_detail_icon_margin).toInt()
        }

        if (presenter?.showMoreButton == true) {
            binding?.titleBar?.setRightVisible(View.VISIBLE)
        } else {
            binding?.titleBar?.setRightVisible(View.GONE)
        }
    }

    override fun initData() {
        // On success, the pid is added to the run cache list before finishing, so that reportPost
        // later shows a message instead of opening the report page again.
        registerResultLauncher("result_report") { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showToastRes(R.string.all_tip_handle_event)
                presenter?.getPostInfo()?.post?.pid?.let { pid ->
                    GalnoToApplication.getAppRunCache().postReportIdList.add(pid)
                }
                finish()
            }
        }

        // This key must match the one read by getResultLauncher.
        registerResultLauncher("super_like_message_activity_result") {
            if (it.resultCode == Activity.RESULT_OK) {
                presenter?.superLikeAction?.handleResult(it.data)
            }
        }

        // Forwarded whatever the result code is. The presenter receives the code and decides what
        // to do with it.
        registerResultLauncher("post_comment_input") {
            val comment = it.data?.getStringExtra("input_comment")
            presenter?.handleCommentInput(comment, it.resultCode)
        }
    }

    /**
     * Called from both showPostDetail and showPostLike, so it can run more than once. Each run
     * reassigns the adapter and jumps to the presenter's index.
     */
    private fun setupImagePager() {
        val count = presenter?.getPostInfo()?.post?.images?.size ?: 0
        // With a single image, swiping is turned off.
        if (count == 1) {
            binding?.imagePager?.isUserInputEnabled = false
        }
        // The title is "index+1/size". For example, index 2 of 5 images gives "3/5". A single
        // image gets an empty title.
        val size = presenter?.getPostInfo()?.post?.images?.size ?: 1
        if (size == 1) {
            binding?.titleBar?.setTitle("")
        } else {
            binding?.titleBar?.setTitle(((presenter?.getPostImageIndex() ?: 0) + 1).toString() + "/" + (presenter?.getPostInfo()?.post?.images?.size ?: 1).toString())
        }
        binding?.imagePager?.adapter = imageAdapter
        // Start at the image whose id matches the hobby cover
        if (presenter?.isFromMessage2() == true && !presenter?.getPostInfo()?.hobby?.cover.isNullOrEmpty() &&
            !presenter?.getPostInfo()?.post?.images.isNullOrEmpty()) {
            // Every match overwrites the index, so the last image with the cover id wins. With no
            // match, the presenter's current index is kept.
            presenter!!.getPostInfo()!!.post.images!!.forEachIndexed { index, imageInfoBean ->
                if (imageInfoBean.id == presenter?.getPostInfo()?.hobby?.cover) {
                    presenter?.setPostImageIndex(index)
                }
            }
        }
        // false jumps straight to the page without a scroll animation.
        binding?.imagePager?.setCurrentItem(presenter?.getPostImageIndex() ?: 0, false)
    }

    override fun initEvent() {
        binding?.titleBar?.setRightClickListener {
            showMoreMenu()
        }
        // These views report to onClick and then to handleClick. dateText, topDivider and tagText
        // are registered later in setCommentText, and only when the text overflows one line.
        setClickListeners(
            binding?.avatarImage, binding?.shareImage, binding?.coverImage,
            binding?.contentText, binding?.thumbImage, binding?.nameText)
        binding?.imagePager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Same title rule as setupImagePager, using the newly selected position.
                if ((presenter?.getPostInfo()?.post?.images?.size ?: 1) == 1) {
                    binding?.titleBar?.setTitle("")
                } else {
                    binding?.titleBar?.setTitle((position + 1).toString() + "/" + (presenter?.getPostInfo()?.post?.images?.size ?: 1).toString())
                }
                // The "play" payload reaches the three-argument onBindViewHolder, which starts the
                // live photo without reloading the image. The 100 ms delay runs the rebind after
                // the selection callback returns.
                binding?.root?.postDelayed({
                    imageAdapter.notifyItemChanged(position, "play")
                }, 100)
            }
        })
    }

    /**
     * Runs after the double-tap delay. Most branches return early while scale is not 1, so taps on
     * a hidden overlay do nothing. Ids that no branch matches go to the base onClick.
     */
    private fun handleClick(view: View?) {
        when (view?.id) {
            binding?.avatarImage?.id -> {
                if (scale != 1f) {
                    return
                }
                handleCommentAction()
            }
            binding?.contentText?.id -> {
                if (scale != 1f) {
                    return
                }
                // If a comment already exists, the tap opens the chat path instead of a new
                // comment input.
                if (!presenter?.getPostInfo()?.session?.comment.isNullOrEmpty()) {
                    handleCommentAction()
                } else {
                    if (presenter!!.isTextValid(presenter!!.getPostInfo()?.session?.sid)) {
                        return
                    }
                    if (presenter!!.isChatBlocked()) {
                        return
                    }
                    // For posts with restrict == 1, faceState 0 and faceState -1 or 1 each show
                    // their own message and stop. Any other faceState lets the tap continue.
                    val restrict = presenter!!.getPostInfo()!!.post.restrict
                    if (restrict != null && restrict == 1) {
                        if (RuntimeRegistry.getAccount().getProfile().user.faceState == 0) {
                            setTitle3("\u4f60\u7684\u771f\u4eba\u8ba4\u8bc1\u672a\u8fc7\u5ba1\uff0c\u8fd8\u4e0d\u80fd\u548c\u5df2\u8ba4\u8bc1\u7684\u7528\u6237\u4e92\u52a8")
                            return
                        } else if (RuntimeRegistry.getAccount().getProfile().user.faceState == -1 || RuntimeRegistry.getAccount().getProfile().user.faceState == 1) {
                            setTitle3("\u4f60\u672a\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1\uff0c\u8fd8\u4e0d\u80fd\u548c\u5df2\u8ba4\u8bc1\u7684\u7528\u6237\u4e92\u52a8")
                            return
                        }
                    }
                    // The pager position is stored before the input opens, so the presenter still
                    // has it when the "post_comment_input" result comes back.
                    presenter?.setPendingPosition(binding?.imagePager?.currentItem ?: 0)
                    PostNavigator.openCommentInput(
                        this,
                        presenter?.isFromMessage2() == true,
                        presenter?.getPostInfo(),
                        getResultCallbacks()["post_comment_input"],
                        presenter?.getModel()?.postCommentSource ?: "\u52a8\u6001\u9875")
                }
            }
            binding?.coverImage?.id -> {
                // Acts only when superType is exactly 0, and only after the important-window check
                // and the permission gate both let it through.
                if (presenter?.getPostInfo() != null && presenter?.superType == 0) {
                    if (ImportantWindowChecker.shouldShowImportantWindow(this, this)) {
                        return
                    }
                    if (!PostPermissionGate.checkPostAction(this, this, this, presenter!!.getPostInfo()!!)) {
                        return
                    }
                    presenter?.sendSuperLike()
                }
            }
            binding?.shareImage?.id -> {
                if (scale != 1f) {
                    return
                }
                presenter?.getPostInfo()?.let {
                    // An emoji count above 0 means a like already went out, so the tap opens the
                    // chat path instead of liking again.
                    if (it.session.emoji != null && it.session.emoji!! > 0) {
                        handleCommentAction()
                        return
                    }
                    if (presenter!!.isTextValid(it.session.sid)) {
                        return
                    }
                    if (presenter!!.isChatBlocked()) {
                        return
                    }
                    if (it.post.restrict != null && it.post.restrict == 1) {
                        if (RuntimeRegistry.getAccount().getProfile().user.faceState == 0) {
                            setTitle3("\u4f60\u7684\u771f\u4eba\u8ba4\u8bc1\u672a\u8fc7\u5ba1\uff0c\u8fd8\u4e0d\u80fd\u548c\u5df2\u8ba4\u8bc1\u7684\u7528\u6237\u4e92\u52a8")
                            return
                        } else if (RuntimeRegistry.getAccount().getProfile().user.faceState == -1 || RuntimeRegistry.getAccount().getProfile().user.faceState == 1) {
                            setTitle3("\u4f60\u672a\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1\uff0c\u8fd8\u4e0d\u80fd\u548c\u5df2\u8ba4\u8bc1\u7684\u7528\u6237\u4e92\u52a8")
                            return
                        }
                    }
                    // The icon and animation change right away, before anything is known about the
                    // result of sendEmojiLike. The like is sent for the image at the current pager
                    // position.
                    binding?.shareImage?.setImageResource(R.drawable.by_send_heart)
                    presenter?.sendEmojiLike(1, binding?.imagePager?.currentItem ?: 0)
                    binding?.shareImage?.let { icon -> GroupLikeAnimationHelper.playLikeButtonAnimation(icon) }
                    GroupLikeAnimationHelper.showLikeEffect(this, this, R.drawable.all_message_redpoint)
                }
            }
            binding?.tagText?.id -> {
                // While the expand text is visible the title is collapsed to one line, so a tap expands
                // it. isBusy and the zoom state can block that, but the tap never falls through to
                // collapsing.
                if (binding?.dateText?.isVisible() == true) {
                    if (scale == 1f && !isBusy) {
                        expandWords()
                    }
                    return
                }
                if (scale != 1f) {
                    return
                }
                // topDivider alpha reaches 1 only at the end of the expand animation. Together
                // with more than one line of text, this means the text is fully expanded and the
                // tap should fold it back.
                if (binding?.topDivider?.alpha == 1f) {
                    if ((binding?.tagText?.lineCount ?: 0) > 1) {
                        startRevealAnimation()
                    }
                }
            }
            binding?.dateText?.id -> {
                // dateText is the expand control. It works only with the overlay shown and isBusy
                // false.
                if (scale != 1f || isBusy) {
                    return
                }
                expandWords()
            }
            // Same fold-back rule as the tagText branch, applied to taps on the divider itself.
            binding?.topDivider?.id -> {
                if (scale != 1f) {
                    return
                }
                if (binding?.topDivider?.alpha == 1f) {
                    if ((binding?.tagText?.lineCount ?: 0) > 1) {
                        startRevealAnimation()
                    }
                }
            }
            else -> super.onClick(view)
        }
    }

    /**
     * Pins the bottom layout and scrollView to their current pixel heights before maxLines is lifted,
     * so the longer text does not resize them mid-animation.
     */
    private fun expandWords() {
        // topToTop is set to -1 (unset) the first time through. Later calls see -1 and skip this,
        // so the divider height is pinned only once.
        val bottomParams = binding?.bottomDivider?.layoutParams as? ConstraintLayout.LayoutParams
        if (bottomParams == null || bottomParams.topToTop != -1) {
            binding?.bottomDivider?.layoutParams?.height = binding?.bottomDivider?.height ?: 0
            (binding?.bottomDivider?.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop = -1
        }
        binding?.dateText.gone()
        val scrollHeight = binding?.scrollView?.height ?: 0
        binding?.scrollView?.layoutParams?.height = scrollHeight
        // Removing the line limit lets tagText measure its full height for the distance below.
        binding?.tagText?.maxLines = Int.MAX_VALUE
        // The distance is measured on the first expansion only. Later expansions reuse it.
        if (translationDistance != 0) {
            collapseCommentArea()
        } else {
            // Posted so that tagText has laid out with the new maxLines before its height is read.
            binding?.tagText?.post {
                val textHeight = binding?.tagText?.height ?: 0
                val avatarTop = binding?.avatarImage?.top ?: 0
                val titleBarBottom = binding?.titleBar?.bottom ?: 0
                // The smaller of two values: the room between the avatar top and the title bar
                // bottom plus 28dp, and the extra text height beyond the current scrollView. For
                // example, avatarTop 1500, titleBarBottom 200 and 28dp = 84 give 1216; textHeight
                // 900 minus scrollHeight 150 gives 750; so the distance is 750.
                translationDistance = minOf(avatarTop - (titleBarBottom + 28.dp()), textHeight - scrollHeight)
                collapseCommentArea()
            }
        }
    }

    override fun onBackPressed() {
        // Back is swallowed while isSuperLikeSent returns true.
        if (!presenter!!.isSuperLikeSent()) {
            super.onBackPressed()
        }
    }

    /**
     * Each tap starts its own coroutine that waits the double-tap timeout before handleClick runs.
     * Two taps inside the timeout both run, and the base onClick is reached only through
     * handleClick's else branch.
     */
    @SuppressLint("MissingSuperCall")
    override fun onClick(v: View?) {
        // Handle the click only after the double-tap timeout has passed
        launch {
            delay(ViewConfiguration.getDoubleTapTimeout().toLong())
            handleClick(v)
        }
    }

    private fun handleCommentAction() {
        // superType >= 0 opens chat unless the presenter returns a ban message, which is shown
        // instead. The last argument is true only when superType > 0.
        if (presenter!!.superType >= 0) {
            if (!presenter?.getBanProfileMessage2().isNullOrEmpty()) {
                setTitle3(presenter!!.getBanProfileMessage2()!!)
            } else {
                val targetUid = presenter?.getPostInfo()?.user?.uid ?: ""
                val gender = presenter?.getPostInfo()?.user?.gender ?: 0
                val regardType = presenter!!.regardType
                ChatLauncher.openPostChat(
                    this,
                    targetUid,
                    gender,
                    "\u52a8\u6001tab-\u6211\u559c\u6b22\u7684\u4eba\u7684\u52a8\u6001",
                    regardType,
                    presenter!!.superType > 0)
            }
        } else {
            // With superType < 0, canChat decides. If coming from a message, the activity just
            // finishes. Otherwise a route is dispatched. Without chat it also finishes.
            if (presenter!!.canChat) {
                if (presenter?.isFromMessage2() == true) {
                    finish()
                } else {
                    // Builds {"shall_activity":"message","shall_bundle":{"user_id":uid}} and hands
                    // it to the location manager as a string. The post's user must be non-null
                    // here.
                    val json = JSONObject().apply {
                        put("shall_activity", "message")
                        put("shall_bundle", JSONObject().apply {
                            put("user_id", presenter!!.getPostInfo()!!.user!!.uid)
                        })
                    }
                    GalnoToApplication.getInstance().getLocationManager().dispatch(json.toJSONString())
                }
            } else {
                finish()
            }
        }
    }

    private fun shareToWechat() {
        presenter?.getPostInfo()?.let {
            // getOrNull gives a null image id when the pager position is outside the image list.
            val imageId = it.post.images?.getOrNull(binding?.imagePager?.currentItem ?: 0)?.id
            WechatManager.sharePost(this, this, it, it.user?.uid, it.user?.name, imageId)
        }
    }

    private fun showMoreMenu() {
        presenter!!.getPostInfo() ?: return

        // Own posts get the options menu with share and delete. Other posts get the menu with
        // share and report. Both branches record the same analytics user property.
        if (presenter!!.isOwnPost()) {
            showBottomView(
                    BottomViewProvider.getInstance().createPostOptionsMenu(
                            this, this,
                            presenter!!.getPostInfo()!!.post.type,
                            onSharePost = { shareToWechat() },
                            onChooseDelete = { presenter!!.deletePost() }))
            StatisticsReporter.getInstance().setUserProperty(AnalyticsEvents.instance.metabPostClick.key, "\u52a8\u6001\u8be6\u60c5\u9875")
        } else {
            val provider = BottomViewProvider.getInstance()
            val pid = presenter!!.getPostInfo()!!.post.pid
            showBottomView(
                    provider.createPostMenu(
                            this,
                            this,
                            this,
                            pid,
                            presenter!!.getPostInfo()!!.post.type,
                            onSharePost = { shareToWechat() },
                            onPostReport = { reportPost() }))
            StatisticsReporter.getInstance().setUserProperty(AnalyticsEvents.instance.metabPostClick.key, "\u52a8\u6001\u8be6\u60c5\u9875")
        }
    }

    private fun reportPost() {
        // The duplicate check uses the in-memory run cache list that the "result_report" callback
        // fills.
        if (!GalnoToApplication.getAppRunCache().postReportIdList.contains(presenter!!.getPostInfo()!!.post.pid)) {
            ReportLauncher.startPostReport(this, presenter!!.getPostInfo()!!.user!!.uid,
                    presenter!!.getPostInfo()!!.post.pid,
                    getResultCallbacks()["result_report"])
        } else {
            openPage(this, "\u5df2\u7ecf\u4e3e\u62a5\u8fc7\u8be5\u52a8\u6001\u4e86")
        }
    }

    /**
     * Folds the expanded text back. The duration is translationDistance / 4 ms, so 750 px takes
     * 187 ms. Nothing happens while the distance is still 0.
     */
    private fun startRevealAnimation() {
        if (translationDistance != 0) {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener { updateSlideAnimation(it) }
            animator.onAnimatorEnd { resetViewsAfterAnimation() }
            animator.setDuration((translationDistance / 4).toLong()).start()
        }
    }

    /**
     * As the value goes from 0 to 1, the header views slide down to translationDistance,
     * bottomDivider fades in and topDivider fades out. This is the reverse of
     * updateCollapseAnimation.
     */
    private fun updateSlideAnimation(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        binding?.avatarImage?.translationY = translationDistance * value
        binding?.tagText?.translationY = translationDistance * value
        binding?.titleText?.translationY = translationDistance * value
        binding?.timeText?.translationY = translationDistance * value
        binding?.bottomDivider?.alpha = value
        binding?.topDivider?.alpha = 1 - value
    }

    /**
     * Restores the one-line state: the expander is shown, scrollView goes back to wrap_content and
     * translations are cleared. The bottomDivider height pinned in expandWords stays as it is.
     */
    private fun resetViewsAfterAnimation() {
        binding?.topDivider.gone()
        binding?.dateText.visible()
        binding?.tagText?.maxLines = 1
        binding?.scrollView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding?.tagText?.translationY = 0f
        binding?.avatarImage?.translationY = 0f
        binding?.titleText?.translationY = 0f
        binding?.timeText?.translationY = 0f
    }

    private fun showVipDialog(isVip: Boolean) {
        // The bottom view is always dismissed. The purchase page opens only when the callback
        // passed true.
        dismissBottomView()
        if (isVip) {
            VipPurchaseActivity.launchVipPurchase(this@PostImageDetailActivity, 4,
                    "\u52a8\u6001\u91cc\u8d85\u559c\u6b22-\u5f15\u5bfc\u5f00\u901aVIP\u6d6e\u5c42-\u5f00\u901avip\u89e3\u9501",
                    VipPurchaseSource("\u52a8\u6001\u8be6\u60c5\u9875",
                        "\u633d\u56de\u5fc3\u52a8\u5339\u914d\uff08\u5fc3\u52a8\u8db3\u8ff9/\u65e0\u611f\u7684\u4eba/\u98de\u884c\u8db3\u8ff9/\u70b9\u9519\u53cd\u6094\uff09"))
        }
    }

    /**
     * Grows scrollView by translationDistance. The header views start offset by the full distance
     * and animate back to 0 while topDivider fades in. There is no end listener, so the last frame
     * is the final state.
     */
    private fun collapseCommentArea() {
        binding?.scrollView?.layoutParams?.height = (binding?.scrollView?.height ?: 0) + translationDistance
        binding?.topDivider?.alpha = 0f
        binding?.topDivider.visible()
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener { updateCollapseAnimation(it) }
        animator.setDuration((translationDistance / 4).toLong()).start()
    }

    private fun updateCollapseAnimation(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        binding?.avatarImage?.translationY = translationDistance * value
        binding?.tagText?.translationY = translationDistance * value
        binding?.titleText?.translationY = translationDistance * value
        binding?.timeText?.translationY = translationDistance * value
        binding?.tagText?.translationY = translationDistance * value
        binding?.bottomDivider?.alpha = value
        binding?.topDivider?.alpha = 1 - value
    }

    private fun updateLikeIcon() {
        // superType values 0, 1 and 2 each have an icon. Any other value leaves the current image
        // in place.
        when (presenter?.superType) {
            0 -> binding?.coverImage?.setImageResource(R.drawable.bg_img_super_like_enter)
            1 -> binding?.coverImage?.setImageResource(R.drawable.bg_img_super_like_direct_send)
            2 -> binding?.coverImage?.setImageResource(R.drawable.bg_img_super_like_anonymous_send)
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The results come back through showPostDetail, showPostLike, showEmptyView and the other
        // view callbacks.
        presenter!!.loadPost()
    }

    override fun finish() {
        // The transition is overridden after super.finish() so that it applies to this exit.
        super.finish()
        if (skipExitAnimation) {
            overridePendingTransition(0, 0)
        } else {
            overridePendingTransition(0, R.anim.all_default_slide_out_bottom_anim)
        }
    }

    private fun setCommentText(text: String?) {
        // The text is measured with two lines first. If lineCount exceeds 1 once laid out, the
        // dateText expander is shown, then the text is clamped to one line. For example, a
        // three-line text reports lineCount 2 under maxLines 2, so the expander appears.
        if (!text.isNullOrEmpty()) {
            binding?.scrollView?.visible()
            binding?.tagText?.maxLines = 2
            binding?.tagText?.text = text
            binding?.tagText?.post {
                binding?.dateText.setVisible((binding?.tagText?.lineCount ?: 0) > 1)
                binding?.tagText?.maxLines = 1
                if (binding?.dateText.isVisible()) {
                    // Registered on every call that overflows. The tap handlers are only wired up
                    // when there is something to expand.
                    setClickListeners(binding?.dateText, binding?.topDivider, binding?.tagText)
                }
            }
        } else {
            goneAll(binding?.dateText)
            // With no text, scrollView is removed from layout when shareImage is visible.
            // Otherwise it is only made invisible and keeps its space.
            if (binding?.shareImage?.visibility == View.VISIBLE) {
                binding?.scrollView?.visibility = View.GONE
            } else {
                binding?.scrollView?.visibility = View.INVISIBLE
            }
        }
    }

    override fun showEmptyView() {
        finish()
    }

    override fun showPostDetail(postBasicBean: PostInfoBean) {
        // Fills time, text and pager, but not the author header.
        binding?.timeText?.text = TimeFormatter.formatRelativeTimeFull(postBasicBean.post.updateAt)
        setCommentText(postBasicBean.post.words)
        if (!postBasicBean.post.images.isNullOrEmpty()) {
            setupImagePager()
        }
    }

    override fun showPostLike(post: PostInfoBean) {
        // post.user must be non-null here. Both the avatar load and the name use it with !!.
        binding?.avatarImage.loadProfileImage(
            this,
            post.user?.avatar,
            post.user!!.gender,
            12.dp(),
            36.dp()
        )
        binding?.titleText?.text = post.user!!.name
        // The time is only overwritten when updateAt is positive, so a 0 keeps whatever
        // showPostDetail set.
        if (post.post.updateAt > 0L) {
            binding?.timeText?.text = TimeFormatter.formatRelativeTimeFull(post.post.updateAt)
        }
        if (!post.post.images.isNullOrEmpty()) {
            setupImagePager()
        }

        setCommentText(post.post.words)
        // The like icon and comment line are only updated while shareImage is visible, which
        // initView allows only for canChat with superType < 0.
        if (binding?.shareImage?.isVisible() == true) {
            if (post.session.emoji != null && post.session.emoji!! > 0) {
                binding?.shareImage?.setImageResource(R.drawable.by_send_heart)
            } else {
                binding?.shareImage?.setImageResource(R.drawable.by_heart_icon_unlike)
            }
            if (post.session.comment.isNullOrEmpty()) {
                binding?.contentText?.text = getStringById(R.string.post_comment_default)
            } else {
                binding?.contentText?.text = post.session.comment
                binding?.contentText?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.by_send_heart_half, 0, R.drawable.by_comment_list_right_arrow, 0)
            }
        }
    }

    override fun showUnlikeSuccess() {
        updateLikeIcon()
    }

    override fun refreshLikeState() {
    }

    override fun showPostLiked() {
        // Returns post_deleted and post_id to the caller, then hides the menu button and header
        // and shows pagerDivider.
        setResult(Activity.RESULT_OK, Intent().also {
            it.putExtra("post_deleted", true)
            it.putExtra("post_id", presenter!!.getPostInfo()!!.post.pid)
        })
        binding?.titleBar?.setRightVisible(View.GONE)
        binding?.pagerDivider.visible()
        goneAll(binding?.avatarImage, binding?.titleText)
    }

    override fun showWarning(avatar: String, riskLevel: Int) {
        // The callback argument is cast to Boolean before showVipDialog receives it.
        showBottomView(UserBottomViewProvider.getInstance()
                .createUserAvatarView(this, avatar, riskLevel) { showVipDialog(it as Boolean) })
    }

    override fun onNetworkError() {
        // Priority for the comment line: a sent comment first, then a non-blank draft, then the
        // default string. A sent comment uses the heart-and-arrow icons, and the other two use the
        // input icon.
        presenter!!.getPostInfo()?.let {
            if (!it.session.comment.isNullOrEmpty()) {
                binding?.contentText?.text = it.session.comment
                binding?.contentText?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.by_send_heart_half, 0, R.drawable.by_comment_list_right_arrow, 0)
            } else {
                if (!it.commentDraft.isNullOrBlank()) {
                    binding?.contentText?.text = it.commentDraft
                } else {
                    binding?.contentText?.text = getStringById(R.string.post_comment_default)
                }
                binding?.contentText?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.all_icon_text_input, 0, 0, 0)
            }
        }
    }

    /**
     * Adapter with one page per post image. The item count is read from the presenter on every
     * call. It tracks at most one playing live photo through the livePhotoView/photoView pair, and
     * keeps weak holder references so releaseHolders can reset them.
     */
    private inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        /**
         * The live photo now playing and its image view. Both are null when nothing plays.
         */
        private var livePhotoView: LivePhotoView? = null
        private var photoView: PhotoView? = null
        /**
         * Weak references keep the holder list from holding recycled holders alive. The list is
         * cleared in releaseHolders.
         */
        private val holders = mutableListOf<WeakReference<ImageViewHolder>>()

        inner class ImageViewHolder(val postItemImageDetailBinding: PostItemImageDetailBinding) :
                RecyclerView.ViewHolder(postItemImageDetailBinding.root) {

            init {
                // Zoom is limited to 0.5x to 4x, with 1x as the middle double-tap step.
                postItemImageDetailBinding.ivImage.maximumScale = 4f
                postItemImageDetailBinding.ivImage.minimumScale = 0.5f
                postItemImageDetailBinding.ivImage.mediumScale = 1f

                // A single tap toggles the overlay and also starts the live photo, if this page
                // has one.
                val onViewTapListener = OnViewTapListener { _, _, _ -> toggleControls(true) }
                postItemImageDetailBinding.ivImage.setOnViewTapListener(onViewTapListener)

                postItemImageDetailBinding.ivImage.setOnDoubleTapListener(ImageDetailDoubleTapListener(
                    postItemImageDetailBinding.ivImage,
                    postItemImageDetailBinding.ivImage.attacher,
                    null,
                    null,
                    onViewTapListener
                ))

                // Wraps the attacher's own touch handling. When the finger lifts while zoomed
                // below 1x, the image animates back to 1x. The attacher's return value is passed
                // through.
                postItemImageDetailBinding.ivImage.attacher?.let { attacher ->
                    postItemImageDetailBinding.ivImage.setOnTouchListener { view, motionEvent ->
                        val touch = attacher.onTouch(view, motionEvent)
                        if (motionEvent?.action == MotionEvent.ACTION_UP &&
                            postItemImageDetailBinding.ivImage.scale < 1f) {
                            postItemImageDetailBinding.ivImage.setScale(1f, true)
                        }
                        touch
                    }
                }
            }

            private fun toggleControls(withPlay: Boolean) {
                // Ignored while topDivider is visible, which is while the text is expanded.
                if (binding?.topDivider.isVisible()) {
                    return
                }
                if (withPlay) {
                    playLive()
                }
                // These views fade together with the title bar. Their clickability changes only
                // when the fade ends.
                val views = arrayOf<View?>(
                    binding?.replyView, binding?.bottomDivider, binding?.shareImage, binding?.moreImage,
                    binding?.coverImage, binding?.contentText, binding?.avatarImage, binding?.tagText,
                    binding?.dateText, binding?.titleText, binding?.timeText, binding?.thumbImage,
                    binding?.nameText, binding?.footerView)
                // scale is flipped before the fade starts, so handleClick sees the new state at
                // once. Starting from 1, the fade goes 1→0, scale becomes 0 now, and views turn
                // unclickable after 200 ms.
                val animation = ValueAnimator.ofFloat(scale, 1 - scale)
                scale = 1 - scale
                animation.addUpdateListener {
                    val value = it.animatedValue as Float
                    binding?.titleBar?.alpha = value
                    for (v in views) {
                        v?.alpha = value
                    }
                }
                animation.onAnimatorEnd {
                    if (scale == 1f) {
                        binding?.titleBar?.setLeftEnable(true)
                        binding?.titleBar?.setRightEnable(true)
                        for (v in views) {
                            v?.isClickable = true
                        }
                    } else {
                        binding?.titleBar?.setLeftEnable(false)
                        binding?.titleBar?.setRightEnable(false)
                        for (v in views) {
                            v?.isClickable = false
                        }
                    }
                }
                animation.setDuration(200).start()
            }

            fun playLive() {
                // Plays only when this page's live view is visible. Any other playing live photo
                // is stopped first, so only one plays at a time.
                if (postItemImageDetailBinding.livePhotoView.isVisible()) {
                    val liveView = postItemImageDetailBinding.livePhotoView
                    stopPlaying()
                    livePhotoView = liveView
                    photoView = postItemImageDetailBinding.ivImage
                    // Zoom is reset and disabled during playback. It is re-enabled by the
                    // completion callback or by stopPlaying.
                    postItemImageDetailBinding.ivImage.setScale(1f)
                    postItemImageDetailBinding.ivImage.setZoomable(false)
                    // Tapping the playing live view toggles the overlay without restarting
                    // playback.
                    liveView.setOnClickListener { toggleControls(false) }
                    liveView.play {
                        postItemImageDetailBinding.ivImage.setZoomable(true)
                        liveView.setOnClickListener(null)
                        liveView.isClickable = false
                        livePhotoView = null
                        photoView = null
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return presenter?.getPostInfo()?.post?.images?.size ?: 0
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Holders are reused across pages, so the live view is hidden first and shown again
            // only for images with a live source.
            holder.postItemImageDetailBinding.livePhotoView.gone()
            presenter?.getPostInfo()?.post?.images?.get(position)?.let { info ->
                if (!info.live.isNullOrEmpty()) {
                    holder.postItemImageDetailBinding.livePhotoView.visible()
                    holder.postItemImageDetailBinding.livePhotoView.setSource(info.live!!)
                }

                // Both image sides are converted to dp and compared to the screen. If both fit,
                // the image's own size is requested; otherwise the screen size is, with the last
                // flag true. For example, 300x400 at density 3 is 900x1200, which fits 1080x2340,
                // so 900x1200 is requested with false.
                val imageWidth = info.w.dp()
                val imageHeight = info.h.dp()
                val screenWidth = ScreenMetrics.getScreenWidth(this@PostImageDetailActivity)
                val screenHeight = ScreenMetrics.getScreenHeight(this@PostImageDetailActivity)

                var targetWidth = screenWidth
                var targetHeight = screenHeight
                if (imageWidth < screenWidth && imageHeight < screenHeight) {
                    targetWidth = imageWidth
                    targetHeight = imageHeight
                }

                // forUrl may return null, and then nothing is loaded for this page.
                ImageLoaderFactory.forUrl(info.id, this@PostImageDetailActivity, holder.postItemImageDetailBinding.ivImage)
                    ?.loadFlow(targetWidth, targetHeight, !(imageWidth < screenWidth && imageHeight < screenHeight))
            }
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int, payloads: MutableList<Any>) {
            // The "play" payload only starts the live photo. Any other payload or an empty list
            // falls back to a full rebind.
            if (payloads.contains("play")) {
                if (holder.postItemImageDetailBinding.livePhotoView.isVisible()) {
                    holder.playLive()
                }
            } else {
                onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val itemBinding = PostItemImageDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            val holder = ImageViewHolder(itemBinding)
            holders.add(WeakReference(holder))
            return holder
        }

        fun releaseHolders() {
            // Resets every live view still reachable, then drops the list. Holders that were
            // collected are skipped.
            holders.forEach {
                val holder = it.get()
                holder?.postItemImageDetailBinding?.livePhotoView?.reset()
            }
            holders.clear()
        }

        fun stopPlaying() {
            // With no live photo playing, both fields are null and every call here is skipped.
            photoView?.setZoomable(true)
            livePhotoView?.setOnClickListener(null)
            livePhotoView?.isClickable = false
            livePhotoView?.stop()
            livePhotoView = null
            photoView = null
        }
    }

    companion object
}
