/*
 * Renders a chat message that shares a movie or music post as a card bubble, drawn on one of two
 * mirrored sides chosen by the message's direct flag. createBinding inflates the layout and binds
 * both side panels. inflateViews then registers the click, long-click, resend and tracking views
 * on that binding. bindMessage fills the card each time a message is shown and then hands off to
 * the base bubble. The deleted state comes from the application's run cache of deleted post ids,
 * and a later refresh_post_deleted status switches an already bound card to the deleted look.
 */
package chat.bubble3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.DetailCardBinding
import app.binding.ImageTextItemBinding2
import app.binding.StatsTextBinding
import app.chat2.MessageAdapter
import app.view3.goneAll
import app.view3.visibleAll
import app.format.TimeFormatter
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostMovie
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostMusic

/**
 * Chat bubble for a shared movie post.
 * Received messages (direct == 1) use the left panel, sent messages use the
 * right panel together with the send status views.
 */
class MoviePostViewHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : ReceiptBubble<DetailCardBinding>(context, messageBubbleProvider) {
    /**
     * Sub-binding over leftPanel, which is the side used when direct is 1. It is set in
     * createBinding(parent) and stays null before that, so every use goes through ?. and does
     * nothing until then.
     */
    private var selfBubble: ImageTextItemBinding2? = null
    /**
     * Sub-binding over rightPanel, the side used for any other direct value. Like selfBubble, it
     * is assigned only in createBinding(parent).
     */
    private var otherBubble: ImageTextItemBinding2? = null

    /**
     * Exposes the photo view to the base bubble. bindMessage makes it visible only when direct is
     * 1 and hides it otherwise, so callers can get back a hidden view.
     */
    override fun getPhotoView(): ImageView? {
        return (this.binding as DetailCardBinding?)?.photo
    }

    /**
     * Every call here reads the current binding, so this must run after createBinding(parent). If
     * the binding is null, each ?. call is skipped and no listeners are attached. photo serves as
     * both the click and long-click view, and image5 is the resend view that updateSendStatus
     * later shows or hides.
     */
    override fun inflateViews(root: View) {
        this.setClickView((this.binding as DetailCardBinding?)?.photo)
        this.setClickListeners((this.binding as DetailCardBinding?)?.leftPanel, (this.binding as DetailCardBinding?)?.rightPanel)
        this.setLongClickView((this.binding as DetailCardBinding?)?.photo)
        this.bindClickListeners()
        this.setResendClickView((this.binding as DetailCardBinding?)?.image5)
        this.trackClickViews((this.binding as DetailCardBinding?)?.text9, (this.binding as DetailCardBinding?)?.photo, (this.binding as DetailCardBinding?)?.progress, (this.binding as DetailCardBinding?)?.image5)
    }

    /**
     * Inflates without attaching to parent, leaving the RecyclerView to add the item. Both panel
     * sub-bindings are created here, from the same inflated tree, so selfBubble and otherBubble
     * stay valid for as long as this binding is used.
     */
    override fun createBinding(parent: ViewGroup): DetailCardBinding {
        val binding = DetailCardBinding.inflate(LayoutInflater.from(this.context), parent, false)
        this.selfBubble = ImageTextItemBinding2.bind(binding.leftPanel)
        this.otherBubble = ImageTextItemBinding2.bind(binding.rightPanel)
        return binding
    }

    /**
     * Overload that returns the stats bar sub-binding from the current binding. It yields null
     * while no binding has been created yet.
     */
    override fun createBinding(): StatsTextBinding? {
        return (this.binding as DetailCardBinding?)?.statsBar
    }

