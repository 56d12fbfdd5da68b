/*
 * Hosts the detail screen for one item, whose id and optional invite id arrive as intent extras
 * and are sent to the view model as a LoadDetail intent in initData. The Compose route gets the
 * view model, this activity as its host and a status-bar callback, and the host methods handle
 * navigation, WeChat sharing, permission and activity-result flows. While started, the activity
 * collects UI state to report one statistics event. onResume and onPause tell the view model about
 * visibility and attach or detach the activity with BridgeHolder, and caller results build up in
 * one shared Intent that the companion helpers read back.
 */
package com.zendator.galnoto.lorroro.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import pelnovel.launcher.PelnoVelTableChatHolder
import com.zendator.core.opensdk.wechat.WechatOpenManager
import com.zendator.core.route.table.originalapp.PelnoVelDetailHostRoute
import com.zendator.core.route.table.originalapp.FeaturePayRoute
import com.zendator.core.runtime.StatisticsHub
import com.zendator.core.ui.R.drawable
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.base.mvi.SystemBarStyles
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.lorroro.PelnoVelNeedRefreshListResultResponse
import com.zendator.galnoto.lorroro.detail.PelnoVelDetailHost
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.route.PelnoVelDetailRoute
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelPayLaunchRequest
import com.zendator.galnoto.lorroro.detail.viewmodel.PelnoVelDetailViewModel
import com.zendator.galnoto.lorroro.icebreak.activity.PelnoVelIceBreakActivity
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.preference.strategy.PelnoVelPreferenceLaunchOutcome
import com.zendator.galnoto.lorroro.preference.strategy.PelnoVelPreferenceLaunchRequest
import com.zendator.galnoto.lorroro.review.strategy.PelnoVelReviewLaunchOutcome
import com.zendator.galnoto.lorroro.review.strategy.PelnoVelReviewLaunchRequest
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs
import com.zendator.galnoto.lorroro.tablemates.activity.PelnoVelTablematesActivity
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import app.bridge2.BridgeHolder
import app.bridge2.ViewState
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.result.BridgeRegistry
import app.permission2.FineLocationPermissionPolicy
import routes.ProfileRoute
import routing.RouteNavigation
import stats.blindtable.BlindTableStats
import thumbnail.ResourceThumbnailLoader
import kotlin.coroutines.resume

/**
 * 盲盒详情页。
 *
 * 负责页面入口、route 托管，以及导航结果回写、地图跳转等页面级动作；
 * 详情加载与状态由 [PelnoVelDetailViewModel] 负责。
 */
