/*
 * Shows one post with a video, driven by callbacks from VideoDownloadPresenter. initState asks the
 * presenter to load the post. showPostLike and showPostDetail then fill in the author, time and
 * text, and ask the presenter to download the video. showCount and hideContent show and dismiss a
 * progress dialog, and showTitle plays the file at the path it is given. Taps on the player pause
 * or resume playback and fade the overlay controls in or out; expandFraction tracks whether they
 * are shown. The post text expands and collapses with slide animations over a distance measured
 * once after layout. Clicks reach onClick, which leads to chat, comment input, super-like,
 * emoji-like, report and share flows, and their results come back through launchers registered in
 * initData under string keys.
 */
package com.zendator.galnoto.post.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.post.model.PostImageDetailModel
import com.zendator.galnoto.post.presenter.VideoDownloadPresenter
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.views.SimpleDialog
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.post.nav.PostNavigator
import app.launcher.ChatLauncher
import app.launcher.ImportantWindowChecker
import app.binding.PlayerPageBinding
import app.ui.PostPermissionGate
import post.PostTitleView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.util.ScreenMetrics
import app.chat.launch.ImportantWindowAnimator
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.view3.applyNotchMode
import app.view3.gone
import app.view3.goneAll
import app.view3.invisible
import app.view3.isVisible
import app.view3.onAnimatorEnd
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import report.ReportLauncher
import app.util2.loadProfileImage
import app.util2.toPixelInt
import app.format.TimeFormatter
import app.progress.CircleProgressDialog
import app.gesture.fling.DebouncedClickListener
import kotlin.coroutines.CoroutineContext

