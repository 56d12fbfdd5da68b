/*
 * Finds which known app-store apps are installed and opens this app's store page in one of them.
 * refreshMarketPackages fills marketPackages with one installed package per vendor key.
 * getVendorKey then picks the first present key in a fixed order, and openMarket or
 * openVendorMarket look up that package and build a vendor-specific or generic market intent for
 * it. Both open methods refresh the map first, so getVendorKey and launchAppMarket see current
 * data only after a refresh. The open methods catch any failure to start an activity and return
 * false.
 */
package appmarket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.collection.ArrayMap
import kotlin.LazyThreadSafetyMode

class AppMarketLauncher private constructor() {

    companion object {
        /**
         * getInstance and getLazyInstance return the same lazily built instance; the SYNCHRONIZED
         * mode makes the first access from any thread build it exactly once.
         */
        @JvmStatic
        fun getInstance(): AppMarketLauncher = instance
        fun getLazyInstance(): AppMarketLauncher = instance

        /**
         * The getter is renamed for Java callers because its default JVM name, getInstance, would
         * clash with the function declared above.
         */
        @get:JvmName("lazyInstance")
        val instance: AppMarketLauncher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppMarketLauncher() }
    }

    /**
     * Maps a vendor key to the package name of the installed store found for it. It holds at most
     * one entry per key and is emptied and rebuilt by every refreshMarketPackages call.
     */
    val marketPackages = ArrayMap<String, String>()

    /**
     * Returns longVersionCode on API 28 and later and the widened int versionCode before that.
     * Returns -1 when the package is not installed or no info comes back. For example, a store at
     * version 84100 returns 84100, which openVendorMarket compares with its threshold.
     */
    private fun Activity.getVersionCode(packageName: String): Long {
        try {
            val info: PackageInfo? = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            if (info != null) {
                return if (Build.VERSION.SDK_INT >= 28) {
                    info.longVersionCode
                } else {
                    info.versionCode.toLong()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return -1
    }


    /**
     * Checks keys in the same order as the list in refreshMarketPackages, so on a device with
     * several known stores the earliest listed one wins. When none is installed it returns an
     * empty string, under which nothing is stored; the open methods then get null from the map and
     * fall back to a generic market link.
     */
    fun getVendorKey(): String {
        return if (marketPackages.containsKey("huawei")) {
            "huawei"
        } else if (marketPackages.containsKey("oppo")) {
            "oppo"
        } else if (marketPackages.containsKey("vivo")) {
            "vivo"
        } else if (marketPackages.containsKey("xiaomi")) {
            "xiaomi"
        } else if (marketPackages.containsKey("yingyongbao")) {
            "yingyongbao"
        } else if (marketPackages.containsKey("honor")) {
            "honor"
        } else if (marketPackages.containsKey("samsung")) {
            "samsung"
        } else if (marketPackages.containsKey("meizu")) {
            "meizu"
        } else if (marketPackages.containsKey("ali")) {
            "ali"
        } else if (marketPackages.containsKey("qh360")) {
            "qh360"
        } else {
            ""
        }
    }

    fun launchMarket(activity: Activity, appPkg: String) {
        launchAppMarket(activity, appPkg)
    }

    fun launchAppMarket(context: Context, appPkg: String) {
        // The first branch sends the store's own detail action pinned to appPkg and carries this
        // app's package name as an extra instead of a URI.
        if (marketPackages.containsKey("huawei") && appPkg == marketPackages["huawei"]) {
            val intent = Intent("com.huawei.appmarket.intent.action.AppDetail")
            intent.setPackage(appPkg)
            intent.putExtra("APP_PACKAGENAME", context.packageName)
            context.startActivity(intent)
        } else if (marketPackages.containsKey("samsung") && appPkg == marketPackages["samsung"]) {
            // This branch addresses a named activity class inside appPkg directly and passes this
            // app's id in a query URL.
            val uri =
                Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=${context.packageName}")
            val intent = Intent()
            intent.setClassName(appPkg, "com.sec.android.app.samsungapps.Main")
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            // Any other package, including one not in marketPackages, gets the standard market
            // details link. An empty appPkg leaves the intent unpinned so the system picks any
            // handler. When no app handles it, startActivity throws and the exception reaches the
            // caller.
            val appLink = Uri.parse("market://details?id=${context.packageName}")
            val mIntent = Intent(Intent.ACTION_VIEW, appLink)
            if (appPkg.isNotEmpty()) {
                mIntent.setPackage(appPkg)
            }
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(mIntent)
        }
    }


    /**
     * Returns true once an activity has been started and false on any exception, such as no app
     * handling the intent. It refreshes the map first, so the vendor choice reflects what is
     * installed now.
     */
    fun openMarket(context: Context): Boolean {
        return try {
            refreshMarketPackages(context)
            val marketPackage: String? = marketPackages[getVendorKey()]
            // No known store is installed, so the market link is sent unpinned and any app that
            // handles market URIs may take it.
            if (marketPackage == null || marketPackage.isEmpty()) {
                val appLink = Uri.parse("market://details?id=${context.packageName}")
                val mIntent = Intent(Intent.ACTION_VIEW, appLink).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(mIntent)
            } else {
                launchAppMarket(context, marketPackage)
            }
            true
        } catch (e: Exception) {
            // 找不到应用商店
            false
        }
    }

    /**
     * Works like openMarket, but sends some vendors to a rating or comment page instead of the
     * plain details page. It needs an Activity because one branch starts for a result.
     */
    fun openVendorMarket(context: Activity): Boolean {
        return try {
            refreshMarketPackages(context)
            val marketPackage: String? = marketPackages[getVendorKey()]
            if (marketPackage == null || marketPackage.isEmpty()) {
                val appLink = Uri.parse("market://details?id=${context.packageName}")
                val mIntent = Intent(Intent.ACTION_VIEW, appLink).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(mIntent)
                // This return leaves the whole function with true. The branches below therefore
                // run only with a non-empty marketPackage, so their isNotEmpty checks always pass.
                return true
            }
            if (marketPackages.containsKey("huawei") && marketPackage == marketPackages["huawei"]) {
                val intent = Intent("com.huawei.appmarket.intent.action.AppDetail")
                intent.setPackage(marketPackage)
                intent.putExtra("APP_PACKAGENAME", context.packageName)
                context.startActivity(intent)
            } else if (marketPackages.containsKey("samsung") && marketPackage == marketPackages["samsung"]) {
                val uri =
                    Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=${context.packageName }")
                val intent = Intent()
                intent.setClassName(marketPackage, "com.sec.android.app.samsungapps.Main")
                intent.data = uri
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else if (marketPackages.containsKey("vivo") && marketPackage == marketPackages["vivo"]) {
                val uri: Uri =
                    Uri.parse("market://details?id=" + context.packageName + "&th_name=need_comment")
                // This branch pins the intent to a fixed package name, the same one listed for
                // this key in refreshMarketPackages, and adds a th_name parameter to the details
                // link.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.bbk.appstore")
                context.startActivity(intent)
            } else if (marketPackages.containsKey("oppo") && marketPackage == marketPackages["oppo"]) {
                // A store at version code 84000 or higher gets the oaps comment URI, started for a
                // result with request code 100 so the reply reaches this Activity's
                // onActivityResult. A lower version, or -1 from a failed lookup, takes the plain
                // details link; for example, 83999 takes the else branch.
                val code = context.getVersionCode(marketPackage)
                if (code >= 84000) {
                    val uri =
                        Uri.parse("oaps://mk/developer/comment?pkg=" + context.packageName)
                    val intent: Intent = Intent(
                        Intent.ACTION_VIEW,
                        uri
                    )
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setPackage(marketPackage)
                    context.startActivityForResult(intent, 100)
                } else {
                    val appLink = Uri.parse("market://details?id=${context.packageName}")
                    val mIntent = Intent(Intent.ACTION_VIEW, appLink)
                    if (marketPackage.isNotEmpty()) {
                        mIntent.setPackage(marketPackage)
                    }
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(mIntent)
                }
            } else if (marketPackages.containsKey("honor") && marketPackage == marketPackages["honor"]) {
                // This branch opens a market comment URI rather than the details page.
                val uri =
                    Uri.parse("market://comment?id=" + context.packageName)
                val intent = Intent(
                    Intent.ACTION_VIEW, uri
                )
                if (marketPackage.isNotEmpty()) {
                    intent.setPackage(marketPackage)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                val appLink = Uri.parse("market://details?id=${context.packageName}")
                val mIntent = Intent(Intent.ACTION_VIEW, appLink)
                if (marketPackage.isNotEmpty()) {
                    mIntent.setPackage(marketPackage)
                }
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(mIntent)
            }
            true
        } catch (e: Exception) {
            // 找不到应用商店
            false
        }
    }


    /**
     * Rebuilds marketPackages from scratch by probing each listed package with getPackageInfo. Two
     * keys appear twice in the list, and the containsKey check keeps only the first installed
     * package of such a pair. For example, with both packages of one key installed, the earlier
     * one is stored and the later one is never probed.
     */
    fun refreshMarketPackages(context: Context) {
        marketPackages.clear()
        val packageManager = context.packageManager
        val list = listOf(
            "huawei" to "com.huawei.appmarket",
            "oppo" to "com.oppo.market",
            "oppo" to "com.heytap.market",
            "vivo" to "com.bbk.appstore",
            "xiaomi" to "com.xiaomi.market",
            "yingyongbao" to "com.tencent.android.qqdownloader",
            "honor" to "com.hihonor.appmarket",
            "samsung" to "com.sec.android.app.samsungapps",
            "meizu" to "com.meizu.mstore",
            "ali" to "com.wandoujia.phoenix2",
            "ali" to "com.pp.assistant",
            "qh360" to "com.qihoo.appstore"
        )
        for ((first, second) in list) {
            if (!marketPackages.containsKey(first)) {
                try {
                    // Throws NameNotFoundException when the package is not installed; that entry
                    // is skipped and the loop moves on.
                    packageManager.getPackageInfo(second, 0)
                    marketPackages.put(first, second)
                } catch (e: PackageManager.NameNotFoundException) {
                    continue
                }
            }
        }
    }

}
