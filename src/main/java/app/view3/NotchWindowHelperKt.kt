/*
 * Lets an activity's window draw into the display cutout area. On API 28 and later it uses the
 * platform cutout mode. On older releases it picks a vendor path from the RomDetector checks and
 * calls hidden APIs through reflection. Other older ROMs are left unchanged.
 */
package app.view3

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import device.RomDetector

fun Activity.applyNotchMode(adaptationController: RomDetector) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val attributes = window.attributes
        // Short-edges mode lets content extend into the cutout on the short screen edges, and the
        // decor flags lay content out behind the status bar.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // Assigning the attributes back is what makes the window apply the new mode.
        window.attributes = attributes
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
    else {
        when {
            adaptationController.isEmui() ||adaptationController.isHuawei() -> {
                // Vendor API reached through reflection; it is missing on other ROMs
                val attributes = window.attributes
                try {
                    val layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx")
                    val constructor = layoutParamsExCls.getConstructor(WindowManager.LayoutParams::class.java)
                    val layoutParamsExObj = constructor.newInstance(attributes)
                    val method = layoutParamsExCls.getMethod("addHwFlags", Int::class.java)
                    method.invoke(layoutParamsExObj, 0x00010000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            adaptationController.isMiui() || adaptationController.isXiaomi() -> {
                try {
                    // The notch flags are added only when the system property reads 1, with 0 as
                    // the lookup default; any failure, including missing methods, is swallowed
                    // silently.
                    val c = Class.forName("android.os.SystemProperties")
                    val getInt = c.getMethod("getInt", String::class.java, Int::class.java)
                    val hasNotch = (getInt.invoke(null, "ro.miui.notch", 0) as Int)
                    if (hasNotch == 1) {
                        val method = Window::class.java.getMethod("addExtraFlags", Int::class.java)
                        method.invoke(window, 0x00000100 or 0x00000400 or 0x00000200)
                    }
                } catch (e: Throwable) {

                }
            }
        }
    }
}
