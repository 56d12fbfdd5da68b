/*
 * Receives the generated QR code bitmap for the user's card page.
 */
package com.zendator.galnoto.user.view

import android.graphics.Bitmap

/**
 * 我的二维码
 *
 */
interface IMyCardView {
    fun onGetCode(bitmap: Bitmap)
}
