/*
 * Rebuilds a PostPostBean from a Parcel by reading back exactly what PostPostBean.writeToParcel
 * wrote, in the same order. An int flag comes before most nullable fields, where 0 means null and
 * any other value means the value follows. The nested image, video, location and link objects are
 * decoded by their own CREATOR objects.
 */
package com.zendator.galnoto.post.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.galnoto.base.beans.ImageSingleInfo
import com.zendator.galnoto.base.beans.VideoSingleInfo
import com.zendator.framework.data.location.PoiBean

class PostPostBeanCreator : Parcelable.Creator<PostPostBean> {
    override fun createFromParcel(parcel: Parcel): PostPostBean {
        val pid = parcel.readString()
        val type = parcel.readString()
        val updatedAt = parcel.readLong()
        val words = parcel.readString()
        val theme = parcel.readString()
        val question = parcel.readString()
        var images: ArrayList<ImageSingleInfo>? = null
        // The count read next sets the list's size and drives the loop. Each pass reads one image,
        // so a count of 3 reads three ImageSingleInfo records from the parcel.
        if (parcel.readInt() != 0) {
            var length = parcel.readInt()
            images = ArrayList(length)
            while (length-- > 0)
                images.add(ImageSingleInfo.CREATOR.createFromParcel(parcel))
        }

        var video = if (parcel.readInt() != 0)
            VideoSingleInfo.CREATOR.createFromParcel(parcel)
        else null

        val poi = if (parcel.readInt() != 0)
            PoiBean.CREATOR.createFromParcel(parcel)
        else null

        val postLike = if (parcel.readInt() != 0)
            parcel.readInt()
        else null
        val likedUserNum = if (parcel.readInt() != 0)
            parcel.readInt()
        else null
        val likedUserAvatar = parcel.createStringArrayList()

        val link = if (parcel.readInt() != 0)
            PostLinkBean.CREATOR.createFromParcel(parcel)
        else null

        // Arguments are passed in constructor order, so the local updatedAt fills the updateAt
        // property.
        return PostPostBean(
            pid!!,
            type!!,
            updatedAt,
            words,
            theme!!,
            question,
            images,
            video,
            poi,
            postLike,
            likedUserNum,
            likedUserAvatar,
            link
        )
    }

    override fun newArray(size: Int): Array<PostPostBean?> {
        return arrayOfNulls(size)
    }
}
