/*
 * Maps feature destinations to Android navigation in two ways. resolveIntent builds an Intent for
 * a Destination and returns null for types it does not match, so starting the activity is up to
 * the caller. navigate acts on a FeatureRoute directly by starting activities, calling launchers,
 * showing a toast through a callback or logging, and throws for any route it does not match. Route
 * families go through when branches to private helpers, one per family. Several profile-related
 * routes share one rule: when ProfileFlowGuard says to skip the flow they go to CompleteGate,
 * otherwise to FillInfoActivity with an entry-point label. The class keeps no state of its own.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.HapticFeedbackConstants
import android.widget.Toast

import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache as AnalyticsManager
import com.zendator.galnoto.user.complete.CompleteGate
import app.launcher.ChatLauncher
import app.launcher.EditInfoNavigator
import app.location2.LocationLauncher
import app.media.MultiMediaLauncher
import pelvador.MessageNavigator
import app.profileflow.ProfileFlowGuard
import routes.AlbumRoute
import routes.ProfileRoute
import routes.SettingsRoute
import routes.VideoRoute
import app.util.RateLimiter
import com.zendator.core.route.table.originalapp.PelnoVelDetailHostRoute
import com.zendator.core.route.table.originalapp.PelnoVelTablematePreviewRoute
import com.zendator.core.route.table.originalapp.FeaturePayRoute
import com.zendator.core.route.table.originalapp.FriendSearchHostRoute
import com.zendator.core.route.table.originalapp.LikedMeRoute
import com.zendator.core.route.table.originalapp.ZalnoRenShareRoute
import com.zendator.core.route.table.originalapp.MediaRoute
import com.zendator.core.route.table.originalapp.RealPersonPrepareRoute
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.data.bean.base.UploadImageSizeBean
import com.zendator.galnoto.expose.activity.ExposeEndActivity
import com.zendator.galnoto.expose.activity.ExposeHelpActivity
import com.zendator.galnoto.expose.activity.ExposeProgressActivity
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.pay.activity.PelnoVelPaySelectMethodActivity
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.recommend.activity.RecommendSuperMessageDetailActivity
import com.zendator.galnoto.setting.activity.AccountSafeActivity
import com.zendator.galnoto.setting.activity.FeedbackContentActivity
import com.zendator.galnoto.setting.activity.HelpFeedbackActivity
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.liked.activity.LikedMeHelpActivity
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.views.WebActivity

import routing.Destination
import routing.FeatureRoute
import routing.Router

/**
 * Broad feature navigation and intent routes.
 */
class FeatureRouteHandler : Router {
    /**
     * Returns an Intent without starting it, and returns null for any Destination not listed, so
     * callers must check for null before using it.
     */
    override fun resolveIntent(context: Context, route: Destination): Intent? {
        // For the real-person certify launch, the prepare flag is true only when featureFlags
        // exists and isFeature364Enabled returns true. A null featureFlags gives false because the
        // safe call yields null and null == true is false. The debug extra is always false.
        return when (route) {
            is MediaRoute.AddPhotosRoute -> MultiMediaLauncher.buildFreshUserIntent(
                context,
                route.maxCount,
                route.isFresh,
                route.gender,
            )

            is MediaRoute.ReplacePhotoRoute -> MultiMediaLauncher.buildPositionIntent(
                context, route.position, route.gender,
            )

            is ZalnoRenShareRoute.SelectPhotos -> MultiMediaLauncher.buildMultiPhotoIntent(
                context,
                route.remaining,
            )

            is ZalnoRenShareRoute.PreviewPhotos -> Intent(
                context,
                ImageBrowserActivity::class.java,
            ).apply {
                // Each path is wrapped in an UploadImageSizeBean around a local bean built with
                // fixed numbers 0, 0 and 1. The result is turned into an array in the same order
                // as route.paths, so image_position indexes into that array.
                putExtra("image_upload", route.paths.map { path ->
                    UploadImageSizeBean(
                        UploadImageLocalBean(path, 0, 0, 1),
                    )
                }.toTypedArray())
                // route.index is passed as given and not checked against the size of paths. For
                // example, three paths with index 2 opens on the last image.
                putExtra("image_position", route.index)
                // The delete button is turned off, so this browser is used only for previewing.
                putExtra("show_delete_buttun", false)
            }

            is PelnoVelTablematePreviewRoute -> ChatLauncher.createChatIntent(
                context,
                route.uid,
                route.gender,
                route.judgeAt,
                route.cancelStatus,
                route.from,
                route.regard,
                route.superLike,
                route.canComment,
                route.reSuperSkipVip,
            )

            is RealPersonPrepareRoute.Launch -> Intent(
                context,
                RealPersonCertifyActivity::class.java,
            )
                .putExtra("real_person_certify_source", route.source)
                .putExtra("real_person_certify_action", route.action.name)
                .putExtra(
                    "real_person_certify_use_prepare",
                    GalnoToApplication.getAppComponents().featureFlags?.isFeature364Enabled() == true,
                )
                .putExtra("real_person_certify_debug", false)

            is FeaturePayRoute -> buildPelnoVelPayIntent(context, route)
            else -> null
        }
    }

