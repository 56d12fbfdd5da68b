package com.zendator.galnoto.user.view

/** The friends' comments page: its help window and its hand-on of a comment. */
interface CommentView {
    fun showHelpWindow()

    fun refreshList()

    fun submitComment(name: String, content: String)
}
