/*
 * Renders a group comment message in a chat bubble with two mirrored layouts chosen by the
 * message's direct flag. When direct is 1 it uses groupA with avatarImage, titleText and frameTop;
 * any other value uses groupB with coverImage, nameText, frameBottom and the send-status views.
 * inflateViews wires the click, long-click and resend views once, and bindMessage then sets
 * visibility, text and images for each message before passing it to the superclass. A gid list in
 * the application's run cache is shared state: listed gids get a placeholder layout instead of an
 * image load, and the image loader's callback adds gids to that list.
 */
package im.groupcomment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.PhotoGridItemBinding
import app.binding.StatsTextBinding
import app.chat2.MessageAdapter
import app.format.TimeFormatter
import app.image4.ImageLoaderFactory
import app.view3.goneAll
import app.view3.gone
import app.view3.visibleAll
import chat.bubble.MessageBubble.MessageBubbleProvider
import chat.bubble.ReceiptBubble
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import java.text.ParseException

/**
 * Bubble holder for group comment messages.
 *
 * Binds message content, delegates long-click handling to the adapter listener and
 * loads the comment image for the current message.
 */
class GroupCommentHolder(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : ReceiptBubble<PhotoGridItemBinding>(context, messageBubbleProvider) {

    /**
     * Casts the superclass binding on every access and is null until a binding exists, which is
     * why every use below goes through safe calls.
     */
    private val itemBinding: PhotoGridItemBinding?
        get() = binding as PhotoGridItemBinding?

    private fun bindLongClickListeners() {
        // One listener is shared by the four long-clickable views. It maps the pressed view to its
        // side's pair, so the adapter receives both views of that side plus the adapter position.
        val longClickListener = View.OnLongClickListener { v ->
            if (v == null) return@OnLongClickListener false
            // Returns false, leaving the long click unconsumed, when the holder reference or its
            // referent is gone, or when there is no adapter listener or binding yet.
            val holder = viewHolder ?: return@OnLongClickListener false
            if (holder.get() == null) return@OnLongClickListener false
            val listener = adapterListener ?: return@OnLongClickListener false
            val views = itemBinding ?: return@OnLongClickListener false
            // For example, a long press on titleText reports [avatarImage, titleText], and a long
            // press on nameText reports [coverImage, nameText].
            if (v === views.avatarImage || v === views.titleText) {
                // The cast requires the referenced holder to be a
                // MessageAdapter.MessageViewHolder; any other type throws ClassCastException here.
                listener.onItemSelected(
                    this@GroupCommentHolder,
                    mutableListOf(
                        views.avatarImage,
                        views.titleText
                    ), (holder.get() as MessageAdapter.MessageViewHolder).adapterPosition
                )
                return@OnLongClickListener true
            } else if (v === views.coverImage || v === views.nameText) {
                listener.onItemSelected(
                    this@GroupCommentHolder,
                    mutableListOf(
                        views.coverImage,
                        views.nameText
                    ), (holder.get() as MessageAdapter.MessageViewHolder).adapterPosition
                )
                return@OnLongClickListener true
            }
            // A view that is none of the four still returns true, so the long click counts as
            // consumed.
            true
        }
        // The binding must already exist when this runs; if itemBinding is null, none of the four
        // views gets the listener.
        itemBinding?.avatarImage?.setOnLongClickListener(longClickListener)
        itemBinding?.titleText?.setOnLongClickListener(longClickListener)
        itemBinding?.coverImage?.setOnLongClickListener(longClickListener)
        itemBinding?.nameText?.setOnLongClickListener(longClickListener)
    }

    /**
     * Passing false for attachToParent uses the parent only for layout params and leaves attaching
     * the view to the caller.
     */
    override fun createBinding(parent: ViewGroup): PhotoGridItemBinding {
        return PhotoGridItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * This overload returns the header binding included in the item layout, so it is null until
     * the main binding has been created.
     */
    override fun createBinding(): StatsTextBinding? {
        return itemBinding?.includeHeader
    }

    /**
     * filterImage serves as the photo view and is also the click and long-click target set in
     * inflateViews.
     */
    override fun getPhotoView(): ImageView? = itemBinding?.filterImage

    /**
     * Attaches click/long-click listeners to UI elements used by the bubble
     * and delegates event handling to the adapter host.
     */
    override fun inflateViews(root: View) {
        // avatarImage and coverImage receive click listeners here and their long-click listeners
        // from bindLongClickListeners, which pairs them with their text views.
        setClickView(itemBinding?.filterImage)
        setClickListeners(itemBinding?.avatarImage, itemBinding?.coverImage)
        setLongClickView(itemBinding?.filterImage)
        bindLongClickListeners()
        setResendClickView(itemBinding?.badgeImage)
        trackClickViews(
            itemBinding?.statusText,
            itemBinding?.filterImage,
            itemBinding?.progressBar,
            itemBinding?.badgeImage
        )
    }

    /**
     * Binds a group comment message to the bubble views.
     *
     * @param position adapter position currently being rendered.
     * @param message message model bound to this holder.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        // Only group comment messages get this custom binding; any other message type goes
        // straight to super.bindMessage.
        if (message is ShsMessageGroupComment) {
            // On the direct == 1 side, the groupB views, progressBar and badgeImage are hidden, so
            // send status appears only on the other side.
            if (message.direct == 1) {
                itemBinding?.groupA?.visibility = View.VISIBLE
                goneAll(
                    itemBinding?.groupB,
                    itemBinding?.imageTwo,
                    itemBinding?.timeText,
                    itemBinding?.frameBottom
                )
                itemBinding?.progressBar?.visibility = View.GONE
                itemBinding?.badgeImage?.visibility = View.GONE
                trackLongClickViews(
                    itemBinding?.avatarImage,
                    itemBinding?.titleText,
                    itemBinding?.frameTop,
                    itemBinding?.subtitleText,
                    itemBinding?.imageOne
                )
            } else {
                // On the other side, progressBar and badgeImage are driven by message.status, and
                // the bubble state is then refreshed for this position.
                goneAll(
                    itemBinding?.groupA,
                    itemBinding?.imageOne,
                    itemBinding?.subtitleText,
                    itemBinding?.frameTop
                )
                itemBinding?.groupB?.visibility = View.VISIBLE
                updateSendStatus(
                    message.status,
                    itemBinding?.progressBar,
                    itemBinding?.badgeImage
                )
                updateBubbleState(position, message)
                trackResendViews(
                    itemBinding?.coverImage,
                    itemBinding?.nameText,
                    itemBinding?.frameBottom,
                    itemBinding?.timeText,
                    itemBinding?.imageTwo
                )
            }
            // Recorded gids show the placeholder state instead of loading the comment image.
            if (GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList
                    .contains(message.gid)
            ) {
                // Placeholder layout: the image is reset, the title frame is hidden, and the
                // side's fallback icon and text are shown. onStatusChanged repeats these steps for
                // message_group_delete, so change both places together.
                if (message.direct == 1) {
                    itemBinding?.avatarImage?.setImageResource(2131100295)
                    goneAll(itemBinding?.frameTop)
                    visibleAll(itemBinding?.imageOne, itemBinding?.subtitleText)
                } else {
                    itemBinding?.coverImage?.setImageResource(2131100295)
                    goneAll(itemBinding?.frameBottom)
                    visibleAll(itemBinding?.imageTwo, itemBinding?.timeText)
                }
            } else {
                if (message.direct == 1) {
                    goneAll(itemBinding?.imageOne, itemBinding?.subtitleText)
                    itemBinding?.avatarImage?.visibility = View.VISIBLE
                    // The placeholder is set before any load. A reused holder therefore never
                    // keeps the previous message's image, and a message with a null or empty image
                    // simply shows the placeholder.
                    itemBinding?.avatarImage?.setImageResource(2131100295)
                    if (!message.image.isNullOrEmpty()) {
                        ImageLoaderFactory
                            .forUrl(message.image, context, itemBinding?.avatarImage)
                            ?.loadComment(
                                context.resources.getDimension(2131166074).toInt(),
                                context.resources.getDimension(2131166070).toInt()
                            ) {
                                // The loader callback posts to the view so that the changes run on
                                // its UI thread. It records the gid, so later binds of any message
                                // with that gid skip loading and go straight to the placeholder
                                // layout.
                                itemBinding?.avatarImage?.post {
                                    GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList
                                        .add(message.gid)
                                    itemBinding?.avatarImage?.setImageResource(2131100295)
                                    visibleAll(itemBinding?.imageOne, itemBinding?.subtitleText)
                                }
                            }
                    }
                    // An empty title hides frameTop; otherwise the title is shown in durationText.
                    // title is read as non-null here, unlike image.
                    if (message.title.isEmpty()) {
                        itemBinding?.frameTop?.visibility = View.GONE
                    } else {
                        itemBinding?.frameTop?.visibility = View.VISIBLE
                        itemBinding?.durationText?.text = message.title
                    }
                } else {
                    // This mirrors the direct == 1 branch with coverImage, imageTwo, timeText and
                    // frameBottom, and shows the title in countText.
                    goneAll(itemBinding?.imageTwo, itemBinding?.timeText)
                    itemBinding?.coverImage?.visibility = View.VISIBLE
                    itemBinding?.coverImage?.setImageResource(2131100295)
                    if (!message.image.isNullOrEmpty()) {
                        ImageLoaderFactory
                            .forUrl(message.image, context, itemBinding?.coverImage)
                            ?.loadComment(
                                context.resources.getDimension(2131166074).toInt(),
                                context.resources.getDimension(2131166070).toInt()
                            ) {
                                itemBinding?.coverImage?.post {
                                    GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList
                                        .add(message.gid)
                                    itemBinding?.coverImage?.setImageResource(2131100295)
                                    visibleAll(itemBinding?.imageTwo, itemBinding?.timeText)
                                }
                            }
                    }
                    if (message.title.isEmpty()) {
                        itemBinding?.frameBottom?.visibility = View.GONE
                    } else {
                        itemBinding?.frameBottom?.visibility = View.VISIBLE
                        itemBinding?.countText?.text = message.title
                    }
                }
            }
            // The comment text goes to titleText when direct is 1 and to nameText otherwise; an
            // empty comment hides that view.
            if (message.comment.isNotEmpty()) {
                (if (message.direct == 1) itemBinding?.titleText else itemBinding?.nameText)
                    ?.visibility = View.VISIBLE
                (if (message.direct == 1) itemBinding?.titleText else itemBinding?.nameText)
                    ?.text = message.comment
            } else {
                (if (message.direct == 1) itemBinding?.titleText else itemBinding?.nameText)
                    ?.visibility = View.GONE
            }
            // An empty visibleUids list shows the time on every message. With visibleUids = [a], a
            // message whose uuid is b hides its time, while uuid a shows it.
            if (bubbleProvider.visibleUids.isNotEmpty()
                && !bubbleProvider.visibleUids.contains(message.uuid)
            ) {
                itemBinding?.statusText?.visibility = View.GONE
            } else {
                itemBinding?.statusText?.visibility = View.VISIBLE
                // formatRelativeDate may throw ParseException on createTime; the catch below hides
                // the time view instead of leaving stale text.
                try {
                    itemBinding?.statusText?.text =
                        TimeFormatter.formatRelativeDate(message.createTime)
                } catch (ignored: ParseException) {
                    // Hide the time when it cannot be formatted.
                    itemBinding?.statusText?.visibility = View.GONE
                }
            }
        }
        // Runs for every message, including other types, after the group-comment-specific binding.
        super.bindMessage(position, message)
    }

    /**
     * Updates this holder in response to status/refresh events.
     *
     * @param position adapter position.
     * @param message target message instance.
     * @param event status event name.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, event: String) {
        // refresh_status updates send status only when direct is 0. Messages with direct 1, or any
        // other value, keep their current views here, even though bindMessage treats every value
        // other than 1 as the sending side.
        if (event == "refresh_status") {
            if (message.direct == 0) {
                updateSendStatus(
                    message.status,
                    itemBinding?.progressBar,
                    itemBinding?.badgeImage
                )
                updateBubbleState(position, message)
            }
        } else if (event == "message_group_delete") {
            // message_group_delete applies the placeholder layout to the current views but does
            // not add the gid to the run-cache list. A later bind therefore depends on that list
            // having been updated elsewhere.
            if (message is ShsMessageGroupComment) {
                if (message.direct == 1) {
                    itemBinding?.avatarImage?.setImageResource(2131100295)
                    goneAll(itemBinding?.frameTop)
                    visibleAll(itemBinding?.imageOne, itemBinding?.subtitleText)
                } else {
                    itemBinding?.coverImage?.setImageResource(2131100295)
                    goneAll(itemBinding?.frameBottom)
                    visibleAll(itemBinding?.imageTwo, itemBinding?.timeText)
                }
            }
        } else {
            // Every other event name, including events for messages of other types, is passed to
            // the superclass.
            super.onStatusChanged(position, message, event)
        }
    }
}
