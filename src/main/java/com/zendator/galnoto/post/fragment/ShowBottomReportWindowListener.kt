/*
 * On window dismissal, shows a confirmation dialog when the shared flag is set; confirming calls
 * the presenter's hideNotFriendPost, while the negative button and window cancel do nothing.
 */
package com.zendator.galnoto.post.fragment

import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.views.CommonDialog

import kotlin.jvm.internal.Ref

class ShowBottomReportWindowListener(private val hideNotFriend:Ref.BooleanRef,private val fragment:PostListFragment):IView.OnWindowCancelListener {
    override fun onWindowDismissed() {
        // The flag is a shared BooleanRef read at dismissal, so its value when the window closes
        // decides whether the dialog appears.
        if (hideNotFriend.element){
            val dialog = CommonDialog(fragment.requireContext())
            dialog
                .setTitle(fragment.getString(R.string.hide_nofriend_post_title))
                .setMessage(fragment.getString(R.string.hide_nofriend_post_msg))
                .setNegative(fragment.getString(R.string.action_cancel))
                .setPositive(fragment.getString(R.string.hide_nofriend_post_sure))
                .withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onNegativeClick() {
                    }

                    override fun onPositiveClick() {
                        // A null presenter makes confirmation do nothing.
                        fragment.presenter?.hideNotFriendPost()
                    }
                })
            dialog.show()
        }
    }

    override fun onWindowCancel() {

    }
}
