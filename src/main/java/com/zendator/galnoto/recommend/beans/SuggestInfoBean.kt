/*
 * Holds one suggested user's profile and exposes it through the PreviewUser getters. Most getters
 * return a field as it is, while a few derive a value: the avatar, the constellation name, and the
 * photo prompt and live lists. The object is carried in an Android Parcel. writeToParcel writes
 * every constructor field in parameter order, and CREATOR rebuilds the object by reading that same
 * sequence as constructor arguments, which Kotlin evaluates left to right. Nullable numbers,
 * booleans and bean lists get an int presence flag first, so the writer and the reader must always
 * change together, in the same position.
 */
package com.zendator.galnoto.recommend.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.MarriageAns
import com.zendator.shared.data.user.PhotoPromptInfoBean
import com.zendator.shared.data.user.PostUserPreviewBean
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean
import app.format.GenderFormatter

/**
 * Each constructor parameter is one profile field. Those marked override fill PreviewUser
 * properties, and the private ones are reached only through the getPreview methods or the setters
 * below. Non-null reference fields (uid, name, answer) are written without a flag, and
 * createFromParcel asserts them with !!. A parcel that holds null in one of those slots therefore
 * throws a NullPointerException.
 */
open class SuggestInfoBean(
    private var uid: String,
    var name: String,
    private var superMatch: Boolean,
    private var admireMatch: Boolean,
    private val reasonMatch: String?,
    var superLikeComment: String?,
    private val gender: Int,
    private val age: Int,
    private val height: Int,
    private val position: String?,
    private val region: Array<String>?,
    private val education: String?,
    private val occupation: String?,
    private val employer: String?,
    private val photo: MutableList<String>?,
    private val constell: Int,
    private val answer: Array<String?>,
    private val aim: Int,
    var quest: MutableList<UserQuestBean>?,
    var comment: MutableList<UserCommentBean>?,
    var isHide: Boolean,//是否隐藏，默认false
    var postCovers: MutableList<String>?,
    private var latestPost: MutableList<PostUserPreviewBean>?,
    var faceState: Int,//颜质
    var sticker: Int,//贴纸，默认-1
    private val privaTra: PrivaTraBean?,
    private val soulMatch: Boolean,
    val photoInfo: MutableList<PhotoPromptInfoBean>?,//照片提示Beans
    val recommendSuper: Boolean,//推荐超级喜欢的用户
    val socialInfos: Array<String>?,//社交属性
    var relationship: Int?,//情感状态
    var alcohol: Int?,//饮酒
    var cigarette: Int?,//吸烟
    var fitness: Int?,//健身
    override var marriageAns: MarriageAns?,//婚恋观点
    override var eduVeriType: Int,//学历验证
    override val jobVeriType: Int,//职业验证
    override val child: Int?,//孩子
    override val income: Int?,//年收入
    override val ownCar: Boolean?,//是否有车
    override val house: String?,//购房信息
    open val loveType: Int?,//恋爱类型
    override var meetPrefer: Int?,//先见面还是先聊天
    open var idCard: String?,//身份证
    open var audio: String?,//个人语音描述链接
    open var audioMs: Int?,//语音描述的时长
    @get:JvmName("updateDayValue") val updateDay: Int?,//最后在线时间，与今天得差天数
    @get:JvmName("fromFriendValue") val fromFriend: Boolean?,//是否是好友
    override var distance: String?,//与用户之间距离
    override var pelreVoType: Int?,//爱情测试类型
    override var pelreVoPersent: MutableList<Int>?,//爱情测试百分比
    override var isNewSuperComment: Boolean?,//是否新超级评论
    override var eduDegree: Int?,//学位
    override var eduFormat: Int?,//学历形式
    val canShowMaleSuperGuide: Boolean?,//是否展示男性超级喜欢引导
    val likeme: Int?,//是否喜欢我的人
    var pelreVoBanner: String?,//爱情测试banner
    override var realNameVerified: Boolean?//是否实名认证
) :
    NotProguard, PreviewUser {
    // Holds the CREATOR that the Android Parcelable machinery uses to rebuild instances. It always
    // constructs a plain SuggestInfoBean, so a subclass instance read back through it becomes the
    // base type.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestInfoBean> = object : Parcelable.Creator<SuggestInfoBean> {
            // Fields are read back in the order writeToParcel wrote them
            override fun createFromParcel(parcel: Parcel): SuggestInfoBean = SuggestInfoBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArray(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.createStringArray()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // This lambda runs once per element, after the enclosing if has taken the flag
                    // and MutableList has taken the size. A null element throws because of the !!.
                    // This class's loader is passed so the nested bean class can be resolved.
                    parcel.readParcelable<UserQuestBean>(SuggestInfoBean::class.java.classLoader)!!
                },
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // Uses the same flag, size, items layout as quest, mirroring the comment block
                    // in writeToParcel.
                    parcel.readParcelable<UserCommentBean>(SuggestInfoBean::class.java.classLoader)!!
                },
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // Reads the latestPost items. The postCovers string list read just before uses
                    // the null encoding of writeStringList instead of a flag.
                    parcel.readParcelable<PostUserPreviewBean>(SuggestInfoBean::class.java.classLoader)!!
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(SuggestInfoBean::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // Reads the photoInfo items, which sit after the soulMatch boolean and before
                    // recommendSuper, matching the write order.
                    parcel.readParcelable<PhotoPromptInfoBean>(SuggestInfoBean::class.java.classLoader)!!
                },
                parcel.readInt() != 0,
                parcel.createStringArray(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(SuggestInfoBean::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // pelreVoPersent elements are bare ints, one readInt each. For example, the
                    // list [40, 60] arrives as flag 1, size 2, then 40 and 60.
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            )

            // Returns an array of nulls of the requested size for the platform to fill.
            override fun newArray(size: Int): Array<SuggestInfoBean?> = arrayOfNulls(size)
        }
    }

    // Builds a placeholder bean with an empty uid and name and every nullable field null. Its
    // fixed values are gender 1, age 18, height 160 and sticker -1; constell, aim, faceState,
    // eduVeriType and jobVeriType are 0, every boolean is false, and answer is a six-slot array of
    // nulls.
    constructor() : this(
        "",
        "",
        false,
        false,
        null,
        null,
        1,
        18,
        160,
        null,
        null,
        null,
        null,
        null,
        null,
        0,
        arrayOfNulls<String>(6),
        0,
        null,
        null,
        false,
        null,
        null,
        0,
        -1,
        null,
        false,
        null,
        false,
        null,
        null,
        null,
        null,
        null,
        null,
        0,
        0,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    // uid, superMatch and admireMatch are private vars, so these setters are the only way code
    // outside the class can change them after construction.
    fun setUid(uid: String) {
        this.uid = uid
    }

    fun setSuperMatch(superMatch: Boolean) {
        this.superMatch = superMatch
    }

    fun setAdmireMatch(admireMatch: Boolean) {
        this.admireMatch = admireMatch
    }

    open fun isSoulMatch(): Boolean = soulMatch

    override fun getPreviewUid(): String = uid

    // @get:JvmName renames the generated getters of updateDay and fromFriend to updateDayValue and
    // fromFriendValue. The default names getUpdateDay and getFromFriend would have the same JVM
    // signature as these explicit overrides and fail to compile.
    override fun getUpdateDay(): Int? = updateDay

    override fun getFromFriend(): Boolean? = fromFriend

    override fun getPreviewGender(): Int = gender

    override fun getPreviewAge(): Int = age

    override fun getPreviewName(): String = name

    override fun getPreviewHeight(): Int = height

    override fun getPreviewPosition(): String? = position

    override fun getPreviewRegion(): Array<String>? = region

    override fun getPreviewSchool(): String? = education

    override fun getPreviewOccupation(): String? = occupation

    override fun getPreviewEmployer(): String? = employer

    override fun getPreviewPhotoList(): MutableList<String>? = photo

    // Uses the first photo as the avatar. The result is null both when photo is null and when the
    // list is empty.
    override fun getPreviewAvatar(): String? = photo?.firstOrNull()

    // Converts the stored constell int to a name through GenderFormatter on every call; no string
    // is stored.
    override fun getPreviewConstellation(): String = GenderFormatter.constellationName(constell)

    override fun getPreviewAnswer(): Array<String?> = answer

    override fun getPreviewAim(): Int = aim

    override fun getPreviewQuestList(): MutableList<UserQuestBean>? = quest

    override fun getPreviewCommentList(): MutableList<UserCommentBean>? = comment

    override fun getPreviewFaceState(): Int = faceState

    override fun getPreviewSuperSticker(): Int = sticker

    override fun getPreviewPrivaTra(): PrivaTraBean? = privaTra

    // Maps each photoInfo entry to its prompt, keeping photoInfo's order so index i belongs to
    // entry i. Each call builds a fresh list, so edits to the result never reach photoInfo. The
    // result is null when photoInfo is null.
    override fun getPreviewPhotoPromptList(): MutableList<String?>? = photoInfo?.map {
        it.prompt
    }?.toMutableList()

    // Uses the same projection as the prompt list, taking each entry's live value instead.
    override fun getPreviewLivePhotoList(): MutableList<String?>? = photoInfo?.map {
        it.live
    }?.toMutableList()

    override fun getPreviewSocialInfos(): Array<String>? = socialInfos

    override fun getPreviewRelationship(): Int? = relationship

    override fun getPreviewAlcohol(): Int? = alcohol

    override fun getPreviewCigarette(): Int? = cigarette

    override fun getPreviewFitness(): Int? = fitness

    override fun getPreviewSuperLikeMessage(): String? = superLikeComment

    override fun getPreviewSuperReasonMatch(): String? = reasonMatch

    override fun isSuperMatch(): Boolean = superMatch

    override fun isAdmireMatch(): Boolean = admireMatch

    override fun getPreviewPostCovers(): MutableList<String>? = postCovers

    override fun getPreviewLatestPost(): MutableList<PostUserPreviewBean>? = latestPost

    override fun getPreviewPelreVoBanner(): String? = pelreVoBanner


    // Returns 0, which declares that the written contents hold no file descriptors.
    override fun describeContents(): Int = 0

    // Writes fields strictly in constructor parameter order, and createFromParcel reads them back
    // as arguments in that order. Adding, removing or moving a field here without the matching
    // change there shifts every later read, so each one picks up another field's bytes.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uid)
        dest.writeString(this.name)
        // Booleans are stored as ints, 1 for true and 0 for false, and read back with != 0.
        dest.writeInt(if (this.superMatch) 1 else 0)
        dest.writeInt(if (this.admireMatch) 1 else 0)
        dest.writeString(this.reasonMatch)
        dest.writeString(this.superLikeComment)
        dest.writeInt(this.gender)
        dest.writeInt(this.age)
        dest.writeInt(this.height)
        dest.writeString(this.position)
        // writeStringArray and writeStringList encode null themselves, and createStringArray and
        // createStringArrayList give null back. That is why region, photo, answer, postCovers and
        // socialInfos carry no presence flag.
        dest.writeStringArray(this.region)
        dest.writeString(this.education)
        dest.writeString(this.occupation)
        dest.writeString(this.employer)
        dest.writeStringList(this.photo)
        dest.writeInt(this.constell)
        dest.writeStringArray(this.answer)
        dest.writeInt(this.aim)
        // Nullable bean lists use three parts: an int flag (0 for null, 1 for present), the size,
        // and then each element through writeParcelable. Two quests write 1, 2, quest0, quest1,
        // while a null list writes only 0.
        if (this.quest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // quest is a var, so Kotlin cannot smart-cast it after the null check, and each access
            // needs !!.
            val size = this.quest!!.size
            dest.writeInt(size)
            this.quest!!.forEach { dest.writeParcelable(it, flags) }
        }
        if (this.comment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val size3 = this.comment!!.size
            dest.writeInt(size3)
            this.comment!!.forEach { dest.writeParcelable(it, flags) }
        }
        dest.writeInt(if (this.isHide) 1 else 0)
        dest.writeStringList(this.postCovers)
        if (this.latestPost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val size4 = this.latestPost!!.size
            dest.writeInt(size4)
            this.latestPost!!.forEach { dest.writeParcelable(it, flags) }
        }
        dest.writeInt(this.faceState)
        dest.writeInt(this.sticker)
        // writeParcelable accepts null and readParcelable gives null back, so privaTra and
        // marriageAns need no presence flag.
        dest.writeParcelable(this.privaTra, flags)
        // soulMatch sits between privaTra and photoInfo, the same slot createFromParcel reads it
        // from.
        dest.writeInt(if (soulMatch) 1 else 0)

        if (this.photoInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // photoInfo is a val, so Kotlin smart-casts it after the null check and no !! is
            // needed, unlike the var lists above.
            val size3 = this.photoInfo.size
            dest.writeInt(size3)
            this.photoInfo.forEach { dest.writeParcelable(it, flags) }
        }

        dest.writeInt(if (this.recommendSuper) 1 else 0)
        dest.writeStringArray(this.socialInfos)

        // Nullable ints are written as a flag and then the value. For example, relationship 3
        // writes 1, 3, while null writes a lone 0, and the reader then returns null without
        // reading a second int.
        if (this.relationship == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.relationship!!)
        }
        if (this.alcohol == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.alcohol!!)
        }
        if (this.cigarette == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.cigarette!!)
        }
        if (this.fitness == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.fitness!!)
        }
        dest.writeParcelable(this.marriageAns, flags)
        // eduVeriType and jobVeriType are non-null Ints, so they are written bare, with no flag,
        // and read with a single readInt.
        dest.writeInt(this.eduVeriType)
        dest.writeInt(this.jobVeriType)
        if (this.child == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.child!!)
        }
        if (this.income == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.income!!)
        }
        // Nullable booleans take two ints, the presence flag and then 1 or 0, which gives three
        // states. ownCar false writes 1, 0, while null writes only 0.
        if (this.ownCar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (ownCar!!) 1 else 0)
        }
        dest.writeString(this.house)
        // loveType, idCard, audio and audioMs are open, so reading them dispatches virtually, and
        // a subclass override's value is the one written. Open properties cannot be smart-cast,
        // hence the !!.
        if (this.loveType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.loveType!!)
        }
        if (this.meetPrefer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.meetPrefer!!)
        }
        dest.writeString(this.idCard)
        dest.writeString(this.audio)
        if (this.audioMs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.audioMs!!)
        }

        if (this.updateDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.updateDay!!)
        }
        if (this.fromFriend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.fromFriend!!) 1 else 0)
        }
        dest.writeString(this.distance)
        if (this.pelreVoType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.pelreVoType!!)
        }
        // pelreVoPersent uses the list layout, but each element is written as a raw int instead of
        // a parcelable.
        if (this.pelreVoPersent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val size3 = this.pelreVoPersent!!.size
            dest.writeInt(size3)
            this.pelreVoPersent!!.forEach { dest.writeInt(it) }
        }
        if (this.isNewSuperComment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isNewSuperComment!!) 1 else 0)
        }
        if (eduDegree == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.eduDegree!!)
        }
        if (this.eduFormat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.eduFormat!!)
        }
        if (this.canShowMaleSuperGuide == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Inside the non-null branch, == true matches !!, writing 1 for true and 0 for false.
            dest.writeInt(if (this.canShowMaleSuperGuide == true) 1 else 0)
        }
        if (this.likeme == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.likeme!!)
        }
        // pelreVoBanner and the realNameVerified flag are the last fields read by
        // createFromParcel. New fields go after them on both sides.
        dest.writeString(this.pelreVoBanner)
        // realNameVerified uses the same three-state flag encoding as the other nullable booleans.
        if (this.realNameVerified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.realNameVerified == true) 1 else 0)
        }
    }
}
