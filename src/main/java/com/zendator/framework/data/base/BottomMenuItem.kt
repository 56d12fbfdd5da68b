/*
 * Holds a bottom menu entry's text, optional icon resource, subtext and notable level.
 */
package com.zendator.framework.data.base

class BottomMenuItem(text: String) {
    var text: String = text
    var iconResId: Int? = null
    var subText: String? = null
    var notableLevel = 0
}
