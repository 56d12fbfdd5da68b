package com.zendator.library.market

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.collection.ArrayMap
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is private, so the shared object is reached through instance.
 */
class MarketManager private constructor() {

    /**
     * Maps a store key such as "huawei" to its installed package name, with at most one package
     * per key; it stays empty until searchInstallMarket runs.
     */
    val installMarketMap = ArrayMap<String, String>()

    /**
     * 启动到应用商店app详情界面
     * @param appPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，某些应用商店可能会失败
     */
    fun launchAppDetail(activity: Activity, appPkg: String) {
        launchAppDetail(activity as Context, appPkg)
    }

    /**
     * 启动到应用商店app详情界面
     * @param appPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，某些应用商店可能会失败
     */
    fun launchAppDetail(context: Context, appPkg: String) {
        if (installMarketMap.containsKey(HUAWEI_MARKET) && appPkg == installMarketMap[HUAWEI_MARKET]) {
            // Huawei's own detail action, targeted at its package, with this app's package name in
            // the extra APP_PACKAGENAME.
            val detailIntent = Intent("com.huawei.appmarket.intent.action.AppDetail")
            detailIntent.setPackage(appPkg)
            detailIntent.putExtra("APP_PACKAGENAME", context.packageName)
            context.startActivity(detailIntent)
        } else if (installMarketMap.containsKey(SAMSUNG_MARKET) && appPkg == installMarketMap[SAMSUNG_MARKET]) {
            // Samsung uses its store's explicit Main component with an http query URI that carries
            // this app's package name.
            val uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="
                        + context.packageName)
            val intent = Intent()
            intent.setClassName(
                appPkg,
                "com.sec.android.app.samsungapps.Main"
            )
            intent.setData(uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (appPkg.isNotEmpty()) {
                intent.setPackage(appPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * 获取版本号
     *
     */
    private fun getVersionCode(context: Activity, packageName: String): Long {
        // Returns longVersionCode on API 28 and above, otherwise the int versionCode widened to
        // Long; returns -1 when the package isn't found.
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(packageName,PackageManager.GET_META_DATA)
            packageInfo?.let {
                return if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return -1
    }

    /**
     * 取得优先存在的应用市场的检索字段
     * @return 如果都没找到则为""
     */
    fun getFirstMarket(): String {

        // Fixed priority where the first hit wins: with only xiaomi and samsung installed, the
        // result is "xiaomi"; an empty map gives "".
        return when {
            installMarketMap.containsKey(HUAWEI_MARKET) -> HUAWEI_MARKET
            installMarketMap.containsKey(OPPO_MARKET) -> OPPO_MARKET
            installMarketMap.containsKey(VIVO_MARKET) -> VIVO_MARKET
            installMarketMap.containsKey(XIAOMI_MARKET) -> XIAOMI_MARKET
            installMarketMap.containsKey(YINGYONGBAO_MARKET) -> YINGYONGBAO_MARKET
            installMarketMap.containsKey(HONOR_MARKET) -> HONOR_MARKET
            installMarketMap.containsKey(SAMSUNG_MARKET) -> SAMSUNG_MARKET
            installMarketMap.containsKey(MEIZU_MARKET) -> MEIZU_MARKET
            installMarketMap.containsKey(ALI_MARKET) -> ALI_MARKET
            installMarketMap.containsKey(QH360_MARKET) -> QH360_MARKET
            else -> ""
        }
    }

    /**
     * 启动到应用商店app详情界面
     * @return 是否成功
     */
    fun launchToAppMarketDetail(context: Context): Boolean {
        try {
            // Refreshes the map so that the choice reflects the stores installed right now.
            searchInstallMarket(context)

            // When no store is found, getFirstMarket() returns "" and the map has no "" key, so
            // appPkg is null and the generic branch runs.
            val appPkg = installMarketMap[getFirstMarket()]

            if (appPkg.isNullOrEmpty()) {
                val uri = Uri.parse("market://details?id=" + context.packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                // The store-specific Huawei and Samsung handling lives in launchAppDetail, and
                // other stores get the generic URI restricted to their package.
                launchAppDetail(context, appPkg)
            }
        } catch (e: Exception) {
            // Any exception thrown while searching or starting the activity, such as
            // ActivityNotFoundException, yields false.
            return false
        }
        return true
    }

    /**
     * 启动到应用商店app评价界面
     * @return 是否成功
     */
    fun launchToAppMarketToRate(context: Activity): Boolean {
        try {
            searchInstallMarket(context)

            val appPkg = installMarketMap[getFirstMarket()]

            if (appPkg.isNullOrEmpty()) {
                val uri = Uri.parse("market://details?id=" + context.packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                // appPkg came from getFirstMarket, so only the branch of the top-priority
                // installed store can match.
                when {
                    installMarketMap.containsKey(HUAWEI_MARKET) && appPkg == installMarketMap[HUAWEI_MARKET] -> {
                        val detailIntent =
                            Intent("com.huawei.appmarket.intent.action.AppDetail")
                        detailIntent.setPackage(appPkg)
                        detailIntent.putExtra(
                            "APP_PACKAGENAME",
                            context.packageName
                        )
                        context.startActivity(detailIntent)
                    }
                    installMarketMap.containsKey(SAMSUNG_MARKET) && appPkg == installMarketMap[SAMSUNG_MARKET] -> {
                        val uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="
                                    + context.packageName)
                        val intent = Intent()
                        intent.setClassName(appPkg,"com.sec.android.app.samsungapps.Main")
                        intent.data = uri
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    installMarketMap.containsKey(VIVO_MARKET) && appPkg == installMarketMap[VIVO_MARKET] -> {
                        // vivo gets the details URI with th_name=need_comment added, targeted at
                        // com.bbk.appstore.
                        val uri = Uri.parse("market://details?id=" + context.packageName
                                    + "&th_name=need_comment")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setPackage("com.bbk.appstore")
                        context.startActivity(intent)
                    }
                    installMarketMap.containsKey(OPPO_MARKET) && appPkg == installMarketMap[OPPO_MARKET] -> {
                        // For OPPO, appPkg is whichever of com.oppo.market and com.heytap.market
                        // was found first, and its version decides which URI is used.
                        val versionCode = getVersionCode(context, appPkg)
                        if (versionCode >= 84000) {
                            val uri = Uri.parse("oaps://mk/developer/comment?pkg=" + context.packageName)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.setPackage(appPkg)
                            context.startActivityForResult(intent, 100)
                        } else {
                            val uri = Uri.parse("market://details?id=" + context.packageName)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            if (appPkg.isNotEmpty()) {
                                intent.setPackage(appPkg)
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                    installMarketMap.containsKey(HONOR_MARKET) && appPkg == installMarketMap[HONOR_MARKET] -> {
                        val uri = Uri.parse("market://comment?id=" + context.packageName)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        if (appPkg.isNotEmpty()) {
                            intent.setPackage(appPkg)
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    else -> {
                        // Covers xiaomi, yingyongbao, meizu, ali and qh360: a details page
                        // restricted to that store's package.
                        val uri = Uri.parse("market://details?id=" + context.packageName)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        if (appPkg.isNotEmpty()) {
                            intent.setPackage(appPkg)
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * 根据系统中安装的应用商店，将各商店包名存入installMarketMap
     */
    fun searchInstallMarket(context: Context) {
        // Clearing first drops stores that were uninstalled since the last search.
        installMarketMap.clear()
        val pm = context.packageManager
        // Order matters within a key: OPPO and ALI each list two packages, and the containsKey
        // check keeps the first one found, so com.oppo.market wins over com.heytap.market when
        // both are installed.
        val markets: MutableList<Pair<String, String>> = mutableListOf()
        markets.add(Pair(HUAWEI_MARKET, HUAWEI_MARKET_PACKAGE))
        markets.add(Pair(OPPO_MARKET, OPPO_MARKET_PACKAGE))
        markets.add(Pair(OPPO_MARKET, OPPO1_MARKET_PACKAGE))
        markets.add(Pair(VIVO_MARKET, VIVO_MARKET_PACKAGE))
        markets.add(Pair(XIAOMI_MARKET, XIAOMI_MARKET_PACKAGE))
        markets.add(Pair(YINGYONGBAO_MARKET, YINGYONGBAO_MARKET_PACKAGE))
        markets.add(Pair(HONOR_MARKET, HONOR_MARKET_PACKAGE))
        markets.add(Pair(SAMSUNG_MARKET, SAMSUNG_MARKET_PACKAGE))
        markets.add(Pair(MEIZU_MARKET, MEIZU_MARKET_PACKAGE))
        markets.add(Pair(ALI_MARKET, ALI_WANDOUJIA_MARKET_PACKAGE))
        markets.add(Pair(ALI_MARKET, ALI_PP_MARKET_PACKAGE))
        markets.add(Pair(QH360_MARKET, QH360_MARKET_PACKAGE))

        for (marketPackage in markets) {
            if (!installMarketMap.containsKey(marketPackage.first)) {
                try {
                    // getPackageInfo throws NameNotFoundException for an absent package, so
                    // reaching the next line means the package was found.
                    pm.getPackageInfo(marketPackage.second, 0)
                    installMarketMap[marketPackage.first] = marketPackage.second
                } catch (e: PackageManager.NameNotFoundException) {
                    //没安装
                }
            }
        }
    }

    /**
     * Each *_MARKET value is a key in installMarketMap, and the *_PACKAGE values are the package
     * names probed for that key.
     */
    companion object {
        /**
         * 华为应用商店
         */
        const val HUAWEI_MARKET = "huawei"
        const val HUAWEI_MARKET_PACKAGE = "com.huawei.appmarket"
        /**
         * oppo应用商店
         */
        const val OPPO_MARKET = "oppo"
        const val OPPO_MARKET_PACKAGE = "com.oppo.market"
        const val OPPO1_MARKET_PACKAGE = "com.heytap.market"
        /**
         *vivo应用商店
         */
        const val VIVO_MARKET = "vivo"
        const val VIVO_MARKET_PACKAGE = "com.bbk.appstore"
        /**
         * 小米应用商店
         */
        const val XIAOMI_MARKET = "xiaomi"
        const val XIAOMI_MARKET_PACKAGE = "com.xiaomi.market"
        /**
         * 腾讯应用宝
         */
        const val YINGYONGBAO_MARKET = "yingyongbao"
        const val YINGYONGBAO_MARKET_PACKAGE = "com.tencent.android.qqdownloader"
        /**
         * 荣耀应用商店
         */
        const val HONOR_MARKET = "honor"
        const val HONOR_MARKET_PACKAGE = "com.hihonor.appmarket"
        /**
         * 三星应用商店
         */
        const val SAMSUNG_MARKET = "samsung"
        const val SAMSUNG_MARKET_PACKAGE = "com.sec.android.app.samsungapps"
        /**
         * 魅族应用商店
         */
        const val MEIZU_MARKET = "meizu"
        const val MEIZU_MARKET_PACKAGE = "com.meizu.mstore"
        /**
         * 阿里市场
         */
        const val ALI_MARKET = "ali"
        const val ALI_WANDOUJIA_MARKET_PACKAGE = "com.wandoujia.phoenix2"
        const val ALI_PP_MARKET_PACKAGE = "com.pp.assistant"
        /**
         * 奇虎360
         */
        const val QH360_MARKET = "qh360"
        const val QH360_MARKET_PACKAGE = "com.qihoo.appstore"

        /**
         * Creates the single shared instance lazily on first access; SYNCHRONIZED mode lets only
         * one thread run the initializer.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MarketManager()
        }
    }
}
