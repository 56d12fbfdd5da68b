/*
 * Shows a full-screen preview of a media list next to a strip of the selected items. Each selected
 * item's selectIndex is meant to match its index in selectList. setUpList must run before any page
 * callback, click or crop result, because previewList and selectList are lateinit and every
 * handler reads them. Clicks select or unselect items, toggle the original-size flag, open editing
 * or confirm the selection. Each new selection passes checkImageSize first, and labels are
 * refreshed through updateSelect and updateButtons. Video pages share one lazily built ExoPlayer,
 * bound to at most one adapter holder at a time, and all results go back through
 * MultiPreviewListener.
 */
package com.zendator.galnoto.media.holder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.doWithLayout
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.media.adapter.MultiPreviewAdapter
import com.zendator.galnoto.media.adapter.MultiPreviewSelectAdapter
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.post.util.PostImageUtils
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.views.CommonDialog
import com.zendator.galnoto.views.ClickFeedbackTouchListener

import kotlin.math.max

import ra.na

/**
 * Acts as the listener for its own views, for the preview adapter's tap and video callbacks, and
 * for the select adapter's switch callback. statusBarHeight is used only once, as the top margin
 * of the Y view's layout params.
 */
class MultiPreviewViewHolder(
    statusBarHeight: Int,
    private val iView: IView,
    private val multiMediaLayoutPreviewBinding: na,
    private val multiPreviewListener: MultiPreviewListener
) : View.OnClickListener, MultiPreviewAdapter.OnPhotoTapListener,
    MultiPreviewSelectAdapter.OnSelectSwitchListener, MultiPreviewAdapter.OnPreviewVideoListener {

    /**
     * Every item that can be paged through, in page order, so a page position indexes this list
     * directly.
     */
    private lateinit var previewList: List<AbsMedia>

    /**
     * Holds the caller's list by reference and mutates it in place, so the caller sees every add,
     * remove and renumbering. After each completed change, the item at index i carries selectIndex
     * == i.
     */
    private lateinit var selectList: MutableList<AbsMedia>

    /**
     * Set to true by onCropResult, and forced to true or false by setUpList depending on
     * finalPreview.
     */
    var hasEditImages: Boolean = false

    /**
     * Becomes true whenever an item is added to or removed from selectList here. setUpList resets
     * it to false unless finalPreview is set.
     */
    var hasSelectChange: Boolean = false

    /**
     * While true, message and sticker modes reject any media above 10 MB. Switching it on first
     * drops any selected image whose sendFileLength exceeds that size.
     */
    var origin: Boolean = false

    /**
     * Writable only through setUpList. When true, both change flags are forced on and the c0 and
     * g0 views are hidden.
     */
    var finalPreview = false
        private set

    /**
     * root is a getter over the constructor binding, so it can be read in these initializers even
     * though it is declared further down.
     */
    private val previewAdapter = MultiPreviewAdapter(root.context, this, this)

    private val selectAdapter = MultiPreviewSelectAdapter(root.context, this)

    /**
     * The shared player is built from the application context rather than the view's context.
     */
    private val appContext: Context = root.context.applicationContext
    /**
     * This holder, together with activeVideoPosition and activeVideoPath below, identifies what
     * the shared player is bound to. Null and NO_POSITION mean nothing is bound, and
     * detachActiveVideo resets all three together.
     */
    private var activeVideoHolder: MultiPreviewAdapter.PreviewVideoHolder? = null
    private var sharedVideoPlayer: ExoPlayer? = null
    private var activeVideoPosition = RecyclerView.NO_POSITION
    private var activeVideoPath: String? = null

    val root: ViewGroup
        get() = multiMediaLayoutPreviewBinding.root

    /**
     * Wires both adapters, applies the status bar margin, registers click handling and installs
     * the page-change callback that keeps the strip highlight in step with the preview.
     */
    init {
        multiMediaLayoutPreviewBinding.k0.apply {
            setAdapter(previewAdapter)
        }

        multiMediaLayoutPreviewBinding.d0.apply {
            layoutManager =
                InvalidContentLinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
            adapter = selectAdapter
        }

        (multiMediaLayoutPreviewBinding.Y.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Applied only when the params are ConstraintLayout.LayoutParams; otherwise the margin
            // is left unchanged.
            topMargin = statusBarHeight
        }

        multiMediaLayoutPreviewBinding.Z.setOnClickListener(this)
        multiMediaLayoutPreviewBinding.b0.setOnClickListener(this)
        multiMediaLayoutPreviewBinding.f0.setOnClickListener(this)
        multiMediaLayoutPreviewBinding.e0.setOnClickListener(this)
        multiMediaLayoutPreviewBinding.h0.setOnClickListener(this)
        multiMediaLayoutPreviewBinding.c0.setOnClickListener(this)
        // h0 gets a touch listener in addition to the click listener registered above.
        multiMediaLayoutPreviewBinding.h0.setOnTouchListener(ClickFeedbackTouchListener())
        multiMediaLayoutPreviewBinding.k0.j(object :
            ViewPager2.i_2() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // pre is the previously highlighted strip index, and -1 means nothing is
                // highlighted.
                val pre = selectAdapter.selectIndex
                val current = previewList[position]
                if (current.selectIndex != null) {
                    // The page's item is selected, so its position in selectList becomes the new
                    // highlight, and both the old and new rows are rebound with the select
                    // payload.
                    val now = selectList.indexOf(current)
                    if (pre != now) {
                        selectAdapter.selectIndex = now
                        selectAdapter.notifyItemChanged(pre, "payload_update_select")
                        selectAdapter.notifyItemChanged(now, "payload_update_select")
                        multiMediaLayoutPreviewBinding.d0.scrollToPosition(now)
                    }
                } else {
                    // The page's item is unselected, so any existing highlight is cleared. When
                    // nothing was highlighted there is nothing to rebind.
                    if (pre >= 0) {
                        selectAdapter.selectIndex = -1
                        selectAdapter.notifyItemChanged(pre, "payload_update_select")
                    }
                }
                updateSelect(current.selectIndex)

                // In message mode, e0 is hidden for GIF and video pages and shown for every other
                // type.
                if (multiPreviewListener.isMessageMode()) {
                    multiMediaLayoutPreviewBinding.e0.visibleOrGone(
                        !(current is GifMedia) && !(current is VideoMedia)
                    )
                }
                // Leaving for a non-video page unbinds the shared player. Moving from one video to
                // another is handled later, when attachVideo detaches the previous holder.
                if (current !is VideoMedia) {
                    detachActiveVideo(showPlayButton = true)
                }

                previewAdapter.postPlay(position)
            }
        })
    }

    /**
     * currentPosition must be a valid index into previewList, because it is read directly below.
     * The lists are stored first because every helper called afterwards reads them.
     */
    fun setUpList(
        previewList: List<AbsMedia>,
        selectList: MutableList<AbsMedia>,
        currentPosition: Int,
        finalPreview: Boolean = false
    ) {
        this.previewList = previewList
        this.selectList = selectList
        this.finalPreview = finalPreview
        // A final preview counts as both edited and changed from the start. Otherwise both flags
        // start false for this session.
        if (this.finalPreview) {
            hasSelectChange = true
            hasEditImages = true
        } else {
            hasSelectChange = false
            hasEditImages = false
        }
        previewAdapter.setPreviewList(previewList)
        previewAdapter.notifyDataSetChanged()
        multiMediaLayoutPreviewBinding.k0.m(currentPosition, false)
        previewAdapter.postPlay(currentPosition)
        selectAdapter.selectList = selectList
        selectAdapter.notifyDataSetChanged()
        // Sets the select button and the strip highlight for the starting item. When that item is
        // not in selectList, pre is -1 and the adapter's previous highlight is left as it was.
        previewList[currentPosition].let { item ->
            updateSelect(item.selectIndex)
            val pre = selectList.indexOf(item)
            if (pre >= 0) {
                selectAdapter.selectIndex = pre
                selectAdapter.notifyItemChanged(pre, "payload_update_select")
            }
        }
        // b0 and f0 are always hidden here, whatever the mode.
        goneViews(multiMediaLayoutPreviewBinding.b0, multiMediaLayoutPreviewBinding.f0)
        // Only profile and register modes tie e0's visibility to finalPreview; in other modes e0
        // keeps its current state.
        if (multiPreviewListener.isProfileMode() || multiPreviewListener.isRegisterMode()) {
            if (finalPreview) {
                multiMediaLayoutPreviewBinding.e0.visible()
            } else {
                multiMediaLayoutPreviewBinding.e0.gone()
            }
        }
        updateButtons()
        if (finalPreview) {
            goneViews(multiMediaLayoutPreviewBinding.c0, multiMediaLayoutPreviewBinding.g0)
        } else {
            visibleViews(multiMediaLayoutPreviewBinding.c0, multiMediaLayoutPreviewBinding.g0)
        }
    }

    /**
     * Picks the label of h0 from the first matching mode, checked in the order message, sticker,
     * video post, then default. Each mode has a formatted variant that takes the count when
     * selectList is non-empty, and a plain string otherwise. For example, three selected items in
     * message mode format the count string with 3.
     */
    private fun updateButtons() {
        val size = selectList.size
        if (multiPreviewListener.isMessageMode()) {
            if (size > 0) {
                multiMediaLayoutPreviewBinding.h0.text =
                    GalnoToApplication.getInstance().getString(2131822874, size)
            } else {
                multiMediaLayoutPreviewBinding.h0.text =
                    iView.getAppString(2131822873)
            }
        } else if (multiPreviewListener.iStickerMode()) {
            if (size > 0) {
                multiMediaLayoutPreviewBinding.h0.text =
                    GalnoToApplication.getInstance().getString(2131822861, size)
            } else {
                iView.getAppString(2131822860).also {
                    multiMediaLayoutPreviewBinding.h0.text = it
                }
            }
        } else if (multiPreviewListener.isVideoPostMode()) {
            if (size > 0) {
                multiMediaLayoutPreviewBinding.h0.text =
                    GalnoToApplication.getInstance().getString(2131821220, size)
            } else {
                iView.getAppString(2131821219).also {
                    multiMediaLayoutPreviewBinding.h0.text =
                        it
                }
            }
        } else {
            if (size > 0) {
                multiMediaLayoutPreviewBinding.h0.text =
                    GalnoToApplication.getInstance().getString(2131822863, size)
            } else {
                multiMediaLayoutPreviewBinding.h0.text =
                    iView.getAppString(2131822862)
            }
        }
        // The b0 icon always reflects the current origin flag.
        multiMediaLayoutPreviewBinding.b0.setImageResource(if (origin) 2131231918 else 2131232859)
    }

    /**
     * selectIndex is zero-based while the label is one-based, so index 0 shows "1". A null index
     * switches c0 to the other image and clears the number.
     */
    private fun updateSelect(index: Int?) {
        if (index != null) {
            multiMediaLayoutPreviewBinding.c0.setImageResource(2131232841)
            multiMediaLayoutPreviewBinding.g0.text = (index + 1).toString()
        } else {
            multiMediaLayoutPreviewBinding.c0.setImageResource(2131232842)
            multiMediaLayoutPreviewBinding.g0.text = null
        }
    }

    // Face detection is needed until basic info is complete, or while the check reason state is 1 or 2
    private fun needCheckFace(): Boolean {
        // If either account check succeeds, the result is true without reading the profile store.
        if (!GalnoToApplication.getGalnoToData().hasBasicInformation() || GalnoToApplication.getGalnoToData().needFillInfo()) {
            return true
        }
        // A missing checkReason compares as null on both sides, so it gives false.
        return AccountRuntimeServices.myProfileStore.get().checkReason?.state == 1 ||
                AccountRuntimeServices.myProfileStore.get().checkReason?.state == 2
    }

    /**
     * Returns false at the first limit that fails, after showing that limit's toast, and true when
     * no limit applies. Which limits run depends on the listener's mode queries and, for size, on
     * origin.
     */
    fun checkImageSize(absMedia: AbsMedia): Boolean {
        if (multiPreviewListener.isMessageMode() || multiPreviewListener.iStickerMode()) {
            //文件格式限制
            val mediaExt = absMedia.format.lowercase()
            // The format is lowercased and matched by suffix, so both "GIF" and a value ending in
            // "gif" count as a GIF.
            if (mediaExt.endsWith("gif")) {
                //判断文件大小限制
                if (absMedia.length > 2048 * 1024) {
                    iView.showToast("\u9009\u4e2dGIF\u56fe\u4e0d\u80fd\u5927\u4e8e2MB")
                    return false
                }
            }
            //视频时长限制
            if (absMedia is VideoMedia) {
                // A null duration skips this check. Otherwise, the duration divided by 1000 must
                // not exceed 60.
                absMedia.duration?.let { duration ->
                    if ((duration / 1000) > 60) {
                        iView.showToast("\u9009\u4e2d\u89c6\u9891\u4e0d\u80fd\u8d85\u8fc760\u79d2")
                        return false
                    }
                }
            }

            // The 10 * 1024 * 1024 = 10,485,760 byte limit applies to any media type in these
            // modes, but only while origin is on.
            if (origin && absMedia.length > 10 * 1024 * 1024) {
                iView.showToast("\u9009\u4e2d\u7167\u7247\u4e0d\u80fd\u5927\u4e8e10MB")
                return false
            }
        }
        // Video post mode applies the same 60 limit independently of the message and sticker
        // checks above.
        if (multiPreviewListener.isVideoPostMode() && absMedia is VideoMedia) {
            absMedia.duration?.let { duration ->
                if ((duration / 1000) > 60) {
                    iView.showToast("\u4ec5\u652f\u6301\u4e0a\u4f201\u5206\u949f\u4ee5\u5185\u7684\u89c6\u9891")
                    return false
                }
            }
        }
        if (multiPreviewListener.isTurnOnRatioLimit() && absMedia is ImageMedia) {
            // Only results 1 and 2 reject the image, each with its own toast; any other result
            // passes.
            when (PostImageUtils.checkImageSizeForEdit(absMedia)) {
                1 -> {
                    iView.showToast("\u56fe\u7247\u592a\u5c0f\u5566~\u8bf7\u4fee\u6539")
                    return false
                }

                2 -> {
                    iView.showToast("\u56fe\u7247\u592a\u957f\u5566~\u8bf7\u4fee\u6539")
                    return false
                }
            }
        }
        return true
    }

    /**
     * If nothing is selected yet, the current page's item is selected automatically before the
     * dismiss callback runs with true. If that item fails checkImageSize, the method returns
     * without dismissing.
     */
    fun enterStill() {
        if (selectList.isEmpty()) {
            previewList[multiMediaLayoutPreviewBinding.k0.currentItem].let { current ->
                if (current.selectIndex == null) {
                    if (!checkImageSize(current)) return
                    // selectIndex is taken from the size before the add, so it equals the index
                    // the item is about to occupy.
                    current.selectIndex = selectList.size
                    hasSelectChange = true
                    selectAdapter.selectIndex = selectList.size
                    selectList.add(current)
                    selectAdapter.notifyItemInserted(current.selectIndex!!)
                    updateSelect(current.selectIndex)
                }
            }
        }
        multiPreviewListener.onDismiss(true)
    }

    val currentItem: Int
        get() = multiMediaLayoutPreviewBinding.k0.currentItem

    /**
     * Ignores the click when GlobalClickInterceptor refuses it, then branches on the view id.
     */
    override fun onClick(v: View?) {
        if (!GlobalClickInterceptor.canClick()) {
            return
        }
        when (v?.id) {
            // back
            2131362909 -> {
                multiPreviewListener.onDismiss(false)
            }

            // original image toggle
            2131363213, 2131365012 -> {
                // Runs only when origin is about to switch on. The list is scanned from the end so
                // that removeAt never shifts an index still to be visited, and start ends at the
                // lowest removed index. For example, with four items where indices 1 and 3 are
                // oversized images, index 3 is removed first, then index 1, leaving start = 1.
                if (!origin && selectList.isNotEmpty()) {
                    var needClear = false
                    var start = -1
                    for (i in selectList.size - 1 downTo 0) {
                        (selectList[i] as? ImageMedia)?.let { image ->
                            if (image.sendFileLength() > 10 * 1024 * 1024) {
                                needClear = true
                                start = i
                                selectList.removeAt(i).selectIndex = null
                                selectAdapter.notifyItemRemoved(i)
                            }
                        }
                    }
                    if (needClear) {
                        // Recomputes the highlight for the current page; it becomes -1 if that
                        // page's item was just removed.
                        selectAdapter.selectIndex =
                            selectList.indexOf(previewList[multiMediaLayoutPreviewBinding.k0.currentItem])
                        selectAdapter.notifyItemRangeChanged(
                            start,
                            selectAdapter.itemCount - start
                        )
                        // Renumbers the remaining items so each selectIndex matches its new
                        // position again.
                        selectList.forEachIndexed { index, item ->
                            item.selectIndex = index
                        }
                        hasSelectChange = true
                        updateButtons()
                        iView.showToast("\u9009\u4e2d\u7167\u7247\u4e0d\u80fd\u5927\u4e8e10MB")
                        updateSelect(previewList[multiMediaLayoutPreviewBinding.k0.currentItem].selectIndex)
                    }
                }

                // Origin flips only after the pruning above, so the pruning always ran with origin
                // still off.
                origin = !origin
                multiMediaLayoutPreviewBinding.b0.setImageResource(if (origin) 2131231918 else 2131232859)
                // Turning origin on also selects the current item when it is unselected and more
                // selections are allowed. canSelectMore is asked with false, and checkImageSize
                // now applies the 10 MB rule because origin is already true.
                if (origin) {
                    previewList[multiMediaLayoutPreviewBinding.k0.currentItem].let { current ->
                        if (current.selectIndex == null && multiPreviewListener.canSelectMore(false)) {
                            if (!checkImageSize(current)) return
                            current.selectIndex = selectList.size
                            selectAdapter.selectIndex = selectList.size
                            selectList.add(current)
                            hasSelectChange = true
                            updateSelect(current.selectIndex)
                            selectAdapter.notifyItemInserted(current.selectIndex!!)
                            multiMediaLayoutPreviewBinding.d0.scrollToPosition(current.selectIndex!!)
                            updateButtons()
                        }
                    }
                }
            }

            // select / unselect the current item
            2131363348 -> {
                // Toggles the current page's item in or out of selectList.
                previewList[multiMediaLayoutPreviewBinding.k0.currentItem].let { current ->
                    if (current.selectIndex != null) {
                        current.selectIndex = null
                        hasSelectChange = true
                        selectList.indexOf(current).let { index ->
                            if (index >= 0) {
                                selectList.removeAt(index)
                                // In profile mode, while face checks are needed, both editPath and
                                // path are removed from the detector, since adding used whichever
                                // one was present.
                                if (needCheckFace() && multiPreviewListener.isProfileMode()
                                    && (current is ImageMedia)
                                ) {
                                    CompletePhotoFaceDetector.removeImage(current.editPath)
                                    CompletePhotoFaceDetector.removeImage(current.path)
                                }
                                // The removed item was the highlighted one, so the highlight is
                                // cleared.
                                selectAdapter.selectIndex = -1
                                selectAdapter.notifyItemRemoved(index)
                                // Items after the removed index shift down and are rebound. For
                                // example, removing index 1 from four items leaves three, so rows
                                // 1 and 2 are refreshed.
                                if (index < selectList.size) {
                                    selectAdapter.notifyItemRangeChanged(
                                        index,
                                        selectList.size - index
                                    )
                                }
                                selectList.forEachIndexed { idx, item ->
                                    item.selectIndex = idx
                                }
                            }
                        }
                    } else {
                        // Unlike the origin branch, this passes true to canSelectMore, and a
                        // refusal stops the selection.
                        if (!multiPreviewListener.canSelectMore(true)) return

                        if (!checkImageSize(current)) return
                        current.selectIndex = selectList.size
                        hasSelectChange = true
                        selectAdapter.selectIndex = selectList.size
                        selectList.add(current)
                        if (needCheckFace() && multiPreviewListener.isProfileMode()
                            && (current is ImageMedia)
                        ) {
                            // The detector receives the edited file when one exists, otherwise the
                            // source path.
                            if (current.editPath.isNullOrEmpty()) {
                                CompletePhotoFaceDetector.addImage(current.path)
                            } else {
                                CompletePhotoFaceDetector.addImage(current.editPath)
                            }
                        }
                        selectAdapter.notifyItemInserted(current.selectIndex!!)
                        multiMediaLayoutPreviewBinding.d0.scrollToPosition(current.selectIndex!!)
                    }
                    updateSelect(current.selectIndex)
                    updateButtons()
                }
            }

            // edit the current image
            2131364627 -> {
                // Only image items can be edited. Live photos first show a confirmation dialog
                // whose positive button opens the editor and whose negative button does nothing.
                previewList[multiMediaLayoutPreviewBinding.k0.currentItem].let { current ->
                    if (current is ImageMedia) {
                        // Stops the adapter's image before editing.
                        previewAdapter.image?.stop()
                        if (current.livePhoto == true) {
                            CommonDialog(root.context).apply {
                                setMessage(getString(2131821602))
                                setNegative(getString(2131821052))
                                setPositive(getString(2131821223))
                                setOnClickBottomListener_2(object : CommonDialog.OnClickBottomListener {
                                    override fun onPositiveClick() {
                                        multiPreviewListener.onShowEdit(current)
                                    }

                                    override fun onNegativeClick() {
                                    }
                                })
                                show()
                            }
                        } else {
                            multiPreviewListener.onShowEdit(current)
                        }
                    }
                }
            }

            // confirm the selection
            2131365225 -> {
                // A true result from checkBeforeSelected cancels the confirm; otherwise enterStill
                // selects the item if needed and dismisses.
                previewAdapter.image?.stop()
                if (!multiPreviewListener.checkBeforeSelected()) {
                    enterStill()
                }
            }

            else -> {}
        }
    }

    /**
     * Applies a crop result to the current page's image. It stores the edit fields, selects the
     * image if needed, and animates a0 from the crop rectangle back to full size while the page is
     * hidden. Nothing happens for non-image pages.
     */
    fun onCropResult(path: String?, cropParam: Pair<Int, RectF>, imageWidth: Int, imageHeight: Int) {
        previewList[multiMediaLayoutPreviewBinding.k0.currentItem].let { current ->
            if (current is ImageMedia) {
                hasEditImages = true
                current.editPath = path
                current.cropParams = cropParam
                current.editWidth = imageWidth
                current.editHeight = imageHeight
                var changeSelect = false
                // The index is assigned here, but the item is added to selectList only further
                // down. Until then selectList.size still equals this index, so the add lines them
                // up.
                if (current.selectIndex == null) {
                    current.selectIndex = selectList.size
                    changeSelect = true
                }
                // Hides the page content so that only the animating a0 copy is visible.
                previewAdapter.notifyItemChanged(
                    multiMediaLayoutPreviewBinding.k0.currentItem,
                    "payload_hide"
                )
                // Loading waits for layout so that a0 has a real width and height to size the file
                // to.
                multiMediaLayoutPreviewBinding.a0.doWithLayout {
                    ImageLoader.fileCreate(path, root.context, multiMediaLayoutPreviewBinding.a0)
                        ?.loadFile(
                            multiMediaLayoutPreviewBinding.a0.width,
                            multiMediaLayoutPreviewBinding.a0.height
                        )
                }
                val cropRect: RectF = cropParam.b!!
                // The start scale is the crop size relative to the k0 view. For example, a 540 x
                // 960 rectangle in a 1080 x 1920 view gives 0.5 for both ratios.
                val cropSizeWidth = cropRect.width() / multiMediaLayoutPreviewBinding.k0.width
                val cropSizeHeight =
                    cropRect.height() / multiMediaLayoutPreviewBinding.k0.height
                // The start offset is the crop centre minus the view centre. Width / 2 uses
                // integer division before the Float subtraction, so a rectangle centred at (540,
                // 960) in a 1080 x 1920 view gives zero movement.
                val moveX =
                    cropRect.centerX() - multiMediaLayoutPreviewBinding.k0.width / 2
                val moveY = cropRect.centerY() - multiMediaLayoutPreviewBinding.k0.height / 2
                // The larger of the two ratios is used for both axes, so the image scales
                // uniformly.
                multiMediaLayoutPreviewBinding.a0.scaleX = max(cropSizeWidth, cropSizeHeight)
                multiMediaLayoutPreviewBinding.a0.scaleY = multiMediaLayoutPreviewBinding.a0.scaleX
                multiMediaLayoutPreviewBinding.a0.translationX = moveX
                multiMediaLayoutPreviewBinding.a0.translationY = moveY
                // Animates to identity over 300 ms after a 50 ms delay. a0 is shown when the
                // animation starts, and when it ends the page is restored, d0 reappears and a0 is
                // hidden again.
                multiMediaLayoutPreviewBinding.a0.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            multiMediaLayoutPreviewBinding.a0.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            previewAdapter.notifyItemChanged(
                                multiMediaLayoutPreviewBinding.k0.currentItem,
                                "payload_show"
                            )
                            multiMediaLayoutPreviewBinding.d0.visibility = View.VISIBLE
                            multiMediaLayoutPreviewBinding.a0.visibility = View.GONE
                        }
                    })
                    .setStartDelay(50)
                    .start()
                // A newly selected image is added, highlighted, inserted into the strip and
                // scrolled to. An image that was already selected only has its row rebound with
                // the edit payload.
                if (changeSelect) {
                    hasSelectChange = true
                    updateSelect(current.selectIndex)
                    selectList.add(current)
                    updateButtons()
                    val index = current.selectIndex!!
                    selectAdapter.selectIndex = index
                    selectAdapter.notifyItemInserted(selectList.size - 1)
                    multiMediaLayoutPreviewBinding.d0.scrollToPosition(current.selectIndex!!)
                } else {
                    val index = selectList.indexOf(current)
                    if (index >= 0) {
                        selectAdapter.notifyItemChanged(index, "payload_update_edit")
                    }
                }
                // d0 is hidden as soon as the animation has been started. onAnimationEnd makes it
                // visible again.
                multiMediaLayoutPreviewBinding.d0.visibility = View.GONE
            }
        }
    }

    fun onHidden() {
        previewAdapter.pauseVideo()
        previewAdapter.image?.stop()
    }

    /**
     * Shows or hides the surrounding controls. It does nothing before j0 has a positive height,
     * because the hide offsets come from j0's and i0's measured heights.
     */
    override fun onPhotoTap(showControl: Boolean?) {
        if (multiMediaLayoutPreviewBinding.j0.height <= 0) {
            return
        }
        // A null showControl means toggle: the controls are shown if j0 is currently translated
        // away, and hidden otherwise.
        if (showControl ?: (multiMediaLayoutPreviewBinding.j0.translationY != 0f)) {
            multiMediaLayoutPreviewBinding.Z.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.c0.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.g0.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.j0.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.i0.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.f0.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.b0.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            // h0's animator has its listener cleared before the move, so no previously set
            // listener fires.
            multiMediaLayoutPreviewBinding.h0.animate()
                .setListener(null)
                .translationY(0f)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.e0.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.d0.animate()
                .alpha(1f)
                .setDuration(200)
                .start()
        } else {
            // When hiding, the top group moves up by j0's height and the bottom group moves down
            // by i0's height, while d0 fades to transparent instead of moving.
            val top = -multiMediaLayoutPreviewBinding.j0.height.toFloat()
            val bottom = multiMediaLayoutPreviewBinding.i0.height.toFloat()
            multiMediaLayoutPreviewBinding.Z.animate()
                .translationY(top)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.c0.animate()
                .translationY(top)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.g0.animate()
                .translationY(top)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.j0.animate()
                .translationY(top)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.i0.animate()
                .translationY(bottom)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.f0.animate()
                .translationY(bottom)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.b0.animate()
                .translationY(bottom)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.h0.animate()
                .setListener(null)
                .translationY(bottom)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.e0.animate()
                .translationY(bottom)
                .setDuration(200)
                .start()
            multiMediaLayoutPreviewBinding.d0.animate()
                .alpha(0f)
                .setDuration(200)
                .start()
        }
    }

    fun onRelease() {
        previewAdapter.releaseVideo()
    }

    /**
     * Handles a tap on a strip row. Tapping the highlighted row does nothing. If the tapped item
     * is no longer in previewList, the preview goes to position 0 and the highlight is left
     * unchanged.
     */
    override fun onSwitchSelect(index: Int) {
        val pre = selectAdapter.selectIndex
        if (index == pre) {
            return
        }
        val position = previewList.indexOf(selectList[index])
        if (position >= 0) {
            multiMediaLayoutPreviewBinding.k0.m(position, false)
            selectAdapter.selectIndex = index
            selectAdapter.notifyItemChanged(pre, "payload_update_select")
            selectAdapter.notifyItemChanged(index, "payload_update_select")
        } else {
            multiMediaLayoutPreviewBinding.k0.m(0, false)
        }
    }

    /**
     * Both the position and the path must match the current binding; a recycled holder at the same
     * position with a different path does not qualify.
     */
    override fun shouldAttachVideo(position: Int, path: String): Boolean {
        return activeVideoPosition == position && activeVideoPath == path
    }

    override fun onVideoNeedAttach(
        holder: MultiPreviewAdapter.PreviewVideoHolder,
        path: String,
        position: Int
    ) {
        attachVideo(holder, path, position)
    }

    /**
     * A tap on the bound video toggles play and pause. A tap on any other video binds the shared
     * player to it and starts playback from the path.
     */
    override fun onVideoClick(
        holder: MultiPreviewAdapter.PreviewVideoHolder,
        path: String,
        position: Int
    ) {
        // Playable only when the holder's player exists and has at least one media item.
        // detachActiveVideo clears the items, so a re-bound holder must start again through play.
        val playable =
            holder.vVideo.getExoPlayer()?.mediaItemCount?.let { (it > 0) } ?: false

        val samePlayer =
            activeVideoHolder === holder &&
                    activeVideoPosition == position &&
                    activeVideoPath == path &&
                    playable

        if (samePlayer) {
            // A finished video is rewound with rePlay before playerStar is called; otherwise
            // playback simply resumes.
            val nextPlaying = holder.vVideo.isPlaying() != true
            if (nextPlaying) {
                if (holder.vVideo.isPlayFinished() == true) {
                    holder.showCover(false)
                    holder.vVideo.rePlay()
                    holder.vVideo.playerStar()
                } else {
                    holder.showCover(false)
                    holder.vVideo.playerStar()
                }
            } else {
                holder.vVideo.playerPause()
            }
            // The play button and the controls are shown while paused and hidden while playing.
            holder.showPlay(!nextPlaying)
            onPhotoTap(!nextPlaying)
            return
        }

        attachVideo(holder, path, position)
        // The first callback hides the cover and the play button. The second shows the play button
        // and the controls again.
        holder.vVideo.play(
            Uri.parse(path),
            {
                holder.showCover(false)
                holder.showPlay(false)
            },
            {
                holder.showPlay(true)
                onPhotoTap(true)
            }
        )
        holder.showPlay(false)
        onPhotoTap(false)
    }

    /**
     * Ignores holders that are not currently bound, so unrelated recycled views leave the active
     * video untouched.
     */
    override fun onVideoDetached(holder: MultiPreviewAdapter.PreviewVideoHolder) {
        if (activeVideoHolder === holder) {
            detachActiveVideo(showPlayButton = true)
            onPhotoTap(true)
        }
    }

    /**
     * Pauses only when the active holder has a player, but the controls are shown in every case.
     */
    override fun onVideoPauseRequested() {
        if (holderHasVideoPlayer()) {
            activeVideoHolder?.vVideo?.playerPause()
            activeVideoHolder?.showPlay(true)
        }
        onPhotoTap(true)
    }

    /**
     * Releases the shared player and clears the reference, so the next attachVideo builds a new
     * one.
     */
    override fun onVideoReleaseRequested() {
        detachActiveVideo(showPlayButton = false)
        sharedVideoPlayer.also { player ->
            player?.release()
        }
        sharedVideoPlayer = null
        activeVideoPosition = RecyclerView.NO_POSITION
        activeVideoPath = null
    }

    /**
     * Resets the root's visibility, alpha and translation and applies the given elevation.
     */
    fun preview(elevation: Float) {
        multiMediaLayoutPreviewBinding.root.visibility = View.VISIBLE
        multiMediaLayoutPreviewBinding.root.alpha = 1f
        multiMediaLayoutPreviewBinding.root.translationY = 0f
        multiMediaLayoutPreviewBinding.root.elevation = elevation
    }

    /**
     * Calling this again with the same holder, position and path does nothing. Otherwise the
     * previous holder is detached before the shared player is bound here, and playback is not
     * started.
     */
    private fun attachVideo(holder: MultiPreviewAdapter.PreviewVideoHolder, path: String, position: Int) {
        if (activeVideoHolder === holder && activeVideoPosition == position && activeVideoPath == path) {
            return
        }
        detachActiveVideo(showPlayButton = true)
        val player = getOrCreateSharedVideoPlayer()
        activeVideoHolder = holder
        activeVideoPosition = position
        activeVideoPath = path
        holder.vVideo.bindExternalPlayer(player)
        holder.showPlay(true)
    }

    /**
     * Pauses the bound holder and optionally restores its play button and cover. It clears the
     * shared player's media items even when no holder is bound, then resets all three binding
     * fields.
     */
    private fun detachActiveVideo(showPlayButton: Boolean) {
        activeVideoHolder?.let { holder ->
            holder.vVideo.playerPause()
            if (showPlayButton) {
                holder.showPlay(true)
                holder.showCover(true)
            }
            holder.vVideo.detachExternalPlayer()
        }
        sharedVideoPlayer?.clearMediaItems()
        activeVideoHolder = null
        activeVideoPosition = RecyclerView.NO_POSITION
        activeVideoPath = null
    }

    /**
     * Builds the player on first use with repeat off. Its error listener shows the active holder's
     * play button and the controls.
     */
    private fun getOrCreateSharedVideoPlayer(): ExoPlayer {
        if (sharedVideoPlayer == null) {
            sharedVideoPlayer = ExoPlayer.Builder(appContext).build().apply {
                repeatMode = Player.REPEAT_MODE_OFF
                addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        activeVideoHolder?.showPlay(true)
                        onPhotoTap(true)
                    }
                })
            }
        }
        return sharedVideoPlayer!!
    }

    private fun holderHasVideoPlayer(): Boolean {
        return activeVideoHolder?.vVideo?.getExoPlayer() != null
    }

    /**
     * Callbacks to the host. The mode queries are read again at each use, never cached here.
     */
    interface MultiPreviewListener {

        fun closeActivity()

        /**
         * send is true when confirming through enterStill and false for the back button.
         */
        fun onDismiss(send: Boolean)

        fun onShowEdit(imageMedia: ImageMedia)

        /**
         * showToast lets the host tell the user why a further selection is refused; the origin
         * toggle passes false, and the select button passes true.
         */
        fun canSelectMore(showToast: Boolean): Boolean

        /**
         * Returning true stops the confirm button from selecting and dismissing.
         */
        fun checkBeforeSelected(): Boolean

        fun isRegisterMode(): Boolean

        fun isProfileMode(): Boolean

        fun isMessageMode(): Boolean

        fun isVideoPostMode(): Boolean

        fun isTurnOnRatioLimit(): Boolean

        fun iStickerMode(): Boolean
    }
}
