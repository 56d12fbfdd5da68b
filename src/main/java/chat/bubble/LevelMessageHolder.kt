/*
 * Binds a level-up card message. It loads the message's drawable into the icon, sets the title
 * from the message's string resource, and plays an intro animation on the message's first bind
 * only. bindMessage starts that animation with a delayed post to fadeInIcon, and FadeListener then
 * chains a second scale animation back to full size. Taps on the icon go through a debounced
 * listener to onLevelClick, which reports them to the event listener with the row's adapter
 * position.
 */
package chat.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.ImageTextItemBinding
import app.chat2.MessageAdapter.MessageViewHolder
import app.image4.ImageLoaderFactory
import app.gesture.fling.DebouncedClickListener
import app.util2.DensityUtils
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageLevel

class LevelMessageHolder(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : CardBubbleHolder<ImageTextItemBinding>(context, messageBubbleProvider) {

    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageLevel) {
            // 57 goes through DensityUtils.toPixelDefault for both width and height, so the image
            // is loaded at a square target size.
            ImageLoaderFactory
                .forResourceInto(message.drawableId, binding?.iconImage?.context, binding?.iconImage)
                ?.loadInto(DensityUtils.toPixelDefault(57), DensityUtils.toPixelDefault(57))
            binding?.titleText?.setText(message.textId)
            // The flag lives on the message, not on the view. Clearing it here means that
            // rebinding the same message, for example after scrolling back, takes the else branch
            // and skips the animation.
            if (message.isFirstBind) {
                message.isFirstBind = false
                val imageView = binding?.iconImage
                if (imageView != null) {
                    // The icon starts fully transparent and 20% enlarged. After 200 ms, fadeInIcon
                    // fades it in while shrinking it to 0.3, and FadeListener then scales it back
                    // to 1, so the icon pops into place.
                    imageView.alpha = 0f
                    imageView.scaleX = 1.2f
                    imageView.scaleY = 1.2f
                    imageView.postDelayed({ fadeInIcon(imageView) }, 200)
                }
            } else {
                binding?.iconImage?.visibility = View.VISIBLE
            }
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    override fun createBinding(parent: ViewGroup): ImageTextItemBinding {
        return ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun inflateViews(onRoot: View) {
        val listener = DebouncedClickListener { view: View? -> onLevelClick(view) }
        binding?.iconImage?.setOnClickListener(listener)
        trackClickViews(onRoot)
    }

    private fun onLevelClick(view: View?) {
        if (view != null) {
            if (view == binding?.iconImage) {
                if (eventListener != null) {
                    // Falls back to position 0 when the holder reference yields nothing.
                    val position =
                        (viewHolder?.get() as MessageViewHolder?)?.bindingAdapterPosition ?: 0
                    eventListener!!.onItemAction(
                        "tip_action_chat_level_before",
                        view,
                        position,
                        null
                    )
                }
            }
        }
    }

    class FadeListener(private val view: ImageView) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // The listener is cleared because a ViewPropertyAnimator keeps its listener for later
            // animations on the same view. If it stayed set, this scale animation's end would call
            // onAnimationEnd again and restart the scale without end.
            view.animate().scaleY(1f).scaleX(1f).setDuration(350).setListener(null)
                .start()
        }
    }

    companion object {
        private fun fadeInIcon(view: ImageView) {
            view.animate()
                .alpha(1f)
                .scaleX(0.3f)
                .scaleY(0.3f)
                .setDuration(350)
                .setListener(FadeListener(view))
                .start()
        }
    }
}
