/*
 * Connects the WeltaNex preference screen to the app by reading and writing the current user's
 * profile settings, posting match-setting events on the EventBus, building and parsing the intents
 * for the location picker and the result screen, and launching purchase pages and analytics
 * points. Location data runs in a loop: currentLocation seeds buildLocationIntent, the picker's
 * ActivityResult comes back through parseLocationResult, and onPreferenceSaved stores the edited
 * location into the profile. Coordinates take three forms: nullable longitude and latitude fields,
 * a two-element list or array with longitude first, and ShowLocationInfoBean, where -1.0 marks a
 * missing value.
 */
package com.zendator.galnoto.user.weltanex

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.bus.EventBus
import app.format.GenderFormatter
import app.provider.factory.ProviderStateMonitor
import app.search2.SearchNavigator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.weltanex.model.WeltaNexLocation
import com.zendator.galnoto.weltanex.model.WeltaNexPurchaseSource
import com.zendator.galnoto.weltanex.model.WeltaNexResultPayload
import com.zendator.galnoto.weltanex.model.WeltaNexSavePayload
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.beans.MatchSettingEventBean
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.weltanex.bridge.WeltaNexBridge
import asset.AssetUtils

/**
 * Implements WeltaNexBridge. Every read and write goes to the profile returned by
 * RuntimeRegistry.accountId.getMyProfile(); this class keeps no copy of its own.
 */
class AppWeltaNexBridge : WeltaNexBridge {
    /**
     * Builds the location shown when the screen opens. posOption 1 takes the address from
     * settings.residence, and any other value takes it from user.position. displayAddress is
     * blanked only for posOption 0 when location permission or GPS is off. For example, position
     * "X" with posOption 0 and GPS off gives address "X" but displayAddress "". Longitude and
     * latitude are indexes 0 and 1 of user.location, and each is null when the list is too short.
     */
    override fun currentLocation(): WeltaNexLocation {
        val profile = RuntimeRegistry.accountId.getMyProfile()
        val prevPoint = profile.user.location ?: emptyList()
        val hasLocation =
            LocationPermissionHelper.hasLocationPermission(GalnoToApplication.getInstance()) &&
                ProviderStateMonitor(GalnoToApplication.getInstance()).isGpsEnabled
        val posOption = profile.settings.posOption
        val prevAddress = if (posOption == 1) {
            profile.settings.residence
        } else {
            profile.user.position ?: ""
        }
        return WeltaNexLocation(
            type = posOption,
            address = prevAddress,
            displayAddress = if (posOption == 0 && !hasLocation) "" else prevAddress,
            longitude = prevPoint.getOrNull(0),
            latitude = prevPoint.getOrNull(1),
        )
    }

    /**
     * Writes the saved preferences into the profile and then notifies listeners. With
     * editedLocation, an empty address is stored as a null position and empty coordinates as [0.0,
     * 0.0]. Type 1 also updates residence, sets blockResidence when the residence text changed,
     * and overwrites gps only when there are exactly two coordinates.
     */
    override fun onPreferenceSaved(payload: WeltaNexSavePayload) {
        val profile = RuntimeRegistry.accountId.getMyProfile()
        if (payload.editedLocation) {
            profile.settings.posOption = payload.location.type
            profile.user.position = payload.location.address.ifEmpty { null }
            profile.user.location = payload.location.coordinates.toList().ifEmpty {
                listOf(0.0, 0.0)
            }
            if (payload.location.type == 1) {
                if (profile.settings.residence != payload.location.address) {
                    profile.settings.blockResidence = true
                }
                profile.settings.residence = payload.location.address
                if (payload.location.coordinates.size == 2) {
                    profile.settings.gps = payload.location.coordinates.toDoubleArray()
                }
            }
        }

        if (payload.preferGenderChanged) {
            profile.preference.preferGender = payload.preferGender
        }
        // The recommend state is cleared, so the match_setting refresh below does not reuse matches
        // from the old preferences.
        if (payload.preferGenderChanged || payload.ageChanged || payload.editedLocation) {
            GalnoToApplication.getUserSession().clearRecommend()
        }

        // Without a refresh, only a bare match_setting event is posted. Otherwise rawResponse is
        // parsed as MatchSettingRecommendBean, and both events carry this object's hashCode as the
        // sender id.
        if (!payload.shouldRefreshRecommendation) {
            EventBus.dispatch("match_setting", hashCode().toString())
            return
        }

        val bean = Gson().fromJson(payload.rawResponse, MatchSettingRecommendBean::class.java)
        EventBus.dispatchWithData(
            "match_setting",
            EventData(hashCode().toString()).also {
                // expose is read only when parsing produced a bean. A null bean still sends
                // match_setting, with a null expose.
                it.payload = MatchSettingEventBean(bean?.expose, payload.editedLocation)
            }
        )
        bean?.let {
            EventBus.dispatchWithData(
                "match_setting_recommend",
                EventData(hashCode().toString()).also { eventData ->
                    eventData.payload = it
                }
            )
        }
    }