    /**
     * Each branch either starts an activity, calls a launcher or helper, or logs. Nothing is
     * returned. A route that matches no branch reaches the else branch, where error throws an
     * IllegalStateException naming the route class.
     */
    override fun navigate(context: Context, route: FeatureRoute) {
        when (route) {
            RealPersonPrepareRoute.Agreement -> {
                val webIntent = Intent(context, WebActivity::class.java).apply {
                    // The agreement page uses a fixed URL, while PelnoVelDetailHostRoute.Agreement
                    // further down takes its URL from the route.
                    putExtra("web_url", "http://www.dating-app.example/faceState.html")
                }
                context.startActivity(webIntent)
            }

            RealPersonPrepareRoute.MissingPhoto -> EditInfoNavigator.openCertifyFailPhoto(context)
            RealPersonPrepareRoute.ContactService -> {
                // The trailing lambda runs showToast. When it is called, if at all, is decided
                // inside WechatManager.
                WechatManager.openCustomerService(context, 1) {
                    showToast(context)
                }
            }

            // This branch only logs through the PelreVoResultCache class imported as
            // AnalyticsManager. It starts no screen.
            RealPersonPrepareRoute.PublishUploaded -> AnalyticsManager.logPublishUploaded()

            ZalnoRenShareRoute.ExitAfterUnregister -> {
                // Restarts the app at the login screen with the two flags shown. Nothing after
                // this in the branch would matter.
                GalnoToApplication.getInstance().restartToLogin(false, true)
            }

            is FriendSearchHostRoute.OpenChat -> {
                // Targets with isXiaota go through MessageNavigator, which does not use sid. All
                // other targets open MessageActivity keyed by route.target.sid.
                if (route.target.isXiaota) {
                    MessageNavigator.startXiaotaMessage(context)
                } else {
                    Intent(context, MessageActivity::class.java).apply {
                        putExtra("session_id", route.target.sid)
                        context.startActivity(this)
                    }
                }
            }

            is PelnoVelDetailHostRoute -> openPelnoVelDetail(context, route)
            is ProfileRoute -> handleVerifyRoute(context, route)
            is SettingsRoute -> openFeedbackRoute(context, route)
            is LikedMeRoute -> openLikedMeRoute(context, route)
            is VideoRoute -> handleTeamInviteRoute(context, route)
            is AlbumRoute -> handleTeamCreateRoute(context, route)
            else -> error("Unsupported feature route: ${route::class.java.name}")
        }
    }

