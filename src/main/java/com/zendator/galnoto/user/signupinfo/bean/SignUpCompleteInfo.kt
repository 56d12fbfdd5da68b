/*
 * Holds the answers a user gives during sign-up and moves them between Android components through
 * a Parcel. writeToParcel writes each field in a fixed order, and
 * SignUpCompleteInfoCreator.createFromParcel reads them back in that same order to build a new
 * instance. Nullable Int fields are written as a presence flag, followed by the value only when
 * the field is non-null. Any field added, removed or reordered must change the writer and the
 * reader together, or every later value is read from the wrong position.
 */
package com.zendator.galnoto.user.signupinfo.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.library.location.ShsLocation
import com.zendator.shared.data.proguard.NotProguard

/**
 * Almost every field is a nullable var, so an instance can start empty and be filled in step by
 * step; fromWechat is the one val and the one non-null field.
 */
data class SignUpCompleteInfo(
    var gender: Int?,
    var preferGender: Int?,
    var name: String?,                // 昵称
    var birthday: String?,            // 生日
    var minAge: Int?,                 // 最小年龄
    var maxAge: Int?,                 // 最大年龄
    var height: Int?,                 // 身高
    var region: List<String>?,        // 地区
    var education: String?,           // 受教育程度
    var employer: String?,            // 雇主
    var occupation: String?,          // 工作
    var photos: List<String>?,        // 照片
    var realLocation: ShsLocation?,   // 用户经纬度
    var fakeLocation: ShsLocation?,   // 用户希望展示的经纬度
    var posOption: Int?,               // 用户选择的位置
    val fromWechat: Boolean,
    var loginId: String?,
    var loginToken: String?,
    var ixlaVoInviteUid: String?,
    var aim: Int? = null,
): Parcelable, NotProguard {

    /**
     * Passes 19 arguments, so aim takes its default of null, fromWechat is false and every other
     * field is null.
     */
    constructor() : this(
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, false, null, null, null
    )

    /**
     * Returns 0 because no field is flagged as holding special contents such as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order in createFromParcel exactly, because
     * Parcel stores values by position and not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence-flag pattern: gender = 2 writes 1 then 2, and null writes a single 0, so the
        // reader must check the flag before reading a value.
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gender!!)
        }

        if (preferGender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(preferGender!!)
        }

        // Strings and string lists need no flag, because Parcel writes null for them itself and
        // reads it back as null.
        dest.writeString(name);
        dest.writeString(birthday);

        if (minAge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minAge!!)
        }

        if (maxAge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxAge!!)
        }

        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height!!)
        }

        dest.writeStringList(region)

        dest.writeString(education)
        dest.writeString(employer)
        dest.writeString(occupation)

        dest.writeStringList(photos)
        // Each location is written together with its class name, which readParcelable uses later
        // to rebuild it.
        dest.writeParcelable(realLocation, flags)
        dest.writeParcelable(fakeLocation, flags)

        if (posOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(posOption!!)
        }

        // The Boolean is stored as an Int: 1 for true and 0 for false.
        dest.writeInt(if (fromWechat) 1 else 0)

        dest.writeString(loginId)
        dest.writeString(loginToken)
        dest.writeString(ixlaVoInviteUid)
        if (aim == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(aim!!)
        }
    }

    /**
     * Rebuilds instances from Parcels produced by writeToParcel.
     */
    class SignUpCompleteInfoCreator : Parcelable.Creator<SignUpCompleteInfo> {
        override fun createFromParcel(parcel: Parcel): SignUpCompleteInfo {

            // Arguments are read in the same order writeToParcel wrote them
            return SignUpCompleteInfo(
                gender = if (parcel.readInt() == 0) {
                    // A flag of 0 means no value int follows, so nothing more is consumed for this
                    // field.
                    null
                } else {
                    parcel.readInt()
                },

                preferGender = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },

                name = parcel.readString(),
                birthday = parcel.readString(),

                minAge = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },

                maxAge = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },

                height = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },

                region = parcel.createStringArrayList(),

                education = parcel.readString(),
                employer = parcel.readString(),
                occupation = parcel.readString(),
                photos = parcel.createStringArrayList(),

                realLocation = parcel.readParcelable(SignUpCompleteInfo::class.java.classLoader),
                fakeLocation = parcel.readParcelable(SignUpCompleteInfo::class.java.classLoader),

                posOption = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },

                fromWechat = parcel.readInt() != 0,

                loginId = parcel.readString(),
                loginToken = parcel.readString(),

                ixlaVoInviteUid = parcel.readString(),
                aim = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        /**
         * Fills the new array with nulls for the platform to populate.
         */
        override fun newArray(size: Int): Array<SignUpCompleteInfo?>
                = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpCompleteInfo> = SignUpCompleteInfoCreator()
    }
}
