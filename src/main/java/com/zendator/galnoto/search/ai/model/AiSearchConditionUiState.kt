/*
 * Carries the AI search filter settings and flattens them into a Parcel by hand. Ages default to
 * 18 through 45, and the other fields default to zero, empty or false.
 */
package com.zendator.galnoto.search.ai.model

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class AiSearchConditionUiState(
    val minAge: Int = 18,
    val maxAge: Int = 45,
    val minHeight: Int = 0,
    val maxHeight: Int = 0,
    val aim: Int = 0,
    val eduType: Int = 0,
    val region: List<String> = emptyList(),
    val mbti: List<String> = emptyList(),
    val faceVerify: Boolean = false,
    val sameCity: Boolean = false
) : NotProguard, Parcelable {
    /**
     * The order must match createFromParcel exactly: six ints, then two string lists, then the two
     * flags written as ints, 1 for true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minAge)
        dest.writeInt(maxAge)
        dest.writeInt(minHeight)
        dest.writeInt(maxHeight)
        dest.writeInt(aim)
        dest.writeInt(eduType)
        dest.writeStringList(region)
        dest.writeStringList(mbti)
        dest.writeInt(if (faceVerify) 1 else 0)
        dest.writeInt(if (sameCity) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AiSearchConditionUiState> {
            override fun createFromParcel(parcel: Parcel): AiSearchConditionUiState {
                // Arguments are positional, so their order must follow both the constructor and
                // the write order. Any nonzero flag int reads back as true. The lists come back as
                // new ArrayLists, and writeToParcel never writes a null list.
                return AiSearchConditionUiState(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<AiSearchConditionUiState?> {
                return arrayOfNulls(size)
            }

        }
    }

}
