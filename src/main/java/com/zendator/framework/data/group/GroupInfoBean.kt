/*
 * Holds ids, author details, a timestamp, title, content, images, two nullable flags, a position,
 * a like count and an optional ban type, and moves them across Android parcels. CREATOR reads
 * fields in exactly the order writeToParcel writes them. Nullable non-string fields are preceded
 * by an int presence flag. The images list is written as a count followed by each ImageSingleInfo
 * in its own parcel format.
 */
package com.zendator.framework.data.group

import android.os.Parcel
import android.os.Parcelable
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.shared.data.proguard.NotProguard

data class GroupInfoBean(
        val gId:String,
        val uid:String,
        val avatar:String?,
        val name:String?,

        val createdAt:Long,
        val title:String,
        val content:String,
        val images:MutableList<ImageSingleInfo>?,

        var stared:Boolean?,
        var hasMatch:Boolean?,
        val pos:String?,
        var likeNum:Int,

        val banType:Int? = null
) : NotProguard,Parcelable{

    /**
     * Fills empty strings, zeros and nulls for every field, and banType takes its default of null.
     */
    constructor() : this("", "", null, null, 0, "", "", null, null, null, null, 0)

    companion object{
        @JvmField val CREATOR:Parcelable.Creator<GroupInfoBean> = GroupInfoBeanCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class GroupInfoBeanCreator:Parcelable.Creator<GroupInfoBean>{
        override fun createFromParcel(parcel: Parcel): GroupInfoBean {
            // A null string read for a non-null field becomes an empty string rather than
            // throwing.
            val gId = parcel.readString() ?: ""
            val uid = parcel.readString() ?: ""
            val avatar = parcel.readString()
            val name = parcel.readString()
            val createdAt = parcel.readLong()
            val title = parcel.readString() ?: ""
            val content = parcel.readString() ?: ""
            val images = if (parcel.readInt() == 0) null else {
                val sz = parcel.readInt()
                MutableList(sz) {
                    ImageSingleInfo.CREATOR.createFromParcel(parcel)
                }
            }
            // A nullable Boolean uses two ints: a presence flag, then 1 or 0 for the value. For
            // example, stared=false writes 1 then 0 and reads back false, while null writes only
            // 0.
            val stared = if (parcel.readInt() ==0) null else (parcel.readInt() != 0)
            val hasMatch = if (parcel.readInt() ==0) null else (parcel.readInt() != 0)
            val pos = parcel.readString()
            val likeNum = parcel.readInt()
            val banType = if (parcel.readInt()==0) null else parcel.readInt()
            return GroupInfoBean(gId, uid,avatar, name, createdAt, title, content, images, stared,hasMatch,pos, likeNum, banType)
        }

        override fun newArray(size: Int): Array<GroupInfoBean?> =
                arrayOfNulls(size)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(gId)
            it.writeString(uid)
            it.writeString(avatar)
            it.writeString(name)
            it.writeLong(createdAt)
            it.writeString(title)
            it.writeString(content)
            // Because this lambda names its argument group, it still refers to dest. The count is
            // written before the images so the reader knows how many to create.
            images?.let {group->
                it.writeInt(1)
                it.writeInt(group.size)
                group.forEach { img ->
                    img.writeToParcel(it, flags)
                }
            } ?: run{ it.writeInt(0) }
            stared?.let {s->
                it.writeInt(1)
                it.writeInt(if (s) 1 else 0)
            }?: run{it.writeInt(0)  }
            hasMatch?.let {s->
                it.writeInt(1)
                it.writeInt(if (s) 1 else 0)
            }?: run{it.writeInt(0)  }
            it.writeString(pos)
            it.writeInt(likeNum)
            // banType is written last, matching the final read in the creator. A new field must be
            // added at the same position in both methods.
            banType?.let {t->
                it.writeInt(1)
                it.writeInt(t)
            }?: kotlin.run{it.writeInt(0)}
        }
    }
}