    /**
     * Every call clears isHide, stores hideToWechat and posts setting_show_liked with the new
     * flag. setting_hide_change with false is posted only when isHide was true before the call.
     */
    override fun onPrivacyUpdated(hideToWechat: Boolean) {
        val profile = RuntimeRegistry.accountId.getMyProfile()
        val previousHide = profile.settings.isHide
        profile.settings.isHide = false
        profile.settings.hideToWechat = hideToWechat
        if (previousHide) {
            EventBus.dispatchWithData(
                "setting_hide_change",
                EventData(hashCode().toString()).also { it.payload = false }
            )
        }
        EventBus.dispatchWithData(
            "setting_show_liked",
            EventData(hashCode().toString()).also { it.payload = hideToWechat }
        )
    }

    override fun hometownOptions(): List<String> {
        return cityNames
    }

    /**
     * Parsed once, on first use, from the hometown.json asset into a list of city names. An empty
     * file, or any exception caught by runCatching, yields an empty list, and that result stays
     * cached for the object's lifetime.
     */
    private val cityNames: List<String> by lazy {
        runCatching {
            val json = AssetUtils.readAsset(GalnoToApplication.getInstance(), "hometown.json")
            val type = TypeToken.getParameterized(List::class.java, CityBean::class.java).type
            val cities: List<CityBean>? = if (json.isNotEmpty()) Gson().fromJson(json, type) else null
            cities.orEmpty().map { it.name }
        }.getOrDefault(emptyList())
    }

    /**
     * Turns the picker's result into a WeltaNexLocation. It returns null when the result is not
     * RESULT_OK, carries no data, or has a select type that is missing or outside 0..1. Type 0
     * reads the session's current location and keeps an empty address and null coordinates when
     * that location is not complete.
     */
    override fun parseLocationResult(result: ActivityResult): WeltaNexLocation? {
        if (result.resultCode != Activity.RESULT_OK) {
            return null
        }
        val data = result.data ?: return null
        val type = data.getIntExtra("location_info_select_type", -1).takeIf { it in 0..1 } ?: return null
        if (type == 0) {
            val location = GalnoToApplication.getSessionManager().getLocation()
            return if (location?.isComplete() == true) {
                WeltaNexLocation(
                    type = type,
                    address = location.address(),
                    longitude = location.longitude,
                    latitude = location.latitude,
                )
            } else {
                WeltaNexLocation(
                    type = type,
                    address = "",
                )
            }
        }

        // Fall back to the saved residence when the picked location has no address
        val locationInfo = data.getParcelableExtra<ShowLocationInfoBean>("location_info_select")
        // If buildResidenceLocation also returns null, the result has an empty address and null
        // coordinates.
        val selectedLocation = locationInfo?.takeIf { !it.address.isNullOrEmpty() } ?: buildResidenceLocation()
        return WeltaNexLocation(
            type = type,
            address = selectedLocation?.address.orEmpty(),
            // -1.0 marks a missing coordinate
            longitude = selectedLocation?.longitude?.takeIf { it != -1.0 },
            latitude = selectedLocation?.latitude?.takeIf { it != -1.0 },
        )
    }

    /**
     * Only type 1 sends the current location as location_info_select. The saved residence is added
     * as location_residence_info for either type whenever buildResidenceLocation finds one.
     */
    override fun buildLocationIntent(context: Context, currentLocation: WeltaNexLocation): Intent {
        return Intent(context, LocationSettingActivityTest::class.java).apply {
            putExtra("page_from", "from_match_setting")
            putExtra("location_info_select_type", currentLocation.type)
            if (currentLocation.type == 1) {
                putExtra("location_info_select", currentLocation.toLocationInfo())
            }
            buildResidenceLocation()?.let {
                putExtra("location_residence_info", it)
            }
        }
    }

    /**
     * Works as the inverse of the -1.0 check in parseLocationResult: a null coordinate is written
     * as -1.0.
     */
    private fun WeltaNexLocation.toLocationInfo(): ShowLocationInfoBean {
        return ShowLocationInfoBean().apply {
            this.address = this@toLocationInfo.address
            longitude = this@toLocationInfo.longitude ?: -1.0
            latitude = this@toLocationInfo.latitude ?: -1.0
        }
    }

    /**
     * Returns the saved residence as a bean only when gps is non-null with exactly two values and
     * residence is non-empty. gps[0] is longitude and gps[1] is latitude, the same order
     * onPreferenceSaved writes.
     */
    private fun buildResidenceLocation(): ShowLocationInfoBean? {
        val settings = RuntimeRegistry.accountId.getMyProfile().settings
        val gps = settings.gps ?: return null
        if (settings.residence.isEmpty() || gps.size != 2) {
            return null
        }
        return ShowLocationInfoBean().apply {
            address = settings.residence
            longitude = gps[0]
            latitude = gps[1]
        }
    }

