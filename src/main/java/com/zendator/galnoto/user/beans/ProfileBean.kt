/*
 * Holds one user's profile, exposes it through the PreviewUser read-only view, and moves it across
 * Android Parcels. Most preview members pass a field straight through, but a few change what
 * callers see: a default height, a sticker shown only under a privilege check on the current
 * user's own profile, and a relationship value hidden by a visibility flag. writeToParcel writes
 * every field in one fixed sequence, and ProfileBeanCreator.createFromParcel reads them back in
 * that same sequence before calling the primary constructor by position. To add, remove or reorder
 * a field, change the writer, the reader and the constructor call together, or every later value
 * will be read from the wrong position.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.framework.data.image.PhotoPromptInfoBean
import com.zendator.framework.data.location.LikePlaceBean
import com.zendator.framework.data.post.PostUserPreviewBean
import com.zendator.framework.data.user.MarriageAns
import com.zendator.framework.data.user.PreviewUser
import com.zendator.framework.data.user.PrivaTraBean
import com.zendator.framework.data.user.UserCommentBean
import com.zendator.framework.data.user.UserQuestBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.GalnoToApplication
import util.ConstellationUtil

/**
 * Carries 59 constructor properties. Of these, jobVeriType, house and superExpireAt are read-only,
 * and the rest can be reassigned. Nullable Int, Long and Boolean fields have no null form in a
 * Parcel, so the writer puts a presence flag before each of them. Nullable Strings, string lists,
 * string arrays and single Parcelables are left to Parcel's own null handling.
 */
