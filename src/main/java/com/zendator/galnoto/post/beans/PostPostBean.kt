/*
 * Holds one post's content, theme, media, location and like data, and flattens it into an Android
 * Parcel. writeToParcel writes every field in a fixed order and puts a 0 or 1 flag before most
 * nullable objects and numbers. PostPostBeanCreator reads the fields back in exactly that order,
 * so adding, removing or reordering a field here requires the same change there.
 */
package com.zendator.galnoto.post.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.beans.ImageSingleInfo
import com.zendator.galnoto.base.beans.VideoSingleInfo
import com.zendator.framework.data.location.PoiBean

data class PostPostBean(
    var pid: String = "",//Unique identifier
    var type: String = "image",//Post type
    var updateAt: Long = 0,//Updated time
    var words: String? = null,//Content
    var theme: String = "",//Theme
    val question: String? = null,//The question
    var images: List<ImageSingleInfo>? = null,//The images
    var video: VideoSingleInfo? = null,//The video
    var poi: PoiBean? = null,//Location
    var postLike: Int? = null,
    var likedUserNum: Int? = null,//Number of people who have given likes
    var likedUserAvatar: List<String>? = null,//The avatars of the people who have given likes
    var link: PostLinkBean? = null
):NotProguard,Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pid)
        dest.writeString(type)
        dest.writeLong(updateAt)
        dest.writeString(words)
        dest.writeString(theme)
        dest.writeString(question)
        // Images are written as a flag, then the count, then each image's own fields. For example,
        // a list of two images writes 1, 2, and then both images in list order.
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images!!.size)
            images!!.forEach {
                it.writeToParcel(dest,flags)
            }
        }

        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            video?.writeToParcel(dest, flags)
        }

        if (poi == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            poi?.writeToParcel(dest, flags)
        }

        if (postLike == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(postLike!!)
        }

        if (likedUserNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(likedUserNum!!)
        }

        // This line has no flag of its own because writeStringList records both a null list and
        // its contents, and createStringArrayList in the creator reads either one back.
        dest.writeStringList(likedUserAvatar)


        if (link == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            link?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostPostBean> = PostPostBeanCreator()
    }

}
