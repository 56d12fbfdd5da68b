/*
 * Adds callbacks to IShallAction for showing the cache size and reporting that clearing finished.
 */
package com.zendator.galnoto.setting.view

import com.zendator.library.shall.IShallAction

interface ISettingView : IShallAction {
    fun setCacheSize(cacheSize: String)
    fun clearCacheComplete()
}