    /**
     * Messages of any other type skip straight to super.bindMessage. Movie and music posts are
     * laid out in this order: side visibility, deleted or normal card, badge, comment, then time
     * label.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessagePostMovie || message is ShsMessagePostMusic) {
            // The shared post fields pid, emoji and comment are read through this view of the
            // message, so both post types take the same path below.
            val movie = message as ShsMessagePost
            // Movie and music posts carry the same hobby card.
            val music = message as? ShsMessagePostMusic
            // Each field is taken from the music cast first and then the movie cast. Exactly one
            // of the two casts is non-null, so for a movie post music is null and all five values
            // come from the movie object.
            val image = music?.image ?: (message as? ShsMessagePostMovie)?.image
            val background = music?.background ?: (message as? ShsMessagePostMovie)?.background
            val title = music?.title ?: (message as? ShsMessagePostMovie)?.title
            val text = music?.text ?: (message as? ShsMessagePostMovie)?.text
            val subText = music?.subText ?: (message as? ShsMessagePostMovie)?.subText

            // This sets the whole side at once: the left-side views are shown and the right-side
            // views hidden, or the reverse. A reused holder therefore never shows both panels. The
            // send progress and resend views are also hidden, since they only apply to the other
            // side.
            if (message.direct == 1) {
                visibleAll((this.binding as DetailCardBinding?)?.photo, (this.binding as DetailCardBinding?)?.leftPanel, (this.binding as DetailCardBinding?)?.text1, (this.binding as DetailCardBinding?)?.image2, (this.binding as DetailCardBinding?)?.actionRow?.root)
                goneAll((this.binding as DetailCardBinding?)?.rightPanel, (this.binding as DetailCardBinding?)?.text5, (this.binding as DetailCardBinding?)?.image4, (this.binding as DetailCardBinding?)?.actionRow2?.root)
                (this.binding as DetailCardBinding?)?.progress?.setVisibility(View.GONE)
                (this.binding as DetailCardBinding?)?.image5?.setVisibility(View.GONE)
                // Registers the left-side views, plus the deleted-marker icon and label, with the
                // base bubble for long-click tracking. The list matches the views that
                // bindClickListeners groups for the left side.
                this.trackLongClickViews((this.binding as DetailCardBinding?)?.leftPanel, (this.binding as DetailCardBinding?)?.text1, (this.binding as DetailCardBinding?)?.image2, (this.binding as DetailCardBinding?)?.actionRow?.root, this.selfBubble?.icon, this.selfBubble?.label)
            } else {
                goneAll((this.binding as DetailCardBinding?)?.photo, (this.binding as DetailCardBinding?)?.leftPanel, (this.binding as DetailCardBinding?)?.text1, (this.binding as DetailCardBinding?)?.image2, (this.binding as DetailCardBinding?)?.actionRow?.root)
                visibleAll((this.binding as DetailCardBinding?)?.rightPanel, (this.binding as DetailCardBinding?)?.text5, (this.binding as DetailCardBinding?)?.image4, (this.binding as DetailCardBinding?)?.actionRow2?.root)
                // Send status is only shown on this side. progress and image5 are passed so the
                // base class can switch between the sending indicator and the resend view
                // according to message.status.
                this.updateSendStatus(message.status, (this.binding as DetailCardBinding?)?.progress, (this.binding as DetailCardBinding?)?.image5)
                // Called only for this side, after the send status views are updated.
                this.updateBubbleState(position, message)
                // Registers the right-side views, plus its deleted-marker icon and label, as the
                // views tied to resending.
                this.trackResendViews((this.binding as DetailCardBinding?)?.rightPanel, (this.binding as DetailCardBinding?)?.text5, (this.binding as DetailCardBinding?)?.image4, (this.binding as DetailCardBinding?)?.actionRow2?.root, this.otherBubble?.icon, this.otherBubble?.label)
            }

            // A post counts as deleted when its pid is in this application-wide list. The check
            // runs on every bind, so a post deleted later shows the deleted look the next time it
            // is bound.
            val deletedList = com.zendator.galnoto.GalnoToApplication.getAppRunCache().postDeletedIdList
            // In the deleted branch the card contents are hidden and the panel gets a flat deleted
            // color. The gradient, image, title, text and sub-text steps are all skipped, while
            // the badge, comment and time below still run.
            if (deletedList.contains(movie.pid)) {
                // Left-side deleted look: the marker icon and label are shown, the top card,
                // title, description, divider and sub-text are hidden, and the panel gets the
                // deleted background color.
                if (message.direct == 1) {
                    this.selfBubble?.icon?.setVisibility(View.VISIBLE)
                    this.selfBubble?.label?.setVisibility(View.VISIBLE)
                    (this.binding as DetailCardBinding?)?.topCard?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text3?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text4?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.divider?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text2?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.leftPanel?.setBackgroundColor(
                        androidx.core.content.ContextCompat.getColor(this.context, R.color.colorChatMessageAreaWallPostDeleted)
                    )
                } else {
                    // Right-side counterpart of the deleted look, hiding bottomCard, text7, text8,
                    // footerDivider and text6 instead.
                    this.otherBubble?.icon?.setVisibility(View.VISIBLE)
                    this.otherBubble?.label?.setVisibility(View.VISIBLE)
                    (this.binding as DetailCardBinding?)?.bottomCard?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text7?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text8?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.footerDivider?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text6?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.rightPanel?.setBackgroundColor(
                        androidx.core.content.ContextCompat.getColor(this.context, R.color.colorChatMessageAreaWallPostDeleted)
                    )
                }
            } else {
                // Normal branch. It first undoes everything the deleted branch may have changed on
                // a reused holder: the marker is hidden and the card, description and divider are
                // shown again. The title and sub-text views get their visibility further down.
                if (message.direct == 1) {
                    // Without this reset, a holder last bound to a deleted post would keep showing
                    // the deleted marker.
                    this.selfBubble?.icon?.setVisibility(View.GONE)
                    this.selfBubble?.label?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.topCard?.setVisibility(View.VISIBLE)
                    (this.binding as DetailCardBinding?)?.text4?.setVisibility(View.VISIBLE)
                    (this.binding as DetailCardBinding?)?.divider?.setVisibility(View.VISIBLE)
                    // getDimension returns pixels as a float, and toInt truncates it; for example,
                    // 40.7f becomes 40. Both sizes are passed to the image loader together with
                    // the image field.
                    val statusIconSize = com.zendator.galnoto.GalnoToApplication.getInstance().getResources().getDimension(R.dimen.size_chat_post_status_icon).toInt()
                    val leftIconSize = com.zendator.galnoto.GalnoToApplication.getInstance().getResources().getDimension(R.dimen.size_post_message_left_icon).toInt()
                    // empty_bg_pic_vote is the placeholder shown while image loads or when
                    // it cannot be loaded.
                    app.util2.ImageLoader.loadImageSized((this.binding as DetailCardBinding?)?.image1, this.context, image, statusIconSize, leftIconSize, R.drawable.empty_bg_pic_vote)
                    (this.binding as DetailCardBinding?)?.leftPanel?.setBackgroundResource(R.drawable.selector_selker)
                } else {
                    // Right-side reset. It mirrors the left-side reset using bottomCard, text8 and
                    // footerDivider, and loads the image into image3 instead of image1.
                    this.otherBubble?.icon?.setVisibility(View.GONE)
                    this.otherBubble?.label?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.bottomCard?.setVisibility(View.VISIBLE)
                    (this.binding as DetailCardBinding?)?.text8?.setVisibility(View.VISIBLE)
                    (this.binding as DetailCardBinding?)?.footerDivider?.setVisibility(View.VISIBLE)
                    val statusIconSize = com.zendator.galnoto.GalnoToApplication.getInstance().getResources().getDimension(R.dimen.size_chat_post_status_icon).toInt()
                    val leftIconSize = com.zendator.galnoto.GalnoToApplication.getInstance().getResources().getDimension(R.dimen.size_post_message_left_icon).toInt()
                    // Uses the same sizes and placeholder as the left side, so the two sides
                    // differ only in the target view.
                    app.util2.ImageLoader.loadImageSized((this.binding as DetailCardBinding?)?.image3, this.context, image, statusIconSize, leftIconSize, R.drawable.empty_bg_pic_vote)
                    (this.binding as DetailCardBinding?)?.rightPanel?.setBackgroundResource(2131232173)
                }

                // Card background: vertical gradient for "start-end" colors, otherwise a solid color
                val layerDrawable = android.graphics.drawable.GradientDrawable()
                // A fresh drawable is built on every bind, so colors and corners from a previous
                // message never carry over. When background is null, no color is set on it, but it
                // is still applied with the corner radii.
                layerDrawable.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE)

                if (background != null) {
                    // A value such as "#FF0000-#0000FF" splits into two parts. The first color is
                    // placed at the top and the second at the bottom, because the orientation is
                    // TOP_BOTTOM.
                    if (background!!.contains("-")) {
                        try {
                            // Both slots start at 0. A slot that is never assigned stays 0, which
                            // is a fully transparent color int.
                            val colors = IntArray(2)
                            val colorStrings = background!!.split("-")
                            layerDrawable.setGradientType(android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT)
                            layerDrawable.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM)
                            // setColors is only reached after parsing succeeds. A value that
                            // parseColor rejects throws before this point, leaving the drawable
                            // with no colors set.
                            if (!colorStrings.isEmpty()) {
                                colors[0] = android.graphics.Color.parseColor(colorStrings[0])
                                if (colorStrings.size > 1) {
                                    colors[1] = android.graphics.Color.parseColor(colorStrings[1])
                                }
                                layerDrawable.setColors(colors)
                            }
                        } catch (e: IllegalArgumentException) {
                            // A background the parser rejects is logged with its raw value, and
                            // binding continues instead of failing the whole bubble.
                            app.log.AppLog.instance.errorWithCaller(
                                "post_background_color",
                                "parse background color %s exception : ",
                                e, background
                            )
                        }
                    } else {
                        try {
                            // A value with no dash is treated as a single solid color, for example
                            // "#336699".
                            layerDrawable.setColor(android.graphics.Color.parseColor(background!!))
                        } catch (e: IllegalArgumentException) {
                            app.log.AppLog.instance.errorWithCaller(
                                "post_background_color",
                                "parse background color %s exception : ",
                                e, background
                            )
                        }
                    }
                }

                // Apply corner radii based on message direction
                if (message.direct == 1) {
                    // The eight values are x/y radius pairs for top-left, top-right, bottom-right
                    // and bottom-left. Here all corners are 20dp except bottom-left, which is 6dp,
                    // the corner on the left panel's outer edge.
                    layerDrawable.setCornerRadii(
                        floatArrayOf(
                            app.util2.DensityUtils.toPixelFloat(20, null), app.util2.DensityUtils.toPixelFloat(20, null),
                            app.util2.DensityUtils.toPixelFloat(20, null), app.util2.DensityUtils.toPixelFloat(20, null),
                            app.util2.DensityUtils.toPixelFloat(20, null), app.util2.DensityUtils.toPixelFloat(20, null),
                            app.util2.DensityUtils.toPixelFloat(6, null), app.util2.DensityUtils.toPixelFloat(6, null)
                        )
                    )
                } else {
                    // The mirror of the radii above: bottom-right is 6dp and the other three
                    // corners are 20dp, matching the right panel.
                    layerDrawable.setCornerRadii(
                        floatArrayOf(
                            app.util2.DensityUtils.toPixelFloat(20, null), app.util2.DensityUtils.toPixelFloat(20, null),
                            app.util2.DensityUtils.toPixelFloat(20, null), app.util2.DensityUtils.toPixelFloat(20, null),
                            app.util2.DensityUtils.toPixelFloat(6, null), app.util2.DensityUtils.toPixelFloat(6, null),
                            app.util2.DensityUtils.toPixelFloat(20, null), app.util2.DensityUtils.toPixelFloat(20, null)
                        )
                    )
                }

                (if (message.direct == 1) (this.binding as DetailCardBinding?)?.leftPanel else (this.binding as DetailCardBinding?)?.rightPanel)?.setBackground(layerDrawable)

                // The title goes to text3 or text7 depending on direction. A null or empty title
                // hides the view, so a title from an earlier message cannot remain on screen.
                if (title != null && title!!.isNotEmpty()) {
                    val titleText = if (message.direct == 1) (this.binding as DetailCardBinding?)?.text3 else (this.binding as DetailCardBinding?)?.text7
                    titleText?.setVisibility(View.VISIBLE)
                    (if (message.direct == 1) (this.binding as DetailCardBinding?)?.text3 else (this.binding as DetailCardBinding?)?.text7)?.setText(title)
                } else {
                    (if (message.direct == 1) (this.binding as DetailCardBinding?)?.text3 else (this.binding as DetailCardBinding?)?.text7)?.setVisibility(View.GONE)
                }

                // The description follows the same rule, using text4 or text8. It can re-hide the
                // view that the reset above made visible.
                if (text != null && text!!.isNotEmpty()) {
                    val descText = if (message.direct == 1) (this.binding as DetailCardBinding?)?.text4 else (this.binding as DetailCardBinding?)?.text8
                    descText?.setVisibility(View.VISIBLE)
                    (if (message.direct == 1) (this.binding as DetailCardBinding?)?.text4 else (this.binding as DetailCardBinding?)?.text8)?.setText(text)
                } else {
                    (if (message.direct == 1) (this.binding as DetailCardBinding?)?.text4 else (this.binding as DetailCardBinding?)?.text8)?.setVisibility(View.GONE)
                }

                // The sub-text follows the same rule, using text2 or text6. These views are not
                // made visible by the reset, so this check alone decides whether they show.
                if (subText != null && subText!!.isNotEmpty()) {
                    val subTextView = if (message.direct == 1) (this.binding as DetailCardBinding?)?.text2 else (this.binding as DetailCardBinding?)?.text6
                    subTextView?.setVisibility(View.VISIBLE)
                    (if (message.direct == 1) (this.binding as DetailCardBinding?)?.text2 else (this.binding as DetailCardBinding?)?.text6)?.setText(subText)
                } else {
                    (if (message.direct == 1) (this.binding as DetailCardBinding?)?.text2 else (this.binding as DetailCardBinding?)?.text6)?.setVisibility(View.GONE)
                }
            }

            // Gets both sides' badge and action-row views together with direct, the post's emoji,
            // comment and the sender's gender. This runs for deleted and normal posts alike.
            BadgeBinder.bindBadge(
                this.context, message.direct, movie.emoji, movie.comment, getGender(message.fromId),
                (this.binding as DetailCardBinding?)?.image2, (this.binding as DetailCardBinding?)?.image4,
                (this.binding as DetailCardBinding?)?.actionRow?.root, (this.binding as DetailCardBinding?)?.actionRow?.labelText,
                (this.binding as DetailCardBinding?)?.actionRow2?.root, (this.binding as DetailCardBinding?)?.actionRow2?.labelText
            )

            // The post comment is shown on the active side in text1 or text5 and hidden when null
            // or empty. Like the badge, it is bound even when the post is deleted.
            if (movie.comment != null && movie.comment!!.isNotEmpty()) {
                val commentText = if (message.direct == 1) (this.binding as DetailCardBinding?)?.text1 else (this.binding as DetailCardBinding?)?.text5
                commentText?.setVisibility(View.VISIBLE)
                (if (message.direct == 1) (this.binding as DetailCardBinding?)?.text1 else (this.binding as DetailCardBinding?)?.text5)?.setText(movie.comment)
            } else {
                val commentText = if (message.direct == 1) (this.binding as DetailCardBinding?)?.text1 else (this.binding as DetailCardBinding?)?.text5
                commentText?.setVisibility(View.GONE)
            }

            // The time label text9 is shown when the provider gives no visibility list, an empty
            // one, or one that contains this message's uuid. Otherwise it is hidden.
            val visibleUids = this.bubbleProvider.visibleUids
            if (visibleUids == null || visibleUids.isEmpty() ||
                this.bubbleProvider.visibleUids!!.contains(message.uuid)) {
                (this.binding as DetailCardBinding?)?.text9?.setVisibility(View.VISIBLE)
                // If formatting createTime throws a ParseException, the label is hidden rather
                // than keeping the time of a previously bound message.
                try {
                    (this.binding as DetailCardBinding?)?.text9?.setText(
                        TimeFormatter.instance.formatRelativeDate(message.createTime)
                    )
                } catch (e: java.text.ParseException) {
                    (this.binding as DetailCardBinding?)?.text9?.setVisibility(View.GONE)
                }
            } else {
                (this.binding as DetailCardBinding?)?.text9?.setVisibility(View.GONE)
            }

        }
        // super.bindMessage runs for every message, including ones that are not
        // movie or music post, and always after this class's own binding.
        super.bindMessage(position, message)
    }

    /**
     * Handles partial refreshes without a full rebind. refresh_status updates only the send state,
     * refresh_post_deleted applies the deleted look, and any other status goes to the base class.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            // Only messages with direct equal to 0 have send status views to refresh. Any other
            // direct value ignores this status.
            if (message.direct == 0) {
                this.updateSendStatus(message.status, (this.binding as DetailCardBinding?)?.progress, (this.binding as DetailCardBinding?)?.image5)
                // Mirrors the send-state steps in bindMessage, so a status change keeps the
                // progress view, resend view and bubble state consistent without rebinding the
                // card.
                this.updateBubbleState(position, message)
            }
        } else if (status == "refresh_post_deleted") {
            // Applies the same deleted look as bindMessage without checking the deleted id list.
            // The sender of this status is trusted to have marked the post. Other message types
            // ignore it.
            if (message is ShsMessagePostMovie || message is ShsMessagePostMusic) {
                if (message.direct == 1) {
                    // Uses the same views as the deleted branch in bindMessage. Any change to that
                    // branch needs the same change here.
                    this.selfBubble?.icon?.setVisibility(View.VISIBLE)
                    this.selfBubble?.label?.setVisibility(View.VISIBLE)
                    (this.binding as DetailCardBinding?)?.topCard?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text3?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text4?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.divider?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text2?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.leftPanel?.setBackgroundColor(
                        androidx.core.content.ContextCompat.getColor(this.context, R.color.colorChatMessageAreaWallPostDeleted)
                    )
                } else {
                    // Right-side deleted look, identical to the one in bindMessage.
                    this.otherBubble?.icon?.setVisibility(View.VISIBLE)
                    this.otherBubble?.label?.setVisibility(View.VISIBLE)
                    (this.binding as DetailCardBinding?)?.bottomCard?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text7?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text8?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.footerDivider?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.text6?.setVisibility(View.GONE)
                    (this.binding as DetailCardBinding?)?.rightPanel?.setBackgroundColor(
                        androidx.core.content.ContextCompat.getColor(this.context, R.color.colorChatMessageAreaWallPostDeleted)
                    )
                }
            }
        } else {
            // Statuses not handled above are left to the base bubble's default handling.
            super.onStatusChanged(position, message, status)
        }
    }

    /**
     * Binds long-click on 8 targets: the two panels (leftPanel/rightPanel),
     * comment text (text1/text5), image (image2/image4), and action rows (actionRow/actionRow2).
     * Consumes the event whenever the holder, the adapter listener and the binding are available.
     */
    private fun bindClickListeners() {
        // A single listener instance is shared by all eight views, and it works out the side from
        // which view was pressed.
        val longClickListener = object : android.view.View.OnLongClickListener {
            override fun onLongClick(v: android.view.View?): Boolean {
                // If any prerequisite is missing, the method returns false without calling the
                // adapter.
                if (v != null && viewHolder != null && viewHolder!!.get() != null && adapterListener != null && binding != null) {
                    // The nested checks test the left-side views first: leftPanel, image2,
                    // actionRow and text1 each select the left group. Only after those fail are
                    // the right-side views tested.
                    if (v != (this@MoviePostViewHolder.binding as DetailCardBinding?)?.leftPanel) {
                        if (v != (this@MoviePostViewHolder.binding as DetailCardBinding?)?.image2) {
                            if (v != (this@MoviePostViewHolder.binding as DetailCardBinding?)?.actionRow?.root) {
                                if (v != (this@MoviePostViewHolder.binding as DetailCardBinding?)?.text1) {
                                    // rightPanel, image4, actionRow2 and text5 all report the same
                                    // four right-side views. Whichever of them is pressed, the
                                    // adapter gets the whole right group plus the current adapter
                                    // position.
                                    if (v == (this@MoviePostViewHolder.binding as DetailCardBinding?)?.rightPanel) {
                                        // The binding is cast without ?. here because it was
                                        // checked non-null in the guard above. actionRow2.root is
                                        // included so the action row is selected together with the
                                        // panel.
                                        adapterListener!!.onItemSelected(
                                            this@MoviePostViewHolder,
                                            listOf(
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).rightPanel,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).text5,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).image4,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).actionRow2.root
                                            ),
                                            (viewHolder!!.get() as MessageAdapter.MessageViewHolder).adapterPosition
                                        )
                                    } else if (v == (this@MoviePostViewHolder.binding as DetailCardBinding?)?.image4) {
                                        adapterListener!!.onItemSelected(
                                            this@MoviePostViewHolder,
                                            listOf(
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).rightPanel,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).text5,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).image4,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).actionRow2.root
                                            ),
                                            (viewHolder!!.get() as MessageAdapter.MessageViewHolder).adapterPosition
                                        )
                                    } else if (v == (this@MoviePostViewHolder.binding as DetailCardBinding?)?.actionRow2?.root) {
                                        adapterListener!!.onItemSelected(
                                            this@MoviePostViewHolder,
                                            listOf(
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).rightPanel,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).text5,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).image4,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).actionRow2.root
                                            ),
                                            (viewHolder!!.get() as MessageAdapter.MessageViewHolder).adapterPosition
                                        )
                                    } else if (v == (this@MoviePostViewHolder.binding as DetailCardBinding?)?.text5) {
                                        adapterListener!!.onItemSelected(
                                            this@MoviePostViewHolder,
                                            listOf(
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).rightPanel,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).text5,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).image4,
                                                (this@MoviePostViewHolder.binding as DetailCardBinding).actionRow2.root
                                            ),
                                            (viewHolder!!.get() as MessageAdapter.MessageViewHolder).adapterPosition
                                        )
                                    }
                                } else {
                                    // Reached when text1 was pressed. It reports the four
                                    // left-side views, just as the leftPanel, image2 and actionRow
                                    // branches do.
                                    adapterListener!!.onItemSelected(
                                        this@MoviePostViewHolder,
                                        listOf(
                                            (this@MoviePostViewHolder.binding as DetailCardBinding).leftPanel,
                                            (this@MoviePostViewHolder.binding as DetailCardBinding).text1,
                                            (this@MoviePostViewHolder.binding as DetailCardBinding).image2,
                                            (this@MoviePostViewHolder.binding as DetailCardBinding).actionRow.root
                                        ),
                                        (viewHolder!!.get() as MessageAdapter.MessageViewHolder).adapterPosition
                                    )
                                }
                            } else {
                                adapterListener!!.onItemSelected(
                                    this@MoviePostViewHolder,
                                    listOf(
                                        (this@MoviePostViewHolder.binding as DetailCardBinding).leftPanel,
                                        (this@MoviePostViewHolder.binding as DetailCardBinding).text1,
                                        (this@MoviePostViewHolder.binding as DetailCardBinding).image2,
                                        (this@MoviePostViewHolder.binding as DetailCardBinding).actionRow.root
                                    ),
                                    (viewHolder!!.get() as MessageAdapter.MessageViewHolder).adapterPosition
                                )
                            }
                        } else {
                            adapterListener!!.onItemSelected(
                                this@MoviePostViewHolder,
                                listOf(
                                    (this@MoviePostViewHolder.binding as DetailCardBinding).leftPanel,
                                    (this@MoviePostViewHolder.binding as DetailCardBinding).text1,
                                    (this@MoviePostViewHolder.binding as DetailCardBinding).image2,
                                    (this@MoviePostViewHolder.binding as DetailCardBinding).actionRow.root
                                ),
                                (viewHolder!!.get() as MessageAdapter.MessageViewHolder).adapterPosition
                            )
                        }
                    } else {
                        adapterListener!!.onItemSelected(
                            this@MoviePostViewHolder,
                            listOf(
                                (this@MoviePostViewHolder.binding as DetailCardBinding).leftPanel,
                                (this@MoviePostViewHolder.binding as DetailCardBinding).text1,
                                (this@MoviePostViewHolder.binding as DetailCardBinding).image2,
                                (this@MoviePostViewHolder.binding as DetailCardBinding).actionRow.root
                            ),
                            (viewHolder!!.get() as MessageAdapter.MessageViewHolder).adapterPosition
                        )
                    }
                    // Returned once the prerequisites hold, even if the view matched none of the
                    // eight branches.
                    return true
                }
                // Returning false lets the long press go on to any other handling the view system
                // applies.
                return false
            }
        }
        (this.binding as DetailCardBinding?)?.leftPanel?.setOnLongClickListener(longClickListener)
        (this.binding as DetailCardBinding?)?.text1?.setOnLongClickListener(longClickListener)
        (this.binding as DetailCardBinding?)?.image2?.setOnLongClickListener(longClickListener)
        (this.binding as DetailCardBinding?)?.actionRow?.root?.setOnLongClickListener(longClickListener)
        (this.binding as DetailCardBinding?)?.rightPanel?.setOnLongClickListener(longClickListener)
        (this.binding as DetailCardBinding?)?.text5?.setOnLongClickListener(longClickListener)
        (this.binding as DetailCardBinding?)?.image4?.setOnLongClickListener(longClickListener)
        (this.binding as DetailCardBinding?)?.actionRow2?.root?.setOnLongClickListener(longClickListener)
    }

}
