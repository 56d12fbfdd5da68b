/*
 * Answers feature checks for the current user. Most checks test whether a group id is in a config
 * snapshot built from the runtime profile. A few also use the profile's "she" and profileOptimize
 * flags, local overrides, or AB ids added at runtime. The snapshot is cached after the first
 * non-empty profile until reset. An empty profile yields the default snapshot, which has no
 * groups, and leaves the cache empty so that later calls try again. The lock covers building and
 * clearing the snapshot, but the override setters and abTestIds are not guarded by it.
 */
package app.kit

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean

/**
 * 功能开关 – 基于 TestGroupConfig 与 MyProfileBean 的运行时状态
 */
class FeatureFlags {
    /**
     * Checked only by the 373 and 374 checks; addAbTests appends without removing duplicates,
     * which does not change contains.
     */
    private val abTestIds = mutableListOf<Int>()
    private var config: TestGroupConfig? = null
    private val lock = Any()

    // ── runtime 状态
    private var restricted = false
    /**
     * ORed with the profile's showPelnoVelEntry in isPelnoVelEntryShown, so it can show the entry
     * but never hide it.
     */
    private var pelnoVelOverride = false
    private var teamOverride = false

    /**
     * Clears the cached config, restricted and pelnoVelOverride; teamOverride and abTestIds keep
     * their values (clearAbTests() empties the ids).
     */
    fun reset() {
        // The next config() call rebuilds the snapshot from whatever profile is current then.
        synchronized(lock) {
            config = null
            restricted = false
            pelnoVelOverride = false
        }
    }

    fun setRestricted(value: Boolean) { restricted = value }

    fun setPelnoVelEntryOverride(value: Boolean) { pelnoVelOverride = value }

    fun setTeamOverride(value: Boolean) { teamOverride = value }

    fun addAbTests(abTest: List<Int>) {
        abTestIds.addAll(abTest)
    }

    fun clearAbTests() {
        abTestIds.clear()
    }

    /**
     * Read fresh on each access, so the entry checks below that use it directly follow profile
     * changes without a reset.
     */
    private val profile: MyProfileBean get() = RuntimeRegistry.getInstance().lazyAccountId.runtimeStateReader

    // An empty profile yields the default config without caching it
    private fun config(): TestGroupConfig {
        // Example: an empty profile returns DEFAULT and config stays null; a profile with
        // testGroup [154, 368] is cached, and isFeature154Enabled becomes true.
        synchronized(lock) {
            var current = config
            if (current == null) {
                val p = profile
                if (p.isEmpty()) {
                    current = TestGroupConfig.getDefault()
                } else {
                    current = TestGroupConfig.fromProfile(p)
                    config = current
                }
            }
            return current
        }
    }

