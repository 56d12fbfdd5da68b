/*
 * Turns the signed-in user's profile into boolean feature flags, mostly by checking whether a
 * numeric test group code is in the profile's test group set. Flags read a cached Snapshot through
 * getCurrent. It is built under snapshotLock from the profile store on first use and kept until
 * refreshAndDiff replaces it or reset clears it, so store changes made in between are not seen. A
 * few flags read the profile directly or combine it with local switches and with codes added
 * through registerAdd. refreshAndDiff also lists which codes and profile fields changed between
 * two profiles.
 */
package com.zendator.galnoto.kit

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.abtest.AbTestChange
import com.zendator.shared.data.user.MyProfileBean

class ABTestKit {

    /**
     * Holds codes added locally through registerAdd and cleared by registerRemove. Only the
     * location flag reads it, and duplicates are kept because it is a list.
     */
    private val registerABTest = mutableListOf<Int>()

    /**
     * 测试组缓存快照，读写均在 [snapshotLock] 内进行。
     * 缓存内容从 [AccountRuntimeServices.myProfileStore] 派生。
     */
    private var snapshot: Snapshot? = null
    private val snapshotLock = Any()

    /**
     * Fetched from the store on every access and never cached. Flags that use it directly, such as
     * ixlaVo and showPelnoVelEntry, can therefore differ from snapshot-based flags until the
     * snapshot is refreshed.
     */
    private val profile: MyProfileBean
        get() = AccountRuntimeServices.myProfileStore.get()

    /** 取当前快照；首次访问时从 store 派生并缓存，profile 为空时返回 EMPTY 且不缓存。 */
    private fun getCurrent(): Snapshot = synchronized(snapshotLock) {
        // An empty profile yields Snapshot.EMPTY without storing it. Every code check is then
        // false and isShe is false, and the next call tries the store again. The first non-empty
        // profile is the one that gets cached.
        snapshot ?: profile.let {
            if (it.isEmpty) Snapshot.EMPTY else Snapshot.of(it).also { snap -> snapshot = snap }
        }
    }

    // 黑卡专享
    val blackVipChooseMethod: Boolean
        get() {
            // Each flag of this form is true only when its code is in the cached test group set.
            return getCurrent().testGroup.contains(154)
        }

    // The VIP upgrade card's test and the revoke-pass page's revamp test: no test group of this
    // version stands for either, so no user is in them.
    val vipUpgrade: Boolean
        get() = false

    val revokePassPurchaseRevamp: Boolean
        get() = false

    val matchMaker: Boolean
        get() {
            return getCurrent().testGroup.contains(251)
        }

    val questions: Boolean
        get() {
            return getCurrent().testGroup.contains(183)
        }

    val agree: Boolean
        get() {
            return getCurrent().testGroup.contains(224)
        }


    val previewDistanceFirstScreen: Boolean
        get() {
            return getCurrent().testGroup.contains(341)
        }

    /**
     * 闪聊引导 banner
     */
    val flashGuideBanner347: Boolean
        get() {
            return getCurrent().testGroup.contains(347)
        }


    /**
     * ai搜索
     */
    val aiSearch: Boolean
        get() {
            return getCurrent().testGroup.contains(353)
        }

    /**
     * vip权益
     */
    val vipPrivilege339: Boolean
        get() {
            return getCurrent().testGroup.contains(339)
        }

    val profileCommentAi: Boolean
        get() {
            return getCurrent().testGroup.contains(307)
        }

    val profileCommentRelax: Boolean
        get() {
            return getCurrent().testGroup.contains(312)
        }

    val post336: Boolean
        get() {
            return getCurrent().testGroup.contains(336)
        }

    val sharePost: Boolean
        get() {
            return getCurrent().testGroup.contains(317)
        }

    val sessionCancelFeedback: Boolean
        get() {
            return getCurrent().testGroup.contains(324)
        }


    /**
     * 主动爆光功能
     */
    val likedMeExposure: Boolean
        get() {
            return getCurrent().testGroup.contains(355)
        }

    val helloStickers: Boolean
        get() {
            return getCurrent().testGroup.contains(348)
        }

