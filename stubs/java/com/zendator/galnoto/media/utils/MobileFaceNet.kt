/* Stand-in for the MobileFaceNet face-embedding model, whose network file and inference runtime
 * are not in this build. With no face model on this device no two faces are judged the same. */
package com.zendator.galnoto.media.utils

import android.graphics.Bitmap

class MobileFaceNet {
    fun compare(face1: Bitmap?, face2: Bitmap?): Boolean = false
}
