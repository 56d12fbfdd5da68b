/*
 * Holds the profile of another user, exposes it through the PreviewUser getters, and lets Android
 * pass it between components as a Parcel. Most getters return a constructor property unchanged, a
 * few map one (avatar, constellation, photo prompts), and some return a constant because the
 * profile has no matching data. writeToParcel and ParcelCreator.createFromParcel share one
 * hand-written wire format, so their field orders must match exactly. Each nullable number,
 * boolean or list is prefixed by a presence int (0 for null, 1 for present). A no-argument
 * constructor builds a placeholder profile with defaults such as gender 1, age 18 and height 160.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable
import app.format.GenderFormatter
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.MarriageAns
import com.zendator.shared.data.user.PhotoPromptInfoBean
import com.zendator.shared.data.user.PostUserPreviewBean
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean

/**
 * Because this is a data class, equals, hashCode and copy are generated from every constructor
 * property, and the Array properties (region, answer, socialInfos) are compared by reference, not
 * by content. Properties marked override fulfil PreviewUser members directly, and the rest are
 * reached through the getPreview getters below.
 */
data class OtherProfileBean(
    var uid: String,
    var name: String,
    var birthday: String,
    var photo: List<String>?,
    var gender: Int,
    var age: Int,
    var height: Int,
    var region: Array<String>?,
    var education: String?,
    var answer: Array<String>,
    var position: String?,
    var employer: String?,
    var occupation: String?,
    var constell: Int,
    var aim: Int,
    var faceState: Int,
    var countPosts: Int,
    var isHide: Boolean,
    var superLikeComment: String?,
    var updateMinute: Int,
    var postCovers: List<String>?,
    var latestPost: List<PostUserPreviewBean>?,//最近一条post
    var sticker: Int,
    var privaTra: PrivaTraBean?,
    var comment: List<UserCommentBean>?,
    var quest: List<UserQuestBean>?,
    var photoInfo: List<PhotoPromptInfoBean>?,
    var matchAt: Long?,
    val socialInfos: Array<String>?,
    var relationship: Int?,
    var alcohol: Int?,
    var cigarette: Int?,
    var fitness: Int?,
    override var marriageAns: MarriageAns?,
    override var eduVeriType: Int,
    override val jobVeriType: Int,
    override val child: Int?,
    override val income: Int?,
    override val ownCar: Boolean?,
    override val house: String?,
    val loveType: Int?,
    override var meetPrefer: Int?,
    var idCard: String?, //身份证Url
    var audio: String?,
    var audioMs: Int?,
    override var distance: String?,
    override var pelreVoType: Int?,//恋爱类别
    override var pelreVoPersent: List<Int>?,
    override var isNewSuperComment: Boolean?,

    override var eduDegree: Int?,
    override var eduFormat: Int?,
    var pelreVoBanner: String?,
    override var realNameVerified: Boolean?
) : Parcelable, NotProguard, PreviewUser {
    // Always null, because the profile has no field telling whether the user came from a friend.
    override fun getFromFriend(): Boolean? {
        return null
    }

    // Always null; updateMinute exists, but it is not converted to days here.
    override fun getUpdateDay(): Int? {
        return null
    }

    // Always false, whatever the profile data.
    override fun isAdmireMatch(): Boolean {
        return false
    }

    // Constant false; it is not an override, so nothing in the interface requires it.
    val isSoulMatch: Boolean
        get() = false

    // Always false, like isAdmireMatch.
    override fun isSuperMatch(): Boolean {
        return false
    }

    override fun getPreviewAge(): Int {
        return age
    }

    override fun getPreviewAim(): Int {
        return aim
    }

    override fun getPreviewAlcohol(): Int? {
        return alcohol
    }

    override fun getPreviewAnswer(): Array<String>? {
        return answer
    }

    // Gives the first photo as the avatar, or null. A null photo list makes photo?.isEmpty() null,
    // which is not true, so photo?.first() also yields null. An empty list is caught first, so
    // first() never throws NoSuchElementException.
    override fun getPreviewAvatar(): String? {
        return if (photo?.isEmpty() == true) null else photo?.first()
    }

    override fun getPreviewCigarette(): Int? {
        return cigarette
    }

    override fun getPreviewCommentList(): List<UserCommentBean>? {
        return comment
    }

    // The stored constell is an int code, and GenderFormatter turns it into the display name.
    override fun getPreviewConstellation(): String {
        return GenderFormatter.constellationName(constell)
    }

    override fun getPreviewEmployer(): String? {
        return employer
    }

    override fun getPreviewFaceState(): Int {
        return faceState
    }

    override fun getPreviewFitness(): Int? {
        return fitness
    }

    override fun getPreviewGender(): Int {
        return gender
    }

    override fun getPreviewHeight(): Int {
        return height
    }

    override fun getPreviewLatestPost(): List<PostUserPreviewBean>? {
        return latestPost
    }

    // Gives one entry per photoInfo item, with a missing live value turned into "". This keeps the
    // list the same length and order as the prompt list, so index i in both refers to the same
    // photo.
    override fun getPreviewLivePhotoList(): List<String>? {
        return this.photoInfo?.map { it.live.orEmpty() }
    }

    override fun getPreviewPelreVoBanner(): String? {
        return pelreVoBanner
    }

    override fun getPreviewName(): String {
        return name
    }

    override fun getPreviewOccupation(): String? {
        return occupation
    }

    override fun getPreviewPhotoList(): List<String>? {
        return photo
    }

    // Same mapping as the live list, with a missing prompt becoming "", so both lists stay
    // index-aligned.
    override fun getPreviewPhotoPromptList(): List<String>? {
        return this.photoInfo?.map { it.prompt.orEmpty() }
    }

    override fun getPreviewPosition(): String? {
        return position
    }

    override fun getPreviewPostCovers(): List<String>? {
        return postCovers
    }

    override fun getPreviewQuestList(): List<UserQuestBean>? {
        return quest
    }

    override fun getPreviewRegion(): Array<String>? {
        return region
    }

    override fun getPreviewRelationship(): Int? {
        return relationship
    }

    // The school shown in the preview is the education field.
    override fun getPreviewSchool(): String? {
        return education
    }

    override fun getPreviewSocialInfos(): Array<String>? {
        return socialInfos
    }

    override fun getPreviewPrivaTra(): PrivaTraBean? {
        return privaTra
    }

    override fun getPreviewSuperLikeMessage(): String? {
        return superLikeComment
    }

    // Always null; this bean carries no super-match reason.
    override fun getPreviewSuperReasonMatch(): String? {
        return null
    }

    override fun getPreviewSuperSticker(): Int {
        return sticker
    }

    override fun getPreviewUid(): String {
        return uid
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes here is the format itself: createFromParcel reads the values back
    // positionally in the same sequence. A new field must be added at the same point in both
    // methods, or every later value is read into the wrong field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeString(birthday)
        // writeStringList keeps a null list as null, and createStringArrayList reads it back as
        // null.
        dest.writeStringList(photo)
        dest.writeInt(gender)
        dest.writeInt(age)
        dest.writeInt(height)
        dest.writeStringArray(region)
        dest.writeString(education)
        dest.writeStringArray(answer)
        dest.writeString(position)
        dest.writeString(employer)
        dest.writeString(occupation)
        dest.writeInt(constell)
        dest.writeInt(aim)
        dest.writeInt(faceState)
        dest.writeInt(countPosts)
        // A non-null Boolean is stored as an int, 1 or 0, and read back as != 0.
        dest.writeInt(if (isHide) 1 else 0)
        dest.writeString(superLikeComment)
        dest.writeInt(updateMinute)
        dest.writeStringList(postCovers)
        // A list of Parcelables uses a flag, then a count, then the elements. For example, two
        // posts become 1, 2, postA, postB. An empty list becomes 1, 0, so it reads back as an
        // empty list rather than null.
        if (latestPost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(latestPost!!.size)
            for (i in latestPost!!) {
                // writeParcelable stores each element's class name before its data, and
                // readParcelable uses that name with the class loader to rebuild the element.
                dest.writeParcelable(i, flags)
            }
        }
        dest.writeInt(sticker)
        // privaTra may be null; writeParcelable records that, and readParcelable returns null for
        // it.
        dest.writeParcelable(privaTra, flags)
        if (comment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(comment!!.size)
            for (i in comment!!) {
                dest.writeParcelable(i, flags)
            }
        }
        if (quest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quest!!.size)
            for (i in quest!!) {
                dest.writeParcelable(i, flags)
            }
        }
        if (this.photoInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // This branch runs only when photoInfo is non-null, so the elvis never falls back to
            // 0.
            dest.writeInt(this.photoInfo?.size ?: 0)
            for (i in this.photoInfo!!) {
                dest.writeParcelable(i, flags)
            }
        }
        // matchAt uses the same flag scheme but is followed by a long, so a null value takes one
        // int and a present one takes one int plus one long.
        if (matchAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(matchAt!!)
        }
        dest.writeStringArray(socialInfos)

        // Nullable ints use a flag followed by the value. relationship = 3 writes 1, 3, while null
        // writes only 0, so the reader must check the flag before it reads a value.
        if (relationship == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(relationship!!)
        }

        if (alcohol == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(alcohol!!)
        }
        if (cigarette == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cigarette!!)
        }
        if (fitness == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fitness!!)
        }
        // marriageAns may be null and relies on writeParcelable's own null handling, so it has no
        // separate flag.
        dest.writeParcelable(marriageAns, flags)

        // eduVeriType and jobVeriType are non-null Ints and are written without a presence flag.
        dest.writeInt(eduVeriType)
        dest.writeInt(jobVeriType)
        if (child == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(child!!)
        }
        if (income == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(income!!)
        }
        // ownCar has three states encoded in one or two ints: null becomes 0, false becomes 1, 0,
        // and true becomes 1, 1.
        if (ownCar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (ownCar!!) 1 else 0)
        }
        // house is a plain nullable string, and writeString handles null.
        dest.writeString(house)
        if (loveType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // loveType is a val, so Kotlin smart-casts it after the null check and no !! is
            // needed.
            dest.writeInt(loveType)
        }
        if (meetPrefer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(meetPrefer!!)
        }

        dest.writeString(idCard)
        dest.writeString(audio)

        if (audioMs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioMs!!)
        }
        dest.writeString(distance)

        if (pelreVoType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pelreVoType!!)
        }

        // The percent list is stored as a flag, a count and then the raw ints. For example, [40,
        // 60] becomes 1, 2, 40, 60.
        if (pelreVoPersent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pelreVoPersent!!.size)
            for (i in pelreVoPersent!!) {
                dest.writeInt(i)
            }
        }

        // isNewSuperComment uses the same three-state encoding as ownCar.
        if (isNewSuperComment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isNewSuperComment!!) 1 else 0)
        }

        if (eduDegree == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eduDegree!!)
        }

        if (eduFormat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eduFormat!!)
        }

        // pelreVoBanner is stored as a plain nullable string before the final realNameVerified
        // flag.
        dest.writeString(pelreVoBanner)

        // realNameVerified is the last value written, and createFromParcel reads it last.
        if (realNameVerified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (realNameVerified!!) 1 else 0)
        }
    }

    // Rebuilds a profile by reading values in exactly the order writeToParcel wrote them. The !!
    // on uid, name, birthday and answer matches their non-null types, so a parcel holding null in
    // those positions throws instead of producing a profile.
    class ParcelCreator : Parcelable.Creator<OtherProfileBean> {
        override fun createFromParcel(`in`: Parcel): OtherProfileBean {
            var uid: String = `in`.readString()!!
            var name: String = `in`.readString()!!
            var birthday: String = `in`.readString()!!
            var photo: List<String>? = `in`.createStringArrayList()
            var gender: Int = `in`.readInt()
            var age: Int = `in`.readInt()
            var height: Int = `in`.readInt()
            var region: Array<String>? = `in`.createStringArray()
            var education: String? = `in`.readString()
            var answer = `in`.createStringArray()!!
            var position: String? = `in`.readString()
            var employer: String? = `in`.readString()
            var occupation: String? = `in`.readString()
            var constell: Int = `in`.readInt()
            var aim: Int = `in`.readInt()
            var faceState: Int = `in`.readInt()
            var countPosts: Int = `in`.readInt()
            var isHide: Boolean = `in`.readInt() != 0
            var superLikeComment: String? = `in`.readString()
            var updateMinute: Int = `in`.readInt()
            var postCovers: List<String>? = `in`.createStringArrayList()
            // The list stays null unless the presence flag is non-zero. When the flag is set,
            // exactly count elements are read, so an empty list is restored as an empty list.
            var latestPost: MutableList<PostUserPreviewBean>? = null
            if (`in`.readInt() != 0) {
                val count = `in`.readInt()
                latestPost = mutableListOf()
                for (i in 0 until count) {
                    // The element type comes from the class name stored in the parcel. The !!
                    // requires every stored element to be non-null.
                    latestPost.add(`in`.readParcelable(OtherProfileBean::class.java.classLoader)!!)
                }
            }
            var sticker: Int = `in`.readInt()
            // privaTra may legitimately come back null, so it has no !!.
            var privaTra: PrivaTraBean? = `in`.readParcelable(OtherProfileBean::class.java.classLoader)
            var comment: MutableList<UserCommentBean>? = null
            if (`in`.readInt() != 0) {
                val count = `in`.readInt()
                comment = mutableListOf()
                for (i in 0 until count) {
                    comment.add(`in`.readParcelable(OtherProfileBean::class.java.classLoader)!!)
                }
            }
            var quest: MutableList<UserQuestBean>? = null
            if (`in`.readInt() != 0) {
                val count = `in`.readInt()
                quest = mutableListOf()
                for (i in 0 until count) {
                    quest.add(`in`.readParcelable(OtherProfileBean::class.java.classLoader)!!)
                }
            }
            // photoTips is the local that fills the photoInfo constructor parameter.
            var photoTips: MutableList<PhotoPromptInfoBean>? = null
            if (`in`.readInt() != 0) {
                val count = `in`.readInt()
                photoTips = mutableListOf()
                for (i in 0 until count) {
                    photoTips.add(`in`.readParcelable(OtherProfileBean::class.java.classLoader)!!)
                }
            }
            // matchAt is read as a long only when its flag is set, matching the write side.
            var matchAt: Long? = null
            if (`in`.readInt() != 0) {
                matchAt = `in`.readLong()
            }
            // socialInfos is read without a flag because createStringArray handles null itself.
            val socialInfos = `in`.createStringArray()
            var relationship: Int? = null
            if (`in`.readInt() != 0) {
                relationship = `in`.readInt()
            }
            var alcohol: Int? = null
            if (`in`.readInt() != 0) {
                alcohol = `in`.readInt()
            }
            var cigarette: Int? = null
            if (`in`.readInt() != 0) {
                cigarette = `in`.readInt()
            }
            var fitness: Int? = null
            if (`in`.readInt() != 0) {
                fitness = `in`.readInt()
            }
            // marriageAns is read back with readParcelable and may be null.
            val marriageAns = `in`.readParcelable<MarriageAns?>(OtherProfileBean::class.java.classLoader)
            //与认证相关的内容
            val eduVeriType = `in`.readInt()
            // Both verification types are read without flags because they were written as plain
            // ints.
            val jobVeriType = `in`.readInt()
            var child: Int? = null
            if (`in`.readInt() != 0) {
                child = `in`.readInt()
            }
            var income: Int? = null
            if (`in`.readInt() != 0) {
                income = `in`.readInt()
            }
            // ownCar is read in two steps: first the presence flag, then the 1 or 0 that turns
            // into true or false.
            var ownCar: Boolean? = null
            if (`in`.readInt() != 0) {
                ownCar = `in`.readInt() != 0
            }
            var house: String? = `in`.readString()

            var loveType: Int? = null
            if (`in`.readInt() != 0) {
                loveType = `in`.readInt()
            }
            var meetPrefer: Int? = null
            if (`in`.readInt() != 0) {
                meetPrefer = `in`.readInt()
            }
            var idCard: String? = `in`.readString()
            var audio: String? = `in`.readString()
            var audioMs: Int? = null
            if (`in`.readInt() != 0) {
                audioMs = `in`.readInt()
            }
            var distance: String? = `in`.readString()

            var pelreVoType: Int? = null
            if (`in`.readInt() != 0) {
                pelreVoType = `in`.readInt()
            }


            // The count drives how many raw ints follow. A flag of 1 with a count of 0 gives an
            // empty list.
            var pelreVoPersent: MutableList<Int>? = null
            if (`in`.readInt() != 0) {
                val count = `in`.readInt()
                pelreVoPersent = mutableListOf()
                for (i in 0 until count) {
                    pelreVoPersent.add(`in`.readInt())
                }
            }
            var isNewSuperComment: Boolean? = null
            if (`in`.readInt() != 0) {
                isNewSuperComment = `in`.readInt() != 0
            }
            var eduDegree: Int? = null
            if (`in`.readInt() != 0) {
                eduDegree = `in`.readInt()
            }
            var eduFormat: Int? = null
            if (`in`.readInt() != 0) {
                eduFormat = `in`.readInt()
            }
            var pelreVoBanner: String? = `in`.readString()
            var realNameVerified: Boolean? = null
            if (`in`.readInt() != 0) {
                realNameVerified = `in`.readInt() != 0
            }

            // The arguments are positional, so this order must follow the primary constructor's
            // parameter order. Swapping two values of the same type, such as two Int? fields,
            // would compile but put data into the wrong fields.
            return OtherProfileBean(
                uid, name, birthday, photo, gender, age, height, region, education, answer,
                position, employer, occupation, constell, aim, faceState, countPosts, isHide,
                superLikeComment, updateMinute, postCovers, latestPost, sticker, privaTra,
                comment, quest, photoTips, matchAt, socialInfos,
                relationship, alcohol, cigarette, fitness,
                marriageAns, eduVeriType, jobVeriType,
                child, income, ownCar, house, loveType,
                meetPrefer, idCard,
                audio,
                audioMs,
                distance,
                pelreVoType,
                pelreVoPersent, isNewSuperComment, eduDegree, eduFormat, pelreVoBanner, realNameVerified
            )

        }

        /**
         * Used by Android to allocate typed arrays of this Parcelable; the slots start as null.
         */
        override fun newArray(size: Int): Array<OtherProfileBean?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable machinery
    // looks for the creator.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherProfileBean> = ParcelCreator()
    }

    // answer starts as six empty (null) slots
    @Suppress("UNCHECKED_CAST")
    constructor() : this(
        "", "", "", null, 1, 18, 160, null, null,
        arrayOfNulls<String>(6) as Array<String>, null, null, null, 0, 0,
        -1, 0, false, null, -1, null, null, -1, null, null,
        null, null, null, null, null, null, null, null, null,
        0, 0, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
    )

}
