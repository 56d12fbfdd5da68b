/*
 * Holds a post's user, post, hobby and session parts plus a comment draft, along with a load
 * status that the fill methods set. fillBasicInfo copies parts from another loaded bean and resets
 * the status to 0, fillDelete sets it to 2, and fillUser builds the user part. Parcelling calls
 * each part's own writer and creator in one fixed order.
 */
package com.zendator.framework.data.post

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.PreviewUser

class PostInfoBean(
    var user: PostUserBean? = null,
    var post: PostPostBean = PostPostBean(),
    var hobby: PostHobbyBean = PostHobbyBean(),
    var session: PostSessionBean = PostSessionBean(),
    var commentDraft: String? = null
) : NotProguard, Parcelable {
    /**
     * Not parcelled, so a bean rebuilt from a Parcel starts at 0.
     */
    var loadStatus: Int = 0

    /**
     * Keeps this bean's user and commentDraft and replaces only the three parts, whose references
     * become shared with the source bean.
     */
    fun fillBasicInfo(postBasicBean: PostInfoBean) {
        session = postBasicBean.session
        post = postBasicBean.post
        hobby = postBasicBean.hobby
        loadStatus = 0
    }

    fun fillDelete() {
        loadStatus = 2
    }

    fun fillUser(uid: String, name: String, user: PreviewUser?) {
        val bean = PostUserBean()
        bean.uid = uid
        bean.name = name
        if (user != null) {
            bean.avatar = user!!.getPreviewAvatar()
            bean.gender = user!!.getPreviewGender()
        }
        this.user = bean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // As with hobbyId in PostHobbyBean, a 0/1 flag marks whether the user part follows.
        user?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        }?: run {
            parcel.writeInt(0)
        }
        post.writeToParcel(parcel, flags)
        hobby.writeToParcel(parcel, flags)
        session.writeToParcel(parcel, flags)
        parcel.writeString(commentDraft)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostInfoBean> {
        override fun createFromParcel(parcel: Parcel): PostInfoBean {
            return PostInfoBean(
                user = if (parcel.readInt() == 0) null else PostUserBean.CREATOR.createFromParcel(parcel),
                post = PostPostBean.CREATOR.createFromParcel(parcel),
                hobby = PostHobbyBean.CREATOR.createFromParcel(parcel),
                session = PostSessionBean.CREATOR.createFromParcel(parcel),
                commentDraft = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PostInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