data class ProfileBean(
    var name: String,
    var birthday: String,
    var iceBreaker: String?,
    var photo: MutableList<String>?,
    var gender: Int,
    var age:Int,
    var height:Int?,
    var region: Array<String>?,
    var education:String?,
    var answer: Array<String>,
    var position:String?,
    var employer: String?,
    var occupation: String?,
    var constell: Int,
    var aim: Int,
    var faceState: Int,
    var postCovers: MutableList<String>?,
    var latestPost: MutableList<PostUserPreviewBean>?,//最近发布动态列表
    var location: MutableList<Double>?,
    var sticker: Int,
    var privaTra: PrivaTraBean?,
    var nameVeriStatus : Int, //姓名认证状态
    var eduVeriStatus : Int, //教育认证状态
    var jobVeriStatus : Int, //工作认证状态
    var comment: MutableList<UserCommentBean>?, //用户被评论信息
    var quest: MutableList<UserQuestBean>?, //用户被提问信息
    var photoInfo: MutableList<PhotoPromptInfoBean>?, //用户相册详情（提问+实况）
    var profileFilled: Boolean,
    var socialInfos: Array<String>?, //内容为社交名称和联系方式
    override var loveType: Int?,
    var relationship: Int?,
    var relationshipVisible: Boolean,
    var alcohol: Int?,
    var cigarette: Int?,
    var fitness: Int?,
    override var child: Int?,
    override var income: Int?,
    override var ownCar: Boolean?,
    var ownHouse: Boolean?,
    var housePos: MutableList<String>?,
    override var marriageAns: MarriageAns?,
    override var eduVeriType : Int,
    override val jobVeriType : Int,
    override val house: String?,    //null User没有填写信息，""User不需要填写信息，"xxx"User填写的信息
    var hideSnsInfo: Boolean,           // 是否隐藏联系方式
    override var meetPrefer : Int?,             //null User没有填写信息，xxx User填写的信息
    var newregard : Boolean?,
    override var idCard: String?,   //用户相关的身份证信息
    override var audio : String?,
    override var audioMs : Int?,
    val superExpireAt:Long?,
    override var likedPlaceList: List<LikePlaceBean>?, //喜欢地点
    override var distance: String?,
    override var pelreVoType: Int?, //意图类型
    override var pelreVoPersent: MutableList<Int>?, //人群男女比
    var statusIcon : String?, //状态小图标
    var statusDesc: String?,  //状态描述
    var statusExpireAt : Long?, //状态到期时间
    override var isNewSuperComment: Boolean?
) : NotProguard, PreviewUser{
    // Builds a placeholder profile. Gender is 1, age is 18, faceState and sticker are -1, and
    // profileFilled and relationshipVisible are true. answer starts as a six-slot array with no
    // strings in it, and hideSnsInfo starts false. Every other nullable field is null, and every
    // other Int is 0.
    constructor() : this(
        "", "", null, null, 1, 18, null, null, null, arrayOfNulls<String>(6) as Array<String>,
        null, null, null, 0, 0, -1, null, null, null,
        -1,  null,  0, 0, 0, null, null,null, true, null, null, null, true,
        null, null, null, null, null, null, null, null, null, 0, 0, null, false, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null)

    // A profile bean never reports a match, so isAdmireMatch, isSuperMatch and isSoulMatch all
    // return false whatever the field values are.
    override fun isAdmireMatch(): Boolean = false

    override fun isSuperMatch(): Boolean = false

    override fun isSoulMatch(): Boolean = false

    // Friend source, super-like reason, super-like message and update day have no backing field
    // here, so each of these always returns null.
    override fun getFromFriend(): Boolean? = null

    override fun getPreviewSuperReasonMatch(): String? = null

    override fun getPreviewSuperLikeMessage(): String? = null

    override fun getUpdateDay(): Int? = null

    override fun getPreviewRegion(): Array<String>? = region

    // The uid comes from the current user session, not from any field of this bean, so every
    // ProfileBean instance returns the same logged-in uid.
    override fun getPreviewUid(): String? = GalnoToApplication.userSession().uid()

    // Android finds a Parcelable's creator through a static field named CREATOR. @JvmField exposes
    // this property as that field.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileBean> = ProfileBeanCreator()
    }

    override fun getPreviewSocialInfos(): Array<String>? = socialInfos

    // Returns the photo list itself, typed as a read-only List. previewAvatar reads the first
    // entry of this same list.
    override fun getPreviewPhotoList(): List<String>? = photo

    override val previewName: String
        get() = name

    override val previewAge: Int
        get() = age

    // Falls back to 160 when no height is stored. A null height previews as 160, and a stored 175
    // previews as 175.
    override val previewHeight: Int
        get() = height ?: 160

    override val previewSchool: String?
        get() = education

    override val previewOccupation: String?
        get() = occupation

    override val previewPosition: String?
        get() = position

    // Turns the stored constell Int into its display name through ConstellationUtil on every read,
    // so changing constell changes the name at once.
    override val previewConstellation: String
        get() = ConstellationUtil.name(constell)


    // Shows the real sticker only when the current user's own profile passes inBlackPrivilege().
    // Otherwise it returns -1, the same value the no-arg constructor gives sticker.
    override val previewSuperSticker: Int
        get() = if (GalnoToApplication.getMyProfile().inBlackPrivilege()) sticker else -1

    override val previewAim: Int
        get() = aim


    override val previewAnswer: Array<String>
        get() = answer

    override val previewGender: Int
        get() = gender

    // This list and the prompt list are both mapped from photoInfo in order, so index i of each
    // refers to the same photo entry. Both are null when photoInfo is null.
    override fun getPreviewLivePhotoList(): List<String>? =
        photoInfo?.map { it.live }

    override fun getPreviewPhotoPromptList(): List<String>? =
        photoInfo?.map { it.prompt }

    override fun getPreviewQuestList(): List<UserQuestBean>? =
        quest

    override fun getPreviewCommentList(): List<UserCommentBean>? =
        comment


    override val previewPrivaTra: PrivaTraBean?
        get() = privaTra

    override val previewEmployer: String?
        get() = employer

    override val previewFaceState: Int
        get() = faceState

    // Uses the first photo as the avatar. It is null when photo is null or empty.
    override val previewAvatar: String?
        get() = photo?.firstOrNull()

    // Returns null when relationshipVisible is false, even if a relationship is stored, so a
    // hidden value reads the same as an unfilled one.
    override val previewRelationship: Int?
        get() = if (relationshipVisible) relationship else null

    override val previewAlcohol: Int?
        get() = alcohol

    override val previewCigarette: Int?
        get() = cigarette

    override val previewFitness: Int?
        get() = fitness

    override val previewPostCovers: MutableList<String>?
        get() = postCovers

    override val previewLatestPost: MutableList<PostUserPreviewBean>?
        get() = latestPost

    // Returns 0, meaning the bean reports no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes fields in exactly the order createFromParcel reads them. A nullable number or Boolean
    // is written as 0 when absent, or as 1 followed by its value. A nullable list of objects is
    // written as 0, or as 1, then its size, then each element.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(this.name)
        dest?.writeString(this.birthday)
        dest?.writeString(this.iceBreaker)
        dest?.writeStringList(this.photo)
        dest?.writeInt(this.gender)
        dest?.writeInt(this.age)
        // A height of 170 is written as 1, 170. A null height is written as the single int 0.
        if (this.height == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.height!!)
        }
        // String arrays and string lists go through Parcel's own null-aware writers, so no
        // presence flag is written. createStringArray and createStringArrayList on the read side
        // return null for a null written here.
        dest?.writeStringArray(this.region)
        dest?.writeString(this.education)
        dest?.writeStringArray(this.answer)
        dest?.writeString(this.position)
        dest?.writeString(this.employer)
        dest?.writeString(this.occupation)
        dest?.writeInt(this.constell)
        dest?.writeInt(this.aim)
        dest?.writeInt(this.faceState)
        dest?.writeStringList(this.postCovers)
        // Each post is written with writeParcelable. The reader uses readParcelable with
        // ProfileBean's class loader to rebuild the element type.
        if (latestPost == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(latestPost!!.size)
            latestPost?.forEach {
                dest?.writeParcelable(it, flags)
            }
        }
        // location is written as flag, size, then raw doubles. With two coordinates that is 1, 2,
        // then two doubles.
        if (this.location == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.location!!.size)
            this.location!!.forEach {
                dest.writeDouble(it)
            }
        }
        dest?.writeInt(this.sticker)
        // A single Parcelable is written directly. writeParcelable records a null marker itself,
        // so privaTra needs no extra flag.
        dest?.writeParcelable(this.privaTra, flags)
        dest?.writeInt(this.nameVeriStatus)
        dest?.writeInt(this.eduVeriStatus)
        dest?.writeInt(this.jobVeriStatus)
        if (this.comment == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.comment!!.size)
            this.comment!!.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        if (this.quest == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.quest!!.size)
            this.quest!!.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        if (this.photoInfo == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.photoInfo!!.size)
            this.photoInfo!!.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        // A non-null Boolean takes one int, 1 or 0, and the reader turns any non-zero value back
        // into true.
        dest?.writeInt(if (this.profileFilled) 1 else 0)
        dest?.writeStringArray(this.socialInfos)
        if (this.loveType == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.loveType!!)
        }
        if (this.relationship == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.relationship!!)
        }
        dest?.writeInt(if (this.relationshipVisible) 1 else 0)
        if (this.alcohol == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.alcohol!!)
        }
        if (this.cigarette == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.cigarette!!)
        }
        if (this.fitness == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.fitness!!)
        }
        if (this.child == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.child!!)
        }
        if (this.income == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.income!!)
        }
        // A nullable Boolean takes up to two ints. Null is written as 0, false as 1, 0, and true
        // as 1, 1.
        if (this.ownCar == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(if (this.ownCar!!) 1 else 0)
        }
        if (this.ownHouse == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(if (this.ownHouse!!) 1 else 0)
        }
        dest?.writeStringList(this.housePos)
        dest?.writeParcelable(this.marriageAns, flags)
        dest?.writeInt(this.eduVeriType)
        dest?.writeInt(this.jobVeriType)
        // writeString keeps null distinct from any string value, so each of the cases the house
        // comment lists survives the round trip.
        dest?.writeString(this.house)
        dest?.writeInt(if (this.hideSnsInfo) 1 else 0)
        if (this.meetPrefer == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.meetPrefer!!)
        }
        if (this.newregard == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(if (this.newregard!!) 1 else 0)

        }
        dest?.writeString(this.idCard)
        dest?.writeString(this.audio)
        if (this.audioMs == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.audioMs!!)
        }
        // superExpireAt uses the int flag followed by a long. The reader must call readLong here,
        // not readInt, or every later field shifts.
        if (this.superExpireAt == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeLong(this.superExpireAt!!)
        }
        if (this.likedPlaceList == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(this.likedPlaceList!!.size)
            this.likedPlaceList!!.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        dest?.writeString(this.distance)
        if(this.pelreVoType == null){
            dest?.writeInt(0)
        }else{
            dest?.writeInt(1)
            dest?.writeInt(this.pelreVoType!!)
        }
        // Example: pelreVoPersent [40, 60] is written as 1, 2, 40, 60.
        if(this.pelreVoPersent == null){
            dest?.writeInt(0)
        }else{
            dest?.writeInt(1)
            dest?.writeInt(this.pelreVoPersent!!.size)
            this.pelreVoPersent!!.forEach {
                dest.writeInt(it)
            }
        }
        dest?.writeString(this.statusIcon)
        dest?.writeString(this.statusDesc)
        if (this.statusExpireAt == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeLong(this.statusExpireAt!!)
        }
        // This is the last value written. Any new field must go after it here and after the
        // matching read at the end of createFromParcel.
        if (this.isNewSuperComment == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeInt(if (this.isNewSuperComment!!) 1 else 0)
        }
    }

    // Rebuilds a ProfileBean from a Parcel written by writeToParcel. It must read the same
    // primitive types in the same order.
    class ProfileBeanCreator : Parcelable.Creator<ProfileBean> {
        override fun createFromParcel(parcel: Parcel): ProfileBean {
            // name and birthday are non-null properties, so the writer never writes null for them
            // and the reader asserts non-null with !!.
            val name: String = parcel.readString()!!
            val birthday: String = parcel.readString()!!
            val iceBreaker: String? = parcel.readString()
            val photo: MutableList<String>? = parcel.createStringArrayList()
            val gender: Int = parcel.readInt()
            val age: Int = parcel.readInt()
            // Reads the presence flag first. Only a non-zero flag is followed by the actual height
            // int.
            val int_height: Int? = parcel.readInt()
            val height: Int? = if (int_height == 0) {
                null
            } else {
                parcel.readInt()
            }
            val region: Array<String>? = parcel.createStringArray()
            val education: String? = parcel.readString()
            // answer is a non-null array property, so the writer always writes an array and the
            // reader asserts non-null.
            val answer: Array<String> = parcel.createStringArray()!!
            val position: String? = parcel.readString()
            val employer: String? = parcel.readString()
            val occupation: String? = parcel.readString()
            val constell: Int = parcel.readInt()
            val aim: Int = parcel.readInt()
            val faceState: Int = parcel.readInt()
            val postCovers: MutableList<String>? = parcel.createStringArrayList()
            // Reads the latestPost flag. A non-zero flag is followed by the list size and exactly
            // that many Parcelables.
            val int_latestPost: Int = parcel.readInt()
            val latestPost: MutableList<PostUserPreviewBean>? =
                if (int_latestPost == 0) {
                    null
                } else {
                    val size: Int = parcel.readInt()
                    val tempPostList: MutableList<PostUserPreviewBean?> =
                        mutableListOf<PostUserPreviewBean?>()
                    // repeat(size) reads exactly the count the writer stored. Reading more or
                    // fewer would misalign every field after the list.
                    repeat(size) {
                        tempPostList.add(
                            parcel.readParcelable<PostUserPreviewBean>(ProfileBean::class.java!!.classLoader))
                    }
                    tempPostList as MutableList<PostUserPreviewBean>
                }
            val int_data: Int = parcel.readInt()
            // Rebuilds location from its flag, its size and that many doubles, in the order the
            // writer emitted them.
            val location: MutableList<Double>? = if (int_data == 0) {
                null
            } else {
                val size: Int = parcel.readInt()
                val locationlist = mutableListOf<Double>()
                repeat(size){
                    locationlist.add(parcel.readDouble())
                }
                locationlist
            }
            val sticker: Int = parcel.readInt()
            val privaTra: PrivaTraBean? = parcel.readParcelable(ProfileBean::class.java!!.classLoader)
            val nameVeriStatus: Int = parcel.readInt()
            val eduVeriStatus: Int = parcel.readInt()
            // This is the third verification status int, in the same position the writer used for
            // jobVeriStatus. It goes into that constructor slot.
            val authVeriStatus = parcel.readInt()
            val int_comment: Int = parcel.readInt()
            val comment: MutableList<UserCommentBean>? = if (int_comment == 0) {
                null
            } else {
                val size: Int = parcel.readInt()
                val tempCommentList: MutableList<UserCommentBean?> =
                    mutableListOf<UserCommentBean?>()
                repeat(size) {
                    tempCommentList.add(
                        parcel.readParcelable<UserCommentBean>(ProfileBean::class.java!!.classLoader))
                }
                tempCommentList as MutableList<UserCommentBean>
            }
            val int_quest: Int = parcel.readInt()
            val quest: MutableList<UserQuestBean>? = if (int_quest == 0) {
                null
            } else {
                val size: Int = parcel.readInt()
                val tempQuestList: MutableList<UserQuestBean?> = mutableListOf<UserQuestBean?>()
                repeat(size) {
                    tempQuestList.add(
                        parcel.readParcelable<UserQuestBean>(ProfileBean::class.java!!.classLoader))
                }
                tempQuestList as MutableList<UserQuestBean>
            }
            val int_photoInfo: Int = parcel.readInt()
            val photoInfo: MutableList<PhotoPromptInfoBean>? = if (int_photoInfo == 0) {
                null
            } else {
                val size: Int = parcel.readInt()
                val tempPhotoInfoList: MutableList<PhotoPromptInfoBean?> =
                    mutableListOf<PhotoPromptInfoBean?>()
                repeat(size) {
                    tempPhotoInfoList.add(
                        parcel.readParcelable<PhotoPromptInfoBean>(ProfileBean::class.java!!.classLoader))
                }
                tempPhotoInfoList as MutableList<PhotoPromptInfoBean>
            }
            // Any non-zero int becomes true, matching the writer's 1 for true and 0 for false.
            val int_profileFilled = parcel.readInt()
            val profileFilled = int_profileFilled != 0
            val socialInfos: Array<String>? = parcel.createStringArray()
            val int_loveType: Int = parcel.readInt()
            val loveType: Int? = if (int_loveType == 0) {
                null
            } else {
                parcel.readInt()
            }
            val int_relationship: Int = parcel.readInt()
            val relationship: Int? = if (int_relationship == 0) {
                null
            } else {
                parcel.readInt()

            }
            val int_relationshipVisible = parcel.readInt()
            val relationshipVisible = int_relationshipVisible != 0
            val int_alcohol: Int = parcel.readInt()
            val alcohol: Int? = if (int_alcohol == 0) {
                null
            } else {
                parcel.readInt()

            }
            val int_cigarette: Int = parcel.readInt()
            val cigarette: Int? = if (int_cigarette == 0) {
                null
            } else {
                parcel.readInt()

            }
            val int_fitness: Int = parcel.readInt()
            val fitness: Int? = if (int_fitness == 0) {
                null
            } else {
                parcel.readInt()

            }
            val int_child: Int = parcel.readInt()
            val child: Int? = if (int_child == 0) {
                null
            } else {
                parcel.readInt()

            }
            val int_income: Int = parcel.readInt()
            val income: Int? = if (int_income == 0) {
                null
            } else {
                parcel.readInt()

            }
            // Decodes the two-int form of ownCar. 0 gives null, 1, 0 gives false, and 1, 1 gives
            // true.
            val int_own_car: Int = parcel.readInt()
            val owncar: Boolean? = if (int_own_car == 0) {
                null
            } else {
                parcel.readInt() != 0

            }
            val int_ownHouse: Int = parcel.readInt()
            val ownHouse: Boolean? = if (int_ownHouse == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            // housePos comes back through createStringArrayList, so a null written by
            // writeStringList reads back as null.
            val housePos: MutableList<String>? = parcel.createStringArrayList()
            // The single Parcelables here and for privaTra are read with ProfileBean's class
            // loader, and a null marker written by writeParcelable comes back as null.
            val marriageAns = parcel.readParcelable<MarriageAns>(ProfileBean::class.java!!.classLoader)
            val eduVeriType: Int = parcel.readInt()
            val jobVeriType = parcel.readInt()
            val house: String? = parcel.readString()
            val int_hideSnsInfo = parcel.readInt()
            val hideSnsInfo = int_hideSnsInfo != 0

            val int_meetPrefer: Int = parcel.readInt()
            val meetPrefer: Int? = if (int_meetPrefer == 0) {
                null
            } else {
                parcel.readInt()

            }
            val int_newRegard = parcel.readInt()
            val newRegard: Boolean? = if (int_newRegard == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val idCard: String? = parcel.readString()

            val audio : String? = parcel.readString()
            val int_audioMs : Int = parcel.readInt()
            val audioMs: Int? = if (int_audioMs == 0) {
                null
            }else{
                parcel.readInt()
            }
            // Mirrors the writer's flag plus long for superExpireAt. statusExpireAt further down
            // uses the same pattern.
            val int_superExpireAt = parcel.readInt()
            val superExpireAt : Long? = if(int_superExpireAt == 0){
                null
            }else{
                parcel.readLong()
            }


            // Builds a MutableList and passes it to the likedPlaceList property, which is typed as
            // a read-only List.
            val int_likedPlaceList = parcel.readInt()
            val likedPlaceList : MutableList<LikePlaceBean>? = if (int_likedPlaceList == 0) {
                null
            } else {
                val size: Int = parcel.readInt()
                val temLikePlaceList: MutableList<LikePlaceBean?> = mutableListOf()
                repeat(size) {
                    temLikePlaceList.add(  parcel.readParcelable<LikePlaceBean>(ProfileBean::class.java!!.classLoader))
                }
                temLikePlaceList as MutableList<LikePlaceBean>
            }
            val distance : String? = parcel.readString()
            val int_pelreVoType = parcel.readInt()
            val pelreVoType : Int? = if(int_pelreVoType == 0){
                null
            }else{
                parcel.readInt()
            }
            // Reads pelreVoPersent as flag, size, then that many ints. The sequence 1, 2, 40, 60
            // becomes the list [40, 60].
            val int_pelreVoPersent = parcel.readInt()
            val pelreVoPersent : MutableList<Int>? = if(int_pelreVoPersent == 0){
                null
            }else{
                val size: Int = parcel.readInt()
                val tempPelreVoPersentList: MutableList<Int> = mutableListOf<Int>()
                repeat(size) {
                    tempPelreVoPersentList.add( parcel.readInt())
                }
                tempPelreVoPersentList
            }

            val statusIcon : String? = parcel.readString()
            val statusDesc : String? = parcel.readString()
            val int_statusExpireAt = parcel.readInt()
            val statusExpireAt : Long? = if(int_statusExpireAt == 0){
                null
            }else{
                parcel.readLong()
            }

            // This is the last field read, and it matches the last write in writeToParcel.
            val int_isNewSuperComment = parcel.readInt()
            val isNewSuperComment : Boolean? = if (int_isNewSuperComment == 0){
                null
            }else{
                parcel.readInt() != 0
            }
            // Passes every decoded value by position, so this argument order must follow the
            // primary constructor's parameter order exactly, including the third status value in
            // the jobVeriStatus slot.
            return ProfileBean(name, birthday, iceBreaker, photo, gender, age, height, region,
                education, answer, position, employer, occupation, constell, aim, faceState,
                postCovers, latestPost, location, sticker, privaTra, nameVeriStatus, eduVeriStatus, authVeriStatus, comment, quest,
                photoInfo, profileFilled, socialInfos, loveType, relationship, relationshipVisible,
                alcohol,cigarette, fitness, child, income, owncar, ownHouse, housePos,
                marriageAns, eduVeriType, jobVeriType, house, hideSnsInfo, meetPrefer, newRegard, idCard,audio,audioMs,superExpireAt,likedPlaceList,distance,pelreVoType,pelreVoPersent,statusIcon,statusDesc,statusExpireAt,isNewSuperComment)

        }

        /**
         * Creates an array of the requested size with every slot null, as Parcelable.Creator
         * requires for typed array reads.
         */
        override fun newArray(size: Int): Array<ProfileBean?> {
            return arrayOfNulls(size)
        }

    }
}
