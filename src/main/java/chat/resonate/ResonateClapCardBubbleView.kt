/*
 * Draws a clap message as an incoming or outgoing bubble, like the plain clap bubble, but shows
 * the clap's words inside a MessageBubbleUserInfoShowCardView. It shows no cover, title, author or
 * custom background. inflateViews must run first to assign the lateinit views and wire the
 * listeners. bindMessage picks the side by comparing the clap's uid with the session user's id,
 * shows that side's Group, and fills its question, card, comment and relative time. Messages of
 * other types are ignored.
 */
package chat.resonate

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.format.TimeFormatter
import chat.bubble.MessageBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap
import com.zendator.galnoto.views.MessageBubbleUserInfoShowCardView
import java.text.ParseException

class ResonateClapCardBubbleView(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {

    private lateinit var photoImage: ImageView
    private lateinit var timeView: TextView
    private lateinit var inSignalQuestion: TextView
    /**
     * Card views take their content as a list of strings through setShowArray instead of plain
     * text.
     */
    private lateinit var inSignalCard: MessageBubbleUserInfoShowCardView
    private lateinit var inSignalContent: ConstraintLayout
    private lateinit var inComment: TextView
    private lateinit var inGroup: Group
    private lateinit var outSignalCard: MessageBubbleUserInfoShowCardView
    private lateinit var outSignalContent: ConstraintLayout
    private lateinit var outSignalQuestion: TextView
    private lateinit var outComment: TextView
    private lateinit var outGroup: Group

    /**
     * This layout holds both side sets, and the card views sit under the tv_signal_text ids.
     */
    override fun getLayoutRes(): Int = R.layout.gift_view_messagebubble_get_clap_signal_cardview

    // Null until the views have been inflated
    override fun getPhotoView(): ImageView? = if (::photoImage.isInitialized) photoImage else null

    /**
     * Chooses the side again for each field with the same uid test, where a different uid means
     * incoming. Only the chosen side's content and comment are handed to long-click or resend
     * tracking.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageResonateClap) {
            val clap = message as ShsMessageResonateClap
            if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) {
                inGroup.visibility = View.VISIBLE
                outGroup.visibility = View.GONE
                trackLongClickViews(inSignalContent, inComment)
            } else {
                inGroup.visibility = View.GONE
                outGroup.visibility = View.VISIBLE
                trackResendViews(outSignalContent, outComment)
            }
            (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inSignalQuestion else outSignalQuestion).text = clap.question
            // The words go into the card as a one-element list. The isNullOrEmpty check just above
            // guarantees words is non-null when the !! runs, and null or empty words hide the
            // card.
            if (!clap.words.isNullOrEmpty()) {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inSignalCard else outSignalCard).apply {
                    visibility = View.VISIBLE
                    setShowArray(arrayListOf<String>(clap.words!!))
                }
            } else {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inSignalCard else outSignalCard).visibility = View.GONE
            }
            // Comment visibility is set in both branches, so a comment hidden for an earlier
            // message shows again if this bubble is bound again with text.
            if (!clap.comment.isNullOrEmpty()) {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inComment else outComment).apply {
                    visibility = View.VISIBLE
                    text = clap.comment
                }
            } else {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inComment else outComment).visibility = View.GONE
            }
            // The time is made visible before formatting and hidden again only if createTime fails
            // to parse.
            timeView.visibility = View.VISIBLE
            try {
                timeView.text = TimeFormatter.instance.formatRelativeDate(message.createTime)
            } catch (e: ParseException) {
                timeView.visibility = View.GONE
            }
        }
    }

    /**
     * Status changes are ignored by this bubble.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
    }

    /**
     * The card fields are assigned from the tv_signal_text ids through findViewById's generic
     * cast. A view of another type there would throw ClassCastException on assignment. Listeners
     * go on both content views whatever the side.
     */
    override fun inflateViews(root: View) {
        timeView = root.findViewById<TextView>(R.id.msgtime)
        photoImage = root.findViewById(R.id.iv_usericon)
        inSignalContent = root.findViewById(R.id.cl_signal)
        outSignalContent = root.findViewById(R.id.cl_signal_send)
        inGroup = root.findViewById(R.id.in_group)
        inSignalQuestion = root.findViewById<TextView>(R.id.tv_question)
        inSignalCard = root.findViewById(R.id.tv_signal_text)
        inComment = root.findViewById<TextView>(R.id.tv_comment)
        outGroup = root.findViewById(R.id.out_group)
        outSignalQuestion = root.findViewById(R.id.tv_question_send)
        outSignalCard = root.findViewById(R.id.tv_signal_text_send)
        outComment = root.findViewById(R.id.tv_comment_send)
        setClickView(photoImage)
        setClickListeners(inSignalContent, outSignalContent)
        setLongClickView(photoImage)
        setLongClickListeners(inSignalContent, outSignalContent)
        trackClickViews(timeView, photoImage)
    }
}
