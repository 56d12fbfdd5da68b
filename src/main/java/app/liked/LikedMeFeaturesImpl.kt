/*
 * Adapts the liked-me screen's controller and navigator interfaces to app-wide singletons. State
 * queries read the exposure entry cache, the user session or feature flags. Actions hand off to
 * navigators, pay utilities and the user manager. The class holds no state of its own, so each
 * answer reflects the shared objects at call time. markSeen is the only suspending member, and it
 * turns a callback-based price load into a coroutine result.
 */
package app.liked

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zendator.core.network.NetworkResult
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.expose.utils.ExposureEntryCacheSync
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.screen.liked.LikedMeController
import com.zendator.galnoto.screen.liked.LikedMeNavigator
import com.zendator.galnoto.screen.liked.model.LikedMeEffect
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.galnoto.user.utils.UserUtils
import app.renrito.RenriToNavigator
import pay.PayLauncher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LikedMeFeaturesImpl : LikedMeController, LikedMeNavigator {

    /**
     * True while the exposure entry cache reports a recommend entry.
     */
    override fun isRefreshing(): Boolean {
        return ExposureEntryCacheSync.hasRecommendEntry
    }

    /**
     * Null when the session has no recommend bean.
     */
    override fun getPendingCount(): Int? {
        return GalnoToApplication.userSession.recommendBean?.expose
    }

    override fun refresh() {
        ExposureEntryCacheSync.onPlanStarted()
    }

    override fun retry() {
        ExposureEntryCacheSync.onPlanEnded()
    }

    /**
     * Suspends until loadPayList calls one of its callbacks. Success yields the expose list from
     * the cached payment group, or an empty list if services or the list is null. An error yields
     * a Failure carrying the code and message. Each callback skips resuming once the continuation
     * is no longer active, for example after the caller was cancelled.
     */
    override suspend fun markSeen(tag: String): NetworkResult<List<PayInfoBean>> {
        // 调用已有的支付价格加载逻辑（PayUtils.loadPayList），成功后从 AppRunCache 的支付列表读取数据
        return suspendCancellableCoroutine { cont ->
            PayUtils.loadPayList(
                httpTag = tag,
                doneCallback = {
                    if (!cont.isActive) return@loadPayList
                    val services = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.services
                    val list = services?.expose ?: emptyList()
                    cont.resume(NetworkResult.Success(list))
                },
                errorCallback = { code, msg ->
                    if (!cont.isActive) return@loadPayList
                    cont.resume(NetworkResult.Failure(code, msg, null))
                }
            )
        }
    }

    /**
     * A missing featureFlags object gives false, the same as a disabled flag. isEmpty,
     * isLoadingMore and canLoadMore follow the same rule, each with a different flag.
     */
    override fun hasMore(): Boolean {
        return GalnoToApplication.appComponents.featureFlags?.isFeature349Restricted() == true
    }

    /**
     * Opens the match screen for the effect's match and user, then records the match for tracking.
     * A null session id is tracked as an empty string.
     */
    override fun startMatchChat(activity: Activity, effect: LikedMeEffect.OpenMatch) {
        RenriToNavigator.showRenriTo(
            activity,
            false,
            true,
            2,
            effect.match,
            effect.user.uid,
            effect.user.avatar,
            effect.user.gender,
            true
        )
        UserUtils.trackMatchByType(
            effect.tag,
            effect.user.uid,
            effect.match.sid ?: "",
            effect.match.match,
            effect.match.qaBranch
        )
    }

    override fun isEmpty(): Boolean {
        return GalnoToApplication.appComponents.featureFlags?.isFeature376Enabled() == true
    }

    /**
     * Only marks the user as seen in the session's user manager; nothing is removed here.
     */
    override fun dismissItem(uid: String) {
        GalnoToApplication.userSession.userManager.markUserSeen(uid)
    }

    override fun createLikedMeIntent(context: Context, uids: List<String>, likedCount: Int): Intent {
        return Intent(context, PreviewCtrlActivity::class.java).apply {
            putExtra("preview_from", 10)
            // putExtra takes an array rather than a List, so the uids are copied into a String
            // array.
            putExtra("uid_list", uids.toTypedArray())
            putExtra("judge", -1)
            putExtra("liked_count", likedCount)
        }
    }

    /**
     * Passes content unchanged as the token to the pay selection screen.
     */
    override fun openUserProfile(activity: Activity, content: String) {
        val token = content // 直接使用传入的 content
        PayLauncher.startPaySelect(
            activity,
            token,
            15,
            0f
        )
    }

    override fun isLoadingMore(): Boolean {
        return GalnoToApplication.appComponents.featureFlags?.isFeature370Enabled() == true
    }

    override fun canLoadMore(): Boolean {
        return GalnoToApplication.appComponents.featureFlags?.isFeature355Enabled() == true
    }
}
