/*
 * Pairs a bitmap with five nullable geometry fields (four rectangles and one anchor point), all
 * starting as null.
 */
package app.image.crop

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect

class CropLayout(
    val bitmap: Bitmap,
) {
    var windowRect: Rect? = null
    var previewRect: Rect? = null
    var anchorPoint: PointF? = null
    var cropRect: Rect? = null
    var imageRect: Rect? = null
}
