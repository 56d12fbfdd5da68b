/*
 * Holds the signed-in user's own profile state: the profile, settings, privileges, super-like
 * balance, preferences and many server flags. It derives display values from them, such as target
 * gender, pronouns, privilege windows, the effective super-like count and a countdown status.
 * Privilege and status checks compare stored timestamps with wall-clock milliseconds, while the
 * countdown status compares against SystemClock.elapsedRealtime. The class travels between
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle every field
 * in exactly the same order, and a nullable value is preceded by a 0/1 presence int.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.zendator.shared.data.pay.SuperLike
import com.zendator.shared.data.pay.SuperPrivilege
import com.zendator.shared.data.proguard.NotProguard

class MyProfileBean(
    @get:JvmName("userValue") val user: ProfileBean,
    var hideRecall: Boolean,  //是否隐藏相遇模式
    @get:JvmName("settingsValue") var settings: SettingBean,  //用户定义的设置项
    @get:JvmName("privilegeValue") var privilege: SuperPrivilege, //用户的特权信息
    @get:JvmName("superLikeValue") var superLike: SuperLike?, //用户的超级喜欢信息
    var invite: SuperInvite?,
    @get:JvmName("preferenceValue") var preference: MyProfilePreferenceBean, //用户的选择偏好
    var likedNum: Int,  //被喜欢数量
    var showSuper: Boolean, //展示超级喜欢特权
    var checkDisplay: Int, //审核显示
    var skipWords: String?,
    var qaVersion: Int,       //问答测试版本
    var isHide: Boolean,  //是否隐藏
    var reportWarning: String?,  //举报警告
    var checkReason: CheckReason?,
    @get:JvmName("theoneIdValue") var theoneId: String?,
    var theoneRemain: Long,
    var requestTime: Long,
    var blockWechat: Boolean,
    var testGroup: List<Int>,
    var chatAfterCertify: Boolean,
    var blockActiveTime: Boolean,
    var blockGiftCard: Boolean,
    var blockPos: Boolean?,  //屏蔽定位
    var blockRegard: Boolean?, //屏蔽心动
    var expose: Int?, //是否重点被推荐
    var chatTime: Int?, //还可以发起聊天数量
    var optNum: Int?, //优化完善次数
    var profileScore: Int?, // 资料分
    var recovermatch: Int?, // 满足解除匹配条件
    val hasSameCity: Boolean?, // 是否同城
    val chsiVerify: Boolean?, // 学信验证
    val checkReviewPrompt: Boolean, // 是否需要发好评
    var showPelnoVelEntry: Boolean, // 是否显示盲盒入口
    var teamEntry: Boolean, // 是否显示组队入口
    var showBestieEntry: Boolean = false, // 是否显示结对入口
    var pelnoVelDiscountActivityId: String? = null,
    var showProfileOptimize: Boolean = false, // 是否显示资料优化入口
    var draraLixNum: Int? = null
): NotProguard, Parcelable {

    // 空资料的默认值
    constructor() : this(
        ProfileBean(), false, SettingBean(), SuperPrivilege(), null, null,
        MyProfilePreferenceBean(), -1, false, -100, null, 0, false, null, null, null, 0L, -1L, false, emptyList(),
        false, false, false, null, null, null, null, null, null, null, null, null, false, false, false
    )

    // Callers read these members in the other form as well.
    fun getUser(): ProfileBean = user
    fun getSettings(): SettingBean = settings
    fun getPrivilege(): SuperPrivilege = privilege
    fun getSuperLike(): SuperLike? = superLike
    fun getPreference(): MyProfilePreferenceBean = preference
    fun getTheoneId(): String? = theoneId
    // These read-only properties mirror the same-named functions; their getters are renamed with
    // JvmName because a default getter such as getTheOneStatus() would clash with the function.
    val theOneStatus: Int @JvmName("theOneStatusValue") get() = getTheOneStatus()
    val theOneTargetTime: Long @JvmName("theOneTargetTimeValue") get() = getTheOneTargetTime()
    val targetGenderInt: Int @JvmName("targetGenderIntValue") get() = getTargetGenderInt()
    val targetGenderText: String @JvmName("targetGenderTextValue") get() = getTargetGenderText()
    val thirdPersonPronoun: String @JvmName("thirdPersonPronounValue") get() = getThirdPersonPronoun()
    val superLikeCount: Int @JvmName("superLikeCountValue") get() = getSuperLikeCount()
    val effectiveHideToWechat: Boolean @JvmName("effectiveHideToWechatValue") get() = getEffectiveHideToWechat()
    val isShe: Boolean @JvmName("isSheValue") get() = isShe()
    val isGay: Boolean @JvmName("isGayValue") get() = isGay()
    val isFaceCertified: Boolean @JvmName("isFaceCertifiedValue") get() = isFaceCertified()
    val isEmpty: Boolean @JvmName("isEmptyValue") get() = isEmpty()

    // True only when a status text exists and the current epoch milliseconds are before
    // statusExpireAt; a null expiry counts as 0, so the status is hidden.
    fun hasShowStatus(): Boolean {
        return (!user.statusDesc.isNullOrEmpty() && (System.currentTimeMillis()) < (user.statusExpireAt ?: 0L))
    }

    // A null superLike yields false, and so does a balance of zero or less.
    fun hasSuperNumber(): Boolean {
        return superLike?.let {
            it.number > 0
        }?: false //用户具有超级喜欢数量
    }

    // Compares the user's own gender code directly with the preferred gender, so preferGender 2
    // matches only a user whose gender is also 2.
    fun isGay(): Boolean {
        return user.gender == preference.preferGender
    }

    // For preferGender 2 this picks the opposite of the user's own gender: a user with gender 1
    // gets 0, any other gender gets 1. Any other preference value is returned unchanged, e.g. 0
    // stays 0.
    fun getTargetGenderInt(): Int {
        return if(preference.preferGender == 2) {
            if(isShe()) 0 else 1  //偏好为2时，根据自身性别确定目标性别
        }else preference.preferGender
    }

    // Only a target of 1 gives "她"; 0 and any other code give "他".
    fun getTargetGenderText(): String {
        return if(getTargetGenderInt()==1) "她" else "他"
    }

    // This is a three-way mapping on the preference alone: 2 gives the neutral "TA", 1 gives "她",
    // and anything else gives "他".
    fun getThirdPersonPronoun(): String {
        return if (preference.preferGender == 2) "TA" else if(preference.preferGender == 1) "她" else "他"
    }

    fun isShe(): Boolean {
        return user.gender == 1
    }

    // Unlike getThirdPersonPronoun, this never returns "TA". For preference 2 it uses the opposite
    // of the user's own gender, matching getTargetGenderInt; e.g. gender 1 with preference 2 gives
    // "他".
    fun getThirdPersonPronounClearly(): String {
        val isShe = if(preference.preferGender == 2) !isShe() else preference.preferGender == 1
        return if (isShe) "她" else "他"
    }

    // The privilege is active while the current epoch milliseconds are strictly below vipTL;
    // reaching the exact end time counts as expired.
    fun inSuperPrivilege(): Boolean {
        return System.currentTimeMillis() < privilege.vipTL
    }

    // This uses the same strict before-end rule as inSuperPrivilege, but applies it to blackVipTL.
    fun inBlackPrivilege(): Boolean {
        return System.currentTimeMillis() < privilege.blackVipTL
    }

    // Only faceState 3 counts as certified; every other state returns false.
    fun isFaceCertified(): Boolean {
        return user.faceState == 3
    }

    // Starts from the stored balance and adds one unclaimed daily ticket for an active super
    // privilege. E.g. number 2 with the privilege and today 0 gives 3; with today 1 it gives 2;
    // without the privilege it gives 2. A null superLike gives 0.
    fun getSuperLikeCount(): Int {
        var cnt = 0
        superLike?.let { sl->
            cnt = sl.number
            cnt += if (inSuperPrivilege()) (if(superLike!!.today == 1) 0 else 1) else 0; // 是vip且今天没有领取算一张票， 是vip且今天已经领取了算零张，否则算原余额，
        }
        return cnt
    }

    // Emptiness is judged by the user's name alone; the other fields are not checked.
    fun isEmpty(): Boolean {
        return user.name.isEmpty()
    }

    // -1 in either input is a sentinel that makes the result -1. Otherwise the sum lies on the
    // elapsedRealtime clock, because getTheOneStatus compares it there; e.g. requestTime 10000 and
    // remain 5000 give 15000.
    fun getTheOneTargetTime(): Long {
        return if(theoneRemain != -1L && requestTime != -1L) theoneRemain+requestTime else -1L
    }

    fun getTheOneStatus(): Int {
        // This returns 0 when there is no id or the countdown has passed, and 2 when an id exists
        // but theoneRemain is -1. It returns 1 while elapsedRealtime is still before theoneRemain
        // + requestTime; e.g. a target of 15000 means 1 at 14999 and 0 at 15000.
        return if(theoneId.isNullOrEmpty()) 0 else if(theoneRemain == -1L) 2 else if(theoneRemain+requestTime > SystemClock.elapsedRealtime()) 1 else 0
    }

    // The user's hide-from-WeChat setting takes effect only while the super privilege is active;
    // once it lapses, this returns false even if the setting is on.
    fun getEffectiveHideToWechat(): Boolean {
        return settings.hideToWechat && inSuperPrivilege()
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<MyProfileBean> = object : Parcelable.Creator<MyProfileBean> {
            // Every read below must follow the exact order and encoding of writeToParcel; one step
            // out of line shifts all later fields.
            override fun createFromParcel(parcel: Parcel): MyProfileBean {
                val user = ProfileBean.CREATOR.createFromParcel(parcel)
                // Booleans travel as ints and are converted with != 0 when the object is built.
                val hideRecall = parcel.readInt()
                val settings = SettingBean.CREATOR.createFromParcel(parcel)
                val privilege = SuperPrivilege.CREATOR.createFromParcel(parcel)
                var superLike: SuperLike? = null
                // A 0/1 presence int precedes each nullable nested bean; the bean's own CREATOR is
                // called only when the flag is non-zero.
                if(parcel.readInt() != 0) {
                    superLike = SuperLike.CREATOR.createFromParcel(parcel)
                }
                var invite: SuperInvite? = null
                if(parcel.readInt() != 0) {
                    invite = SuperInvite.CREATOR.createFromParcel(parcel)
                }
                val pref = MyProfilePreferenceBean.CREATOR.createFromParcel(parcel)
                val likedNum = parcel.readInt()
                val showSuper = parcel.readInt()
                val checkDisplay = parcel.readInt()
                val skipWords = parcel.readString()
                val qaVersion = parcel.readInt()
                val isHide = parcel.readInt()
                val reportWarning = parcel.readString()
                // checkReason uses the same presence-flag pattern, written as an expression.
                val checkReason = if(parcel.readInt() == 0) null else CheckReason.CREATOR.createFromParcel(parcel)
                val theoneId = parcel.readString()
                val theoneRemain = parcel.readLong()
                val requestTime = parcel.readLong()
                val blockWechat = parcel.readInt()
                // The list is stored as a length followed by that many ints; the loop reads
                // exactly aSize values.
                val aSize = parcel.readInt()
                var testGroup = ArrayList<Int>(aSize)
                var i = 0
                while(i != aSize) {
                    testGroup.add(parcel.readInt())
                    i++
                }
                val chatAfterCertify = parcel.readInt()
                val blockActiveTime = parcel.readInt()
                val blockGiftCard = parcel.readInt()
                // A nullable Boolean takes two ints, a presence flag and then the value, so null,
                // false and true all survive the round trip.
                var blockPos: Boolean? = null
                if(parcel.readInt() != 0) {
                    blockPos = parcel.readInt() != 0
                }
                var blockRegard: Boolean? = null
                if(parcel.readInt() != 0) {
                    blockRegard = parcel.readInt() != 0
                }
                // Nullable Ints use the same two-int pattern; an absent value consumes only the
                // flag.
                var expose: Int? = null
                if(parcel.readInt() != 0) {
                    expose = parcel.readInt()
                }
                var chatTime: Int? = null
                if(parcel.readInt() != 0) {
                    chatTime = parcel.readInt()
                }
                var opt: Int? = null
                if (parcel.readInt() != 0) {
                    opt = parcel.readInt()
                }
                var score: Int? = null
                if (parcel.readInt() != 0) {
                    score = parcel.readInt()
                }
                var recovermatch: Int? = null
                if (parcel.readInt() != 0) {
                    recovermatch = parcel.readInt()
                }
                var hasSameCity: Boolean? = null
                if (parcel.readInt() != 0) {
                    hasSameCity = parcel.readInt() != 0
                }

                var chsiVerify: Boolean? = null
                if (parcel.readInt() != 0) {
                    chsiVerify = parcel.readInt() != 0
                }
                // Non-null booleans take a single int each, with no presence flag.
                val checkReviewPrompt = parcel.readInt() != 0
                val showPelnoVelEntry = parcel.readInt() != 0
                val teamEntry = parcel.readInt() != 0
                val showBestieEntry = parcel.readInt() != 0
                // readString can return null on its own, so string fields need no presence flag.
                val pelnoVelDiscountActivityId = parcel.readString()
                val showProfileOptimize = parcel.readInt() != 0
                var draraLixNum: Int? = null
                // draraLixNum is the last field; any new field must be appended on both the read
                // and write sides.
                if (parcel.readInt() == 0) {
                    draraLixNum = null
                } else {
                    draraLixNum = parcel.readInt()
                }

                // The arguments up to chatTime are positional and must stay in constructor order;
                // the rest are named.
                return MyProfileBean(
                    user, hideRecall != 0, settings, privilege, superLike, invite,
                    pref, likedNum, showSuper != 0, checkDisplay, skipWords,
                    qaVersion, isHide != 0, reportWarning, checkReason, theoneId, theoneRemain, requestTime,
                    blockWechat != 0, testGroup, chatAfterCertify != 0, blockActiveTime != 0,
                    blockGiftCard != 0, blockPos, blockRegard, expose, chatTime,
                    optNum = opt, profileScore = score, recovermatch = recovermatch,
                    hasSameCity = hasSameCity, chsiVerify =chsiVerify, checkReviewPrompt = checkReviewPrompt,
                        showPelnoVelEntry = showPelnoVelEntry, teamEntry = teamEntry,
                    showBestieEntry = showBestieEntry, pelnoVelDiscountActivityId = pelnoVelDiscountActivityId,
                    showProfileOptimize = showProfileOptimize,
                    draraLixNum = draraLixNum)
            }

            // This returns a typed array of nulls that the framework fills in.
            override fun newArray(size: Int): Array<MyProfileBean?> {
                return arrayOfNulls<MyProfileBean>(size)
            }
        }
    }

    // 0 reports that no file descriptors are carried in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here defines the parcel layout that createFromParcel reads back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        user.writeToParcel(dest, flags)
        dest.writeInt(if(hideRecall) 1 else 0)
        settings.writeToParcel(dest, flags)
        privilege.writeToParcel(dest, flags)
        // The presence flag is 0 for a missing bean, or 1 followed by the bean's own fields.
        if(superLike == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            superLike!!.writeToParcel(dest, flags)
        }
        if(invite == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            invite!!.writeToParcel(dest, flags)
        }
        preference.writeToParcel(dest, flags)
        dest.writeInt(likedNum)
        dest.writeInt(if(showSuper) 1 else 0)
        dest.writeInt(checkDisplay)
        // writeString records null itself, which matches the readString calls on the read side.
        dest.writeString(skipWords)
        dest.writeInt(qaVersion)
        dest.writeInt(if(isHide) 1 else 0)
        dest.writeString(reportWarning)
        if(checkReason == null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            checkReason!!.writeToParcel(dest, flags)
        }
        dest.writeString(theoneId)
        dest.writeLong(theoneRemain)
        dest.writeLong(requestTime)
        dest.writeInt(if(blockWechat) 1 else 0)
        // The size is written first so the reader knows how many ints follow.
        dest.writeInt(testGroup.size)
        testGroup.forEach {
            dest.writeInt(it)
        }
        dest.writeInt(if(chatAfterCertify) 1 else 0)
        dest.writeInt(if(blockActiveTime) 1 else 0)
        dest.writeInt(if(blockGiftCard) 1 else 0)
        // Nullable booleans are written as a presence int plus a value int, matching the two reads
        // in createFromParcel.
        if(blockPos == null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeInt(if(blockPos!!) 1 else 0)
        }
        if(blockRegard == null)
            dest.writeInt(0);
        else{
            dest.writeInt(1)
            dest.writeInt(if(blockRegard!!) 1 else 0)
        }
        if(expose == null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeInt(expose!!)
        }
        if(chatTime == null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeInt(chatTime!!)
        }
        if (optNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(optNum!!)
        }
        if (profileScore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profileScore!!)
        }
        if (recovermatch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recovermatch!!)
        }
        if (hasSameCity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasSameCity!!) 1 else 0)
        }
        if (chsiVerify == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (chsiVerify!!) 1 else 0)
        }
        // Non-null flags are written as one int each, 1 for true and 0 for false.
        dest.writeInt(if(checkReviewPrompt) 1 else 0)
        dest.writeInt(if (showPelnoVelEntry) 1 else 0)

        dest.writeInt(if (teamEntry) 1 else 0)
        dest.writeInt(if (showBestieEntry) 1 else 0)
        dest.writeString(pelnoVelDiscountActivityId)
        dest.writeInt(if (showProfileOptimize) 1 else 0)
        // This is the final field, matching the last read in createFromParcel.
        if (draraLixNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(draraLixNum!!)
        }
    }
}
