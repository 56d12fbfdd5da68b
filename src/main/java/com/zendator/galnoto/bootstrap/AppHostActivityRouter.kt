/*
 * Translates navigation route objects declared by feature modules into the app's concrete
 * activities, gates and side effects. createIntent returns an Intent for the caller to launch,
 * whereas navigate starts the screen or performs the action itself, sometimes with no screen at
 * all. Both dispatch through when branches and call error for any unmatched route, so a route type
 * without a branch here fails at runtime with an IllegalStateException. Route families with
 * several cases go to private helpers, each switching over that family's cases.
 */
package com.zendator.galnoto.bootstrap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.HapticFeedbackConstants
import android.widget.Toast
import com.zendator.core.common.navigation.HostActivityIntentRoute
import com.zendator.core.common.navigation.HostActivityRoute
import com.zendator.core.common.navigation.HostActivityRouter
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.lorroro.detail.route.PelnoVelDetailHostRoute
import com.zendator.galnoto.lorroro.list.route.LorroRoHostRoute
import com.zendator.galnoto.lorroro.tablemates.route.PelnoVelTablematePreviewRoute
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.data.bean.base.UploadImageSizeBean
import com.zendator.galnoto.ixlavo.manage.route.IxlaVoManageHostRoute
import com.zendator.galnoto.ixlavo.playguide.route.IxlaVoPlayGuideHostRoute
import com.zendator.galnoto.location.LocationGate
import com.zendator.galnoto.zalnoren.share.route.ZalnoRenShareHostRoute
import com.zendator.galnoto.media.MediaGate
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.message.MessageGate
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.message.friendsearch.route.FriendSearchHostRoute
import com.zendator.galnoto.pay.activity.PelnoVelPaySelectMethodActivity
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.route.FeaturePayRoute
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.screen.liked.LikedMeRoute
import com.zendator.galnoto.setting.HelpFeedbackRoute
import com.zendator.galnoto.setting.activity.FeedbackContentActivity
import com.zendator.galnoto.setting.activity.HelpFeedbackActivity
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.ChatPreviewGate
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.liked.activity.LikedMeHelpActivity
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.route.RealPersonCertifyHostRoute
import com.zendator.galnoto.views.WebActivity

/**
 * In createIntent, RealPersonCertifyHostRoute.Launch passes the source, the action's enum name and
 * a prepare flag that is true only when the AB test kit exists and its realPersonPrepare364 is
 * true; a missing kit gives false. SelectPhotos delegates to MediaGate with route.remaining as the
 * picker limit, PelnoVelTablematePreviewRoute forwards its fields to ChatPreviewGate one for one,
 * and FeaturePayRoute uses buildFeaturePayIntent.
 */
object AppHostActivityRouter : HostActivityRouter {
    /**
     * Only the intent routes listed here get an Intent. Any other HostActivityIntentRoute is an
     * error, as in navigate.
     */
    override fun createIntent(context: Context, route: HostActivityIntentRoute): Intent = when (route) {
        is RealPersonCertifyHostRoute.Launch -> Intent(
            context,
            RealPersonCertifyActivity::class.java
        )
            .putExtra("real_person_certify_source", route.source)
            .putExtra("real_person_certify_action", route.action.name)
            .putExtra(
                "real_person_certify_use_prepare",
                GalnoToApplication.getAbTestKit()?.realPersonPrepare364 == true
            )
            .putExtra("real_person_certify_debug", false)

        is ZalnoRenShareHostRoute.SelectPhotos -> MediaGate.createZalnoRenShareIntent(
            context,
            maxCount = route.remaining
        )

        is ZalnoRenShareHostRoute.PreviewPhotos -> Intent(
            context,
            ImageBrowserActivity::class.java
        ).apply {
            // putExtra has no List overload, so the paths become an array. Each path is wrapped as
            // a local image with zero size.
            putExtra(
                "image_upload",
                route.paths.map { path ->
                    UploadImageSizeBean(
                        uploadImageLocal = UploadImageLocalBean(
                            localFile = path,
                            width = 0,
                            height = 0,
                            mediaType = UploadImageLocalBean.MEDIA_TYPE_IMAGE
                        )
                    )
                }.toTypedArray()
            )
            // The browser opens at route.index within the wrapped array, which keeps the order of
            // route.paths, so with paths [a, b, c] and index 1 it starts on b.
            putExtra("image_position", route.index)
            // The delete-button flag is fixed to false for this preview.
            putExtra("show_delete_buttun", false)
        }

        is PelnoVelTablematePreviewRoute -> ChatPreviewGate.createLikeTodayIntent(
            context = context,
            uid = route.uid,
            gender = route.gender,
            judgeAt = route.judgeAt,
            cancelStatus = route.cancelStatus,
            from = route.from,
            regard = route.regard,
            superLike = route.superLike,
            canComment = route.canComment,
            reSuperSkipVip = route.reSuperSkipVip
        )

        is FeaturePayRoute -> buildFeaturePayIntent(context, route)
        else -> error("Unsupported host activity intent route: ${route.javaClass.name}")
    }

