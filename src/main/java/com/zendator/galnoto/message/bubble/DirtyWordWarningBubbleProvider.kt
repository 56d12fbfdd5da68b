/*
 * Renders a warning tip about high-risk behaviour with a report action. createHolder must run
 * first: it fills the lateinit text views, registers the root for the alpha animation and wires
 * the report click. refreshHolder then fills the texts from the tip's report target and stores
 * that uid on the report view, so the click can hand it back to the listener.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.tools.SpannableStringUtils
import listener.SlowClickListener

class DirtyWordWarningBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider,
) :
    MessageBubble(context, messageBubbleProvider) {
    companion object {
        /**
         * Action key passed to customClick when the report text is tapped.
         */
        const val REPORT_CLICK: String = "report_click"
    }

    private lateinit var dirtyWordWarningTitle: TextView
    private lateinit var dirtyWordWarningDesc: TextView
    private lateinit var dirtyWordWarningReport: TextView


    override fun getLayoutId(): Int = R.layout.item_dirty_word_warning

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {

    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Messages that are not a tip yield a null uid, so the texts fall back to the no-argument
        // gender lookup.
        val messageTip = message as? ShsMessageTip
        val reportTargetUid = messageTip?.reportTargetUid
        var genderText = StringUtils.getGenderText(
            if (!reportTargetUid.isNullOrBlank())
                getGender(reportTargetUid) else getGender()
        )
        dirtyWordWarningTitle.text = context.getString(R.string.high_risk_behavior_title, genderText)
        dirtyWordWarningDesc.text = SpannableStringUtils.parseAnnotationStr(
            context,
            R.string.high_risk_behavior_desc,
            genderText
        )
        // The report line prefers the target's name: a non-blank name from getName replaces the
        // gender text, otherwise the gender text from above stays; the title and description have
        // already used the gender text.
        if (!reportTargetUid.isNullOrBlank()) {
            getName(reportTargetUid)?.run {
                if (this.isNotBlank()) {
                    genderText = this
                }
            }
        }
        dirtyWordWarningReport.text = context.getString(
            R.string.high_risk_behavior_report,
            genderText
        )
        // Read back in the click handler as the uid argument; it is null when there is no target.
        dirtyWordWarningReport.tag = reportTargetUid
    }

    override fun createHolder(root: View) {
        dirtyWordWarningTitle = root.findViewById(R.id.dirty_word_warning_title)
        dirtyWordWarningDesc = root.findViewById(R.id.dirty_word_warning_desc)
        dirtyWordWarningReport = root.findViewById(R.id.dirty_word_warning_report)
        addAlphaAnimatorView(root)
        dirtyWordWarningReport.setOnClickListener(object : SlowClickListener{
            override fun onSlowClick(v: View) {
                (bubbleViewHolderWeakReference?.get() as? MessageAdapter.BubbleViewHolder)?.run {
                    v?.let {
                        onMessageCustomClickListener?.customClick(
                            REPORT_CLICK,
                            it,
                            bindingAdapterPosition,
                            it.tag as? String
                        )
                    }
                }
            }

        })
    }
}
