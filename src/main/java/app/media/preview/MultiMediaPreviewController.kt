/*
 * Runs a full-screen media preview pager alongside a horizontal strip of selected items, and lets
 * the user select, deselect, crop, convert and play media while keeping the two views in step.
 * setData must run before any page, click or adapter callback, because previewList and selectList
 * are lateinit. The page callback, the click handler and the crop path all change the shared
 * selectList together with each media's selectIndex, which this code keeps equal to that item's
 * position in selectList. One ExoPlayer is created lazily and attached to at most one
 * VideoViewHolder at a time. Mode rules and size limits come from MultiPreviewListener.
 */
package app.media.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ViewPagerBinding
import app.media.preview.MultiMediaPreviewController.MultiPreviewListener
import app.profileflow.ProfileFlowGuard
import app.ui.ImageSizing
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.goneAll
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import app.view3.whenLaidOut
import app.image4.ImageLoaderFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.ConfirmDialog2
import app.util.RateLimiter
import gallery.MediaPreviewAdapter
import gallery.MediaSelectAdapter
import pool.CropParams
import kotlin.math.max

/**
 * The topMargin is applied once to the spacer in init. The host reads the result flags through
 * isSelectionChanged, isMediaEdited and isOriginalChecked.
 */
class MultiMediaPreviewController(
    topMargin: Int,
    private val iView: MvpView,
    private val binding: ViewPagerBinding,
    private val multiPreviewListener: MultiPreviewListener
) : View.OnClickListener, MediaPreviewAdapter.OnPhotoTapListener, MediaSelectAdapter.OnSelectSwitchListener,
    MediaPreviewAdapter.OnPreviewVideoListener {

    /**
     * The player is built with the application context, which outlives any single view. These
     * initializers can read rootView because binding is a constructor property and is assigned
     * before them.
     */
    private val appContext: Context = rootView.context.applicationContext
    private var previewAdapter = MediaPreviewAdapter(rootView.context, this, this)
    private var selectAdapter = MediaSelectAdapter(rootView.context, this)

    /**
     * Holds every media item that can be paged through. It is assigned only in setData.
     */
    private lateinit var previewList: List<AbsMedia>

    /**
     * Holds the chosen subset in selection order. It is the caller's own list object, so every add
     * or remove made here changes the caller's list too.
     */
    private lateinit var selectList: MutableList<AbsMedia>

    /**
     * A single shared player. currentHolder, currentIndex and currentPath record which video owns
     * it, and -1 or null in them means no video does.
     */
    private var exoPlayer: ExoPlayer? = null
    private var currentHolder: MediaPreviewAdapter.VideoViewHolder? = null
    private var currentIndex: Int = -1
    private var currentPath: String? = null

    private var selectionChanged = false
    private var mediaEdited = false
    private var originalChecked = false
    private var singleMode = false

    /**
     * Attaches the pager and the selection strip, applies the top margin, and routes every button
     * through onClick.
     */
    init {
        binding.pager.adapter = previewAdapter
        binding.recyclerView.layoutManager =
            InvalidContentLinearLayoutManager(rootView.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = selectAdapter

        val lp = binding.spacer.layoutParams
        // The margin is applied only when the spacer sits in a ConstraintLayout. Under any other
        // parent, topMargin is ignored.
        if (lp is ConstraintLayout.LayoutParams) {
            lp.topMargin = topMargin
        }

        binding.imageView1.setOnClickListener(this)
        binding.imageView3.setOnClickListener(this)
        binding.textView2.setOnClickListener(this)
        binding.textView1.setOnClickListener(this)
        binding.textView4.setOnClickListener(this)
        binding.imageView4.setOnClickListener(this)
        binding.textView4.setOnTouchListener(ClickFeedbackTouchListener())

        // Keeps the strip highlight, the badge and the player in step with the page the user lands
        // on.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val lastPosition = selectAdapter.selectedPosition
                val currentMedia = previewList[position]
                // When the page is selected, the matching strip item is found by indexOf. Both the
                // old and the new positions are refreshed with a payload, so only their selection
                // state redraws.
                if (currentMedia.selectIndex != null) {
                    val newPosition = selectList.indexOf(currentMedia)
                    if (lastPosition != newPosition) {
                        selectAdapter.selectedPosition = newPosition
                        selectAdapter.notifyItemChanged(lastPosition, "payload_update_select")
                        selectAdapter.notifyItemChanged(newPosition, "payload_update_select")
                        binding.recyclerView.scrollToPosition(newPosition)
                    }
                } else if (lastPosition >= 0) {
                    selectAdapter.selectedPosition = -1
                    selectAdapter.notifyItemChanged(lastPosition, "payload_update_select")
                }
                updateBadge(currentMedia.selectIndex)

                // In size-limited mode, textView1 is hidden for GIF and video pages.
                if (multiPreviewListener.isSizeLimitedMode()) {
                    binding.textView1.setVisible(currentMedia !is GifMedia && currentMedia !is VideoMedia)
                }

                // Moving to a non-video page stops the current video and restores its cover. A
                // video page keeps the player state, and the adapter is told of the page change
                // afterward.
                if (currentMedia !is VideoMedia) {
                    releasePlayer(true)
                }
                previewAdapter.schedulePageSelected(position)
            }
        })
    }

    val rootView: ViewGroup
        get() = this.binding.root

    /**
     * Builds the player on first use and then reuses it. Repeat is off, so a video stops at its
     * end. On a playback error, the cover comes back and the bars are forced visible.
     */
    private fun getPlayer(): ExoPlayer {
        if (exoPlayer == null) {
            val instance = ExoPlayer.Builder(appContext).build()
            instance.repeatMode = Player.REPEAT_MODE_OFF
            instance.addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    currentHolder?.setCoverVisible(true)
                    onTap(true)
                }
            })
            exoPlayer = instance
        }
        return exoPlayer!!
    }

    private fun hasPlayerView(): Boolean {
        return currentHolder?.player?.exoPlayer != null
    }

    /**
     * Decides whether face-detector bookkeeping runs on select and deselect. It returns true when
     * the guard skips the flow or has a pending profile, or when the account's checkReason state
     * is 1 or 2. A missing reason maps to -999, which matches neither value.
     */
    private fun isCheckPassed(): Boolean {
        if (ProfileFlowGuard.instance.shouldSkipFlow() ||
            ProfileFlowGuard.instance.hasPendingProfile()
        ) {
            return true
        }
        val reasonState1 =
            RuntimeRegistry.lazyAccountId.account.checkReason?.state ?: -999
        if (reasonState1 == 1) return true
        val reasonState2 =
            RuntimeRegistry.lazyAccountId.account.checkReason?.state ?: -999
        return reasonState2 == 2
    }

    /**
     * Picks the confirm label from the first mode that matches, in this order: size-limited,
     * strict, video-length, then default. A count is added when items are selected; for example, 3
     * items in strict mode give word_ok_with_count formatted with 3. It also refreshes the
     * original-size icon.
     */
    private fun updateBottomBar() {
        val size = selectList.size
        if (multiPreviewListener.isSizeLimitedMode()) {
            if (size > 0) {
                binding.textView4.text = GalnoToApplication.getInstance()
                    .getString(R.string.word_next_with_count, size)
            } else {
                binding.textView4.text =
                    iView.getStringById(R.string.word_next)
            }
        } else if (multiPreviewListener.isStrictLimitMode()) {
            if (size > 0) {
                binding.textView4.text = GalnoToApplication.getInstance()
                    .getString(R.string.word_ok_with_count, size)
            } else {
                binding.textView4.text =
                    iView.getStringById(R.string.word_ok)
            }
        } else if (multiPreviewListener.isVideoLengthLimited()) {
            if (size > 0) {
                binding.textView4.text = GalnoToApplication.getInstance()
                    .getString(R.string.word_next_with_count_video, size)
            } else {
                binding.textView4.text =
                    iView.getStringById(R.string.word_next_video)
            }
        } else {
            if (size > 0) {
                binding.textView4.text = GalnoToApplication.getInstance()
                    .getString(R.string.word_ok_with_count_new, size)
            } else {
                binding.textView4.text =
                    iView.getStringById(R.string.word_ok_new)
            }
        }
        binding.imageView3.setImageResource(if (originalChecked) R.drawable.icon_sex_selected else R.drawable.settings_icon_default2)
    }

    /**
     * selectIndex is zero-based but shown one-based, so index 0 displays "1". A null index shows
     * the empty badge with no text.
     */
    private fun updateBadge(integer: Int?) {
        if (integer != null) {
            binding.imageView4.setImageResource(R.drawable.icon_circle_5_87)
            binding.textView3.text = (integer + 1).toString()
        } else {
            binding.imageView4.setImageResource(R.drawable.icon_shape_7_64)
            binding.textView3.text = null
        }
    }

    /**
     * Pauses and detaches the owning holder. The cover and play button are restored only when
     * showCover is true. clearMediaItems keeps the player instance for reuse, and the tracking
     * fields are reset so no holder is treated as current.
     */
    private fun releasePlayer(showCover: Boolean) {
        currentHolder?.let {
            it.player.pausePlayback()
            if (showCover) {
                it.setCoverVisible(true)
                it.setPlayButtonVisible(true)
            }
            it.player.detachPlayer()
        }
        exoPlayer?.clearMediaItems()
        currentHolder = null
        currentIndex = -1
        currentPath = null
    }

    /**
     * Does nothing when the same holder, index and path already own the player, so repeated play
     * callbacks don't restart the video. Otherwise it releases the previous owner before attaching
     * the player here. The cover stays visible until playback reports ready.
     */
    private fun preparePlayer(holder: MediaPreviewAdapter.VideoViewHolder, path: String, index: Int) {
        if (currentHolder == holder && currentIndex == index && currentPath == path) {
            return
        }

        releasePlayer(true)

        val newPlayer = getPlayer()

        currentHolder = holder
        currentIndex = index
        currentPath = path

        holder.player.attachPlayer(newPlayer)
        holder.setCoverVisible(true)
    }

    fun isMediaEdited(): Boolean = mediaEdited

    fun isSelectionChanged(): Boolean = selectionChanged

    fun isOriginalChecked(): Boolean = originalChecked

    /**
     * Applies a crop result to the current page; pages that are not images are ignored. An
     * unselected image is appended to the selection. An overlay then animates from the crop rect
     * out to the full pager. For a 540x540 rect centred at (300,500) on a 1080x1920 pager, the
     * scale is max(0.5, 0.28125) = 0.5 and the translation is (300-540, 500-960) = (-240, -460).
     */
    fun applyCrop(editPath: String?, cropParam: CropParams, editWidth: Int, editHeight: Int) {
        val media = previewList[binding.pager.currentItem]
        if (media is ImageMedia) {
            mediaEdited = true
            media.editPath = editPath
            media.cropParams = cropParam
            media.editWidth = editWidth
            media.editHeight = editHeight

            var hasAdded = false
            // selectIndex is set to the old size before the add, so it equals the position the
            // item is about to take.
            if (media.selectIndex == null) {
                hasAdded = true
                media.selectIndex = selectList.size
            }

            // The page content is hidden while the overlay animates, and payload_show brings it
            // back when the animation ends. The strip is hidden the same way at the end of this
            // method.
            previewAdapter.notifyItemChanged(binding.pager.currentItem, "payload_hide")

            // The load waits for layout, so imageView2 has a real width and height to size the
            // image.
            binding.imageView2.whenLaidOut {
                val loadImage = ImageLoaderFactory.fromPath(editPath, rootView.context, binding.imageView2)
                loadImage?.loadInto(binding.imageView2.width, binding.imageView2.height)
            }

            val rectF = cropParam.rect
            val scaleX = rectF.width() / binding.pager.width
            val scaleY = rectF.height() / binding.pager.height
            val transX = rectF.centerX() - binding.pager.width / 2
            val transY = rectF.centerY() - binding.pager.height / 2
            // The larger of the two ratios is used for both axes, so the overlay keeps its aspect
            // ratio.
            binding.imageView2.scaleX = max(scaleX, scaleY)
            binding.imageView2.scaleY = binding.imageView2.scaleX
            binding.imageView2.translationX = transX
            binding.imageView2.translationY = transY
            binding.imageView2.animate()
                .scaleX(1f)
                .scaleY(1f)
                .translationX(0f)
                .translationY(0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding.imageView2.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        previewAdapter.notifyItemChanged(binding.pager.currentItem, "payload_show")
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.imageView2.visibility = View.GONE
                    }
                })
                .setStartDelay(50)
                .start()

            // For a newly added item, the new strip row is inserted and highlighted. For an item
            // already selected, only its row is refreshed with the edit payload.
            if (hasAdded) {
                selectionChanged = true
                updateBadge(media.selectIndex)
                selectList.add(media)
                updateBottomBar()
                selectAdapter.selectedPosition = media.selectIndex!!
                selectAdapter.notifyItemInserted(selectList.size - 1)
                binding.recyclerView.scrollToPosition(media.selectIndex!!)
            } else {
                val indexOf = selectList.indexOf(media)
                if (indexOf >= 0) {
                    selectAdapter.notifyItemChanged(indexOf, "payload_update_edit")
                }
            }
            binding.recyclerView.visibility = View.GONE
        }
    }

    fun pauseCurrent() {
        previewAdapter.pauseAllVideos()
        previewAdapter.selectedHolder?.releaseLivePhoto()
    }

    fun resetAdapter() {
        previewAdapter.releaseHolders()
    }

    /**
     * Resets alpha and translationY, so the layer shows fully opaque in its resting place whatever
     * values it held before.
     */
    fun showPreviewLayer(elevation: Float) {
        binding.root.visibility = View.VISIBLE
        binding.root.alpha = 1f
        binding.root.translationY = 0f
        binding.root.elevation = elevation
    }

    fun setOriginalChecked(checked: Boolean) {
        this.originalChecked = checked
    }

    /**
     * The start index must be valid for previewList. In single mode, both result flags begin as
     * true, so the host treats the result as changed even without edits.
     */
    fun setData(
        previewList: List<AbsMedia>,
        selectList: MutableList<AbsMedia>,
        index: Int,
        singleMode: Boolean
    ) {
        this.previewList = previewList
        this.selectList = selectList
        this.singleMode = singleMode
        if (singleMode) {
            selectionChanged = true
            mediaEdited = true
        } else {
            selectionChanged = false
            mediaEdited = false
        }

        // The adapter is notified before setCurrentItem, so the target index exists.
        // schedulePageSelected is called directly for the start page rather than waiting on the
        // page callback.
        previewAdapter.setItems(previewList)
        previewAdapter.notifyDataSetChanged()
        binding.pager.setCurrentItem(index, false)
        previewAdapter.schedulePageSelected(index)

        selectAdapter.setItems(selectList)
        selectAdapter.notifyDataSetChanged()
        // Sets the badge and strip highlight for the start page, the same way onPageSelected
        // would.
        val media = previewList[index]
        updateBadge(media.selectIndex)
        val indexOf = selectList.indexOf(media)
        if (indexOf >= 0) {
            selectAdapter.selectedPosition = indexOf
            selectAdapter.notifyItemChanged(indexOf, "payload_update_select")
        }

        // The original-size toggle starts hidden. textView1 is changed only when face detection is
        // enabled or supported; otherwise it keeps its visibility.
        goneAll(binding.imageView3, binding.textView2)
        if (multiPreviewListener.isFaceDetectEnabled() || multiPreviewListener.isFaceDetectSupported()) {
            if (singleMode) {
                binding.textView1.visible()
            } else {
                binding.textView1.gone()
            }
        }

        updateBottomBar()
        // Single mode hides the selection badge, since there is nothing to choose between.
        if (singleMode) {
            goneAll(binding.imageView4, binding.textView3)
        } else {
            visibleAll(binding.imageView4, binding.textView3)
        }
    }

    /**
     * Performs a full teardown. After this, getPlayer builds a new instance on the next use.
     */
    override fun releasePlayers() {
        releasePlayer(false)
        exoPlayer?.release()
        exoPlayer = null
        currentIndex = -1
        currentPath = null
    }

    /**
     * Only the position and path most recently prepared through preparePlayer may start playing by
     * themselves.
     */
    override fun canAutoPlay(position: Int, path: String): Boolean {
        return this.currentIndex == position && this.currentPath == path
    }

    // true shows the top and bottom bars, false hides them, null toggles their current state
    override fun onTap(forceDismiss: Boolean?) {
        // Until divider2 has been laid out, its height is zero and there is no distance to slide
        // the bars.
        if (binding.divider2.height <= 0) return

        // A nonzero divider2 offset means the bars are currently hidden, so a null argument brings
        // them back.
        val shouldDismiss = forceDismiss ?: (binding.divider2.translationY != 0f)

        if (shouldDismiss) {
            binding.imageView1.animate().translationY(0f).setDuration(200).start()
            binding.imageView4.animate().translationY(0f).setDuration(200).start()
            binding.textView3.animate().translationY(0f).setDuration(200).start()
            binding.divider2.animate().translationY(0f).setDuration(200).start()
            binding.divider1.animate().translationY(0f).setDuration(200).start()
            binding.textView2.animate().translationY(0f).setDuration(200).start()
            binding.imageView3.animate().translationY(0f).setDuration(200).start()
            // A view's ViewPropertyAnimator is reused, so clearing the listener stops any listener
            // set earlier from firing on this run.
            binding.textView4.animate().setListener(null).translationY(0f).setDuration(200).start()
            binding.textView1.animate().translationY(0f).setDuration(200).start()
            binding.recyclerView.animate().alpha(1f).setDuration(200).start()
        } else {
            // The top group slides up by divider2's height and the bottom group slides down by
            // divider1's height, while the strip fades out.
            binding.imageView1.animate().translationY(-binding.divider2.height.toFloat()).setDuration(200).start()
            binding.imageView4.animate().translationY(-binding.divider2.height.toFloat()).setDuration(200).start()
            binding.textView3.animate().translationY(-binding.divider2.height.toFloat()).setDuration(200).start()
            binding.divider2.animate().translationY(-binding.divider2.height.toFloat()).setDuration(200).start()
            binding.divider1.animate().translationY(binding.divider1.height.toFloat()).setDuration(200).start()
            binding.textView2.animate().translationY(binding.divider1.height.toFloat()).setDuration(200).start()
            binding.imageView3.animate().translationY(binding.divider1.height.toFloat()).setDuration(200).start()
            binding.textView4.animate().setListener(null).translationY(binding.divider1.height.toFloat()).setDuration(200).start()
            binding.textView1.animate().translationY(binding.divider1.height.toFloat()).setDuration(200).start()
            binding.recyclerView.animate().alpha(0f).setDuration(200).start()
        }
    }

    /**
     * Tapping a strip item jumps the pager to that media without animation. If the item is not in
     * previewList, the pager goes to page 0 and the highlight is left to the page callback.
     */
    override fun onSelectSwitched(position: Int) {
        val selectedPosition = selectAdapter.selectedPosition
        if (position == selectedPosition) return
        val indexOf = previewList.indexOf(selectList[position])
        if (indexOf >= 0) {
            binding.pager.setCurrentItem(indexOf, false)
            selectAdapter.selectedPosition = position
            selectAdapter.notifyItemChanged(selectedPosition, "payload_update_select")
            selectAdapter.notifyItemChanged(position, "payload_update_select")
        } else {
            binding.pager.setCurrentItem(0, false)
        }
    }

    /**
     * Only the holder that owns the player is released. The bars are forced visible afterward.
     */
    override fun onVideoDetached(holder: MediaPreviewAdapter.VideoViewHolder) {
        if (currentHolder == holder) {
            releasePlayer(true)
            onTap(true)
        }
    }

    /**
     * Toggles playback when this holder already has this video loaded. If the video is playing, it
     * pauses and shows the cover and bars. If it has ended, it restarts from the beginning. If it
     * is paused, it resumes, and the bars hide while it plays. Any other video is prepared and
     * started, with the cover hidden right away.
     */
    override fun onVideoClick(
        holder: MediaPreviewAdapter.VideoViewHolder,
        path: String,
        index: Int
    ) {
        // A player that is attached but has no media items counts as not loaded, so playback
        // starts over.
        val hasPlayer = (holder.player.exoPlayer?.mediaItemCount ?: 0) > 0
        if (currentHolder == holder && currentIndex == index && currentPath == path && hasPlayer) {
            var showCover: Boolean
            // A null result from isPlayingState counts as not playing.
            if (holder.player.isPlayingState() == true) {
                holder.player.pausePlayback()
                showCover = true
            } else if (holder.player.isEnded()) {
                holder.setPlayButtonVisible(false)
                holder.player.seekToStart()
                holder.player.resumePlayback()
                showCover = false
            } else {
                holder.setPlayButtonVisible(false)
                holder.player.resumePlayback()
                showCover = false
            }

            holder.setCoverVisible(showCover)
            onTap(showCover)
            return
        }

        preparePlayer(holder, path, index)

        // onReady hides the play button and cover once frames can show. onError brings back the
        // cover and forces the bars visible.
        holder.player.playMedia(
            Uri.parse(path),
            onReady = {
                holder.setPlayButtonVisible(false)
                holder.setCoverVisible(false)
            },
            onError = {
                holder.setCoverVisible(true)
                onTap(true)
            })
        holder.setCoverVisible(false)
        onTap(false)
    }

    /**
     * Only binds the player; playback does not start until a later click.
     */
    override fun onVideoPlay(
        holder: MediaPreviewAdapter.VideoViewHolder,
        path: String,
        index: Int
    ) {
        preparePlayer(holder, path, index)
    }

    /**
     * The bars are forced visible even when no player is attached.
     */
    override fun pauseVideos() {
        if (hasPlayerView()) {
            currentHolder?.player?.pausePlayback()
            currentHolder?.setCoverVisible(true)
        }
        onTap(true)
    }

    override fun onClick(view: View?) {
        // Clicks that arrive faster than the rate limiter allows are dropped.
        if (!RateLimiter.tryAcquire()) return

        when (view?.id) {
            R.id.imageView1 -> multiPreviewListener.setPreviewVisible(false)

            // Toggles whether the current page is selected.
            R.id.imageView4 -> {
                val currentMedia = previewList[binding.pager.currentItem]
                if (currentMedia.selectIndex != null) {
                    currentMedia.selectIndex = null
                    selectionChanged = true
                    // When an item is removed from the middle, the rows after it shift. Those rows
                    // are refreshed and every selectIndex is renumbered. For example, removing B
                    // from [A,B,C] leaves C at index 1.
                    val indexOf = selectList.indexOf(currentMedia)
                    if (indexOf >= 0) {
                        selectList.removeAt(indexOf)
                        if (isCheckPassed()) {
                            if (multiPreviewListener.isFaceDetectEnabled() && currentMedia is ImageMedia) {
                                // Both paths are removed, because selecting adds editPath when it
                                // is non-empty and path otherwise.
                                CompletePhotoFaceDetector.removeImage(currentMedia.editPath)
                                CompletePhotoFaceDetector.removeImage(currentMedia.path)
                            }
                        }

                        selectAdapter.selectedPosition = -1
                        selectAdapter.notifyItemRemoved(indexOf)
                        if (indexOf < selectList.size) {
                            selectAdapter.notifyItemRangeChanged(indexOf, selectList.size - indexOf)
                        }

                        selectList.forEachIndexed { index, absMedia -> absMedia.selectIndex = index }
                    }
                } else {
                    // canSelectMore is called with true here, while the original-size toggle
                    // passes false.
                    if (!multiPreviewListener.canSelectMore(true)) return

                    if (!checkMediaLimits(currentMedia)) return

                    currentMedia.selectIndex = selectList.size
                    selectionChanged = true
                    selectAdapter.selectedPosition = selectList.size
                    selectList.add(currentMedia)
                    if (isCheckPassed() && multiPreviewListener.isFaceDetectEnabled() && currentMedia is ImageMedia) {
                        CompletePhotoFaceDetector.addImage(if (currentMedia.editPath?.isNotEmpty() == true) currentMedia.editPath else currentMedia.path)
                    }
                    selectAdapter.notifyItemInserted(currentMedia.selectIndex!!)
                    binding.recyclerView.scrollToPosition(currentMedia.selectIndex!!)
                }
                updateBadge(currentMedia.selectIndex)
                updateBottomBar()
            }

            // Turning original size on first drops selected images whose send size is over 10MB.
            R.id.imageView3, R.id.textView2 -> {
                if (!originalChecked) {
                    // Original-size sending allows at most 10MB per image, so larger ones are dropped first
                    if (selectList.isNotEmpty()) {
                        var hasRemoved = false
                        var firstRemoved = selectList.lastIndex
                        val highlighted = selectList.getOrNull(selectAdapter.selectedPosition)
                        // The loop runs from the end, so removals never shift indexes it has still
                        // to visit. firstRemoved ends as the lowest removed index. From [A 3MB, B
                        // 12MB, C 1MB, D 15MB], it removes D and then B, leaving [A, C] with
                        // firstRemoved 1.
                        for (index in selectList.lastIndex downTo 0) {
                            val absMedia = selectList[index]
                            if (absMedia is ImageMedia && absMedia.sendFileLength() > 10 * 1024 * 1024) {
                                hasRemoved = true
                                firstRemoved = index
                                selectList.removeAt(index).selectIndex = null
                                selectAdapter.notifyItemRemoved(index)
                            }
                        }
                        if (hasRemoved) {
                            // The highlighted item is found again by identity. If it was removed,
                            // the highlight becomes -1.
                            selectAdapter.selectedPosition = highlighted?.let { selectList.indexOf(it) } ?: -1
                            selectAdapter.notifyItemRangeChanged(firstRemoved, selectAdapter.itemCount - firstRemoved)
                            selectList.forEachIndexed { position, absMedia ->
                                absMedia.selectIndex = position
                            }
                            selectionChanged = true
                            updateBottomBar()
                            iView.setTitle3("选中照片不能大于10MB")
                            updateBadge(previewList[binding.pager.currentItem].selectIndex)
                        }
                    }
                }
                originalChecked = !originalChecked
                binding.imageView3.setImageResource(if (originalChecked) R.drawable.icon_sex_selected else R.drawable.settings_icon_default2)

                // The flag is already on at this point, so checkMediaLimits applies its 10MB image
                // rule here. If a limit fails, the method returns with the flag on but the page
                // still unselected.
                if (originalChecked) {
                    val currentMedia = previewList[binding.pager.currentItem]
                    if (currentMedia.selectIndex == null) {
                        if (!multiPreviewListener.canSelectMore(false)) return

                        if (!checkMediaLimits(currentMedia)) return

                        currentMedia.selectIndex = selectList.size
                        selectAdapter.selectedPosition = selectList.size
                        selectList.add(currentMedia)
                        selectionChanged = true
                        updateBadge(currentMedia.selectIndex)
                        selectAdapter.notifyItemInserted(currentMedia.selectIndex!!)
                        binding.recyclerView.scrollToPosition(currentMedia.selectIndex!!)
                        updateBottomBar()

                    }
                }
            }

            // Stops any live-photo playback, then converts the current image. For a live photo,
            // the user confirms first, and cancelling does nothing.
            R.id.textView1 -> {
                val media = previewList[binding.pager.currentItem]
                if (media is ImageMedia) {
                    previewAdapter.selectedHolder?.releaseLivePhoto()
                    if (media.livePhoto == true) {
                        val dialog = ConfirmDialog2(rootView.context)
                        dialog.setHint(ResourceUtils.getStringRes(R.string.convert_live_confirm_hint))
                            .setCancelText(ResourceUtils.getStringRes(R.string.word_cancel))
                            .setConfirmText(ResourceUtils.getStringRes(R.string.word_convert))
                            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                                override fun onCancel() {}
                                override fun onConfirm() {
                                    multiPreviewListener.convertLivePhoto(media)
                                }
                            }).show()
                    } else {
                        multiPreviewListener.convertLivePhoto(media)
                    }
                }
            }

            // Confirm button. Unless the host auto-selects the current page itself, the current
            // page is selected when nothing else is, and then the preview is closed.
            R.id.textView4 -> {
                previewAdapter.selectedHolder?.releaseLivePhoto()
                if (!multiPreviewListener.shouldAutoSelectCurrent()) {
                    selectCurrentIfNone()
                }
            }
        }
    }

    /**
     * Shows a message through setTitle3 and returns false at the first rule that fails. Later
     * rules are not checked.
     */
    fun checkMediaLimits(absMedia: AbsMedia): Boolean {
        // The GIF rule matches any format string that contains "gif". The 10MB rule here uses
        // length, while the original-size sweep uses sendFileLength.
        if (multiPreviewListener.isSizeLimitedMode() || multiPreviewListener.isStrictLimitMode()) {
            val format = absMedia.format.lowercase()
            if (format.contains("gif") && absMedia.length > 2 * 1024 * 1024) {
                iView.setTitle3("选中GIF图不能大于2MB")
                return false
            }
            // A duration that divides by 1000 to more than 60 is rejected. A null duration skips
            // the check.
            if (absMedia is VideoMedia && absMedia.duration != null) {
                if (absMedia.duration!! / 1000 > 60) {
                    iView.setTitle3("选中视频不能超过60秒")
                    return false
                }
            }
            if (originalChecked && absMedia is ImageMedia && absMedia.length > 10 * 1024 * 1024) {
                iView.setTitle3("选中照片不能大于10MB")
                return false
            }
        }
        if (multiPreviewListener.isVideoLengthLimited() && absMedia is VideoMedia && absMedia.duration != null) {
            if (absMedia.duration!! / 1000 > 60) {
                iView.setTitle3("仅支持上传1分钟以内的视频")
                return false
            }
        }
        // ImageSizing results 1 and 2 reject the image, and any other value lets it pass.
        if (multiPreviewListener.isImageSizeChecked() && absMedia is ImageMedia) {
            val checkImageSize = ImageSizing.checkImageSize(absMedia)
            if (checkImageSize == 1) {
                iView.setTitle3("图片太小啦~请修改")
                return false
            } else if (checkImageSize == 2) {
                iView.setTitle3("图片太长啦~请修改")
                return false
            }
        }
        return true
    }

    /**
     * When the selection is empty, the current page is selected if it meets the limits. If it
     * fails them, the method returns before setPreviewVisible runs.
     */
    fun selectCurrentIfNone() {
        if (selectList.isEmpty()) {
            val currentMedia = previewList[binding.pager.currentItem]
            if (currentMedia.selectIndex == null) {
                if (!checkMediaLimits(currentMedia)) return

                currentMedia.selectIndex = selectList.size
                selectionChanged = true
                selectAdapter.selectedPosition = selectList.size
                selectList.add(currentMedia)
                selectAdapter.notifyItemInserted(currentMedia.selectIndex!!)
                updateBadge(currentMedia.selectIndex)
            }
        }
        this.multiPreviewListener.setPreviewVisible(true)
    }


    fun getCurrentIndex() = binding.pager.currentItem

    fun isSingleMode() = singleMode

    /**
     * Supplied by the host. The mode queries decide the labels and limits applied above. The
     * argument to canSelectMore is true from the badge tap and false from the original-size
     * toggle.
     */
    interface MultiPreviewListener {
        fun setPreviewVisible(isVisible: Boolean)
        fun shouldAutoSelectCurrent(): Boolean
        fun isFaceDetectSupported(): Boolean
        fun isFaceDetectEnabled(): Boolean
        fun isSizeLimitedMode(): Boolean
        fun isStrictLimitMode(): Boolean
        fun isVideoLengthLimited(): Boolean
        fun isImageSizeChecked(): Boolean
        fun canSelectMore(showUI: Boolean): Boolean
        fun convertLivePhoto(media: ImageMedia)
    }

}
