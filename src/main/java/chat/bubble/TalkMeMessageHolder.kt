/*
 * Binds a talk-me message in one of two states chosen by its action field. "need" shows a request
 * text and a timestamp, while any other action shows a group of notice texts with cancel, close
 * and enter buttons. Pronouns in every text come from GenderFormatter applied to getGender(), but
 * the request wording depends on the signed-in account read through RuntimeRegistry. inflateViews
 * must run first to look up the nullable views, and later accesses use safe calls. Each button's
 * debounced click reports its own action key to the event listener with the row's adapter
 * position.
 */
package chat.bubble

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.chat2.MessageAdapter.MessageViewHolder
import app.format.GenderFormatter
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visibleAll
import app.view3.goneAll
import app.view3.visible
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTalkMe

class TalkMeMessageHolder(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {
    private var timeView: TextView? = null
    private var needTextView: TextView? = null;
    private var actionGroup: Group? = null;
    private var closeIconView: ImageView? = null;

    private var noticeView: TextView? = null;
    private var noticeSubView: TextView? = null;
    private var cancelView: TextView? = null;
    private var enterView: TextView? = null;


    override fun getLayoutRes(): Int {
        return R.layout.bubble_talk_me_layout
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        // Messages that are not ShsMessageTalkMe return before any view is touched.
        if (message !is ShsMessageTalkMe) return
        val genderText = GenderFormatter.pronoun(getGender())
        // Kotlin == compares with equals and accepts a null action, which falls to the else
        // branch.
        if (message.action == "need") {
            goneAll(actionGroup)
            visibleAll(needTextView)
            bindTime(timeView, message.uuid, message.createTime)
            // Example: if the signed-in account isShe, the text uses routine_talk_me_need_text
            // with the pronoun passed twice. Otherwise it uses routine_talk_me_need_text_he with
            // the pronoun passed three times.
            needTextView?.text =
                if (RuntimeRegistry.lazyAccountId.get().isShe) ResourceUtils.formatStringRes(
                    R.string.routine_talk_me_need_text,
                    genderText,
                    genderText
                ) else ResourceUtils.formatStringRes(
                    R.string.routine_talk_me_need_text_he,
                    genderText,
                    genderText,
                    genderText
                );
        } else {
            // Both branches toggle the same views, so a reused row does not keep the other state's
            // layout; the time is hidden in this state.
            goneAll(needTextView)
            goneAll(timeView)
            // actionGroup is a ConstraintLayout Group, so showing it shows every view it
            // references at once, including the buttons wired in inflateViews.
            visibleAll(actionGroup)
            noticeView?.text = ResourceUtils.formatStringRes(R.string.routine_talk_me_agree_notice, genderText);
            noticeSubView?.text = ResourceUtils.formatStringRes(R.string.routine_talk_me_agree_desc, genderText);
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    override fun inflateViews(onRoot: View) {
        timeView = onRoot.findViewById(R.id.title_time)

        needTextView = onRoot.findViewById(R.id.talk_me_content)
        actionGroup = onRoot.findViewById(R.id.actions_group);
        closeIconView = onRoot.findViewById(R.id.action_close);

        noticeView = onRoot.findViewById(R.id.talk_me_title);
        noticeSubView = onRoot.findViewById(R.id.talk_me_notice);
        cancelView = onRoot.findViewById(R.id.action_cancel);
        enterView = onRoot.findViewById(R.id.action_enter);

        cancelView?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                // The safe cast with an early return ends the click without reporting when the
                // reference is cleared or holds another holder type.
                val holder = viewHolder?.get() as? MessageViewHolder ?: return
                if (view != null && eventListener != null) {
                    eventListener!!.onItemAction(
                        "talk_me_cancel",
                        view,
                        holder.adapterPosition,
                        null
                    );
                }
            }
        });

        closeIconView?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                // This listener, and the enter listener below, follow the same guard as cancel and
                // differ only in the action key they report.
                val holder = viewHolder?.get() as? MessageViewHolder ?: return
                if (view != null && eventListener != null) {
                    eventListener!!.onItemAction(
                        "talk_me_close",
                        view,
                        holder.adapterPosition,
                        null
                    );
                }
            }
        });

        enterView?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                val holder = viewHolder?.get() as? MessageViewHolder ?: return
                if (view != null && eventListener != null) {
                    eventListener!!.onItemAction(
                        "talk_me_enter",
                        view,
                        holder.adapterPosition,
                        null
                    );
                }
            }
        });

        // The root is registered for click tracking after the three button listeners are set.
        trackClickViews(onRoot);
    }

    companion object {
        private const val HIDDEN = View.GONE
    }
}
