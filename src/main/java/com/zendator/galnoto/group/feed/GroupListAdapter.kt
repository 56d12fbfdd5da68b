/*
 * Binds a RecyclerView feed of group posts and picks one of three item layouts from each post's
 * image count: exactly 2 or 3 images get their own layouts, and any other count uses the
 * single-image layout. A full bind runs GroupBaseHolder.bindGroup, which fills the shared header,
 * text, divider and like bar, and then each subclass sizes and loads its images. Partial binds
 * with string payloads refresh only the text toggle, the signed-in user's name and avatar, the
 * friend badge or the like state. A click on the text does not toggle anything by itself. It
 * reports the row to OnGroupClickListener, and the text only changes when a
 * PAYLOAD_TOGGLE_ALL_WORDS bind arrives. The expand state is kept in a map keyed by gId and shared
 * by all holders, so a recycled view shows the state of the post it now holds.
 */
package com.zendator.galnoto.group.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.framework.utils.CountFormatUtils
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.invisibleViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.group.GroupLikeAnimationHelper
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getCurrentLinesWhenReady
import com.zendator.galnoto.tools.ext.getPixelSize
import com.zendator.galnoto.tools.ext.loadPostFlow
import com.zendator.galnoto.tools.ext.loadRectAvatar
import databinding.ItemGroupBaseBinding
import databinding.ItemGroupImageBinding
import databinding.ItemGroupThreeImageBinding
import databinding.ItemGroupTwoImageBinding
import kotlin.math.min
import listener.SlowClickListener

/**
 * showMessage together with "not my own post" decides whether the message and like views are
 * shown. topDividerShow only matters for position 0, because later rows always get a divider.
 * wordStateMap lives for the whole adapter and is emptied only by resetWordState.
 */
