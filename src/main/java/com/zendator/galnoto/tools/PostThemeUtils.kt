/*
 * Picks the first theme in the app's cached post tab list that is neither of the two excluded
 * labels, and returns null if the list is empty or no theme qualifies.
 */
package com.zendator.galnoto.tools

import com.zendator.galnoto.GalnoToApplication

object PostThemeUtils {

    fun checkThemeAvailable(theme:String):Boolean{
        return theme != "文字" && theme != "全部"
    }

    fun useImageThemeRecent():String?{
        if(GalnoToApplication.getAppRunCache().postTabList.isNotEmpty()){
            // The list is walked in order, so the earliest qualifying tab wins.
            GalnoToApplication.getAppRunCache().postTabList.forEach {
                if(checkThemeAvailable(it.theme)){
                    return it.theme
                }
            }
        }
        return null
    }
}