class PelnoVelDetailActivity : BaseMviActivity<PelnoVelDetailViewModel>(PelnoVelDetailViewModel::class.java),
    PelnoVelDetailHost,
    ViewState {

    /**
     * This is a plain field that is never saved to a Bundle, so a recreated activity starts at
     * false and can report again.
     */
    private var hasReportedUnsigned: Boolean = false   // 本次详情页生命周期只上报 1 次 UNSIGNED_AVAILABLE

    /**
     * One Intent is shared by setInviteCity and markNeedRefreshList, so extras from both calls
     * stay together and each setResult sends everything added so far.
     */
    private val resultIntent: Intent = Intent()

    /**
     * The key matches the one parseInviteCity reads, and that reader only accepts it when the
     * result code is RESULT_OK.
     */
    override fun setInviteCity(city: String) {
        resultIntent.putExtra("extra_invite_city", city)
        setResult(RESULT_OK, resultIntent)
    }

    override fun markNeedRefreshList() {
        // putExtras merges into the shared intent instead of replacing it, so an invite city set
        // earlier is kept.
        resultIntent.putExtras(PelnoVelNeedRefreshListResultResponse.createResultIntent())
        setResult(RESULT_OK, resultIntent)
    }

    @Composable
    override fun InitView() {
        // The route gets this activity as its host, so its calls come back to the override methods
        // below.
        PelnoVelDetailRoute(
            viewModel,
            this,
            ::updateStatusBarForTitleBar,
        )
    }

    /**
     * Nothing is restored here, and initData rebuilds the state from the intent extras.
     */
    override fun initWithBundle(savedInstanceState: Bundle?) {}

    override fun initData() {
        // A missing id becomes an empty string through orEmpty, while a missing invite id stays
        // null.
        viewModel.onIntent(
            PelnoVelDetailIntent.LoadDetail(
                intent.getStringExtra("extra_blind_box_id").orEmpty(),
                intent.getStringExtra("extra_blind_box_invite_id"),
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // The visible signal is sent after super.onResume, and the bridge host is attached only
        // while resumed, which matches the RESUMED check in isVisible.
        viewModel.onIntent(PelnoVelDetailIntent.DetailVisible)
        BridgeHolder.attachHost(this)
    }

    override fun onPause() {
        // This mirrors onResume in reverse order: detach first, then the invisible signal, then
        // super.onPause.
        BridgeHolder.detachHost(this)
        viewModel.onIntent(PelnoVelDetailIntent.DetailInvisible)
        super.onPause()
    }

    // ==================== 展示状态副作用 ====================

    override fun initView() {
        // 页面可见期间观察 ViewModel 状态，翻译展示状态
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return, so
            // state is emitted again; hasReportedUnsigned keeps that from reporting a second time.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    handleDisplayStatus(state.detailUi?.displayStatus)
                }
            }
        }
    }

    private fun handleDisplayStatus(displayStatus: PelnoVelDisplayStatus?) {
        // A null detailUi gives a null status, which never matches, so nothing is reported until
        // detail data exists.
        if (!hasReportedUnsigned && displayStatus == PelnoVelDisplayStatus.UNSIGNED_AVAILABLE) {
            StatisticsHub.report(BlindTableStats.INSTANCE.availableShowEvent)
            hasReportedUnsigned = true
        }
    }

    // ==================== ViewState 实现 ====================

    override fun isVisible(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * This becomes false as soon as finish() has been called, even before the activity is
     * destroyed.
     */
    override fun isEnabled(): Boolean = !isFinishing

    /**
     * This reads a snapshot of the current state value and does not observe later changes.
     */
    override fun currentPelnoVelId(): String = viewModel.uiState.value.pelnoVelId

    // ==================== 页面跳转 ====================

    override fun openTableChat(args: PelnoVelTableChatOpenArgs) {
        PelnoVelTableChatHolder.open(this, args)
    }

    override fun shareCompanionInvite(
        shareUrl: String,
        nickname: String,
        avatarUrl: String,
        gender: Int,
    ) {
        lifecycleScope.launch {
            // A gender of 1 picks the female placeholder, and every other value, including 0,
            // picks the male one.
            val theAvatarFallbackRes = if (gender == 1) drawable.photo_empty_female
            else drawable.photo_empty_male
            val theAvatarImageLoader = ResourceThumbnailLoader(
                this@PelnoVelDetailActivity,
                avatarUrl,
                theAvatarFallbackRes,
            )
            val title = getString(string.blind_box_companion_share_title)
            val description =
                getString(string.blind_box_companion_share_description, nickname)
            // The share call runs inside lifecycleScope, so it is cancelled if the activity is
            // destroyed before it finishes.
            val dispatched = WechatOpenManager.shareWebUrlSync(
                this@PelnoVelDetailActivity,
                theAvatarImageLoader,
                shareUrl,
                title,
                description
            )
            // Only a false return shows the failure toast, and a true return gives no feedback
            // here.
            if (!dispatched) {
                showToastRes(string.share_fail)
            }
        }
    }

    override fun fillInfo() {
        RouteNavigation.navigate(ProfileRoute.ListCard, this)
    }

    override fun completeProfile() {
        RouteNavigation.navigate(ProfileRoute.Direct, this)
    }

    override fun openTablemates(pelnoVelId: String) {
        PelnoVelTablematesActivity.start(this, pelnoVelId)
    }

    override fun openAgreement(url: String) {
        RouteNavigation.navigate(PelnoVelDetailHostRoute.Agreement(url), this)
    }

    override fun openIceBreak(pelnoVelId: String) {
        startActivity(
            PelnoVelIceBreakActivity.newIntent(
                this,
                pelnoVelId
            )
        )
    }

    override fun openFaceVerify() {
        startActivity(RealPersonCertifyActivity.createIntent(this))
    }

    override suspend fun openReviewForResult(pelnoVelId: String): Boolean {
        val outcome = launchActivityResult(
            PelnoVelReviewLaunchRequest(pelnoVelId)
        )
        // Any outcome other than Updated, such as a cancel, maps to false.
        return outcome is PelnoVelReviewLaunchOutcome.Updated
    }

    override suspend fun openPreferenceForResult(mode: PelnoVelPreferenceMode): Boolean {
        // isFull is true only for Full.
        val isFull = mode == PelnoVelPreferenceMode.Full
        // The second argument is always null from this screen, and the mode is passed along with
        // the isFull flag derived from it.
        val outcome = launchActivityResult(
            PelnoVelPreferenceLaunchRequest(isFull, null, mode)
        )
        return outcome is PelnoVelPreferenceLaunchOutcome.Updated
    }

    /**
     * The pay outcome is returned as is, while the review and preference methods reduce their
     * outcomes to a Boolean.
     */
    override suspend fun openPayForResult(route: FeaturePayRoute) =
        launchActivityResult(PelnoVelPayLaunchRequest(route))

    /**
     * 申请定位权限并获取当前位置，成功后打开活动地点详情。
     * 权限未授予时原样返回权限结果。
     */
    override suspend fun openLocation(
        city: String,
        pelnoVelName: String,
        startTime: String,
        latitude: Double,
        longitude: Double,
    ): PermissionResult {
        val permissionBanner = PermissionBanner(
            string.blind_box_party_checkin_permission_title,
            string.blind_box_party_detail_location_permission_content,
        )
        val result = requestPermission(FineLocationPermissionPolicy(permissionBanner))
        // Denied and other non-granted results go back unchanged, and no location lookup is
        // started.
        if (result !is PermissionResult.Granted) return result

        // This suspends until the BridgeRegistry callback tagged with viewModel.httpTag delivers a
        // location or null; the isActive check skips callbacks that arrive after cancellation.
        val location = suspendCancellableCoroutine<ShsLocation?> { cont ->
            BridgeRegistry.invokeTaggedAlt(viewModel.httpTag) {
                if (cont.isActive) {
                    cont.resume(it)
                }
            }
        }
        // A failed lookup still returns Granted, because the permission was given, so callers
        // cannot tell it apart from a successful navigation by the return value.
        if (location == null) {
            showToastMessage(getString(string.blind_box_party_detail_location_acquire_failed))
            return PermissionResult.Granted
        }

        // The route carries both the event coordinates passed in and the device location just
        // fetched.
        RouteNavigation.navigate(
            PelnoVelDetailHostRoute.LocationDetail(
                city,
                pelnoVelName,
                startTime,
                latitude,
                longitude,
                location,
            ),
            this
        )
        return PermissionResult.Granted
    }

    // ==================== 辅助方法 ====================

    /**
     * 根据标题栏状态切换状态栏图标颜色。
     * @param dark true 时使用深色标题栏对应的样式，否则使用页面默认样式
     */
    private fun updateStatusBarForTitleBar(dark: Boolean) {
        // When dark is true, the shared dark style is used; otherwise the base activity's default
        // style is used.
        val style = if (dark) {
            SystemBarStyles.instance.darkStyle
        } else {
            super.getSystemBarStyle()
        }
        // Only the status-bar icon appearance changes, and the navigation bar is left as it is.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = style.lightStatusBarIcons
        }
    }

    companion object {
        /**
         * This returns null when the result is not OK, when data is null, or when the extra is
         * absent.
         */
        fun parseInviteCity(resultCode: Int, data: Intent?): String? {
            if (resultCode == Activity.RESULT_OK && data != null) {
                return data.getStringExtra("extra_invite_city")
            }
            return null
        }

        fun isPelnoVelResult(resultCode: Int, data: Intent?): Boolean {
            // The check is delegated to the response helper, which reads what markNeedRefreshList
            // merged into the result intent.
            return PelnoVelNeedRefreshListResultResponse.isRefreshNeeded(resultCode, data)
        }

        /**
         * These extra keys must match the ones read in initData, and a null invite id is stored as
         * null and read back as null.
         */
        fun createIntent(context: Context, pelnoVelId: String, pelnoVelInviteId: String?):
            Intent {
            return Intent(context, PelnoVelDetailActivity::class.java)
                .putExtra("extra_blind_box_id", pelnoVelId)
                .putExtra("extra_blind_box_invite_id", pelnoVelInviteId)
        }
    }
}
