/*
 * Shows a group post's images in a swipeable pager, with the author's avatar, name, time, title
 * and a description that collapses to one line and can be expanded. The presenter supplies the
 * group info, the start position and the fallback description. showGroupInfo fills the header and
 * attaches the pager, whose adapter reads the images from the presenter on every call. Clicks are
 * delayed by the double-tap timeout and then dispatched in onViewClick, where animateSlideIn and
 * animateSlideOut share slideOffset. The scale field records whether tapping a photo has hidden
 * the on-screen controls, and most click paths return early while it is not 1.
 */
package com.zendator.galnoto.group.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.group.beans.GroupInfoBean
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.ConfirmDialog.ConfirmDialogListener
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import databinding.ActivityGroupImageDetailBinding
import databinding.GroupItemImageDetailBinding
import ext.applyAdaptation
import app.view3.gone
import ext.hide
import ext.isShowing
import ext.show
import ext.showIf
import ext.whenEnd
import ext.whenFinished
import gesture.PhotoDoubleTapListener
import com.zendator.galnoto.group.post.detail.GroupDetailPresenter
import groupview.GroupDetailView
import image.ImageLoader
import com.zendator.framework.data.base.BottomMenuItem
import com.zendator.library.views.photo.OnViewTapListener
import report.ReportNavigator
import ixlavo.preview.UserProfileNavigator
import time.TimeFormatter
import app.util2.dpToPx
import utils.loadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Description: Group image detail page.
 * 小组图片详情页。
 */
