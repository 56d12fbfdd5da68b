/*
 * Base for message bubbles built from a view binding: createItemView inflates it through
 * createBinding, keeps it in binding and returns its root, while getLayoutRes returns 0.
 */
package chat.bubble

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class CardBubbleHolder<VB : ViewBinding>(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {

    var binding: VB? = null
        private set

    override fun getLayoutRes(): Int = 0

    abstract fun createBinding(parent: ViewGroup): VB

    open fun createItemView(parent: ViewGroup): View {
        binding = createBinding(parent)
        return binding!!.root
    }
}
