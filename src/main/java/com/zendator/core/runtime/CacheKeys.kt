/*
 * Gathers the names of app-state entries in one place, so features look up a shared key instead of
 * writing a literal. Most keys are delegated companion properties whose text comes from the
 * delegate that ScopedKeyDelegateFactory.createDelegate builds for each one. The rest are produced
 * on demand by passing a fixed literal to ScopedKeyDelegate.keyFor. A layer of functions and
 * lowercase getters then re-exposes these same keys under further names, and none of that layer
 * stores anything. Because many names end at one key, changing the key at the bottom of a chain
 * changes every alias that leads to it.
 */
package com.zendator.core.runtime

/**
 * Holds no members of its own. Every key lives in the companion, so Kotlin callers reach it as
 * AppStateStore.NAME and Java callers go through AppStateStore.StateKeys.
 */
interface AppStateStore {
    /**
     * Each entry below is a delegated val. Its createDelegate call is evaluated once per property,
     * in declaration order, when this companion is first initialized, and it receives the
     * companion itself as its argument. After that, every read goes through the stored delegate's
     * getValue, so the key text is whatever that delegate yields; the companion keeps the
     * delegate, not a String field.
     */
    companion object StateKeys {
        /**
         * These keys are not const values, so they cannot be used where Kotlin demands a
         * compile-time constant, such as an annotation argument.
         */
        val QUIET_SUPER_LIKE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val QUIET_SUPER_ASK_DEFAULT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LAST_MATCH_HELLO_WORD by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LAST_HELLO_STICKER by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val ACTION_READ_SUGGEST_INFO by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * SESSION_LAST_NOTICE_TIME and the two waiting-answer times that follow are separate
         * entries, so the male and female variants never share a key.
         */
        val SESSION_LAST_NOTICE_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LAST_MALE_WAITING_ANSWER_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LAST_FEMALE_WAITING_ANSWER_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val COMPLETE_PHOTO_GUIDE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val COMPLETE_PHOTO_FAIL_GUIDE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SESSION_NOTIFICATION_TIP by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val MAIN_NOTIFICATION_TIP by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SUPER_NOTIFICATION_TIP by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * LIKE_AFTER_NO_LOCATION_PERMISSION_TIP and LIKE_AFTER_HIDE_PERMISSION_TIP are also
         * exposed further down as likeAfterNoLocationPermissionTip and hideLikeTip, and both
         * getters return these entries unchanged.
         */
        val LIKE_AFTER_NO_LOCATION_PERMISSION_TIP by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LIKE_AFTER_HIDE_PERMISSION_TIP by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LOOK_ALL_SUGGEST_NOTIFICATION_TIP by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LIKE_NOTIFICATION_TIP by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val USER_VERIFY_WINDOW by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val USER_VERIFY_HAS_BEEN by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val REPORT_SUCCESS_WINDOW_USERS by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val REPORT_WARNING by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val MESSAGE_NOTIFICATION_PERMISSION_BIG by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)

