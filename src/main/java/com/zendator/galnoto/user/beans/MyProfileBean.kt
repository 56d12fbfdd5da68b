/*
 * Holds the signed-in user's own profile together with privilege deadlines, super-like and invite
 * data, match preference and many server flags, and works out display answers from them: status
 * visibility, privilege windows, super-like counts, gendered pronouns and a "theone" countdown
 * state. The parcel path is hand-written. writeToParcel emits every field in a fixed order.
 * MyProfileBeanCreator, exposed as CREATOR, reads them back in that same order through the full
 * constructor, so all three must change together. refreshLocalTheOneStatus is the one method with
 * outside effects: it updates the theone fields, mirrors an end time into the preference store and
 * then submits myProfileStore. Methods marked JSONField(serialize = false) are left out when
 * fastjson serializes the bean, so getter-shaped helpers such as getTheOneStatus do not become
 * JSON properties.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import app.preferences.PreferenceStoreProvider
import com.alibaba.fastjson.annotation.JSONField
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.AppStateStore.StateKeys as StatusKeys
import app.log.AppLog as AppLogger

class MyProfileBean : NotProguard, Parcelable {

    /**
     * Nested profile. isEmpty, isShe, isFaceCertified and hasShowStatus all read from it, and it
     * is parcelled first with no presence flag, so it must never be null.
     */
    val user: ProfileBean

    var hideRecall: Boolean

    /**
     * Both are non-null and are parcelled inline. privilege.vipTL and privilege.blackVipTL are
     * compared with System.currentTimeMillis, so they are treated as wall-clock millisecond
     * deadlines.
     */
    var settings: SettingBean
    var privilege: SuperPrivilege
    /**
     * A null super-like block makes hasSuperNumber false and getSuperLikeCount 0.
     */
    var superLike: SuperLike?
    var invite: SuperInvite?

    var preference: MyProfilePreferenceBean

    var likedNum: Int
    var showSuper: Boolean
    var checkDisplay: Int
    var skipWords: String?
    var qaVersion: Int
    var isHide: Boolean
    var reportWarning: String?

    var checkReason: CheckReason?

    var theoneId: String?
    var theoneRemain: Long
    /**
     * SystemClock.elapsedRealtime captured when theoneRemain was last set, or -1 when unset. It
     * shares a time base with the uptime clock only, not with wall-clock time.
     */
    var requestTime: Long
    var blockWechat: Boolean

    /**
     * Parcelled as a size int followed by one int per element.
     */
    var testGroup: List<Int>
    var chatAfterCertify: Boolean
    var blockActiveTime: Boolean
    var blockGiftCard: Boolean
    /**
     * Each nullable Boolean and Int from here down costs one presence int in the parcel, plus one
     * value int when the value is non-null.
     */
    var blockPos: Boolean?
    var blockRegard: Boolean?
    var expose: Int?
    var chatTime: Int?
    var optNum: Int?
    var profileScore: Int?
    /**
     * 重新匹配
     */
    var restartmatch: Int?
    /**
     * 恢复匹配
     */
    var recovermatch: Int?
    /**
     * true显示测试入口，false隐藏
     */
    val showPelreVo: Boolean?
    val hasSameCity: Boolean?
    val chsiVerify: Boolean?

    @Suppress("unused")
    constructor() {
        // Supplies defaults for every field. likedNum and requestTime start at -1, checkDisplay at
        // -100, and every nullable field starts as null.
        user = ProfileBean()

        hideRecall = false

        settings = SettingBean()
        privilege = SuperPrivilege()
        superLike = null
        invite = null
        preference = MyProfilePreferenceBean()
        likedNum = -1
        showSuper = false
        checkDisplay = -100
        skipWords = null
        qaVersion = 0
        isHide = false
        reportWarning = null
        checkReason = null
        theoneId = null
        theoneRemain = 0L
        requestTime = -1L
        blockWechat = false
        testGroup = emptyList()
        chatAfterCertify = false
        blockActiveTime = false
        blockGiftCard = false
        blockPos = null
        blockRegard = null
        expose = null
        chatTime = null
        optNum = null
        profileScore = null
        restartmatch = null
        recovermatch = null
        showPelreVo = null
        hasSameCity = null
        chsiVerify = null
    }

    /**
     * The parameter order is the parcel read order. createFromParcel passes its reads
     * positionally, so reordering parameters silently shifts every later field.
     */
    constructor(
        user: ProfileBean,

        hideRecall: Boolean,

        settings: SettingBean,
        privilege: SuperPrivilege,
        superLike: SuperLike?,
        invite: SuperInvite?,

        preference: MyProfilePreferenceBean,

        likedNum: Int,
        showSuper: Boolean,
        checkDisplay: Int,
        skipWords: String?,
        qaVersion: Int,
        isHide: Boolean,
        reportWarning: String?,
        checkReason: CheckReason?,

        theoneId: String?,
        theoneRemain: Long,
        requestTime: Long,
        blockWechat: Boolean,
        testGroup: List<Int>,

        chatAfterCertify: Boolean,
        blockActiveTime: Boolean,
        blockGiftCard: Boolean,
        blockPos: Boolean?,
        blockRegard: Boolean?,

        expose: Int?,
        chatTime: Int?,

        optNum: Int?,
        profileScore: Int?,
        restartmatch: Int?,
        recovermatch: Int?,
        showPelreVo: Boolean?,
        hasSameCity: Boolean?,
        chsiVerify: Boolean?
    ) {
        this.user = user
        this.hideRecall = hideRecall
        this.settings = settings
        this.privilege = privilege
        this.superLike = superLike
        this.invite = invite
        this.preference = preference
        this.likedNum = likedNum
        this.showSuper = showSuper
        this.checkDisplay = checkDisplay
        this.skipWords = skipWords
        this.qaVersion = qaVersion
        this.isHide = isHide
        this.reportWarning = reportWarning
        this.checkReason = checkReason
        this.theoneId = theoneId
        this.theoneRemain = theoneRemain
        this.requestTime = requestTime
        this.blockWechat = blockWechat
        this.testGroup = testGroup
        this.chatAfterCertify = chatAfterCertify
        this.blockActiveTime = blockActiveTime
        this.blockGiftCard = blockGiftCard
        this.blockPos = blockPos
        this.blockRegard = blockRegard
        this.expose = expose
        this.chatTime = chatTime
        this.optNum = optNum
        this.profileScore = profileScore
        this.restartmatch = restartmatch
        this.recovermatch = recovermatch
        this.showPelreVo = showPelreVo
        this.hasSameCity = hasSameCity
        this.chsiVerify = chsiVerify
    }

    fun hasShowStatus(): Boolean {
        val statusDesc: String? = user.statusDesc
        // Elvis binds tighter than <, so a null statusExpireAt becomes 0 and the result is false.
        // A non-empty statusDesc counts only while the current wall-clock time is strictly before
        // statusExpireAt.
        return (!statusDesc.isNullOrEmpty() && System.currentTimeMillis() < user.statusExpireAt ?: 0L)
    }

    fun hasSuperNumber(): Boolean {
        // Returns true only when a super-like block exists and its number is positive; both null
        // and 0 give false.
        superLike?.let {
            if (it.number > 0) {
                return true
            }
        }
        return false
    }

    @JSONField(serialize = false)
    fun inBlackPrivilege(): Boolean {
        // The comparison is strict, so exactly at blackVipTL the privilege already counts as
        // expired.
        return System.currentTimeMillis() < privilege.blackVipTL
    }

    @JSONField(serialize = false)
    fun inSuperPrivilege(): Boolean {
        return System.currentTimeMillis() < privilege.vipTL
    }

    @JSONField(serialize = false)
    fun isEmpty(): Boolean {
        // Only the name decides emptiness; a default ProfileBean is presumably what makes this
        // true.
        return user.name.isEmpty()
    }

    @JSONField(serialize = false)
    fun isFaceCertified(): Boolean {
        // Only faceState 3 counts as certified; every other value gives false.
        return user.faceState == 3
    }

    @JSONField(serialize = false)
    fun isGay(): Boolean {
        // True when the user's own gender equals the preferred gender value.
        return user.gender == preference.preferGender
    }

    @JSONField(serialize = false)
    fun isShe(): Boolean {
        return user.gender == 1
    }

    @JSONField(serialize = false)
    fun getSuperLikeCount(): Int {
        var total = 0
        superLike?.let { superLikes ->
            total = superLikes.number
            // Adds one on top of the stored number while super privilege is active and today is
            // not 1. For example, number 2 with vipTL in the future and today 0 gives 3, while
            // today 1 gives 2.
            if (inSuperPrivilege() && superLikes.today != 1) {
                total += 1
            }

        }
        return total
    }

    @JSONField(serialize = false)
    fun getTheOneStatus(): Int {
        // Returns 0 without an id. It returns 2 when theoneRemain is -1, whatever requestTime
        // holds. Otherwise it returns 1 while the deadline lies ahead on the uptime clock. For
        // example, requestTime 100000 and remain 60000 give 1 at elapsed 130000 and 0 at 170000.
        return if (theoneId.isNullOrEmpty()) {
            0
        } else if (theoneRemain == -1L) {
            2
        } else if (theoneRemain + requestTime > SystemClock.elapsedRealtime()) {
            1
        } else 0
    }

    @JSONField(serialize = false)
    fun getTargetGenderText(): String {
        // 1 is the only target value that gives "她"; 0 and anything else give "他".
        return if (getTargetGenderInt() == 1) "她" else "他"
    }

    /**
     * 偏好为双性时，返回与自身相反的性别
     */
    @JSONField(serialize = false)
    fun getTargetGenderInt(): Int {
        // For preferGender 2 the result is the opposite of the user's own gender. A user with
        // gender 1 gets 0, and any other user gets 1. Any other preference value is returned
        // unchanged.
        return if (preference.preferGender == 2)
            if (isShe()) 0 else 1
        else
            preference.preferGender
    }

    @JSONField(serialize = false)
    fun getThirdPersonPronoun(): String {
        // Three-way mapping: 2 gives "TA", 1 gives "她" and every other value gives "他".
        return if (preference.preferGender == 2) "TA" else if (preference.preferGender == 1) "她" else "他"
    }

    @JSONField(serialize = false)
    fun getThirdPersonPronounClearly(): String {
        // The local flag is true when "他" should be returned. With preferGender 2 it follows the
        // user's own gender, so a user with gender 1 gets "他". Otherwise preference 1 gives "她"
        // and any other value gives "他".
        val isShe: Boolean = if (preference.preferGender == 2) { // 双性时,情况比较特殊
            this.isShe()
        } else {
            preference.preferGender != 1
        }
        return if (isShe) "他" else "她"
    }

    @JSONField(serialize = false)
    fun getTheOneTargetTime(): Long {
        // Absolute end point on the elapsedRealtime clock. It is -1 when either part still holds
        // its -1 sentinel.
        return if (theoneRemain != -1L && requestTime != -1L) theoneRemain + requestTime else -1L
    }

    @JSONField(serialize = false)
    fun refreshLocalTheOneStatus(theoneId: String?, theoneRemain: Long) {
        // An empty or null id clears the id and resets requestTime to -1 but leaves theoneRemain
        // as it was. It drops the persisted end time and records the removed flag.
        if (TextUtils.isEmpty(theoneId)) {
            this.theoneId = null
            this.requestTime = -1L
            AppLogger.log("theone_status", "the one status 1 remove")
            PreferenceStoreProvider.getStore().remove(StatusKeys.theOneEndTimeKey())
            PreferenceStoreProvider.getStore().putBoolean(StatusKeys.theOneRemovedKey(), true)
        } else {
            this.theoneId = theoneId
            // An endless countdown keeps the old requestTime; getTheOneStatus ignores it once
            // theoneRemain is -1.
            if (theoneRemain == -1L) {
                this.theoneRemain = -1L
                AppLogger.log("theone_status", "the one status 1 remove")
                PreferenceStoreProvider.getStore().remove(StatusKeys.theOneEndTimeKey())
            } else {
                this.theoneRemain = theoneRemain
                // The in-memory deadline is based on uptime, while the persisted end time below is
                // wall-clock current time plus theoneRemain. The two can disagree after a clock
                // change or a reboot.
                this.requestTime = SystemClock.elapsedRealtime()
                AppLogger.logFormat(
                    "theone_status",
                    "the one status 1 end time:%d",
                    System.currentTimeMillis() + theoneRemain
                )
                PreferenceStoreProvider.getStore()
                    .putLong(StatusKeys.theOneEndTimeKey(), System.currentTimeMillis() + theoneRemain)
            }
        }
        // Runs on every path, so the profile store is submitted even when only the id was cleared.
        AccountRuntimeServices.myProfileStore.submit()
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        // Non-null nested beans are written inline with no marker. The creator must call their
        // CREATORs in the same positions.
        user.writeToParcel(dest, flag)

        // Booleans are written as int 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (hideRecall) 0x01 else 0x00)

        settings.writeToParcel(dest, flag)
        privilege.writeToParcel(dest, flag)

        // Nullable objects get a 1/0 presence int before their own data. Writing only 0 on null
        // keeps the reader from consuming the nested fields.
        superLike.let { superLike ->
            if (superLike == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)

                superLike.writeToParcel(dest, flag)
            }
        }

        invite.let { invite ->
            if (invite == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)

                invite.writeToParcel(dest, flag)
            }
        }

        preference.writeToParcel(dest, flag)

        dest.writeInt(likedNum)
        dest.writeInt(if (showSuper) 0x01 else 0x00)
        dest.writeInt(checkDisplay)
        dest.writeString(skipWords)
        dest.writeInt(qaVersion)
        dest.writeInt(if (isHide) 0x01 else 0x00)
        dest.writeString(reportWarning)

        checkReason.let { checkReason ->
            if (checkReason == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)

                checkReason.writeToParcel(dest, flag)
            }
        }

        dest.writeString(theoneId)
        dest.writeLong(theoneRemain)
        dest.writeLong(requestTime)
        dest.writeInt(if (blockWechat) 0x01 else 0x00)
        // The size is written before the elements so the creator knows how many ints to read.
        dest.apply {
            val size = testGroup.size
            writeInt(size)
            testGroup.forEach {
                writeInt(it)
            }
        }
        dest.writeInt(if (chatAfterCertify) 0x01 else 0x00)
        dest.writeInt(if (blockActiveTime) 0x01 else 0x00)
        dest.writeInt(if (blockGiftCard) 0x01 else 0x00)

        // For nullable primitives, null takes one int and a present value takes two ints.
        blockPos.let { blockPos ->
            if (blockPos == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(if (blockPos) 0x01 else 0x00)
            }
        }
        blockRegard.let { blockRegard ->
            if (blockRegard == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(if (blockRegard) 0x01 else 0x00)
            }
        }
        expose.let { expose ->
            if (expose == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(expose)
            }
        }
        chatTime.let { chatTime ->
            if (chatTime == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(chatTime)
            }
        }

        optNum.let { optNum ->
            if (optNum == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(optNum)
            }
        }
        profileScore.let { profileScore ->
            if (profileScore == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(profileScore)
            }
        }
        restartmatch.let { restartmatch ->
            if (restartmatch == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(restartmatch)
            }
        }
        recovermatch.let { recovermatch ->
            if (recovermatch == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(recovermatch)
            }
        }
        // The last three flags close the parcel; a new field appended here must be appended to the
        // creator's argument list at the same point.
        showPelreVo.let { showPelreVo ->
            if (showPelreVo == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(if (showPelreVo) 0x01 else 0x00)
            }
        }
        hasSameCity.let { hasSameCity ->
            if (hasSameCity == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(if (hasSameCity) 0x01 else 0x00)
            }
        }
        chsiVerify.let { chsiVerify ->
            if (chsiVerify == null) {
                dest.writeInt(0x00)
            } else {
                dest.writeInt(0x01)
                dest.writeInt(if (chsiVerify) 0x01 else 0x00)
            }
        }
    }

    class MyProfileBeanCreator : Parcelable.Creator<MyProfileBean> {
        override fun createFromParcel(dest: Parcel): MyProfileBean {
            // Kotlin evaluates arguments left to right, so each read below consumes the parcel in
            // constructor-parameter order. Inline reads such as "if (dest.readInt() == 0)" take
            // the presence int first, then the value only when it is present.
            return MyProfileBean(
                ProfileBean.CREATOR.createFromParcel(dest),
                dest.readInt() != 0,
                SettingBean.CREATOR.createFromParcel(dest),
                SuperPrivilege.CREATOR.createFromParcel(dest),
                if (dest.readInt() == 0) null else SuperLike.CREATOR.createFromParcel(dest),
                if (dest.readInt() == 0) null else SuperInvite.CREATOR.createFromParcel(dest),
                MyProfilePreferenceBean.CREATOR.createFromParcel(dest),
                dest.readInt(),
                dest.readInt() != 0,
                dest.readInt(),
                dest.readString(),
                dest.readInt(),
                dest.readInt() != 0,
                dest.readString(),
                if (dest.readInt() == 0) null else CheckReason.CREATOR.createFromParcel(dest),
                dest.readString(),
                dest.readLong(),
                dest.readLong(),
                dest.readInt() != 0,
                ArrayList<Int>().let { list ->
                    dest.readInt().let { size ->
                        for (i in 0 until size) {
                            // Reads exactly the element count written before the list. A count of
                            // 0 or a negative count yields an empty list.
                            list.add(dest.readInt())
                        }
                        list
                    }
                },
                dest.readInt() != 0,
                dest.readInt() != 0,
                dest.readInt() != 0,
                if (dest.readInt() == 0) null else dest.readInt() != 0,
                if (dest.readInt() == 0) null else dest.readInt() != 0,
                if (dest.readInt() == 0) null else dest.readInt(),
                if (dest.readInt() == 0) null else dest.readInt(),
                if (dest.readInt() == 0) null else dest.readInt(),
                if (dest.readInt() == 0) null else dest.readInt(),
                if (dest.readInt() == 0) null else dest.readInt(),
                if (dest.readInt() == 0) null else dest.readInt(),
                if (dest.readInt() == 0) null else dest.readInt() != 0,
                if (dest.readInt() == 0) null else dest.readInt() != 0,
                if (dest.readInt() == 0) null else dest.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MyProfileBean?> {
            // Standard Parcelable array factory, filled with nulls.
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * JvmField makes CREATOR a real static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MyProfileBean> = MyProfileBeanCreator()

    }
}
