/*
 * Binds a hello bubble by hand. createHolder looks up views into lateinit fields, so it must run
 * before refreshHolder. The profile store's isShe flag picks the side. When it is true, the
 * outgoing layout is shown with an optional edit hint and no photo is loaded. When it is false,
 * the incoming group is shown and the photo loads. A click on the edit icon goes to the custom
 * click listener with the EDIT_HELLO key.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageHello

class HelloBubbleProvider : MessageBubble {

    constructor(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : super(
        context,
        messageBubbleProvider
    )

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Each side shows its own container and hides the other one, because both live in the same
        // layout.
        val isShe: Boolean = AccountRuntimeServices.myProfileStore.get().isShe()
        if (isShe) {
            tvOutContent.text = message.content
            clOut.visibility = View.VISIBLE
            groupIn.visibility = View.GONE
            if (message is ShsMessageHello ) {
                // The hint is shown only when the stored skipWords is non-empty and differs from
                // the message content. Its text comes from R.string.photo_request_title formatted
                // with skipWords. For example, skipWords "Hi" with content "Hello" shows the hint,
                // and content "Hi" hides it. The store is read again through get() for each use.
                if(!TextUtils.isEmpty(AccountRuntimeServices.myProfileStore.get().skipWords)
                        && AccountRuntimeServices.myProfileStore.get().skipWords != message.content){
                    tvEdit.visibility = View.VISIBLE
                    val fromHtml = context.getString(R.string.photo_request_title)
                    tvEdit.text = String.format(fromHtml,AccountRuntimeServices.myProfileStore.get().skipWords)
                } else {
                    tvEdit.visibility = View.GONE
                }
            } else {
                tvEdit.visibility = View.GONE
            }
            addRightScaleAnimatorView(clOut)
        } else {
            groupIn.visibility = View.VISIBLE
            clOut.visibility = View.GONE
            // The edit hint is hidden on the incoming side whatever the message type.
            tvEdit.visibility = View.GONE
            tvInContent.text = message.content
            addLeftScaleAnimatorView(flContent)
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_message_hello
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }
    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_time)
        _ivPhoto = root.findViewById<ImageView>(R.id.iv_photo)
        flContent = root.findViewById(R.id.fl_content)
        tvOutContent = root.findViewById(R.id.tv_out_content)
        tvInContent = root.findViewById(R.id.tv_in_content)
        groupIn = root.findViewById(R.id.group_in)
        clOut = root.findViewById(R.id.cl_out)
        ivEdit = root.findViewById(R.id.iv_edit)
        tvEdit = root.findViewById(R.id.tv_edit)
        // The time view is hidden once, at creation, and refreshHolder never shows it.
        tvTime.gone()
        setPhotoClickListener(_ivPhoto)
        setContentClickListener(tvInContent,tvOutContent)
        setPhotoLongClickListener(_ivPhoto)
        setContentLongClickListener(tvInContent,tvOutContent)
        // The listener is read when the click happens, not at bind time. It receives EDIT_HELLO,
        // the clicked view, 0 and null.
        ivEdit.setOnClickListener { view -> onMessageCustomClickListener!!.customClick(
            EDIT_HELLO,
            view,
            0,
            null
        ) }
        // Only the photo and the edit hint get the alpha animation. The containers get scale
        // animations in refreshHolder.
        addAlphaAnimatorView(_ivPhoto,tvEdit)
    }

    // Null until createHolder has bound the views
    override val ivPhoto: ImageView?
        get() {
        return if (::_ivPhoto.isInitialized) _ivPhoto else null
    }

    private lateinit var  tvTime:TextView
    private lateinit var  _ivPhoto:ImageView
    private lateinit var  flContent:FrameLayout
    private lateinit var  tvOutContent:TextView
    private lateinit var  tvInContent:TextView
    private lateinit var  groupIn:Group
    private lateinit var  clOut:ConstraintLayout
    private lateinit var  ivEdit:ImageView
    private lateinit var  tvEdit:TextView

    /**
     * This uses the same flag as refreshHolder, so the photo is loaded only when the incoming side
     * is shown.
     */
    override fun shouldLoadPhoto(message: ShsMessage): Boolean {
        return !AccountRuntimeServices.myProfileStore.get().isShe()
    }

    companion object{
        /**
         * Key passed to customClick so the listener can tell this action apart.
         */
        const val EDIT_HELLO = "edit_hello"
    }
}
