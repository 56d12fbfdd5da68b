/*
 * Finds a face in an image file with ML Kit and returns it with the bitmap it was found in.
 * detectFaceFromFile reads the EXIF orientation, loads the embedded EXIF thumbnail where the
 * platform allows or else a downsampled decode, rotates the bitmap upright and passes it to
 * detectFaces. detectFaces bridges the detector's asynchronous Task into a suspend call through
 * DetectCompleteListener. cropFace then cuts an enlarged box around a returned face from that same
 * bitmap, so face coordinates and pixels stay in one frame.
 */
package com.zendator.galnoto.media.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Build
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MediaFaceDetector {
    /**
     * Exposes the singleton to Java callers as a static field.
     */
    @JvmField
    val instance: MediaFaceDetector = this


    /**
     * Accurate mode with all contours favours result quality over speed; one options object serves
     * the one shared client.
     */
    private val detectorOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
        .build()

    /**
     * A single detector client is created lazily with the object and reused by every detectFaces
     * call.
     */
    private val faceDetector = FaceDetection.getClient(detectorOptions)

    //MARK: Image
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqSize: Int
    ): Int {
        // Both values come from a bounds-only decode, so the image is measured without allocating
        // pixels.
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqSize || width > reqSize) {
            val halfHeight: Int = height
            val halfWidth: Int = width
            // Doubles the factor until both dimensions divided by it fit reqSize; for 4000x3000
            // and 600, 1, 2 and 4 leave 4000/4 = 1000 too large, so 8 gives 500x375.
            while (halfHeight / inSampleSize > reqSize
                || halfWidth / inSampleSize > reqSize
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }


    /**
     * Clamps the left and top edges to 0 and the right and bottom edges to the bitmap size, so
     * createBitmap receives an in-bounds region.
     */
    private fun cropBitmap(bitmap: Bitmap, rect: Rect): Bitmap {
        val left = maxOf(0, rect.left)
        val top = maxOf(0, rect.top)
        return Bitmap.createBitmap(
            bitmap, left, top, minOf(
                bitmap.width,
                rect.right
            ) - left, minOf(
                bitmap.height,
                rect.bottom
            ) - top
        )
    }


    /**
     * Scales the box about its centre and clamps it to the image; (100,100,200,300) at 1.2 becomes
     * width 120 and height 240, giving (90,80,210,320) before clamping.
     */
    private fun expandRect(rect: Rect, scale: Float, maxWidth: Int, maxHeight: Int): Rect {
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        val width = (rect.width() * scale).toInt()
        val height = (rect.height() * scale).toInt()

        val newLeft = maxOf(0, centerX - width / 2)
        val newTop = maxOf(0, centerY - height / 2)
        val newRight = minOf(maxWidth, centerX + width / 2)
        val newBottom = minOf(maxHeight, centerY + height / 2)

        return Rect(newLeft, newTop, newRight, newBottom)
    }


    /**
     * Performs two passes, the first filling only outWidth and outHeight and the second decoding
     * pixels with the computed sample size; RGB_565 uses two bytes per pixel.
     */
    private fun decodeSampledBitmap(filePath: String): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
            inJustDecodeBounds = true
        }
        var bitmap = BitmapFactory.decodeFile(filePath, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 600)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        bitmap = BitmapFactory.decodeFile(filePath, options)

        return bitmap
    }

    /**
     * Enlarges the face box by 20 percent for margin; the face must come from this bitmap, or the
     * box will not match its pixels.
     */
    fun cropFace(bitmap: Bitmap, face: Face): Bitmap {
        val boundingBox = face.boundingBox
        val centralCrop = expandRect(
            boundingBox, 1.2f,
            bitmap.width, bitmap.height
        )
        return cropBitmap(bitmap, centralCrop)
    }

    //MARK: Detect
    suspend fun detectFaceFromFile(file: String): Pair<Face?, Bitmap?> {
        val exifInterface = ExifInterface(file)
        val ori: Int = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // This flag becomes true only when the EXIF thumbnail is the image that gets analysed.
        var isDeduced = false
        //Read and decode thumbnail
        var bitmap: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            exifInterface.thumbnailBitmap.also {
                isDeduced = it != null
            }
        } else {
            decodeSampledBitmap(file)
        }
        // Falls back to a full downsampled decode when the file carries no EXIF thumbnail.
        if (bitmap == null)
            bitmap = decodeSampledBitmap(file)

        if (bitmap != null) {
            val orientation: Int = ori
            // Maps only the pure rotation tags to degrees; mirrored, transposed and unknown values
            // fall to 0, so those images are analysed unrotated.
            val matrix: Float = when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> 0f
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }

            return if (matrix == 0f) {
                //No rotate
                detectFaces(bitmap, isDeduced) to bitmap
            } else {
                val matrixObj = Matrix().apply {
                    postRotate(matrix)
                }

                // The filter flag smooths the rotated pixels; the returned bitmap replaces the
                // local reference so the caller receives the upright copy.
                bitmap = Bitmap.createBitmap(

                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,

                    matrixObj,
                    true
                ).also {
                    //Recycle the unrotated bitmap
                    if (it !== bitmap)
                        bitmap.recycle()
                }

                detectFaces(bitmap, isDeduced) to bitmap
            }
        }
        // This pair is returned when neither decode produced a bitmap.
        return null to null
    }

    /**
     * 检测是否存在人脸
     */
    suspend fun detectFaces(
        bitmap: Bitmap,
        isDeduced: Boolean = false
    ): Face? = suspendCoroutine { continuation ->

        val t = System.currentTimeMillis()

        // Rotation is passed as 0 because any EXIF rotation has already been applied to the
        // bitmap.
        faceDetector.process(InputImage.fromBitmap(bitmap, 0))
            .addOnCompleteListener(DetectCompleteListener(t, bitmap, continuation))
    }

    /**
     * Holds the start time and bitmap only for logging, along with the continuation that the
     * detector's completion resumes.
     */
    private class DetectCompleteListener(
        private val t: Long,
        private val bitmap: Bitmap,
        private val continuation: Continuation<Face?>
    ) : OnCompleteListener<List<Face>> {
        override fun onComplete(task: Task<List<Face>>) {
            Log.d(
                "MediaFaceDetector",
                "detectFaces: " + (System.currentTimeMillis() - t) + "ms (${bitmap.width},${bitmap.height})"
            )
            if (task.isSuccessful) {
                // Only the first detected face is returned, and an empty list yields null.
                continuation.resume(task.result.firstOrNull())
            } else {
                // A failed task resumes with null instead of throwing, so callers cannot tell a
                // failure from an image without faces.
                continuation.resume(null)
            }
        }

    }

}
