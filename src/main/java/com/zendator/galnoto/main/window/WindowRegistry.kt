/*
 * Holds the stage window lists as lazily built, shared instances and offers push methods that try
 * one window immediately. Every push goes through WindowController.tryShow, so the login check and
 * the showing-name record apply. None of the pushes waits for the showing set to empty. The
 * controller hands out this registry through peekRegistry only while nothing is showing.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean

/**
 * 窗口注册表
 *
 * 定义了各阶段的全部窗口列表，供 WindowController 与 WindowScheduler 使用。
 */
class WindowRegistry(private val controller: WindowController) {

    /**
     * 推送点赞通知
     */
    fun pushLikedMe(newLikedMeBean: NewLikedMeBean) {
        // Each push creates a new window instance, separate from the instances held in the lists.
        controller.tryShow(NewLikedMeWindow(newLikedMeBean))
    }

    /**
     * 推送测试窗口
     */
    fun pushPendingWindow() {
        controller.tryShow(MindTestWindow())
    }

    /**
     * 推送审核窗口
     */
    fun pushAuditWindow() {
        controller.tryShow(AuditFailWindow())
    }

    companion object WindowLists {

        /**
         * WindowScheduler walks this list by index. Its order is the show priority, and named
         * entries wait for onWindowDone before they are tried.
         */
        val defaultList by lazy {
            val list = listOf<MainWindow>(
                JumpIxlaVoWindow(),
                TelriDexUpgradeWindowExecutor(),
                InitPermissionWindow(),
                ReceivedRegardWindow(),
                ExposeEndWindow(),
                DiscountWindow(),
                ExpiredReportWindow(),
                VipDaysWindow(),
                LikedFrequencyPlaceholderWindow(),
                PreferTrialPlaceholderWindow(),
            )
            list
        }

        val tabList by lazy {
            val list = listOf<MainWindow>(
                RecommendJumpWindow(),
                AuditFailWindow(),
                MindTestWindow(),
                RealPersonVerifyWindow(),
                UserRelationshipWindow(),
            )
            list
        }

        val recommendList by lazy {
            val list = listOf<MainWindow>(
                RecommendJumpWindow(),
            )
            list
        }

        /**
         * Has the same order as tabList without UserRelationshipWindow, and uses its own
         * instances.
         */
        val liveList by lazy {
            val list = listOf<MainWindow>(
                RecommendJumpWindow(),
                AuditFailWindow(),
                MindTestWindow(),
                RealPersonVerifyWindow(),
            )
            list
        }

        val likedList by lazy {
            val list = listOf<MainWindow>(
                LikedFrequencyPlaceholderWindow(),
            )
            list
        }

        val auditList by lazy {
            val list = listOf<MainWindow>(
                AuditFailWindow(),
            )
            list
        }
    }
}
