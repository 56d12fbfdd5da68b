/*
 * Renders a shared-post chat message as a card bubble from one inflated layout that holds two sets
 * of views: a message whose direct is 1 uses the top set, any other value uses the bottom set, and
 * the unused set is hidden. createBinding(parent) inflates the card and attaches two helper
 * bindings to the top and bottom panels. inflateViews then wires click and long-click handling.
 * bindMessage fills text, image, background, badge and timestamp on each bind and then hands off
 * to the ReceiptBubble base. A post whose pid is in the run cache's deleted list gets a grey
 * placeholder, and onStatusChanged can switch a bound card to that state or refresh its send
 * status without a full rebind.
 */
package chat.bubble3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.binding.CardLayoutBinding
import app.binding.ImageTextItemBinding2
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import app.log.AppLog
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.goneAll
import app.view3.visibleAll
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostBook
import java.text.ParseException

class PostBookBubbleHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    ReceiptBubble<CardLayoutBinding>(context, messageBubbleProvider) {

    /**
     * Bound onto topLayout in createBinding(parent), and holds the icon and label that are shown
     * only for a deleted post. It stays null until that method runs; every use is null-safe, so
     * before then the placeholder icon and label are skipped.
     */
    private var selfBinding: ImageTextItemBinding2? = null
    /**
     * Counterpart of selfBinding, bound onto bottomLayout and used only when direct is not 1.
     */
    private var peerBinding: ImageTextItemBinding2? = null

