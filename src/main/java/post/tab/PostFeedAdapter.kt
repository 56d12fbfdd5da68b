/*
 * Renders a feed of PostInfoBean items held in adapterArrayData as RecyclerView rows.
 * getItemViewType turns each post's type and image count into a view-type code, and
 * onCreateViewHolder turns that code into one of two holder classes, chosen by compactMode. Every
 * holder extends PostViewHolder, which binds the shared row parts: time, divider, header, text
 * with expand and collapse, like and comment buttons, and location. Subclasses then add a single
 * photo, three photos, an image grid, a hobby card or a link card. Clicks go out through
 * PostClickListener, with the item looked up by bindingAdapterPosition when the click happens. The
 * wordsExpandState map is shared by all holders and kept across recycling, so each post keeps its
 * collapsed or expanded state.
 */
package post.tab

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarItemBinding5
import app.binding.ChatItemBinding
import app.binding.ChildListItemBinding
import app.binding.FilterSpacerBinding
import app.binding.FilterViewItemBinding
import app.binding.GuidelineLayoutBinding
import app.binding.LiveImagesBinding
import app.binding.LiveItemBinding
import app.binding.LiveLabeledBinding
import app.binding.LiveProfileItemBinding
import app.binding.LiveRoomItemBinding
import app.binding.PostImageBinding
import app.binding.PostItemBinding
import app.binding.ProfileItemBinding3
import app.binding.SpacedImageBinding
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.post.widget.PostImageMultiLayout
import com.zendator.galnoto.views.LiveLabeledImageView
import app.view3.gone
import app.view3.goneAll
import app.view3.isVisible
import app.view3.setDrawables
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import app.image4.ImageLoaderFactory
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.util.RateLimiter
import app.format.TimeFormatter
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.ResourceUtils
import app.util2.TextViewUtils

/**
 * The constructor flags are fixed for the adapter's lifetime. compactMode picks the holder family
 * and the time format, showEditFlag and compactMode decide whether like and comment buttons
 * appear, hideTopDivider affects only the first row, showMoreButton toggles ivBottomMore, and
 * showDivider gates the comment help tip on row 0.
 */
