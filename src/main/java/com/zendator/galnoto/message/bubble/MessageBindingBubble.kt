/*
 * Base for bubbles built from a view binding: getLayoutId returns 0 and getLayoutRoot inflates the
 * subclass binding into binding and returns its root, so binding stays null until getLayoutRoot
 * has run.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class MessageBindingBubble<T : ViewBinding>(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) :
    MessageBubble(context, messageBubbleProvider) {

    var binding: T? = null

    override fun getLayoutId(): Int {
        return 0
    }

    abstract fun generateViewBinding(parent: ViewGroup): T
    open fun getLayoutRoot(parent: ViewGroup): View {
        binding = generateViewBinding(parent)
        return binding!!.root
    }
}