    /**
     * The when has no subject because it mixes type checks for route families with equality checks
     * against single route objects; the first matching branch wins.
     */
    override fun navigate(context: Context, route: HostActivityRoute) {
        when {
            // A chat target flagged isXiaota goes to MessageGate's dedicated screen; any other
            // target opens MessageActivity keyed by the target's sid.
            route is FriendSearchHostRoute.OpenChat -> {
                if (route.target.isXiaota) {
                    MessageGate.showXiaotaMessageActivity(context)
                } else {
                    context.startActivity(
                        Intent(context, MessageActivity::class.java).apply {
                            putExtra("session_id", route.target.sid)
                        }
                    )
                }
            }

            // Exiting after unregister restarts the app at login through the application instance
            // rather than starting an activity here.
            route == ZalnoRenShareHostRoute.ExitAfterUnregister -> {
                GalnoToApplication.getInstance().restartToLogin(false, true)
            }

            route == RealPersonCertifyHostRoute.MissingPhoto ->
                UserGate.showCertifyFailMissingPhoto(context)

            // The trailing lambda shows a short toast from the launch_wx_fail string;
            // WechatManager decides when it runs.
            route == RealPersonCertifyHostRoute.ContactService ->
                WechatManager.openCustomerService(context, 1) {
                    Toast.makeText(context, context.getString(R.string.launch_wx_fail), Toast.LENGTH_SHORT).show()
                }

            // PublishUploaded opens nothing; it only clears the cached PelreVo result.
            route == RealPersonCertifyHostRoute.PublishUploaded ->
                PelreVoResultCache.clear()

            route == RealPersonCertifyHostRoute.Agreement -> {
                context.startActivity(
                    Intent(context, WebActivity::class.java).apply {
                        // The agreement page address is a fixed web_url extra, unlike
                        // PelnoVelDetailHostRoute.Agreement, which takes its URL from the route.
                        putExtra("web_url", "http://www.app.example/faceState.html")
                    }
                )
            }

            // Family routes are checked after the single-object routes, and each family goes to
            // its own helper.
            route is PelnoVelDetailHostRoute -> navigatePelnoVelDetail(context, route)
            route is LorroRoHostRoute -> navigateLorroRoHost(context, route)
            route is HelpFeedbackRoute -> navigateHelpFeedback(context, route)
            route is LikedMeRoute -> navigateLikedMe(context, route)
            route is IxlaVoManageHostRoute -> navigateIxlaVoManage(context, route)
            route is IxlaVoPlayGuideHostRoute -> navigateIxlaVoPlayGuide(context, route)

            else -> error("Unsupported host activity route: ${route.javaClass.name}")
        }
    }

    /**
     * Copies the route's content, product id, total and invite id into extras, together with two
     * fixed values: pay_is_vip set to 20 and feature_pay_configured set to true.
     */
    private fun buildFeaturePayIntent(context: Context, route: FeaturePayRoute): Intent {
        return Intent(context, PelnoVelPaySelectMethodActivity::class.java).apply {
            putExtra("pay_is_vip", 20)
            putExtra("feature_pay_configured", true)
            putExtra("feature_pay_content", route.content)
            putExtra("feature_pay_product_id", route.productId)
            putExtra("feature_pay_total", route.total)
            putExtra("feature_pay_pelnovel_invite_id", route.pelnovelInviteId)
        }
    }

