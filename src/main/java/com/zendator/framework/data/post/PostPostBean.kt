/*
 * Holds one post's text, media, place, like counts, restriction value and link, and flattens it
 * into an Android Parcel so the same fields can be rebuilt on the other side. writeToParcel emits
 * the fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order,
 * so a field added, removed or reordered in one must change in the other. Each nullable object or
 * number is preceded by an int flag, 0 for null and 1 for present. Nested beans write and read
 * their own fields through their own parcel methods.
 */
package com.zendator.framework.data.post

import android.os.Parcel
import android.os.Parcelable
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.base.VideoSingleInfo
import com.zendator.framework.data.location.PoiBean
import com.zendator.shared.data.proguard.NotProguard

data class PostPostBean(
    var pid: String,
    var type: String,
    var updateAt: Long,
    var words: String?,
    var theme: String,
    val question: String?,

    var images: List<ImageSingleInfo>?,
    var video: VideoSingleInfo?,
    var poi: PoiBean?,
    var postLike: Int?,
    var likedUserNum: Int?,
    val restrict: Int?,
    var link: PostLinkBean?,
) : NotProguard, Parcelable {

    /**
     * No-argument form: empty pid and theme, type "image", updateAt 0, and every nullable field
     * null.
     */
    constructor() : this("", "image", 0L, null, "", null, null, null, null, null, null, null, null)

    /**
     * The plain string fields go first; words and question may be null and are written as such,
     * while pid, type and theme are later read back with a non-null assertion.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pid)
        parcel.writeString(type)
        parcel.writeLong(updateAt)
        parcel.writeString(words)
        parcel.writeString(theme)
        parcel.writeString(question)

        // A list is written as the presence flag, then its size, then each image; for example two
        // images write 1, 2, image one, image two, and a null list writes just 0.
        images.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        }

        video.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                writeToParcel(parcel, flags)
            }
        }

        poi.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                writeToParcel(parcel, flags)
            }
        }

        // Numbers use the same flag-then-value layout, so a null count takes one int and a present
        // one takes two.
        postLike.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }

        likedUserNum.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }

        restrict.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }

        link.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostPostBean> {
        override fun createFromParcel(parcel: Parcel): PostPostBean {
            return PostPostBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),

                parcel.run {
                    // The first int is the presence flag and the second is the count that repeat
                    // consumes, matching the write side.
                    if (readInt() != 0) {
                        mutableListOf<ImageSingleInfo>().also {
                            repeat(readInt()) { _ ->
                                it.add(ImageSingleInfo.CREATOR.createFromParcel(this))
                            }
                        }
                    } else null
                },
                parcel.run {
                    if (readInt() != 0) {
                        VideoSingleInfo.CREATOR.createFromParcel(this)
                    } else null
                },
                parcel.run {
                    if (readInt() != 0) {
                        PoiBean.CREATOR.createFromParcel(this)
                    } else null
                },
                parcel.run {
                    if (readInt() != 0) {
                        readInt()
                    } else null
                },
                parcel.run {
                    if (readInt() != 0) {
                        readInt()
                    } else null
                },
                parcel.run {
                    if (readInt() != 0) {
                        readInt()
                    } else null
                },
                parcel.run {
                    if (readInt() != 0) {
                        // Link is last in the stream; it is read through PostLinkBean's companion,
                        // which asserts that all three of its strings are non-null.
                        PostLinkBean.createFromParcel(this)
                    } else null
                },
            )
        }

        override fun newArray(size: Int): Array<PostPostBean?> {
            return arrayOfNulls(size)
        }
    }
}
