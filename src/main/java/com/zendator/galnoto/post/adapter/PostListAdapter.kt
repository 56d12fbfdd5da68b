/*
 * Renders a list of posts in a RecyclerView. Each row's layout is picked from the post's type and
 * image count, and isFeedPage chooses between a feed layout and a profile layout.
 * PostBaseHolder169 binds the parts every row shares: time, author header, text with
 * expand/collapse, the like/comment/super-like row, the comment tip and the location. Its
 * subclasses then add images, hobby cards or link cards. Every tap is looked up by
 * bindingAdapterPosition in adapterArrayData and passed to PostClickListener. Expand state lives
 * in the adapter-level wordStateMap, so the payload updates in the three-argument onBindViewHolder
 * depend on a full bindPost having run first for that post.
 */
package com.zendator.galnoto.post.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.setDrawables
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.post.widget.PostImageMultiLayout
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getCurrentLines
import com.zendator.galnoto.tools.ext.getPixelSize
import com.zendator.galnoto.tools.ext.loadHobbyCover
import com.zendator.galnoto.tools.ext.loadPostFlow
import com.zendator.galnoto.tools.ext.loadRectAvatar
import com.zendator.galnoto.views.LiveLabeledImageView
import databinding.ItemHobbyFeedBinding
import databinding.ItemHobbyUserBinding
import databinding.ItemImageFeedBinding
import databinding.ItemImageMoreFeedBinding
import databinding.ItemImageMoreUserBinding
import databinding.ItemImageThreeFeedBinding
import databinding.ItemImageThreeUserBinding
import databinding.ItemImageUserBinding
import databinding.ItemLinkFeedBinding
import databinding.ItemLinkUserBinding
import databinding.ItemPostBaseBinding
import databinding.ItemVideoFeedBinding
import databinding.ItemVideoUserBinding
import databinding.ItemWordsFeedBinding
import databinding.ItemWordsUserBinding
import listener.SlowClickListener

/**
 * 描述: 帖子列表适配器
 **/
