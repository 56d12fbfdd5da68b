package com.zendator.galnoto.user.model

import app.user.request.CommentCountRequest
import app.user.request.CommentInfoRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.beans.FriendCommentDetailBean

/**
 * The comments page's three lists, by page: 0 the user's comments of others, 1 the friends'
 * comments waiting for the user's answer, 2 those already answered; and their counts.
 */
class CommentModel : BaseMvpModel() {
    val pages: List<MutableList<FriendCommentDetailBean>> = List(3) { mutableListOf() }
    var counts: List<Int> = listOf(0, 0, 0)

    fun countRequest(): CommentCountRequest = CommentCountRequest(httpTag)

    fun requestCommentInfo(listener: HttpListener<List<List<FriendCommentDetailBean>>?>) {
        CommentInfoRequest(httpTag).execute(listener)
    }
}
