/*
 * Holds the main tab screen's shared constants and helpers. The constants are tab indices,
 * fragment and tab tag strings, and popup flags. The helpers compute today's recommend refresh
 * moment, turn forbidden codes into user-facing messages, and post statistics events for the
 * good-comment popup. The refresh moment normally derives from the start of today. In debug builds
 * a preference can instead set a test moment, read once when the object first initializes. The
 * good-comment point helpers read the popup flags and the rating label list to choose their event
 * text.
 */
package com.zendator.galnoto.main.utils

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import debugcheck.DebugChecker
import java.util.concurrent.TimeUnit

object MainTabUtils {
    /**
     * Tab positions run 0 to 3 in the order recommend, discover, session, mine; the frozen page
     * has a name but no index here.
     */
    const val INDEX_MAIN_TAB_RECOMMEND = 0
    const val INDEX_MAIN_TAB_DISCOVER = 1
    const val INDEX_MAIN_TAB_SESSION = 2
    const val INDEX_MAIN_TAB_MINE = 3

    const val MAIN_TAB_RECOMMEND = "MainTabRecommendFragment"
    const val MAIN_TAB_DISCOVER = "MainTabDiscoverFragment"
    const val MAIN_TAB_SESSION = "MainTabSessionFragment"
    const val MAIN_TAB_MINE = "MainTabMineFragment"
    const val MAIN_TAB_FROZEN = "MainTabFrozenFragment"

    const val TAB_EXPLORE = "tab_explore" // 发现广场
    const val TAB_HOME = "tab_home" // 首页
    const val TAB_SESSION = "tab_session" // 消息
    const val TAB_POST = "tab_post"
    const val TAB_SESSION_RENEW_ACTIVE = "tab_session_renew_active"

    const val TAB_FLASH = "tab_flash"

    const val TAB_BLIND_BOX = "tab_blind_box"
    const val TAB_MAIN_RECOMMEND = "tab_main_recommend" // 推荐用户tab

    const val TAB_GROUP = "tab_group"
    const val TAB_DUO_SQUAD = "tab_duo_squad"

    // 发现页
    const val FRAGMENT_FLASH = "FlashFragment"
    const val FRAGMENT_BLIND_BOX_PARTY = "LorroRoFragment"
    const val FRAGMENT_EXPLORE = "ExploreFragment"
    const val FRAGMENT_DUO_SQUAD = "IxlaVoFragment"
    const val FRAGMENT_GROUP = "GroupFragment"
    const val FRAGMENT_POSTS = "FriendPostsFragment"

    // 推荐页
    const val FRAGMENT_RECOMMEND = "RecommendFragment"
    const val FRAGMENT_RECOMMEND_EMPTY = "RecommendEmptyFragment"

    // 消息页
    const val FRAGMENT_SESSION = "SessionFragment"

    // 唯一 临时版本
    const val FRAGMENT_THE_ONE_TEMPORARY_DISCOVER = "TheOneTemporaryDiscoverFragment"
    const val FRAGMENT_THE_ONE_TEMPORARY_RECOMMEND = "TheOneTemporaryRecommendFragment"
    const val FRAGMENT_THE_ONE_TEMPORARY_SESSION = "TheOneTemporarySessionFragment"

    // 唯一 长期版本
    const val FRAGMENT_THE_ONE_PERMANENT_DISCOVER = "TheOnePermanentDiscoverFragment"
    const val FRAGMENT_THE_ONE_PERMANENT_RECOMMEND = "TheOnePermanentRecommendFragment"
    const val FRAGMENT_THE_ONE_PERMANENT_SESSION = "TheOnePermanentSessionFragment"

    // 弹窗不再显示的标记，统计触发次数时不计入
    const val noShowIn7DaysFlag = "-2"
    const val noShowIn30DaysFlag = "-3"
    const val neverShowAgainFlag = "-1"

    // 推荐页下次的刷新时间，供app测试使用
    private var recommendRefreshTimeForTest = 0L

