package pool

import android.graphics.Matrix
import android.graphics.RectF

/**
 * One crop as the crop view leaves it: the image matrix and the crop rectangle, both copies.
 */
class CropParams(val matrix: Matrix, val rect: RectF)
