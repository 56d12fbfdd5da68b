/*
 * Supplies the tag and the name window_prefer_trial_data for an entry whose tryShow does nothing
 * but return false.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.main.MainTabMvpActivity

/**
 * 这个类是占位的类，并不直接显示弹窗
 */
class PreferTrialPlaceholderWindow : MainWindowEntry {

	override fun getTag(): String = "获取是否可以申请试用顶级筛选资格的数据占位"

	override fun getName(): String = "window_prefer_trial_data"

	override fun tryShow(
		activity: MainTabMvpActivity,
		listener: WindowRegistry2
	): Boolean {
		return  false
	}
}
