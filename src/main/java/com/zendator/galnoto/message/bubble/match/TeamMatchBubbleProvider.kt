/*
 * Renders the team-match bubble from TeamMatchBubbleBinding, independently of the other match
 * bubbles. A refresh fills a fixed title, up to two activity tags, the message time and a success
 * line that starts with an inline icon. Only ShsMessageTeamMatch messages are bound; any other
 * message type leaves the views untouched. Each private helper sets both the content and the
 * visibility of the views it owns.
 */
package com.zendator.galnoto.message.bubble.match

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.VerticalCenterImageSpan
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.team.ShsMessageTeamMatch
import com.zendator.galnoto.message.bubble.MessageBindingBubble
import com.zendator.galnoto.message.bubble.MessageBubble

import java.text.ParseException

import ra.TeamMatchBubbleBinding

class TeamMatchBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBindingBubble<TeamMatchBubbleBinding>(context, messageBubbleProvider) {
    /**
     * Left empty: all binding is done by the two-argument overload below.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun generateViewBinding(parent: ViewGroup): TeamMatchBubbleBinding {
        return TeamMatchBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // A non-team message returns here before any view is written.
        val shsMessageTeamMatch = message as? ShsMessageTeamMatch ?: return

        binding?.tvTitle?.text = context.getString(R.string.team_matched_title)

        // 处理活动标签
        bindActivityTags(shsMessageTeamMatch.targetActivity, shsMessageTeamMatch.ownActivity)

        // 时间显示
        bindTime(message)
        bindSuccessTip()
    }

    /**
     * A blank tag, including a whitespace-only one, hides the view. Otherwise the view is shown
     * with the tag, so each call fully decides that view's state.
     */
    private fun bindActivityTag(textView: TextView?, tag: String) {
        if (tag.isBlank()) {
            textView?.gone()
        } else {
            textView?.visible()
            textView?.text = tag
        }
    }

    private fun bindActivityTags(targetActivity: String, ownActivity: String) {
        // When both activities are equal, only the target tag is shown. For example, "A" and "A"
        // show "A" once with the own tag hidden. "A" and "B" show both tags, and a blank value
        // hides its own tag.
        if (targetActivity == ownActivity) {
            bindActivityTag(binding?.tvTargetActivity, targetActivity)
            binding?.tvOwnActivity?.gone()
        } else {
            bindActivityTag(binding?.tvTargetActivity, targetActivity)
            bindActivityTag(binding?.tvOwnActivity, ownActivity)
        }
    }

    private fun bindSuccessTip() {
        val successStr = context.getString(R.string.team_matched_sub_title_1)
        try {
            // The two leading spaces let the span replace the character at 0..1 with the icon, and
            // the second space becomes the gap before the text.
            val ssb = SpannableString("  $successStr")
            ssb.setSpan(
                VerticalCenterImageSpan(context, R.drawable.ic_team_success), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding?.tvSuccessTip?.text = ssb
        } catch (e: Exception) {
            binding?.tvSuccessTip?.text = successStr
        }
    }

    private fun bindTime(message: ShsMessage) {
        try {
            binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
            // The view is made visible explicitly so that a view hidden by an earlier parse
            // failure shows again on a later refresh.
            binding?.tvTime?.visible()
        } catch (e: ParseException) {
            binding?.tvTime?.gone()
        }
    }

    /**
     * Registers the root for the alpha animation, as the other match bubbles do.
     */
    override fun createHolder(root: View) {
        addAlphaAnimatorView(root)
    }
}