    /**
     * 超级喜欢
     */
    val superLikeMessageExpose: Boolean
        get() {
            return getCurrent().testGroup.contains(337)
        }

    /**
     * 联系方式交换提示
     */
    val contactExchangeTip351: Boolean
        get() {
            return getCurrent().testGroup.contains(351)
        }

    /**
     * 照片显示真实标识
     */
    val photoVerifiedBadge352: Boolean
        get() {
            return getCurrent().testGroup.contains(352)
        }

    val exploreTodayPurchase354: Boolean
        get() {
            return getCurrent().testGroup.contains(354)
        }

    // 点赞我入口
    val profileLikesEntryUnread349: Boolean
        get() {
            // Needs code 349 and a snapshot with isShe false. With no profile loaded yet, 349 is
            // absent, so the result is false.
            return profileLikesEntryOptimization349 && !getCurrent().isShe
        }
    // 点赞我入口
    val profileLikesEntryOptimization349: Boolean
        get() {
            return getCurrent().testGroup.contains(349)
        }

    // 推荐页空状态下的足迹入口，依赖点赞我入口的 ab
    val recommendEmptyFootprintsEntry349: Boolean
        get() {
            return profileLikesEntryOptimization349 && !getCurrent().isShe
        }

    /**
     * 消息聊天AI帮写悬浮气泡
     */
    val messageGarriMexBubble356: Boolean
        get() {
            return getCurrent().testGroup.contains(356)
        }


    // 聊天页面精简化处理
    val qaSimplification: Boolean
        get() {
            return getCurrent().testGroup.contains(345)
        }
    // 针对女生的聊天页面精简
    val qaSimplificationFemale: Boolean
        get() {
            return qaSimplification && getCurrent().isShe
        }

    val ixlaVo: Boolean
        get() {
            val isOn = ixlaVoOpen
            // True when the local switch is on or the profile's teamEntry is set. No test group
            // code is involved, and neither value comes from the snapshot.
            return isOn || profile.teamEntry
        }

    val aimRelationship: Boolean
        get() {
            // True while the snapshot is EMPTY, because EMPTY carries isShe false. So it reads
            // true before any profile has loaded.
            return !getCurrent().isShe
        }

    val longGroup: Boolean
        get() {
            return getCurrent().testGroup.contains(350)

        }

    val lansaZa: Boolean
        get() {
            val p = profile
            // All three must hold: the profile's showBestieEntry, code 335 and isShe. Each
            // getCurrent call takes the lock separately.
            return p.showBestieEntry && getCurrent().testGroup.contains(335) && getCurrent().isShe
        }

    val draraLix366: Boolean
        get() {
            return getCurrent().testGroup.contains(366)
        }

    /**
     * 盲盒邀请入口开关
     */
    var pelnoVelInviteEntryEnabled : Boolean = false

    val showPelnoVelEntry : Boolean
        get() {
            val p = profile
            return p.showPelnoVelEntry || pelnoVelInviteEntryEnabled
        }

    val discoverMultiTitleBar : Boolean
        get() {
            // Ignores test groups: true for isShe snapshots or whenever showPelnoVelEntry is true.
            return getCurrent().isShe || showPelnoVelEntry
        }

    /**
     * 地理位置
     */
    val location : Boolean
        get() {
            // 命中 ab 组或本地注册的 ab 均生效
            return  getCurrent().testGroup.contains(344) || registerABTest.contains(344)
        }


    var ixlaVoOpen : Boolean = false

    var profileOptimizeEntryHidden : Boolean = false

    /**
     * 资料优化入口：未被隐藏、快照中 showProfileOptimize 为 true 且命中 ab 组 368 时展示。
     */
    val profileOptimize368: Boolean
        get() {
            return !profileOptimizeEntryHidden && getCurrent().showProfileOptimize
                    && getCurrent().testGroup.contains(368)
        }

    val whoCanSeeMe370: Boolean
        get() {
            return getCurrent().testGroup.contains(370)
        }

