/*
 * Shows a tip row whose layout becomes visible only when the current account's isShe flag is
 * false, and turns taps on that layout into an "edit_info_male" item action. inflateViews must run
 * before bindMessage, because it assigns the lateinit layout field and attaches the debounced
 * click listener.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.gesture.fling.DebouncedClickListener
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.im.beans.message.ShsMessage

class AddInfoMaleBubble(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var llAddInfoMale: LinearLayout

    /**
     * Sends the action with position 0 and no payload; the !! throws if no eventListener has been
     * set.
     */
    private fun onAddInfoClick(view: View) {
        eventListener!!.onItemAction("edit_info_male", view, 0, null)
    }

    override fun bindMessage(adapterPosition: Int, message: ShsMessage) {
        // This only ever switches the layout to VISIBLE and nothing here sets it back, so
        // otherwise it keeps the visibility the layout file or an earlier bind gave it.
        if ((!RuntimeRegistry.instance.lazyAccountId.runtimeStateWriter.isShe)) {
            llAddInfoMale.visibility = View.VISIBLE
        }

    }

    override fun onStatusChanged(adapterPosition: Int, message: ShsMessage, status: String) {
        /**
         * 不做处理
         */
    }

    override fun inflateViews(root: View) {
        llAddInfoMale = root.findViewById<LinearLayout>(R.id.add_info_layout)
        llAddInfoMale.setOnClickListener(DebouncedClickListener { view: View? ->
            onAddInfoClick(
                view!!
            )
        })

        trackClickViews(root)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_tip_add_info_layout
    }

    companion object {
    }
}