class PostVideoDetailActivity : BaseActivityViewBinding<VideoDownloadPresenter, PlayerPageBinding>(),
    PostTitleView, CoroutineScope {

    /**
     * Held after the first showCount so later progress updates reuse one dialog instead of
     * building a new one each time.
     */
    private var progressDialog: CircleProgressDialog? = null

    /**
     * Read by the expand branches in onClick, which do nothing while it is true; no shown code
     * sets it.
     */
    private var isFolded = false

    /**
     * When true, finish closes the screen with no exit transition; otherwise it uses the slide-out
     * animation resource.
     */
    private var skipExitAnimation = false

    /**
     * Vertical distance in pixels for the text expand and collapse animations. Zero means it has
     * not been measured yet, so the first expand defers to onContentMeasured after layout.
     */
    private var slideDistance = 0

    /**
     * Main-thread scope that backs this activity's CoroutineScope, so coroutines launched on the
     * activity run on the UI thread.
     */
    private val mainScope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    /**
     * 1 while the overlay controls are fully shown and 0 while they are faded out. animateControls
     * animates from this value to its complement and flips it at the start of the animation.
     */
    private var expandFraction = 1f

    /**
     * Gets a delayed message 0 from showTitle 1.5 s after playback starts. A tap on the player
     * while that message is pending cancels it and only shows the play button.
     */
    private val handler = PostVideoDetailHandler(this)

    /**
     * Chooses the chat action from the presenter's state. A non-negative superType opens the post
     * chat, unless a ban message exists, in which case that message goes to setTitle3. Otherwise,
     * if chat is allowed, it goes back when opened from messages or routes to the message screen.
     * In any remaining case it just closes.
     */
    private fun handleCommentAction() {
        // Non-negative superType covers the super-like style; in that style, superType above 0 is
        // passed to the chat as its final flag.
        if (presenter!!.superType >= 0) {
            if (!presenter?.getBanProfileMessage2().isNullOrEmpty()) {
                setTitle3(presenter!!.getBanProfileMessage2()!!)
            } else {
                // 跳转到聊天界面
                ChatLauncher.openPostChat(
                    this@PostVideoDetailActivity,
                    presenter?.getPostInfo()?.user?.uid ?: "",
                    presenter?.getPostInfo()?.user?.gender ?: 0,
                    "动态tab-我喜欢的人的动态",
                    presenter!!.regardType,
                    presenter!!.superType > 0
                )
            }
        } else if (presenter!!.canChat) {
            // When this screen was opened from the message screen, finishing returns the user
            // there instead of opening a second copy.
            if (presenter?.isFromMessage2() == true) {
                finish()
            } else {
                // Builds a routing request naming the target screen and a bundle holding the
                // author's uid; the location manager reads it as a JSON string.
                val jsonObject = JSONObject().apply {
                    put("shall_activity", "message")
                    put("shall_bundle", JSONObject().apply {
                        put("user_id", presenter!!.getPostInfo()!!.user!!.uid)
                    })
                }
                GalnoToApplication.getInstance().getLocationManager().dispatch(jsonObject.toJSONString())
            }
        } else {
            // Without chat rights the action only closes the screen.
            finish()
        }
    }

    /**
     * The presenter gets this activity both as its context and as the PostTitleView that receives
     * its callbacks.
     */
    override fun createPresenter(): VideoDownloadPresenter {
        return VideoDownloadPresenter(this, this)
    }

    override fun createBinding() = PlayerPageBinding.inflate(layoutInflater)

    /**
     * Hands the base class the super-like launcher registered in initData; the map lookup yields
     * null until that registration has run.
     */
    override fun getResultLauncher(): ActivityResultLauncher<Intent>? {
        return getResultCallbacks()["super_like_message_activity_result"]
    }

    /**
     * Sets the screen orientation before content is built: unspecified on API level 26 only,
     * portrait on every other level. It then applies the notch layout mode using the user
     * repository.
     */
    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        applyNotchMode(GalnoToApplication.getInstance().getUserRepository())
    }

    /**
     * Registers the result callbacks under string keys; later code fetches them through
     * getResultCallbacks() with the same keys, so the keys must match.
     */
    override fun initData() {
        // A successful report shows a toast and remembers the post id for this app run, then
        // closes. showMoreMenu checks that list to refuse a second report of the same post.
        registerResultLauncher("result_report") { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showToastRes(2131823547)
                presenter?.getPostInfo()?.post?.pid?.let {
                    GalnoToApplication.getAppRunCache().postReportIdList.add(it)
                }
                finish()
            }
        }

        registerResultLauncher("super_like_message_activity_result") {
            if (it.resultCode == Activity.RESULT_OK) {
                presenter?.superLikeAction?.handleResult(it.data)
            }
        }

        // Runs for every result code, not only success, so the presenter also sees a cancelled
        // input along with any text typed.
        registerResultLauncher("post_comment_input") {
            val comment = it.data?.getStringExtra("input_comment")
            presenter?.handleCommentInput(comment, it.resultCode)
        }
    }

    /**
     * Wires the menu button, the shared click routing into onClick, tap-to-pause on the player,
     * the progress label and seeking.
     */
    override fun initEvent() {
        binding?.titleBar?.setRightClickListener {
            showMoreMenu()
        }

        // These views send their clicks through setWrappedClickListeners, and each is then handled
        // by its id in onClick.
        setWrappedClickListeners(
            binding?.coverImage,
            binding?.prevButton,
            binding?.forwardButton,
            binding?.authorText,
            binding?.nextButton,
            binding?.likeCountText
        )

        // Tapping the player toggles playback. A paused video resumes, and an ended one restarts
        // from the beginning; both re-enable progress updates that onVideoReset or a drag switched
        // off.
        binding?.playerContainer?.setOnClickListener(DebouncedClickListener {
            // 暂停或者播放
            val toVisible: Boolean
            if (binding?.videoPlayer?.isPlayingState() == true) {
                // 正在播放
                binding?.videoPlayer?.pausePlayback()
                toVisible = false
            } else {
                // 没有播放
                toVisible = true
                if (binding?.videoPlayer?.isEnded() == false) {
                    binding?.videoPlayer?.canUpdateProgress = true
                    binding?.videoPlayer?.resumePlayback()
                } else {
                    binding?.videoPlayer?.canUpdateProgress = true
                    binding?.videoPlayer?.seekToStart()
                }
            }

            // Within 1.5 s of playback starting, message 0 is still pending. The tap then cancels
            // it and shows the play button instead of running the fade.
            if (handler.hasMessages(0)) {
                handler.removeMessages(0)
                binding?.playButton?.visible()
            } else {
                animateControls(toVisible)
            }
        })

        // Each progress tick moves the seek bar and slides the time label so it sits centred over
        // the thumb. Example: progress 250 of max 1000 on an 800 px bar gives 200 px; a 100 px
        // wide label gets marginStart 150.
        binding?.videoPlayer?.onProgress = {
            binding?.progressBar?.progress = it
            (binding?.shareCountText?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                val progress = it.toFloat() / binding!!.progressBar.max * binding!!.progressBar.width
                params.marginStart = (progress - binding!!.shareCountText.width / 2).toInt()
                binding?.shareCountText?.layoutParams = params
            }
            binding?.shareCountText?.text = binding?.videoPlayer?.getPositionText()
        }

        binding?.progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            // While the user drags, player updates stop so they cannot fight the drag, and the
            // time label is hidden.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                binding?.videoPlayer?.canUpdateProgress = false
                binding?.shareCountText.gone()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Bar progress is read as thousandths of the video, so progress 500 seeks to the
                // midpoint; updates then resume and the controls fade back in.
                binding?.videoPlayer?.seekToFraction(seekBar.progress / 1000f)
                binding?.videoPlayer?.canUpdateProgress = true
                animateControls(true)
                binding?.shareCountText.visible()
            }

        })

        // Any touch restores the thumb that onVideoReset removed. Returning false leaves the
        // SeekBar to handle the touch as usual.
        binding?.progressBar?.setOnTouchListener { _, _ ->
            binding?.progressBar?.thumb = getDrawable(2131231809)
            false
        }
    }

    /**
     * Sets a RESULT_OK result carrying post_deleted and the post id for the caller, which gets it
     * when the activity finishes. It then hides the menu button, shows the footer, and hides the
     * cover image, date text and player.
     */
    override fun showPostLiked() {
        val viewBinding = binding ?: return
        viewBinding.run {
            // 获取帖子id
            with(Intent()) {
                putExtra("post_deleted", true)
                putExtra("post_id", presenter!!.getPostInfo()!!.post.pid)
                setResult(Activity.RESULT_OK, this)
            }
            // 隐藏右上角举报/已举报图标
            titleBar.setRightVisible(View.GONE)
            // 显示底部评论回复工具条
            footerView.visible()
            goneAll(coverImage, dateText, playerContainer)
        }
    }

    /**
     * The transition override comes after super.finish so that it applies to this closing
     * transition.
     */
    override fun finish() {
        super.finish()
        if (skipExitAnimation) {
            overridePendingTransition(0, 0)
        } else {
            overridePendingTransition(0, 2130772017)
        }
    }

    /**
     * Back is ignored while the presenter reports a super-like as sent; otherwise it behaves as
     * usual.
     */
    override fun onBackPressed() {
        if (!presenter!!.isSuperLikeSent()) {
            super.onBackPressed()
        }
    }

    /**
     * Releases the player before the base class tears the screen down, while the binding is still
     * reachable.
     */
    override fun onPreDestroy() {
        binding?.videoPlayer?.releasePlayer()
        super.onPreDestroy()
    }

    /**
     * Leaving the screen pauses a playing video and fades out the controls, so the play button is
     * shown on return.
     */
    override fun onPauseHook() {
        super.onPauseHook()

        if (binding?.videoPlayer?.isPlayingState() == true) {
            binding?.videoPlayer?.pausePlayback()
            animateControls(false)
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by touch or back; its only button closes the screen.
     */
    override fun showLoadingState() {
        SimpleDialog(this).setMessage("消息已被撤回")
            .setCancelableFlag(false)
            .setPositiveListener {
                finish()
            }
            .show()
    }

    /**
     * Shows or updates the progress dialog for a download. It returns early while finishing so no
     * fragment transaction starts on a closing activity.
     */
    override fun showCount(countDown: Int) {
        if (isFinishing) return

        // After the activity is recreated, the fragment manager may still hold the dialog under
        // its tag, so that instance is reused before a new one is built. Cancelling it closes the
        // screen.
        if (progressDialog == null) {
            progressDialog = supportFragmentManager.findFragmentByTag("progressDialog") as? CircleProgressDialog
                ?: CircleProgressDialog()
            progressDialog!!.setProgressColor(-1)
            progressDialog!!.setCancelListener(object : CircleProgressDialog.CircleCancelListener {
                override fun onCancelled() {
                    finish()
                }
            })
        }
        // When the dialog is not added yet, it is shown once under the tag and then given the
        // value. The early return covers a dialog that is already showing but not yet marked as
        // added, to avoid showing it twice.
        if (!progressDialog!!.isAdded) {
            if (progressDialog?.dialog?.isShowing == true) return
            progressDialog!!.isCancelable = true
            progressDialog!!.showOnce(supportFragmentManager, "progressDialog")
            progressDialog!!.setProgress(countDown)
        } else {
            progressDialog!!.setProgress(countDown)
        }

    }

    /**
     * Dismisses with state loss allowed, so a call that arrives after the state has been saved
     * does not throw.
     */
    override fun hideContent() {
        if (isFinishing) return

        progressDialog?.dismissAllowingStateLoss()
    }

    /**
     * Plays the file at the given path once, without looping. The first callback hides the play
     * button, and the second resets the progress UI through onVideoReset. Message 0 is then
     * scheduled 1.5 s later.
     */
    override fun showTitle(path: String) {
        binding?.playerContainer?.visible()
        binding?.videoPlayer?.looping = false
        binding?.videoPlayer?.playMedia(
            Uri.parse(path),
            { binding?.playButton?.gone() },
            { onVideoReset() }
        )
        handler.sendEmptyMessageDelayed(0, 1500L)
    }

    /**
     * Turns off progress updates and resets the bar to zero with no thumb, so a stray tick cannot
     * move it. It then hides the time label and fades the controls out.
     */
    private fun onVideoReset() {
        binding?.videoPlayer?.canUpdateProgress = false
        binding?.progressBar?.progress = 0
        binding?.progressBar?.thumb = null
        binding?.shareCountText.gone()
        animateControls(false)
    }

    override fun showUnlikeSuccess() {
        updateEmojiIcon()
    }

    override fun refreshLikeState() {
        updateEmojiIcon()
    }

    /**
     * Picks the forward button icon for superType 0, 1 or 2; any other value, including null,
     * leaves the current icon.
     */
    private fun updateEmojiIcon() {
        when (presenter?.superType) {
            0 -> binding?.forwardButton?.setImageResource(2131232497)
            1 -> binding?.forwardButton?.setImageResource(2131232515)
            2 -> binding?.forwardButton?.setImageResource(2131232512)
        }
    }

    /**
     * Shows the relative update time and the text, then asks the presenter to fetch the video for
     * this post.
     */
    override fun showPostDetail(postBasicBean: PostInfoBean) {
        val viewBinding = binding ?: return
        viewBinding.descriptionText.text = TimeFormatter.formatRelativeTimeFull(postBasicBean.post.updateAt)
        showContent(postBasicBean.post.words)
        presenter!!.downloadPostVideo(postBasicBean)
    }

    // 初始化动态内容展示
    private fun showContent(topic: String?) {
        // An empty or null text hides the whole text area. Otherwise the text is laid out with up
        // to two lines, and after that layout its line count decides the toggle. More than one
        // line means the text is too long, so the toggle view is shown and the text goes back to
        // one line. Only then do the three views get click routing.
        val viewBinding = binding ?: return
        if (topic.isNullOrEmpty()) {
            goneAll(viewBinding.scrollView)
        } else {
            viewBinding.scrollView.visible()
            viewBinding.tagText.maxLines = 2
            viewBinding.tagText.text = topic
            viewBinding.tagText.post {
                // 判断文字是否过长
                viewBinding.titleText.setVisible(viewBinding.tagText.lineCount > 1)
                viewBinding.tagText.maxLines = 1
                if (viewBinding.titleText.isVisible())
                    setWrappedClickListeners(
                        viewBinding.titleText,
                        viewBinding.divider1,
                        viewBinding.tagText
                    )
            }
        }
    }

    // 帖子内容展开
    private fun animateContentExpand() {
        // Expands the text. scrollView grows by slideDistance, and the moving views start shifted
        // down by that amount and slide to their laid-out place as the value runs from 1 to 0.
        // Meanwhile divider3 fades out and divider1 fades in. The duration is slideDistance/4 ms,
        // so 400 px takes 100 ms.
        val viewBinding = binding ?: return
        viewBinding.run {
            scrollView.layoutParams.height = scrollView.height + slideDistance
            divider1.alpha = 0f
            divider1.visible()
            val dividerAnim = ValueAnimator.ofFloat(1f, 0f)
            dividerAnim.addUpdateListener {
                coverImage.translationY = slideDistance * (it.animatedValue as Float)
                tagText.translationY = slideDistance * (it.animatedValue as Float)
                dateText.translationY = slideDistance * (it.animatedValue as Float)
                descriptionText.translationY = slideDistance * (it.animatedValue as Float)
                tagText.translationY = slideDistance * (it.animatedValue as Float)
                divider3.alpha = it.animatedValue as Float
                divider1.alpha = 1 - it.animatedValue as Float
            }
            dividerAnim.setDuration((slideDistance / 4).toLong()).start()
        }
    }

    /**
     * Runs after the fully expanded text has been laid out and stores the smaller of two limits.
     * The first is the space above coverImage below the title bar plus the pixel value of 28. The
     * second is how much taller the text became than the pinned area. Example: top 1500, bar
     * bottom 200 and margin 84 give 1216, while a 600 px text in a 150 px area gives 450, so
     * slideDistance becomes 450.
     */
    private fun onContentMeasured(scrollViewHeight: Int) {
        slideDistance = minOf(
            (binding?.coverImage?.top ?: 0) - ((binding?.titleBar?.bottom ?: 0) + 28.toPixelInt()),
            (binding?.tagText?.height ?: 0) - scrollViewHeight
        )
        animateContentExpand()
    }

    /**
     * Redraws the chat entry from the loaded post. A sent comment is shown with two icons;
     * otherwise a saved draft or the default string is shown with a single icon.
     */
    override fun onNetworkError() {
        val viewBinding = binding ?: return
        val beanData = presenter!!.getPostInfo()
        beanData?.run {
            if (!session.comment.isNullOrEmpty()) {
                viewBinding.authorText.text = session.comment
                viewBinding.authorText.setCompoundDrawablesWithIntrinsicBounds(
                    2131232423,
                    0,
                    2131232378,
                    0
                )
            } else {
                if (!commentDraft.isNullOrBlank()) {
                    viewBinding.authorText.text = commentDraft
                } else {
                    viewBinding.authorText.text = getStringById(2131823109)
                }
                viewBinding.authorText.setCompoundDrawablesWithIntrinsicBounds(
                    2131232381,
                    0,
                    0,
                    0
                )
            }
        }
    }

    override fun showEmptyView() {
        finish()
    }

    /**
     * Starting point of the data flow: the presenter loads the post and replies through
     * showPostLike, showPostDetail or the empty and error callbacks.
     */
    override fun initState(savedInstanceState: Bundle?) {
        presenter!!.loadPost()
    }

    /**
     * Sets up the system bars and the chat controls. When superType is non-negative, only the
     * forward button is shown; when it is negative, the emoji button, its divider and the chat
     * entry are shown. Without chat rights those three stay invisible but keep their layout space.
     */
    override fun initView() {
        initSystemBars()

        if (presenter!!.canChat) {
            if (presenter!!.superType >= 0) {
                binding?.forwardButton?.visible()
                updateEmojiIcon()
                goneAll(binding?.prevButton, binding?.divider4, binding?.authorText)
            } else {
                visibleAll(binding?.prevButton, binding?.divider4, binding?.authorText)
            }
        } else {
            binding?.prevButton?.invisible()
            binding?.divider4?.invisible()
            binding?.authorText?.invisible()
        }
        goneAll(binding?.nextButton, binding?.likeCountText, binding?.divider5)

        // On screens where height divided by width is below 2, the text area, cover image and
        // bottom buttons get smaller bottom margins from dimension resources.
        val screenRatio =
            ScreenMetrics.getScreenHeight(this) / ScreenMetrics.getScreenWidth(this)
        if (screenRatio < 2) {
            (binding?.scrollView?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = getDimension2(2131166048).toInt()
                goneBottomMargin = getDimension2(2131166048).toInt()
            }
            (binding?.coverImage?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                goneBottomMargin = getDimension2(2131166048).toInt()
            }
            (binding?.prevButton?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = getDimension2(2131166046).toInt()
            }
            (binding?.divider4?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = getDimension2(2131166046).toInt()
            }
            (binding?.forwardButton?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = getDimension2(2131166046).toInt()
            }
        }

        if (presenter?.showMoreButton == true) {
            binding?.titleBar?.setRightVisible(View.VISIBLE)
        } else {
            binding?.titleBar?.setRightVisible(View.GONE)
        }

        // Clears the SeekBar's padding so the bar's width and progress line up with the time
        // label's margin sum in onProgress.
        binding?.progressBar?.run {
            setPadding(0, 0, 0, 0)
        }
    }

    override fun showEmpty() {
        showToastRes(2131824282)
        finish()
    }

    /**
     * Fades the overlay controls and the title bar between shown and hidden. It does nothing while
     * the expanded text is on screen or when the controls are already in the requested state. The
     * play button shows only when the controls hide.
     */
    fun animateControls(toVisible: Boolean) {
        if (binding?.divider1.isVisible()) return
        // Example: with expandFraction 0 the controls are already hidden, so a request to hide
        // again returns here, and the same goes for a show request at 1.
        if (toVisible && expandFraction == 0f || !toVisible && expandFraction == 1f) return

        binding?.playButton?.setVisible(!toVisible)

        val views = arrayOf<View?>(
            binding?.overlayView,
            binding?.divider3,
            binding?.coverImage,
            binding?.tagText,
            binding?.titleText,
            binding?.dateText,
            binding?.descriptionText,
            binding?.nextButton,
            binding?.forwardButton,
            binding?.likeCountText,
            binding?.divider5
        )
        // The animator runs from the old value to its complement, and the field flips at once, so
        // later calls during the 200 ms fade already see the target state.
        val animate = ValueAnimator.ofFloat(expandFraction, 1f - expandFraction)
        expandFraction = 1f - expandFraction
        animate.addUpdateListener {
            binding?.titleBar?.alpha = it.animatedValue as Float
            views.forEach { view ->
                view?.apply { alpha = it.animatedValue as Float }
            }
        }
        // When the fade ends, the title bar buttons and all faded views become clickable if shown
        // and unclickable if hidden, so invisible controls cannot take taps.
        animate.onAnimatorEnd {
            if (expandFraction == 1f) {
                binding?.titleBar?.setLeftEnable(true)
                binding?.titleBar?.setRightEnable(true)
                views.forEach { view -> view?.isClickable = true }
            } else {
                binding?.titleBar?.setLeftEnable(false)
                binding?.titleBar?.setRightEnable(false)
                views.forEach { view -> view?.isClickable = false }
            }
        }
        animate.setDuration(200L).start()
    }

    /**
     * Does nothing until the post is loaded. The author's own post gets a menu with share and
     * delete. Any other post gets share and report, and report is refused if this app run already
     * recorded a report for that post id.
     */
    private fun showMoreMenu() {
        if (presenter!!.getPostInfo() == null) return
        if (presenter!!.isOwnPost()) {
            showBottomView(
                BottomViewProvider.getInstance().createPostOptionsMenu(
                    this,
                    this,
                    presenter!!.getPostInfo()!!.post.type,
                    {
                        shareToWechat()
                    },
                    {
                        presenter!!.deletePost()
                    }
                )
            )
            StatisticsReporter.getInstance().setUserProperty(
                AnalyticsEvents.postDetailMore.key,
                "动态详情页"
            )
        } else {
            val pid = presenter!!.getPostInfo()!!.post.pid
            showBottomView(
                BottomViewProvider.getInstance().createPostMenu(
                    this,
                    this,
                    this,
                    pid,
                    presenter!!.getPostInfo()!!.post.type,
                    onSharePost = {
                        shareToWechat()
                    },
                    onPostReport = {
                        val reportedSet = GalnoToApplication.getAppRunCache().postReportIdList
                        if (!reportedSet.contains(presenter!!.getPostInfo()!!.post.pid)) {
                            ReportLauncher.startPostReport(
                                this@PostVideoDetailActivity,
                                presenter!!.getPostInfo()!!.user!!.uid,
                                presenter!!.getPostInfo()!!.post.pid,
                                getResultCallbacks()["result_report"]
                            )
                        } else {
                            setTitle3("已经举报过该动态了")
                        }
                    }
                )
            )
            StatisticsReporter.getInstance().setUserProperty(
                AnalyticsEvents.postDetailMore.key,
                "动态详情页"
            )
        }
    }

    /**
     * Every id not matched below is passed on to the base class; matched ids are handled here
     * without calling it.
     */
    @SuppressLint("MissingSuperCall")
    override fun onClick(v: View?) {
        when (v?.id) {
            // Chat entry; it only reacts while the controls are fully shown, so taps during or
            // after a fade are ignored.
            2131362899 -> {
                if (expandFraction != 1f) return
                handleCommentAction()
            }
            // With a comment already sent, this goes to chat. Otherwise the presenter checks, and
            // for restricted posts the account's face state, can stop it before the comment input
            // opens with the post_comment_input launcher.
            2131364557 -> {
                val bean = presenter!!.getPostInfo()!!
                if (!bean.session.comment.isNullOrEmpty()) {
                    handleCommentAction()
                } else {
                    if (presenter!!.isTextValid(presenter!!.getPostInfo()?.session?.sid)) return
                    if (presenter!!.isChatBlocked()) return
                    // For posts with restrict 1, face state 0 gives one refusal and -1 or 1 gives
                    // another; any other value lets the action continue.
                    if (presenter!!.getPostInfo()!!.post.restrict == 1) {
                        if (RuntimeRegistry.getAccountStore().getLoginData().user.faceState == 0) {
                            setTitle3("你的真人认证未过审，还不能和已认证的用户互动")
                            return
                        }
                        if (RuntimeRegistry.getAccountStore().getLoginData().user.faceState == -1 ||
                            RuntimeRegistry.getAccountStore().getLoginData().user.faceState == 1
                        ) {
                            setTitle3("你未完成真人认证，还不能和已认证的用户互动")
                            return
                        }
                    }
                    PostNavigator.openCommentInput(
                        this@PostVideoDetailActivity,
                        presenter?.isFromMessage2() == true,
                        presenter?.getPostInfo(),
                        getResultCallbacks()["post_comment_input"],
                        (presenter?.getModel() as PostImageDetailModel?)?.postCommentSource ?: "动态页"
                    )
                }
            }
            // Super-like is sent only when a post is loaded and superType is 0. It can be stopped
            // by a window that must be shown first or by PostPermissionGate refusing the action.
            2131363132 -> {
                if (presenter?.getPostInfo() != null && presenter?.superType == 0) {
                    if (ImportantWindowChecker.shouldShowImportantWindow(this@PostVideoDetailActivity, this@PostVideoDetailActivity)) return
                    if (!PostPermissionGate.checkPostAction(
                            this@PostVideoDetailActivity,
                            this@PostVideoDetailActivity,
                            this@PostVideoDetailActivity,
                            presenter!!.getPostInfo()!!
                        )
                    ) return
                    presenter?.sendSuperLike()
                }
            }
            // Emoji-like: if an emoji was already sent, it goes to chat instead. Otherwise it runs
            // the same checks as the comment entry, then switches the icon, sends the like, plays
            // the button animation and shows the window with the given image.
            2131363390 -> {
                presenter?.getPostInfo()?.let { bean ->
                    if (bean.session.emoji != null && bean.session.emoji!! > 0) {
                        handleCommentAction()
                        return
                    }
                    if (presenter!!.isTextValid(bean.session.sid)) return
                    if (presenter!!.isChatBlocked()) return
                    if (bean.post.restrict == 1) {
                        if (RuntimeRegistry.getAccountStore().getLoginData().user.faceState == 0) {
                            setTitle3("你的真人认证未过审，还不能和已认证的用户互动")
                            return
                        }
                        if (RuntimeRegistry.getAccountStore().getLoginData().user.faceState == -1 ||
                            RuntimeRegistry.getAccountStore().getLoginData().user.faceState == 1
                        ) {
                            setTitle3("你未完成真人认证，还不能和已认证的用户互动")
                            return
                        }
                    }
                    binding?.prevButton?.setImageResource(2131232384)
                    presenter?.sendEmojiLike(1, 0)
                    binding?.prevButton?.let { ImportantWindowAnimator.playAnimation(it) }
                    ImportantWindowAnimator.show(this, this, 2131232428)
                }
            }
            // While the toggle view is visible, this expands the text if the controls are shown
            // and the text is not folded. Once the toggle is gone, the same id collapses the text,
            // but only after the expand has finished (divider1 alpha 1) and the text spans more
            // than one line.
            2131365442 -> {
                if (binding?.titleText?.isVisible() == true) {
                    if (expandFraction == 1f && !isFolded) {
                        // The first time, divider3's height is frozen at its current size and its
                        // top constraint is set to -1 (unset), so the later scrollView resize does
                        // not stretch it.
                        if ((binding?.divider3?.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop != -1) {
                            binding?.divider3?.layoutParams?.height = binding?.divider3?.height ?: 0
                            (binding?.divider3?.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop = -1
                        }
                        binding?.titleText.gone()
                        val scrollViewHeight = binding?.scrollView?.height ?: 0
                        // scrollView is pinned to its current height before the text is allowed
                        // unlimited lines, so the measured growth in onContentMeasured is the new
                        // text height minus this value.
                        binding?.scrollView?.layoutParams?.height = scrollViewHeight
                        binding?.tagText?.maxLines = Integer.MAX_VALUE
                        // Once slideDistance is cached the animation starts at once; the first
                        // time, it waits for the new text layout through post.
                        if (slideDistance != 0) {
                            animateContentExpand()
                        } else {
                            binding?.tagText?.post {
                                onContentMeasured(scrollViewHeight)
                            }
                        }
                    }
                    return
                }
                if (expandFraction != 1f) return
                if (binding?.divider1?.alpha == 1f && (binding?.tagText?.lineCount ?: 0) > 1) {
                    startExpandAnimation()
                }
            }
            // Expands the text by the same steps as the toggle branch above. It is skipped while
            // the controls are hidden or the text is folded.
            2131364468 -> {
                if (binding != null) {
                    if (expandFraction != 1f || isFolded) return
                    if ((binding?.divider3?.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop != -1) {
                        binding?.divider3?.layoutParams?.height = binding?.divider3?.height ?: 0
                        (binding?.divider3?.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop = -1
                    }
                    binding?.titleText.gone()
                    val scrollViewHeight = binding?.scrollView?.height ?: 0
                    binding?.scrollView?.layoutParams?.height = scrollViewHeight
                    binding?.tagText?.maxLines = Integer.MAX_VALUE
                    if (slideDistance != 0) {
                        animateContentExpand()
                    } else {
                        binding?.tagText?.post {
                            onContentMeasured(scrollViewHeight)
                        }
                    }
                }
            }
            // Collapses the expanded text under the same conditions as the collapse path of the
            // toggle branch.
            2131365500 -> {
                if (expandFraction != 1f) return
                if (binding?.divider1?.alpha == 1f && (binding?.tagText?.lineCount ?: 0) > 1) {
                    startExpandAnimation()
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Collapses the text. It slides the views down by slideDistance as the value runs from 0 to 1,
     * fades divider3 back in and divider1 out, and takes slideDistance/4 ms. It does nothing
     * before the distance has been measured.
     */
    private fun startExpandAnimation() {
        if (slideDistance == 0) return
        val viewBinding = binding ?: return
        viewBinding.apply {
            val dividerAnim = ValueAnimator.ofFloat(0f, 1f)
            dividerAnim.addUpdateListener {
                coverImage.translationY = slideDistance * (it.animatedValue as Float)
                tagText.translationY = slideDistance * (it.animatedValue as Float)
                dateText.translationY = slideDistance * (it.animatedValue as Float)
                descriptionText.translationY = slideDistance * (it.animatedValue as Float)
                divider3.alpha = it.animatedValue as Float
                divider1.alpha = 1 - it.animatedValue as Float
            }
            // At the end, the layout is returned to its one-line state so showContent's rules hold
            // again: divider1 gone, toggle visible, one line, wrap-content height and no offsets.
            // Hiding divider1 here also lets animateControls work again.
            dividerAnim.onAnimatorEnd {
                // 还原数值
                divider1.gone()
                titleText.visible()
                tagText.maxLines = 1
                scrollView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                tagText.translationY = 0f
                coverImage.translationY = 0f
                dateText.translationY = 0f
                descriptionText.translationY = 0f
            }
            dividerAnim.setDuration((slideDistance / 4).toLong()).start()
        }
    }

    /**
     * Shows a bottom view with the given avatar and gender. When its callback reports an unlock,
     * it closes the view and opens the VIP purchase screen with source code 4 and labels for this
     * entry point. Any other result only closes the view.
     */
    override fun showWarning(avatar: String, gender: Int) {
        showBottomView(UserBottomViewProvider.getInstance().createUserAvatarView(
            this,
            avatar,
            gender
        ) { isUnlock ->
            dismissBottomView()
            if (isUnlock == true) {
                VipPurchaseActivity.launchVipPurchase(
                    this,
                    4,
                    "动态里超喜欢-引导开通VIP浮层-开通vip解锁",
                    VipPurchaseSource(
                        "动态详情页",
                        "挽回心动匹配（心动足迹/无感的人/飞行足迹/点错反悔）"
                    )
                )
            }
        })
    }

    /**
     * Renders the loaded post. Video download starts only when the post has a video id, and the
     * time is shown only for a positive update time. With chat rights, the emoji icon reflects
     * whether an emoji was sent and the chat entry shows any sent comment.
     */
    override fun showPostLike(post: PostInfoBean) {
        val viewBinding = binding ?: return
        if (post.post.video?.id != null) {
            presenter!!.downloadPostVideo(post)
        }
        viewBinding.coverImage.loadProfileImage(
            this,
            post.user?.avatar,
            post.user!!.gender,
            12.toPixelInt(),
            36.toPixelInt()
        )
        viewBinding.dateText.text = post.user!!.name
        // An update time of 0 or less leaves the time text unchanged.
        if (post.post.updateAt > 0L) {
            viewBinding.descriptionText.text = TimeFormatter.formatRelativeTimeFull(post.post.updateAt)
        }
        showContent(post.post.words)
        if (presenter!!.canChat) {
            if (post.session.emoji != null) {
                if (post.session.emoji!! > 0) {
                    viewBinding.prevButton.setImageResource(2131232384)
                } else {
                    viewBinding.prevButton.setImageResource(2131232383)
                }
            } else {
                viewBinding.prevButton.setImageResource(2131232383)
            }
        }
        if (presenter!!.canChat) {
            if (!post.session.comment.isNullOrEmpty()) {
                viewBinding.authorText.text = post.session.comment
                viewBinding.authorText.setCompoundDrawablesWithIntrinsicBounds(2131232423, 0, 2131232378, 0)
            } else {
                viewBinding.authorText.text = getStringById(2131823109)
                viewBinding.authorText.setCompoundDrawablesWithIntrinsicBounds(2131232381, 0, 0, 0)
            }
        } else {
            viewBinding.authorText?.text = getStringById(2131823109)
        }
    }

    /**
     * 帖子分享
     */
    private fun shareToWechat() {
        // Shares only after the post is loaded, passing the post with its author's uid and name.
        presenter?.getPostInfo()?.let {
            WechatManager.sharePost(
                this@PostVideoDetailActivity,
                this@PostVideoDetailActivity,
                it,
                it.user?.uid,
                it.user?.name
            )
        }
    }

}