    /**
     * Each LikedMeRoute case starts one screen or purchase flow. PurchaseBlackVip is the only case
     * that can return early without navigating.
     */
    private fun openLikedMeRoute(context: Context, route: LikedMeRoute) {
        when (route) {
            LikedMeRoute.FillProfile -> context.startActivity(Intent(context, FillInfoActivity::class.java))
            LikedMeRoute.HelpRule -> context.startActivity(Intent(context, LikedMeHelpActivity::class.java))
            LikedMeRoute.AccountSettings -> context.startActivity(Intent(context, AccountSafeActivity::class.java))
            is LikedMeRoute.Comment -> context.startActivity(Intent(context, RecommendSuperMessageDetailActivity::class.java).apply {
                putExtra("recommend_super_message_content", route.content)
                putExtra("recommend_super_message_from", route.name)
            })
            LikedMeRoute.ExposureHelp -> context.startActivity(Intent(context, ExposeHelpActivity::class.java))
            is LikedMeRoute.Exposure -> {
                // Only expose == 1 opens the progress screen. Every other value opens the end
                // screen.
                if (route.data.expose == 1) {
                    ExposeProgressActivity.start(context, route.data.exposeNum)
                } else {
                    // A null likeNum is passed as 0, so the end screen always gets a number.
                    ExposeEndActivity.start(context, route.data.exposeNum, route.data.likeNum ?: 0)
                }
            }
            LikedMeRoute.CompleteProfile -> CompleteGate.jumpComplete(context)
            is LikedMeRoute.PurchaseBlackVip -> {
                // 强振反馈
                if (context is Activity) {
                    // The haptic runs only when the context is an Activity, and it runs before the
                    // rate check. A tap rejected by the limiter still vibrates.
                    context.window.decorView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                }
                // If tryAcquire(200L) refuses, the method returns and no purchase window opens.
                // This drops a second tap that arrives within the limiter's window.
                if (!RateLimiter.instance.tryAcquire(200L)) return

                VipPurchaseActivity.launchBlackVipPay(
                    context,
                    sourceLabel(route.from),
                    PayWindowProvider.BlackVipPayPage.PageLikedMe,
                    VipPurchaseSource(
                        "喜欢你的人列表",
                        "查看喜欢你的人"
                    )
                )
            }
        }
    }

    /**
     * Turns the numeric from code into the source label sent with the purchase. Values 0 through 4
     * each map to a fixed label, and any other value, such as 5 or -1, maps to an empty string.
     */
    private fun sourceLabel(from: Int): String = when (from) {
        0 -> "看喜页 - 点击资料卡"
        1 -> "看喜页 - 点击底部查看谁喜欢了我按钮"
        2 -> "看喜页 - 滑倒底部"
        3 -> "由新喜欢提醒弹窗触发的黑金购买弹窗"
        4 -> "看喜页 - 筛选tab"
        else -> ""
    }

    /**
     * Direct always goes to CompleteGate. ListCard first asks ProfileFlowGuard whether to skip the
     * fill-info flow.
     */
    private fun handleVerifyRoute(context: Context, route: ProfileRoute) {
        when (route) {
            ProfileRoute.Direct -> CompleteGate.jumpComplete(context, false)
            ProfileRoute.ListCard -> {
                if (ProfileFlowGuard.instance.shouldSkipFlow()) {
                    CompleteGate.jumpComplete(context, false)
                } else {
                    context.startActivity(
                        Intent(context, FillInfoActivity::class.java).apply {
                            // The form point marks which entry opened FillInfoActivity. Unlike the
                            // two team routes below, this one sets no need_verify_after_complete
                            // extra.
                            putExtra("fill_info_form_point", "盲盒局-列表卡片")
                        },
                    )
                }
            }
        }
    }