class PostListAdapter(
    val context: Context?,
    val adapterArrayData: IAdapterArrayData<PostInfoBean>,
    val isFeedPage: Boolean,
    private val isMine: Boolean,
    val canPostLikeAndComment: Boolean, //判断是否具有互动能力
    private val isFromChatPreview: Boolean,
    private val showMore: Boolean,
    var showCommentTip: Boolean,
    val postClickListener: PostClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var yearGapSet: MutableSet<String>? = null

    /**
     * All user actions leave the adapter through this interface, and the adapter itself only
     * changes views. Positions passed in are the holder's bindingAdapterPosition read at the
     * moment of the tap, not the position from the last bind.
     */
    interface PostClickListener {
        fun onImageClick(position: Int, post: PostInfoBean)
        /**
         * Called by ImageHolderPost169 when a post of type "video" has its photo tapped; image
         * posts go to onImageClick with index 0 instead.
         */
        fun onVideoClick(post: PostInfoBean?)
        fun onLinkClick(url: String?)
        fun onHobbyClick(post: PostInfoBean?)
        /**
         * The holder only reports the position here. The actual expand or collapse runs later in
         * toggleAllWords, when the row is rebound with PAYLOAD_TOGGLE_ALL_WORDS.
         */
        fun onToggleAllWords(position: Int)
        /**
         * Receives itemView.top after a collapse, and only when that value is negative, meaning
         * the row's top edge has scrolled above the list.
         */
        fun onScrollWhenHideAll(scrollY: Int)
        fun onLikeClick(likeIcon: View, position: Int, post: PostInfoBean)
        fun onCommentClick(position: Int, commentIcon: View, post: PostInfoBean)
        fun onSuperClick(post: PostInfoBean)
        fun onMoreClick(position: Int, post: PostInfoBean)
        fun onAvatarClick(post: PostInfoBean)
        /**
         * The POI may be null, because it is read straight from post.poi on tap.
         */
        fun onLocation(poi: PoiBean?)
    }

    /**
     * Holds view-type ids, payload keys, text line limits, image size limits and the word-state
     * codes used by wordStateMap.
     */
    companion object {
        /**
         * The view-type ids returned by getItemViewType. BOOK, MOVIE and MUSIC all create the same
         * hobby holders in onCreateViewHolder.
         */
        const val TYPE_IMAGE = 0
        const val TYPE_BOOK = 1
        const val TYPE_LINK = 2
        const val TYPE_MOVIE = 3
        const val TYPE_MUSIC = 4
        const val TYPE_WORDS = 5
        const val TYPE_MULTI_IMAGE = 6
        const val TYPE_THREE_IMAGE = 7
        const val TYPE_VIDEO = 8
        /**
         * Payload keys are matched by equality in the payload onBindViewHolder; any other object
         * in the payload list is ignored.
         */
        const val PAYLOAD_SHOW_YEAR = "show_year"
        const val PAYLOAD_POST_LIKE = "post_like"
        const val PAYLOAD_POST_LIKE_REVOKE = "payload_post_like_revoke"
        const val PAYLOAD_POST_COMMENT = "post_comment"
        const val PAYLOAD_POST_COMMENT_REVOKE = "payload_post_comment_revoke"
        const val PAYLOAD_TOGGLE_ALL_WORDS = "toggle_all_words"
        const val PAYLOAD_HIDE_COMMENT_HELP_TIP = "payload_hide_comment_help_tip"
        const val PAYLOAD_USER_UPDATE = "user_update"

        /**
         * The collapsed line limit for posts with a media block (image, hobby, link, video). Plain
         * text posts use WORD_MAX_LINES; see getWordMaxLines.
         */
        private const val IMAGE_WORD_MAX_LINES_169 = 2
        private const val WORD_MAX_LINES = 5

        /**
         * Pixel width computed once, when the companion is initialised: the activity rect width
         * minus two dimension resources. Later size changes of the activity are therefore not
         * reflected.
         */
        private val IMAGE_TEXT_MAX_WIDTH =
            (GalnoToApplication.getGalnoToData().deviceInfo.activityRect.width() - getPixelSize(2131166059) -
                    getPixelSize(2131166061)).toInt()
        /**
         * Integer math: a width of 1000 px gives a height of 1333 px.
         */
        private val IMAGE_MAX_HEIGHT = IMAGE_TEXT_MAX_WIDTH * 4 / 3

        /**
         * This second width, with its own pair of dimension resources, is the one used both for
         * measuring text lines and for sizing post images.
         */
        private val IMAGE_TEXT_MAX_WIDTH_167 =
            (GalnoToApplication.getGalnoToData().deviceInfo.activityRect.width() - getPixelSize(2131166060) -
                    getPixelSize(2131166062)).toInt()
        /**
         * Caps single-image height at 6/5 of the width; for example, 1000 px wide gives 1200 px
         * tall.
         */
        private val IMAGE_MAX_HEIGHT_167 = IMAGE_TEXT_MAX_WIDTH_167 * 6 / 5

        /**
         * The values of wordStateMap. NO_NEED and ONE_LINE both hide the "all words" toggle,
         * CLOSED shows the toggle with text clipped, and EXPANDED shows the toggle with no line
         * limit.
         */
        private const val ALL_WORDS_STATE_NO_NEED = 0
        private const val ALL_WORDS_STATE_ONE_LINE = 1
        private const val ALL_WORDS_STATE_CLOSED = -1
        private const val ALL_WORDS_STATE_EXPANDED = -2
    }

    /**
     * Maps post pid to a word state. It lives on the adapter so the state survives holder
     * recycling, and a missing entry means the post's text has not been measured yet. Entries stay
     * for the adapter's lifetime.
     */
    private val wordStateMap = mutableMapOf<String, Int>()

    /**
     * A partial bind. An empty payload list falls through to super, which per RecyclerView calls
     * the two-argument full bind. Otherwise each payload is applied in order to a
     * PostBaseHolder169; other holders are skipped by the safe cast.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else {
            payloads.forEach {
                when (it) {
                    // Reads the current bean from adapterArrayData, and depends on wordStateMap
                    // already holding this pid's state from an earlier bindPost.
                    PAYLOAD_TOGGLE_ALL_WORDS -> (holder as? PostBaseHolder169)?.toggleAllWords(
                        adapterArrayData.data[position] as PostInfoBean
                    )
                    PAYLOAD_USER_UPDATE -> (holder as? PostBaseHolder169)?.onMyInfoChange()
                    // Like and revoke both redraw from session.emoji on the current bean, so the
                    // data must be updated in adapterArrayData before the notify.
                    PAYLOAD_POST_LIKE -> (holder as? PostBaseHolder169)?.updatePostLike(
                        adapterArrayData.data[position] as PostInfoBean
                    )
                    PAYLOAD_POST_LIKE_REVOKE -> (holder as? PostBaseHolder169)?.updatePostLike(
                        adapterArrayData.data[position] as PostInfoBean
                    )
                    // Add and revoke both redraw the icon from session.comment, so one handler
                    // serves both.
                    PAYLOAD_POST_COMMENT -> (holder as? PostBaseHolder169)?.onCommentChange(
                        adapterArrayData.data[position] as PostInfoBean
                    )
                    PAYLOAD_POST_COMMENT_REVOKE -> (holder as? PostBaseHolder169)?.onCommentChange(
                        adapterArrayData.data[position] as PostInfoBean
                    )
                    // Accepted but changes nothing. Because the payload list is non-empty, the
                    // full bind is still skipped.
                    PAYLOAD_SHOW_YEAR -> {}
                    PAYLOAD_HIDE_COMMENT_HELP_TIP -> (holder as? PostBaseHolder169)?.hideCommentTip()
                }
            }
        }
    }

    /**
     * Every holder created in onCreateViewHolder is a PostBaseHolder169 subclass, so this cast
     * succeeds for all rows built here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PostBaseHolder169)?.bindPost(position, adapterArrayData.data[position] as PostInfoBean)
    }

    override fun getItemCount(): Int {
        return adapterArrayData.data.size
    }

    /**
     * For image posts the count decides the type: 3 images gives THREE_IMAGE, 2 or 4 or more gives
     * MULTI_IMAGE, and 0, 1 or a null list gives IMAGE. Any other type string maps directly, and
     * an unknown or null type falls back to WORDS.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = adapterArrayData.data[position] as PostInfoBean
        return if (bean.post.type == "image")
            if ((bean.post.images?.size ?: 0) > 1)
                if ((bean.post.images?.size ?: 0) == 3)
                    TYPE_THREE_IMAGE
                else
                    TYPE_MULTI_IMAGE
            else
                TYPE_IMAGE
        else
            when (bean.post.type) {
                "book" -> TYPE_BOOK
                "movie" -> TYPE_MOVIE
                "music" -> TYPE_MUSIC
                "link" -> TYPE_LINK
                "video" -> TYPE_VIDEO
                else -> TYPE_WORDS
            }
    }

    /**
     * Each view type has a feed variant and a profile variant, chosen by isFeedPage. Bindings are
     * inflated with attachToRoot false, as RecyclerView requires for item views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Books share the hobby holders with movies and music at the MOVIE/MUSIC branch;
            // HobbyHolderPost169 tells them apart by post type during bind.
            TYPE_BOOK -> {
                if (isFeedPage) {
                    val binding = ItemHobbyFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    HobbyFeedHolderPost169(binding)
                } else {
                    val binding = ItemHobbyUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    HobbyUserHolderPost169(binding)
                }
            }
            TYPE_IMAGE -> {
                if (isFeedPage) {
                    val binding = ItemImageFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ImageFeedHolderPost169(binding)
                } else {
                    val binding = ItemImageUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ImageUserHolderPost169(binding)
                }
            }
            TYPE_LINK -> {
                if (isFeedPage) {
                    val binding = ItemLinkFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    // Link holders are anonymous subclasses. The feed form passes the liked-user
                    // tip and the avatar but no comment-help icon.
                    object : LinkHolderPost(
                        binding.root, binding.ivBottomMore, binding.tvLikedUserTip, binding.ivAvatar, null,
                        binding.tvTitle, binding.ivCover, binding.layoutLink, ItemPostBaseBinding.bind(binding.root)
                    ) {
                        // Feed rows have no comment-help dot, so the comment-tip visibility calls
                        // receive null here.
                        override fun getVCommentHelpPoint(): View? = null
                        override val tvName: TextView?
                            get() = binding.tvName
                        override fun getTvPostTime(): TextView = binding.tvPostTime
                    }
                } else {
                    val binding = ItemLinkUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    // The profile form passes no liked-user tip and no avatar, but does pass the
                    // comment-help icon, whose dot comes from getVCommentHelpPoint.
                    object : LinkHolderPost(
                        binding.root, binding.ivBottomMore, null, null, binding.ivCommentHelp,
                        binding.tvTitle, binding.ivCover, binding.layoutLink, ItemPostBaseBinding.bind(binding.root)
                    ) {
                        override fun getVCommentHelpPoint(): View = binding.vCommentHelpPoint
                        override val tvName: TextView?
                            get() = null
                        override fun getTvPostTime(): TextView = binding.tvPostTime
                    }
                }
            }
            TYPE_WORDS -> {
                if (isFeedPage) {
                    val binding = ItemWordsFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    WordsFeedHolderPost169(binding)
                } else {
                    val binding = ItemWordsUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    WordsUserHolderPost169(binding)
                }
            }
            TYPE_MOVIE, TYPE_MUSIC -> {
                if (isFeedPage) {
                    val binding = ItemHobbyFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    HobbyFeedHolderPost169(binding)
                } else {
                    val binding = ItemHobbyUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    HobbyUserHolderPost169(binding)
                }
            }
            TYPE_MULTI_IMAGE -> {
                if (isFeedPage) {
                    val binding = ItemImageMoreFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ImageMoreFeedHolderPost169(binding)
                } else {
                    val binding = ItemImageMoreUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ImageMoreUserHolderPost169(binding)
                }
            }
            TYPE_THREE_IMAGE -> {
                if (isFeedPage) {
                    val binding = ItemImageThreeFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ImageThreeFeedHolderPost(binding)
                } else {
                    val binding = ItemImageThreeUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ImageThreeUserHolderPost169(binding)
                }
            }
            TYPE_VIDEO -> {
                if (isFeedPage) {
                    val binding = ItemVideoFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    VideoFeedHolderPost169(binding)
                } else {
                    val binding = ItemVideoUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    VideoUserHolderPost169(binding)
                }
            }
            else -> {
                if (isFeedPage) {
                    val binding = ItemWordsFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    WordsFeedHolderPost169(binding)
                } else {
                    val binding = ItemWordsUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    WordsUserHolderPost169(binding)
                }
            }
        }
    }

    /**
     * The shared base for every row. The nullable constructor views differ between feed layouts
     * (avatar, liked-user tip) and profile layouts (comment-help icon). baseBinding binds the
     * common ids found inside each item root. Subclasses supply the time view, the name view and
     * the help dot.
     */
    abstract inner class PostBaseHolder169(
        itemView: View,
        private val ivBottomMore: ImageView,
        private val tvLikedUserTip: TextView?,
        private val ivAvatar: ImageView?,
        private val ivCommentHelp: ImageView?,
        private val baseBinding: ItemPostBaseBinding
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Listeners are attached once per holder. Because the holder is reused for other posts,
         * each listener looks up the bean by bindingAdapterPosition at tap time.
         */
        init {
            // One throttled listener serves several views. It first asks GlobalClickInterceptor
            // whether a click is allowed, then dispatches by comparing the tapped view's identity.
            val clickListener = SlowClickListener { view ->
                if (!GlobalClickInterceptor.canClick())
                    return@SlowClickListener
                view?.let { v ->
                    if (v == baseBinding.tvAllWords || v == baseBinding.ivAllWords || v == baseBinding.tvWords) {
                        if (baseBinding.ivAllWords.isVisible())
                            postClickListener.onToggleAllWords(bindingAdapterPosition)
                    }  else if (v == baseBinding.tvLocation) {
                        postClickListener.onLocation((adapterArrayData.data[bindingAdapterPosition] as PostInfoBean).post.poi)
                    } else if (v == ivBottomMore) {
                        postClickListener.onMoreClick(bindingAdapterPosition, adapterArrayData.data[bindingAdapterPosition] as PostInfoBean)
                    } else if (v == ivAvatar) {
                        // Avatar taps are forwarded only in the feed, and the avatar listener is
                        // itself attached only in the feed.
                        if (isFeedPage)
                            postClickListener.onAvatarClick(adapterArrayData.data[bindingAdapterPosition] as PostInfoBean)
                    } else if (v == baseBinding.ivSuperLike) {
                        // Records a statistics event before forwarding the super-like tap.
                        StatisticsManager.instance.postEvent(PointConstants.moment_superlike_click)
                        postClickListener.onSuperClick(adapterArrayData.data[bindingAdapterPosition] as PostInfoBean)
                    }
                }
            }
            baseBinding.tvAllWords.setOnClickListener(clickListener)
            baseBinding.ivAllWords.setOnClickListener(clickListener)
            baseBinding.ivSuperLike.setOnClickListener(clickListener)
            baseBinding.tvWords.setOnClickListener(clickListener)
            ivBottomMore.setOnClickListener(clickListener)
            baseBinding.tvLocation.setOnClickListener(clickListener)
            // The like button uses a plain listener without the interceptor check, and it returns
            // early while the holder has no adapter position, for example during removal.
            baseBinding.ivLike.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    postClickListener.onLikeClick(
                        v, bindingAdapterPosition,
                        adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                    )
                }
            })
            baseBinding.ivComment.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    postClickListener.onCommentClick(
                        bindingAdapterPosition, v,
                        adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                    )
                }
            })
            if (isFeedPage && ivAvatar != null)
                ivAvatar.setOnClickListener(clickListener)
            // Tapping the help icon hides both the icon and its dot.
            ivCommentHelp?.setOnClickListener {
                goneViews(getVCommentHelpPoint(), ivCommentHelp)
            }

            // The more button's visibility is fixed when the holder is created, from showMore;
            // bindPost does not change it again.
            if (showMore)
                ivBottomMore.visible()
            else
                ivBottomMore.gone()
        }

        fun getIvBottomMore(): ImageView = ivBottomMore

        /**
         * Binds the shared parts in this order: time, divider, header, text state, action row,
         * theme, comment tip, location. The comment-tip check reads ivComment visibility that was
         * set earlier in the same call, so the action row must be bound first. Overrides call
         * super before binding their media.
         */
        open fun bindPost(position: Int, post: PostInfoBean) {
            // The feed and the profile format updateAt with different DateUtils methods.
            getTvPostTime().text = if (isFeedPage) DateUtils.getPostFeedTime(post.post.updateAt)
                else DateUtils.getPostTime169(post.post.updateAt)
            // The divider hides only on row 0 of the feed or of a chat preview. A profile list
            // outside chat preview shows it on every row, including the first.
            baseBinding.vTopDivider.visibleOrGone((!isFeedPage && !isFromChatPreview) || position != 0)

            // For the current user's own posts in the feed, the name and avatar come from
            // myProfileStore rather than post.user, so profile edits appear without reloading the
            // post.
            if (isFeedPage && post.user != null && GalnoToApplication.getGalnoToData().userId == post.user?.uid) {
                tvName?.text = AccountRuntimeServices.myProfileStore.get().user.name
                ivAvatar.loadRectAvatar(context,
                    AccountRuntimeServices.myProfileStore.get().user.previewAvatar,
                    AccountRuntimeServices.myProfileStore.get().user.previewGender, 10.dp(), 36.dp()
                )
            } else if (isFeedPage && post.user != null) {
                ivAvatar.loadRectAvatar(context, post.user?.avatar,
                    post.user!!.gender, 10.dp(), 36.dp())
                // For users with isLike set, names longer than 8 characters are cut to 8 plus an
                // ellipsis: "Alexandria" (10) becomes "Alexandr...". Other names are shown in
                // full.
                if (post.user?.isLike == true && post.user!!.name.length > 8)
                    tvName?.text = "${post.user!!.name.substring(0, 8)}..."
                else
                    tvName?.text = post.user!!.name
            }
            baseBinding.tvWords.text = post.post.words
            // Empty text is marked NO_NEED up front, so it is never measured.
            if (post.post.words.isNullOrEmpty())
                wordStateMap[post.post.pid] = ALL_WORDS_STATE_NO_NEED
            // First bind for this pid: measure the text at IMAGE_TEXT_MAX_WIDTH_167 against the
            // limit. For plain text the limit is 5: measuring 6 lines gives CLOSED with the toggle
            // shown, while 5 gives NO_NEED with the toggle hidden. maxLines is raised by one while
            // measuring and reset to the limit afterwards.
            if (wordStateMap[post.post.pid] == null) {
                baseBinding.tvWords.maxLines = getWordMaxLines(post) + 1
                if (baseBinding.tvWords.getCurrentLines(post.post.words ?: "", IMAGE_TEXT_MAX_WIDTH_167)
                        > getWordMaxLines(post)
                ) {
                    if (wordStateMap[post.post.pid] == null) {
                        wordStateMap[post.post.pid] = ALL_WORDS_STATE_CLOSED
                        visibleViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                        baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(2131823051)
                        baseBinding.ivAllWords.setImageResource(2131232422)
                    }
                } else {
                    if (wordStateMap[post.post.pid] == null) {
                        wordStateMap[post.post.pid] = ALL_WORDS_STATE_NO_NEED
                        goneViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                    }
                }
                baseBinding.tvWords.maxLines = getWordMaxLines(post)
            } else {
                // A cached state restores the views without measuring again. Each branch sets the
                // toggle's visibility explicitly, because a recycled holder may still show the
                // toggle from another post.
                when (wordStateMap[post.post.pid]) {
                    ALL_WORDS_STATE_NO_NEED, ALL_WORDS_STATE_ONE_LINE -> {
                        goneViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                    }
                    ALL_WORDS_STATE_CLOSED -> {
                        visibleViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                        baseBinding.tvWords.maxLines = getWordMaxLines(post)
                        baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(2131823051)
                        baseBinding.ivAllWords.setImageResource(2131232422)
                    }
                    ALL_WORDS_STATE_EXPANDED -> {
                        visibleViews(baseBinding.tvAllWords, baseBinding.ivAllWords)
                        baseBinding.tvWords.maxLines = Int.MAX_VALUE
                        baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(2131823050)
                        baseBinding.ivAllWords.setImageResource(2131232421)
                    }
                }
            }

            // handle superlike
            if (post.user?.isLike == true) {
                // When post.user.isLike is true, the like/comment row is replaced by the
                // super-like button and the liked-user tip, and a show event is posted on every
                // bind of such a row.
                StatisticsManager.instance.postEvent(PointConstants.moment_superlike_show)
                goneViews(baseBinding.ivLike, baseBinding.vActionDivider, baseBinding.ivComment, baseBinding.vExtraAction, baseBinding.vExtraActionTip)
                visibleViews(baseBinding.ivSuperLike, tvLikedUserTip)
                // Icon priority is match first, then sendSuper, then the default icon.
                if (post.user!!.match)
                    baseBinding.ivSuperLike.setImageResource(2131232497)
                else if (post.user!!.sendSuper)
                    baseBinding.ivSuperLike.setImageResource(2131232500)
                else
                    baseBinding.ivSuperLike.setImageResource(2131232483)
            } else {
                // Choosing the action row: feed with another author shows it, feed with the user's
                // own post hides it, and all other cases, including a null user in the feed, show
                // it only when canPostLikeAndComment is set.
                goneViews(baseBinding.ivSuperLike, tvLikedUserTip, baseBinding.vExtraAction, baseBinding.vExtraActionTip)
                if (isFeedPage && post.user != null && GalnoToApplication.getGalnoToData().userId != post.user!!.uid) {
                    visibleViews(baseBinding.ivLike, baseBinding.vActionDivider, baseBinding.ivComment)
                    // Sets the comment and like icons from the post's session state each time the
                    // row is shown.
                    onCommentChange(post)
                    updatePostLike(post)
                } else if (isFeedPage && post.user != null && GalnoToApplication.getGalnoToData().userId == post.user!!.uid) {
                    goneViews(baseBinding.ivLike, baseBinding.vActionDivider, baseBinding.ivComment)
                } else if (canPostLikeAndComment) {
                    visibleViews(baseBinding.ivLike, baseBinding.vActionDivider, baseBinding.ivComment)
                    onCommentChange(post)
                    updatePostLike(post)
                } else {
                    goneViews(baseBinding.ivLike, baseBinding.vActionDivider, baseBinding.ivComment)
                    if (isMine)
                        goneViews(baseBinding.ivLike, baseBinding.vActionDivider, baseBinding.ivComment)
                }
            }

            baseBinding.tvTheme.text = post.post.theme
            // The comment tip appears only on row 0, only while showCommentTip is set and only if
            // the comment icon was just made visible above. Feed holders pass null tip views.
            if (position == 0 && showCommentTip && baseBinding.ivComment.visibility == View.VISIBLE)
                visibleViews(getVCommentHelpPoint(), ivCommentHelp)
            else
                goneViews(getVCommentHelpPoint(), ivCommentHelp)

            // Hidden when region and name are both null or empty, which includes a null poi.
            // Region "Paris" with name "Louvre" shows "Paris · Louvre" with a trailing drawable. A
            // name alone shows just the name. A region alone shows only the region, without the
            // trailing drawable.
            if (post.post.poi?.region.isNullOrEmpty() && post.post.poi?.name.isNullOrEmpty()) {
                baseBinding.layoutLocation.gone()
            } else {
                baseBinding.layoutLocation.visible()
                if (!post.post.poi?.name.isNullOrEmpty()) {
                    baseBinding.tvLocation.text = "${if (post.post.poi!!.region.isNullOrEmpty()) "" else "${post.post.poi!!.region} · "}${post.post.poi!!.name}"
                    baseBinding.tvLocation.setDrawables(2131232424, 0, 2131232425, 0)
                } else {
                    baseBinding.tvLocation.text = post.post.poi!!.region
                    baseBinding.tvLocation.setDrawables(2131232424, 0, 0, 0)
                }
            }
        }

        /**
         * The PAYLOAD_USER_UPDATE handler. In the feed it rewrites the name and avatar from the
         * current profile without checking the post's author; outside the feed it does nothing.
         */
        fun onMyInfoChange() {
            if (isFeedPage) {
                tvName?.text = AccountRuntimeServices.myProfileStore.get().user.name
                ivAvatar.loadRectAvatar(
                    context,
                    AccountRuntimeServices.myProfileStore.get().user.previewAvatar,
                    AccountRuntimeServices.myProfileStore.get().user.previewGender, 10.dp(), 36.dp()
                )
            }
        }

        /**
         * The PAYLOAD_HIDE_COMMENT_HELP_TIP handler; it hides the same two views the help icon's
         * own tap hides.
         */
        fun hideCommentTip() {
            goneViews(getVCommentHelpPoint(), ivCommentHelp)
        }

        /**
         * Media post types get 2 collapsed lines. Everything else, including unknown or null
         * types, gets 5.
         */
        private fun getWordMaxLines(post: PostInfoBean): Int {
            return if (
                post.post.type == "image"
                || post.post.type == "book"
                || post.post.type == "movie"
                || post.post.type == "music"
                || post.post.type == "link"
                || post.post.type == "video"
            )
                IMAGE_WORD_MAX_LINES_169
            else
                WORD_MAX_LINES
        }

        private fun isHobby(post: PostInfoBean): Boolean {
            return post.post.type == "book"
                    || post.post.type == "movie"
                    || post.post.type == "music"
        }

        /**
         * Feed holders return null here because their layouts have no comment-help dot; profile
         * holders return their vCommentHelpPoint.
         */
        abstract fun getVCommentHelpPoint(): View?

        abstract fun getTvPostTime(): TextView
        abstract val tvName: TextView?

        fun onCommentChange(postBasicBean: PostInfoBean) {
            baseBinding.ivComment.setImageResource(
                if (postBasicBean.session.comment.isNullOrEmpty())
                    2131232406
                else
                    2131232408
            )
        }

        /**
         * An emoji value greater than 0 selects the liked icon, while null, 0 or negative selects
         * the unliked one. Padding is set the same way in both cases.
         */
        fun updatePostLike(postBasicBean: PostInfoBean, animation: Boolean = false) {
            if (postBasicBean.session.emoji != null && postBasicBean.session.emoji!! > 0) {
                baseBinding.ivLike.setImageResource(2131232413)
                baseBinding.ivLike.setPadding(5.dp(), 0, 5.dp(), 0)
            } else {
                baseBinding.ivLike.setImageResource(2131232412)
                baseBinding.ivLike.setPadding(5.dp(), 0, 5.dp(), 0)
            }
        }

        /**
         * CLOSED expands the text and switches to EXPANDED. Any other state collapses to the limit
         * and becomes CLOSED. After a collapse, the top check is posted to the text view so it
         * runs after the new layout: a top of -120 triggers onScrollWhenHideAll(-120).
         */
        fun toggleAllWords(post: PostInfoBean) {
            if (wordStateMap[post.post.pid] == ALL_WORDS_STATE_CLOSED) {
                baseBinding.tvWords.maxLines = Int.MAX_VALUE
                baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(2131823050)
                baseBinding.ivAllWords.setImageResource(2131232421)
                wordStateMap[post.post.pid] = ALL_WORDS_STATE_EXPANDED
            } else {
                baseBinding.tvWords.maxLines = getWordMaxLines(post)
                baseBinding.tvWords.post {
                    if (itemView.top < 0)
                        postClickListener.onScrollWhenHideAll(itemView.top)
                }
                baseBinding.tvAllWords.text = GalnoToApplication.getInstance().getString(2131823051)
                baseBinding.ivAllWords.setImageResource(2131232422)
                wordStateMap[post.post.pid] = ALL_WORDS_STATE_CLOSED
            }
        }
    }

    /**
     * The feed text row: it has an author name, avatar and liked-user tip, but no comment-help
     * views.
     */
    inner class WordsFeedHolderPost169(private val binding: ItemWordsFeedBinding): PostBaseHolder169(
        binding.root, binding.ivBottomMore, binding.tvLikedUserTip, binding.ivAvatar, null, ItemPostBaseBinding.bind(binding.root)
    ) {
        override fun getVCommentHelpPoint(): View? = null
        override fun getTvPostTime(): TextView = binding.tvPostTime
        override val tvName: TextView?
            get() = binding.tvName
    }

    /**
     * The profile text row: it has a comment-help icon and dot, but no avatar or name.
     */
    inner class WordsUserHolderPost169(private val binding: ItemWordsUserBinding): PostBaseHolder169(
        binding.root, binding.ivBottomMore, null, null,
        binding.ivCommentHelp, ItemPostBaseBinding.bind(binding.root)
    ) {
        override fun getVCommentHelpPoint(): View {
            return binding.vCommentHelpPoint
        }
        override val tvName: TextView?
            get() = null
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * A single photo row, also used by the video holders. A photo tap goes to onVideoClick when
     * the post type is "video", and to onImageClick with index 0 otherwise.
     */
    abstract inner class ImageHolderPost169(
        itemView: View,
        ivBottomMore: ImageView,
        tvLikedUserTip: TextView?,
        ivAvatar: ImageView?,
        ivCommentHelp: ImageView?,
        baseBinding: ItemPostBaseBinding,
        private val ivPhoto: LiveLabeledImageView
    ): PostBaseHolder169(itemView, ivBottomMore, tvLikedUserTip, ivAvatar, ivCommentHelp, baseBinding) {
        init {
            ivPhoto.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val post = adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                    if (post.post.type == "video")
                        postClickListener.onVideoClick(post)
                    else
                        postClickListener.onImageClick(0, post)
                }
            })
        }

        /**
         * Sizes the photo from its first image, with W = IMAGE_TEXT_MAX_WIDTH_167 and H =
         * IMAGE_MAX_HEIGHT_167. If either side is below its cap, each side is clamped to its cap,
         * and a side of 0 takes the cap. If both sides reach their caps, the width stays W and the
         * height is W divided by the clamped ratio.
         */
        override fun bindPost(position: Int, post: PostInfoBean) {
            super.bindPost(position, post)
            post.post.images?.getValueOrNull(0)?.let {
                val scale: Float
                var timeWidth: Int = IMAGE_TEXT_MAX_WIDTH_167
                var timeHeight: Int = IMAGE_MAX_HEIGHT_167
                // Worked example with W=1000 and H=1200: a 800x600 image shows at 800x600, and a
                // 1200x500 image shows at 1000x500. A 3000x2000 image has ratio 1.5, clamped to
                // 1.333, giving 750 tall. A 1200x3000 image has ratio 0.4, clamped to 0.833,
                // giving 1200 tall.
                if (it.w < IMAGE_TEXT_MAX_WIDTH_167 || it.h < IMAGE_MAX_HEIGHT_167) {
                    timeWidth = if (it.w == 0) IMAGE_TEXT_MAX_WIDTH_167 else it.w.coerceAtMost(IMAGE_TEXT_MAX_WIDTH_167)
                    timeHeight = if (it.h == 0) IMAGE_MAX_HEIGHT_167 else it.h.coerceAtMost(IMAGE_MAX_HEIGHT_167)
                } else {
                    // 宽高比限制在 5:6 到 4:3 之间
                    scale = (it.w.toFloat() / it.h).coerceAtMost(1.3333334f).coerceAtLeast(0.8333333f)
                    timeHeight = (IMAGE_TEXT_MAX_WIDTH_167 / scale).toInt()
                }

                val layoutParams = ivPhoto.layoutParams
                // A width equal to W is set as MATCH_PARENT instead of a fixed pixel width; the
                // load request still uses the pixel value.
                if (timeWidth == IMAGE_TEXT_MAX_WIDTH_167)
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                else
                    layoutParams.width = timeWidth
                layoutParams.height = timeHeight
                // The live-photo label shows when the image has a non-empty live field.
                ivPhoto.setIsLivePhoto(it.live.isNullOrEmpty().not())
                // Loads the image by id at the computed size, with a placeholder resource.
                ivPhoto.loadPostFlow(context, it.id, timeWidth, timeHeight, 0, 2131232426)
            }
        }
    }

    /**
     * The feed single-photo row; it supplies a name view but no comment-help dot.
     */
    inner class ImageFeedHolderPost169(private val binding: ItemImageFeedBinding): ImageHolderPost169(
        binding.root, binding.ivBottomMore, binding.tvLikedUserTip, binding.ivAvatar, null,
        ItemPostBaseBinding.bind(binding.root), binding.ivPhoto
    ) {
        override fun getVCommentHelpPoint(): View? = null
        override val tvName: TextView?
            get() = binding.tvName
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * The profile single-photo row; it supplies a comment-help dot but no name view.
     */
    inner class ImageUserHolderPost169(private val binding: ItemImageUserBinding): ImageHolderPost169(
        binding.root, binding.ivBottomMore, null, null, binding.ivCommentHelp,
        ItemPostBaseBinding.bind(binding.root), binding.ivPhoto
    ) {
        override fun getVCommentHelpPoint(): View {
            return binding.vCommentHelpPoint
        }
        override val tvName: TextView?
            get() = null
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * The card for book, movie and music posts. Subclasses supply the card's views. The text under
     * the title is chosen by post type during bind.
     */
    abstract inner class HobbyHolderPost169(
        itemView: View,
        ivBottomMore: ImageView,
        tvLikedUserTip: TextView?,
        ivAvatar: ImageView?,
        ivCommentHelp: ImageView?,
        baseBinding: ItemPostBaseBinding
    ) : PostBaseHolder169(itemView, ivBottomMore, tvLikedUserTip, ivAvatar, ivCommentHelp, baseBinding) {
        override fun bindPost(position: Int, post: PostInfoBean) {
            super.bindPost(position, post)
            // The time line is hidden first and shown again only in the final branch, which covers
            // movies and any type other than book and music.
            getTvTitle().text = post.hobby?.title
            getTvTime().gone()
            if (post.post.words.isNullOrEmpty()) { // 没有文本时不留顶部间距
                // Changes the card's top margin in place.
                val layoutParams = getVHobbyBg().layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 0
            } else {
                val layoutParams = getVHobbyBg().layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 10.dp()
            }
            if (post.post.type == "book") {
                getTvDesc().text = post.hobby?.author
                getIvHobbyCover().loadHobbyCover(context, post.hobby?.cover, loaderImage = 2131232360)
            } else if (post.post.type == "music") {
                // Music shows "author - album". Null parts are inserted by Kotlin string templates
                // as the text "null".
                getTvDesc().text = "${post.hobby?.author} - ${post.hobby?.album}"
                getTvTime().gone()
                getIvHobbyCover().loadHobbyCover(context, post.hobby?.cover, loaderImage = 2131232435)
            } else {
                getTvDesc().text = post.hobby?.author
                getTvTime().visible()
                getTvTime().text = post.hobby?.hobbyTime
                getIvHobbyCover().loadHobbyCover(context, post.hobby?.cover, loaderImage = 2131232433)
            }
        }
        abstract fun getVHobbyBg(): View
        abstract fun getIvHobbyCover(): ImageView
        abstract fun getTvTitle(): TextView
        abstract fun getTvTime(): TextView
        abstract fun getTvDesc(): TextView
    }

    /**
     * Only the profile hobby row makes the card tappable, and its tap passes the interceptor check
     * before forwarding the post.
     */
    inner class HobbyUserHolderPost169(private val binding: ItemHobbyUserBinding)
        : HobbyHolderPost169(
        binding.root, binding.ivBottomMore, null, null, binding.ivCommentHelp,
        ItemPostBaseBinding.bind(binding.root)
    ) {
        init {
            getVHobbyBg().setOnClickListener(
                SlowClickListener {
                    if (!GlobalClickInterceptor.canClick())
                        return@SlowClickListener
                    postClickListener.onHobbyClick(adapterArrayData.data[bindingAdapterPosition] as PostInfoBean)
                }
            )
        }
        override fun getVHobbyBg(): View = binding.vHobbyBg
        override fun getIvHobbyCover(): ImageView = binding.ivHobbyCover
        override fun getTvTitle(): TextView = binding.tvTitle
        override fun getTvTime(): TextView = binding.tvMessage
        override fun getTvDesc(): TextView = binding.tvDesc
        override fun getVCommentHelpPoint(): View? = binding.vCommentHelpPoint
        override val tvName: TextView?
            get() = null
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    inner class HobbyFeedHolderPost169(private val binding: ItemHobbyFeedBinding)
        : HobbyHolderPost169(
            binding.root, binding.ivBottomMore, binding.tvLikedUserTip, binding.ivAvatar, null,
            ItemPostBaseBinding.bind(binding.root)
    ) {
        override fun getVHobbyBg(): View = binding.vHobbyBg
        override fun getIvHobbyCover(): ImageView = binding.ivHobbyCover
        override fun getTvTitle(): TextView = binding.tvTitle
        override fun getTvTime(): TextView = binding.tvMessage
        override fun getTvDesc(): TextView = binding.tvDesc
        override fun getVCommentHelpPoint(): View? = null
        override val tvName: TextView?
            get() = binding.tvName
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * A link card row. The card tap forwards the link's url, which may be null, and does not
     * consult GlobalClickInterceptor.
     */
    abstract inner class LinkHolderPost(
        itemView: View,
        ivBottomMore: ImageView,
        tvLikedUserTip: TextView?,
        ivAvatar: ImageView?,
        ivCommentHelp: ImageView?,
        private val tvTitle: TextView,
        private val ivCover: ImageView,
        private val vLink: View,
        baseBinding: ItemPostBaseBinding
    ) : PostBaseHolder169(itemView, ivBottomMore, tvLikedUserTip, ivAvatar, ivCommentHelp, baseBinding) {
        init {
            vLink.setOnClickListener(SlowClickListener {
                postClickListener.onLinkClick((adapterArrayData.data[bindingAdapterPosition] as PostInfoBean).post.link?.url)
            })
        }

        override fun bindPost(position: Int, post: PostInfoBean) {
            super.bindPost(position, post)
            tvTitle.text = post.post.link?.urlTitle
            if (post.post.words.isNullOrEmpty()) { // 没有文本时不留顶部间距
                val layoutParams = vLink.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 0
            } else {
                val layoutParams = vLink.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 10.dp()
            }
            // The cover thumbnail is loaded only when the link has an image. If urlCreate returns
            // null, nothing is loaded.
            post.post.link?.img?.let {
                ImageLoader.urlCreate(it, context, ivCover)
                    ?.loadThumbnail(42.dp(), 2131231724)
            }
            tvTitle.text = post.post.link?.urlTitle
        }
    }

    /**
     * A row with several images. Layout and per-image taps are handled by PostImageMultiLayout,
     * which reports the tapped index.
     */
    abstract inner class ImageMultiHolderPost169(
        itemView: View,
        ivBottomMore: ImageView,
        tvLikedUserTip: TextView?,
        ivAvatar: ImageView?,
        ivCommentHelp: ImageView?,
        baseBinding: ItemPostBaseBinding,
        private val layoutImage: PostImageMultiLayout
    ) : PostBaseHolder169(itemView, ivBottomMore, tvLikedUserTip, ivAvatar, ivCommentHelp, baseBinding) {
        init {
            layoutImage.setOnItemClickListener { index ->
                postClickListener.onImageClick(index, adapterArrayData.data[bindingAdapterPosition] as PostInfoBean)
            }
        }

        override fun bindPost(position: Int, post: PostInfoBean) {
            super.bindPost(position, post)
            layoutImage.setImageSingleInfoList(post.post.images)
        }
    }

    /**
     * The feed multi-image row; it supplies a name view but no help dot.
     */
    inner class ImageMoreFeedHolderPost169(private val binding: ItemImageMoreFeedBinding)
        : ImageMultiHolderPost169(
        binding.root, binding.ivBottomMore, binding.tvLikedUserTip, binding.ivAvatar, null,
        ItemPostBaseBinding.bind(binding.root), binding.layoutImage
    ) {
        override fun getVCommentHelpPoint(): View? {
            return null
        }
        override val tvName: TextView?
            get() = binding.tvName
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * The profile multi-image row; it supplies a comment-help dot but no name.
     */
    inner class ImageMoreUserHolderPost169(private val binding: ItemImageMoreUserBinding)
        : ImageMultiHolderPost169(
        binding.root, binding.ivBottomMore, null, null,
        binding.ivCommentHelp, ItemPostBaseBinding.bind(binding.root), binding.layoutImage
    ) {
        override fun getVCommentHelpPoint(): View {
            return binding.vCommentHelpPoint
        }
        override val tvName: TextView?
            get() = null
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * A row for exactly three images, each tap sending its fixed index 0, 1 or 2.
     */
    abstract inner class ImageThreeHolderPost169(
        itemView: View,
        ivBottomMore: ImageView,
        tvLikedUserTip: TextView?,
        ivAvatar: ImageView?,
        ivCommentHelp: ImageView?,
        baseBinding: ItemPostBaseBinding,
        private val ivPhoto0: LiveLabeledImageView,
        private val ivPhoto1: LiveLabeledImageView,
        private val ivPhoto2: LiveLabeledImageView
    ) : PostBaseHolder169(itemView, ivBottomMore, tvLikedUserTip, ivAvatar, ivCommentHelp, baseBinding) {
        init {
            ivPhoto0.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    postClickListener.onImageClick(0, adapterArrayData.data[bindingAdapterPosition] as PostInfoBean)
                }
            })
            ivPhoto1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    postClickListener.onImageClick(1, adapterArrayData.data[bindingAdapterPosition] as PostInfoBean)
                }
            })
            ivPhoto2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    postClickListener.onImageClick(2, adapterArrayData.data[bindingAdapterPosition] as PostInfoBean)
                }
            })
        }

        /**
         * The first image loads square at 2/3 of W and the other two at 1/3 of W, in integer math:
         * W=999 gives 666 and 333. Missing images are skipped.
         */
        override fun bindPost(position: Int, post: PostInfoBean) {
            super.bindPost(position, post)
            post.post.images?.getValueOrNull(0)?.let {
                ivPhoto0.setIsLivePhoto(it.live.isNullOrEmpty().not())
                ivPhoto0.loadPostFlow(context, it.id, 2 * IMAGE_TEXT_MAX_WIDTH_167 / 3, 2 * IMAGE_TEXT_MAX_WIDTH_167 / 3,
                    0, 2131232426, true)
            }
            post.post.images.getValueOrNull(1)?.let {
                ivPhoto1.setIsLivePhoto(it.live.isNullOrEmpty().not())
                ivPhoto1.loadPostFlow(context, it.id, IMAGE_TEXT_MAX_WIDTH_167 / 3, IMAGE_TEXT_MAX_WIDTH_167 / 3,
                    0, 2131232426, true)
            }
            post.post.images.getValueOrNull(2)?.let {
                ivPhoto2.setIsLivePhoto(it.live.isNullOrEmpty().not())
                ivPhoto2.loadPostFlow(context, it.id, IMAGE_TEXT_MAX_WIDTH_167 / 3, IMAGE_TEXT_MAX_WIDTH_167 / 3,
                    0, 2131232426, true)
            }
        }
    }

    /**
     * The feed three-image row; it supplies a name view but no help dot.
     */
    inner class ImageThreeFeedHolderPost(private val binding: ItemImageThreeFeedBinding)
        : ImageThreeHolderPost169(
        binding.root, binding.ivBottomMore, binding.tvLikedUserTip, binding.ivAvatar, null,
        ItemPostBaseBinding.bind(binding.root), binding.ivPhoto0, binding.ivPhoto1, binding.ivPhoto2
    ) {
        override fun getVCommentHelpPoint(): View? = null
        override val tvName: TextView?
            get() = binding.tvName
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * The profile three-image row; it supplies a comment-help dot but no name.
     */
    inner class ImageThreeUserHolderPost169(private val binding: ItemImageThreeUserBinding)
        : ImageThreeHolderPost169(
        binding.root, binding.ivBottomMore, null, null,
        binding.ivCommentHelp, ItemPostBaseBinding.bind(binding.root), binding.ivPhoto0, binding.ivPhoto1, binding.ivPhoto2
    ) {
        override fun getVCommentHelpPoint(): View {
            return binding.vCommentHelpPoint
        }
        override val tvName: TextView?
            get() = null
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * The video rows reuse the single-photo holder. ivPhoto shows the first image, and because the
     * post type is "video", the photo tap goes to onVideoClick.
     */
    inner class VideoFeedHolderPost169(private val binding: ItemVideoFeedBinding)
        : ImageHolderPost169(
        binding.root, binding.ivBottomMore, binding.tvLikedUserTip, binding.ivAvatar, null,
        ItemPostBaseBinding.bind(binding.root), binding.ivPhoto
    ) {
        override fun getVCommentHelpPoint(): View? = null
        override val tvName: TextView?
            get() = binding.tvName
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }

    /**
     * The profile video row, with a comment-help dot and no name view.
     */
    inner class VideoUserHolderPost169(private val binding: ItemVideoUserBinding)
        : ImageHolderPost169(
        binding.root, binding.ivBottomMore, null, null, binding.ivCommentHelp,
        ItemPostBaseBinding.bind(binding.root), binding.ivPhoto
    ) {
        override fun getVCommentHelpPoint(): View {
            return binding.vCommentHelpPoint
        }
        override val tvName: TextView?
            get() = null
        override fun getTvPostTime(): TextView = binding.tvPostTime
    }
}
