/*
 * Shows a list of group posts in a RecyclerView and picks one of three row layouts by how many
 * images a post has. The shared GroupViewHolder fills the text, author, time, match badge and like
 * controls. Each subclass then sizes and loads its own images. Row taps go through one debounced
 * listener to OnGroupClickListener, which receives the row position and its GroupInfoBean. The
 * expandStates map, keyed by gId, keeps each post's fold state across rebinds and view recycling.
 * Partial rebinds use string payloads to refresh a single part of a row without a full bind.
 */
package com.zendator.galnoto.group.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.binding.DetailsBinding
import app.binding.DoubleImageBinding2
import app.binding.ShapeImageBinding2
import app.binding.ShapeImagesBinding
import app.chat.launch.ImportantWindowAnimator
import app.format.CountFormatter
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils
import app.util2.TextViewUtils
import app.util2.loadImageWithCallback
import app.util2.loadProfileImage
import app.view3.gone
import app.view3.goneAll
import app.view3.invisibleAll
import app.view3.isVisible
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import app.util2.toPixelInt
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.GalnoToApplication
import app.util.RateLimiter

/**
 * 群组动态列表 Adapter，按图片数量选择条目布局
 */

class GroupFeedAdapter(
    private val context2: Context?,
    private val adapterArrayData: IAdapterArrayData<GroupInfoBean>,
    private val canEdit: Boolean,
    private val showPosition: Boolean,
    private val onGroupClickListener: OnGroupClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Computed once, when the companion object is first used: the session's bounds width minus
         * the large and medium spacing, truncated to Int. For example, a width of 1080 with
         * spacings of 48 and 32 gives 1000. All image size requests in the holders derive from
         * this value.
         */
        private val maxImageSize =
            (GalnoToApplication.getSessionManager().imManager.getBounds().width() -
                    ResourceUtils.getDimensionRes(com.zendator.galnoto.R.dimen.spacing_lg) -
                    ResourceUtils.getDimensionRes(com.zendator.galnoto.R.dimen.spacing_md)).toInt()
        /**
         * Keeps a 6:5 height-to-width ratio with integer division, so 1000 gives 1200.
         */
        private val maxImageHeight = maxImageSize * 6 / 5
    }

    // 文字展开状态：0 无需折叠，-1 已收起，-2 已展开
    private val expandStates = mutableMapOf<Any?, Int>()

    /**
     * The adapter never tracks rows itself. Every callback carries the holder's
     * bindingAdapterPosition, read at click time, and most also pass the matching bean from
     * adapterArrayData.
     */
    interface OnGroupClickListener {
        fun onItemTopClipped(top: Int)
        fun onToggleWords(pos: Int)
        fun onThumbClick(pos: Int, simpleHideGroupBean: GroupInfoBean)
        fun onArrowClick(pos: Int, simpleHideGroupBean: GroupInfoBean)
        fun onBadgeClick(pos: Int, simpleHideGroupBean: GroupInfoBean)
        fun onLikeClick(pos: Int, simpleHideGroupBean: GroupInfoBean)
        fun onImageClick(imageIndex: Int, group: GroupInfoBean)
    }

    /**
     * The viewType values here must match the ones returned by getItemViewType. Any value other
     * than 1 or 2 falls back to the single-image layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = DoubleImageBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                DoubleImageViewHolder(binding)
            }
            2 -> {
                val binding = ShapeImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TripleImageViewHolder(binding)
            }
            else -> {
                val binding = ShapeImageBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                SingleImageViewHolder(binding)
            }
        }
    }

    /**
     * A null image list counts as 0. For example, 2 images give 1 (two-image layout) and 3 give 2
     * (three-image layout). Counts of 0, 1 or 4 and more all give 0, and the single-image holder
     * then shows at most the first image.
     */
    override fun getItemViewType(position: Int): Int {
        val count = adapterArrayData.getData()[position].images?.size ?: 0
        return when (count) {
            2 -> 1
            3 -> 2
            else -> 0
        }
    }

    /**
     * With no payload this falls through to the full bind below. Otherwise each payload is handled
     * in order, and any value not listed is silently ignored. Each branch updates only its own
     * part of the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                when {
                    payload == "toggle_all_words" -> {
                        if (holder is GroupViewHolder) {
                            val group = adapterArrayData.getData()[position]
                            holder.toggleWords(group)
                        }
                    }
                    // Only the current user's own rows are refreshed. getOrNull makes an
                    // out-of-range position simply skip the refresh.
                    payload == "user_update" -> {
                        val cur = GalnoToApplication.getSessionManager().getUserId()
                        if (cur == adapterArrayData.getData().getOrNull(position)?.uid) {
                            if (holder is GroupViewHolder) {
                                holder.refreshUserInfo()
                            }
                        }
                    }
                    payload == "group_friend" -> {
                        if (holder is GroupViewHolder) {
                            val group = adapterArrayData.getData()[position]
                            holder.bindMatchBadge(group)
                        }
                    }
                    // This branch and the next differ only in the animate flag. The animation
                    // plays only when the post ends up liked.
                    payload == "group_like_animation" -> {
                        if (holder is GroupViewHolder) {
                            val group = adapterArrayData.getData()[position]
                            holder.bindLikeState(group, true)
                        }
                    }
                    payload == "group_like" -> {
                        if (holder is GroupViewHolder) {
                            val group = adapterArrayData.getData()[position]
                            holder.bindLikeState(group, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * The full bind path. Every holder this adapter creates is a GroupViewHolder, so the type
     * check always passes here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupViewHolder) {
            val group = adapterArrayData.getData()[position]
            holder.bindGroup(position, group)
        }
    }

    override fun getItemCount(): Int = adapterArrayData.getData().size

    // View Holder 基类
    abstract inner class GroupViewHolder(
        itemView: View,
        private val baseBinding: DetailsBinding
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * A single listener instance serves all eight views and tells them apart by reference
         * identity. The RateLimiter gate runs first, then the NO_POSITION check, which drops taps
         * on rows that are being removed or are not yet laid out.
         */
        init {
            val clickListener = DebouncedClickListener { v ->
                if (!RateLimiter.instance.tryAcquire(100L)) return@DebouncedClickListener
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@DebouncedClickListener

                when {
                    v === baseBinding.titleText || v === baseBinding.avatarView || v === baseBinding.emojiBodyText -> {
                        val pos = bindingAdapterPosition
                        // avatarView is shown only when a post has a fold toggle (states -1 or
                        // -2). Text taps on posts that need no folding therefore do nothing.
                        if (baseBinding.avatarView.isVisible()) {
                            this@GroupFeedAdapter.onGroupClickListener.onToggleWords(pos)
                        }
                    }
                    v === baseBinding.arrowView -> {
                        val pos = bindingAdapterPosition
                        this@GroupFeedAdapter.onGroupClickListener.onArrowClick(pos, adapterArrayData.getData()[pos])
                    }
                    v === baseBinding.badgeView -> {
                        val pos = bindingAdapterPosition
                        this@GroupFeedAdapter.onGroupClickListener.onBadgeClick(pos, adapterArrayData.getData()[pos])
                    }
                    v === baseBinding.thumbView -> {
                        val pos = bindingAdapterPosition
                        this@GroupFeedAdapter.onGroupClickListener.onThumbClick(pos, adapterArrayData.getData()[pos])
                    }
                    v === baseBinding.iconView || v === baseBinding.captionText -> {
                        val pos = bindingAdapterPosition
                        this@GroupFeedAdapter.onGroupClickListener.onLikeClick(pos, adapterArrayData.getData()[pos])
                    }
                }
            }

            baseBinding.titleText.setOnClickListener(clickListener)
            baseBinding.avatarView.setOnClickListener(clickListener)
            baseBinding.emojiBodyText.setOnClickListener(clickListener)
            baseBinding.thumbView.setOnClickListener(clickListener)
            baseBinding.arrowView.setOnClickListener(clickListener)
            baseBinding.badgeView.setOnClickListener(clickListener)
            baseBinding.iconView.setOnClickListener(clickListener)
            baseBinding.captionText.setOnClickListener(clickListener)

            // These defaults last only until the first bind. bindGroup then shows or hides these
            // views through isEditable.
            visibleAll(baseBinding.iconView, baseBinding.captionText, baseBinding.dividerTop)
        }

        /**
         * The image subclasses call this first, then add their own images. Within it, the fold
         * state must be read only after content has been checked, so that empty posts record state
         * 0.
         */
        open fun bindGroup(position: Int, group: GroupInfoBean) {
            if (!group.pos.isNullOrEmpty()) {
                baseBinding.labelText.visible()
                // Labels longer than 10 characters are cut. For example, a 12-character pos shows
                // its first 10 characters followed by "...".
                baseBinding.labelText.text = if (group.pos!!.length > 10) group.pos!!.substring(0, 10) + "..." else group.pos
            } else {
                baseBinding.labelText.gone()
            }

            baseBinding.statusText.text = TimeFormatter.formatTimeOrDate(group.createdAt)
            // The bottom divider is hidden only for the first row, and only when showPosition is
            // false.
            baseBinding.dividerBottom.setVisible(showPosition || position > 0)
            bindMatchBadge(group)

            // For the user's own posts, name, avatar and gender come from the runtime state
            // reader, not from the bean, so they match refreshUserInfo. Other posts always pass
            // gender 1.
            if (GalnoToApplication.getSessionManager().getUserId() == group.uid) {
                baseBinding.emojiNameText.text = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().getUser().name
                val avatar = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().getUser().previewAvatar
                baseBinding.badgeView.loadProfileImage(getContext2(), avatar, RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().getUser().previewGender, 10.toPixelInt(), 36.toPixelInt())
            } else {
                baseBinding.emojiNameText.text = group.name
                baseBinding.badgeView.loadProfileImage(getContext2(), group.avatar, 1, 10.toPixelInt(), 36.toPixelInt())
            }

            baseBinding.emptyGoneText.text = group.title
            baseBinding.emojiBodyText.text = group.content

            // Empty content is marked 0 (no fold needed) straight away, so no ellipsis measurement
            // is started for it.
            if (group.content!!.isEmpty()) {
                expandStates[group.gId] = 0
            }

            val state = expandStates[group.gId]
            // No state yet means the text has not been measured. It is limited to 5 lines and the
            // ellipsis callback records the result. The inner null check keeps a late callback
            // from overwriting a state that a user toggle set in the meantime.
            if (state == null) {
                baseBinding.emojiBodyText.maxLines = 5
                TextViewUtils.setEllipsisListener(baseBinding.emojiBodyText) { ellipsized ->
                    if (expandStates[group.gId] == null) {
                        applyWordsState(group, ellipsized == true)
                    }
                }
            } else if (state == 0) {
                goneAll(baseBinding.titleText, baseBinding.avatarView)
            } else if (state == -1) {
                visibleAll(baseBinding.titleText, baseBinding.avatarView)
                baseBinding.emojiBodyText.maxLines = 5
                baseBinding.titleText.text = GalnoToApplication.getInstance().getString(com.zendator.galnoto.R.string._clipboard)
                baseBinding.avatarView.setImageResource(com.zendator.galnoto.R.drawable.ic_vip_arrow_right)
            } else if (state == -2) {
                visibleAll(baseBinding.titleText, baseBinding.avatarView)
                baseBinding.emojiBodyText.maxLines = Int.MAX_VALUE
                baseBinding.titleText.text = GalnoToApplication.getInstance().getString(com.zendator.galnoto.R.string._material_dark)
                baseBinding.avatarView.setImageResource(com.zendator.galnoto.R.drawable.ic_vip_arrow_up)
            }

            // Like controls appear only when editing is allowed and the post is someone else's.
            // They are made invisible, not gone, so the row keeps its layout space.
            if (isEditable(group)) {
                visibleAll(baseBinding.thumbView, baseBinding.spaceBottom, baseBinding.iconView, baseBinding.captionText, baseBinding.dividerTop)
                bindLikeState(group, false)
            } else {
                invisibleAll(baseBinding.thumbView, baseBinding.spaceBottom, baseBinding.iconView, baseBinding.captionText, baseBinding.dividerTop)
            }
        }

        /**
         * A null hasMatch is treated as false, which hides the badge.
         */
        fun bindMatchBadge(group: GroupInfoBean) {
           return baseBinding.guidelineEnd.setVisible(group.hasMatch ?: false)
        }

        /**
         * Called only for the current user's rows, from the "user_update" payload. It reads the
         * same fields that bindGroup uses for own posts.
         */
        fun refreshUserInfo() {
            baseBinding.emojiNameText.text = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().getUser().name
            baseBinding.badgeView.loadProfileImage(getContext2(), RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().getUser().previewAvatar, RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().getUser().previewGender, 10.toPixelInt(), 36.toPixelInt())
        }

        /**
         * Any state other than -1, including null, collapses the text to 5 lines and stores -1.
         * Only -1 expands it to unlimited lines and stores -2. The scroll check is posted so that
         * it runs after the collapsed text has been laid out and the row's new top is known.
         */
        fun toggleWords(group: GroupInfoBean) {
            val state = expandStates[group.gId]
            if (state == null || state != -1) {
                baseBinding.emojiBodyText.maxLines = 5
                baseBinding.emojiBodyText.post { scrollIfClipped(this@GroupViewHolder, this@GroupFeedAdapter) }
                baseBinding.titleText.text = GalnoToApplication.getInstance().getString(com.zendator.galnoto.R.string._clipboard)
                baseBinding.avatarView.setImageResource(com.zendator.galnoto.R.drawable.ic_vip_arrow_right)
                expandStates[group.gId] = -1
            } else {
                baseBinding.emojiBodyText.maxLines = Int.MAX_VALUE
                baseBinding.titleText.text = GalnoToApplication.getInstance().getString(com.zendator.galnoto.R.string._material_dark)
                baseBinding.avatarView.setImageResource(com.zendator.galnoto.R.drawable.ic_vip_arrow_up)
                expandStates[group.gId] = -2
            }
        }

        /**
         * Does nothing for rows where isEditable is false, which matches bindGroup hiding the
         * controls for them. The count, color and icon all follow the stared flag.
         */
        fun bindLikeState(groupInfoBean: GroupInfoBean, animate: Boolean) {
            if (isEditable(groupInfoBean)) {
                setLikeCount(groupInfoBean.likeNum)
                baseBinding.captionText.setTextColor(
                    if (groupInfoBean.stared == true)
                        ContextCompat.getColor(baseBinding.root.context, com.zendator.galnoto.R.color.spark_4)
                    else
                        ContextCompat.getColor(baseBinding.root.context, com.zendator.galnoto.R.color.spark_3)
                )
                baseBinding.iconView.setImageResource(
                    if (groupInfoBean.stared == true)
                        com.zendator.galnoto.R.drawable.ic_vip_arrow_down
                    else
                        com.zendator.galnoto.R.drawable.ic_vip_close_button
                )
                if (animate && groupInfoBean.stared == true) {
                    ImportantWindowAnimator.playAnimation(baseBinding.iconView)
                }
            }
        }

        /**
         * A zero or negative count hides the caption instead of showing 0. Positive counts are
         * formatted by CountFormatter.format3.
         */
        private fun setLikeCount(count: Int) {
            if (count <= 0) {
                baseBinding.captionText.gone()
            } else {
                baseBinding.captionText.visible()
                baseBinding.captionText.text = CountFormatter.format3(count)
            }
        }

        /**
         * Own posts are never editable, whatever canEdit says.
         */
        private fun isEditable(bean: GroupInfoBean): Boolean {
            return canEdit && !isOwnGroup(bean)
        }

        private fun isOwnGroup(bean: GroupInfoBean): Boolean {
             return bean.uid == GalnoToApplication.getSessionManager().getUserId()
        }

        // 首次测量文字后，按是否超出行数决定显示展开入口
        private fun applyWordsState(bean: GroupInfoBean, ellipsized: Boolean) {
            // Writes a state only if none exists yet. It stores -1 (show the toggle, collapsed)
            // when the text is ellipsized, and 0 (hide the toggle) when it is not.
            if (expandStates[bean.gId] == null) {
                if (ellipsized) {
                    expandStates[bean.gId] = -1
                    visibleAll(baseBinding.titleText, baseBinding.avatarView)
                    baseBinding.titleText.text = GalnoToApplication.getInstance().getString(com.zendator.galnoto.R.string._clipboard)
                    baseBinding.avatarView.setImageResource(com.zendator.galnoto.R.drawable.ic_vip_arrow_right)
                } else {
                    expandStates[bean.gId] = 0
                    goneAll(baseBinding.titleText, baseBinding.avatarView)
                }
            }
        }
    }

    // 单张图片 ViewHolder
    inner class SingleImageViewHolder(
        private val binding: ShapeImageBinding2
    ) : GroupViewHolder(binding.root, DetailsBinding.bind(binding.root)) {

        /**
         * This row type has only one image, so it always reports image index 0.
         */
        init {
            binding.avatar.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    val pos = bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(0, adapterArrayData.getData()[pos])
                }
            })
        }

        /**
         * Sizes the single image from its reported w and h before loading it. An empty or null
         * list hides the image view.
         */
        override fun bindGroup(position: Int, group: GroupInfoBean) {
            super.bindGroup(position, group)

            val images = group.images
            if (!images.isNullOrEmpty()) {
                binding.avatar.visible()

                // 160.toPixelInt() is subtracted from maxImageSize. If that gives 480 with a
                // maxImageSize of 1000, maxWidth is 520 and limitHeight is 624.
                var maxWidth = maxImageSize - 160.toPixelInt()
                var limitHeight = maxWidth * 6 / 5

                val imageInfo = images.getOrNull(0)
                if (imageInfo != null) {
                    var width: Int
                    var height: Int

                    // Images that reach both limits keep their aspect ratio, clamped between
                    // 0.8333333 and 1.3333334. For example, 1200x900 has a ratio of 1.333 and
                    // becomes 520x390, while 2000x4000 has a ratio of 0.5, is clamped to
                    // 0.8333333, and becomes 520x624.
                    if (imageInfo.w >= maxWidth && imageInfo.h >= limitHeight) {
                        val rawRatio = imageInfo.w.toFloat() / imageInfo.h.toFloat()
                        val ratio = rawRatio.coerceAtMost(1.3333334f).coerceAtLeast(0.8333333f)
                        width = maxWidth
                        height = (maxWidth / ratio).toInt()
                    } else {
                        // Otherwise each side is capped on its own, and a zero size falls back to
                        // its limit. For example, 600x400 gives 520x400, and 300x0 gives 300x624.
                        width = if (imageInfo.w == 0) maxWidth else minOf(imageInfo.w, maxWidth)
                        height = if (imageInfo.h == 0) limitHeight else minOf(imageInfo.h, limitHeight)
                    }

                    // When the width reaches the cap, the view fills its parent's width instead of
                    // using a fixed pixel width. The load request below still uses the computed
                    // width.
                    if (width == maxWidth) {
                        binding.avatar.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        binding.avatar.layoutParams.width = width
                    }
                    binding.avatar.layoutParams.height = height

                    binding.avatar.loadImageWithCallback(
                        getContext2(),
                        imageInfo.id,
                        width,
                        height,
                        0,
                        com.zendator.galnoto.R.drawable.ic_logo
                    )
                }
            } else {
                binding.avatar.gone()
            }
        }
    }

    // 三张图片 ViewHolder
    inner class TripleImageViewHolder(
        private val binding: ShapeImagesBinding
    ) : GroupViewHolder(binding.root, DetailsBinding.bind(binding.root)) {

        /**
         * Each image view reports its own fixed index, 0 to 2, through onImageClick.
         */
        init {
            binding.imageFirst.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    val pos = bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(0, adapterArrayData.getData()[pos])
                }
            })

            binding.imageSecond.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    val pos = bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(1, adapterArrayData.getData()[pos])
                }
            })

            binding.imageThird.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    val pos = bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(2, adapterArrayData.getData()[pos])
                }
            })
        }

        /**
         * The first image is requested at two thirds of maxImageSize and the other two at one
         * third. With 1000, these are 666 and 333, all square. A missing image passes a null id.
         */
        override fun bindGroup(position: Int, group: GroupInfoBean) {
            super.bindGroup(position, group)

            binding.imageFirst.loadImageWithCallback(
                getContext2(),
                group.images?.getOrNull(0)?.id,
                maxImageSize * 2/3, maxImageSize * 2/3, 0, com.zendator.galnoto.R.drawable.ic_logo
            )

            binding.imageSecond.loadImageWithCallback(
                getContext2(),
                group.images?.getOrNull(1)?.id,
                maxImageSize/3, maxImageSize/3, 0, com.zendator.galnoto.R.drawable.ic_logo
            )

            binding.imageThird.loadImageWithCallback(
                getContext2(),
                group.images?.getOrNull(2)?.id,
                maxImageSize/3, maxImageSize/3, 0, com.zendator.galnoto.R.drawable.ic_logo
            )
        }
    }

    // 两张图片 ViewHolder
    inner class DoubleImageViewHolder(
        private val binding: DoubleImageBinding2
    ) : GroupViewHolder(binding.root, DetailsBinding.bind(binding.root)) {

        init {
            binding.imageFirst.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    val pos = bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(0, adapterArrayData.getData()[pos])
                }
            })

            binding.imageSecond.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    val pos = bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(1, adapterArrayData.getData()[pos])
                }
            })
        }

        /**
         * Both images are requested as squares of half maxImageSize, 500 when it is 1000. A
         * missing second image passes a null id.
         */
        override fun bindGroup(position: Int, group: GroupInfoBean) {
            super.bindGroup(position, group)

            binding.imageFirst.loadImageWithCallback(
                getContext2(),
                group.images?.getOrNull(0)?.id,
                maxImageSize / 2, maxImageSize / 2, 0, com.zendator.galnoto.R.drawable.ic_logo
            )

            binding.imageSecond.loadImageWithCallback(
                getContext2(),
                group.images?.getOrNull(1)?.id,
                maxImageSize / 2, maxImageSize / 2, 0, com.zendator.galnoto.R.drawable.ic_logo
            )
        }
    }

    /**
     * Returns the Context given to the constructor, which may be null. Every image and avatar load
     * in the holders goes through this.
     */
    fun getContext2(): Context? = context2

    /**
     * Drops every stored fold state, so each post's text is measured again on its next full bind.
     */
    fun clearStates() {
        expandStates.clear()
    }

    /**
     * Reports only a negative top, meaning the row now starts above the list's visible area. The
     * listener receives that negative offset.
     */
    private fun scrollIfClipped(holder: GroupViewHolder, adapter: GroupFeedAdapter) {
        if (holder.itemView.top < 0) {
            adapter.onGroupClickListener.onItemTopClipped(holder.itemView.top)
        }
    }
}
