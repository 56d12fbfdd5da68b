/*
 * Pairs a bitmap with one nullable crop rectangle, which starts as null.
 */
package app.image.crop

import android.graphics.Bitmap
import android.graphics.Rect

class CropState(
    val bitmap: Bitmap,
) {
    var cropRect: Rect? = null
}
