/*
 * Groups three distinct compile-time integer codes, numbered 1 through 3.
 */
package com.zendator.galnoto.lorroro.model.response

object PelnoVelSignupNextAction {
    const val FILL_PREFERENCE = 1
    const val PAY = 2
    const val FILL_CAMERA_PREFERENCE = 3
}