    /**
     * Builds a rounded GradientDrawable from post.background and sets it on the active side's
     * panel, replacing whatever background that panel had. A value containing a hyphen is split
     * into top and bottom colors: "#FF0000-#0000FF" gives a red-to-blue vertical fade, and a third
     * part after another hyphen is ignored. A value that Color.parseColor rejects is logged and
     * leaves the drawable without a fill, as a null background does. In both cases the drawable is
     * still applied.
     */
    private fun applyBubbleBackground(post: ShsMessagePostBook) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        post.background?.let { backgroundColor ->
            // "start-end" describes a vertical gradient, anything else a solid color
            if (backgroundColor.contains("-")) {
                try {
                    val colors = IntArray(2)
                    val param = "-"
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    val items = backgroundColor.split(param.toRegex()).toTypedArray()
                    if (items.isNotEmpty()) {
                        colors[0] = Color.parseColor(items[0])
                        if (items.size > 1) {
                            colors[1] = Color.parseColor(items[1])
                        }
                        // The colors are assigned only after both parses succeed, so a failure on
                        // either color leaves the drawable with no gradient colors at all.
                        gradientDrawable.colors = colors
                    }
                } catch (ex: IllegalArgumentException) {
                    AppLog.instance.errorWithCaller("post_background_color",
                        "parse background color %s exception : ", ex,
                        backgroundColor)
                }
            } else {
                try {
                    gradientDrawable.setColor(Color.parseColor(backgroundColor))
                } catch (exc: IllegalArgumentException) {
                    AppLog.instance.errorWithCaller("post_background_color",
                        "parse background color %s exception : ", exc,
                        backgroundColor)
                }
            }
        }
        // cornerRadii holds four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Here the bottom-left pair gets the smaller value 6 and the other three
        // corners get 20.
        if (post.direct == 1) {
            gradientDrawable.cornerRadii = floatArrayOf(DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(6).toFloat(),
                DensityUtils.toPixelDensity(6).toFloat())
        } else {
            // This mirrors the branch above: the bottom-right pair gets 6 and the other three
            // corners get 20.
            gradientDrawable.cornerRadii = floatArrayOf(DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(6).toFloat(),
                DensityUtils.toPixelDensity(6).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat(),
                DensityUtils.toPixelDensity(20).toFloat())
        }
        // Picks the same panel that bindMessage made visible for this direct value.
        val binding = binding as CardLayoutBinding?
        val card =
            if (post.direct == 1) binding?.topLayout else binding?.bottomLayout
        card?.background = gradientDrawable
    }

    /**
     * Installs one shared long-click listener on the four views of each side. A long press on any
     * of them reports that side's whole four-view group to adapterListener, together with the
     * adapter position. The position falls back to 0 when the holder reference returns null.
     */
    private fun bindLongClickListeners() {
        val onLongListener = object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val holder = viewHolder
                val listener = adapterListener
                // If any of these is missing, the press is not consumed and false is returned.
                // Otherwise the press is consumed, even when the view matches neither group.
                if (v != null && holder != null && holder.get() != null && listener != null && binding != null) {
                    val binding = binding as CardLayoutBinding?
                    when (v) {
                        binding?.topLayout, binding?.text1, binding?.image2, binding?.includedInfo?.root -> {
                            listener.onItemSelected(this@PostBookBubbleHolder,
                                listOf(binding?.topLayout,
                                    binding?.text1,
                                    binding?.image2,
                                    binding?.includedInfo?.root),
                                holder.get()?.adapterPosition ?: 0)
                        }
                        binding?.bottomLayout, binding?.text4, binding?.image3, binding?.includedMeta?.root -> {
                            listener.onItemSelected(this@PostBookBubbleHolder,
                                listOf(binding?.bottomLayout,
                                    binding?.text4,
                                    binding?.image3,
                                    binding?.includedMeta?.root),
                                holder.get()?.adapterPosition ?: 0)
                        }
                        else -> {
                        }
                    }
                    return true
                }
                return false
            }
        }
        // The listeners are attached to views of the existing binding, so this only takes effect
        // after the binding has been created; inflateViews calls it.
        val binding = binding as CardLayoutBinding?
        binding?.topLayout?.setOnLongClickListener(onLongListener)
        binding?.text1?.setOnLongClickListener(onLongListener)
        binding?.image2?.setOnLongClickListener(onLongListener)
        binding?.includedInfo?.root?.setOnLongClickListener(onLongListener)
        binding?.bottomLayout?.setOnLongClickListener(onLongListener)
        binding?.text4?.setOnLongClickListener(onLongListener)
        binding?.image3?.setOnLongClickListener(onLongListener)
        binding?.includedMeta?.root?.setOnLongClickListener(onLongListener)
    }

    /**
     * Each branch sets visibility explicitly in both directions, so state left over from an
     * earlier bind of this holder does not carry into the next message.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        // A message of any other type skips straight to the base bind at the end.
        if (message is ShsMessagePostBook) {
            val binding = this.binding as CardLayoutBinding?
            val post = message as ShsMessagePostBook
            if (message.direct == 1) {
                visibleAll(binding?.fixImage,
                    binding?.topLayout,
                    binding?.text1,
                    binding?.image2,
                    binding?.includedInfo?.root)
                goneAll(binding?.bottomLayout,
                    binding?.text4,
                    binding?.image3,
                    binding?.includedMeta?.root)
                // The progress bar and resend image are hidden on the direct 1 side; only the
                // other side shows send status.
                binding?.progressBar?.visibility = View.GONE
                binding?.image4?.visibility = View.GONE
                trackLongClickViews(binding?.topLayout,
                    binding?.text1,
                    binding?.image2,
                    binding?.includedInfo?.root,
                    selfBinding?.icon,
                    selfBinding?.label)
            } else {

                goneAll(binding?.fixImage,
                    binding?.topLayout,
                    binding?.text1,
                    binding?.image2,
                    binding?.includedInfo?.root)
                visibleAll(binding?.bottomLayout,
                    binding?.text4,
                    binding?.image3,
                    binding?.includedMeta?.root)
                // onStatusChanged refreshes this same pair later, but only when direct is 0.
                updateSendStatus(message.status, binding?.progressBar, binding?.image4)
                updateBubbleState(position, message)
                trackLongClickViews(binding?.bottomLayout,
                    binding?.text4,
                    binding?.image3,
                    binding?.includedMeta?.root,
                    peerBinding?.icon,
                    peerBinding?.label)

            }
            // A deleted post shows the placeholder icon and label instead of the card content
            if (GalnoToApplication.getAppRunCache().postDeletedIdList.contains(post.pid)) {
                // Deleted placeholder: the helper icon and label appear, the card, title, body and
                // divider are hidden, and the panel turns grey. applyBubbleBackground is not
                // called on this path, so the grey stays. onStatusChanged repeats these same steps
                // for "refresh_post_deleted", so the two places must be changed together.
                if (message.direct == 1) {
                    selfBinding?.icon?.visibility = View.VISIBLE
                    selfBinding?.label?.visibility = View.VISIBLE
                    binding?.firstCard?.visibility = View.GONE
                    binding?.text2?.visibility = View.GONE
                    binding?.text3?.visibility = View.GONE
                    binding?.divider1?.visibility = View.GONE
                    binding?.topLayout?.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.colorGrey300))
                } else {
                    peerBinding?.icon?.visibility = View.VISIBLE
                    peerBinding?.label?.visibility = View.VISIBLE
                    binding?.secondCard?.visibility = View.GONE
                    binding?.text5?.visibility = View.GONE
                    binding?.text6?.visibility = View.GONE
                    binding?.divider2?.visibility = View.GONE
                    binding?.bottomLayout?.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.colorGrey300))
                }
            } else {
                // For a live post, this restores what the placeholder hid, except the title, whose
                // visibility is decided below from post.title.
                if (message.direct == 1) {
                    selfBinding?.icon?.visibility = View.GONE
                    selfBinding?.label?.visibility = View.GONE
                    binding?.firstCard?.visibility = View.VISIBLE
                    binding?.text3?.visibility = View.VISIBLE
                    binding?.divider1?.visibility = View.VISIBLE
                    // The preview image is loaded at the fixed post_custom_icon width and height
                    // dimensions, with icon_card_default passed as the default drawable.
                    ImageLoader.loadImageSized(binding?.image1,
                        context,
                        post.image,
                        GalnoToApplication.getInstance().resources.getDimension(R.dimen.post_custom_icon_width)
                            .toInt(),
                        GalnoToApplication.getInstance().resources.getDimension(R.dimen.post_custom_icon_height)
                            .toInt(),
                        R.drawable.icon_card_default)
                    // This panel resource is replaced by applyBubbleBackground's drawable a few
                    // lines below.
                    binding?.topLayout?.setBackgroundResource(R.drawable.background_self_panel)
                } else {
                    peerBinding?.icon?.visibility = View.GONE
                    peerBinding?.label?.visibility = View.GONE
                    binding?.secondCard?.visibility = View.VISIBLE
                    binding?.text6?.visibility = View.VISIBLE
                    binding?.divider2?.visibility = View.VISIBLE
                    ImageLoader.loadImageSized(binding?.roundAvatar,
                        context,
                        post.image,
                        GalnoToApplication.getInstance().resources.getDimension(R.dimen.post_custom_icon_width)
                            .toInt(),
                        GalnoToApplication.getInstance().resources.getDimension(R.dimen.post_custom_icon_height)
                            .toInt(),
                        R.drawable.icon_card_default)
                    binding?.bottomLayout?.setBackgroundResource(R.drawable.background_peer_panel)
                }
                applyBubbleBackground(post)
                // A null or empty title hides the title view instead of leaving a blank line.
                if (TextUtils.isEmpty(post.title)) {
                    (if (message.direct == 1) binding?.text2 else binding?.text5)?.visibility =
                        View.GONE
                } else {
                    (if (message.direct == 1) binding?.text2 else binding?.text5)?.visibility =
                        View.VISIBLE
                    (if (message.direct == 1) binding?.text2 else binding?.text5)?.text = post.title
                }
                (if (message.direct == 1) binding?.text3 else binding?.text6)?.text =
                    post.text
            }
            // Runs for deleted and live posts alike. It receives the badge views of both sides
            // together with direct, emoji, comment and the sender's gender from getGender.
            BadgeBinder.bindBadge(context,
                message.direct,
                post.emoji,
                post.comment,
                getGender(message.fromId),
                binding?.image2,
                binding?.image3,
                binding?.includedInfo?.root,
                binding?.includedInfo?.labelText,
                binding?.includedMeta?.root,
                binding?.includedMeta?.labelText)
            // The comment line is likewise set on both paths, on the side chosen by direct, and is
            // hidden when the comment is null or empty.
            if (!TextUtils.isEmpty(post.comment)) {
                (if (message.direct == 1) binding?.text1 else binding?.text4)?.visibility =
                    View.VISIBLE
                (if (message.direct == 1) binding?.text1 else binding?.text4)?.text = post.comment
            } else {
                (if (message.direct == 1) binding?.text1 else binding?.text4)?.visibility =
                    View.GONE
            }
            // The time label shows when visibleUids is null or empty, or when it contains this
            // message's uuid. A non-empty list that holds only other uuids hides it.
            if (bubbleProvider.visibleUids
                    .isNullOrEmpty() || bubbleProvider.visibleUids.contains(message.uuid)
            ) {
                binding?.text7?.visibility = View.VISIBLE
                try {
                    // If formatRelativeDate throws ParseException on createTime, the label is
                    // hidden instead of keeping text from an earlier bind.
                    binding?.text7?.text = TimeFormatter.instance.formatRelativeDate(message.createTime)
                } catch (pe: ParseException) {
                    binding?.text7?.visibility = View.GONE
                }
            } else {
                binding?.text7?.visibility = View.GONE
            }
        }
        // Runs last and for every message type, so the base class binds after the card views have
        // been set.
        super.bindMessage(position, message)
    }

    /**
     * Applies a partial update by key without a full rebind. Keys other than the two handled here
     * go to the base class; the two handled keys do not reach it.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, what: String) {
        if (what == "refresh_status") {
            // Status views are refreshed only when direct is exactly 0.
            if (message.direct == 0) {
                updateSendStatus(message.status, (binding as CardLayoutBinding?)?.progressBar, (binding as CardLayoutBinding?)?.image4)
                updateBubbleState(position, message)
            }
        } else if (what == "refresh_post_deleted") {
            // Applies the deleted placeholder unconditionally, without checking postDeletedIdList,
            // so the caller is relied on to send this key only for a removed post.
            if (message is ShsMessagePostBook) {
                val binding = this.binding as CardLayoutBinding?
                if (message.direct == 1) {
                    selfBinding?.icon?.visibility = View.VISIBLE
                    selfBinding?.label?.visibility = View.VISIBLE
                    binding?.firstCard?.visibility = View.GONE
                    binding?.text2?.visibility = View.GONE
                    binding?.text3?.visibility = View.GONE
                    binding?.divider1?.visibility = View.GONE
                    binding?.topLayout?.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.colorGrey300))
                } else {
                    peerBinding?.icon?.visibility = View.VISIBLE
                    peerBinding?.label?.visibility = View.VISIBLE
                    binding?.secondCard?.visibility = View.GONE
                    binding?.text5?.visibility = View.GONE
                    binding?.text6?.visibility = View.GONE
                    binding?.divider2?.visibility = View.GONE
                    binding?.bottomLayout?.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.colorGrey300))
                }
            }
        } else {
            super.onStatusChanged(position, message, what)
        }
    }

    /**
     * Returns the included row of the card binding. It is null if the card binding does not exist
     * yet, so it depends on createBinding(parent) having already run.
     */
    override fun createBinding(): StatsTextBinding? {
        val binding = this.binding as CardLayoutBinding?
        return binding?.includedRow
    }

    /**
     * Both helper bindings wrap the top and bottom panels of this same inflation, so they share
     * views with the card rather than adding new ones.
     */
    override fun createBinding(parent: ViewGroup): CardLayoutBinding {
        val binding = CardLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        selfBinding = ImageTextItemBinding2.bind(binding.topLayout)
        peerBinding = ImageTextItemBinding2.bind(binding.bottomLayout)
        return binding
    }

    /**
     * Wires the click, long-click and resend targets for the inflated layout. The eight side views
     * get their long-click handling from bindLongClickListeners, while fixImage is passed to
     * setLongClickView on its own.
     */
    override fun inflateViews(root: View) {

        val binding = binding as CardLayoutBinding?
        setClickView(binding?.fixImage)
        setClickListeners(binding?.topLayout, binding?.bottomLayout)
        setLongClickView(binding?.fixImage)
        bindLongClickListeners()
        setResendClickView(binding?.image4)
        trackClickViews(binding?.text7,
            binding?.fixImage,
            binding?.progressBar,
            binding?.image4)

    }

    /**
     * fixImage is made visible only when direct is 1, so for other messages this returns a hidden
     * view.
     */
    override fun getPhotoView(): ImageView? {
        val binding = this.binding as CardLayoutBinding?
        return binding?.fixImage
    }
}