    val meetIntention367: Boolean get() = getCurrent().testGroup.contains(367)
    val consecutiveDislikeReminder365: Boolean get() = getCurrent().testGroup.contains(365)
    val realPersonPrepare364: Boolean get() = getCurrent().testGroup.contains(364)
    val zalnoRenOptimization363: Boolean get() = getCurrent().testGroup.contains(363)
    val likeToday: Boolean get() = getCurrent().testGroup.contains(362)
    val superLikeFlow361: Boolean get() = getCurrent().testGroup.contains(361)
    val weltaNex360: Boolean get() = getCurrent().testGroup.contains(360)
    val brileVioAfterMatch359: Boolean get() = getCurrent().testGroup.contains(359)
    val canceledMatchRecovery358: Boolean get() = getCurrent().testGroup.contains(358)

    /**
     * 刷新 ab_test 缓存快照，并返回新旧 profile 之间的差异。
     *
     * @param last 旧 profile
     * @param newProfile 新 profile
     */
    fun refreshAndDiff(last: MyProfileBean, newProfile: MyProfileBean) : List<AbTestChange> {
        synchronized(snapshotLock) {
            // The new snapshot is installed before the diff, and even when last is empty, so flags
            // reflect newProfile from here on.
            snapshot = Snapshot.of(newProfile)
        }
        if (last.isEmpty) return emptyList()
        // Converting to sets drops duplicate codes, so a code repeated in one list is reported at
        // most once.
        val old = last.testGroup.toSet()
        val new = newProfile.testGroup.toSet()
        val changes = mutableListOf<AbTestChange>()
        // ab 组差量
        old.forEach { code ->
            addIfChanged(changes, code, true, new.contains(code))
        }
        // The loop above records old codes missing from new, with old value true. This loop
        // records new codes missing from old, with old value false. Codes present in both produce
        // nothing. Example: old {154, 251} and new {251, 341} give (154, true) then (341, false).
        new.forEach { code ->
            addIfChanged(changes, code, old.contains(code), true)
        }
        // isShe 变化
        addIfChanged(changes, -1, last.isShe, newProfile.isShe)
        // 业务字段（新增哨兵 code，以负数表示，避免和真实 ab 组编号冲突）
        addIfChanged(changes, -2, last.showPelnoVelEntry, newProfile.showPelnoVelEntry)
        addIfChanged(changes, -3, last.teamEntry, newProfile.teamEntry)
        addIfChanged(changes, -4, last.showBestieEntry, newProfile.showBestieEntry)
        addIfChanged(changes, -5, last.showProfileOptimize, newProfile.showProfileOptimize)
        // Order of the result: removed codes, then added codes, then sentinel keys -1 to -5 in
        // that order.
        return changes
    }
    /**
     * Appends without removing duplicates. registerRemove drops every code at once.
     */
    fun registerAdd(abTest: List<Int>) { registerABTest.addAll(abTest) }

    fun registerRemove() { registerABTest.clear() }

    /**
     * Clears the cache and two local switches. ixlaVoOpen and registerABTest are left untouched.
     */
    fun reset() {
        // The snapshot is cleared under the lock, so the next flag read rebuilds it from the
        // store.
        synchronized(snapshotLock) {
            snapshot = null
            profileOptimizeEntryHidden = false
            pelnoVelInviteEntryEnabled = false
        }
    }

    private fun addIfChanged(list: MutableList<AbTestChange>, key: Int, oldV: Any, newV: Any) {
        // Only the key and the old value are kept; the new value must be read from newProfile.
        if (oldV != newV) list.add(AbTestChange(key, oldV))
    }

    /** 从 profile 派生的 ab 测试缓存快照。 */
    private class Snapshot(
        val testGroup: Set<Int>,
        val isShe: Boolean,
        val showProfileOptimize: Boolean
    ) {
        companion object {
            val EMPTY = Snapshot(emptySet(), false, false)
            /**
             * Copies the codes into a set, so contains checks ignore repeats and order.
             */
            fun of(src: MyProfileBean): Snapshot =
                Snapshot(src.testGroup.toSet(), src.isShe, src.showProfileOptimize)
        }
    }
}
