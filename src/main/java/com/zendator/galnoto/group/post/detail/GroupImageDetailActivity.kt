/*
 * Shows a group post's images in a swipeable pager, with an overlay of the author's avatar, name,
 * time, title and a one-line description that can expand and collapse. The presenter owns the post
 * data in groupInfo. initView renders it straight away or asks the presenter to load it by gid2.
 * Clicks pass through onClick, which waits out the double-tap timeout before onViewClicked
 * dispatches them. A single tap on an image fades the overlay in or out through imageScale, and
 * most click handling is ignored while the overlay is hidden. Expanding the description measures
 * slideDistance and animates the header rows into place; collapsing animates them back. The action
 * menu offers delete for the user's own post and report for anyone else's.
 */
package com.zendator.galnoto.group.post.detail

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
import bottomitem.Payload
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import databinding.GroupItemImageDetailBinding
import app.binding.ScrollPagerBinding
import app.format.GenderFormatter
import app.format.TimeFormatter
import com.zendator.galnoto.post.util.ImageDetailDoubleTapListener
import app.image4.ImageLoaderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import app.launcher.ChatLauncher
import report.ReportLauncher
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.applyNotchMode
import app.view3.gone
import app.view3.goneAll
import app.view3.isVisible
import app.view3.onAnimatorEnd
import app.view3.onAnimatorStart
import app.view3.setVisible
import app.view3.visible
import com.zendator.library.views.photo.OnViewTapListener

/**
 * Acts as its own CoroutineScope, so the launch in onClick runs on the main thread and is tied to
 * this activity's lifetime.
 */
class GroupImageDetailActivity : BaseActivityViewBinding<GroupDetailPresenter, ScrollPagerBinding>(), IGroupDetailView, CoroutineScope {


    /**
     * Comes from a fresh MainScope, so onPreDestroy's cancel() stops any delayed click coroutine
     * that is still waiting.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    private var isExpanded = false
    private var skipExitAnimation = false
    /**
     * One adapter instance that reads presenter.groupInfo.images each time it is asked, so it
     * never holds its own copy of the list.
     */
    private val imageAdapter = ImageAdapter()

    override fun createPresenter(): GroupDetailPresenter {
        return GroupDetailPresenter(this, this)
    }

    override fun createBinding(): ScrollPagerBinding {
        return ScrollPagerBinding.inflate(LayoutInflater.from(this))
    }



    /**
     * Fills the overlay from presenter.groupInfo and does nothing when that is null. The pager
     * only gets an adapter when the image list is non-null and non-empty.
     */
    override fun viewSet() {
        presenter?.groupInfo?.let { info ->

            ImageLoader.loadProfileImage(
                binding?.icon,
                this,
                info.avatar,
                1,
                DensityUtils.toPixelInt(12),
                DensityUtils.toPixelInt(36)
            )

            binding?.emojiText1?.text = info.name
            binding?.text3?.text =
                TimeFormatter.formatTimeOrDate(info.createdAt)
            binding?.emojiText2?.text = info.title
            // content must be a non-null String; an empty one hides the expand control instead of
            // showing text.
            setDescription(info.content)

            info.images?.takeIf { it.isNotEmpty() }?.let { bindImages(it) }

        }

    }


    /**
     * Registers a result callback under the key "result_report", which showReportMenu later
     * fetches from getResultCallbacks() by the same key. Result codes other than RESULT_OK are
     * ignored.
     */
    override fun initData() {
        registerResultLauncher("result_report") {
            if (it.resultCode == Activity.RESULT_OK) {
                setProgress4(R.string.report_success)
                presenter?.groupInfo?.gId?.let {
                    // Records the group id so that a later checkReport in showReportMenu shows
                    // have_reported instead of starting the report screen again.
                    GalnoToApplication.getAppRunCache().groupCache.addReportGid(it)
                }
                finish()
            }

        }
    }

