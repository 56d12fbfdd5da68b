/*
 * Shows a warning bubble about an offending message and offers a report action for the user named
 * in it. `inflateViews` must run before `bindMessage` because it assigns the lateinit views. The
 * title and description name the reported user by a gender noun, while the report link prefers
 * that user's display name. `bindMessage` stores the reported uid as the report view's tag, and
 * the debounced click handler reads it back and sends it to `eventListener` as "report_click" with
 * the holder's adapter position.
 */
package chat.bubble

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import app.format.GenderFormatter
import app.gesture.fling.DebouncedClickListener

class DirtyWordWarningBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    /**
     * Assigned only in `inflateViews`, so binding before inflation throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var dirtyWordWarningTitle: TextView
    private lateinit var dirtyWordWarningDesc: TextView
    private lateinit var dirtyWordWarningReport: TextView

    override fun getLayoutRes(): Int = R.layout.item_message_dirty_word_warning

    override fun inflateViews(root: View) {
        dirtyWordWarningTitle = root.findViewById(R.id.dirtyWordWarningTitle)
        dirtyWordWarningDesc = root.findViewById(R.id.dirtyWordWarningDesc)
        dirtyWordWarningReport = root.findViewById(R.id.dirtyWordWarningReport)
        // Adds the whole root to `clickViews` through the base helper.
        trackClickViews(root)
        dirtyWordWarningReport.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                // Clicks are dropped when the holder has been collected or no `eventListener` is
                // set.
                if (viewHolder?.get() != null && v != null) {
                    val listener = eventListener
                    if (listener != null) {
                        // `bindingAdapterPosition` can be `RecyclerView.NO_POSITION` if the item
                        // is no longer bound in the adapter.
                        val position = viewHolder!!.get()!!.bindingAdapterPosition
                        // The tag is the uid set in `bindMessage`, and a null or non-String tag is
                        // sent as null data.
                        val tag = v.getTag()
                        listener.onItemAction(
                            "report_click",
                            v,
                            position,
                            if (tag is String) tag else null
                        )
                    }
                }
            }
        })
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        // Only `ShsMessageTip` carries a target uid, so any other message type falls back to
        // `getGender()`, which is the self user's gender or 1.
        val reportUserId = (message as? ShsMessageTip)?.reportTargetUid
        val reportedGender: Int
        if (reportUserId != null && !reportUserId.isBlank()) {
            reportedGender = getGender(reportUserId)
        } else {
            reportedGender = getGender()
        }
        var genderNoun = GenderFormatter.format(reportedGender)
        dirtyWordWarningTitle.text = context.getString(R.string.who_sends_dirty_word, genderNoun)
        dirtyWordWarningDesc.text =
            AnnotationSpanBuilder.getText(context, R.string.message_warning, genderNoun)

        // Example: if the uid is "u1" and its member name is "Ann", the link shows "Ann" while the
        // title keeps the gender noun. A blank name leaves the noun in place, and an unknown
        // member gets the self user's name through `getDisplayName`.
        if (reportUserId != null && !reportUserId.isBlank()) {
            val reportedDisplayName = getDisplayName(reportUserId)
            if (!reportedDisplayName.isBlank()) {
                genderNoun = reportedDisplayName
            }
        }

        dirtyWordWarningReport.text =
            context.getString(R.string.message_warning_click, genderNoun
            )
        // The tag is null when the message has no target uid, and the click then passes null data.
        dirtyWordWarningReport.setTag(reportUserId)
    }

    /**
     * This bubble ignores status updates.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
    }

    companion object
}
