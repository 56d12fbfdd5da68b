/*
 * Extension properties giving a view's top and bottom y-coordinates in window coordinates.
 */
package com.zendator.galnoto.agree.activity

import android.view.View

val View.topInWindow: Int
    get() {
        val location = IntArray(2)
        getLocationInWindow(location)
        return location[1]
    }


val View.bottomInWindow: Int
    get() = topInWindow + height
