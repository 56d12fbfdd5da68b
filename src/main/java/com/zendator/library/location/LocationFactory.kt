/*
 * Turns an engine type code into a concrete AbsLocation; only NATIVE and BAIDU have their own
 * branches.
 */
package com.zendator.library.location

import android.content.Context
import com.zendator.library.location.engine.BaiduLocation
import com.zendator.library.location.engine.NativeLocation

object LocationFactory {
    //内置定位(本地定位)
    const val NATIVE = 1
    //高德定位，未导入
    const val AMAP = 2
    //百度定位
    const val BAIDU = 3

    /**
     * Any other code, including AMAP (2), falls back to the Baidu engine.
     */
    fun makeLocation(context: Context, type: Int): AbsLocation {
        return when (type) {
            NATIVE -> NativeLocation(context)
            BAIDU -> BaiduLocation(context)
            else -> BaiduLocation(context)
        }
    }
}