class PostFeedAdapter(
    val context: Context?,
    private val adapterArrayData: IAdapterArrayData<*>,
    private val compactMode: Boolean,
    private val showTimeFlag: Boolean,
    private val showEditFlag: Boolean,
    private val hideTopDivider: Boolean,
    private val showMoreButton: Boolean,
    showDivider: Boolean,
    private val postClickListener: PostClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Screen-bound width minus two dimension resources, computed once when the companion
         * object is first touched. Changing the bounds later does not update it.
         */
        private val LARGE_IMAGE_WIDTH =
            (GalnoToApplication.getSessionManager().imManager.getBounds().width() - ResourceUtils.getDimensionRes(2131166061) - ResourceUtils.getDimensionRes(2131166063)).toInt()
        /**
         * Integer 3:4 portrait height derived from the width, e.g. width 900 gives 900 * 4 / 3 =
         * 1200.
         */
        private val LARGE_IMAGE_HEIGHT = (LARGE_IMAGE_WIDTH * 4) / 3

        /**
         * Reference width for both text measuring in bind2 and photo sizing in PhotoViewHolder and
         * ThreePhotoViewHolder, so text wrapping and image sizes follow the same width.
         */
        private val SMALL_IMAGE_WIDTH =
            (GalnoToApplication.getSessionManager().imManager.getBounds().width() - ResourceUtils.getDimensionRes(2131166062) - ResourceUtils.getDimensionRes(2131166064)).toInt()
        /**
         * Integer 5:6 height, e.g. width 900 gives 900 * 6 / 5 = 1080. It is the default height
         * when an image reports h == 0 and the lower bound a photo must reach to use the ratio
         * path.
         */
        private val SMALL_IMAGE_HEIGHT = (SMALL_IMAGE_WIDTH * 6) / 5
    }

    /**
     * Read from the outside, but only this class can change it. Inside the adapter it only decides
     * whether the first row may show the comment help tip.
     */
    var showDivider: Boolean = showDivider
        private set

    /**
     * Replaced wholesale by setSelectedIds, which does not notify the adapter or rebind any rows.
     */
    private var selectedIds: Set<*>? = null

    // Per post id: 0 = words fit, -1 = collapsed with toggle, -2 = fully expanded
    private val wordsExpandState = LinkedHashMap<String?, Int>()


    /**
     * Partial rebinds: a non-empty payload list updates only the named parts of an already bound
     * row, which keeps text measuring and image loads from running again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {

        // With no payloads, the base implementation routes to the two-argument onBindViewHolder,
        // which does a full bind2.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // Each payload string is matched on its own, and unknown strings do nothing. The safe cast
        // skips holders that are not PostViewHolder. A like and its revoke both go to
        // updateLikeIcon, which reads the current session.emoji, so the same refresh covers both
        // directions. The same holds for comment and its revoke with session.comment.
        for (payload in payloads) {
            if ("toggle_all_words" == payload) {
                (holder as? PostViewHolder)?.toggleAllWords(adapterArrayData.data[position] as PostInfoBean)
            } else if ("user_update" == payload) {
                (holder as? PostViewHolder)?.updateUserAvatar()
            } else if ("post_like" == payload) {
                (holder as? PostViewHolder)?.updateLikeIcon(
                    adapterArrayData.data[position] as PostInfoBean,
                    false
                )
            } else if ("payload_post_like_revoke" == payload) {
                (holder as? PostViewHolder)?.updateLikeIcon(
                    adapterArrayData.data[position] as PostInfoBean,
                    false
                )
            } else if ("post_comment" == payload) {
                (holder as? PostViewHolder)?.updateCommentIcon(
                    adapterArrayData.data[position] as PostInfoBean
                )
            } else if ("payload_post_comment_revoke" == payload) {
                (holder as? PostViewHolder)?.updateCommentIcon(
                    adapterArrayData.data[position] as PostInfoBean
                )
            } else if ("show_year" == payload) {
            } else if ("payload_hide_comment_help_tip" == payload) {
                (holder as? PostViewHolder)?.showCommentHelpTip()
            }
        }
    }

    /**
     * Full bind. The item is cast to PostInfoBean without a check, so the data list must hold only
     * PostInfoBean.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PostViewHolder)?.bind2(position, adapterArrayData.data[position] as PostInfoBean)
    }

    /**
     * Stores the reference as given and triggers no rebind.
     */
    fun setSelectedIds(selectedIds: Set<*>?) {
        this.selectedIds = selectedIds
    }


    /**
     * Row count follows the shared data list directly, so callers must notify the adapter after
     * changing that list.
     */
    override fun getItemCount(): Int {
        return adapterArrayData.data.size
    }

    /**
     * View-type codes: book 1, link 2, movie 3, music 4, unknown 5, single image 0, multi image 6,
     * exactly three images 7, video 8. For example, an image post with 3 images gives 7, with 2 or
     * 4 images gives 6, and with 1 image, none or a null list gives 0, since a null size becomes
     * 0.
     */
    override fun getItemViewType(position: Int): Int {
        val type =
            (adapterArrayData.data[position] as PostInfoBean).post.type

        return when (type) {
            "book" -> 1
            "movie" -> 3
            "music" -> 4
            "link" -> 2
            "image" -> if ((adapterArrayData.data[position] as PostInfoBean).post.images?.size ?: 0 > 1) (if ((adapterArrayData.data[position] as PostInfoBean).post.images?.size == 3) 7 else 6) else 0
            "video" -> 8
            else -> 5
        }
    }


    /**
     * Each view-type code has two holders. compactMode true picks the variant that passes a title
     * TextView and an avatar ImageView to the base class. false picks the variant whose titleView
     * is null and which passes a help-point view instead. Every binding is inflated without
     * attaching to the parent, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: PostViewHolder = when (viewType) {
            0 -> if (this.compactMode) {
                SinglePhotoTextViewHolder(
                    ChatItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                SinglePhotoCompactHolderAlias(
                    LiveLabeledBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            // Book, movie and music share the hobby holders. HobbyViewHolder.bind2 tells them
            // apart by post.type.
            1, 3, 4 -> if (this.compactMode) {
                HobbyTextViewHolder(
                    ProfileItemBinding3.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                HobbyCompactViewHolder(
                    AvatarItemBinding5.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            2 -> if (this.compactMode) {
                LinkTextViewHolder(
                    FilterViewItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                LinkCompactViewHolder(
                    FilterSpacerBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            5 -> if (this.compactMode) {
                WordsTextViewHolder(
                    ChildListItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                WordsViewHolder(
                    SpacedImageBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            6 -> if (this.compactMode) {
                MultiImageTextViewHolder(
                    PostItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                MultiImageViewHolder(
                    PostImageBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            7 -> if (this.compactMode) {
                ThreePhotoTextViewHolder(
                    LiveProfileItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                ThreePhotoCompactViewHolder(
                    LiveImagesBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            8 -> if (this.compactMode) {
                VideoTextViewHolder(
                    LiveRoomItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                VideoViewHolder(
                        LiveItemBinding.inflate(
                            LayoutInflater.from(
                                parent.context
                            ), parent, false
                        )
                    )
            }

            else -> if (this.compactMode) {
                // Any code not listed above falls back to the plain text holders, the same as code
                // 5.
                WordsTextViewHolder(
                    ChildListItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                WordsViewHolder(
                    SpacedImageBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }
        return holder
    }

    /**
     * Base holder for every row. ivBottomMore is required, while likeCountView, avatarView and
     * helpPointView may be null when a layout lacks them, so every use of them must accept null.
     * baseBinding binds the shared sub-layout (text, toggle, action icons, location) over the same
     * root view.
     */
    abstract inner class PostViewHolder(
        itemView: View, private val ivBottomMore: ImageView, private val likeCountView: TextView?,
        private val avatarView: ImageView?, private val helpPointView: ImageView?, baseBinding: GuidelineLayoutBinding
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Kept privately so bind2 and the click code reach the shared sub-layout views without
         * going through the subclass bindings.
         */
        private val baseBinding: GuidelineLayoutBinding

        /**
         * Subclasses supply these from their own bindings. They are getters, so they read the
         * binding each time and are usable once the subclass property is set.
         */
        abstract val titleView: TextView?

        abstract val timeView: TextView

        /**
         * Null in the title-bearing holders. Non-null in the others, where bind2 shows it with
         * helpPointView as the comment help tip.
         */
        abstract val commentHelpView: View?

        init {
            this.baseBinding = baseBinding

            // One debounced listener serves several views. handleClick tells them apart by
            // identity, so adding a view here also needs a branch there.
            val listener: DebouncedClickListener = object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    this@PostViewHolder.handleClick(v)
                }
            }

            // text1, image1 and tvWords all act as the expand/collapse toggle, text2 is the
            // location line, and image5 is the superlike badge.
            this.baseBinding.text1.setOnClickListener(listener)
            this.baseBinding.image1.setOnClickListener(listener)
            this.baseBinding.image5.setOnClickListener(listener)
            this.baseBinding.tvWords.setOnClickListener(listener)
            ivBottomMore.setOnClickListener(listener)
            this.baseBinding.text2.setOnClickListener(listener)

            // The like button passes the clicked view so the listener can anchor UI to it. The
            // position and item are read at click time, not at bind time.
            this.baseBinding.image3.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        postClickListener.onEmojiClick(
                            v,
                            bindingAdapterPosition,
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    }
                }
            })

            this.baseBinding.image2.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    // This local shadows the adapter's compactMode. It is true when compactMode or
                    // showEditFlag is set, the same cases in which bind2 can show image2, so
                    // hidden-mode clicks do nothing.
                    val compactMode = this@PostFeedAdapter.compactMode || this@PostFeedAdapter.showEditFlag
                    if (v != null && compactMode) {
                        RateLimiter.instance.postpone(300L)
                        postClickListener.onCommentClick(
                            bindingAdapterPosition,
                            v,
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    }
                }
            })
            // Here compactMode is the adapter property. The avatar is wired to the shared listener
            // only in compact mode, and handleClick repeats the check before calling onPostLike.
            if (compactMode && this.avatarView != null) {
                this.avatarView.setOnClickListener(listener)
            }

            // Tapping the help point only hides the tip views in this row. Nothing is recorded, so
            // a later full bind of row 0 can show the tip again.
            if (this.helpPointView != null) {
                this.helpPointView.setOnClickListener(View.OnClickListener { this.hideCommentHelp() })
            }

            // Set once at creation, since showMoreButton never changes for the adapter.
            if (this@PostFeedAdapter.showMoreButton) {
                ivBottomMore.visible()
            } else {
                ivBottomMore.gone()
            }
        }

        /**
         * Dispatches shared-listener clicks by view identity. tryAcquire(100L) is checked first,
         * so clicks on any of these views are dropped while the limiter refuses, even for
         * different views.
         */
        private fun handleClick(v: View?) {
            if (!RateLimiter.instance.tryAcquire(100L)) {
                return
            }

            if (v != null) {
                // The three toggle views are handled in the last branch. Everything else is
                // matched below, and an unmatched view does nothing.
                if (v != this.baseBinding.text1 && v != this.baseBinding.image1 && v != this.baseBinding.tvWords) {
                    if (v === this.baseBinding.text2) {
                        postClickListener.onPoiClick(
                            (adapterArrayData.data[bindingAdapterPosition] as PostInfoBean).post.poi
                        )
                    } else if (v === ivBottomMore) {
                        // The bottom more icon reports onAvatarClick with the adapter position and
                        // item.
                        postClickListener.onAvatarClick(
                            bindingAdapterPosition,
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    } else if (v === this.avatarView) {
                        // Only compact rows react, and only those rows set an avatar listener at
                        // all.
                        if (this@PostFeedAdapter.compactMode) {
                            postClickListener.onPostLike(
                                adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                            )
                        }
                    } else if (v === this.baseBinding.image5) {
                        // The event is tracked before the listener is called, so it is recorded
                        // even if the listener then throws.
                        StatisticsReporter.getInstance()
                            .trackEvent(AnalyticsEvents.instance.getMomentSuperlikeClick())
                        postClickListener.onMoreClick(
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    }
                } else if (this.baseBinding.image1.isVisible()) {
                    // The toggle only reports when image1 is visible, meaning the state is -1 or
                    // -2. Rows whose text fits (state 0) ignore taps on the text. The listener
                    // receives the row position, and expanding happens through the
                    // toggle_all_words payload.
                    postClickListener.onCollapseWords(bindingAdapterPosition)
                }
            }
        }

        /**
         * Binds the shared parts in a fixed order. The help-tip check near the end reads image2's
         * visibility, so the action-button block above it must run first. Subclasses call this
         * before binding their media.
         */
        open fun bind2(position: Int, post: PostInfoBean) {
            // Compact rows show relative time, and other rows show a day or date from the same
            // updateAt value.
            timeView.text = if (compactMode) TimeFormatter
                .formatRelativeTime(post.post.updateAt) else TimeFormatter
                .formatDayOrDate(post.post.updateAt)

            // Every row after the first shows the top divider. Row 0 shows it only when not
            // compact and hideTopDivider is false, e.g. a compact row at position 0 has no
            // divider.
            this.baseBinding.divider2.setVisible((!compactMode && !hideTopDivider) || position != 0)

            // Only compact rows have a header to fill. The null check guards the post.user!! reads
            // in both branches.
            if (compactMode && post.user != null) {
                // For the current user's own post, the name and avatar come from the live account
                // state rather than post.user, so profile edits show without reloading posts.
                if (GalnoToApplication.getSessionManager().getUserId() == post.user?.uid) {
                    val title = this.titleView

                    title?.text =
                        RuntimeRegistry.getLazyAccountId()
                            .getRuntimeStateReader().user.name

                    ImageLoader.loadProfileImage(
                        this.avatarView,
                        context,
                        RuntimeRegistry.getLazyAccountId()
                            .getRuntimeStateReader().user.previewAvatar,
                        RuntimeRegistry.getLazyAccountId()
                            .getRuntimeStateReader().user.previewGender,
                        DensityUtils.toPixelInt(10),
                        DensityUtils.toPixelInt(36)
                    )
                } else {
                    ImageLoader.loadProfileImage(
                        this.avatarView,
                        context,
                        post.user?.avatar,
                        post.user!!.gender,
                        DensityUtils.toPixelInt(10),
                        DensityUtils.toPixelInt(36)
                    )


                    // Superliked users with names over 8 characters are cut to 8 plus "...", e.g.
                    // "abcdefghij" becomes "abcdefgh...". Shorter names and other users show in
                    // full.
                    if (post.user?.isLike == true && post.user!!.name.length > 8) {
                        this.titleView?.text = post.user!!.name.substring(0, 8) + "..."
                    } else {
                        this.titleView?.text = post.user!!.name
                    }
                }
            }

            // The text is set before measuring, and maxLines below decides how much of it shows.
            this.baseBinding.tvWords.text = post.post.words

            // Empty text is fixed to state 0 on every bind, so the toggle stays hidden.
            if (post.post.words.isNullOrEmpty()) {
                wordsExpandState[post.post.pid] = 0
            }

            // The state is keyed by post id and shared by every holder, so a post keeps its state
            // when its row is recycled or rebound.
            val expand = wordsExpandState[post.post.pid]

            // First bind of a post: maxLines is raised to limit + 1 while the text is counted at
            // SMALL_IMAGE_WIDTH. More lines than the limit gives state -1 with the toggle shown,
            // otherwise 0. Then maxLines returns to the limit. For example, a plain text post
            // (limit 5) that wraps to 7 lines becomes -1.
            if (expand == null) {
                this.baseBinding.tvWords.maxLines = this.getMaxLinesForPost(post) + 1
                if (TextViewUtils.countLines(
                        this.baseBinding.tvWords,
                        post.post.words?.orEmpty() ?: "",
                        SMALL_IMAGE_WIDTH
                    ) > this.getMaxLinesForPost(post)
                ) {
                    if (wordsExpandState[post.post.pid] == null) {
                        wordsExpandState[post.post.pid] = -1
                        visibleAll(this.baseBinding.text1, this.baseBinding.image1)
                        this.baseBinding.text1.text = GalnoToApplication.getInstance()
                            .getString(R.string.topic_collapse)
                        this.baseBinding.image1.setImageResource(R.drawable.topic_more)
                    }
                } else {
                    if (wordsExpandState[post.post.pid] == null) {
                        wordsExpandState[post.post.pid] = 0
                        goneAll(this.baseBinding.text1, this.baseBinding.image1)
                    }
                }
                this.baseBinding.tvWords.maxLines = this.getMaxLinesForPost(post)
            } else if (expand == 0 || expand == 1) {
                goneAll(this.baseBinding.text1, this.baseBinding.image1)
            } else if (expand == -1) {
                visibleAll(this.baseBinding.text1, this.baseBinding.image1)
                this.baseBinding.tvWords.maxLines = this.getMaxLinesForPost(post)
                this.baseBinding.text1.text = GalnoToApplication.getInstance()
                    .getString(R.string.topic_collapse)
                this.baseBinding.image1.setImageResource(R.drawable.topic_more)
            } else if (expand == -2) {
                visibleAll(this.baseBinding.text1, this.baseBinding.image1)
                this.baseBinding.tvWords.maxLines = Int.MAX_VALUE
                this.baseBinding.text1.text = GalnoToApplication.getInstance()
                    .getString(R.string.topic_more)
                this.baseBinding.image1.setImageResource(R.drawable.topic_collapse)
            }

            // Posts by a superliked user hide the like and comment controls and show the badge
            // with likeCountView. The badge icon is chosen in order: mutual match, then superlike
            // sent, then the default star.
            if (post.user?.isLike == true) {
                StatisticsReporter.getInstance()
                    .trackEvent(AnalyticsEvents.instance.getMomentSuperlikeShow())
                goneAll(
                    this.baseBinding.image3,
                    this.baseBinding.divider1,
                    this.baseBinding.image2,
                    this.baseBinding.image4,
                    this.baseBinding.text3
                )
                visibleAll(this.baseBinding.image5, this.likeCountView)
                if (post.user!!.match) {
                    this.baseBinding.image5.setImageResource(R.drawable.topic_mutual)
                } else if (post.user!!.sendSuper) {
                    this.baseBinding.image5.setImageResource(R.drawable.topic_sent)
                } else {
                    this.baseBinding.image5.setImageResource(R.drawable.topic_action_star_fill1)
                }
            } else {
                // Other posts hide the badge. In compact mode, other users' posts show like and
                // comment with fresh icons and the viewer's own posts hide them. Outside compact
                // mode, showEditFlag alone decides.
                goneAll(
                    this.baseBinding.image5,
                    this.likeCountView,
                    this.baseBinding.image4,
                    this.baseBinding.text3
                )
                if (compactMode && post.user != null) {
                    if (GalnoToApplication.getSessionManager().getUserId() == post.user!!.uid) {
                        goneAll(
                            this.baseBinding.image3,
                            this.baseBinding.divider1,
                            this.baseBinding.image2
                        )
                    } else {
                        visibleAll(
                            this.baseBinding.image3,
                            this.baseBinding.divider1,
                            this.baseBinding.image2
                        )
                        this.updateCommentIcon(post)
                        this.updateLikeIcon(post, false)
                    }
                } else if (this@PostFeedAdapter.showEditFlag) {
                    visibleAll(
                        this.baseBinding.image3,
                        this.baseBinding.divider1,
                        this.baseBinding.image2
                    )
                    this.updateCommentIcon(post)
                    this.updateLikeIcon(post, false)
                } else {
                    goneAll(
                        this.baseBinding.image3,
                        this.baseBinding.divider1,
                        this.baseBinding.image2
                    )
                    if (this@PostFeedAdapter.showTimeFlag) {
                        goneAll(
                            this.baseBinding.image3,
                            this.baseBinding.divider1,
                            this.baseBinding.image2
                        )
                    }
                }
            }

            // The theme line is set on every bind whatever the post type, so an empty theme clears
            // what a recycled row showed.
            this.baseBinding.text4.text = post.post.theme

            // The help tip appears only on row 0, when showDivider is set and the comment button
            // ended up visible above. Every other row hides it, which also clears tips left on
            // recycled views.
            if (position == 0 && this@PostFeedAdapter.showDivider && this.baseBinding.image2.visibility == View.VISIBLE) {
                visibleAll(this.commentHelpView, this.helpPointView)
            } else {
                goneAll(this.commentHelpView, this.helpPointView)
            }

            // A null poi or empty region and name hides the location frame, because the safe calls
            // yield null and isNullOrEmpty treats null as empty. With both region and name, the
            // text is "region · name" with an expand arrow. With only a name, just the name shows
            // with the arrow. With only a region, the region shows with no arrow.
            if (post.post.poi?.region.isNullOrEmpty() && post.post.poi?.name.isNullOrEmpty()) {
                this.baseBinding.frame.gone()
            } else {
                this.baseBinding.frame.visible()
                if (post.post.poi?.name.isNullOrEmpty()) {
                    this.baseBinding.text2.text = post.post.poi?.region
                    this.baseBinding.text2.setDrawables(R.drawable.side_location, 0, 0, 0)
                } else {
                    this.baseBinding.text2.text =
                        (if (post.post.poi?.region.isNullOrEmpty()) "" else post.post.poi?.region + " · ") + post.post.poi?.name
                    this.baseBinding.text2.setDrawables(
                        R.drawable.side_location, 0, R.drawable.side_expand_left, 0
                    )
                }
            }
        }

        /**
         * Hides the tip views in this row only. The payload_hide_comment_help_tip update uses it.
         */
        fun showCommentHelpTip() {
            goneAll(this.commentHelpView, this.helpPointView)
        }

        /**
         * Same effect as showCommentHelpTip, used by the help-point click.
         */
        private fun hideCommentHelp() {
            goneAll(this.commentHelpView, this.helpPointView)
        }

        /**
         * A negative top means the row starts above the RecyclerView's visible edge after
         * collapsing. The offset in pixels is passed on so the listener can scroll the row back
         * into view. A row that is fully in view reports nothing.
         */
        private fun checkTopOverflow(holder: PostViewHolder) {
            if (holder.itemView.top < 0) {
                postClickListener.onExpandWords(holder.itemView.top)
            }
        }

        /**
         * The icon reflects only whether session.comment is empty, so a null and an empty comment
         * look the same.
         */
        fun updateCommentIcon(postBasicBean: PostInfoBean) {
            if (postBasicBean.session.comment.isNullOrEmpty()) {
                this.baseBinding.image2.setImageResource(R.drawable.side_comment)
            } else {
                this.baseBinding.image2.setImageResource(R.drawable.side_commented)
            }
        }

        /**
         * Refreshes the compact header from the current account for the user_update payload.
         * Non-compact rows have no header and are left as is.
         */
        fun updateUserAvatar() {
            if (this@PostFeedAdapter.compactMode) {
                this.titleView?.text =
                    RuntimeRegistry.getLazyAccountId()
                        .getRuntimeStateReader().user.name
                ImageLoader.loadProfileImage(
                    this.avatarView,
                    context,
                    RuntimeRegistry.getLazyAccountId()
                        .getRuntimeStateReader().user.previewAvatar,
                    RuntimeRegistry.getLazyAccountId()
                        .getRuntimeStateReader().user.previewGender,
                    DensityUtils.toPixelInt(10),
                    DensityUtils.toPixelInt(36)
                )
            }
        }


        /**
         * Flips the expansion state of one post. State -1 expands to -2 and shows the whole text.
         * Any other value, including -2, 0 or a missing entry, collapses to -1 and shows the
         * toggle. The state map is updated so later full binds match.
         */
        fun toggleAllWords(post: PostInfoBean) {
            val expand = wordsExpandState[post.post.pid]
            if (expand == -1) {
                this.baseBinding.tvWords.maxLines = Int.MAX_VALUE
                this.baseBinding.text1.text = GalnoToApplication.getInstance()
                    .getString(R.string.topic_more)
                this.baseBinding.image1.setImageResource(R.drawable.topic_collapse)
                wordsExpandState[post.post.pid] = -2
            } else {
                this.baseBinding.tvWords.maxLines = this.getMaxLinesForPost(post)
                // Posted so the check runs after the layout pass that applies the shorter
                // maxLines. Read right away, itemView.top would still hold the expanded layout.
                this.baseBinding.tvWords.post { this.checkTopOverflow(this) }
                this.baseBinding.text1.text = GalnoToApplication.getInstance()
                    .getString(R.string.topic_collapse)
                this.baseBinding.image1.setImageResource(R.drawable.topic_more)
                wordsExpandState[post.post.pid] = -1
            }
        }

        /**
         * Only a positive session.emoji counts as liked, so a null or 0 value shows the plain like
         * icon. Both branches apply the same horizontal padding, and the liked argument is not
         * read.
         */
        fun updateLikeIcon(postBasicBean: PostInfoBean, liked: Boolean) {
            if (postBasicBean.session.emoji != null && (postBasicBean.session.emoji ?: 0) > 0) {
                this.baseBinding.image3.setImageResource(R.drawable.side_liked)
                this.baseBinding.image3.setPadding(
                    DensityUtils.toPixelInt(5),
                    0,
                    DensityUtils.toPixelInt(5),
                    0
                )
            } else {
                this.baseBinding.image3.setImageResource(R.drawable.side_like)
                this.baseBinding.image3.setPadding(
                    DensityUtils.toPixelInt(5),
                    0,
                    DensityUtils.toPixelInt(5),
                    0
                )
            }
        }

        /**
         * Collapsed line limit: 2 for posts that carry media or a link, so the media stays near
         * the top, and 5 for plain text and unknown types.
         */
        private fun getMaxLinesForPost(post: PostInfoBean): Int {
            val lines: Int = when (post.post.type) {
                "image", "book", "movie", "music", "link", "video" -> 2
                else -> 5
            }

            return lines
        }
    }

    /**
     * Base for rows with one photo or video. It adds click routing and sizing for the first image
     * on top of the shared bind.
     */
    abstract inner class PhotoViewHolder(
        itemView: View, ivBottomMore: ImageView, ivStar: TextView?, ivMight: ImageView?,
        ivEye: ImageView?, baseBinding: GuidelineLayoutBinding, ivPhoto: LiveLabeledImageView
    ) : PostViewHolder(itemView, ivBottomMore, ivStar, ivMight, ivEye, baseBinding) {
        private val livePhotoView: LiveLabeledImageView

        init {

            this.livePhotoView = ivPhoto

            // Routes by post type at click time. Video opens the player callback and image reports
            // index 0. Any other type ignores the tap.
            ivPhoto.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if ((adapterArrayData.data[bindingAdapterPosition] as PostInfoBean).post.type == "video") {
                        postClickListener.onVideoOpen(
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    } else if ((adapterArrayData.data[bindingAdapterPosition] as PostInfoBean).post.type == "image") {
                        postClickListener.onImageClick(
                            0,
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    }
                }
            })
        }

        /**
         * Sizes the photo view from the first image's reported pixel size, then loads it at that
         * size.
         */
        override fun bind2(position: Int, post: PostInfoBean) {
            super.bind2(position, post)

            // A post with no first image gets only the shared bind, and the photo view keeps its
            // previous size and content.
            val imageInfo = post.post.images?.getOrNull(0) ?: return

            var finalImageWidth: Int
            var finalImageHeight: Int

            // Large images keep the full width, with their aspect clamped between 5:6 and 4:3.
            // With a width of 900, a 2000x1000 image (ratio 2) clamps to 1.333, giving 900x675,
            // and a 1000x3000 image (ratio 0.33) clamps to 0.833, giving 900x1080.
            if (imageInfo.w >= SMALL_IMAGE_WIDTH && imageInfo.h >= SMALL_IMAGE_HEIGHT) {
                val imageRatio = ((imageInfo.w).toFloat() / imageInfo.h).coerceAtMost(1.3333334f)
                val actualRatio = imageRatio.coerceAtLeast(0.8333333f)

                finalImageWidth = SMALL_IMAGE_WIDTH
                finalImageHeight = (SMALL_IMAGE_WIDTH / actualRatio).toInt()
            } else {
                // Small or unknown images cap each side on its own, and a reported 0 takes the
                // full default. With defaults 900x1080, a 600x2000 image gives 600x1080 and a 0x0
                // image gives 900x1080.
                finalImageWidth =
                    if (imageInfo.w == 0) SMALL_IMAGE_WIDTH else minOf(
                        imageInfo.w,
                        SMALL_IMAGE_WIDTH
                    )
                finalImageHeight =
                    if (imageInfo.h == 0) SMALL_IMAGE_HEIGHT else minOf(
                        imageInfo.h,
                        SMALL_IMAGE_HEIGHT
                    )
            }

            // A photo that uses the full reference width fills the parent instead of a fixed pixel
            // width, so small differences in parent padding don't leave a gap.
            if (finalImageWidth == SMALL_IMAGE_WIDTH) {
                this.livePhotoView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                this.livePhotoView.layoutParams.width = finalImageWidth
            }
            this.livePhotoView.layoutParams.height = finalImageHeight

            // Any non-empty live value marks the view as a live photo.
            this.livePhotoView.setIsLivePhoto(!imageInfo.live.isNullOrEmpty())

            // The load uses the computed size, so the decoded bitmap matches the view's layout
            // params.
            ImageLoader.loadLivePhoto(
                this.livePhotoView,
                context,
                imageInfo.id,
                finalImageWidth,
                finalImageHeight,
                0,
                R.drawable.topic_image
            )
        }
    }

    /**
     * Compact video row with a nickname header and a left icon used as the avatar. It has no help
     * point and no help tip.
     */
    inner class VideoTextViewHolder(private val binding: LiveRoomItemBinding) :
        PhotoViewHolder(
            binding.root, binding.rightIcon, binding.nicknameText, binding.leftIcon, null,
            GuidelineLayoutBinding.bind(binding.root), binding.liveImage
        ) {
        override val titleView: TextView
            get() = binding.nicknameText
        override val timeView: TextView
            get() = binding.timeText
        override val commentHelpView: View?
            get() = null
    }

    /**
     * Non-compact video row. It has no title or avatar, and a divider view doubles as the comment
     * help tip.
     */
    inner class VideoViewHolder(private val binding: LiveItemBinding) :
        PhotoViewHolder(
            binding.root, binding.imageOne, null, null, binding.imageTwo,
            GuidelineLayoutBinding.bind(binding.root), binding.liveImageView
        ) {
        override val titleView: TextView?
            get() = null
        override val timeView: TextView
            get() = binding.labelView
        override val commentHelpView: View
            get() = binding.divider
    }

    /**
     * Compact three-photo row with a name header and an avatar image.
     */
    inner class ThreePhotoTextViewHolder(private val binding: LiveProfileItemBinding) :
        ThreePhotoViewHolder(
            binding.root, binding.badgeImage, binding.nameText, binding.avatarImage, null,
            GuidelineLayoutBinding.bind(binding.root), binding.liveImageOne, binding.liveImageTwo,
            binding.liveImageThree
        ) {
        override val titleView: TextView
            get() = binding.nameText
        override val timeView: TextView
            get() = binding.timeText
        override val commentHelpView: View?
            get() = null
    }

    /**
     * Non-compact three-photo row. The caption holds the time and a divider view is the help tip.
     */
    inner class ThreePhotoCompactViewHolder(private val binding: LiveImagesBinding) :
        ThreePhotoViewHolder(
            binding.root, binding.firstImage, null, null, binding.secondImage,
            GuidelineLayoutBinding.bind(binding.root), binding.liveImageOne, binding.liveImageTwo,
            binding.liveImageThree
        ) {
        override val titleView: TextView?
            get() = null
        override val timeView: TextView
            get() = binding.captionView
        override val commentHelpView: View
            get() = binding.dividerView
    }

    /**
     * Row for exactly three images. One large tile and two small ones are loaded from the first
     * three list entries.
     */
    abstract inner class ThreePhotoViewHolder(
        itemView: View, ivBottomMore: ImageView, ivDice: TextView?, ivUserCompact: ImageView?,
        ivCoe: ImageView?, baseBinding: GuidelineLayoutBinding, ivPhoto0: LiveLabeledImageView,
        ivPhoto1: LiveLabeledImageView, ivPhoto2: LiveLabeledImageView
    ) : PostViewHolder(itemView, ivBottomMore, ivDice, ivUserCompact, ivCoe, baseBinding) {
        private val photoOne: LiveLabeledImageView
        private val photoTwo: LiveLabeledImageView
        private val photoThree: LiveLabeledImageView

        init {

            this.photoOne = ivPhoto0
            this.photoTwo = ivPhoto1
            this.photoThree = ivPhoto2

            // Each tile reports its own index only if the current item has an image at that index,
            // so taps on empty tiles do nothing.
            ivPhoto0.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if ((adapterArrayData.data[bindingAdapterPosition] as PostInfoBean).post.images?.getOrNull(0) != null) {
                        postClickListener.onImageClick(
                            0,
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    }
                }
            })

            ivPhoto1.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if ((adapterArrayData.data[bindingAdapterPosition] as PostInfoBean).post.images?.getOrNull(1) != null) {
                        postClickListener.onImageClick(
                            1,
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    }
                }
            })

            ivPhoto2.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if ((adapterArrayData.data[bindingAdapterPosition] as PostInfoBean).post.images?.getOrNull(2) != null) {
                        postClickListener.onImageClick(
                            2,
                            adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                        )
                    }
                }
            })
        }

        /**
         * The first tile loads as a square of two thirds of SMALL_IMAGE_WIDTH and the others as
         * squares of one third, e.g. 600 and 300 for a width of 900. Missing entries skip their
         * load and keep whatever the recycled tile showed.
         */
        override fun bind2(position: Int, post: PostInfoBean) {
            super.bind2(position, post)

            val imageInfo1 = post.post.images?.getOrNull(0)
            if (imageInfo1 != null) {
                this.photoOne.setIsLivePhoto(!imageInfo1.live.isNullOrEmpty())
                ImageLoader.loadLivePhoto(
                    this.photoOne,
                    context,
                    imageInfo1.id,
                    SMALL_IMAGE_WIDTH * 2 / 3,
                    SMALL_IMAGE_WIDTH * 2 / 3,
                    0,
                    R.drawable.topic_image,
                    true
                )
            }

            val imageInfo2 = post.post.images?.getOrNull(1)
            if (imageInfo2 != null) {
                this.photoTwo.setIsLivePhoto(!imageInfo2.live.isNullOrEmpty())
                ImageLoader.loadLivePhoto(
                    this.photoTwo,
                    context,
                    imageInfo2.id,
                    SMALL_IMAGE_WIDTH / 3,
                    SMALL_IMAGE_WIDTH / 3,
                    0,
                    R.drawable.topic_image,
                    true
                )
            }

            val imageInfo3 = post.post.images?.getOrNull(2)
            if (imageInfo3 != null) {
                this.photoThree.setIsLivePhoto(!imageInfo3.live.isNullOrEmpty())
                ImageLoader.loadLivePhoto(
                    this.photoThree,
                    context,
                    imageInfo3.id,
                    SMALL_IMAGE_WIDTH / 3,
                    SMALL_IMAGE_WIDTH / 3,
                    0,
                    R.drawable.topic_image,
                    true
                )
            }
        }
    }

    /**
     * Compact hobby row. The description text goes to the base class as likeCountView, and the
     * left icon is the avatar.
     */
    inner class HobbyTextViewHolder(private val binding: ProfileItemBinding3) :
        HobbyViewHolder(
            binding.root, binding.rightIcon, binding.descriptionText, binding.leftIcon, null,
            GuidelineLayoutBinding.bind(binding.root)
        ) {
        override val titleView: TextView
            get() = binding.nameText
        override val timeView: TextView
            get() = binding.dateText
        override val commentHelpView: View?
            get() = null
        override val hobbyCoverView: ImageView
            get() = binding.avatarImage
        override val descView: TextView
            get() = binding.contentText
        override val messageView: TextView
            get() = binding.statusText
        override val hobbyTitleView: TextView
            get() = binding.countText
        override val hobbyBgView: View
            get() = binding.infoLayout
    }

    /**
     * Non-compact hobby row. Here the card area opens the post.
     */
    inner class HobbyCompactViewHolder(private val binding: AvatarItemBinding5) :
        HobbyViewHolder(
            binding.root, binding.firstImage, null, null, binding.secondImage,
            GuidelineLayoutBinding.bind(binding.root)
        ) {
        /**
         * This init runs after the subclass binding property is set, so the hobbyBgView getter is
         * safe here. The card checks the shared RateLimiter with a 100 ms window on top of the
         * debounce before calling onPostOpen.
         */
        init {
            this.hobbyBgView.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (!RateLimiter.instance.tryAcquire(100L)) {
                        return
                    }
                    postClickListener.onPostOpen(
                        adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                    )
                }
            })
        }

        override val titleView: TextView?
            get() = null
        override val timeView: TextView
            get() = binding.timeText
        override val commentHelpView: View
            get() = binding.divider
        override val hobbyCoverView: ImageView
            get() = binding.thumbnailImage
        override val descView: TextView
            get() = binding.subtitleText
        override val messageView: TextView
            get() = binding.badgeText
        override val hobbyTitleView: TextView
            get() = binding.nameText
        override val hobbyBgView: View
            get() = binding.avatarImage
    }

    /**
     * Shared bind for book, movie and music posts: a title, a cover image and a description line,
     * plus a time message shown only for types other than book and music.
     */
    abstract inner class HobbyViewHolder(
        itemView: View, ivBottomMore: ImageView, ivMovie: TextView?, ivDot: ImageView?,
        ivHeart: ImageView?, baseBinding: GuidelineLayoutBinding
    ) : PostViewHolder(itemView, ivBottomMore, ivMovie, ivDot, ivHeart, baseBinding) {
        override fun bind2(position: Int, post: PostInfoBean) {
            super.bind2(position, post)
            this.hobbyTitleView.text = post.hobby.title
            // Hidden by default on every bind so recycled rows don't keep a message, then shown
            // again only in the last branch.
            this.messageView.gone()

            // With no post text above it, the card sits directly under the header. Otherwise it
            // gets a 10dp gap.
            if (post.post.words.isNullOrEmpty()) {
                (this.hobbyBgView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            } else {
                (this.hobbyBgView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    DensityUtils.toPixelInt(10)
            }

            // Book and music use different description formats. Music shows "author - album", so
            // an empty album still leaves the separator. Each type has its own cover placeholder.
            if (post.post.type == "book") {
                this.descView.text = post.hobby.author
                ImageLoader.loadImageWithPlaceholder(
                    this.hobbyCoverView,
                    context,
                    post.hobby.cover,
                    placeholder = 2131232375
                )
            } else if (post.post.type == "music") {
                this.descView.text = post.hobby.author + " - " + post.hobby.album
                this.messageView.gone()
                ImageLoader.loadImageWithPlaceholder(
                    this.hobbyCoverView,
                    context,
                    post.hobby.cover,
                    placeholder = 2131232450
                )
            } else {
                // Movie and any other type routed here show the author and the hobbyTime message.
                this.descView.text = post.hobby.author
                this.messageView.visible()
                this.messageView.text = post.hobby.hobbyTime
                ImageLoader.loadImageWithPlaceholder(
                    this.hobbyCoverView,
                    context,
                    post.hobby.cover,
                    placeholder = 2131232448
                )
            }
        }

        abstract val hobbyCoverView: ImageView

        abstract val descView: TextView

        abstract val messageView: TextView

        abstract val hobbyTitleView: TextView

        abstract val hobbyBgView: View
    }

    /**
     * Compact single-photo row with a name header and a left image used as the avatar.
     */
    inner class SinglePhotoTextViewHolder(private val binding: ChatItemBinding) :
        PhotoViewHolder(
            binding.root, binding.imageRight, binding.nameText, binding.imageLeft, null,
            GuidelineLayoutBinding.bind(binding.root), binding.labeledImage
        ) {
        override val titleView: TextView
            get() = binding.nameText
        override val timeView: TextView
            get() = binding.timeText
        override val commentHelpView: View?
            get() = null
    }

    /**
     * Non-compact single-photo row. Its overlay view is the comment help tip.
     */
    inner class SinglePhotoCompactHolderAlias(private val binding: LiveLabeledBinding) :
        PhotoViewHolder(
            binding.root, binding.imageTop, null, null, binding.imageBottom,
            GuidelineLayoutBinding.bind(binding.root), binding.liveImage
        ) {
        override val titleView: TextView?
            get() = null
        override val timeView: TextView
            get() = binding.caption
        override val commentHelpView: View
            get() = binding.overlay
    }

    /**
     * Compact row for 2 or 4+ images, drawn by PostImageMultiLayout.
     */
    inner class MultiImageTextViewHolder(private val binding: PostItemBinding) :
        ImageListViewHolder(
            binding.root, binding.badgeView, binding.nameText, binding.avatarView, null,
            GuidelineLayoutBinding.bind(binding.root), binding.imagesLayout
        ) {
        override val titleView: TextView
            get() = binding.nameText
        override val timeView: TextView
            get() = binding.timeText
        override val commentHelpView: View?
            get() = null
    }

    /**
     * Non-compact multi-image row. Its overlay view is the comment help tip.
     */
    inner class MultiImageViewHolder(private val binding: PostImageBinding) :
        ImageListViewHolder(
            binding.root, binding.imageOne, null, null, binding.imageTwo,
            GuidelineLayoutBinding.bind(binding.root), binding.multiImage
        ) {
        override val titleView: TextView?
            get() = null
        override val timeView: TextView
            get() = binding.caption
        override val commentHelpView: View
            get() = binding.overlay
    }

    /**
     * Base for grid image rows. The grid layout reports which cell was tapped, and the index goes
     * out with the current item.
     */
    abstract inner class ImageListViewHolder(
        itemView: View, ivBottomMore: ImageView, ivMusic: TextView?, ivAvatar: ImageView?,
        ivHelp: ImageView?, baseBinding: GuidelineLayoutBinding, layoutImage: PostImageMultiLayout
    ) : PostViewHolder(itemView, ivBottomMore, ivMusic, ivAvatar, ivHelp, baseBinding) {
        private val imageListLayout: PostImageMultiLayout

        init {

            this.imageListLayout = layoutImage

            // position here is the image index inside the grid, not the adapter position, which
            // comes from bindingAdapterPosition.
            layoutImage.onItemClickListener = object : IndexListener {
                override fun onIndexSelected(position: Int) {
                    postClickListener.onImageClick(
                        position, adapterArrayData.data[bindingAdapterPosition] as PostInfoBean
                    )
                }
            }
        }

        /**
         * The whole image list, possibly null, goes to the layout, which decides how to arrange
         * the cells.
         */
        override fun bind2(position: Int, post: PostInfoBean) {
            super.bind2(position, post)
            this.imageListLayout.setImageSingleInfoList(post.post.images)
        }
    }


    /**
     * Compact link row. The label is both the title and the likeCountView passed to the base
     * class.
     */
    inner class LinkTextViewHolder(private val binding: FilterViewItemBinding) :
        LinkViewHolder(
            binding.root, binding.bottomImage, binding.label, binding.topImage, null,
            binding.nameText, binding.filterImage, binding.contentLayout,
            GuidelineLayoutBinding.bind(binding.root)
        ) {
        override val titleView: TextView
            get() = binding.label
        override val timeView: TextView
            get() = binding.countText
        override val commentHelpView: View?
            get() = null
    }

    /**
     * Non-compact link row. The divider is its comment help tip.
     */
    inner class LinkCompactViewHolder(private val binding: FilterSpacerBinding) :
        LinkViewHolder(
            binding.root, binding.ccBeautyFilterView, null, null, binding.ccEffectFilterView,
            binding.titleText, binding.ccBeautyValueView, binding.contentLayout,
            GuidelineLayoutBinding.bind(binding.root)
        ) {
        override val titleView: TextView?
            get() = null
        override val timeView: TextView
            get() = binding.subtitleText
        override val commentHelpView: View?
            get() = binding.divider
    }


    /**
     * Compact plain-text row. It adds nothing beyond the shared bind.
     */
    inner class WordsTextViewHolder(private val binding: ChildListItemBinding) :
        PostViewHolder(
            binding.root, binding.imageSecond, binding.titleText, binding.imageFirst, null,
            GuidelineLayoutBinding.bind(binding.root)
        ) {
        override val titleView: TextView
            get() = binding.titleText
        override val timeView: TextView
            get() = binding.subtitleText
        override val commentHelpView: View?
            get() = null
    }

    /**
     * Non-compact plain-text row. Its divider doubles as the comment help tip.
     */
    inner class WordsViewHolder(private val binding: SpacedImageBinding) :
        PostViewHolder(
            binding.root, binding.icon1, null, null, binding.icon2,
            GuidelineLayoutBinding.bind(binding.root)
        ) {
        override val titleView: TextView?
            get() = null
        override val commentHelpView: View
            get() = binding.divider
        override val timeView: TextView
            get() = binding.label
    }

    /**
     * Base for link posts. It adds a title, a cover thumbnail and a tappable card that opens the
     * URL.
     */
    abstract inner class LinkViewHolder(
        itemView: View, ivBottomMore: ImageView, ivLike: TextView?, ivAvatar: ImageView?,
        ivImage: ImageView?, tvTitle: TextView,
        ivCover: ImageView, vLink: View, baseBinding: GuidelineLayoutBinding
    ) : PostViewHolder(itemView, ivBottomMore, ivLike, ivAvatar, ivImage, baseBinding) {
        private val linkTitleView: TextView
        private val coverView: ImageView
        private val linkView: View


        init {


            this.linkTitleView = tvTitle
            this.coverView = ivCover
            this.linkView = vLink

            vLink.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    openLink(this@LinkViewHolder)
                }
            })
        }

        /**
         * Reads the link from the item at click time. A missing link or URL passes null to
         * onLinkOpen.
         */
        private fun openLink(holder: LinkViewHolder) {
            val link = (adapterArrayData.data[holder.bindingAdapterPosition] as PostInfoBean).post.link
            postClickListener.onLinkOpen(link?.url)
        }

        override fun bind2(position: Int, post: PostInfoBean) {
            super.bind2(position, post)

            val link = post.post.link

            this.linkTitleView.text = link?.urlTitle

            // Same spacing rule as the hobby card: no gap when the post has no text, 10dp
            // otherwise.
            if (post.post.words.isNullOrEmpty()) {
                (this.linkView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            } else {
                (this.linkView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    DensityUtils.toPixelInt(10)
            }

            // The cover loads only when the link has an image URL. forUrl may return null, in
            // which case the thumbnail step is skipped and the cover keeps its recycled content.
            post.post.link?.img?.let {
                ImageLoaderFactory.forUrl(it, context, this.coverView)
                    ?.loadThumbnail(DensityUtils.toPixelInt(42), R.drawable.post_link_file)
            }

            this.linkTitleView.text = post.post.link?.urlTitle
        }
    }

    /**
     * Receives every user action from the rows. Most methods get the adapter position and the
     * item. onExpandWords instead gets the row's negative top offset in pixels, and
     * onCollapseWords gets the row position.
     */
    interface PostClickListener {
        fun onPostOpen(post: PostInfoBean)

        fun onPostLike(post: PostInfoBean)

        fun onLinkOpen(link: String?)

        fun onVideoOpen(post: PostInfoBean)

        fun onEmojiClick(view: View, position: Int, post: PostInfoBean)

        fun onCommentClick(position: Int, view: View, post: PostInfoBean)

        fun onMoreClick(post: PostInfoBean)

        fun onPoiClick(poi: PoiBean?)

        fun onAvatarClick(position: Int, post: PostInfoBean)

        fun onImageClick(position: Int, post: PostInfoBean)

        fun onExpandWords(position: Int)

        fun onCollapseWords(position: Int)
    }
}