        /**
         * 题型版本号
         */
        val FEMALE_QUESTION_VERSION by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)

        /**
         * 男生答题版本号
         */
        val MALE_ANSWER_VERSION by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * From here on, most entries are re-exposed below by at least one lowercase getter or
         * accessor function. Renaming an entry therefore also needs those alias bodies updated,
         * because they refer to it by name.
         */
        val FLASH_WITHOUT_PHOTO by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LIKE_FIRST_DAY_NOTIFICATION_PERMISSION_TIMES by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SUGGEST_ALL_DAY_NOTIFICATION_PERMISSION_TIMES by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val AGREE_NOTIFICATION_BADGE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * CERTIFY_RESULT_STATE is reached through faceStateKey and certifyResultState.
         * CERTIFY_RESULT_FAIL_TYPE is reached through faceFailTypeKey, verifyFailedReasonKey and
         * certifyResultFailType, so those three callers all share one key.
         */
        val CERTIFY_RESULT_STATE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val CERTIFY_RESULT_FAIL_TYPE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * The REGISTER_VERSION_CODE entry that follows has three aliases: getVersionKey,
         * startupVersionKey and the registerVersionCode getter.
         */
        val REGISTER_ENTER_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)

        /**
         * 注册时对应的APP版本号
         */
        val REGISTER_VERSION_CODE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SHOWN_EDIT_ANSWER_TIP by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SHOWN_ACTION_VIP_MATCH by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SESSION_GUIDE_TO_QUEST_FEMALE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SESSION_GUIDE_TO_REVIEW_FEMALE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SESSION_GUIDE_TO_ANSWER_MALE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SESSION_GUIDE_TO_EXPIRE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val QUESTION_EXIT_GUIDE_TO_QUEST_FEMALE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val QUESTION_EXIT_GUIDE_TO_ANSWER_MALE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val FIRST_COMPLETION_EXPOSURE_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val COMPLETION_EXPOSURE_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val ACTION_ACCELERATE_EXPOSURE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * Both a function matchRememberLastQuestion() and a property matchRememberLastQuestion
         * return this entry. Kotlin allows a function and a property to share a name, and a caller
         * picks between them by writing or omitting the parentheses.
         */
        val MATCH_REMEMBER_LAST_QUESTION by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LAST_JUMP_DISCOUNT_TIMELINE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LAST_JUMP_BLACK_DISCOUNT_TIMELINE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val REGISTER_BE_LIKED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RECOMMEND_SCROLL_GUIDE_SHOWN by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SESSION_QA_HELP_CLICKED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SESSION_QA_MALE_WAITING_GUIDE_STATE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SESSION_QA_FEMALE_WAITING_GUIDE_STATE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SHOW_UNLOCK_SUPER_NEXT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * This entry has the same pairing as MATCH_REMEMBER_LAST_QUESTION:
         * lastQuestKeepQuestions() and the lastQuestKeepQuestions getter both return it.
         */
        val LAST_QUEST_KEEP_QUESTIONS by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val PREVIEW_ACTION_TIME_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * getSuperLikeCountKey and the superUserCount getter both resolve to this entry.
         * SUPER_USER_TODAY, declared further down, is a different key.
         */
        val SUPER_USER_COUNT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SUPER_LIKE_FIRST_SEND_GUIDE_COMPLETED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LOVE_STORY_LAST_SHARE_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LIKE_USER_COUNT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val PASS_USER_COUNT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SUPER_USER_TODAY by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SUPER_COMMENT_VIP_BLACK_ACCESSIBLE_TWO_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * THE_ONE_STATE is returned unchanged by theOneStateKeyPrefix. THE_ONE_LAST_RUN_NOT is
         * reached through theOneInactiveKey, and through theOneRemovedKey, which forwards to
         * theOneInactiveKey.
         */
        val THE_ONE_STATE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val THE_ONE_LAST_RUN_NOT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val THE_ONE_LAST_END_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SOUL_TEST_CACHE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SOUL_TEST_LAST_RECOMMEND by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SHOW_SOUL_TEST_GUIDE_FOR_MINE_TAB by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LIKED_COUNT_FOR_RECOMMEND_IN_DAY by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RECOMMEND_EMPTY_INFO_RANDOM_VALUE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RECOMMEND_EMPTY_AI_SEARCH_ENTRY_CLICKED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val DIRTY_WORD_TIME_INTERVAL by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val QUEST_FIRST_FOR_FEMALE_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RECOMMEND_CONTINUE_FILTER_GUIDE_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RECOMMEND_MATCH_SETTING_GUIDE_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RECOMMEND_FILL_INFO_SHOWED_SIZE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RECOMMEND_SUPER_TIP_SHOWED_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val EXPLORE_SUPER_TIP_SHOWED_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val MALE_SUPER_GUIDE_WINDOW_LAST_SHOW_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val MALE_SUPER_GUIDE_WINDOW_SHOW_COUNT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SUPER_LIKED_NOTICE_NUMBER by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RATINGS_GUIDE_DIALOG_SHOWED_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)

        /**
         * 首次登录时间
         */
        val FIRST_LOGIN_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SUGGEST_CUSTOMIZATION by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val STORY_TAG_RELATION by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val STORY_TAG_SELF by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val CERTIFY_THIRD_DAY by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val EVERYDAY_SUPER_USE_HELP_NEED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val EVERYDAY_SUPER_USE_HELP_SHOW_DATE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val EVERYDAY_SUPER_USE_HELP_SHOW_COUNT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val FLASH_CITY by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val FLASH_INVITE_NOT_CLICK by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * The TEENAGE_MODE_PASSWORD entry that follows is shared by four accessor names below:
         * teenModeKey, teenagePasswordKey, minorKey and boundPhoneKey.
         */
        val MAIN_RELATIONSHIP_SHOW by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)

        /**
         * 青少年模式密码
         */
        val TEENAGE_MODE_PASSWORD by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val VERIFY_SOCIAL_FANS_HIDE_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val USER_MEET_SESSION_INIT_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val USER_MEET_SESSION_BANNER_CLOSE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val CLICK_RECOMMEND_MATCH_COUNT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val SHOW_RECOMMEND_EMPTY_GUIDE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val LIKE_PLACE_HELP_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val GROUP_MAIN_HELP_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val GROUP_MAIN_BUBBLE_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * GROUP_FEMALE_ONLY_BLIND_BOX_BANNER_CLOSED_AT, BLIND_BOX_DISCOUNT_TAB_CLICKED_IDS and
         * BLIND_BOX_PARTY_VISITED are what pelnoVelBannerClosedAtKey, pelnoVelClickedKey and
         * pelnoVelVisitedKey return, in that order.
         */
        val GROUP_FEMALE_ONLY_BLIND_BOX_BANNER_CLOSED_AT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val DUO_SQUAD_GUIDE_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val DUO_SQUAD_MANAGE_HELP_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val DUO_SQUAD_TAB_LAST_VIEW_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val DUO_SQUAD_TAB_GUIDE_SHOWN by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val GROUP_2_MAIN_BUBBLE_HELP_SHOW_SIZE by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val GROUP_MAIN_LOOK by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val PROFILE_COMMENT_GUIDE_BUBBLE_SHOWN by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val MORE_FUNCTIONAL_PANEL_VISITED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val AI_RELATIONSHIP_ASSISTANT_CLICKED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val MAIN_TAB_DISCOVER_VISITED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val BLIND_BOX_PARTY_VISITED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val BLIND_BOX_DISCOUNT_DISCOVER_CLICKED_IDS by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val BLIND_BOX_DISCOUNT_TAB_CLICKED_IDS by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val BLIND_BOX_PARTY_GUIDE_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val FLASH_GUIDE_LAST_SHOWN_AT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val FLASH_GUIDE_ACTIVE_CLOSE_COUNT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        /**
         * The three REDIRECT_LIKE_ME_AFTER_MATCH entries are re-exposed as the brileVioAfterMatch
         * getters, one getter for each entry.
         */
        val REDIRECT_LIKE_ME_AFTER_MATCH_LAST_DISPLAYED_AT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val REDIRECT_LIKE_ME_AFTER_MATCH_LAST_EXPLICIT_CLOSE_AT by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val REDIRECT_LIKE_ME_AFTER_MATCH_NEXT_COOLDOWN_INDEX by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val APP_STORE_COMMENT_SESSION_LEVEL_50_SHOWED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val RECOMMEND_DISLIKE_NOTICE_LAST_SHOW_TIME by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val AI_BESTIE_CHAT_ENTERED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)
        val AI_BESTIE_WAKE_ENABLED by ScopedKeyDelegateFactory.createDelegate<String>(StateKeys)

        /**
         * Accessor functions that return a delegated entry under another name. Each call reads the
         * property again, so it yields exactly what a direct read of that entry yields at that
         * moment.
         */
        fun discoverClickedKey(): String = BLIND_BOX_DISCOUNT_DISCOVER_CLICKED_IDS
        fun editAnswerTipShownKey(): String = SHOWN_EDIT_ANSWER_TIP
        fun faceFailTypeKey(): String = CERTIFY_RESULT_FAIL_TYPE
        fun faceStateKey(): String = CERTIFY_RESULT_STATE
        fun getClickRecommendMatchCount(): String = CLICK_RECOMMEND_MATCH_COUNT
        fun getRatingsGuideDialogShowedTime(): String = RATINGS_GUIDE_DIALOG_SHOWED_TIME
        fun getSuperLikeCountKey(): String = SUPER_USER_COUNT
        fun getVersionKey(): String = REGISTER_VERSION_CODE
        /**
         * ixlaVoGuideShowedKey and ixlaVoManageHelpShowedKey return DUO_SQUAD_GUIDE_SHOWED and
         * DUO_SQUAD_MANAGE_HELP_SHOWED. The other two DUO_SQUAD entries have no alias here.
         */
        fun ixlaVoGuideShowedKey(): String = DUO_SQUAD_GUIDE_SHOWED
        fun ixlaVoManageHelpShowedKey(): String = DUO_SQUAD_MANAGE_HELP_SHOWED
        fun lastQuestKeepQuestions(): String = LAST_QUEST_KEEP_QUESTIONS
        fun lastStickerKey(): String = LAST_HELLO_STICKER
        fun matchRememberLastQuestion(): String = MATCH_REMEMBER_LAST_QUESTION
        fun matchSettingShownKey(): String = RECOMMEND_MATCH_SETTING_GUIDE_SHOWED
        fun pelnoVelBannerClosedAtKey(): String = GROUP_FEMALE_ONLY_BLIND_BOX_BANNER_CLOSED_AT
        fun pelnoVelClickedKey(): String = BLIND_BOX_DISCOUNT_TAB_CLICKED_IDS
        fun pelnoVelVisitedKey(): String = BLIND_BOX_PARTY_VISITED
        fun showUnlockSuperNextKey(): String = SHOW_UNLOCK_SUPER_NEXT
        /**
         * This duplicates getVersionKey, so the two functions cannot diverge unless one body is
         * edited.
         */
        fun startupVersionKey(): String = REGISTER_VERSION_CODE
        fun teenModeKey(): String = TEENAGE_MODE_PASSWORD
        /**
         * Same entry as teenModeKey. For example, minorKey() calls teenModeKey(), which reads
         * TEENAGE_MODE_PASSWORD, and boundPhoneKey() calls teenagePasswordKey(), which reads that
         * same entry. All four names therefore return one key.
         */
        fun teenagePasswordKey(): String = TEENAGE_MODE_PASSWORD
        fun theOneEndTimeKey(): String = THE_ONE_LAST_END_TIME
        fun theOneInactiveKey(): String = THE_ONE_LAST_RUN_NOT
        /**
         * Returns THE_ONE_STATE exactly and appends nothing to it.
         */
        fun theOneStateKeyPrefix(): String = THE_ONE_STATE
        fun verifyFailedReasonKey(): String = CERTIFY_RESULT_FAIL_TYPE
        // Callers read these keys under other names as well.
        fun getGroupMineKey(): String = groupMineEnteredKey()
        fun boundPhoneKey(): String = teenagePasswordKey()
        fun minorKey(): String = teenModeKey()
        /**
         * getUnlockSuperKey is declared further down. Kotlin resolves member functions regardless
         * of declaration order, so this forward call compiles.
         */
        fun superKey(): String = getUnlockSuperKey()
        fun theOneRemovedKey(): String = theOneInactiveKey()
        /**
         * Lowercase getters with a custom get() and no backing field. Each read evaluates the
         * uppercase property again, so these getters hold no state and can never differ from their
         * source entry.
         */
        val brileVioAfterMatchLastDisplayedAt: String get() = REDIRECT_LIKE_ME_AFTER_MATCH_LAST_DISPLAYED_AT
        val brileVioAfterMatchLastExplicitCloseAt: String get() = REDIRECT_LIKE_ME_AFTER_MATCH_LAST_EXPLICIT_CLOSE_AT
        val brileVioAfterMatchNextCooldownIndex: String get() = REDIRECT_LIKE_ME_AFTER_MATCH_NEXT_COOLDOWN_INDEX
        val certifyResultFailType: String get() = CERTIFY_RESULT_FAIL_TYPE
        val certifyResultState: String get() = CERTIFY_RESULT_STATE
        /**
         * femaleQuestionVersion and maleAnswerVersion are the only aliases here for the two
         * version entries that carry their own doc comments above.
         */
        val femaleQuestionVersion: String get() = FEMALE_QUESTION_VERSION
        val firstLoginTime: String get() = FIRST_LOGIN_TIME
        val flashGuideActiveCloseCount: String get() = FLASH_GUIDE_ACTIVE_CLOSE_COUNT
        val flashGuideLastShownAt: String get() = FLASH_GUIDE_LAST_SHOWN_AT
        val flashWithoutPhoto: String get() = FLASH_WITHOUT_PHOTO
        val groupMainBubbleShowed: String get() = GROUP_MAIN_BUBBLE_SHOWED
        val hideLikeTip: String get() = LIKE_AFTER_HIDE_PERMISSION_TIP
        val lastMatchHelloWord: String get() = LAST_MATCH_HELLO_WORD
        val lastQuestKeepQuestions: String get() = LAST_QUEST_KEEP_QUESTIONS
        val likeAfterNoLocationPermissionTip: String get() = LIKE_AFTER_NO_LOCATION_PERMISSION_TIP
        val likeFirstDayNotificationPermissionTimes: String get() = LIKE_FIRST_DAY_NOTIFICATION_PERMISSION_TIMES
        val likeNotificationTip: String get() = LIKE_NOTIFICATION_TIP
        val likedCountForRecommendInDay: String get() = LIKED_COUNT_FOR_RECOMMEND_IN_DAY
        val lookAllSuggestNotificationTip: String get() = LOOK_ALL_SUGGEST_NOTIFICATION_TIP
        val mainRelationshipShow: String get() = MAIN_RELATIONSHIP_SHOW
        val maleAnswerVersion: String get() = MALE_ANSWER_VERSION
        val matchRememberLastQuestion: String get() = MATCH_REMEMBER_LAST_QUESTION
        val profileCommentGuideBubbleShown: String get() = PROFILE_COMMENT_GUIDE_BUBBLE_SHOWN
        val questFirstForFemaleShowed: String get() = QUEST_FIRST_FOR_FEMALE_SHOWED
        val questionExitGuideToAnswerMale: String get() = QUESTION_EXIT_GUIDE_TO_ANSWER_MALE
        val questionExitGuideToQuestFemale: String get() = QUESTION_EXIT_GUIDE_TO_QUEST_FEMALE
        val quietSuperLike: String get() = QUIET_SUPER_LIKE
        val registerEnterTime: String get() = REGISTER_ENTER_TIME
        /**
         * This is the third name for REGISTER_VERSION_CODE, next to getVersionKey and
         * startupVersionKey.
         */
        val registerVersionCode: String get() = REGISTER_VERSION_CODE
        val reportSuccessWindowUsers: String get() = REPORT_SUCCESS_WINDOW_USERS
        val reportWarning: String get() = REPORT_WARNING
        val sessionGuideToExpire: String get() = SESSION_GUIDE_TO_EXPIRE
        val sessionGuideToQuestFemale: String get() = SESSION_GUIDE_TO_QUEST_FEMALE
        val sessionGuideToReviewFemale: String get() = SESSION_GUIDE_TO_REVIEW_FEMALE
        val sessionQaHelpClicked: String get() = SESSION_QA_HELP_CLICKED
        val showRecommendEmptyGuide: String get() = SHOW_RECOMMEND_EMPTY_GUIDE
        val storyTagRelation: String get() = STORY_TAG_RELATION
        val storyTagSelf: String get() = STORY_TAG_SELF
        val suggestAllDayNotificationPermissionTimes: String get() = SUGGEST_ALL_DAY_NOTIFICATION_PERMISSION_TIMES
        val superCommentVipBlackAccessibleTwoTime: String get() = SUPER_COMMENT_VIP_BLACK_ACCESSIBLE_TWO_TIME
        val superNotificationTip: String get() = SUPER_NOTIFICATION_TIP
        val superUserCount: String get() = SUPER_USER_COUNT
        val superUserToday: String get() = SUPER_USER_TODAY
        val userVerifyHasBeen: String get() = USER_VERIFY_HAS_BEEN
        val userVerifyWindow: String get() = USER_VERIFY_WINDOW
        /**
         * Returns LOVE_STORY_LAST_SHARE_TIME.
         */
        val zalnoRenLastShareTimeKey: String get() = LOVE_STORY_LAST_SHARE_TIME

        // Keys that no entry above holds yet, scoped the same way.
        fun avatarPromptCountKey(): String = ScopedKeyDelegate.keyFor("avatarPromptCount")
        fun cachedValueKey(): String = ScopedKeyDelegate.keyFor("cachedValue")
        /**
         * firstOptionKey, secondOptionKey and thirdOptionKey pass three different literals, so
         * each option gets its own key.
         */
        fun firstOptionKey(): String = ScopedKeyDelegate.keyFor("firstOption")
        fun firstUnlockCommentKey(): String = ScopedKeyDelegate.keyFor("firstUnlockComment")
        /**
         * getCacheKeyPrefix, getPeerPrivaTraKeyPrefix, privaTraCacheKey, privaTraCacheKeyPrefix,
         * privaTraKeyPrefix and the privaTraCache getter all pass "privaTraCache". They therefore
         * name one key, and editing the literal in just one of them separates it from the other
         * five.
         */
        fun getCacheKeyPrefix(): String = ScopedKeyDelegate.keyFor("privaTraCache")
        /**
         * keyPrefix further down passes the same literal, so the two functions return the same
         * result.
         */
        fun getKeyPrefix(): String = ScopedKeyDelegate.keyFor("")
        fun getLansaZaEntryDotShown(): String = ScopedKeyDelegate.keyFor("lansaZaEntryDotShown")
        fun getPeerPrivaTraKeyPrefix(): String = ScopedKeyDelegate.keyFor("privaTraCache")
        fun getSuperLikeTimeKey(): String = ScopedKeyDelegate.keyFor("superLikeTime")
        /**
         * superKey forwards here, so superKey and getUnlockSuperKey reach the same unlockSuper
         * key.
         */
        fun getUnlockSuperKey(): String = ScopedKeyDelegate.keyFor("unlockSuper")
        /**
         * getGroupMineKey forwards here, so both names reach the groupMineEntered key.
         */
        fun groupMineEnteredKey(): String = ScopedKeyDelegate.keyFor("groupMineEntered")
        fun guideShownKey(): String = ScopedKeyDelegate.keyFor("guideShown")
        fun hideCacheKey(): String = ScopedKeyDelegate.keyFor("hideCache")
        fun hideSuperKey(): String = ScopedKeyDelegate.keyFor("hideSuper")
        fun inviteTimeKeyPrefix(): String = ScopedKeyDelegate.keyFor("inviteTime")
        fun keyPrefix(): String = ScopedKeyDelegate.keyFor("")
        /**
         * localPrivaTraKey, privaTraDoneKey and privaTraDraftKey pass their own literals and do
         * not share the privaTraCache key.
         */
        fun localPrivaTraKey(): String = ScopedKeyDelegate.keyFor("localPrivaTra")
        fun notifyTipKey(): String = ScopedKeyDelegate.keyFor("notifyTip")
        fun previewUidKey(): String = ScopedKeyDelegate.keyFor("previewUid")
        fun privaTraCacheKey(): String = ScopedKeyDelegate.keyFor("privaTraCache")
        fun privaTraCacheKeyPrefix(): String = ScopedKeyDelegate.keyFor("privaTraCache")
        fun privaTraDoneKey(): String = ScopedKeyDelegate.keyFor("privaTraDone")
        fun privaTraKeyPrefix(): String = ScopedKeyDelegate.keyFor("privaTraCache")
        fun recommendKey(): String = ScopedKeyDelegate.keyFor("recommend")
        fun secondOptionKey(): String = ScopedKeyDelegate.keyFor("secondOption")
        fun superLikeHintKey(): String = ScopedKeyDelegate.keyFor("superLikeHint")
        fun thirdOptionKey(): String = ScopedKeyDelegate.keyFor("thirdOption")
        fun visitedKey(): String = ScopedKeyDelegate.keyFor("visited")
        /**
         * These three getters have no backing field, so like the functions above they call keyFor
         * on every read instead of keeping a result.
         */
        val lorroRoGuideShowed: String get() = ScopedKeyDelegate.keyFor("lorroRoGuideShowed")
        val privaTraCache: String get() = ScopedKeyDelegate.keyFor("privaTraCache")
        val privaTraDraftKey: String get() = ScopedKeyDelegate.keyFor("privaTraDraft")
    }

}
