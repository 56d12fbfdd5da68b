/*
 * Integer states for face certification, from -1 for unknown up to 3 for certified.
 */
package com.zendator.shared.data.constant

class FaceState {

    companion object {
        const val STATE_UNKNOWN = -1

        const val STATE_FAIL = 0

        const val STATE_CERTIFYING = 1

        const val STATE_MISSING_PHOTO = 2

        const val STATE_CERTIFIED = 3
    }

}
