/*
 * Holds a user's search filters and moves them through an Android Parcel by hand. writeToParcel
 * and createFromParcel must keep the same field order: plain ints first, then each nullable value
 * behind a 0/1 presence flag, then the string lists and the keyword parcelables. Adding a field
 * means changing both sides in step.
 */
package com.zendator.galnoto.search.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.shared.data.proguard.NotProguard

/**
 * @packageName：com.zendator.galnoto.search.bean
 */
data class SearchPreferenceBean(
    var searchCardNum: Int,
    var minAge: Int,
    var maxAge: Int,
    var sameCity: Boolean,
    var maxHeight: Int,
    var minHeight: Int,
    var faceVerify: Boolean, //是否人脸认证
    var aim: Int?,//感情目的
    var eduType: Int?,  //教育水平
    var region: MutableList<String>?,//地区
    var mbti: MutableList<String>?,
    var words: List<SearchKeyWordBean>?
) : Parcelable, NotProguard {
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(searchCardNum)
        dest.writeInt(minAge)
        dest.writeInt(maxAge)
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (sameCity) 1 else 0)
        dest.writeInt(maxHeight)
        dest.writeInt(minHeight)
        dest.writeInt(if (faceVerify) 1 else 0)
        // A nullable Int is written as a flag, then the value only when present; for example, aim
        // = 3 writes 1 and then 3, while aim = null writes just 0.
        if (aim == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(aim!!)
        }
        if (eduType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eduType!!)
        }
        // writeStringList marks a null list itself, so region and mbti need no presence flag here.
        dest.writeStringList(region)
        dest.writeStringList(mbti)
        if (words == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes before the items so the reader knows how many parcelables to read.
            dest.writeInt(words!!.size)
            words!!.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchPreferenceBean> {
        /**
         * Reads must follow the write order exactly; any mismatch shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): SearchPreferenceBean {
            val searchCardNum = parcel.readInt()
            val minAge = parcel.readInt()
            val maxAge = parcel.readInt()
            val sameCity = parcel.readInt() != 0
            val maxHeight = parcel.readInt()
            val minHeight = parcel.readInt()
            val faceVerify = parcel.readInt() != 0

            val aim = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val eduType = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val region = parcel.createStringArrayList()
            val mbti = parcel.createStringArrayList()
            val hasWords = parcel.readInt()
            val words = if (hasWords == 0) {
                null
            } else {
                val wordSize = parcel.readInt()
                // readParcelable returns a nullable value, so items are gathered in a nullable
                // list and cast to the non-null type at the end.
                val arrayList = ArrayList<SearchKeyWordBean?>(wordSize)
                repeat(wordSize) {
                    // The bean's class loader is passed so that SearchKeyWordBean can be found
                    // when it is unparceled.
                    val word =
                        parcel.readParcelable<SearchKeyWordBean>(SearchPreferenceBean::class.java.classLoader)
                    arrayList.add(word)
                }
                @Suppress("UNCHECKED_CAST")
                (arrayList as ArrayList<SearchKeyWordBean>)
            }
            return SearchPreferenceBean(
                searchCardNum = searchCardNum,
                minAge = minAge,
                maxAge = maxAge,
                sameCity = sameCity,
                maxHeight = maxHeight,
                minHeight = minHeight,
                faceVerify = faceVerify,
                aim = aim,
                eduType = eduType,
                region = region,
                mbti = mbti,
                words = words
            )
        }

        override fun newArray(size: Int): Array<SearchPreferenceBean?> {
            return arrayOfNulls(size)
        }
    }
}
