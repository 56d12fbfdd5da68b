/*
 * Renders a message bubble that prompts the user to add profile info. createHolder routes a click
 * on the row to the custom-click listener with the EDIT_INFO_MALE action, and refreshHolder shows
 * the row only when the stored profile's isShe() is false.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import listener.SlowClickListener

class AddMaleInfoBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    private lateinit var llAddInfoMale: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.item_msg_send_male_interaction
    }

    override fun createHolder(root: View) {
        llAddInfoMale = root.findViewById(R.id.ll_add_info_male)
        // The listener must be set before a click arrives, since it is dereferenced with !!; the
        // position is always sent as 0 and the payload as null.
        llAddInfoMale.setOnClickListener(SlowClickListener { v->
            onMessageCustomClickListener!!.customClick(
                EDIT_INFO_MALE,
                v, 0,
                null
            )
        })
        addAlphaAnimatorView(root)

    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        val my = AccountRuntimeServices.myProfileStore.get()
        // Visibility is only ever set to VISIBLE here, so the row's hidden state has to come from
        // the layout.
        if (!my.isShe()) {
            llAddInfoMale.visibility = View.VISIBLE
        }
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    companion object {
        const val EDIT_INFO_MALE: String = "edit_info_male"
    }
}
