/*
 * Holds one user's profile as a mutable data class that can be sent through an Android Parcel,
 * compared by value and shown through the PreviewUser getters. The no-arg constructor fills in
 * defaults, while writeToParcel and the private Parcel constructor carry every field in one fixed
 * order. CREATOR is the entry point for reading a bean back. equals, hashCode and toString are
 * written by hand so that the three array fields are treated by content. Most preview getters
 * return a field as it is, but a few derive a value: the avatar, the default height, the hidden
 * relationship and the photo prompt and live lists.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.constant.ProfileConst

/**
 * The no-arg constructor and the Parcel constructor both pass arguments to this primary
 * constructor by position. Adding, removing or moving a parameter therefore shifts every later
 * argument in both of them. Any new field also has to be added by hand to equals, hashCode,
 * toString and writeToParcel, because those are not generated.
 */
data class ProfileBean(
    var name: String,   //姓名
    var birthday: String,   //生日
    var iceBreaker: String?, //自我介绍
    var photo: List<String>?, //图片
    var gender: Int,
    var age: Int,
    var height: Int?, //身高
    var region: Array<String>?,
    var education: String?, //学校
    var answer: Array<String?>,
    var position: String?,  //职位
    var employer: String?,  //工作公司
    var occupation: String?,  //行业
    var constell: Int,   //星座
    var aim: Int,   //相遇目标
    var faceState: Int,
    var postCovers: List<String>?,
    var latestPost: List<PostUserPreviewBean>?,
    var location: List<Double>?,
    var sticker: Int,
    var privaTra: PrivaTraBean?, //灵魂测试
    var nameVeriStatus: Int,
    var eduVeriStatus: Int,
    var jobVeriStatus: Int,
    var comment: List<UserCommentBean>?,
    var quest: List<UserQuestBean>?, //问题答案
    var photoInfo: List<PhotoPromptInfoBean>?, //照片
    var profileFilled: Boolean,
    var socialInfos: Array<String?>?,
    var loveType: Int?,
    var relationship: Int?, //情感问卷：感情状态
    var relationshipVisible: Boolean,
    var alcohol: Int?, //情感问卷：饮酒
    var cigarette: Int?, //情感问卷：抽烟
    var fitness: Int?, //情感问卷：健身
    override var child: Int?, //情感问卷：有孩子
    override var income: Int?,
    override var ownCar: Boolean?, //情感问卷：有车
    var ownHouse: Boolean?, //情感问卷：有房
    var housePos: List<String>?, //情感问卷：位置，比如：SH
    override var marriageAns: MarriageAns?, //情感问卷：期望什么时候结婚,MarriageAns
    override var eduVeriType: Int,
    override var jobVeriType: Int,
                            override val house: String?,
    var hideSnsInfo: Boolean,
    override var meetPrefer: Int?,
    var newregard: Boolean?,

    var idCard: String?, //证件号

    var audio: String?, //音频url
    var audioMs: Int?, //录音时长,单位毫秒

    val superExpireAt: Long?,
    override var distance: String?,
    override var pelreVoType: Int?,
    override var pelreVoPersent: List<Int>?,
    var statusIcon: String?,
    var statusDesc: String?,
    var statusExpireAt: Long?,
    override var isNewSuperComment: Boolean?,
    override var eduDegree: Int?, //学历
    override var eduFormat: Int?,
    var pelreVoBanner: String?,
    override var realNameVerified: Boolean?, //实名认证了吗
    var uid: String? = null,
    var needMiniProfileCompletion: Boolean = false, // 需完善基础信息
) : NotProguard, android.os.Parcelable, PreviewUser {

    // Makes an empty profile with gender 1, age 18, an answer array of six null slots, faceState
    // and sticker -1, and constell, aim, the three verification statuses and both verification
    // types 0. profileFilled and relationshipVisible are set to true and hideSnsInfo to false.
    // Every other nullable field starts as null, uid is left null and needMiniProfileCompletion is
    // left false.
    constructor() : this("", "", null, null, 1, 18, null, null, null, arrayOfNulls(6), null, null, null, 0, 0, -1, null, null, null, -1, null, 0, 0, 0, null, null, null, true, null, null, null, true, null, null, null, null, null, null, null, null, null, 0, 0, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)


    // Compares every constructor property in declaration order and stops at the first difference.
    // Lists use List equality, which checks elements in order. The array fields region, answer and
    // socialInfos use contentEquals, so two beans whose arrays hold the same strings are equal
    // even when the arrays are different objects.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileBean) return false
        if (name != other.name) return false
        if (birthday != other.birthday) return false
        if (iceBreaker != other.iceBreaker) return false
        if (photo != other.photo) return false
        if (gender != other.gender) return false
        if (age != other.age) return false
        if (height != other.height) return false
        // region is nullable, and the nullable contentEquals treats two null arrays as equal but a
        // null array and an empty array as different.
        if (!region.contentEquals(other.region)) return false
        if (education != other.education) return false
        if (!answer.contentEquals(other.answer)) return false
        if (position != other.position) return false
        if (employer != other.employer) return false
        if (occupation != other.occupation) return false
        if (constell != other.constell) return false
        if (aim != other.aim) return false
        if (faceState != other.faceState) return false
        if (postCovers != other.postCovers) return false
        if (latestPost != other.latestPost) return false
        if (location != other.location) return false
        if (sticker != other.sticker) return false
        if (privaTra != other.privaTra) return false
        if (nameVeriStatus != other.nameVeriStatus) return false
        if (eduVeriStatus != other.eduVeriStatus) return false
        if (jobVeriStatus != other.jobVeriStatus) return false
        if (comment != other.comment) return false
        if (quest != other.quest) return false
        if (photoInfo != other.photoInfo) return false
        if (profileFilled != other.profileFilled) return false
        // socialInfos follows the same content rule as region: null equals null, and otherwise
        // elements are compared in order, including null slots.
        if (!socialInfos.contentEquals(other.socialInfos)) return false
        if (loveType != other.loveType) return false
        if (relationship != other.relationship) return false
        if (relationshipVisible != other.relationshipVisible) return false
        if (alcohol != other.alcohol) return false
        if (cigarette != other.cigarette) return false
        if (fitness != other.fitness) return false
        if (child != other.child) return false
        if (income != other.income) return false
        if (ownCar != other.ownCar) return false
        if (ownHouse != other.ownHouse) return false
        if (housePos != other.housePos) return false
        if (marriageAns != other.marriageAns) return false
        if (eduVeriType != other.eduVeriType) return false
        if (jobVeriType != other.jobVeriType) return false
        if (house != other.house) return false
        if (hideSnsInfo != other.hideSnsInfo) return false
        if (meetPrefer != other.meetPrefer) return false
        if (newregard != other.newregard) return false
        if (idCard != other.idCard) return false
        if (audio != other.audio) return false
        if (audioMs != other.audioMs) return false
        if (superExpireAt != other.superExpireAt) return false
        if (distance != other.distance) return false
        if (pelreVoType != other.pelreVoType) return false
        if (pelreVoPersent != other.pelreVoPersent) return false
        if (statusIcon != other.statusIcon) return false
        if (statusDesc != other.statusDesc) return false
        if (statusExpireAt != other.statusExpireAt) return false
        if (isNewSuperComment != other.isNewSuperComment) return false
        if (eduDegree != other.eduDegree) return false
        if (eduFormat != other.eduFormat) return false
        if (pelreVoBanner != other.pelreVoBanner) return false
        if (realNameVerified != other.realNameVerified) return false
        if (uid != other.uid) return false
        if (needMiniProfileCompletion != other.needMiniProfileCompletion) return false

        return true
    }

    // Folds the same fields, in the same order as equals, into a running value with the multiplier
    // 31. A null field contributes 0, and arrays go through contentHashCode so that beans equal by
    // content hash the same. For example, with name "a" (hash 97) and an empty birthday (hash 0),
    // the value after two steps is 31*97+0 = 3007. Int overflow wraps silently, which is harmless
    // for a hash.
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + birthday.hashCode()
        result = 31 * result + (iceBreaker?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + gender.hashCode()
        result = 31 * result + age.hashCode()
        result = 31 * result + (height?.hashCode() ?: 0)
        // The null check gives 0 for a missing region, matching equals, where two null regions are
        // equal.
        result = 31 * result + (region?.contentHashCode() ?: 0)
        result = 31 * result + (education?.hashCode() ?: 0)
        // answer is non-null, so contentHashCode is called without a fallback. Six null slots
        // still produce a fixed value derived from the slots.
        result = 31 * result + answer.contentHashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (employer?.hashCode() ?: 0)
        result = 31 * result + (occupation?.hashCode() ?: 0)
        result = 31 * result + constell.hashCode()
        result = 31 * result + aim.hashCode()
        result = 31 * result + faceState.hashCode()
        result = 31 * result + (postCovers?.hashCode() ?: 0)
        result = 31 * result + (latestPost?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + sticker.hashCode()
        result = 31 * result + (privaTra?.hashCode() ?: 0)
        result = 31 * result + nameVeriStatus.hashCode()
        result = 31 * result + eduVeriStatus.hashCode()
        result = 31 * result + jobVeriStatus.hashCode()
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (quest?.hashCode() ?: 0)
        result = 31 * result + (photoInfo?.hashCode() ?: 0)
        result = 31 * result + profileFilled.hashCode()
        result = 31 * result + (socialInfos?.contentHashCode() ?: 0)
        result = 31 * result + (loveType?.hashCode() ?: 0)
        result = 31 * result + (relationship?.hashCode() ?: 0)
        result = 31 * result + relationshipVisible.hashCode()
        result = 31 * result + (alcohol?.hashCode() ?: 0)
        result = 31 * result + (cigarette?.hashCode() ?: 0)
        result = 31 * result + (fitness?.hashCode() ?: 0)
        result = 31 * result + (child?.hashCode() ?: 0)
        result = 31 * result + (income?.hashCode() ?: 0)
        result = 31 * result + (ownCar?.hashCode() ?: 0)
        result = 31 * result + (ownHouse?.hashCode() ?: 0)
        result = 31 * result + (housePos?.hashCode() ?: 0)
        result = 31 * result + (marriageAns?.hashCode() ?: 0)
        result = 31 * result + eduVeriType.hashCode()
        result = 31 * result + jobVeriType.hashCode()
        result = 31 * result + (house?.hashCode() ?: 0)
        result = 31 * result + hideSnsInfo.hashCode()
        result = 31 * result + (meetPrefer?.hashCode() ?: 0)
        result = 31 * result + (newregard?.hashCode() ?: 0)
        result = 31 * result + (idCard?.hashCode() ?: 0)
        result = 31 * result + (audio?.hashCode() ?: 0)
        result = 31 * result + (audioMs?.hashCode() ?: 0)
        result = 31 * result + (superExpireAt?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (pelreVoType?.hashCode() ?: 0)
        result = 31 * result + (pelreVoPersent?.hashCode() ?: 0)
        result = 31 * result + (statusIcon?.hashCode() ?: 0)
        result = 31 * result + (statusDesc?.hashCode() ?: 0)
        result = 31 * result + (statusExpireAt?.hashCode() ?: 0)
        result = 31 * result + (isNewSuperComment?.hashCode() ?: 0)
        result = 31 * result + (eduDegree?.hashCode() ?: 0)
        result = 31 * result + (eduFormat?.hashCode() ?: 0)
        result = 31 * result + (pelreVoBanner?.hashCode() ?: 0)
        result = 31 * result + (realNameVerified?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + needMiniProfileCompletion.hashCode()
        return result
    }

    // Prints every field, idCard included. Arrays are rendered with contentToString, so they show
    // their elements, such as [a, b], instead of an identity string.
    override fun toString(): String {
        return "ProfileBean(name=$name, birthday=$birthday, iceBreaker=$iceBreaker, photo=$photo, gender=$gender, age=$age, height=$height, region=${region?.contentToString()}, education=$education, answer=${answer.contentToString()}, position=$position, employer=$employer, occupation=$occupation, constell=$constell, aim=$aim, faceState=$faceState, postCovers=$postCovers, latestPost=$latestPost, location=$location, sticker=$sticker, privaTra=$privaTra, nameVeriStatus=$nameVeriStatus, eduVeriStatus=$eduVeriStatus, jobVeriStatus=$jobVeriStatus, comment=$comment, quest=$quest, photoInfo=$photoInfo, profileFilled=$profileFilled, socialInfos=${socialInfos?.contentToString()}, loveType=$loveType, relationship=$relationship, relationshipVisible=$relationshipVisible, alcohol=$alcohol, cigarette=$cigarette, fitness=$fitness, child=$child, income=$income, ownCar=$ownCar, ownHouse=$ownHouse, housePos=$housePos, marriageAns=$marriageAns, eduVeriType=$eduVeriType, jobVeriType=$jobVeriType, house=$house, hideSnsInfo=$hideSnsInfo, meetPrefer=$meetPrefer, newregard=$newregard, idCard=$idCard, audio=$audio, audioMs=$audioMs, superExpireAt=$superExpireAt, distance=$distance, pelreVoType=$pelreVoType, pelreVoPersent=$pelreVoPersent, statusIcon=$statusIcon, statusDesc=$statusDesc, statusExpireAt=$statusExpireAt, isNewSuperComment=$isNewSuperComment, eduDegree=$eduDegree, eduFormat=$eduFormat, pelreVoBanner=$pelreVoBanner, realNameVerified=$realNameVerified, uid=$uid, needMiniProfileCompletion=$needMiniProfileCompletion)"
    }

    // Reads each field in exactly the order writeToParcel writes it. Each read consumes bytes, so
    // one mismatched or skipped read misaligns every field after it. Nullable Int, Long and
    // Boolean fields are preceded by an int flag: 0 means null and no value follows, and anything
    // else means the next value is read. name, birthday and answer are forced non-null with !!, so
    // a parcel holding null in those slots throws while reading.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArray(),
        parcel.readString(),
        parcel.createStringArray()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else mutableListOf<PostUserPreviewBean>().apply {
            // After the presence flag comes an element count, and that many PostUserPreviewBean
            // entries are read through its CREATOR. The type is never stored in the parcel. A list
            // of two is written as 1, 2 and then two bodies, and an empty list is written as 1, 0,
            // so it comes back empty rather than null.
            repeat(parcel.readInt()) {
                PostUserPreviewBean.CREATOR.createFromParcel(parcel).apply {
                    add(this)
                }
            }
        },
        if (parcel.readInt() == 0) null else mutableListOf<Double>().apply {
            // location is stored as a flag, a count and then that many doubles. For example, a
            // two-item list [31.2, 121.5] is written as 1, 2, 31.2, 121.5.
            repeat(parcel.readInt()) {
                add(parcel.readDouble())
            }
        },
        parcel.readInt(),
        parcel.readParcelable(ProfileBean::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else mutableListOf<UserCommentBean>().apply {
            // comment, quest and photoInfo below use the same flag, count and element pattern,
            // each through its own CREATOR. Their order here must match the three matching blocks
            // in writeToParcel.
            repeat(parcel.readInt()) {
                UserCommentBean.CREATOR.createFromParcel(parcel).apply {
                    add(this)
                }
            }
        },
        if (parcel.readInt() == 0) null else mutableListOf<UserQuestBean>().apply {
            repeat(parcel.readInt()) {
                UserQuestBean.CREATOR.createFromParcel(parcel).apply {
                    add(this)
                }
            }
        },
        if (parcel.readInt() == 0) null else mutableListOf<PhotoPromptInfoBean>().apply {
            repeat(parcel.readInt()) {
                PhotoPromptInfoBean.CREATOR.createFromParcel(parcel).apply {
                    add(this)
                }
            }
        },
        parcel.readInt() != 0,
        parcel.createStringArray(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else MarriageAns.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),

        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else mutableListOf<Int>().apply {
            // pelreVoPersent is stored as a flag, a count and that many ints. For example, a list
            // [60, 40] is written as 1, 2, 60, 40.
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
    ) {

    }

    // Returns 0 because no file descriptors or other special objects are written.
    final override fun describeContents(): Int = 0

    // Writes the fields in the same order the private constructor reads them. flags are passed on
    // to every nested writeToParcel and writeParcelable call.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(birthday)
        parcel.writeString(iceBreaker)
        // Parcel's string-list writer records null differently from an empty list, and
        // createStringArrayList gives null back for it. The same holds for postCovers and
        // housePos.
        parcel.writeStringList(photo)
        parcel.writeInt(gender)
        parcel.writeInt(age)
        // Writes a presence flag and then the value: a null height becomes the single int 0, and a
        // height of 170 becomes 1, 170.
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height!!)
        }
        // writeStringArray handles null on its own, and createStringArray returns null for it, so
        // region needs no separate flag.
        parcel.writeStringArray(region)
        parcel.writeString(education)
        // answer is read back with !!, so it must stay non-null here for the round trip to
        // succeed.
        parcel.writeStringArray(answer)
        parcel.writeString(position)
        parcel.writeString(employer)
        parcel.writeString(occupation)
        parcel.writeInt(constell)
        parcel.writeInt(aim)
        parcel.writeInt(faceState)
        parcel.writeStringList(postCovers)
        // Elements are written with their own writeToParcel and no class name, so the reader
        // rebuilds them through PostUserPreviewBean.CREATOR. Only objects that can be read back as
        // that class survive the round trip.
        if (latestPost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(latestPost!!.size)
            latestPost!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(location!!.size)
            location!!.forEach {
                parcel.writeDouble(it)
            }
        }
        parcel.writeInt(sticker)
        // writeParcelable records the object's class name along with null handling, which is why
        // the reader uses readParcelable with a class loader instead of a flag and a CREATOR.
        parcel.writeParcelable(privaTra, flags)
        parcel.writeInt(nameVeriStatus)
        parcel.writeInt(eduVeriStatus)
        parcel.writeInt(jobVeriStatus)
        if (comment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(comment!!.size)
            comment!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (quest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quest!!.size)
            quest!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (photoInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(photoInfo!!.size)
            photoInfo!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // A non-null Boolean is stored as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (profileFilled) 1 else 0)
        parcel.writeStringArray(socialInfos)
        if (loveType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(loveType!!)
        }
        if (relationship == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relationship!!)
        }
        parcel.writeInt(if (relationshipVisible) 1 else 0)
        if (alcohol == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(alcohol!!)
        }
        if (cigarette == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cigarette!!)
        }
        if (fitness == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fitness!!)
        }
        if (child == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(child!!)
        }
        if (income == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(income!!)
        }
        // A nullable Boolean takes two ints: a presence flag and then 1 or 0. So false is written
        // as 1, 0, true as 1, 1, and null as a single 0.
        if (ownCar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ownCar!!) 1 else 0)
        }
        if (ownHouse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ownHouse!!) 1 else 0)
        }
        parcel.writeStringList(housePos)
        // After the presence flag, marriageAns writes its own body, which the reader hands to
        // MarriageAns.CREATOR.
        if (marriageAns == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marriageAns!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(eduVeriType)
        parcel.writeInt(jobVeriType)
        // house is a val and nullable, and it is written as a plain string because the string
        // writer handles null.
        parcel.writeString(house)
        parcel.writeInt(if (hideSnsInfo) 1 else 0)
        if (meetPrefer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(meetPrefer!!)
        }

        // newregard uses the two-int nullable Boolean form, read back as null or readInt() != 0.
        if (newregard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (newregard!!) 1 else 0)
        }

        parcel.writeString(idCard)
        parcel.writeString(audio)
        // audioMs uses the flag then int form. For example, an 8500 ms recording is written as 1,
        // 8500.
        if (audioMs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audioMs!!)
        }
        // The value after the flag is a long, and the reader must use readLong here. Reading an
        // int instead would leave four bytes that shift every later field.
        if (superExpireAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(superExpireAt!!)
        }
        parcel.writeString(distance)
        if (pelreVoType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pelreVoType!!)
        }
        // pelreVoPersent is written as a flag, its size and then each int, matching the repeat
        // loop in the constructor.
        if (pelreVoPersent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pelreVoPersent!!.size)
            pelreVoPersent!!.forEach {
                parcel.writeInt(it)
            }
        }
        parcel.writeString(statusIcon)
        parcel.writeString(statusDesc)
        // statusExpireAt uses the same flag then long form as superExpireAt.
        if (statusExpireAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(statusExpireAt!!)
        }

        if (isNewSuperComment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewSuperComment!!) 1 else 0)
        }
        if (eduDegree == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(eduDegree!!)
        }

        if (eduFormat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(eduFormat!!)
        }
        parcel.writeString(pelreVoBanner)

        // realNameVerified is the last nullable Boolean, written as a flag and then 1 or 0.
        if (realNameVerified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (realNameVerified!!) 1 else 0)
        }
        // uid and needMiniProfileCompletion are the final two values, and the constructor reads
        // them last. A new field appended here must be read after them there.
        parcel.writeString(uid)
        parcel.writeInt(if (needMiniProfileCompletion) 1 else 0)
    }


    // Returns name unchanged, which is an empty string for a bean built by the no-arg constructor.
    override fun getPreviewName() = name

    // This bean never reports an update day, so the result is always null.
    override fun getUpdateDay(): Int? = null

    override fun getPreviewGender() = gender

    // Parcelable.Creator，从序列化数据中还原对象
    companion object CREATOR : android.os.Parcelable.Creator<ProfileBean> {
        /**
         * Delegates to the private Parcel constructor, which consumes the fields in writeToParcel
         * order.
         */
        override fun createFromParcel(parcel: Parcel): ProfileBean {
            val bean = ProfileBean(parcel)
            return bean
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<ProfileBean?> {
            return arrayOfNulls(size)
        }
    }

    // Returns age as stored, which is 18 for the no-arg constructor.
    override fun getPreviewAge() = age

    // 未设置身高时默认160
    override fun getPreviewHeight(): Int = height ?: 160

    // The school shown in previews is the education field.
    override fun getPreviewSchool(): String? = education

    // Returns the bean's own array and not a copy, so writing into the result changes this bean's
    // answers.
    override fun getPreviewAnswer(): Array<String?>? = answer

    // Super-like message and super match reason are never set for this class, so both always
    // return null.
    override fun getPreviewSuperLikeMessage(): String? = null
    override fun getPreviewSuperReasonMatch(): String? = null

    override fun getPreviewEmployer(): String? = employer

    override fun getPreviewAim(): Int = aim

    // Uses the first photo, and returns null when photo is null or empty.
    override fun getPreviewAvatar(): String? = photo?.firstOrNull()

    // Returns position unchanged, null when no position is set.
    override fun getPreviewPosition(): String? = position

    override fun getPreviewOccupation(): String? = occupation

    // Returns the bean's own region array and not a copy.
    override fun getPreviewRegion(): Array<String>? = region

    override fun getPreviewUid(): String? = uid

    // Returns the full photo list, whose first entry is also the preview avatar.
    override fun getPreviewPhotoList(): List<String>? = photo

    // Gives one entry per photoInfo item. orEmpty turns a null prompt into an empty string, so
    // index i still matches the i-th photoInfo item.
    override fun getPreviewPhotoPromptList(): List<String>? = photoInfo?.map { it.prompt.orEmpty() }

    // Follows the same rule as the prompt list, mapping a null live value to an empty string so
    // the indexes stay aligned with photoInfo.
    override fun getPreviewLivePhotoList(): List<String>? = photoInfo?.map { it.live.orEmpty() }

    // Returns the bean's own socialInfos array, which may hold null slots.
    override fun getPreviewSocialInfos(): Array<String?>? = socialInfos

    // Returns alcohol unchanged, null when the answer was never given.
    override fun getPreviewAlcohol(): Int? = alcohol

    override fun getPreviewCigarette() = cigarette

    override fun getPreviewFitness(): Int? = fitness

    // Returns faceState as stored, which defaults to -1 from the no-arg constructor.
    override fun getPreviewFaceState(): Int = faceState

    // Returns the quest list unchanged, which may be null.
    override fun getPreviewQuestList(): List<UserQuestBean>? = quest

    // The name comes from ProfileConst for the stored constell value.
    override fun getPreviewConstellation(): String = ProfileConst.getConstellation(constell)

    // Returns privaTra unchanged, which may be null when the parcel held no object.
    override fun getPreviewPrivaTra(): PrivaTraBean? = privaTra

    // Returns latestPost unchanged, and its elements are the ones rebuilt through
    // PostUserPreviewBean.CREATOR.
    override fun getPreviewLatestPost(): List<PostUserPreviewBean>? = latestPost

    override fun getPreviewPostCovers(): List<String>? = postCovers

    // Returns the comment list as stored, which may be null.
    override fun getPreviewCommentList(): List<UserCommentBean>? = comment

    // relationship is shown only when relationshipVisible is true. For example, visible false with
    // relationship 2 gives null, and visible true gives 2.
    override fun getPreviewRelationship(): Int? = if (relationshipVisible) relationship else null

    // Admire and super match are never set for a ProfileBean, so both always return false.
    override fun isAdmireMatch(): Boolean = false

    override fun isSuperMatch(): Boolean = false

    // Always returns false. It is not an override, so it is reachable only through a ProfileBean
    // reference.
    fun isSoulMatch(): Boolean = false

    // The friend origin is unknown for this class, so the result is always null.
    override fun getFromFriend(): Boolean? = null

    // Returns pelreVoBanner unchanged.
    override fun getPreviewPelreVoBanner(): String? = pelreVoBanner

    // Returns sticker as stored, which is -1 for a bean built by the no-arg constructor.
    override fun getPreviewSuperSticker(): Int = sticker
}
