/*
 * Drives the session tab. It chooses the empty-state message, reports that the bestie guide was
 * shown, gates the app-store review prompt and sends feedback. Storage and requests go to
 * MainTabSessionModel, and display goes to EmptyStateView. Network work runs in coroutines on a
 * private MainScope; once cancelRequests cancels that scope, coroutines launched afterwards are
 * cancelled at once. The review prompt runs on BackgroundExecutor: it checks the local
 * comment-time history, then asks the server, and PromptListener applies the answer.
 */
package com.zendator.galnoto.main.presenter

import aihelper.AiHelperSettingsApi
import aihelper.BestieActiveApi
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.main.model.MainTabSessionModel
import com.zendator.galnoto.message.ai.model.response.GetBestieActiveResponse
import com.zendator.galnoto.tools.VersionGate
import executor.BackgroundExecutor
import home.view.EmptyStateView
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 会话 Tab 的 Presenter
 */
class MainTabSessionPresenter : BaseMvpPresenter<MainTabSessionModel, EmptyStateView>, CoroutineScope {
    /**
     * 引导话题类型（1 或 2）
     */
    private var topicType = 2

    /**
     * Supplies the Job behind coroutineContext, which every launch in this class uses through the
     * CoroutineScope implementation.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    constructor(baseView: PlayerView, iView: EmptyStateView) : super(
        baseView,
        iView,
        MainTabSessionModel()
    ) {
    }

    /**
     * Cancels the presenter's coroutines, including a pending bestie topic request or guide
     * report, before the base class cancels its own requests. The scope cannot be restarted
     * afterwards.
     */
    override fun cancelRequests() {
        cancel()
        super.cancelRequests()
    }


    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * 切换当前会话 Fragment
     * @param fragmentName
     */
    fun switchSessionFragment(fragmentName: String) {
        (model as MainTabSessionModel).sessionName = (fragmentName)
        (iView as EmptyStateView?)?.likeMeRedirectView?.showRedirectDialog()
    }

    fun doNothing(){}

    /**
     * 引导类型变化
     * @param cycle Int
     */
    fun onTopicTypeChanged(cycle: Int) {
        // In The One mode both cycles are ignored. Cycle values other than 1 and 2 also do
        // nothing.
        val selfModel = model as MainTabSessionModel
        if (selfModel.isTheOneMode()) return

        when (cycle) {
            1 -> {
                topicType = (1)
                if(iView !=null)
                    (iView as EmptyStateView).setEmptyMessage("Hi，你的恋爱军师和树洞已上线～");
            }
            2 -> {
                tryRequestBestieActiveTopic()
            }
        }
    }




    /**
     * Session查询初始化引导类型
     */

    private var bestieRequested = false