class GroupImageDetailActivity : BaseActivityViewBinding<GroupDetailPresenter, ActivityGroupImageDetailBinding>(),
    GroupDetailView, CoroutineScope {

    companion object

    /**
     * Main-thread scope behind coroutineContext, so launch in onClick runs here and cancel() in
     * onRelease drops any click still waiting out its delay.
     */
    private val scope = MainScope()
    private var downX = -1f
    private var downY = -1f
    /**
     * Opacity state of the overlay controls: 1 means shown and 0 means hidden. toggleChrome flips
     * it, and click handlers ignore input unless it is exactly 1.
     */
    private var scale = 1f

    // Skips the exit transition when set.
    private var skipExitAnimation = false
    /** Slide animation offset distance. */
    private var slideOffset = 0
    /** Blocks expanding the description while set. */
    private var isLocked = false

    /** Adapter for image pager. */
    private val imagePagerAdapter = ImagePagerAdapter()

    override fun createPresenter(): GroupDetailPresenter {
        return GroupDetailPresenter(this, this)
    }

    override fun createBinding(): ActivityGroupImageDetailBinding {
        return ActivityGroupImageDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Registers the callback under the key "result_report", which showReportMenu later fetches
     * through getResultCallbacks(). Only RESULT_OK is handled: it shows a toast, records the group
     * id in userReportCache so the report menu refuses a second report, and closes the page.
     */
    override fun registerResultLaunchers() {
        this.registerLauncher("result_report") {
            if (it.resultCode == Activity.RESULT_OK) {
                showToast(R.string.tag_report_success)
                presenter?.groupInfo()?.also { item ->
                    item.gId?.also { groupId ->
                        GalnoToApplication.getAppRunCache().userReportCache.markReported(groupId)
                    }
                }
                finish()
            }
        }
    }


    /**
     * Tapping the title bar's right button opens the post menu. The avatar is registered as a
     * click view, so its taps go through onClick.
     */
    override fun initListeners() {
        binding?.titleBar?.setRightClickListener { showOperationMenu() }
        this.addClickViews(binding?.ivAvatar)
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Page counter: one image leaves the title empty, otherwise it shows
                // "position+1/size", e.g. index 2 of 5 shows "3/5". Without group info the count
                // defaults to 1, so the title stays blank.
                val count = presenter?.groupInfo()?.images?.size ?: 1
                if (count == 1) {
                    binding?.titleBar?.setTitle("")
                } else {
                    binding?.titleBar?.setTitle("${position + 1}/${presenter?.groupInfo()?.images?.size ?: 1}")
                }
            }
        })

    }

    override fun initViews() {
        binding?.titleBar?.setTitleTextColor(Color.WHITE)
        binding?.slideLayout?.setSlideUse(true)
        // Applies 11dp bottom margins to the description and the avatar's gone margin on screens
        // whose bounds give a height-to-width ratio below 2, e.g. 1080×2000 but not 1080×2340.
        if (GalnoToApplication.getSessionManager().imManager.getBounds().height() /
            GalnoToApplication.getSessionManager().imManager.getBounds().width() < 2) {
            (binding?.svDescription?.layoutParams as? ConstraintLayout.LayoutParams)?.also { params ->
                params.bottomMargin = dimen(R.dimen._11dp).toInt()
                params.goneBottomMargin = dimen(R.dimen._11dp).toInt()
            }
            (binding?.ivAvatar?.layoutParams as? ConstraintLayout.LayoutParams)?.also { params ->
                params.goneBottomMargin = dimen(R.dimen._11dp).toInt()
            }
        }
        // The menu button appears only when the presenter reports canEdit as true.
        binding?.titleBar?.setRightVisible(if (presenter?.canEdit() == true) View.VISIBLE else View.GONE)
        // With group info present, the page is filled at once. Otherwise a non-empty description
        // held by the presenter is handed to its updateDescription.
        if (null != presenter?.groupInfo()) {
            showGroupInfo()
        } else {
            if (!presenter?.description().isNullOrEmpty()) {
                presenter?.updateDescription(presenter!!.description()!!)
            }
        }
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        // Orientation stays unspecified on Android 8.0 and is portrait otherwise.
        this.requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The adaptation controller is applied in onPreCreate, before the page's views are set up.
        val adaptation = GalnoToApplication.getInstance().adaptationController
        applyAdaptation(this, adaptation)
    }

    /**
     * Releases the slide layout, then cancels the coroutine scope through the CoroutineScope
     * extension, which uses coroutineContext.
     */
    override fun onRelease() {
        binding?.slideLayout?.release()
        cancel()
    }

    /**
     * Does nothing without group info. The pager is set up only for a non-empty image list, so an
     * empty or null list leaves the pager with no adapter.
     */
    override fun showGroupInfo() {
        presenter?.groupInfo()?.let { info ->
            loadImage(binding?.ivAvatar, this, info.avatar, 1, dpToPx(12), dpToPx(36))
            binding?.tvName?.text = info.name
            binding?.tvTime?.text = TimeFormatter.format(info.createdAt)
            binding?.tvTitle?.text = info.title
            info.content.let { desc ->
                setDescription(desc)
            }
            val images = info.images
            if (!images.isNullOrEmpty()){
                setupImagePager(images)
            }
        }

    }

    override fun initExtras(extras: Bundle?) {}

    /**
     * The transition is overridden after super.finish(): none at all when skipExitAnimation is
     * set, otherwise the slide_out_fade exit animation.
     */
    override fun finish() {
        super.finish()
        if (skipExitAnimation) {
            overridePendingTransition(0, 0)
        } else {
            overridePendingTransition(0, R.anim.slide_out_fade)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onClick(view: View?) {
        // Waits for the double tap timeout before handling the click.
        launch {
            // The wait runs on the main scope, so onViewClick executes on the main thread about
            // one double-tap timeout after the tap. It never runs if the scope was cancelled
            // first.
            delay(ViewConfiguration.getDoubleTapTimeout().toLong())
            onViewClick(view)
        }
    }

    private fun onViewClick(view: View?) {
        if (view == null) return
        when (view) {
            // Avatar taps are ignored while controls are hidden. On the viewer's own post the page
            // just closes; for anyone else it opens that user's profile.
            binding?.ivAvatar -> {
                if (scale != 1f) {
                    return
                }
                val info = presenter?.groupInfo() ?: return
                if (info.uid == GalnoToApplication.getGalnoToData().userId) {
                    finish()
                } else {
                    UserProfileNavigator.open(this, info.uid, info.gId, 1, null)
                }
            }
            binding?.tvContent, binding?.tvExpand ->{
                // A tap on the content while the expand arrow is hidden collapses the description.
                if (view == binding?.tvContent && binding?.tvExpand?.isShowing != true) {
                    if (scale != 1f) return
                    // Collapse happens only when the collapse button is fully opaque, meaning the
                    // expand animation has finished, and the text spans more than one line.
                    if (binding?.collapseButton?.alpha == 1f) {
                        if ((binding?.tvContent?.lineCount ?: 0) > 1) {
                            animateSlideOut()
                        }
                    }
                    return
                }
                // The expand path is blocked while controls are hidden or while isLocked is set.
                if (scale != 1f || isLocked) return

                // If the mask is still constrained to the top, its current pixel height is pinned
                // and that constraint removed, so the mask keeps its size while the text grows.
                if ((binding?.descMask?.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop != ConstraintLayout.LayoutParams.UNSET){
                    binding?.descMask?.layoutParams?.height = binding?.descMask?.height ?: 0
                    (binding?.descMask?.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop = ConstraintLayout.LayoutParams.UNSET
                }

                binding?.tvExpand.gone()

                // Pin the current height
                val originalHeight = binding?.svDescription?.height ?: 0
                binding?.svDescription?.layoutParams?.height = originalHeight

                // Show full text
                binding?.tvContent?.maxLines = Int.MAX_VALUE
                // slideOffset is measured only on the first expansion and reused afterwards. The
                // measurement is posted so it uses the height of the full text after layout.
                if (slideOffset != 0){
                    animateSlideIn()
                } else {
                    binding?.tvContent?.post {
                        val contentHeight = binding?.tvContent?.height ?: 0
                        val avatarTop = binding?.ivAvatar?.top ?: 0
                        val titleBarBottom = binding?.titleBar?.bottom ?: 0
                        // The offset is the smaller of the room between the avatar top and 28dp
                        // below the title bar, and the extra height of the full text. Example:
                        // avatarTop 1500, titleBarBottom 200 and 28dp as 84px leave 1216 of room;
                        // content 600 against original 150 needs 450, so the offset is 450.
                        slideOffset = minOf(avatarTop - (titleBarBottom + dpToPx(28)), contentHeight - originalHeight)
                        animateSlideIn()
                    }
                }
            }
            // Same collapse rule as tapping the content: the button must be fully opaque and the
            // text longer than one line.
            binding?.collapseButton -> {
                if (scale != 1f) return
                if (binding?.collapseButton?.alpha == 1f) {
                    if ((binding?.tvContent?.lineCount ?: 0) > 1) {
                        animateSlideOut()
                    }
                }
            }
            else -> super.onClick(view)
        }
    }


    /**
     * Shows the images in the pager, starting at the current position.
     * 在翻页器中显示图片，从当前位置开始。
     */
    private fun setupImagePager(images: List<ImageSingleInfo>) {
        // A single image disables swiping and clears the page counter.
        if (images.size == 1 ){
            binding?.viewPager?.isUserInputEnabled  = false
        }
        if (images.size == 1 ){
            binding?.titleBar?.setTitle("")
        } else {
            binding?.titleBar?.setTitle(
            "${(presenter?.currentPosition() ?: 0) + 1}/${images.size}"
            )
        }
        binding?.viewPager?.adapter = imagePagerAdapter
        // Jumps without smooth scrolling to the presenter's position, or to 0 when it has none.
        binding?.viewPager?.setCurrentItem(presenter?.currentPosition() ?: 0, false)

    }
    /**
     * The owner, matched by uid against the current user id, gets the delete menu; everyone else
     * gets the report menu.
     */
    private fun showOperationMenu() {
        if (presenter?.groupInfo() == null) return
        presenter?.groupInfo()?.let {
            if (it.uid == GalnoToApplication.getGalnoToData().userId) {
                showOwnerMenu(it)
            } else {
                showReportMenu(
                    it.uid,
                    it.gId
                )
            }
        }
    }

    /**
     * Grows the description container by slideOffset, then animates a value from 1 to 0. Header
     * and content views start shifted down by slideOffset and move back to zero offset, the mask
     * fades out and the collapse button fades in. Duration is slideOffset/4 ms, e.g. 450px gives
     * 112ms.
     */
    private fun animateSlideIn() {
        binding?.svDescription?.layoutParams?.height = (binding?.svDescription?.height ?: 0) + slideOffset
        binding?.collapseButton?.alpha = 0f
        binding?.collapseButton.show()
        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                binding?.ivAvatar?.translationY = slideOffset * animatedValue
                binding?.tvTitle?.translationY = slideOffset * animatedValue
                binding?.tvName?.translationY = slideOffset * animatedValue
                binding?.tvTime?.translationY = slideOffset * animatedValue
                binding?.tvContent?.translationY = slideOffset * animatedValue
                binding?.descMask?.alpha = animatedValue
                binding?.collapseButton?.alpha = 1 - animatedValue
            }
        }
        animator.duration = (slideOffset / 4).toLong()
        animator.start()
    }

    /**
     * Reverse of animateSlideIn; does nothing if no offset was ever measured. Views slide down by
     * slideOffset while the mask fades back in. At the end the collapsed state returns: collapse
     * button gone, expand arrow shown, one line, wrap-content height and zero translations.
     * slideOffset is kept for the next expansion.
     */
    private fun animateSlideOut() {
        if (slideOffset == 0) return
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            binding?.ivAvatar?.translationY = slideOffset * animatedValue
            binding?.tvContent?.translationY = slideOffset * animatedValue
            binding?.tvTitle?.translationY = slideOffset * animatedValue
            binding?.tvName?.translationY = slideOffset * animatedValue
            binding?.tvTime?.translationY = slideOffset * animatedValue
            binding?.descMask?.alpha = animatedValue
            binding?.collapseButton?.alpha = 1 - animatedValue
        }
        animator.whenEnd {
            binding?.collapseButton.gone()
            binding?.tvExpand.show()
            binding?.tvContent?.maxLines = 1
            binding?.svDescription?.layoutParams?.height=ConstraintLayout.LayoutParams.WRAP_CONTENT
            binding?.tvContent?.translationY = 0f
            binding?.tvTitle?.translationY = 0f
            binding?.ivAvatar?.translationY = 0f
            binding?.tvName?.translationY = 0f
            binding?.tvTime?.translationY = 0f
        }
        animator.duration = (slideOffset / 4).toLong()
        animator.start()
    }

    /**
     * Runs posted after layout, so lineCount reflects the text drawn with at most two lines. More
     * than one line shows the arrow, and the text is then clamped to one line. The expand,
     * collapse and content views are registered for clicks only when the arrow shows, so
     * single-line text cannot be expanded.
     */
    private fun updateDescriptionLayout() {
        var shouldShowArrow: Boolean
        val lineCount: Int = binding?.tvContent?.lineCount ?: 0
        shouldShowArrow = lineCount > 1
        binding?.tvExpand.showIf(shouldShowArrow)
        binding?.tvContent?.maxLines = 1

        if (binding?.tvExpand.isShowing) {
            this.addClickViews(binding?.tvExpand, binding?.collapseButton, binding?.tvContent)
        }
    }

    /**
     * An empty description only hides the arrow. Otherwise the container is shown and two lines
     * are allowed, so the posted measurement can tell whether the text spans more than one line.
     */
    private fun setDescription(desc: String) {
        if (desc.isEmpty()) {
            binding?.tvExpand.hide()
        } else {
            binding?.svDescription?.show()
            binding?.tvContent?.maxLines = 2
            binding?.tvContent?.text = desc
            binding?.tvContent?.post {
                updateDescriptionLayout()
            }
        }
    }


    /**
     * A single delete item. The menu is dismissed before a confirmation dialog opens, and only
     * confirming calls presenter.removeGroup with this post.
     */
    private fun showOwnerMenu(item: GroupInfoBean) {
        BottomMenuView.Builder(this)
            .addItemByResId(R.string.tag_delete)
            .setCancelRes(R.string.tag_cancel)
            .build().also {
                it.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onItemClick(bottomMenuItem: BottomMenuItem, position: Int) {
                        dismissMenu()
                        val dialog = ConfirmDialog(this@GroupImageDetailActivity)
                        dialog
                            .withTitle( GalnoToApplication.getInstance().getString(R.string.tag_whether_delete_content))
                            .withContent( GalnoToApplication.getInstance().getString(R.string.tag_delete_content))
                            .withConfirm( GalnoToApplication.getInstance().getString(R.string.tag_delete))
                            .withCancel( GalnoToApplication.getInstance().getString(R.string.tag_dialog_cancel))
                            .withCancelable(true)
                            .withListener(object : ConfirmDialogListener {
                                override fun onCancel() {
                                    dismissDialog()
                                }

                                override fun onConfirm() {
                                    dismissDialog()
                                    presenter?.removeGroup(item)
                                }
                            })
                        dialog.show()
                    }

                    override fun onCancel() {
                        dismissMenu()
                    }
                })
            }.let { showMenu(it) }
    }

    /**
     * A group already marked reported in userReportCache gets a failure toast. Otherwise the
     * report flow opens with the callback registered under "result_report", which marks the group
     * after a successful report.
     */
    private fun showReportMenu( uid: String, gid: String) {
        BottomMenuView.Builder(this)
            .addItemByResId(R.string.tag_report)
            .setCancelRes(R.string.tag_report_cancel)
            .build().also {
                it.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onItemClick(bottomMenuItem: BottomMenuItem, position: Int) {
                        dismissMenu()
                        if (!GalnoToApplication.getAppRunCache().userReportCache.isReported(gid)) {
                            ReportNavigator.report(this@GroupImageDetailActivity,uid,gid, getResultCallbacks()["result_report"])
                        } else {
                            showToast(R.string.tag_report_fail)
                        }
                    }

                    override fun onCancel() {
                        dismissMenu()
                    }
                })
            }.let { showMenu(it) }
    }

    /**
     * Adapter for image pager.
     * 图片适配器。
     */
    private inner class ImagePagerAdapter : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

        /**
         * The item count is read live from the presenter, and is 0 until group info exists.
         */
        override fun getItemCount(): Int {
            return presenter?.groupInfo()?.images?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val binding = GroupItemImageDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ImageViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            bindImage(holder, position)
        }

        /**
         * Image width and height are converted from dp to px. If either reaches the screen bounds,
         * both are replaced by the screen size without keeping the aspect ratio, and the resize
         * flag is true. Example: dpToPx giving 1200×900 on a 1080×2340 screen reaches the width,
         * so it loads at 1080×2340 with the flag set. No resize happens if the loader is null.
         */
        private fun bindImage(holder: ImageViewHolder, position: Int) {


            val imageInfo = presenter?.groupInfo()?.images?.get(position)
            imageInfo?.let {
                val newWidth = dpToPx(it.w)
                val newHeight = dpToPx(it.h)


                var optimalWidth = newWidth
                var optimalHeight = newHeight

                val maxWidth = GalnoToApplication.getSessionManager().imManager.getBounds().width()
                val maxHeight = GalnoToApplication.getSessionManager().imManager.getBounds().height()

                // Images at least as large as the screen are limited to the screen size.
                if (optimalWidth >= maxWidth || optimalHeight >= maxHeight) {
                    optimalWidth = maxWidth
                    optimalHeight = maxHeight
                }
                var loader = ImageLoader.load(it.id, this@GroupImageDetailActivity, holder.groupItemImageDetailBinding.ivImage)
                loader?.resize(optimalWidth, optimalHeight, newWidth >= maxWidth || newHeight >= maxHeight)
            }
        }

        inner class ImageViewHolder(
            val groupItemImageDetailBinding: GroupItemImageDetailBinding
        ) : RecyclerView.ViewHolder(groupItemImageDetailBinding.root) {

            init {
                setupPhotoView(groupItemImageDetailBinding.ivImage)
            }

            /**
             * Zoom is limited to 0.5× through 4× with 1× as the middle step. A single tap toggles
             * the controls, and the double-tap listener gets the same tap listener.
             */
            private fun setupPhotoView(photoView: PhotoView) {
                photoView.apply {
                    maximumScale = 4f
                    minimumScale = 0.5f
                    mediumScale = 1f

                    val onViewTap = OnViewTapListener { _, _, _ ->
                        this@ImageViewHolder.toggleChrome()
                    }

                    setOnViewTapListener(onViewTap)
                    setOnDoubleTapListener(PhotoDoubleTapListener(this, this.attacher, null, null, onViewTap))

                    (attacher as? View.OnTouchListener)?.let { onTouchListener ->
                        setOnTouchListener { view, event ->
                            val result = onTouchListener.onTouch(view, event)
                            // Springs back to the normal size when released below it.
                            if (event?.action == MotionEvent.ACTION_UP &&
                                this@ImageViewHolder.groupItemImageDetailBinding.ivImage.scale < 1f) {
                                this@ImageViewHolder.groupItemImageDetailBinding.ivImage.setScale(1f, true)
                            }
                            result
                        }
                    }
                }
            }

            /**
             * Ignored while the description is expanded, indicated by the collapse button showing.
             * Fades the title bar and overlay views from scale to 1-scale over 200ms. scale is
             * flipped before the animation starts, so clicks arriving mid-fade already see the new
             * state. When finished, title bar buttons and view clickability are enabled if shown
             * and disabled if hidden.
             */
            private fun toggleChrome() {
                if (binding?.collapseButton.isShowing) return
                val views = arrayOf(
                    binding?.bottomBar,
                    binding?.descMask,
                    binding?.tvTitle,
                    binding?.ivAvatar,
                    binding?.tvContent,
                    binding?.tvExpand,
                    binding?.tvName,
                    binding?.tvTime,
                )

                val animator = ValueAnimator.ofFloat(scale, 1 - scale).also {
                    scale = 1 - scale
                    it.addUpdateListener { animation ->
                        val value = animation.animatedValue as Float
                        binding?.titleBar?.alpha = value
                        views.forEach { view ->
                            view?.alpha = value
                        }
                    }

                    it.whenFinished {
                        if (scale == 1f) {
                            binding?.titleBar?.setLeftEnable(true)
                            binding?.titleBar?.setRightEnable(true)
                            views.forEach { view ->
                                view?.isClickable = true
                            }
                        } else {
                            binding?.titleBar?.setLeftEnable(false)
                            binding?.titleBar?.setRightEnable(false)
                            views.forEach { view ->
                                view?.isClickable = false
                            }
                        }
                    }
                }
                animator.duration = 200
                animator.start()
            }
        }
    }


    /**
     * Delegates to the MainScope, so launch and cancel() on this activity act on that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
