/*
 * Builds a fresh list of SpKeyDetail entries, each pairing a stored key name with a readable
 * description and a class object passed as the third argument. Keys come either from
 * AppStateStore.StateKeys constants or from string literals, and entries are appended in a fixed
 * order that the returned list keeps. Nothing here reads or writes stored values, and no check
 * runs on duplicate keys or on the ranges the descriptions mention.
 */
package app.settings

import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.setting.bean.SpKeyDetail

object SpKeyDetailsProvider {
    /**
     * 构建 SP Key 的详细信息列表。
     *
     * @return SP Key 的详细信息列表
     */
    fun buildSpKeyDetails(): MutableList<SpKeyDetail> {
        // Each call starts from a new empty ArrayList, so a caller may add or remove entries in
        // the returned list without changing what later calls return.
        val spKeyDetailList: MutableList<SpKeyDetail> = ArrayList<SpKeyDetail>()
        // Short alias for AppStateStore.StateKeys, used by the entries below that reference its
        // constants rather than literal key strings.
        val keys = AppStateStore.StateKeys
        // Each SpKeyDetail takes the key first, a description second and a class object third; the
        // description text is the only place here where the meaning of each key is stated.
        spKeyDetailList.add(SpKeyDetail(keys.SUPER_USER_COUNT, "发送超喜欢的个数", Int.javaClass))
        spKeyDetailList.add(SpKeyDetail(keys.SUPER_USER_TODAY, "最近发送超喜欢的时间，今年的第几天。", Int.javaClass))
        // The description says this value holds two timestamps joined by a comma, but nothing here
        // parses or validates that format.
        spKeyDetailList.add(
            SpKeyDetail(
                keys.SUPER_COMMENT_VIP_BLACK_ACCESSIBLE_TWO_TIME,
                "黑金测试组，最近两次弹出的时间戳。中间用,分隔。",
                String.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                keys.PREVIEW_ACTION_TIME_SHOWED,
                "个人信息页展示的活跃时间的帮助",
                Boolean.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                keys.RECOMMEND_SUPER_TIP_SHOWED_TIME,
                "超喜欢按钮推荐使用的tip的显示时间戳（每天的0点）。中间用,分隔。",
                String.javaClass
            )
        )
        // Keys written as string literals are not tied to AppStateStore.StateKeys, so renaming a stored
        // key leaves these entries pointing at the old name.
        spKeyDetailList.add(SpKeyDetail("install_channel", "安装渠道", String.javaClass))
        spKeyDetailList.add(
            SpKeyDetail(
                keys.EVERYDAY_SUPER_USE_HELP_SHOW_DATE,
                "推荐页vip超喜欢免费是用引导第一次展示时间",
                Long.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                "last_get_black_liked",
                "上次获取看喜数据的时间（app切后台也会更新）",
                Long.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                "prefer_trial_bubble_show",
                " 顶级筛选邀请气泡展示",
                Boolean.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                keys.RECOMMEND_EMPTY_AI_SEARCH_ENTRY_CLICKED,
                "是否在当前版本点击过推荐空白页的 AI 定向搜索入口",
                Boolean.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                "show_location_setting_guide_time",
                "推荐页位置设置引导气泡展示次数",
                Int.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                "confirm_party_agreement",
                "是否需要强制用户点击同意组局协议",
                Boolean.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                "how_preference_guide_times",
                "筛选引导已触发次数",
                Int.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                "last_show_preference_guide",
                "上次触发筛选引导的时间",
                String.javaClass
            )
        )
        // These three entries reuse the upper-case key name as their description, so the
        // description adds no detail beyond the key itself.
        spKeyDetailList.add(SpKeyDetail("init_permission_showed", "INIT_PERMISSION_SHOWED", Boolean.javaClass))
        spKeyDetailList.add(SpKeyDetail(keys.RECOMMEND_SCROLL_GUIDE_SHOWN, "RECOMMEND_SCROLL_GUIDE_SHOWN", Boolean.javaClass))
        spKeyDetailList.add(SpKeyDetail("action_guide_show", "ACTION_GUIDE_SHOW", Boolean.javaClass))
        spKeyDetailList.add(SpKeyDetail("showed_market_new_tip", "是否展示过专属牵线new角标", Boolean.javaClass))
        spKeyDetailList.add(SpKeyDetail("shown_session_search", "匹配好友列表气泡展示", Boolean.javaClass))
        spKeyDetailList.add(
            SpKeyDetail(
                keys.MORE_FUNCTIONAL_PANEL_VISITED,
                "是否访问过更多功能面板，访问后不再显示更多功能红点",
                Boolean.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                keys.AI_RELATIONSHIP_ASSISTANT_CLICKED,
                "是否点击过AI关系助手，点击后不再显示new角标",
                Boolean.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                keys.MALE_SUPER_GUIDE_WINDOW_LAST_SHOW_TIME,
                "男性超喜欢引导弹窗上次触发时间",
                Long.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                keys.MALE_SUPER_GUIDE_WINDOW_SHOW_COUNT,
                "男性超喜欢引导弹窗触发次数",
                Int.javaClass
            )
        )
        spKeyDetailList.add(SpKeyDetail("use_search_page", "是否使用过定向搜索（控制new角标）", Boolean.javaClass))
        // RECOMMEND_EMPTY_AI_SEARCH_ENTRY_CLICKED was already added earlier with another
        // description; the list does no de-duplication, so the returned list holds this key twice.
        spKeyDetailList.add(
            SpKeyDetail(
                keys.RECOMMEND_EMPTY_AI_SEARCH_ENTRY_CLICKED,
                "是否点击过AI搜索入口",
                Boolean.javaClass
            )
        )
        spKeyDetailList.add(SpKeyDetail("last_show_new_liked_me_time", "上次展示新增看喜人数弹窗的时间", String.javaClass))
        spKeyDetailList.add(SpKeyDetail("last_show_black_vip_renewal_time", "上次展示黑金续费界面的日期", String.javaClass))
        // The descriptions of the three REDIRECT_LIKE_ME_AFTER_MATCH entries say that writing 0
        // resets a limit; this method only records that text and resets nothing itself.
        spKeyDetailList.add(
            SpKeyDetail(
                keys.REDIRECT_LIKE_ME_AFTER_MATCH_LAST_DISPLAYED_AT,
                "匹配成功后看喜引导上次真实展示时间戳（毫秒），设为 0 可解除当日展示频控",
                Long.javaClass
            )
        )
        spKeyDetailList.add(
            SpKeyDetail(
                keys.REDIRECT_LIKE_ME_AFTER_MATCH_LAST_EXPLICIT_CLOSE_AT,
                "匹配成功后看喜引导上次显式关闭时间戳（毫秒），设为 0 可解除当前关闭冷却",
                Long.javaClass
            )
        )
        // The 0 to 3 range given in the text is not checked here; SpKeyDetail receives only the
        // key, the text and the class object.
        spKeyDetailList.add(
            SpKeyDetail(
                keys.REDIRECT_LIKE_ME_AFTER_MATCH_NEXT_COOLDOWN_INDEX,
                "匹配成功后看喜引导下次显式关闭冷却序列下标（0~3，设为 0 可从 2 天开始）",
                Int.javaClass
            )
        )
        spKeyDetailList.add(SpKeyDetail(keys.AI_BESTIE_CHAT_ENTERED, "是否已进入过AI闺蜜对话页", Boolean.javaClass))
        spKeyDetailList.add(SpKeyDetail(keys.AI_BESTIE_WAKE_ENABLED, "AI闺蜜唤醒模式是否开启", Boolean.javaClass))
        spKeyDetailList.add(SpKeyDetail(keys.SUPER_LIKE_FIRST_SEND_GUIDE_COMPLETED, "实验组361：首次送超喜欢弹窗是否已完成", Boolean.javaClass))
        // By the threshold of 2 in the text, a stored count of 0 or 1 falls in the newcomer period
        // and 2 or more does not; this method performs no such comparison.
        spKeyDetailList.add(SpKeyDetail("recommend_refresh_day_count", "当前安装内成功刷新推荐的日数量，小于2为新手保护期", Int.javaClass))
        spKeyDetailList.add(
            SpKeyDetail(
                keys.RECOMMEND_DISLIKE_NOTICE_LAST_SHOW_TIME,
                "当前账号连续无感提醒上次展示时间戳",
                Long.javaClass
            )
        )
        spKeyDetailList.add(SpKeyDetail(keys.DUO_SQUAD_TAB_GUIDE_SHOWN, "推荐页顶部「小队」tab 引导气泡是否已实际展示过", Boolean.javaClass))
        spKeyDetailList.add(SpKeyDetail(keys.DUO_SQUAD_TAB_LAST_VIEW_TIME, " 上次进入推荐页顶部「小队」tab 的时间戳", Long.javaClass))
        spKeyDetailList.add(SpKeyDetail(keys.LOVE_STORY_LAST_SHARE_TIME, "脱单故事实验组最近一次成功分享时间", Long.javaClass))
        spKeyDetailList.add(
            SpKeyDetail(
                keys.GROUP_FEMALE_ONLY_BLIND_BOX_BANNER_CLOSED_AT,
                "找搭子女生盲盒引导横幅最近主动关闭时间",
                Long.javaClass
            )
        )
        // MutableSet::class.java resolves to the java.util.Set interface class, since Kotlin maps
        // MutableSet to it; these two entries describe keys that hold sets of activity IDs.
        spKeyDetailList.add(SpKeyDetail(keys.BLIND_BOX_DISCOUNT_DISCOVER_CLICKED_IDS, "盲盒折扣发现入口已点击的活动 ID", MutableSet::class.java))
        spKeyDetailList.add(SpKeyDetail(keys.BLIND_BOX_DISCOUNT_TAB_CLICKED_IDS, "已点击盲盒局顶部 tab 的特惠活动 ID ", MutableSet::class.java))
        spKeyDetailList.add(SpKeyDetail(keys.BLIND_BOX_PARTY_VISITED, "盲盒局是否访问过", Boolean.javaClass))

        // The list comes back in insertion order, so any list shown from it follows the order of
        // the add calls above.
        return spKeyDetailList
    }
}