    /**
     * Runs at most once per presenter. bestieRequested is set before the request, so a failed or
     * empty result is not retried.
     */
    private fun tryRequestBestieActiveTopic() {
        if (bestieRequested) return
        val selfModel = model as MainTabSessionModel
        if (selfModel.isTheOneMode()) return

        val flags = GalnoToApplication.getAppComponents().featureFlags
        if (flags == null || !flags.isAnyBestieFeature()) return

        val status = GalnoToApplication.getAppRunCache().hasBestieActive

        // Only run-cache status 2 leads to a request. Every other value, including the
        // pending-report value 1, returns without one.
        if (status != 2) return

        bestieRequested = true
        // topicType becomes 2 right away, before the response and whatever it holds.
        this.topicType = 2

        launch {
            val helper = BestieActiveApi(httpTag)
            val result = helper.await()

            // Failures are dropped without notice, and the empty message stays as it was.
            if (result is NetworkResult.Success) {
                val response = result.data as GetBestieActiveResponse

                // 缓存 activeId
                response.activeId?.let {
                    // An empty activeId is skipped, so any id saved earlier is kept.
                    if (it.isNotEmpty()) {
                        AppSessionState.instance.statsRepo.saveActiveId(it)
                    }
                }

                // 使用API返回的文案
                // 仅当 hasActive 为 true 且文案非空时才替换
                if (response.hasActive) {
                    response.text?.let {
                        if (it.isNotEmpty()) {
                            (iView as EmptyStateView?)?.setEmptyMessage(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否为当前模式下的会话 Fragment
     */
    fun isSessionFragment(fragmentName: String): Boolean {
        // Example: in The One mode, FriendPostsFragment returns false. In the ordinary mode it
        // counts as a session page alongside SessionFragment.
        val selfModel = model as MainTabSessionModel
        if (selfModel.isTheOneMode()) {
            return fragmentName == "TheOneTemporarySessionFragment"
                    || fragmentName == "TheOnePermanentSessionFragment"
        } else {
            return (fragmentName == "SessionFragment"
                    || fragmentName == "FriendPostsFragment")
        }
    }

    /**
     * Tracks the click event and shows the loading page, then runs the same refresh as
     * onSessionRefresh.
     */
    fun onSessionShown() {
        StatisticsReporter.getInstance().track(AnalyticsEvents.instance.bestieActiveClick)
        (iView as EmptyStateView?)?.showLoadingPage()
        refreshSessionView()
    }

    fun onSessionRefresh() {
        refreshSessionView()
    }

    private fun refreshSessionView() {
        reportBestieGuideShownIfPending()
        (iView as EmptyStateView?)?.showErrorPage()
    }

    /**
     * 引导待上报时，重置状态并上报引导已展示
     */
    fun reportBestieGuideShownIfPending() {
        // Status 1 marks a pending report. It is reset to 0 before the request, so repeated calls
        // send the report once and a failed request is not resent.
        if (GalnoToApplication.getAppRunCache().hasBestieActive != 1) {
            return
        }
        GalnoToApplication.getAppRunCache().hasBestieActive = 0
        launch {
            AiHelperSettingsApi(httpTag, bestieGuideShown = true).await()
        }
    }

    /**
     * 获取 topic type
     * @return Int
     */
    fun getTopicType(): Int {
        return topicType
    }

    /**
     * 获取 SessionName
     * @return String
     */
    fun getSessionName2(): String {
        return (model as MainTabSessionModel).sessionName
    }

    /**
     * 获取默认session Fragment
     * @return String
     */
    fun getDefaultSessionPage2(): String {
        return (model as MainTabSessionModel).getDefaultSessionPage()
    }

    /**
     * 评论弹窗节点
     */
    fun schedulePromptAppStoreComment(isFirstUnlock: Boolean, uid: String, sid: String) {
        BackgroundExecutor.getInstance().execute(Runnable {
            // firstUnlockPending is true only when a version is present and the first-unlock key
            // has not been stored yet. PromptListener stores that key after a positive answer.
            val versionExist = VersionGate.INSTANCE.hasVersion()
            val firstUnlockPending = versionExist && !PreferenceStoreProvider.getStore()
                .getBoolean(AppStateStore.firstUnlockCommentKey(), false)
            // This gate applies only to first-unlock prompts. Other callers go straight to the
            // history check.
            if (isFirstUnlock && !firstUnlockPending) {
                return@Runnable
            }

            val commentTimes = (model as MainTabSessionModel).loadAppStoreCommentFile()
            // The list is scanned from the newest entry, relying on append order. Any entry within
            // 30 days stops the prompt, and so does a third entry within 365 days. Example:
            // entries 200, 100 and 40 days ago give no 30-day hit but reach three yearly hits, so
            // nothing is shown. A future time written by delayAppStoreComment counts as within 30
            // days, so a 7-day delay blocks prompts until 37 days after it was written.
            if (commentTimes != null && !commentTimes.isEmpty()) {
                // 30 天内评论过，或一年内已评论 3 次，则不再弹出
                var recentCount = 0
                var i: Int = commentTimes.size - 1
                while (i >= 0) {
                    val now = System.currentTimeMillis()
                    // The Int product 30 * 24 * 3600 is 2,592,000, and 365 * 24 * 3600 is
                    // 31,536,000. Both fit in an Int before the final 1000L widens the result to
                    // Long.
                    if (now - commentTimes.get(i) <= 30 * 24 * 3600 * 1000L) {
                        return@Runnable
                    }
                    if (now - commentTimes.get(i) <= 365 * 24 * 3600 * 1000L) {
                        recentCount++
                        if (recentCount >= 3) {
                            return@Runnable
                        }
                    }
                    i--
                }
            }
            (model as MainTabSessionModel).loadAppStoreCommentPrompt(
                uid,
                PromptListener(isFirstUnlock, this@MainTabSessionPresenter)
            )
        })
    }

    /**
     * Holds the presenter only to reach its view once the server answers. Failures are ignored.
     */
    private class PromptListener(
        private val isFirstUnlock: Boolean,
        private val tabSessionPresenter: MainTabSessionPresenter
    ) :
        HttpCallback<Any?> {
        override fun onSuccess(o: Any?) {
            handlePromptResult(o as Boolean)
        }

        override fun onFailure(statusCode: Int, msg: String) {
        }

        fun handlePromptResult(o: Boolean) {
            if (o) {
                // Storing the key closes the first-unlock gate in schedulePromptAppStoreComment,
                // so that path prompts only once. The other path sets only the user property.
                if (isFirstUnlock) {
                    PreferenceStoreProvider.getStore()
                        .putBoolean(AppStateStore.firstUnlockCommentKey(), true)
                    StatisticsReporter.getInstance().setUserProperty(
                        AnalyticsEvents.instance.popupGoodcomment.key,
                        "首次解锁心动好友"
                    )
                } else {
                    StatisticsReporter.getInstance().setUserProperty(
                        AnalyticsEvents.instance.popupGoodcomment.key,
                        "心动好友升级"
                    )
                }
                (tabSessionPresenter.iView as EmptyStateView?)?.onRetryClick()
            }
        }
    }


    /**
     * 调用主会话界面反馈接口
     */
    fun feedback(words: String) {
        (model as MainTabSessionModel).feedback(words, object : HttpCallback<Any?> {
            override fun onFailure(statusCode: Int, msg: String) {
                val view = baseView
                view!!.showToast(msg)
            }

            // The returned string is not used; success only hides the empty page.
            override fun onSuccess(o: Any?) {
                onFeedbackSent(o as String?)
            }

            fun onFeedbackSent(s: String?) {
                (iView as EmptyStateView?)?.hideEmptyPage()
            }
        })
    }

    /**
     * 延迟指定时长后再检查评论
     */
    fun delayAppStoreComment(delay: Long) {
        (model as MainTabSessionModel).writeAppStoreCommentFile(System.currentTimeMillis() + delay)
    }
}
