/*
 * Fills a flash-topic bubble. The time is formatted into a string resource, and the location comes
 * from the message after cleanup. The education and company lines do not come from the message:
 * they come from the user info returned by messageBubbleProvider. It also exposes the binding's
 * photo view, gives a fixed photo size and always asks for the photo to load.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashTopic
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.getString

import ra.FlashTopBinding

class FlashTopBubbleProvider : MessageBindingBubble<FlashTopBinding> {
    constructor(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : super(
        context,
        messageBubbleProvider
    )

    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageFlashTopic) {
            binding?.tvTime?.text = getString(R.string.room_last_time,message.timeTag)
            // The fixed substring and every space are removed with case-sensitive matching. An
            // empty location gets a fixed placeholder text instead.
            if (message.location.isNotEmpty()) {
                val location = message.location.replace("中国", "",false)
                    .replace(" ", "",false)
                binding?.tvLocation?.text = location
            } else {
                binding?.tvLocation?.text = "未知"
            }
            val userInfo = messageBubbleProvider.userInfo()
            // A null userInfo makes isNullOrEmpty true, so the education line is hidden.
            if (userInfo?.education.isNullOrEmpty()) {
                binding?.tvEducation?.visibility = View.GONE
            } else {
                binding?.tvEducation?.visibility = View.VISIBLE
                binding?.tvEducation?.text = userInfo?.education
            }
            // The company line is shown if either employer or occupation is present. Both values
            // go to ProfileUtils.getCompanyText, so one of them may be null or empty there.
            if (userInfo?.employer.isNullOrEmpty() && userInfo?.occupation.isNullOrEmpty()) {
                binding?.tvCompany?.visibility = View.GONE
            } else {
                binding?.tvCompany?.visibility = View.VISIBLE
                binding?.tvCompany?.text = ProfileUtils.getCompanyText(userInfo?.employer, userInfo?.occupation)
            }
        }
    }
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun createHolder(root: View) {
        setContentClickListener(binding?.contentView)
        setContentClickListener(binding?.contentView)
        addAlphaAnimatorView(root)
    }

    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * getDimension returns pixels as a float, and toInt truncates any fraction.
     */
    override fun photoImageSize(): Int {
        return context.resources.getDimension(R.dimen.dp_40).toInt()
    }

    /**
     * Returns true for every message, so this bubble always asks for its photo.
     */
    override fun shouldLoadPhoto(message: ShsMessage): Boolean {
        return true
    }

    override fun generateViewBinding(parent: ViewGroup): FlashTopBinding =
        FlashTopBinding.inflate(LayoutInflater.from(parent.context),parent,false)
}