    /**
     * Gated passes its own isBlackVip to CompleteGate. The other branches in these helpers pass
     * false.
     */
    private fun handleTeamInviteRoute(context: Context, route: VideoRoute) {
        when (route) {
            is VideoRoute.Gated -> CompleteGate.jumpComplete(context, route.isBlackVip)
            VideoRoute.Invite -> {
                if (ProfileFlowGuard.instance.shouldSkipFlow()) {
                    CompleteGate.jumpComplete(context, false)
                } else {
                    context.startActivity(
                        Intent(context, FillInfoActivity::class.java).apply {
                            putExtra("fill_info_form_point", "小队管理-邀请")
                            // Tells FillInfoActivity not to go on to verification once the form is
                            // complete.
                            putExtra("need_verify_after_complete", false)
                        },
                    )
                }
            }
        }
    }

    /**
     * Follows the same skip-or-fill rule as handleTeamInviteRoute, with a different form point for
     * the Team case.
     */
    private fun handleTeamCreateRoute(context: Context, route: AlbumRoute) {
        when (route) {
            AlbumRoute.Solo -> CompleteGate.jumpComplete(context, false)
            AlbumRoute.Team -> {
                if (ProfileFlowGuard.instance.shouldSkipFlow()) {
                    CompleteGate.jumpComplete(context, false)
                } else {
                    context.startActivity(
                        Intent(context, FillInfoActivity::class.java).apply {
                            putExtra("fill_info_form_point", "2v2新人引导页-组建我的小队")
                            putExtra("need_verify_after_complete", false)
                        },
                    )
                }
            }
        }
    }

    /**
     * Each settings route starts its activity with no extras.
     */
    private fun openFeedbackRoute(context: Context, route: SettingsRoute) {
        when (route) {
            SettingsRoute.HelpFeedback -> context.startActivity(Intent(context, HelpFeedbackActivity::class.java))
            SettingsRoute.FeedbackContent -> context.startActivity(Intent(context, FeedbackContentActivity::class.java))
        }
    }

    /**
     * Copies each FeaturePayRoute field into its own extra, together with fixed pay_is_vip and
     * configured values. The receiving activity reads them by these keys, so a renamed key breaks
     * the hand-off.
     */
    private fun buildPelnoVelPayIntent(
        context: Context,
        route: FeaturePayRoute,
    ): Intent = Intent(context, PelnoVelPaySelectMethodActivity::class.java).apply {
        putExtra("pay_is_vip", 20)
        putExtra("feature_pay_configured", true)
        putExtra("feature_pay_content", route.content)
        putExtra("feature_pay_product_id", route.productId)
        putExtra("feature_pay_total", route.total)
        putExtra("feature_pay_pelnovel_invite_id", route.pelnovelInviteId)
        putExtra("feature_pay_party_type", route.partyType)
        putExtra("feature_pay_party_time", route.partyTime)
        putExtra("feature_pay_party_location", route.partyLocation)
    }


    /**
     * Agreement opens the web page at route.url. LocationDetail needs an Activity to show the map.
     */
    private fun openPelnoVelDetail(context: Context, route: PelnoVelDetailHostRoute) {
        when (route) {
            is PelnoVelDetailHostRoute.Agreement -> {
                val intent = Intent(context, WebActivity::class.java).apply {
                    putExtra("web_url", route.url)
                }
                context.startActivity(intent)
            }

            is PelnoVelDetailHostRoute.LocationDetail -> {
                // With a non-Activity context, such as an application context, the location view
                // is skipped and nothing happens.
                val activity = context as? Activity ?: return
                // The PoiBean is built by position from the route's address, info, lat, lng and
                // name, with two fields left null. Changing the argument order would move values
                // into the wrong fields.
                LocationLauncher.showLocation(
                    activity,
                    PoiBean(route.address, null, route.info, route.lat, route.lng, route.name, null),
                    route.location,
                )
            }
        }
    }

    /**
     * Always shows the same string resource, whatever made WechatManager call back.
     */
    private fun showToast(context: Context) {
        Toast.makeText(context, context.getString(R.string.real_person_certify_submit_success), Toast.LENGTH_SHORT).show()
    }
}
