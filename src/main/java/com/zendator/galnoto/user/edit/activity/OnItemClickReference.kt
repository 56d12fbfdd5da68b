/*
 * A function object that forwards each bubble text to the activity's onEditInfoBubbleClick.
 */
package com.zendator.galnoto.user.edit.activity

class OnItemClickReference(private val receiver: EditInfoActivity260) : (String) -> Unit {
    override fun invoke(bubbleText: String) {
        receiver.onEditInfoBubbleClick(bubbleText)
    }
}
