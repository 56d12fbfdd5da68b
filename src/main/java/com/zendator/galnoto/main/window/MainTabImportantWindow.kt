/*
 * Groups window executors by trigger: startup, resume, tab switch, recommend tab switch, app
 * foreground and notification click. Each companion list is built lazily on first use, so its
 * instances are shared by every MainTabImportantWindow. The apply methods instead create a fresh
 * executor on each call and hand it straight to the controller's executeWindow.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean

class MainTabImportantWindow(private val controller: MainTabWindowController) {
    companion object {
        /**
         * Holds ten executors in a fixed order, which listOf keeps for whoever iterates the list.
         */
        val initWindows: List<ImportantWindowExecutor> by lazy {
            listOf(
                StartJumpIxlaVoWindowExecutor(),
                TelriDexUpgradeWindowExecutor(),
                InitPermissionWindowExecutor(),
                ReceivedRegardWindowExecutor(),
                ExposeEndWindowExecutor(),
                InDiscountWindowExecutor(),
                VipExpiredReportWindowExecutor(),
                ActionSuperVipWindowExecutor(),
                NewLikedDataMeWindowExecutor(),
                PreferTrialDataExecutor()
            )
        }

        /**
         * InfoCompleted, VerifyResult, PrivaTraGuide and CertifyResult appear in several lists,
         * each list with its own instance.
         */
        val resumeWindows: List<ImportantWindowExecutor> by lazy {
            listOf(
                InfoCompletedWindowExecutor(),
                VerifyResultWindowExecutor(),
                PrivaTraGuideWindowExecutor(),
                CertifyResultWindowExecutor(),
                UserRelationshipWindowExecutor()
            )
        }

        /**
         * Holds the same executors as resumeWindows without UserRelationshipWindowExecutor, again
         * as separate instances.
         */
        val switchTabWindows: List<ImportantWindowExecutor> by lazy {
            listOf(
                InfoCompletedWindowExecutor(),
                VerifyResultWindowExecutor(),
                PrivaTraGuideWindowExecutor(),
                CertifyResultWindowExecutor()
            )
        }

        /**
         * This list and the next two are typed to concrete executor classes rather than to the
         * interface.
         */
        val switchRecommendTabWindows: List<InfoCompletedWindowExecutor> by lazy {
            listOf(
                InfoCompletedWindowExecutor()
            )
        }

        val appForegroundWindows: List<NewLikedDataMeWindowExecutor> by lazy {
            listOf(
                NewLikedDataMeWindowExecutor()
            )
        }

        val clickNotificationWindows: List<VerifyResultWindowExecutor> by lazy {
            listOf(
                VerifyResultWindowExecutor()
            )
        }
    }

    /**
     * Wraps the bean in a new NewLikeMeWindowExecutor on each call, unlike the shared instances in
     * the lists above.
     */
    fun applyNewLikeMeWindow(newLikedMeBean: NewLikedMeBean){
        controller.executeWindow(NewLikeMeWindowExecutor(newLikedMeBean))
    }

    fun applyPrivaTraGuideWindow(){
        controller.executeWindow(PrivaTraGuideWindowExecutor())
    }

    fun applyVerifyResultWindow(){
        controller.executeWindow(VerifyResultWindowExecutor())
    }
}
