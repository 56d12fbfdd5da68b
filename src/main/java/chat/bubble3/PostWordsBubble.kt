/*
 * Binds post-words chat messages into a card layout with two mirrored halves, where message.direct
 * == 1 selects the half with avatar, countText, titleText and iconB, and any other value selects
 * the half with tagText, timeText and iconD. createBinding(parent) inflates the card, inflateViews
 * wires the click and long-click handlers once, and bindMessage then sets visibility, text and
 * backgrounds for each message. onStatusChanged updates one aspect in place for the
 * "refresh_status" and "refresh_post_deleted" events. The class shares binding, viewHolder and
 * adapterListener with ReceiptBubble and reads the deleted-post id list from the application run
 * cache.
 */
package chat.bubble3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import app.binding.CardStatusBinding
import app.binding.StatsTextBinding
import app.chat2.MessageAdapter
import app.format.TimeFormatter
import app.view3.goneAll
import app.view3.visibleAll
import chat.bubble.MessageBubble.MessageBubbleProvider
import chat.bubble.ReceiptBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostWords
import java.text.ParseException

class PostWordsBubble constructor(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : ReceiptBubble<CardStatusBinding>(context, messageBubbleProvider) {

    override fun getPhotoView(): ImageView? {
        return binding?.avatar
    }

    /**
     * Returns the header sub-binding of the card, or null while the card binding has not been
     * created.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.header
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, event: String) {
        // Only the send-status views are refreshed here, and only for direct == 0 messages,
        // matching the send-status handling in bindMessage.
        if ("refresh_status" == event) {
            if (message.direct == 0) {

                val status = message.status
                updateSendStatus(
                    status,
                    binding?.progress,
                    binding?.badge
                )


                updateBubbleState(position, message)
            }

        } else if ("refresh_post_deleted" == event) {
            // Deletion events for any other message type are ignored.
            if (message !is ShsMessagePostWords) {
                return
            }

            // Applies the same placeholder look that bindMessage gives to a post whose pid is in
            // the deleted list, so both paths must be changed together.
            if (message.direct == 1) {
                binding?.run {
                    countText.setBackgroundResource(R.drawable.story_placeholder)
                    countText.text = "\n\n\n"
                    visibleAll(iconA, subtitleText)
                }


            } else {
                binding?.run {
                    tagText.setBackgroundResource(R.drawable.story_placeholder)
                    tagText.text = "\n\n\n"
                    visibleAll(iconC, durationText)
                }



            }
        } else {
            // Every other event goes to ReceiptBubble unchanged.
            super.onStatusChanged(position, message, event)
        }
    }

    override fun bindMessage(position: Int, message: ShsMessage) {

        if (message is ShsMessagePostWords) {
            if (message.direct == 1) {
                visibleAll(
                    binding?.avatar,
                    binding?.countText,
                    binding?.titleText,
                    binding?.iconB,
                )
                goneAll(
                    binding?.tagText,
                    binding?.timeText,
                    binding?.iconD,
                    binding?.iconC,
                    binding?.durationText,
                )

                // The progress bar and badge are hidden because send status is shown only for the
                // other direction.
                binding?.progress?.visibility = View.GONE
                binding?.badge?.visibility = View.GONE
                trackLongClickViews(
                    binding?.countText,
                    binding?.iconB,
                    binding?.firstActionRow?.root,
                    binding?.titleText,
                    binding?.iconA,
                    binding?.subtitleText
                )


            } else {
                // Hides the first half, including the placeholder-only iconA and subtitleText,
                // before showing the second half.
                binding?.run {
                    goneAll(
                        avatar,
                        countText,
                        titleText,
                        iconB,
                        iconA,
                        subtitleText
                    )
                    visibleAll(
                        tagText,
                        timeText,
                        iconD
                    )

                }
                // Same send-status update as the "refresh_status" event, so a full bind and an
                // in-place refresh give the same state.
                val status = message.status
                val progress: ProgressBar? = binding?.progress
                updateSendStatus(
                    status,
                    progress,
                    binding?.badge
                )
                updateBubbleState(position, message)


                trackResendViews(
                    binding?.tagText,
                    binding?.iconD,
                    binding?.secondActionRow?.root,
                    binding?.timeText,
                    binding?.iconC,
                    binding?.durationText
                )


            }


            // Posts in this list show a placeholder instead of their text
            if (GalnoToApplication.getAppRunCache().postDeletedIdList.contains(message.pid)) {

                // A deleted post swaps its text for three blank lines over the placeholder
                // background and shows the extra icon and subtitle of its half.
                if (message.direct == 1) {
                    binding?.run {
                        countText.setBackgroundResource(R.drawable.story_placeholder)
                        countText.text = "\n\n\n"
                        visibleAll(iconA, subtitleText)
                    }


                } else {
                    binding?.run {
                        tagText.setBackgroundResource(R.drawable.story_placeholder)
                        tagText.text = "\n\n\n"
                        visibleAll(iconC, durationText)
                    }


                }

            } else {
                // The normal background and text are set and the placeholder-only views are
                // hidden, so a bubble that earlier showed a placeholder for another message is
                // fully reset.
                if (message.direct == 1) {
                    binding?.run {
                        countText.setBackgroundResource(R.drawable.recv_bg)
                        countText.text = message.text
                        goneAll(iconA, subtitleText)
                    }


                } else {
                    binding?.run {
                        tagText.setBackgroundResource(R.drawable.sent_bg)
                        tagText.text = message.text
                        goneAll(iconC, durationText)
                    }



                }

            }

            // Both halves' icon and action-row views are passed together with direct, so
            // BadgeBinder receives the views of either side.
            BadgeBinder.bindBadge(
                context,
                message.direct,
                message.emoji,
                message.comment,
                getGender(message.fromId),
                binding?.iconB,
                binding?.iconD,
                binding?.firstActionRow?.root,
                binding?.firstActionRow?.labelText,
                binding?.secondActionRow?.root,
                binding?.secondActionRow?.labelText
            )


             // isNullOrEmpty treats null and "" alike, so a message with no comment hides
             // titleText or timeText even though the half was made visible above.
             if (message.comment.isNullOrEmpty().not()) {

                if (message.direct == 1) {
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.titleText?.text = message.comment
                } else {
                    binding?.timeText?.visibility = View.VISIBLE
                    binding?.timeText?.text = message.comment
                }
            }else{
                 if (message.direct == 1) {
                     binding?.titleText?.visibility = View.GONE

                 } else {
                     binding?.timeText?.visibility = View.GONE

                 }
             }

            // An empty visibleUids set means every message shows its relative date; a non-empty
            // set limits the date to listed messages, e.g. with {a} a message whose uuid is b gets
            // no date.
            val uids = bubbleProvider.visibleUids
            if (uids.isNotEmpty()) {
                if (!uids.contains(message.uuid)) {
                    binding?.detailText?.visibility = View.GONE
                } else {
                    binding?.detailText?.visibility = View.VISIBLE
                    try {
                        binding?.detailText?.text =
                            TimeFormatter.formatRelativeDate(message.createTime)
                    } catch (ignore: ParseException) {
                        binding?.detailText?.visibility = View.GONE
                    }
                }
            } else {

                binding?.detailText?.visibility = View.VISIBLE
                try {
                    binding?.detailText?.text =
                        TimeFormatter.formatRelativeDate(message.createTime)
                } catch (ignore: ParseException) {
                    binding?.detailText?.visibility = View.GONE
                }
            }


        }

        // Runs for every message, including ones that are not post-words, after the type-specific
        // binding above.
        super.bindMessage(position, message)


    }

    /**
     * Called once per inflated card, so listeners set here stay in place across later bindMessage
     * calls.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.avatar)
        setClickListeners(binding?.countText, binding?.tagText)

        setLongClickView(binding?.avatar)

        setupLongClickListeners()

        setResendClickView(binding?.badge)

        trackClickViews(
            binding?.detailText,
            binding?.avatar,
            binding?.progress,
            binding?.badge
        )
    }

    override fun createBinding(parent: ViewGroup): CardStatusBinding {
        // attachToRoot is false, so parent only supplies layout parameters and adding the view is
        // left to the caller.
        return CardStatusBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Sets up long click listeners that report the views of the pressed half of the bubble
     */
    private fun setupLongClickListeners() {

        // One listener serves all eight views and works out the pressed half from which view it
        // receives.
        val statsLongClickListener = View.OnLongClickListener { v: View? ->

            if (v == null ) {
                return@OnLongClickListener false
            }

            // Returning false leaves the long press unconsumed when the holder reference has been
            // cleared, no adapter listener is set, or the binding is gone.
            if(viewHolder == null || viewHolder!!.get() == null) {
                return@OnLongClickListener false

            }
            val listener = adapterListener ?: return@OnLongClickListener false
            if (binding == null) {
                return@OnLongClickListener false
            }

            // The branches compare the pressed view against each half's views; a view in neither
            // half falls through and still consumes the press.
            when (v) {
                binding?.countText,
                binding?.titleText,
                binding?.iconB,
                binding?.firstActionRow?.root -> {
                    // The whole first half is reported whichever of its views was pressed, e.g.
                    // pressing iconB still passes countText, titleText, iconB and the action row
                    // root.
                    val views = listOf(
                        binding!!.countText,
                        binding!!.titleText,
                        binding!!.iconB,
                        binding!!.firstActionRow.root
                    )
                    // The item position is read from the holder when the long press happens, not
                    // captured at bind time, so it follows later changes to the list.
                    val holder = viewHolder!!.get() as MessageAdapter.MessageViewHolder
                    listener.onItemSelected(this, views, holder.adapterPosition)
                }

                binding?.tagText,
                binding?.timeText,
                binding?.iconD,
                binding?.secondActionRow?.root -> {
                    // Mirrors the first branch for the second half of the card.
                    val views = listOf(
                        binding!!.tagText,
                        binding!!.timeText,
                        binding!!.iconD,
                        binding!!.secondActionRow.root
                    )
                    val holder = viewHolder!!.get() as MessageAdapter.MessageViewHolder
                    listener.onItemSelected(this, views, holder.adapterPosition)
                }

                else -> {
                }
            }


            return@OnLongClickListener true
        }


        // Listeners are set on both halves regardless of direction, because the when block above
        // decides which half's views are reported.
        binding?.run {
            countText.setOnLongClickListener(statsLongClickListener)
            titleText.setOnLongClickListener(statsLongClickListener)
            iconB.setOnLongClickListener(statsLongClickListener)
            firstActionRow.root.setOnLongClickListener(statsLongClickListener)
            tagText.setOnLongClickListener(statsLongClickListener)
            timeText.setOnLongClickListener(statsLongClickListener)
            iconD.setOnLongClickListener(statsLongClickListener)
            secondActionRow.root.setOnLongClickListener(statsLongClickListener)
        }

    }
}