    /**
     * Runs once, on first access to the object, and only in debug builds. A nonzero minute value
     * fixes the test moment at that instant plus the delay; for example, 5 gives now + 300,000 ms.
     * It is not re-read later, so changing the preference takes effect only after the process
     * restarts.
     */
    init {
        if (DebugChecker.isDebug(GalnoToApplication.instance.applicationContext)) {
            PreferenceServices.getStore()
                .getInt("recommend_refresh_delay_minute_test", 0)
                .apply {
                    if (this != 0) {
                        recommendRefreshTimeForTest =
                            System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(this.toLong())
                    }
                }
        }
    }

    // 获取今天推荐页的刷新时间（设置了测试时间时以测试时间为准）
    fun getTodayNoonUpDate(): Long {
        val noonTime: Long
        // A positive test moment overrides the daily one. Both branches add
        // recommendNoonSuggestSecond as milliseconds. Example with no test moment and a suggest
        // value of 60: day start + 43,230,000 ms (12 h 30 s) + 60,000 ms.
        if (recommendRefreshTimeForTest > 0) {
            noonTime = recommendRefreshTimeForTest + RunCacheServices.recommendNoonSuggestSecond * 1000
        } else {
            noonTime =
                DateUtils.getTodayStartGMT8() + (12 * 60 * 60 + 30) * 1000L + RunCacheServices.recommendNoonSuggestSecond * 1000
        }
        return noonTime
    }

    /**
     * Strictly greater, so at exactly the refresh millisecond this still returns false.
     */
    fun isAfterNoon(): Boolean = System.currentTimeMillis() > getTodayNoonUpDate()

    /**
     * The position in this list matches the rating index passed to postPopupGoodCommentClickPoint;
     * 0 is the most satisfied.
     */
    private val popupPointList = listOf("非常满意", "比较满意", "一般般", "不满意", "很不满意")

    /**
     * Codes 300 to 302 map to messages and any other code gives null. The three forbidden-message
     * helpers share the 301 and 302 texts, and only the 300 text names the blocked feature.
     */
    fun getForbiddenSessionMsg(code: Int): String? {
        return when (code) {
            300 -> "此号已被注销\n消息功能暂时不能使用"
            301 -> "系统检测到账号风险\n你已被永久封禁"
            302 -> "系统检测到你有违规行为\n你已被永久封禁"
            else -> null
        }
    }

    fun getForbiddenRecommendMsg(code: Int): String? {
        return when (code) {
            300 -> "此号已被注销\n推荐功能暂时不能使用"
            301 -> "系统检测到账号风险\n你已被永久封禁"
            302 -> "系统检测到你有违规行为\n你已被永久封禁"
            else -> null
        }
    }

    fun getForbiddenFlashMsg(code: Int): String? {
        return when (code) {
            300 -> "此号已被注销\n飞行功能暂时不能使用"
            301 -> "系统检测到账号风险\n你已被永久封禁"
            302 -> "系统检测到你有违规行为\n你已被永久封禁"
            else -> null
        }
    }

    fun postPopupGoodCommentPoint(newTimeSet: Set<String>) {
        // Entries equal to a flag value are dropped, so only real trigger records are counted. A
        // count of 0 picks the first-trigger label, 4 picks the fifth, and 5 or more falls back to
        // the beyond-five label.
        val noneNumberTab = newTimeSet.filter { it !in listOf("-1", "-2", "-3") }
        val text =
            listOf(
                "第一次触发",
                "第二次触发",
                "第三次触发",
                "第四次触发",
                "第五次触发"
            ).getOrNull(noneNumberTab.count()) ?: "非前五次触发"
        StatisticsManager.instance.postSourceEvent(PointConstants.popup_goodcomment, text)
    }

    fun postPopupGoodCommentClickPoint(index: Int) {
        // Indices 0 to 4 pick a rating label; any other index, such as -1, is reported with the
        // "ask later" label.
        val popupPoint = popupPointList.getOrNull(index) ?: "下次再说"
        StatisticsManager.instance.postButtonEvent(
            PointConstants.popup_goodcomment_click,
            popupPoint
        )
    }
}
