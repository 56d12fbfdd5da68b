/*
 * Builds the title of a match-result bubble from the viewing account's state rather than from
 * message text, and shows the static_dot_chat_notice icon. A message that is not a ShsMessageMatch
 * yields an empty title.
 */
package chat.bubble2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import chat.bubble.MessageBubble
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageMatch

class MatchResultBubble(context: Context, provider: MessageBubble.MessageBubbleProvider) :
    BaseTextBubble(context, provider) {

    override fun buildText(message: ShsMessage): SpannableString {
        return SpannableString((message as? ShsMessageMatch)?.let { match ->
            val gender = getGender()
            val registry = RuntimeRegistry.instance
            val userGender = registry.lazyAccountId.runtimeStateReader.user.gender
            // Branches are checked in order. First, if getGender() equals the account user's
            // gender, then if the account's isShe flag is set, then if the match lacks
            // qaSimplificationSession. The final fallback reuses the first branch's text.
            when {
                gender == userGender -> "你们匹配成功了，可以开始聊天啦"
                registry.lazyAccountId.runtimeStateReader.isShe -> "你跳过了问答考验，可以开始聊天啦"
                !match.qaSimplificationSession -> "她跳过了问答考验，快和她聊聊吧"
                else -> "你们匹配成功了，可以开始聊天啦"
            }
        } ?: "")
    }

    override fun buildIcon(): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.static_dot_chat_notice)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}
}