    fun isFeature154Enabled() = config().getTestGroup().contains(154)
    fun isFeature224Enabled() = config().getTestGroup().contains(224)
    fun isFeature251Enabled() = config().getTestGroup().contains(251)
    fun isFeature307Enabled() = config().getTestGroup().contains(307)
    fun isFeature317Enabled() = config().getTestGroup().contains(317)
    fun isFeature324Enabled() = config().getTestGroup().contains(324)
    fun isFeature336Enabled() = config().getTestGroup().contains(336)
    fun isFeature339Enabled() = config().getTestGroup().contains(339)
    fun isFeature345Enabled() = config().getTestGroup().contains(345)
    /**
     * Requires "she", while the 349 and 371 variants below require the opposite.
     */
    fun isFeature345Restricted() = isFeature345Enabled() && config().isShe()
    fun isFeature348Enabled() = config().getTestGroup().contains(348)
    fun isFeature349Enabled() = config().getTestGroup().contains(349)
    fun isFeature349Restricted() = isFeature349Enabled() && !config().isShe()
    /**
     * Gives the same result as isFeature349Restricted.
     */
    fun isFeature349ForNonShe() = config().getTestGroup().contains(349) && !config().isShe()
    fun isFeatureGated() = config().isShe() || isPelnoVelEntryShown()
    fun isFeature350Enabled() = config().getTestGroup().contains(350)
    fun isFeature351Enabled() = config().getTestGroup().contains(351)
    fun isFeature352Enabled() = config().getTestGroup().contains(352)
    fun isFeature353Enabled() = config().getTestGroup().contains(353)
    fun isFeature354Enabled() = config().getTestGroup().contains(354)
    fun isFeature355Enabled() = config().getTestGroup().contains(355)
    fun isFeature356Enabled() = config().getTestGroup().contains(356)
    fun isFeature358Enabled() = config().getTestGroup().contains(358)
    fun isFeature359Enabled() = config().getTestGroup().contains(359)
    fun isFeature360Enabled() = config().getTestGroup().contains(360)
    fun isFeature361Enabled() = config().getTestGroup().contains(361)
    fun isFeature362Enabled() = config().getTestGroup().contains(362)
    fun isFeature363Enabled() = config().getTestGroup().contains(363)
    fun isFeature364Enabled() = config().getTestGroup().contains(364)
    fun isFeature365Enabled() = config().getTestGroup().contains(365)
    fun isFeature366Enabled() = config().getTestGroup().contains(366)
    fun isFeature367Enabled() = config().getTestGroup().contains(367)
    /**
     * All three must hold. Example: after setRestricted(true) this is false even when group 368 is
     * present and profileOptimize is set.
     */
    fun isFeature368Enabled() = !restricted && config().isProfileOptimize() && config().getTestGroup().contains(368)
    fun isFeature370Enabled() = config().getTestGroup().contains(370)
    fun isFeature371Restricted() = config().getTestGroup().contains(371) && !config().isShe()
    fun isFeature372Enabled() = config().getTestGroup().contains(372)
    /**
     * Either source enables it; clearAbTests removes only the runtime source, not the profile
     * group.
     */
    fun isFeature373Enabled() = abTestIds.contains(373) || config().getTestGroup().contains(373)
    fun isFeature374Enabled() = abTestIds.contains(374) || config().getTestGroup().contains(374)
    fun isFeature376Enabled() = config().getTestGroup().contains(376)
    fun isFeature377Enabled() = config().getTestGroup().contains(377)
    fun isFeature378Enabled() = config().getTestGroup().contains(378)
    fun isFeature373InAbTest() = abTestIds.contains(373)
    /**
     * Under the default config isShe is false, so this is true and isStickerHidden is false.
     */
    fun isNotRestricted() = !config().isShe() // 非限制用户 = 非 she
    /** Restricted users' super messages show no sticker. */
    val isStickerHidden: Boolean get() = !isNotRestricted()
    fun isPelnoVelEntryShown() = profile.showPelnoVelEntry || pelnoVelOverride
    fun isTeamEntryShown() = teamOverride || profile.teamEntry
    fun isAnyPelnoVelFeature() = isFeature345Restricted() || isFeature371Restricted()
    /**
     * True when the 375 entry shows, or when showBestieEntry, group 335 and "she" all hold.
     */
    fun isAnyBestieFeature() = isBestieEntryShown() || (profile.showBestieEntry && config().getTestGroup().contains(335) && config().isShe())
    fun isBestieEntryShown() = profile.showBestieEntry && config().getTestGroup().contains(375)

    // ── TestGroupConfig 适配层 ──────────────────────────────
    /** 封装 MyProfileBean 中与 AB 测试相关字段 */
    private class TestGroupConfig private constructor(
        private val testGroup: Set<Int>,
        private val she: Boolean,
        private val profileOptimize: Boolean,
    ) {
        // Holds a snapshot; later profile changes reach it only after reset.
        fun getTestGroup(): Set<Int> = testGroup
        fun isShe(): Boolean = she
        fun isProfileOptimize(): Boolean = profileOptimize

        companion object {
            /**
             * One shared instance is returned for every empty profile; it has no groups, and both
             * flags are false.
             */
            @JvmField val DEFAULT = TestGroupConfig(emptySet(), false, false)

            fun getDefault(): TestGroupConfig = DEFAULT

            fun fromProfile(source: MyProfileBean): TestGroupConfig {
                // toSet collapses duplicate group ids; only membership is ever queried.
                return TestGroupConfig(
                    source.testGroup.toSet(),
                    source.isShe(),
                    source.showProfileOptimize,
                )
            }
        }
    }
}
