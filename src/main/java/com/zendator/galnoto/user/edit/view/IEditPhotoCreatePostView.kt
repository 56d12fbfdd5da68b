/*
 * Declares a single callback that signals that post creation succeeded.
 */
package com.zendator.galnoto.user.edit.view

interface IEditPhotoCreatePostView {
    fun createPostsSuccess()
}