class GroupListAdapter(val context: Context?, private val adapterArrayData: IAdapterArrayData<GroupInfoBean>, private val showMessage: Boolean, private val topDividerShow: Boolean, private val onGroupClickListener: OnGroupClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 记录文字展开或收起的状态，避免重用问题
     * key -> gId
     * value -> 收起、展开
     */
    private val wordStateMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * The text-state values are distinct ints stored in wordStateMap. A missing key means the
     * post's line count has not been measured yet, which is a fourth state separate from all three
     * constants.
     */
    companion object {
        // Collapsed text is capped at 5 lines. The first bind uses the same cap to measure whether
        // the text overflows and needs the expand control.
        private const val WORD_MAX_LINES = 5
        private const val ALL_WORDS_STATE_CLOSED = -1        /*全文收起*/
        private const val ALL_WORDS_STATE_EXPANDED = -2      /*全文展开*/
        private const val ALL_WORDS_STATE_NO_NEED = 0        /*没有全文*/

        // onBindViewHolder matches payloads against these strings by equality and silently ignores
        // any other payload object.
        const val PAYLOAD_TOGGLE_ALL_WORDS = "toggle_all_words"     /*全文收起、展开*/
        const val PAYLOAD_USER_UPDATE = "user_update"               /*个人信息发生变化*/
        const val PAYLOAD_GROUP_LIKE_ANIMATION = "group_like_animation" /*播放点赞动画*/
        const val PAYLOAD_GROUP_LIKE = "group_like"                 /*刷新喜欢图标*/
        const val PAYLOAD_GROUP_FRIEND = "group_friend"             /*刷新好友标志*/


        // The value is computed once, when the companion object is first loaded, from the activity
        // width minus two dimension sizes. Every image size in the holders is derived from it.
        private val IMAGE_TEXT_MAX_WIDTH = (GalnoToApplication.getGalnoToData().deviceInfo.activityRect.width() - R.dimen.text_x16.getPixelSize() - R.dimen.recycler_horizontal_padding_16dp.getPixelSize()).toInt()
        private val IMAGE_MAX_HEIGHT = IMAGE_TEXT_MAX_WIDTH * 6 / 5
        // getItemViewType returns these values and onCreateViewHolder switches on them.
        const val TYPE_IMAGE = 0
        const val TYPE_TWO_IMAGE = 1
        const val TYPE_THREE_IMAGE = 2
    }

    /**
     * Any view type other than the two multi-image ones falls through to GroupImageHolder.
     * Inflating with attachToParent false leaves it to the RecyclerView to add the view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TWO_IMAGE -> {
                GroupTwoImageHolder(ItemGroupTwoImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            TYPE_THREE_IMAGE -> {
                GroupThreeImageHolder(ItemGroupThreeImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                GroupImageHolder(ItemGroupImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * With no payloads the call goes to the super method, which runs the two-argument full bind.
     * When RecyclerView merges several payloads into one bind, each is applied in list order, so
     * one bind can, for example, refresh the friend badge and then the like icon.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when (it) {
                    // The data is read by index at the bound position, so the list must not have
                    // shrunk since the notify call. Only PAYLOAD_USER_UPDATE uses getOrNull.
                    PAYLOAD_TOGGLE_ALL_WORDS -> (holder as? GroupBaseHolder)?.toggleAllWords(adapterArrayData.data[position])
                    PAYLOAD_USER_UPDATE -> {
                        // A profile change only touches rows whose uid is the signed-in user's id.
                        // Other rows keep the name and avatar from their own bean.
                        if (GalnoToApplication.getSessionManager().getUserId() == adapterArrayData.data.getOrNull(position)?.uid) {
                            (holder as? GroupBaseHolder)?.onMyInfoChange()
                        }
                    }
                    PAYLOAD_GROUP_FRIEND -> (holder as? GroupBaseHolder)?.onFriendChange(adapterArrayData.data[position])
                    // Both like payloads call updateLike, and only this one asks for the
                    // animation. The animation also plays only when the post is now starred.
                    PAYLOAD_GROUP_LIKE_ANIMATION -> (holder as? GroupBaseHolder)?.updateLike(adapterArrayData.data[position], true)
                    PAYLOAD_GROUP_LIKE -> (holder as? GroupBaseHolder)?.updateLike(adapterArrayData.data[position], false)
                }
            }
        }
    }

    /**
     * Every holder made by onCreateViewHolder is a GroupBaseHolder, so the safe cast always
     * reaches the virtual bindGroup of the concrete subclass.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? GroupBaseHolder)?.bindGroup(position, adapterArrayData.data[position])
    }

    override fun getItemCount(): Int {
        return adapterArrayData.data.size
    }

    /**
     * A null images list counts as 0. So 0, 1, or 4 or more images all map to TYPE_IMAGE, and that
     * holder shows only the first image.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterArrayData.data[position].images?.size ?: 0) {
            2 -> TYPE_TWO_IMAGE
            3 -> TYPE_THREE_IMAGE
            else -> TYPE_IMAGE
        }
    }

    /**
     * baseBinding is bound onto the root of each subclass layout, so every layout must contain the
     * views of the shared base layout.
     */
    abstract inner class GroupBaseHolder(itemView: View, private val baseBinding: ItemGroupBaseBinding) : RecyclerView.ViewHolder(itemView) {
        /**
         * One listener serves all eight shared views and tells them apart by view identity. It
         * reads the adapter position at tap time, not at bind time, so it stays correct after
         * inserts or moves.
         */
        init {
            val clickListener = object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    // A tap is dropped when GlobalClickInterceptor refuses it. The image listeners
                    // in the subclasses do not make this check.
                    if (!GlobalClickInterceptor.canClick()) {
                        return
                    }
                    // NO_POSITION is returned while the holder is being removed or is waiting for
                    // a layout. Returning here avoids indexing the data at -1.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    v?.apply {
                        when (this) {
                            // Taps on the text or on the toggle reach the listener only while the
                            // arrow is visible, which means the state is CLOSED or EXPANDED. Taps
                            // on short text do nothing.
                            baseBinding.tvAllWords, baseBinding.ivAllWords, baseBinding.tvWords -> {
                                if (baseBinding.ivAllWords.isVisible()) {
                                    /*切换所有文字的收起与展开*/
                                    onGroupClickListener.onToggleAllWords(bindingAdapterPosition)
                                }
                            }
                            baseBinding.ivMore -> onGroupClickListener.onMoreClick(bindingAdapterPosition, adapterArrayData.data[bindingAdapterPosition])
                            baseBinding.ivAvatar -> onGroupClickListener.onAvatarClick(bindingAdapterPosition, adapterArrayData.data[bindingAdapterPosition])
                            baseBinding.ivMessage -> onGroupClickListener.onMessageClick(bindingAdapterPosition, adapterArrayData.data[bindingAdapterPosition])
                            baseBinding.ivLike, baseBinding.tvLikeNum -> onGroupClickListener.onLikeClick(bindingAdapterPosition, adapterArrayData.data[bindingAdapterPosition])
                        }
                    }
                }
            }

            baseBinding.tvAllWords.setOnClickListener(clickListener)
            baseBinding.ivAllWords.setOnClickListener(clickListener)
            baseBinding.tvWords.setOnClickListener(clickListener)
            baseBinding.ivMessage.setOnClickListener(clickListener)
            baseBinding.ivMore.setOnClickListener(clickListener)
            baseBinding.ivAvatar.setOnClickListener(clickListener)
            baseBinding.ivLike.setOnClickListener(clickListener)
            baseBinding.tvLikeNum.setOnClickListener(clickListener)
            // The like views start out visible. bindGroup then hides them for the user's own posts
            // or when showMessage is false.
            visibleViews(baseBinding.ivLike, baseBinding.tvLikeNum, baseBinding.likeBar)
        }

        private fun isMineGroup(groupInfoBean: GroupInfoBean): Boolean {
            return groupInfoBean.uid == GalnoToApplication.getSessionManager().getUserId()
        }

        /**
         * 展开/收起后更新
         */
        fun toggleAllWords(group: GroupInfoBean) {
            // Only CLOSED expands the text. Every other state collapses it: EXPANDED, NO_NEED, or
            // no entry at all. For example, CLOSED becomes EXPANDED, and EXPANDED becomes CLOSED.
            if (wordStateMap[group.gId] == ALL_WORDS_STATE_CLOSED) {
                /*展开*/
                wordStateMap[group.gId] = ALL_WORDS_STATE_EXPANDED
                baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(R.string.group_102)
                baseBinding.tvWords.maxLines = Integer.MAX_VALUE
                baseBinding.ivAllWords.setImageResource(R.mipmap.group_arrow_top)
            } else {
                /*收起*/
                wordStateMap[group.gId] = ALL_WORDS_STATE_CLOSED
                baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(R.string.group_103)
                baseBinding.tvWords.maxLines = WORD_MAX_LINES
                baseBinding.ivAllWords.setImageResource(R.mipmap.group_arrow_bottom)
                // The check is posted so it runs after the shorter text has been laid out again.
                // If the row's top has moved above the list (top below 0, e.g. -120), that offset
                // is reported so the host can scroll the row back into view.
                baseBinding.tvWords.post {
                    if (itemView.top < 0) {
                        onGroupClickListener.onScrollWhenHideAll(itemView.top)
                    }
                }
            }
        }

        /**
         * The name and avatar are taken from the current profile store, not from the bean, so a
         * profile edit shows without reloading the feed data.
         */
        fun onMyInfoChange() {
            baseBinding.tvName.text = AccountRuntimeServices.myProfileStore.get().user.name
            baseBinding.ivAvatar.loadRectAvatar(context, AccountRuntimeServices.myProfileStore.get().user.previewAvatar, AccountRuntimeServices.myProfileStore.get().user.previewGender, 10.dp(), 36.dp())
        }

        fun onFriendChange(group: GroupInfoBean) {
            // A null hasMatch counts as no match and hides the badge.
            baseBinding.ivFriend.visibleOrGone(group.hasMatch == true)
        }

        /**
         * 设置喜欢的显示
         */
        private fun showLikeBar(group: GroupInfoBean): Boolean = showMessage && !isMineGroup(group)

        /**
         * 更新喜欢的状态
         * animation 是否启用动画
         */
        fun updateLike(groupInfoBean: GroupInfoBean, animation: Boolean) {
            // Nothing is updated while the like bar is hidden, so like payloads have no visible
            // effect on the user's own posts.
            if (showLikeBar(groupInfoBean)) {
                refreshLikeSize(groupInfoBean.likeNum)
                // A null stared value is treated as not liked for the text color, the icon and the
                // animation.
                baseBinding.tvLikeNum.setTextColor(if (groupInfoBean.stared == true) ContextCompat.getColor(baseBinding.root.context, R.color.color_80FF8FA8) else ContextCompat.getColor(baseBinding.root.context, R.color.color_C1C1C1))
                baseBinding.ivLike.setImageResource(if (groupInfoBean.stared == true) R.mipmap.icon_love_select else R.mipmap.icon_love_unselect)
                if (animation && groupInfoBean.stared == true) {
                    /*启用动画*/
                    GroupLikeAnimationHelper.playLikeButtonAnimation(baseBinding.ivLike)
                }
            }
        }

        /**
         * 更新行号与显示状态
         */
        private fun updateWordStateByLineCount(group: GroupInfoBean, ellipsis: Boolean) {
            // The state is written only when no state exists yet. A state already set by
            // toggleAllWords or by the empty-content check is never overwritten by a late
            // measurement.
            if (wordStateMap[group.gId] == null) {
                /*还没有设置过状态*/
                if (ellipsis) {
                    wordStateMap[group.gId] = ALL_WORDS_STATE_CLOSED
                    visibleViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                    baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(R.string.group_103)
                    baseBinding.ivAllWords.setImageResource(R.mipmap.group_arrow_bottom)
                } else {
                    wordStateMap[group.gId] = ALL_WORDS_STATE_NO_NEED
                    goneViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                }
            }
        }

        /**
         * Every view is reset on each bind, because the holder may have shown a different post
         * before. Subclasses call this first and then bind their images.
         */
        open fun bindGroup(position: Int, group: GroupInfoBean) {
            if (group.pos.isNullOrEmpty()) {
                baseBinding.tvPos.gone()
            } else {
                /*更新位置*/
                baseBinding.tvPos.visible()
                // Locations longer than 10 UTF-16 chars are cut to 10 and get "..." appended. A
                // 12-char location shows its first 10 chars plus "...", while a 10-char location
                // is shown whole.
                baseBinding.tvPos.text = if ((group.pos?.length ?: 0) > 10) {
                    group.pos?.substring(0, 10) + "..."
                } else {
                    group.pos
                }
            }
            baseBinding.tvTime.text = DateUtils.getGroupTime(group.createdAt)

            /*非第一项，或允许显示顶部分割线时，显示分割线*/
            baseBinding.topDivider.visibleOrGone(topDividerShow || position > 0)
            // The friend badge is set on every full bind as well as by PAYLOAD_GROUP_FRIEND.
            onFriendChange(group)
            // The user's own posts take their name and avatar from the live profile store. Other
            // posts use the bean's name and avatar with the fixed value 1 passed for gender.
            if (GalnoToApplication.getSessionManager().getUserId() == group.uid) {
                baseBinding.tvName.text = AccountRuntimeServices.myProfileStore.get().user.name
                baseBinding.ivAvatar.loadRectAvatar(context, AccountRuntimeServices.myProfileStore.get().user.previewAvatar, AccountRuntimeServices.myProfileStore.get().user.previewGender, 10.dp(), 36.dp())
            } else {
                baseBinding.tvName.text = group.name
                baseBinding.ivAvatar.loadRectAvatar(context, group.avatar, 1, 10.dp(), 36.dp())
            }

            baseBinding.tvTitle.text = group.title
            baseBinding.tvWords.text = group.content

            // An empty text is marked NO_NEED before the switch below, so no measurement is
            // started for it. The mark stays in the map until resetWordState.
            if (group.content.isEmpty()) {
                wordStateMap[group.gId] = ALL_WORDS_STATE_NO_NEED
            }
            /*设置最大行，用来计算行数*/
            when (wordStateMap[group.gId]) {
                // The first bind of a post caps the text at 5 lines and waits for the measurement.
                // The callback checks the map again, because a toggle may have stored a state
                // while the measurement was pending.
                null -> {
                    baseBinding.tvWords.maxLines = WORD_MAX_LINES
                    baseBinding.tvWords.getCurrentLinesWhenReady { isEllipsize ->
                        if (wordStateMap[group.gId] == null) {
                            /*有可能在计算的时候，已经设置了状态*/
                            updateWordStateByLineCount(group, isEllipsize)
                        }
                    }
                }
                ALL_WORDS_STATE_NO_NEED -> {
                    goneViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                }
                // CLOSED and EXPANDED restore both maxLines and the toggle label and arrow,
                // because the recycled view may still carry the other post's state.
                ALL_WORDS_STATE_CLOSED -> {
                    visibleViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                    baseBinding.tvWords.maxLines = WORD_MAX_LINES
                    baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(R.string.group_103)
                    baseBinding.ivAllWords.setImageResource(R.mipmap.group_arrow_bottom)
                }
                ALL_WORDS_STATE_EXPANDED -> {
                    visibleViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                    baseBinding.tvWords.maxLines = Integer.MAX_VALUE
                    baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(R.string.group_102)
                    baseBinding.ivAllWords.setImageResource(R.mipmap.group_arrow_top)
                }
            }

            // The message and like views are shown or hidden as one group. When hidden they go
            // through invisibleViews, while other parts of this code use goneViews.
            if (showLikeBar(group)) {
                visibleViews(baseBinding.ivMessage, baseBinding.messageBar, baseBinding.ivLike, baseBinding.tvLikeNum, baseBinding.likeBar)
                updateLike(group, false)
            } else {
                invisibleViews(baseBinding.ivMessage, baseBinding.messageBar, baseBinding.ivLike, baseBinding.tvLikeNum, baseBinding.likeBar)     /*不可见*/
            }
        }

        /**
         * 更新喜欢显示
         */
        private fun refreshLikeSize(size: Int) {
            // A like count of zero or below hides the number and leaves only the heart icon. Any
            // positive count is formatted by CountFormatUtils.
            if (size <= 0) {
                baseBinding.tvLikeNum.gone()
            } else {
                baseBinding.tvLikeNum.visible()
                baseBinding.tvLikeNum.text = CountFormatUtils.formatInteractionCount(size)
            }
        }
    }

    /**
     * 清空缓存的文字展开或收起标记
     */
    fun resetWordState() = wordStateMap.clear()

    /**
     * The single-image layout is used for any image count other than 2 or 3. When the list is
     * empty, the image view is hidden.
     */
    inner class GroupImageHolder(private val binding: ItemGroupImageBinding) :
            GroupBaseHolder(binding.root, ItemGroupBaseBinding.bind(binding.root)) {
        init {
            // A tap always reports image index 0, because only the first image is shown.
            binding.ivImage.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(0, adapterArrayData.data[bindingAdapterPosition])
                }
            })
        }

        override fun bindGroup(position: Int, group: GroupInfoBean) {
            super.bindGroup(position, group)
            if (!(group.images.isNullOrEmpty())) {
                binding.ivImage.visible()
                // Example: if calW is 500 and calH is 600, a 2000x1000 image has ratio 2.0, clamped
                // to 4/3, so calH becomes 375; a 300x0 image keeps width 300 and falls back to
                // height 600.
                var calW = IMAGE_TEXT_MAX_WIDTH - 160.dp()
                // The default box is 6/5 as tall as it is wide, and the integer division rounds
                // down. For example, a width of 500 gives a height of 600.
                var calH = calW * 6 / 5
                var imageRule: Int
                group.images?.getOrNull(0)?.apply {
                    // A large image keeps the full box width and takes its height from its aspect
                    // ratio, clamped between 5/6 and 4/3. Otherwise each side shrinks to the
                    // image's own size, and a zero side keeps the box size.
                    if (w >= calW && h >= calH) {
                        val srcProportion = w / h.toFloat()
                        val ratio = when {
                            srcProportion >= 4 / 3F -> 4 / 3F
                            srcProportion <= 5 / 6F -> 5 / 6F
                            else -> srcProportion
                        }
                        calH = (calW / ratio).toInt()
                    } else {
                        calW = if (w == 0) calW else min(w, calW)
                        calH = if (h == 0) calH else min(h, calH)
                    }
                    // Only an unshrunk width is laid out as MATCH_PARENT. For example, with a box
                    // of 500 by 600, a 300x400 image gets an explicit width of 300 and a height of
                    // 400, while a 900x200 image keeps width 500 (MATCH_PARENT) and gets height
                    // 200.
                    imageRule = if (calW == IMAGE_TEXT_MAX_WIDTH - 160.dp()) MATCH_PARENT else calW
                    binding.ivImage.layoutParams.width = imageRule
                    binding.ivImage.layoutParams.height = calH
                    // Inside apply, id, w and h come from the first image. The loader is given the
                    // computed pixel width, even when the view itself uses MATCH_PARENT.
                    binding.ivImage.loadPostFlow(context, id, calW, calH, 0, R.mipmap.img_default)
                }
            } else {
                binding.ivImage.gone()
            }
        }
    }

    /**
     * Both images are requested as squares half the base width. A missing image id is passed to
     * the loader as null.
     */
    inner class GroupTwoImageHolder(private val binding: ItemGroupTwoImageBinding) :
            GroupBaseHolder(binding.root, ItemGroupBaseBinding.bind(binding.root)) {
        init {
            binding.ivImage1.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    // Each image view reports its own fixed index, 0 or 1, together with the post
                    // at the current position.
                    onGroupClickListener.onImageClick(0, adapterArrayData.data[bindingAdapterPosition])
                }
            })
            binding.ivImage2.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(1, adapterArrayData.data[bindingAdapterPosition])
                }
            })
        }

        override fun bindGroup(position: Int, group: GroupInfoBean) {
            super.bindGroup(position, group)
            binding.ivImage1.loadPostFlow(context, group.images?.getOrNull(0)?.id, IMAGE_TEXT_MAX_WIDTH / 2, IMAGE_TEXT_MAX_WIDTH / 2, 0, R.mipmap.img_default)
            binding.ivImage2.loadPostFlow(context, group.images?.getOrNull(1)?.id, IMAGE_TEXT_MAX_WIDTH / 2, IMAGE_TEXT_MAX_WIDTH / 2, 0, R.mipmap.img_default)
        }
    }

    /**
     * The first image is requested at two thirds of the base width and the other two at one third,
     * all as squares.
     */
    inner class GroupThreeImageHolder(private val binding: ItemGroupThreeImageBinding) :
            GroupBaseHolder(binding.root, ItemGroupBaseBinding.bind(binding.root)) {
        init {
            binding.ivImage1.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(0, adapterArrayData.data[bindingAdapterPosition])
                }
            })
            binding.ivImage2.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(1, adapterArrayData.data[bindingAdapterPosition])
                }
            })
            binding.ivImage3.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    onGroupClickListener.onImageClick(2, adapterArrayData.data[bindingAdapterPosition])
                }
            })
        }

        override fun bindGroup(position: Int, group: GroupInfoBean) {
            super.bindGroup(position, group)
            binding.ivImage1.loadPostFlow(context, group.images?.getOrNull(0)?.id, IMAGE_TEXT_MAX_WIDTH * 2 / 3, IMAGE_TEXT_MAX_WIDTH * 2 / 3, 0, R.mipmap.img_default)
            binding.ivImage2.loadPostFlow(context, group.images?.getOrNull(1)?.id, IMAGE_TEXT_MAX_WIDTH / 3, IMAGE_TEXT_MAX_WIDTH / 3, 0, R.mipmap.img_default)
            binding.ivImage3.loadPostFlow(context, group.images?.getOrNull(2)?.id, IMAGE_TEXT_MAX_WIDTH / 3, IMAGE_TEXT_MAX_WIDTH / 3, 0, R.mipmap.img_default)
        }
    }

    /**
     * The position arguments are the holder's adapter position at tap time. onImageClick instead
     * receives the index of the tapped image within the post.
     */
    interface OnGroupClickListener {
        fun onImageClick(positionImage: Int, group: GroupInfoBean)      /*点击图片*/
        fun onMessageClick(position: Int, group: GroupInfoBean)     /*点击消息*/
        fun onLikeClick(position: Int, group: GroupInfoBean)        /*点击喜欢*/
        fun onAvatarClick(position: Int, group: GroupInfoBean)      /*点击头像事件*/
        fun onMoreClick(position: Int, group: GroupInfoBean)        /*点击更多事件*/
        /**
         * Called only when the text toggle is visible. The adapter changes the text only once the
         * host sends PAYLOAD_TOGGLE_ALL_WORDS back for this position.
         */
        fun onToggleAllWords(position: Int)
        /**
         * The value is the collapsed row's itemView.top, which is always negative when this is
         * called.
         */
        fun onScrollWhenHideAll(scrollY: Int)
    }
}
