/*
 * Carries the launch arguments of the match-success page and flattens them into a Parcel and back
 * by hand. writeToParcel and CREATOR share one field order, which is the entire wire format.
 * Nullable Int and Boolean fields are preceded by a 0/1 presence flag.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

/** 匹配成功页的启动数据。 */
data class RenriToSuccessLaunchData(
    val sid: String = "",
    val targetUid: String = "",
    val targetAvatar: String = "",
    val targetGender: Int = 1,
    val branch: RenriToSuccessBranch = RenriToSuccessBranch.Hello,
    val qaBranch: Int? = null,
    val allowPush371: Boolean? = null,
    val question: String = "",
    /** 触发动作，取值见 OPERATION_*。 */
    val operation: Int = OPERATION_LIKE,
    val otherSuper: Boolean = false,
    /** 是否附带超级消息。 */
    val hasSuperMessage: Boolean = false,
    /** 是否来自推荐流。 */
    val isFromRecommend: Boolean = false,
    /** 是否展示动画。 */
    val showAnim: Boolean = true,
    val completionId: String? = null,
) : NotProguard, Parcelable {
    /**
     * A blank sid always fails. For the Answer branch a non-blank question is also required, so
     * sid "a" with branch Answer and question "" gives false, while the same values with branch
     * Hello give true.
     */
    val isValid: Boolean
        get() = sid.isNotBlank() && (branch != RenriToSuccessBranch.Answer || question.isNotBlank())

    /**
     * Returns 0 because none of the written fields hold file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Adding or moving a field here requires the same change at the same position in
     * createFromParcel, or every later read is shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        dest.writeString(targetUid)
        dest.writeString(targetAvatar)
        dest.writeInt(targetGender)
        // Stored by enum name, so renaming a RenriToSuccessBranch constant makes valueOf throw
        // when reading.
        dest.writeString(branch.name)
        // 可空字段先写 0/1 标记（0 = null），非空时再写值
        if (qaBranch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(qaBranch)
        }
        if (allowPush371 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A non-null false is written as 1 then 0, which keeps it distinct from null, written
            // as a single 0.
            dest.writeInt(if (allowPush371) 1 else 0)
        }
        dest.writeString(question)
        dest.writeInt(operation)
        dest.writeInt(if (otherSuper) 1 else 0)
        dest.writeInt(if (hasSuperMessage) 1 else 0)
        dest.writeInt(if (isFromRecommend) 1 else 0)
        dest.writeInt(if (showAnim) 1 else 0)
        // writeString accepts null, so completionId needs no presence flag, and readString returns
        // that null on the other side.
        dest.writeString(completionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RenriToSuccessLaunchData> =
            object : Parcelable.Creator<RenriToSuccessLaunchData> {
                // Kotlin evaluates named arguments in the order written, so this argument order is
                // the read order; reordering them breaks decoding. Each flag is read before its
                // value. The !! relies on the non-null strings having been written by
                // writeToParcel.
                override fun createFromParcel(src: Parcel) = RenriToSuccessLaunchData(
                    sid = src.readString()!!,
                    targetUid = src.readString()!!,
                    targetAvatar = src.readString()!!,
                    targetGender = src.readInt(),
                    branch = RenriToSuccessBranch.valueOf(src.readString()!!),
                    qaBranch = if (src.readInt() == 0) null else src.readInt(),
                    allowPush371 = if (src.readInt() != 0) src.readInt() != 0 else null,
                    question = src.readString()!!,
                    operation = src.readInt(),
                    otherSuper = src.readInt() != 0,
                    hasSuperMessage = src.readInt() != 0,
                    isFromRecommend = src.readInt() != 0,
                    showAnim = src.readInt() != 0,
                    completionId = src.readString(),
                )
                // Required by Parcelable.Creator to build typed arrays of this class.
                override fun newArray(size: Int): Array<RenriToSuccessLaunchData?> = arrayOfNulls(size)
            }

        /**
         * These are written to the parcel as a plain Int and are read back without checking that
         * they match one of these constants.
         */
        const val OPERATION_SUPER = 1
        const val OPERATION_LIKE = 2
        const val OPERATION_RESUPER = 4
    }
}