    private fun navigatePelnoVelDetail(context: Context, route: PelnoVelDetailHostRoute) {
        when (route) {
            is PelnoVelDetailHostRoute.Agreement -> {
                context.startActivity(
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("web_url", route.url)
                    }
                )
            }

            is PelnoVelDetailHostRoute.LocationDetail -> {
                // LocationDetail needs an Activity for LocationGate; with any other Context, such
                // as the application, the route is silently dropped.
                val activity = context as? android.app.Activity ?: return
                // The PoiBean is built from the route's own fields, while route.location is passed
                // to the gate unchanged beside it.
                val poi = PoiBean(
                    address = route.address,
                    info = route.info,
                    lat = route.lat,
                    lng = route.lng,
                    name = route.name
                )
                LocationGate.showLocationShow(activity, poi, route.location)
            }
        }
    }

    /**
     * Each help route starts its activity with no extras.
     */
    private fun navigateHelpFeedback(context: Context, route: HelpFeedbackRoute) {
        when (route) {
            HelpFeedbackRoute.HelpCenter ->
                context.startActivity(Intent(context, HelpFeedbackActivity::class.java))

            HelpFeedbackRoute.Feedback ->
                context.startActivity(Intent(context, FeedbackContentActivity::class.java))
        }
    }

    private fun navigateLikedMe(context: Context, route: LikedMeRoute) {
        when (route) {
            LikedMeRoute.HelpRule ->
                context.startActivity(Intent(context, LikedMeHelpActivity::class.java))

            LikedMeRoute.CompleteProfile ->
                CompleteGate.jumpComplete(context)

            is LikedMeRoute.PurchaseBlackVip -> {
                // Haptic feedback needs a window, so it is skipped for non-Activity contexts while
                // the purchase still launches.
                if (context is Activity) {
                    context.window.decorView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                }
                GlobalClickInterceptor.canClick(200)
                // The purchase gets a label from formatLikedMePurchaseFrom, the liked-me page type
                // and a VipPurchaseSource with fixed trigger page and feature labels.
                VipPurchaseActivity.launchBlackVipPay(
                    context,
                    formatLikedMePurchaseFrom(route.from),
                    PayWindowProvider.BlackVipPayPage.PageLikedMe,
                    VipPurchaseSource(
                        triggerPage = "喜欢你的人列表",
                        triggerFeature = "查看喜欢你的人"
                    )
                )
            }
        }
    }

    private fun navigateLorroRoHost(context: Context, route: LorroRoHostRoute) {
        when (route) {
            // Unlike LikedMeRoute.CompleteProfile, which calls jumpComplete with only the context,
            // this path passes false explicitly.
            LorroRoHostRoute.CompleteProfile -> CompleteGate.jumpComplete(context, false)
            LorroRoHostRoute.FillInfo -> context.startActivity(
                Intent(context, FillInfoActivity::class.java).apply {
                    // The form point extra is a fixed label naming this entry point; this variant,
                    // unlike the IxlaVo ones, sends no need_verify_after_complete extra.
                    putExtra("fill_info_form_point", "盲盒局-列表卡片")
                }
            )
        }
    }

    private fun navigateIxlaVoManage(context: Context, route: IxlaVoManageHostRoute) {
        // CompleteProfile carries its own needVerifyAfterComplete value, whereas FillInfo is a
        // single object and always sends false for need_verify_after_complete.
        when (route) {
            is IxlaVoManageHostRoute.CompleteProfile ->
                CompleteGate.jumpComplete(
                    context,
                    route.needVerifyAfterComplete
                )

            IxlaVoManageHostRoute.FillInfo -> context.startActivity(
                Intent(context, FillInfoActivity::class.java).apply {
                    putExtra("fill_info_form_point", "小队管理-邀请")
                    putExtra("need_verify_after_complete", false)
                }
            )
        }
    }

    /**
     * Same shape as navigateIxlaVoManage, except that CompleteProfile always passes false and
     * FillInfo sends its own form point label.
     */
    private fun navigateIxlaVoPlayGuide(context: Context, route: IxlaVoPlayGuideHostRoute) {
        when (route) {
            IxlaVoPlayGuideHostRoute.CompleteProfile ->
                CompleteGate.jumpComplete(context, false)

            IxlaVoPlayGuideHostRoute.FillInfo -> context.startActivity(
                Intent(context, FillInfoActivity::class.java).apply {
                    putExtra("fill_info_form_point", "2v2新人引导页-组建我的小队")
                    putExtra("need_verify_after_complete", false)
                }
            )
        }
    }

    /**
     * Maps the liked-me entry code to a fixed label: 0 to 3 each have one, and any other value,
     * negative included, yields an empty label, so from = 5 sends an empty purchase source.
     */
    private fun formatLikedMePurchaseFrom(from: Int): String {
        return when (from) {
            0 -> "看喜页 - 点击资料卡"
            1 -> "看喜页 - 点击底部查看谁喜欢了我按钮"
            2 -> "看喜页 - 滑倒底部"
            3 -> "由新喜欢提醒弹窗触发的黑金购买弹窗"
            else -> ""
        }
    }
}
