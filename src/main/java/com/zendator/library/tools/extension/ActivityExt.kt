/*
 * Lets an activity's window lay out into the display cutout area, choosing a path by platform
 * level and device ROM. On Android P and later it uses the standard cutout mode. Below P it calls
 * vendor window APIs through reflection. Only the first matching branch runs, and on other ROMs
 * below P the window is left unchanged.
 */
package com.zendator.library.tools.extension

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import device.RomDetector

public const val HUAWEI_FLAG_NOTCH_SUPPORT: Int = 0x00010000

/**
 * 启用带有刘海区域的全屏, 之后的View可以覆盖到刘海区域
 */
fun Activity.setFullscreenWithNotch(adaptationController: RomDetector) {
    // From API 28 the short-edges cutout mode, plus the stable and fullscreen layout flags, lets
    // content extend under the notch. The edited attributes are assigned back to the window so the
    // mode is applied.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = layoutParams
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    } else if (adaptationController.isHuawei()) {
        val layoutParams: WindowManager.LayoutParams = window.attributes

        // Looks up the vendor class at runtime, wraps it around the window's layout params and
        // calls its flag method with HUAWEI_FLAG_NOTCH_SUPPORT. Any reflection failure is only
        // printed.
        try {
            val layoutParamsExCls: Class<*> =
                Class.forName("com.huawei.android.view.LayoutParamsEx")
            val con: Constructor<*> =
                layoutParamsExCls.getConstructor(WindowManager.LayoutParams::class.java)
            val layoutParamsExObj: Any? = con.newInstance(layoutParams)
            val method: Method =
                layoutParamsExCls.getMethod("addHwFlags", Int::class.javaPrimitiveType)
            method.invoke(layoutParamsExObj, HUAWEI_FLAG_NOTCH_SUPPORT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    } else if (adaptationController.isMiui()) {
        // Reads the integer system property through the hidden SystemProperties class with a
        // default of 0. The extra window flags are added only when the property is exactly 1, and
        // every Throwable is swallowed without logging.
        try {
            val spClass = Class.forName("android.os.SystemProperties")
            val method = spClass.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            val hasNotch = method.invoke(null, "ro.miui.notch", 0) as Int
            if (hasNotch == 1) {
                val extraFlagField = Window::class.java.getMethod("addExtraFlags", Int::class.javaPrimitiveType)
                extraFlagField.invoke(window, 1792)
            }
        } catch (e: Throwable) {
        }
    }
}
