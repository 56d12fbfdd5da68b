/*
 * Manages Android runtime permissions and the install-unknown-apps setting through one shared
 * instance, and opens the app's permission or details settings screen. A request call stores the
 * listener in a map keyed by request code, then asks the system. The host activity must forward
 * its permission result or activity result to notifyPermissionsChange or
 * packageInstallActivityResult, which call the listener and remove the entry. When nothing needs
 * asking, the listener is called at once and no entry is stored. Settings navigation tries
 * vendor-specific screens and falls back to the standard app details page.
 */
package com.zendator.library.permission

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import device.RomDetector

class PermissionManager private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): PermissionManager = instance

        const val PACKAGE_INSTALL = "package_install"

        /**
         * Created lazily under a lock on first access; getInstance exposes the same object to Java
         * callers.
         */
        @get:JvmName("lazyInstance")
        val instance: PermissionManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { PermissionManager() }
    }

    /**
     * 权限变化监听回调
     */
    interface OnPermissionListener {

        /**
         * 授权成功
         */
        fun onGranted(permissions: Array<String>, requestCode: Int)

        /**
         * 授权失败
         */
        fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean)
    }

    /**
     * Maps request code to a pair of request time in ms (null for the install flow) and listener;
     * a second request with the same code replaces the first listener.
     */
    private val onPermissionListenerHashMap = LinkedHashMap<Int, Pair<Long?, OnPermissionListener>>()

    /**
     * 是否允许安装未知来源应用
     */
    fun checkPackageInstalls(context: Context): Boolean {
        return context.packageManager.canRequestPackageInstalls()
    }

    /**
     * 判断权限
     */
    fun checkPermission(context: Context?, permission: String): Int {
        // A null context is reported as granted rather than denied.
        if (context == null) {
            return PackageManager.PERMISSION_GRANTED
        }
        // 这里是官方标准方法
        return ContextCompat.checkSelfPermission(context, permission)
    }

    /**
     * 判断一串权限
     */
    fun checkPermissions(context: Context?, permissions: Array<String>): Int {
        if (context == null || permissions.isEmpty()) {
            return PackageManager.PERMISSION_GRANTED
        }
        // Stops at the first permission that is not granted and returns its result.
        for (permission in permissions) {
            val permissionResult = checkPermission(context, permission)
            // 只要有一个没有允许的, 直接抛回当前状态
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                return permissionResult
            }
        }
        return PackageManager.PERMISSION_GRANTED
    }

    /**
     * 跳转到权限设置界面
     */
    fun jumpPermissionSettingPage(context: Context?, adaptationController: RomDetector) {
        if (context == null) {
            return
        }
        // The system-settings checks come first, so a device matching them goes to the standard
        // page even if a vendor check would also match; anything unmatched also uses the standard
        // page.
        if (adaptationController.isSystemSettingsBrand() || adaptationController.isSystemSettingsRom()) {
            jumpSystemApplicationPage(context)
        } else if (adaptationController.isXiaomi() || adaptationController.isMiui()) {
            // 小米
            miuiSetting(context)
        } else if (adaptationController.isMeizu() || adaptationController.isFlyme()) {
            // 魅族
            meizuSetting(context)
        } else if (adaptationController.isSmartisan()) {
            smartisanSetting(context)
        } else {
            jumpSystemApplicationPage(context)
        }
    }

    /**
     * 小米权限跳转
     */
    private fun miuiSetting(context: Context) {
        // Tries two security-center activity names in turn; startActivity throws when the target
        // does not exist, which leaves isSuccess false and moves on to the next choice.
        var isSuccess = false
        try {
            val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
            localIntent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity")
            localIntent.putExtra("extra_pkgname", context.packageName)
            context.startActivity(localIntent)
            isSuccess = true
        } catch (ignored: Exception) {
            // Ignore
        }
        if (!isSuccess) {
            try {
                val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                localIntent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                localIntent.putExtra("extra_pkgname", context.packageName)
                context.startActivity(localIntent)
                isSuccess = true
            } catch (ignored: Exception) {
                // Ignore
            }
        }
        if (!isSuccess) {
            // 否则跳转到应用详情
            jumpSystemApplicationPage(context)
        }
    }

    /**
     * 魅族权限跳转
     */
    private fun meizuSetting(context: Context?) {
        var isSuccess = false
        try {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // A null context makes the !! throw inside the try; the catch then leads to the
            // fallback, which returns at once for null.
            intent.putExtra("packageName", context!!.packageName)
            context.startActivity(intent)
            isSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isSuccess) {
            jumpSystemApplicationPage(context)
        }
    }

    /**
     * 锤子权限跳转
     */
    private fun smartisanSetting(context: Context?) {
        var isSuccess = false
        try {
            val sec = Intent("com.smartisanos.security.action.PACKAGE_DETAIL")
            sec.component = ComponentName("com.smartisanos.security", "com.smartisanos.security.PackageDetail")
            sec.putExtra("packageName", context!!.packageName)
            context.startActivity(sec)
            isSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Same fallback as the other vendor screens when the component cannot be started.
        if (!isSuccess) jumpSystemApplicationPage(context)
    }

    /**
     * 系统应用详情页
     */
    fun jumpSystemApplicationPage(context: Context?) {
        if (context == null) {
            return
        }
        val intent = Intent()
        // 下面这种方案是直接跳转到当前应用的设置界面。
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The URI has the form package:<this app's package name>, which points the details screen
        // at this app.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        // Failures are swallowed, so callers get no sign that no screen opened.
        try {
            context.startActivity(intent)
        } catch (ignored: Exception) {
            // Ignore
        }
    }

    // ============================================================
    // 请求权限
    // ============================================================
    /**
     *  1.请求权限结果分发
     */
    fun notifyPermissionsChange(requestCode: Int, permissions: Array<String>, results: IntArray) {
        // Results are dispatched only when both arrays are non-empty and the same length; the
        // listener gets the permissions the system reports, which after requestPermissions are
        // only those that were not already granted.
        if (permissions.isNotEmpty() && results.isNotEmpty() && permissions.size == results.size) {
            if (onPermissionListenerHashMap.containsKey(requestCode)) {
                val pair = onPermissionListenerHashMap.get(requestCode)
                var isDenied = false
                var hand = false
                // One non-granted result marks the whole request denied; hand is computed from the
                // stored request time, once, at the first denial.
                for (i in results) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isDenied = true
                        hand = !isNeverAskPermission(pair!!.first)
                        break
                    }
                }
                if (isDenied) {
                    pair!!.second.onDenied(permissions, requestCode, hand)
                } else {
                    pair!!.second.onGranted(permissions, requestCode)
                }
            }
        }
        // The entry is removed even when the arrays did not match and no callback ran, so each
        // stored entry is answered at most once.
        if (onPermissionListenerHashMap.containsKey(requestCode)) {
            onPermissionListenerHashMap.remove(requestCode)
        }
    }

    private fun isNeverAskPermission(startCurrentTimeMillis: Long?): Boolean {
        return if (startCurrentTimeMillis == null) {
            false
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // True only when the result came less than 200 ms after the request: stored 5000 and
            // now 5120 gives 120, so true and hand becomes false, while now 5600 gives 600, so
            // false and hand becomes true. A null time, as stored by the install flow, gives
            // false.
            currentTimeMillis > startCurrentTimeMillis && currentTimeMillis - startCurrentTimeMillis < 200
        }
    }

    /**
     * 2.请求权限
     *
     * @param permissions           请求的权限
     * @param requestCode           请求码
     * @param onPermissionListener  监听回调
     */
    fun requestPermissions(activity: ComponentActivity?, permissions: Array<String>, requestCode: Int, onPermissionListener: OnPermissionListener) {
        // A null or finishing activity returns without calling the listener at all.
        if (activity == null || activity.isFinishing) {
            return
        }
        val applyPermissions = ArrayList<String>()
        for (i in permissions.indices) {
            if (checkPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                applyPermissions.add(permissions[i])
            }
        }
        // Only missing permissions are asked for; if none are missing, onGranted gets the full
        // original array and nothing is stored.
        if (applyPermissions.isNotEmpty()) {
            onPermissionListenerHashMap[requestCode] = Pair(System.currentTimeMillis(), onPermissionListener)
            ActivityCompat.requestPermissions(activity, applyPermissions.toTypedArray(), requestCode)
        } else {
            onPermissionListener.onGranted(permissions, requestCode)
        }
    }

    /**
     * 循环请求
     */
    fun requestAgainPermission(activity: Activity?, permission: String): Boolean {
        if (activity == null) {
            return true
        }
        // A null activity is reported as true.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    // ============================================================
    // 安装适配权限版本
    // ============================================================
    /**
     * 请求安装未知来源应用权限
     */
    fun requestPackageInstall(activity: Activity?, requestCode: Int, onPermissionListener: OnPermissionListener) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val permission = checkPackageInstalls(activity)
        if (permission) {
            onPermissionListener.onGranted(arrayOf(PACKAGE_INSTALL), requestCode)
        } else {
            // No request time is stored, since this flow reports through
            // packageInstallActivityResult and never uses the time check.
            onPermissionListenerHashMap[requestCode] = Pair(null, onPermissionListener)
            val packageURI = Uri.parse("package:" + activity.packageName)
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
            // The host activity's onActivityResult must pass this request code to
            // packageInstallActivityResult for the listener to be called.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 5.请求权限返回
     */
    fun packageInstallActivityResult(requestCode: Int, resultCode: Int) {
        // Request codes with no stored entry are ignored.
        val pair = onPermissionListenerHashMap[requestCode]
        if (pair != null) {
            // Any result other than RESULT_OK, including a cancel, is reported as denied with hand
            // set to true.
            if (resultCode == Activity.RESULT_OK) {
                pair.second.onGranted(arrayOf(PACKAGE_INSTALL), requestCode)
            } else {
                pair.second.onDenied(arrayOf(PACKAGE_INSTALL), requestCode, true)
            }
            if (onPermissionListenerHashMap.containsKey(requestCode)) {
                onPermissionListenerHashMap.remove(requestCode)
            }
        }
    }
}