    /**
     * Packs the chosen filters into extras for the calling screen. Height is added only when both
     * bounds exist; for example, 160 and 180 give "160cm - 180cm". Constellation ids are mapped to
     * names through GenderFormatter and joined with commas.
     */
    override fun buildResultIntent(payload: WeltaNexResultPayload): Intent {
        return Intent().apply {
            if (payload.minHeight != null && payload.maxHeight != null) {
                putExtra("match_setting_height", String.format("%dcm - %dcm", payload.minHeight, payload.maxHeight))
            }
            if (payload.constellationIds.isNotEmpty()) {
                putExtra(
                    "match_setting_constellation",
                    payload.constellationIds.joinToString(", ", transform = GenderFormatter::getConstellation)
                )
            }
            putExtra("match_setting_hometown", payload.hometowns.joinToString(", "))
            // Education ids become a fixed three-slot array in which slot n-1 holds n. For
            // example, ids "1" and "3" give [1, 0, 3]. Ids outside 1..3 are dropped, and a
            // non-numeric id makes toInt throw.
            val educationArr = IntArray(3)
            payload.educationIds.forEach {
                val educationType = it.toInt()
                if (educationType in 1..3) {
                    educationArr[educationType - 1] = educationType
                }
            }
            putExtra("match_setting_black_vip_education", educationArr)
            putExtra("match_setting_black_vip_merits", payload.meritIds.toIntArray())
            // legacyAims may be null, in which case a null int array is stored under this key.
            putExtra("match_setting_black_vip_aims", payload.legacyAims?.toIntArray())
            putExtra("match_setting_black_vip_welcome", payload.legacyHighPop)
            putExtra("match_setting_black_vip_love", payload.legacyCouplePrior)
            putExtra("match_setting_black_vip_friend", payload.legacyFriendPrior)
            putExtra("match_setting_black_vip_face", payload.legacyRealVerified)
        }
    }

    override fun openDirectionalSearch(activity: Activity) {
        SearchNavigator.startSearchActivity(activity)
        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.getSearch(), "点击筛选内入口")
    }

    override fun openPurchase(
        activity: Activity,
        source: WeltaNexPurchaseSource,
        location: String?,
    ) {
        // The four sources in privilegedSources open the black VIP payment page with a title from
        // buildPageTitle. Other sources open the regular VIP purchase: PRIVACY uses option 2 and a
        // label built from location, and every other source uses option 5 with an empty label.
        if (source in privilegedSources) {
            VipPurchaseActivity.launchBlackVipPay(
                activity,
                buildPageTitle(source, location),
                PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                VipPurchaseSource("推荐偏好页", "顶级筛选特权")
            )
        } else {
            val deepBuyPage = source == WeltaNexPurchaseSource.PRIVACY
            VipPurchaseActivity.launchVipPurchase(
                activity,
                if (deepBuyPage) 2 else 5,
                if (deepBuyPage) "${location}-点击隐私模式开关" else "",
                VipPurchaseSource("推荐偏好页", if (deepBuyPage) "定制隐私模式" else "高级筛选"),
            )
        }
    }

    /**
     * The status value depends only on inSuperPrivilege.
     */
    override fun trackLocationOpened() {
        StatisticsReporter.getInstance().trackEvent(
            AnalyticsEvents.instance.getLocationSettingPageView(),
            "source" to "来自推荐偏好",
            "status" to if (RuntimeRegistry.accountId.getMyProfile().inSuperPrivilege()) "VIP" else "非VIP",
        )
    }

    /**
     * inBlackPrivilege is checked first, so a profile holding both privileges gets the first
     * label.
     */
    override fun trackPageOpened() {
        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.instance.getWeltaNexPageView(),
            "status",
            when {
                RuntimeRegistry.accountId.getMyProfile().inBlackPrivilege() -> "黑金VIP"
                RuntimeRegistry.accountId.getMyProfile().inSuperPrivilege() -> "VIP"
                else -> "非VIP"
            }
        )
    }

    /**
     * Picks a page title for each privileged source. The location argument only chooses between
     * two variants, by equality with one fixed string. Any source outside the four gets the
     * default title, but openPurchase calls this only for those four.
     */
    private fun buildPageTitle(source: WeltaNexPurchaseSource, location: String?): String {
        val fromSetting = location == "设置页进匹配偏好页"
        return when (source) {
            WeltaNexPurchaseSource.PURPOSE_ROMANCE -> if (fromSetting) {
                "设置页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
            } else {
                "推荐页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
            }

            WeltaNexPurchaseSource.PURPOSE_FRIEND -> if (fromSetting) {
                "设置页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
            } else {
                "推荐页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
            }

            WeltaNexPurchaseSource.SCHOOL -> if (fromSetting) {
                "设置页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"
            } else {
                "推荐页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"
            }

            WeltaNexPurchaseSource.HIGHLIGHT -> if (fromSetting) {
                "设置页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
            } else {
                "推荐页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
            }

            else -> "没获取到验证路径"
        }
    }

    private companion object {
        /**
         * These sources send openPurchase to the black VIP page, and buildPageTitle has a title
         * pair for each.
         */
        val privilegedSources = setOf(
            WeltaNexPurchaseSource.PURPOSE_ROMANCE,
            WeltaNexPurchaseSource.PURPOSE_FRIEND,
            WeltaNexPurchaseSource.SCHOOL,
            WeltaNexPurchaseSource.HIGHLIGHT,
        )
    }
}
