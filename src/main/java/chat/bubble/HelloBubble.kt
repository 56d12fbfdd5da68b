/*
 * Renders a hello message as either an outgoing or an incoming bubble, choosing the side from the
 * account's isShe flag in RuntimeRegistry rather than from the message itself. inflateViews looks
 * up the views of the getLayoutRes layout and registers click and long-click handling, so it must
 * run before bindMessage, which reads the lateinit view fields. bindMessage switches the outgoing
 * container, the incoming group and the edit hint on or off, then registers resend or long-click
 * tracking for the shown side. isReceived reads the same flag, so every hello bubble on one
 * account lands on the same side.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.view3.gone
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageHello

class HelloBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {
    private lateinit var tvTime: TextView
    private lateinit var ivPhoto: ImageView
    private lateinit var flContent: FrameLayout
    private lateinit var tvOutContent: TextView
    private lateinit var tvInContent: TextView
    private lateinit var groupIn: Group
    private lateinit var clOut: ConstraintLayout
    private lateinit var ivEdit: ImageView
    private lateinit var tvEdit: TextView

    private fun onEditClicked(view: View) {
        // Throws if no listener is set; the action is always reported with position 0 and a null
        // payload, whatever position was bound.
        eventListener!!.onItemAction("edit_hello", view, 0, null)
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        // Same value for every message, so the message's own direction plays no part here.
        val isSend = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe
        if (isSend) {
            tvOutContent.text = message.content
            clOut.visibility = View.VISIBLE
            groupIn.visibility = GONE
            if (message is ShsMessageHello) {
                // The hint shows only when skipWords is non-empty and differs from the content,
                // e.g. skipWords "hi" with content "hello" shows it, while content "hi" hides it.
                if (!TextUtils.isEmpty(RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.skipWords) && RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.skipWords != message.content) {
                    tvEdit.visibility = View.VISIBLE
                    // skipWords is inserted into the setting_skip_word resource text through
                    // String.format.
                    tvEdit.text = String.format(context.getString(R.string.setting_skip_word), RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.skipWords)
                } else {
                    tvEdit.visibility = GONE
                }
            } else {
                tvEdit.visibility = GONE
            }
            // The outgoing side registers clOut for resend tracking, while the incoming side
            // registers flContent for long clicks instead.
            trackResendViews(clOut)
        } else {
            groupIn.visibility = View.VISIBLE
            clOut.visibility = GONE
            // Every branch sets each toggled view explicitly, so the result never depends on an
            // earlier bind's state.
            tvEdit.visibility = GONE
            tvInContent.text = message.content
            trackLongClickViews(flContent)
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {

    }


    /**
     * Negation of the flag bindMessage uses for isSend, keeping both methods on the same side.
     */
    override fun isReceived(message: ShsMessage): Boolean {
        return !RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe
    }

    override fun inflateViews(root: View) {
        tvTime = root.findViewById(R.id.tvTime)
        ivPhoto = root.findViewById(R.id.ivPhoto)
        flContent = root.findViewById(R.id.flContent)
        tvOutContent = root.findViewById(R.id.tvOutContent)
        tvInContent = root.findViewById(R.id.tvInContent)
        groupIn = root.findViewById(R.id.group)
        clOut = root.findViewById(R.id.clOut)
        ivEdit = root.findViewById(R.id.ivEdit)
        tvEdit = root.findViewById(R.id.tvEdit)

        // The time label is hidden at inflation and never shown again by this class.
        tvTime.gone()

        setClickView(ivPhoto)
        setClickListeners(tvInContent, tvOutContent)

        setLongClickView(ivPhoto)
        setLongClickListeners(tvInContent, tvOutContent)

        // The edit icon bypasses setClickListeners and raises the edit_hello action directly.
        ivEdit.setOnClickListener { onEditClicked(it) }

        trackClickViews(ivPhoto, tvEdit)
    }

    override fun getPhotoView(): ImageView? {
        // Views may not be inflated yet
        return if (this::ivPhoto.isInitialized) ivPhoto else null
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_list_item_base_hello
    }

    companion object {
        /**
         * Alias for View.GONE, used in bindMessage.
         */
        const val GONE = View.GONE
    }
}
