/*
 * Wraps runtime-permission and unknown-sources install requests so each answer reaches a
 * PermissionListener. A request stores its listener in pendingRequests under its request code. The
 * Activity must forward onRequestPermissionsResult or onActivityResult here, which calls the
 * listener once and drops the entry. Runtime requests also store their start time, so the result
 * handler can flag denials that come back within 200 ms. Helpers treat a null context as granted
 * and open a per-ROM permission page chosen through RomDetector.
 */
package permission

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
import kotlin.LazyThreadSafetyMode

/**
 * 权限管理工具类
 */
class PermissionManager private constructor() {
    
    companion object {
        /**
         * Every accessor returns the same lazily created instance, and synchronized creation means
         * concurrent first calls still build it only once.
         */
        @JvmStatic
        fun getInstance(): PermissionManager = instance
        fun getLazyInstance(): PermissionManager = instance
        val lazyInstance: PermissionManager @JvmName("sharedInstance") get() = instance


        /**
         * The renamed getters keep JVM names apart: by default this getter would clash with
         * getInstance(), and lazyInstance's getter would clash with getLazyInstance().
         */
        @get:JvmName("lazyInstance")
        val instance: PermissionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PermissionManager() }
    }
    
    /**
     * 权限申请监听接口
     */
    interface PermissionListener {
        /**
         * 权限申请通过回调
         * @param permissions 通过的权限列表
         * @param requestCode 请求码
         */
        fun onGranted(permissions: Array<String>, requestCode: Int)
        
        /**
         * 权限申请拒绝回调
         * @param permissions 申请的权限列表
         * @param requestCode 请求码
         * @param isShow 是否还应提示用户
         */
        fun onDenied(permissions: Array<String>, requestCode: Int, isShow: Boolean)

    }

    /**
     * Maps a request code to a pair of request time in ms (null for install requests) and
     * listener. A second request with the same code replaces the first listener, which then never
     * hears back.
     */
    private val pendingRequests: MutableMap<Int, Pair<Long?, PermissionListener>> = LinkedHashMap()


    /**
     * 检查是否可以安装未知来源应用
     */
    fun canInstallPackages(context: Context): Boolean {
        return context.packageManager.canRequestPackageInstalls()
    }
    
    /**
     * 检查权限是否已授予
     */
    fun checkSelfPermission(context: Context?, permission: String): Int {
        // A null context counts as granted, so callers without a context go ahead as if the
        // permission were allowed.
        return if (context == null) {
            PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, permission)
        }
    }

    /**
     * 检查权限是否已授予
     */
    fun checkPermissions(context: Context?, permissions: Array<out String>): Int {
        if (context == null || permissions.isEmpty()) {
            return PackageManager.PERMISSION_GRANTED
        }
        // Returns the state of the first permission that is not granted, so [A, B] with B denied
        // gives B's state; a null context or an empty array gives GRANTED.
        permissions.forEach { permission ->
            val permissionState = checkSelfPermission(context, permission)
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return permissionState
            }

        }
        return PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * 打开应用权限设置页面
     */
    fun openAppPermissionPage(context: Context?, adaptationController: RomDetector) {
        if (context == null) {
            return
        }
        when {
            // Branches are tried in order and the first matching ROM check wins; the
            // isEmui/isHuawei case goes straight to the standard app details page.
            adaptationController.isEmui() || adaptationController.isHuawei() -> {
                openAppDetailsSettings(context)
            }
            adaptationController.isMiui() || adaptationController.isXiaomi() -> {
                // 小米系统权限设置页面
                try {
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                    intent.putExtra("extra_pkgname", context.packageName)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // If the first editor activity cannot start, a second activity in the same
                    // package is tried before falling back to the details page.
                    try {
                        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                        intent.putExtra("extra_pkgname", context.packageName)
                        context.startActivity(intent)
                    } catch (ex: Exception) {
                        openAppDetailsSettings(context)
                    }
                }
            }
            // Each vendor-specific attempt falls back to openAppDetailsSettings when startActivity
            // throws.
            adaptationController.isFlyme() || adaptationController.isMeizu() -> {
                // 魅族系统权限设置页面
                try {
                    val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.putExtra("packageName", context.packageName)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    openAppDetailsSettings(context)
                }
            }
            adaptationController.isSmartisan() -> {
                // 锤子系统权限设置页面
                try {
                    val intent = Intent("com.smartisanos.security.action.PACKAGE_DETAIL")
                    intent.setComponent(ComponentName("com.smartisanos.security", "com.smartisanos.security.PackageDetail"))
                    intent.putExtra("packageName", context.packageName)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    openAppDetailsSettings(context)
                }
            }
            else -> {
                // 默认打开应用详情页面
                openAppDetailsSettings(context)
            }
        }
    }
    
    /**
     * 打开应用详情设置页面
     */
    fun openAppDetailsSettings(context: Context?) {
        if (context == null) {
            return
        }
        // The package URI names this app, so settings opens this app's own details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context.packageName, null)
        // Start failures are swallowed, so callers get no signal when no page opened.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // 无法打开应用详情页面时忽略
        }
    }
    
    /**
     * 权限申请结果处理
     * 在Activity的onRequestPermissionsResult中调用
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The listener runs only when the code is pending and both arrays are non-empty and of
        // equal length; otherwise no listener here hears the result.
        if (permissions.isNotEmpty() && grantResults.isNotEmpty() && permissions.size == grantResults.size && pendingRequests.containsKey(requestCode)) {
            val permissionRequest = pendingRequests[requestCode]!!
            // A single denied entry is enough to report the whole request as denied.
            val hasDenied = grantResults.any { it != PackageManager.PERMISSION_GRANTED }
            if (hasDenied) {
                val requestTime = permissionRequest.first
                val currentTime = System.currentTimeMillis()
                // Example: requested at 10000 ms, a denial at 10150 ms gives 150 < 200, so isShow
                // is false; at 10300 ms it is true. A missing time, or a clock that went
                // backwards, gives true.
                val isShow = if (requestTime==null || currentTime <= requestTime) {
                    // 没有申请时间或系统时间不对
                    true
                } else {
                    // 拒绝结果在申请后 200 ms 内返回时，设置为不再提示
                    currentTime - requestTime >= 200
                }
                // This array holds only the permissions that requestPermissions actually asked the
                // system for, not the caller's full list.
                permissionRequest.second.onDenied(permissions, requestCode, isShow)
            } else {
                permissionRequest.second.onGranted(permissions, requestCode)
            }
        }
        // The entry is dropped even when the checks above failed, so a malformed result still ends
        // the request.
        if (pendingRequests.containsKey(requestCode)) {
            pendingRequests.remove(requestCode)
        }
        // The library's manager keeps its own listeners under the same codes: it hears the answer too.
        com.zendator.library.permission.PermissionManager.instance.notifyPermissionsChange(requestCode, permissions, grantResults)
    }

    /**
     * Activity结果处理
     * 在Activity的onActivityResult中调用
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // The result is reported under the name package_install, with isShow always true on
        // denial, and the entry is removed once the listener has run.
        val pendingRequest = pendingRequests[requestCode]
        if (pendingRequest != null) {
            if (resultCode == Activity.RESULT_OK) {
                pendingRequest.second.onGranted(arrayOf("package_install"), requestCode)
            } else {
                pendingRequest.second.onDenied(arrayOf("package_install"), requestCode, true)
            }
            if (pendingRequests.containsKey(requestCode)) {
                pendingRequests.remove(requestCode)
            }
        }
    }
    
    /**
     * 检查权限是否应该显示说明
     */
    fun shouldShowRationale(activity: Activity?, permission: String): Boolean {
        // A null activity yields true, as if an explanation should be shown.
        return if (activity == null) {
            true
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }
    
    /**
     * 申请安装未知来源应用权限
     */
    fun requestInstallPermission(
        activity: Activity?,
        requestCode: Int,
        onPermissionListener: PermissionListener
    ) {
        // A null or finishing activity returns without calling the listener at all;
        // requestPermissions does the same.
        if (activity == null || activity.isFinishing) {
            return
        }
        
        // When installs are already allowed, the listener fires at once and nothing is stored.
        if (canInstallPackages(activity)) {
            // 已经有权限，直接回调通过
            onPermissionListener.onGranted(arrayOf("package_install"), requestCode)
            return
        }
        
        // 保存权限申请回调信息
        pendingRequests[requestCode] = Pair(null, onPermissionListener)
        
        // 申请安装权限
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        intent.data = Uri.parse("package:" + activity.packageName)
        // The answer comes back through onActivityResult with this same request code.
        activity.startActivityForResult(intent, requestCode)
    }
    
    /**
     * 申请多个权限
     */
    fun requestPermissions(activity: ComponentActivity?, permissions: Array<String>, requestCode: Int, onPermissionListener: PermissionListener) {
        if (activity == null || activity.isFinishing) {
            return
        }
        
        // Collects only the permissions not yet granted; for example, asking for [A, B] with A
        // already granted requests just [B].
        val deniedList = mutableListOf<String>()
        permissions.indices.forEach { index ->
            val permission = permissions[index]
            val result = checkSelfPermission(activity, permission)
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission)
            }
        }
        
        if (deniedList.isNotEmpty()) {
            // 保存权限申请回调信息
            pendingRequests[requestCode] = Pair(System.currentTimeMillis(), onPermissionListener)
            // The stored time lets onRequestPermissionsResult measure how fast a denial came back;
            // the listener is called only if that result is forwarded here.
            ActivityCompat.requestPermissions(activity, deniedList.toTypedArray(), requestCode)
        } else {
            // 权限已经全部授予，直接回调通过
            onPermissionListener.onGranted(permissions, requestCode)
        }
    }
}
