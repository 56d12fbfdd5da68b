/*
 * Declares callbacks to deliver a comment list, show the full toast and toggle an empty view.
 */
package com.zendator.galnoto.user.edit.view

import com.zendator.shared.data.user.UserCommentBean

import java.util.ArrayList

interface IMyCommentsView{
    fun updateActivityResult(comments: ArrayList<UserCommentBean>)
    fun showFullToast()
    fun showEmptyView(show: Boolean)
}
