/*
 * Holds the photo post items passed in by the launching intent and sends the post creation
 * request. setIntent appends the parcelable list to editPhotoCreatePostList, and uploadImagePost
 * builds a new request tagged with the model's http tag on each call.
 */
package com.zendator.galnoto.user.edit.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.beans.PostCreateParams
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean
import feed.http.CreatePostRequest

class EditPhotoCreatePostModel : BaseMvpModel() {
    val editPhotoCreatePostList: MutableList<EditPhotoCreatePostBean> = ArrayList()

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        if (intent.hasExtra("post_image_edit_photo_data_list")) {
            val postImagePhotoDataBeans: ArrayList<EditPhotoCreatePostBean>? =
                intent.getParcelableArrayListExtra("post_image_edit_photo_data_list")
            // A missing, null or empty list leaves the list unchanged, and calling setIntent again
            // appends rather than replaces.
            if (postImagePhotoDataBeans != null && !postImagePhotoDataBeans.isEmpty()) {
                editPhotoCreatePostList.addAll(postImagePhotoDataBeans)
            }
        }
    }

    fun uploadImagePost(postsCreateParams: PostCreateParams, httpListener: HttpCallback<Any?>) {
        CreatePostRequest(getHttpTag()).createPost(postsCreateParams, httpListener)
    }
}