    override fun initEvent() {
        binding?.let {
            it.titleBar.setRightClickListener { onRightClick() }
            setWrappedClickListeners(binding?.icon)
            it.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The counter reads position plus one over the total, e.g. page index 2 of 5
                    // shows "3/5". When there is a single image, or images is null (counted as 1),
                    // the title is blanked instead.
                    val total = presenter?.groupInfo?.images?.size ?: 1
                    if (total == 1) {
                        it.titleBar.setTitle("")
                    } else
                        it.titleBar.setTitle("${position + 1}/${presenter?.groupInfo?.images?.size ?: 1}")
                }
            })


        }
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Leaves the orientation unspecified only on SDK level O exactly; every other level locks
        // the screen to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val controller = GalnoToApplication.getInstance().getUserRepository()
        applyNotchMode(controller)
    }

    /**
     * Cancelling the scope here keeps a click that is still inside its double-tap delay from
     * reaching onViewClicked after teardown.
     */
    override fun onPreDestroy() {
        binding?.contentLayout?.recycleVelocityTracker()
        cancel()
    }

    /**
     * The transition is overridden after super.finish(). When skipExitAnimation is set there is no
     * animation; otherwise only the exit slides out to the right.
     */
    override fun finish() {
        super.finish()
        if (skipExitAnimation) {
            overridePendingTransition(0, 0)
        } else {
            overridePendingTransition(0, R.anim.slide_out_to_right)
        }
    }

    override fun initState(state: Bundle?) {

    }

    override fun initView() {

        initStatusBar()
        binding?.titleBar?.setTitleTextColor(Color.WHITE)
        // Sets slideUse on contentLayout; its VelocityTracker is released again in onPreDestroy.
        binding?.contentLayout?.slideUse = true

        val htWScale =
            GalnoToApplication.getSessionManager().imManager.getBounds().height() / GalnoToApplication.getSessionManager().imManager.getBounds().width()
        // The branch runs when height divided by width is below 2, e.g. 1920x1080 gives about
        // 1.78. It then sets the scroll view's bottom margins and the avatar's gone margin to
        // margin_24.
        if (htWScale < 2) {
            // 小屏手机
            (binding?.scrollView?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = getDimension2(R.dimen.margin_24).toInt()
                goneBottomMargin = getDimension2(R.dimen.margin_24).toInt()
            }
            (binding?.icon?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                goneBottomMargin = getDimension2(R.dimen.margin_24).toInt()
            }
        }

        // The more button is shown only when shouldShowMore returns true; a null presenter hides
        // it.
        binding?.titleBar?.setRightVisible(if (presenter?.shouldShowMore() == true) View.VISIBLE else View.GONE)

        // Data passed in is rendered now. Otherwise a load by gid2 is started, and nothing happens
        // when gid2 is null or empty.
        if (presenter?.groupInfo != null) {
            viewSet()
        } else {
            val gid = presenter?.gid2
            if (!gid.isNullOrEmpty()) {
                presenter?.loadGroupDetail2(gid)
            }
        }
    }

    // Delayed by the double-tap timeout so that a double tap on the image is not taken for a click
    @SuppressLint("MissingSuperCall")
    override fun onClick(v: View?) {

        // Each click starts its own coroutine, so two clicks inside the timeout both reach
        // onViewClicked. State such as imageScale is read when the delay ends, not at tap time.
        launch {
            delay(timeMillis = ViewConfiguration.getDoubleTapTimeout().toLong())
            onViewClicked(v)
        }
    }

    private fun onRightClick() {
        showActionMenu()
    }

    /**
     * Returns silently when no post is loaded. The post counts as the user's own when its uid
     * equals the session user id.
     */
    private fun showActionMenu() {
        val info = presenter?.groupInfo ?: return
        if (info.uid == GalnoToApplication.sessionManager.getUserId()) {
            showDeleteMenu(info)
        } else {
            showReportMenu(info.uid, info.gId)
        }
    }

    /**
     * Dispatches the delayed click. Views not handled here, or any view when binding is null, go
     * to super.onClick. Each handled branch first checks imageScale, so taps on the overlay are
     * ignored while it is faded out.
     */
    private fun onViewClicked(view: View?) {
        view ?: return
        val viewBinding = binding
        if (viewBinding == null) {
            super.onClick(view)
            return
        }
        viewBinding.let {
            if (view === it.icon) {
                if (imageScale != 1f) return

                val info = presenter?.groupInfo ?: return
                // banType 1 and 2 show different ban messages. Any other value opens a group chat
                // with the author, or closes the screen when the user is the author.
                if (info.banType == 1) {
                    setTitle3(getString(R.string.user_banned_comment, GenderFormatter.format(1)))
                } else if (info.banType == 2) {
                    setTitle3(getString(R.string.user_banned, GenderFormatter.format(1)))
                } else {
                    if (info.uid != GalnoToApplication.sessionManager.getUserId())
                        ChatLauncher.openGroupMessage(this@GroupImageDetailActivity, info.uid, info.gId, 1, null)
                    else finish()
                }
            } else if (view === it.emojiText3) {
                // titleText being visible means the description is collapsed and has more than one
                // line, so this tap expands it. Otherwise the tap falls through to the collapse
                // check below.
                if (it.titleText.isVisible()) {
                    if (imageScale != 1f) return
                    if (!isExpanded) {
                        val dividerParams = it.divider3.layoutParams as? ConstraintLayout.LayoutParams
                        // Pins divider3 to its current pixel height and sets its topToTop to UNSET. This
                        // is skipped when topToTop is already UNSET.
                        if (dividerParams == null || dividerParams.topToTop != ConstraintLayout.LayoutParams.UNSET) {
                            it.divider3.layoutParams?.height = it.divider3.height
                            (it.divider3.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop =
                                ConstraintLayout.LayoutParams.UNSET
                        }
                        // Hides titleText, freezes scrollView at its current collapsed height and
                        // lifts the line limit. The full text then lays out taller than its frame,
                        // and that extra height is what updateSlideOffset measures.
                        it.titleText.gone()
                        val newHeight = it.scrollView.height
                        it.scrollView.layoutParams?.height = newHeight
                        it.emojiText3.maxLines = Int.MAX_VALUE

                        // A non-zero slideDistance was measured on an earlier expansion and is
                        // reused. Otherwise measuring waits for a post, so emojiText3 has laid out
                        // with all its lines first.
                        if(slideDistance!=0) {
                            animateSlideBack()
                        }
                        else {
                            it.emojiText3.post {
                                updateSlideOffset(newHeight)
                            }
                        }
                    }
                    // Returns so that the collapse check below cannot also run on the same tap
                    // that expanded the text.
                    return
                }
                if (imageScale != 1f) return
                // divider1 reaches alpha 1 only when the expand animation has finished, so a tap
                // during the animation or while collapsed does not start a collapse.
                if (it.divider1.alpha == 1f && it.emojiText3.lineCount > 1) {
                    animateSlideOut()
                }
            } else if (view === it.titleText) {
                // Expands the same way as a tap on emojiText3, but measures through
                // updateSlideOffsetDelayed.
                if (imageScale != 1f) return
                if (!isExpanded) {
                    val dividerParams = it.divider3.layoutParams as? ConstraintLayout.LayoutParams
                    if (dividerParams == null || dividerParams.topToTop != ConstraintLayout.LayoutParams.UNSET) {
                        it.divider3.layoutParams?.height = it.divider3.height
                        (it.divider3.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop =
                            ConstraintLayout.LayoutParams.UNSET
                    }
                    it.titleText.gone()
                    val newHeight = it.scrollView.height
                    it.scrollView.layoutParams?.height = newHeight
                    it.emojiText3.maxLines = Int.MAX_VALUE

                    if(slideDistance!=0) {
                        animateSlideBack()
                    }
                    else {
                        it.emojiText3.post {
                            updateSlideOffsetDelayed(newHeight)
                        }
                    }
                }

            }
            else if (view === it.divider1) {
                // A tap on divider1 collapses the description under the same conditions as a tap
                // on emojiText3.
                if (imageScale != 1f) return
                if (it.divider1.alpha == 1f && it.emojiText3.lineCount > 1) {
                    animateSlideOut()
                }
            } else {
                super.onClick(view)
            }
        }

    }

    /**
     * Distance in pixels the header rows travel between the collapsed and expanded layouts. It is
     * 0 until the first expansion measures it, then kept for later expansions.
     */
    private var slideDistance = 0


    /**
     * Collapses the description. Translations grow from 0 to slideDistance, so the rows move down
     * while divider3 fades in and divider1 fades out. The duration is slideDistance / 4 ms, e.g.
     * 600 px lasts 150 ms.
     */
    private fun animateSlideOut() {
        // Nothing has been measured yet, so there is no distance to animate.
        if (slideDistance == 0) return
        val slideAnimator = ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    duration = (slideDistance / 4).toLong()
                    addUpdateListener { animation: ValueAnimator ->
                        val fraction = animation.animatedValue as Float
                        binding?.let {
                            it.icon.translationY = fraction * slideDistance
                            it.emojiText3.translationY = fraction * slideDistance
                            it.emojiText2.translationY = fraction * slideDistance
                            it.emojiText1.translationY = fraction * slideDistance
                            it.text3.translationY = fraction * slideDistance

                            it.divider3.alpha = fraction
                            it.divider1.alpha = 1 - fraction
                        }
                    }

                }
        // At the end the collapsed layout is restored: divider1 gone, titleText shown, one line,
        // WRAP_CONTENT height, all translations back to 0.
        slideAnimator.onAnimatorEnd {
            binding?.let {
                it.divider1.gone()

                it.titleText.visible()
                it.emojiText3.maxLines = 1
                it.scrollView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Reset all translations
                it.emojiText3.translationY = 0f
                it.emojiText2.translationY = 0f
                it.icon.translationY = 0f
                it.emojiText1.translationY = 0f
                it.text3.translationY = 0f
            }
        }

        slideAnimator.start()
    }

    /**
     * Takes the smaller of two values: the room between the title bar plus 28dp and the avatar
     * top, and the extra height of the full text over the frozen frame. E.g. icon top 1500, title
     * bar bottom 200, 28dp = 84 px gives 1216; text height 900 minus frame 300 gives 600, so
     * slideDistance is 600.
     */
    private fun updateSlideOffset(newHeight: Int) {
        val textHeight = binding?.emojiText3?.height ?: 0
        val iconTop = binding?.icon?.top ?: 0
        val titleBarBottom = binding?.titleBar?.bottom ?: 0
        slideDistance = min(iconTop - (titleBarBottom + DensityUtils.toPixelInt(28)), textHeight - newHeight)
        animateSlideBack()
    }

    /**
     * Computes slideDistance with the same formula as updateSlideOffset and then starts the expand
     * animation.
     */
    private fun updateSlideOffsetDelayed(newHeight: Int) {
        val textHeight = binding?.emojiText3?.height ?: 0
        val iconTop = binding?.icon?.top ?: 0
        val titleBarBottom = binding?.titleBar?.bottom ?: 0
        slideDistance = min(iconTop - (titleBarBottom + DensityUtils.toPixelInt(28)), textHeight - newHeight)
        animateSlideBack()
    }

    /**
     * Grows scrollView's layout height by slideDistance, then animates translations from
     * slideDistance down to 0. The rows start where they were drawn before the relayout and rise
     * into their new places. divider1 is shown at alpha 0 and fades in to 1, which is the state
     * that allows a later collapse.
     */
    private fun animateSlideBack() {
        val offsetHeight = binding?.scrollView?.height ?: 0
        binding?.scrollView?.layoutParams?.height = offsetHeight + slideDistance
        val slideAnimator = ValueAnimator.ofFloat(1f, 0f)
            .apply {
                duration = (slideDistance / 4).toLong()
                addUpdateListener { animation: ValueAnimator ->
                    val fraction = animation.animatedValue as Float
                    binding?.let {
                        it.icon.translationY = fraction * slideDistance
                        it.emojiText2.translationY = fraction * slideDistance
                        it.emojiText1.translationY = fraction * slideDistance
                        it.text3.translationY = fraction * slideDistance
                        it.emojiText3.translationY = fraction * slideDistance

                        it.divider3.alpha = fraction
                        it.divider1.alpha = 1 - fraction
                    }
                }

            }
        binding?.divider1?.alpha = 0f
        binding?.divider1?.visible()
        slideAnimator.start()
    }


    /**
     * An empty description hides only titleText through goneAll. Otherwise the text is first laid
     * out with two lines.
     */
    private fun setDescription(content: String) {
        if (content.isEmpty()) {
            goneAll(binding?.titleText)
        } else {
            binding?.scrollView?.visible()
            binding?.emojiText3?.maxLines = 2
            binding?.emojiText3?.text = content

            // After layout, a line count above 1 means the text needs more than one line, so the
            // expand control is shown. The text is then held to one line. Click listeners are
            // attached only in that multi-line case.
            binding?.emojiText3?.post {
                binding?.let {
                    it.titleText.setVisible(it.emojiText3.lineCount > 1)
                    it.emojiText3.maxLines = 1

                    if (it.titleText.isVisible())
                        setWrappedClickListeners(it.titleText, binding?.divider1, binding?.emojiText3)
                }

            }
        }
    }

    /**
     * Item count is 0 while groupInfo or its images are null, so an adapter set early shows no
     * pages.
     */
    private inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        override fun getItemCount(): Int {
            return presenter?.groupInfo?.images?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {

            val binding = GroupItemImageDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ImageViewHolder(binding)

        }

        /**
         * The image's w and h are converted from dp to pixels. When both are below the screen
         * bounds, the image loads at its own size; otherwise it loads at the screen size. E.g.
         * 300x200 dp at 3x is 900x600 px on a 1080x2340 screen, so it loads at 900x600.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val image = presenter?.groupInfo?.images?.get(position) ?: return

            val activity = this@GroupImageDetailActivity
            val bestWidth = DensityUtils.toPixelInt(image.w)
            val bestHeight = DensityUtils.toPixelInt(image.h)
            val screenWidth = GalnoToApplication.getSessionManager().imManager.getBounds().width()
            val screenHeight = GalnoToApplication.getSessionManager().imManager.getBounds().height()

            val isSmaller = bestWidth < screenWidth && bestHeight < screenHeight

            val loaderWidth = if (isSmaller) bestWidth else screenWidth
            val loaderHeight = if (isSmaller) bestHeight else screenHeight
            // forUrl may return null, and in that case the page is left without an image.
            val loader = ImageLoaderFactory.forUrl(image.id, activity, holder.binding.ivImage)

            loader?.loadFlow(loaderWidth, loaderHeight, !isSmaller)

        }

        inner class ImageViewHolder(val binding: GroupItemImageDetailBinding) : RecyclerView.ViewHolder(binding.root) {

            init {
                binding.ivImage.apply {
                    maximumScale = 4.0f
                    minimumScale = 0.5f   // 关键！允许缩小到 0.5
                    mediumScale = 1.0f    // 定义中等缩放为 1.0（原始大小）
                }

                // The same tap listener is also handed to the double-tap listener, so single taps
                // reach toggleOverlay either way.
                val photoTapListener = OnViewTapListener { _, _, _ ->
                    toggleOverlay()
                }
                binding.ivImage.setOnViewTapListener(photoTapListener)
                binding.ivImage.setOnDoubleTapListener(ImageDetailDoubleTapListener(binding.ivImage, binding.ivImage.attacher, null, null, photoTapListener))

                // 获取 Attacher 实例
                val attacher = binding.ivImage.attacher

                if (attacher != null) binding.ivImage.setOnTouchListener { iv, event ->
                    // 1. 首先，让 PhotoView 的 attacher 处理事件，这样缩放逻辑才能工作
                    val handled = attacher.onTouch(iv, event)

                    // 2. 松手时若缩放小于 1.0，则恢复到原始大小
                    if (event?.action == MotionEvent.ACTION_UP) {
                        if (binding.ivImage.scale < 1.0f) {
                            binding.ivImage.setScale(1.0f, true)
                        }
                    }

                    // 3. 返回 PhotoView 是否处理了事件
                    return@setOnTouchListener handled

                }
            }

            /**
             * Does nothing while divider1 is visible, that is while the description is expanded or
             * animating. imageScale holds the overlay alpha, 1 shown and 0 hidden, and is flipped
             * before the animation starts. The start callback therefore sees the new state and
             * enables or disables the title bar buttons and overlay clicks to match.
             */
            private fun toggleOverlay() {
                val view = this@GroupImageDetailActivity.binding
                if (view?.divider1.isVisible()) return

                val otherViews = arrayOf(
                    view?.divider5,
                    view?.divider3,
                    view?.emojiText2,
                    view?.icon,
                    view?.emojiText3,
                    view?.titleText,
                    view?.emojiText1,
                    view?.text3
                )

                val outStart = imageScale
                val outEnd = 1 - imageScale

                val alphaAnim = ValueAnimator.ofFloat(outStart, outEnd)
                imageScale = 1 - imageScale
                alphaAnim.addUpdateListener { animation: ValueAnimator ->
                    val value = animation.animatedValue as Float

                    view?.titleBar?.alpha = value
                    for (v in otherViews) {
                        v?.alpha = value
                    }
                }
                alphaAnim.onAnimatorStart {
                    if (imageScale == 1f) {
                        view?.titleBar?.setLeftEnable(true)
                        view?.titleBar?.setRightEnable(true)
                        otherViews.forEach {
                            it?.isClickable = true
                        }
                    } else {
                        view?.titleBar?.setLeftEnable(false)
                        view?.titleBar?.setRightEnable(false)
                        otherViews.forEach {
                            it?.isClickable = false
                        }
                    }
                }
                alphaAnim.setDuration(200).start()
            }
        }
    }


    /**
     * Overlay alpha state toggled by toggleOverlay: 1 while the overlay is shown, 0 while it is
     * hidden. Click handlers return early whenever it is not 1.
     */
    private var imageScale = 1f

    /**
     * With a single image, swiping is turned off and the counter is blank. Otherwise the title
     * starts at defaultPosition2 + 1 over the count. The adapter is set before setCurrentItem so
     * the jump, made without smooth scrolling, has pages to land on.
     */
    private fun bindImages(images: List<ImageSingleInfo>) {

        if (images.size == 1) {
            binding?.pager?.setUserInputEnabled(false)
        }
        if (images.size == 1) {
            binding?.titleBar?.setTitle("")
        } else
            binding?.titleBar?.setTitle(
                "${(presenter?.defaultPosition2 ?: 0) + 1}/${images.size}")
        binding?.pager?.adapter = imageAdapter
        binding?.pager?.setCurrentItem(presenter?.defaultPosition2 ?: 0, false)
    }

    /**
     * The single delete item opens a confirmation dialog. Only its confirm button calls
     * deleteGroup; cancel just closes the dialog.
     */
    private fun showDeleteMenu(info: GroupInfoBean) {
        val viewMenu = BottomMenuView.Builder(this)
            .setCancelRes(R.string.cancel)
            .addHighlightedItemByResId(R.string.delete_group)
            .build()
        viewMenu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, id: Int) {
                dismissBottomView()
                val dialog = ConfirmDialog2(this@GroupImageDetailActivity)
                dialog.setTitleText(GalnoToApplication.instance.getString(R.string.submit_for_review))
                    .setHint(GalnoToApplication.instance.getString(R.string.group_delete_tip))
                    .setCancelText(GalnoToApplication.instance.getString(R.string.cancel))
                    .setConfirmText(GalnoToApplication.instance.getString(R.string.confirm))
                    .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                        override fun onCancel() {
                            dismissImportantWindow()
                        }

                        override fun onConfirm() {
                            dismissImportantWindow()
                            presenter?.deleteGroup(info)
                        }

                    })
                dialog.show()
            }
        })
        showBottomView(viewMenu)
    }

    /**
     * A group already recorded in groupCache shows have_reported. Otherwise the report screen
     * starts with the launcher registered in initData under "result_report", which may be null
     * after the cast.
     */
    private fun showReportMenu(uid: String, gId: String) {
        val builder = BottomMenuView.Builder(this@GroupImageDetailActivity)
        builder.setCancelRes(R.string.cancel)
            .addHighlightedItemByResId(R.string.report_group)
        val viewMenu = builder.build()
        viewMenu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, id: Int) {
                dismissBottomView()
                if (!GalnoToApplication.getAppRunCache().groupCache.checkReport(gId)) {
                    ReportLauncher.startGroupReport(
                        this@GroupImageDetailActivity,
                        uid, gId, getResultCallbacks()["result_report"] as ActivityResultLauncher<Intent>?
                    )
                } else
                    setProgress4(R.string.have_reported)
            }
        })
        showBottomView(viewMenu)
    }

    companion object

}
