/*
 * Shows a question-and-answer tip bubble built from a layout resource. createHolder looks up the
 * views, wires the listeners and sets the left frame's visibility once from isShe(). refreshHolder
 * then writes the message text and a prompt chosen from the current user's profile. refreshHolder
 * touches lateinit fields, so createHolder must run first. The status-taking refresh does nothing.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.VerticalCenterImageSpan
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * 问答测试类型提示
 */
class QaTipBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    /**
     * Backing field for ivPhoto; the getter turns the uninitialized state into null instead of an
     * exception.
     */
    private lateinit var _ivPhoto: ImageView
    private lateinit var tvTip: EmojiAppCompatTextView
    private lateinit var tvInContent: TextView
    private lateinit var flIn: FrameLayout
    override fun getLayoutId(): Int {
        return R.layout.layout_message_qa_tip
    }

    /**
     * Photo loading is requested for every message, whatever its content.
     */
    override fun shouldLoadPhoto(message: ShsMessage): Boolean {
        return true
    }

    override val ivPhoto: ImageView?
        get() {
        return if (::_ivPhoto.isInitialized) {
            _ivPhoto
        } else {
            null
        }
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {

    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // The message text is always written here, even when flIn was hidden at creation.
        tvInContent.text = message.content
        addLeftScaleAnimatorView(tvInContent)
        try {
            // If reading the profile or building the span throws, the catch below shows the raw
            // message content as the tip instead.
            val shsUser = AccountRuntimeServices.myProfileStore.get()
            val content: String =
                if (shsUser.isShe()) {
                    "他通过了你的问答测试！\n可以根据他的回答继续你们的对话"
                } else {
                    "她开启了永久聊天\n继续聊聊问答中她感兴趣的话题"
                }

            // The two leading spaces matter. Index 0 is replaced by the shield icon span covering
            // [0,1), and index 1 stays as the gap before the text, so "  abc" shows as icon,
            // space, "abc".
            val spannableString = SpannableString("  $content")
            spannableString.setSpan(
                VerticalCenterImageSpan(context, R.drawable.ic_qa_shield),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvTip.text = spannableString
        } catch (e: Exception) {
            tvTip.text = message.content
        }
    }

    override fun createHolder(root: View) {
        _ivPhoto = root.findViewById(R.id.iv_photo)
        tvTip = root.findViewById(R.id.tv_tip)
        tvInContent = root.findViewById(R.id.tv_content_left)
        flIn = root.findViewById(R.id.content_left)
        setPhotoClickListener(_ivPhoto)
        setContentClickListener(tvInContent)
        setPhotoLongClickListener(_ivPhoto)
        setContentLongClickListener(tvInContent)
        addAlphaAnimatorView(_ivPhoto, tvTip)
        // Decided once per holder at creation; refreshHolder never changes it.
        if (isShe()) {
            flIn.visible()
        } else {
            flIn.gone()
        }
    }
}
