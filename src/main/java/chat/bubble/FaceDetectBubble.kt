/*
 * Renders a face-detection message row in one of three layouts, plus an optional timestamp.
 * bindMessage picks the layout from message.direct and the session's isShe flag. It fills the
 * control text from the session user's faceState, not from the message itself. inflateViews must
 * run before bindMessage, because every view field is lateinit and reading it earlier throws. Taps
 * on either control text go through one debounced listener, which reports a "face_detect" action
 * with the holder's adapter position to eventListener.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util.CollectionUtils
import app.util2.ResourceUtils
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

/**
 * 脸部检测消息气泡
 */
class FaceDetectBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var tvTime: TextView
    private lateinit var _ivPhoto: ImageView
    private lateinit var tvFaceControl: TextView
    private lateinit var groupIn: Group
    private lateinit var llIn: LinearLayout
    private lateinit var tvFaceOut: TextView
    private lateinit var llInShe: LinearLayout
    private lateinit var tvExtra: TextView
    private lateinit var tvSheFaceControl: TextView

    /**
     * Shared by tvFaceControl and tvSheFaceControl. It drops the tap when the holder reference has
     * been cleared or no eventListener is set, so the later !! calls only run on a live holder. No
     * extra data is passed with the action.
     */
    private val listener = DebouncedClickListener { view ->
        if (viewHolder?.get() == null || eventListener == null) return@DebouncedClickListener
        eventListener?.onItemAction("face_detect", view, viewHolder!!.get()!!.adapterPosition, null)
    }

    /**
     * Status payloads leave this bubble unchanged; its content only changes through bindMessage.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, payload: String) {
    }

    /**
     * Every branch sets the visibility of groupIn, llInShe and tvFaceOut explicitly, so a view
     * bound again for another message never keeps the previous layout.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message.direct == 1) {
            tvFaceOut.visibility = View.GONE
            val registry = RuntimeRegistry.instance
            if (registry.lazyAccountId.session().isShe) {
                groupIn.visibility = View.GONE
                llInShe.visibility = View.VISIBLE
                // Invitation text is the default. faceState 1, 2 and 3 replace it, and any other
                // state keeps it. The pronoun follows isShe.
                var string: String = GalnoToApplication.instance.getString(R.string.say_im_face_detect_invitation_word)
                when (registry.lazyAccountId.session().user.faceState) {
                    1 -> string = String.format(
                        GalnoToApplication.instance.getString(R.string.say_im_face_detect_not_send_word),
                        if (isShe()) "她" else "他"
                    )
                    2 -> string = GalnoToApplication.instance.getString(R.string.say_im_face_detect_refuse_word)
                    3 -> string = String.format(
                        GalnoToApplication.instance.getString(R.string.say_im_face_detect_over_time_word),
                        if (isShe()) "她" else "他"
                    )
                }
                tvSheFaceControl.text = string
                trackLongClickViews(llInShe)
            } else {
                groupIn.visibility = View.VISIBLE
                llInShe.visibility = View.GONE
                // Same faceState-to-text mapping as the isShe branch, duplicated. Only the target
                // view (tvFaceControl) and the long-click container (llIn) differ, so a change to
                // the mapping has to be made in both places.
                var string: String = GalnoToApplication.instance.getString(R.string.say_im_face_detect_invitation_word)
                when (registry.lazyAccountId.session().user.faceState) {
                    1 -> string = String.format(
                        GalnoToApplication.instance.getString(R.string.say_im_face_detect_not_send_word),
                        if (isShe()) "她" else "他"
                    )
                    2 -> string = GalnoToApplication.instance.getString(R.string.say_im_face_detect_refuse_word)
                    3 -> string = String.format(
                        GalnoToApplication.instance.getString(R.string.say_im_face_detect_over_time_word),
                        if (isShe()) "她" else "他"
                    )
                }
                tvFaceControl.text = string
                trackLongClickViews(llIn)
            }
        } else {
            groupIn.visibility = View.GONE
            llInShe.visibility = View.GONE
            tvFaceOut.visibility = View.VISIBLE
            // When direct is not 1, only the tip text is shown, formatted with the display name
            // resolved from message.fromId.
            tvFaceOut.text = ResourceUtils.formatStringRes(R.string.say_im_face_detect_tip_word, getDisplayName(message.fromId))
        }

        // The time row appears only for messages whose uuid is in the provider's visibleUids; an
        // empty set hides it.
        if (!CollectionUtils.isEmpty(bubbleProvider.visibleUids) && bubbleProvider.visibleUids
                .contains(message.uuid)
        ) {
            tvTime.visibility = View.VISIBLE
            // A createTime that TimeFormatter cannot parse hides the row instead of throwing out
            // of bindMessage.
            try {
                tvTime.text = TimeFormatter.formatRelativeDate(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    override fun inflateViews(root: View) {
        tvTime = root.findViewById(R.id.tvTime)
        _ivPhoto = root.findViewById(R.id.ivPhoto)
        tvFaceControl = root.findViewById(R.id.tvFaceControl)
        groupIn = root.findViewById(R.id.groupIn)
        tvFaceOut = root.findViewById(R.id.tvFaceOut)
        llIn = root.findViewById(R.id.llIn)
        llInShe = root.findViewById(R.id.llInShe)
        tvExtra = root.findViewById(R.id.tvExtra)
        tvSheFaceControl = root.findViewById(R.id.tvSheFaceControl)
        // ivPhoto takes both the base click and long-click handling, while tvFaceOut takes only
        // long-click. The two control texts are the only views wired to the debounced face_detect
        // listener.
        setClickView(_ivPhoto)
        setLongClickListeners(tvFaceOut)
        setLongClickView(_ivPhoto)
        tvFaceControl.setOnClickListener(listener)
        tvSheFaceControl.setOnClickListener(listener)
        trackClickViews(tvTime, _ivPhoto, tvFaceOut)
    }

    override fun getLayoutRes(): Int {
        return R.layout.say_item_message_face_detect
    }

    // 视图尚未创建时返回 null
    override fun getPhotoView(): ImageView? {
        return if (::_ivPhoto.isInitialized) _ivPhoto else null
    }

    companion object
}
