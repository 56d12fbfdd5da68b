/*
 * Fills a flash-show bubble from a ShsMessageFlashShow: its header title, its time tag and up to
 * three entries of its show list. The binding comes from generateViewBinding, and every access
 * goes through ?. so nothing is written while the binding is null. The status overload of
 * refreshHolder does nothing here. createHolder only registers the root for the alpha animation.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashShow

import ra.FlashShowBinding

class FlashShowBubbleProvider : MessageBindingBubble<FlashShowBinding> {
    constructor(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : super(
        context,
        messageBubbleProvider
    )

    override fun generateViewBinding(parent: ViewGroup): FlashShowBinding =
        FlashShowBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    /**
     * Left empty, so a status update changes nothing in this bubble.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Messages of any other type are ignored and leave the views as they were.
        if (message is ShsMessageFlashShow) {
            binding?.tvTitle?.text = message.headerTitle
            binding?.tvTime?.text = message.timeTag
            val showList = message.showList
            // Each row is a frame, a divider and a text view, and each is shown or hidden
            // explicitly so that a row made visible by an earlier call is hidden again. For
            // example, a list of 2 shows rows 1 and 2 and hides row 3. Entries after the third are
            // never shown.
            if (showList.isNotEmpty()) {
                visibleViews(binding?.flShow1,binding?.vLine1,binding?.tvShow1)
                binding?.tvShow1?.text = showList[0]
                if (showList.size >= 2) {
                    visibleViews(binding?.flShow2,binding?.vLine2,binding?.tvShow2)
                    binding?.tvShow2?.text = showList[1]
                    if (showList.size >= 3) {
                        visibleViews(binding?.flShow3,binding?.vLine3,binding?.tvShow3)
                        binding?.tvShow3?.text = showList[2]
                    } else {
                        goneViews(binding?.flShow3,binding?.vLine3,binding?.tvShow3)
                    }
                } else {
                    // With exactly one entry, rows 2 and 3 are both hidden in one call.
                    goneViews(binding?.flShow2,binding?.vLine2,binding?.tvShow2,
                        binding?.flShow3,binding?.vLine3,binding?.tvShow3)
                }
            } else {
                // An empty list hides all three rows, leaving only the title and the time.
                goneViews(binding?.flShow1,binding?.vLine1,binding?.tvShow1,
                    binding?.flShow2,binding?.vLine2,binding?.tvShow2,
                    binding?.flShow3,binding?.vLine3,binding?.tvShow3)
            }
        }
    }
    override fun createHolder(root: View) {
        addAlphaAnimatorView(root)
    }
}
