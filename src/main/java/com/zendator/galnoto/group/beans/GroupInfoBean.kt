/*
 * Carries one group entry and copies it through an Android Parcel one field at a time; CREATOR
 * rebuilds it by reading the fields back in exactly the order writeToParcel wrote them. Nullable
 * fields that Parcel has no direct slot for are written as an int presence flag followed by the
 * value. Any change to one method must be mirrored in the other.
 */
package com.zendator.galnoto.group.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.shared.data.proguard.NotProguard

data class GroupInfoBean(val gId: String,
                         val uid: String,
                         val avatar: String?,
                         val name: String?,
                         val createdAt: Long,
                         val title: String,
                         val content: String,
                         val images: List<ImageSingleInfo>?,
                         var stared: Boolean?,
                         var hasMatch: Boolean?,
                         val pos: String?) : NotProguard, Parcelable {

    /**
     * Fills the non-null strings with empty strings, sets createdAt to 0 and leaves every nullable
     * field null.
     */
    constructor() : this("", "", null, null, 0L, "", "", null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(gId)
        dest.writeString(uid)
        dest.writeString(avatar)
        dest.writeString(name)
        dest.writeLong(createdAt)
        dest.writeString(title)
        dest.writeString(content)

        // Flag 0 means a null list. A present list writes 1, then its size, then each item, so two
        // images give 1, 2, img, img, and an empty list gives 1, 0.
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            images.forEach {
                dest.writeParcelable(it, flags)
            }
        }

        // A null stared writes just 0. false writes 1, 0 and true writes 1, 1; hasMatch below uses
        // the same scheme.
        if (stared == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(if (stared == true) 1 else 0)
        }

        if (hasMatch == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(if (hasMatch == true) 1 else 0)
        }

        dest.writeString(pos)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GroupInfoBean> = object : Parcelable.Creator<GroupInfoBean> {
            override fun createFromParcel(source: Parcel): GroupInfoBean {
                // Each read must line up with its write above, or every later field is read from
                // the wrong position.
                val gId = source.readString()!!
                val uid = source.readString()!!
                val avatar = source.readString()
                val name = source.readString()
                val createdAt = source.readLong()
                val title = source.readString()!!
                val content = source.readString()!!

                var images: ArrayList<ImageSingleInfo?>? = null

                // Reading a 0 flag leaves images null, which keeps a null list distinct from an
                // empty one.
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    images = ArrayList(size)
                    repeat(size) {
                        val singleImage = source.readParcelable<ImageSingleInfo>(GroupInfoBean::class.java.classLoader)
                        images.add(singleImage)
                    }
                }

                var stared: Boolean? = null
                if (source.readInt() != 0){
                    stared = (source.readInt() != 0)
                }

                var hasMatch: Boolean? = null
                if (source.readInt() != 0){
                    hasMatch = (source.readInt() != 0)
                }

                // pos is read last because it was written last.
                val pos = source.readString()

                // elements are taken as read, without checking them for null
                @Suppress("UNCHECKED_CAST")
                return GroupInfoBean(
                        gId, uid, avatar, name, createdAt,
                        title, content, images as List<ImageSingleInfo>?, stared, hasMatch, pos)
            }

            override fun newArray(size: Int): Array<GroupInfoBean?> {
                return arrayOfNulls(size);
            }
        }

    }
}
