/*
 * Binds a level-message bubble by inflating its layout, loading the level icon and text from the
 * message's resource ids, and forwarding icon clicks as a custom action. The isFirstBind flag on
 * the message is the shared state that limits the entrance animation to a single bind. Later binds
 * of the same message only make the icon visible. createHolder wires the click on the same icon
 * view that refreshHolder fills.
 */
package com.zendator.galnoto.message.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageLevel
import com.zendator.galnoto.message.adapter.MessageAdapter
import databinding.LevelBubbleBinding
import listener.SlowClickListener

class LevelBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBindingBubble<LevelBubbleBinding>(context, messageBubbleProvider) {

    override fun generateViewBinding(parent: ViewGroup): LevelBubbleBinding {
        return LevelBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * This overload ignores status, so status-only refreshes leave the bubble unchanged.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Any other message type leaves the views as they were.
        if (message !is ShsMessageLevel) {
            return
        }

        val level = message

        ImageLoader.ridCreate(
            level.drawableId,
            this@LevelBubbleProvider.binding?.levelIcon?.context,
            this@LevelBubbleProvider.binding?.levelIcon
        )?.apply {
            loadResource(com.zendator.galnoto.tools.ext.dp(57), com.zendator.galnoto.tools.ext.dp(57))
        }

        binding?.levelText?.setText(level.textId)

        // The entrance animation is only played the first time the message is bound
        if (level.isFirstBind) {
            // Cleared before the delayed animation starts, so a rebind within the 200 ms delay
            // takes the else branch and shows the icon at once.
            level.isFirstBind = false
            binding?.levelIcon?.let { imageView ->
                imageView.alpha = 0f
                imageView.scaleX = 1.2f
                imageView.scaleY = 1.2f
                imageView.postDelayed({
                    imageView.animate().alpha(1f).scaleX(0.3f).scaleY(0.3f).setDuration(350)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                imageView.visibility = View.VISIBLE
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // Clearing the listener keeps this second stage from calling
                                // onAnimationEnd again and looping.
                                imageView.animate().scaleY(1f).scaleX(1f).setDuration(350).setListener(null).start()
                            }
                        }).start()
                }, 200)
            }
        } else {
            binding?.levelIcon?.visibility = View.VISIBLE
        }
    }

    override fun createHolder(root: View) {
        val clickListener = SlowClickListener { view ->
            if (view != null && view == binding?.levelIcon) {
                onMessageCustomClickListener?.customClick(
                    "tip_action_chat_level_before",
                    view,
                    (bubbleViewHolderWeakReference?.get() as MessageAdapter.BubbleViewHolder?)?.bindingAdapterPosition ?: 0,
                    null
                )
            }
        }
        binding?.levelIcon?.setOnClickListener(clickListener)

        addAlphaAnimatorView(root)
    }

}
