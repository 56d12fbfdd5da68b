/*
 * Decodes, downsamples, rotates, crops, blurs and JPEG-compresses images held in files or bitmaps.
 * The methods that decode a file into a bitmap read its EXIF orientation with getExifOrientation
 * and pass it with the decoded bitmap to applyExifRotation, so the bitmaps come out upright;
 * getImageSize instead uses getExifRotation's degree values. Size-limited saving lowers JPEG
 * quality in a loop until the encoded bytes fit a kilobyte budget or a try limit ends it, and
 * compressFileToSize chains bounds decoding, sampling, rotation and saveCompressed in that order.
 * The object keeps no state between calls.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.zendator.library.tools.BitmapCompressResult

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

import kotlin.math.max
import kotlin.math.min

object ImageUtils {
    /**
     * Static handle so Java callers can reach the object as ImageUtils.instance.
     */
    @JvmField
    val instance: ImageUtils = this


    /**
     * Blurs the bitmap in place: the blurred pixels are copied back into original, which is also
     * the returned object. ScriptIntrinsicBlur accepts radii above 0 up to 25 and rejects others.
     */
    fun blur(context: Context?, original: Bitmap, radius: Int): Bitmap {
        val renderScript = RenderScript.create(context)
        val input = Allocation.createFromBitmap(renderScript, original)
        val output = Allocation.createTyped(renderScript, input.type)
        // The U8_4 element means the blur works on four 8-bit channels per pixel, as in ARGB_8888
        // bitmaps.
        val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        script.setRadius(radius.toFloat())
        script.setInput(input)
        script.forEach(output)
        output.copyTo(original)
        // All four RenderScript objects are destroyed after the copy so their native resources are
        // released on each successful call.
        script.destroy()
        output.destroy()
        input.destroy()
        renderScript.destroy()
        return original
    }

    fun compressToLimit(
        bitmap: Bitmap,
        desiredSizeKb: Int
    ): ByteArray {
        val outputStream = ByteArrayOutputStream()
        var newQuality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        // Lower the quality in steps of 10 until the size fits or the quality reaches 10
        while (outputStream.toByteArray().size > desiredSizeKb * 1024 && newQuality != 10) {
            // reset clears the previous encoding so each pass measures only the new one.
            outputStream.reset()
            newQuality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, newQuality, outputStream)
        }
        // Returns the last encoding even when quality 10 still exceeds the budget; e.g. with
        // desiredSizeKb 200 and encodings of 450, 310 and 190 KB the result is the quality-80
        // bytes.
        return outputStream.toByteArray()
    }

    @Throws(FileNotFoundException::class)
    fun compressFile(
        srcFilePath: String,
        outFilePath: String,
        desiredSizeKb: Int,
        triesLimit: Int
    ): BitmapCompressResult? {
        // Uses a 1080 by 1440 limit for the upright width and height.
        return compressFileToSize(
            srcFilePath,
            outFilePath,
            1080,
            1440,
            desiredSizeKb,
            triesLimit
        )
    }

    @Throws(FileNotFoundException::class)
    fun compressFileToSize(
        srcFilePath: String,
        outFilePath: String,
        maxWidth: Int,
        maxHeight: Int,
        desiredSizeKb: Int,
        triesLimit: Int
    ): BitmapCompressResult? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = true
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(srcFilePath, options)

        // The dimensions start swapped and are swapped back below unless the EXIF orientation
        // turns the image a quarter turn, so actualWidth and actualHeight end up as the upright
        // size; e.g. a stored 4000 by 3000 image tagged ROTATE_90 keeps actualWidth 3000 and
        // actualHeight 4000.
        var actualWidth = options.outHeight
        var actualHeight = options.outWidth
        val exifRotation = getExifOrientation(srcFilePath)
        if (exifRotation != ExifInterface.ORIENTATION_TRANSPOSE &&
            exifRotation != ExifInterface.ORIENTATION_ROTATE_90 &&
            exifRotation != ExifInterface.ORIENTATION_TRANSVERSE &&
            exifRotation != ExifInterface.ORIENTATION_ROTATE_270
        ) {
            actualWidth = actualHeight.also { actualHeight = actualWidth }
        }

        var scaleHeight = 1f
        if (actualWidth > maxWidth) {
            // scaleHeight holds the width ratio and scaleWidth the height ratio despite their
            // names; the larger of the two decides the sampling.
            scaleHeight = actualWidth / maxWidth.toFloat()
        }
        var scaleWidth = 1f
        if (actualHeight > maxHeight) {
            scaleWidth = actualHeight / maxHeight.toFloat()
        }

        val scale = max(scaleHeight.toDouble(), scaleWidth.toDouble()).toFloat()
        options.inSampleSize = 1
        if (scale == 1.0f) {
            options.inSampleSize = 1
        } else {
            // Rounds the ratio to the nearest integer; e.g. 3000 by 4000 against 1080 by 1440
            // gives 2.78 on both axes and an inSampleSize of 3.
            options.inSampleSize = (scale + 0.5).toInt()
        }

        options.inJustDecodeBounds = false
        val decoded =
            FileInputStream(File(srcFilePath)).use { BitmapFactory.decodeStream(it, null, options) } ?: return null
        val rotatedBitmap = applyExifRotation(exifRotation, decoded)
        // The output file is written before the result is built, and the reported size is that of
        // the rotated bitmap.
        saveCompressed(rotatedBitmap, outFilePath, desiredSizeKb, triesLimit)
        return BitmapCompressResult().apply {
            fileName = outFilePath
            height = rotatedBitmap.height
            width = rotatedBitmap.width
        }
    }

    fun saveCompressed(
        bmp: Bitmap,
        file: String,
        desiredSizeKb: Int,
        triesLimit: Int
    ) {
        // Starts at quality 100, then tries 80 and steps down by 10 (70, 60, ...), making up to
        // triesLimit + 1 re-encodings while the size exceeds the budget.
        var currentQuality = 100
        val stream = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, currentQuality, stream)
        // Size is whole kilobytes by integer division, so a fraction of a kilobyte is ignored:
        // 204,900 bytes counts as 200 KB and fits a 200 KB budget.
        var bitmapSize = stream.toByteArray().size / 1024

        var tries = 0
        while (bitmapSize > desiredSizeKb && tries <= triesLimit) {
            stream.reset()
            currentQuality = if (currentQuality == 100) 80 else currentQuality - 10
            bmp.compress(Bitmap.CompressFormat.JPEG, currentQuality, stream)
            bitmapSize = stream.toByteArray().size / 1024
            tries++
        }

        // Writes the last encoding, replacing any existing file, whether or not it met the budget.
        val fileOutputStream = FileOutputStream(file)
        fileOutputStream.write(stream.toByteArray())
        fileOutputStream.flush()
        fileOutputStream.close()
    }

    @Throws(FileNotFoundException::class)
    fun decodeSampled(srcFilePath: String, inSampleSize: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        // Values below 1 are raised to 1, so zero or negative input decodes at full size.
        options.inSampleSize = max(inSampleSize.toDouble(), 1.0).toInt()

        val decoded =
            FileInputStream(File(srcFilePath)).use { BitmapFactory.decodeStream(it, null, options) } ?: return null
        val exifRotation = getExifOrientation(srcFilePath)
        return applyExifRotation(exifRotation, decoded)
    }

    fun cropWidth(bitmap: Bitmap, targetWidth: Int): Bitmap {
        // A target at or above the current width returns the same bitmap unchanged.
        if (targetWidth >= bitmap.width) {
            return bitmap
        }

        // Keeps a centered strip; e.g. width 1000 and target 600 start at x = 200.
        return Bitmap.createBitmap(
            bitmap,
            (bitmap.width - targetWidth) / 2,
            0,
            targetWidth,
            bitmap.height
        )
    }

    fun cropHeight(bitmap: Bitmap, targetHeight: Int): Bitmap {
        if (targetHeight >= bitmap.height) {
            return bitmap
        }

        // Keeps a centered band; e.g. height 900 and target 500 start at y = 200.
        return Bitmap.createBitmap(
            bitmap,
            0,
            (bitmap.height - targetHeight) / 2,
            bitmap.width,
            targetHeight
        )
    }

    fun decodeScaled(pathName: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        // The whole file is decoded at full resolution first; the resize below applies only when
        // that bitmap exceeds 100 MiB and at least one limit is positive.
        var bitmap = BitmapFactory.decodeFile(pathName)

        if (bitmap != null
            && bitmap.byteCount > 100 * 1024 * 1024
            && (maxWidth > 0 || maxHeight > 0)
        ) {
            val vector = bitmap.width * 1.0f / bitmap.height
            if (bitmap.width > bitmap.height) {
                // For landscape images a positive maxWidth wins and the height follows the aspect
                // ratio; e.g. 12000 by 9000 with maxWidth 4000 gives 4000 by 3000. With maxWidth 0
                // the width is derived from maxHeight instead.
                val needWidth = if (maxWidth > 0) maxWidth else (maxHeight * vector).toInt()
                val neetHeight = if (maxWidth > 0) (maxWidth / vector).toInt() else maxHeight
                bitmap = Bitmap.createScaledBitmap(bitmap, needWidth, neetHeight, false)
            } else {
                val options = BitmapFactory.Options()
                // Portrait and square images are decoded again at half width and height, ignoring
                // both limits.
                options.inSampleSize = 2
                bitmap = BitmapFactory.decodeFile(pathName, options)
            }
        }

        val exifRotation = getExifOrientation(pathName)
        // A null decode skips rotation and returns null.
        return if (bitmap == null) {
            null
        } else {
            applyExifRotation(exifRotation, bitmap)
        }
    }

    fun getImageSize(srcFilePath: String): IntArray {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(srcFilePath, options)
        val height = options.outHeight
        val width = options.outWidth

        // Uses degrees rather than the raw tag, so quarter-turn orientations, including the
        // mirrored ones, swap the pair; the result is width then height as displayed.
        val exifRotation = getExifRotation(srcFilePath)
        return if (exifRotation == 90 || exifRotation == 270) {
            intArrayOf(height, width)
        } else {
            intArrayOf(width, height)
        }
    }

    fun getScaleRatio(context: Context, srcFilePath: String): Float {
        val imageSize = getImageSize(srcFilePath)
        val screenWidth = ScreenMetrics.getScreenWidth(context)
        val screenHeight = ScreenMetrics.getScreenHeight(context)

        // Divides the upright width by the screen width and the height by the screen height, each
        // at least 1, and returns the larger; e.g. 2160 by 3840 on a 1080 by 1920 screen gives 2.
        val scaleHeight = if (imageSize[0] > screenWidth) {
            imageSize[0] / screenWidth.toFloat()
        } else {
            1f
        }

        val scaleWidth = if (imageSize[1] > screenHeight) {
            imageSize[1] / screenHeight.toFloat()
        } else {
            1f
        }

        return max(scaleHeight.toDouble(), scaleWidth.toDouble()).toFloat()
    }

    fun getMimeType(srcFilePath: String): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(srcFilePath, options)
        // Reads the type from the bounds-only decode; it stays null when the file can't be
        // decoded.
        return options.outMimeType
    }

    fun getMaxTextureSize(): Int {
        val egl = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        egl.eglInitialize(display, version)

        val configsSize = IntArray(1)
        // The first call with a null array only reports the number of configs, which sizes the
        // array for the second call.
        egl.eglGetConfigs(display, null, 0, configsSize)

        val configs = arrayOfNulls<EGLConfig>(configsSize[0])
        egl.eglGetConfigs(display, configs, configsSize[0], configsSize)

        var maxSize = 0
        val value = IntArray(1)
        for (i in 0 until configsSize[0]) {
            // The largest pbuffer width across all configs is taken as the texture limit.
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value)
            if (maxSize < value[0]) {
                maxSize = value[0]
            }
        }

        egl.eglTerminate(display)
        // Never returns less than 2048, even when no config reports a width.
        return max(maxSize.toDouble(), 2048.0).toInt()
    }

    fun createFitMatrix(
        bitmapW: Int,
        bitmapH: Int,
        targetW: Float,
        targetH: Float
    ): Matrix {
        var scale: Float
        var translateX = 0f
        val translateY: Float

        // Compares aspect ratios by cross-multiplying: a bitmap relatively wider than the target
        // is scaled to the target height and centered horizontally, otherwise it is scaled to the
        // target width and centered vertically, so the bitmap covers the whole target and the
        // overflow is split between both sides. E.g. 200 by 100 into 100 by 100 gives scale 1 and
        // translateX -49.75.
        if (bitmapW * targetH >= bitmapH * targetW) {
            scale = targetH / bitmapH.toFloat()
            translateY = 0f
            translateX = ((targetW - bitmapW * scale) + 0.5f) * 0.5f
        } else {
            scale = targetW / bitmapW.toFloat()
            translateY = if (bitmapW >= bitmapH) {
                ((targetH - bitmapH * scale) + 0.5f) * 0.5f
            } else {
                ((targetH - bitmapH * scale) + 0.5f) * 0.5f
            }
        }

        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(translateX, translateY)

        return matrix
    }

    fun decodeCompressed(path: String, targetSize: Int): Bitmap? {
        val opt = BitmapFactory.Options()
        opt.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, opt)
        opt.inJustDecodeBounds = false

        opt.inPreferredConfig = Bitmap.Config.RGB_565
        // Sampling is based on the shorter side; e.g. 3000 by 4000 with targetSize 1000 gives 3,
        // and with 800 gives 3.75 truncated to 3, then doubled to 6 because 3000 is not a multiple
        // of 800. A targetSize of 0 with a larger image makes the modulo throw
        // ArithmeticException.
        val originSize = min(opt.outWidth.toDouble(), opt.outHeight.toDouble()).toInt()
        if (originSize > targetSize) {
            opt.inSampleSize = (originSize / targetSize.toFloat()).toInt()
            if (originSize % targetSize != 0) {
                opt.inSampleSize *= 2
            }
        }

        // Undecodable files return null before EXIF is read.
        val bitmap = BitmapFactory.decodeFile(path, opt) ?: return null
        val exifRotation = getExifOrientation(path)
        return applyExifRotation(exifRotation, bitmap)
    }

    // Rotation in degrees derived from the EXIF orientation tag; 0 when unreadable
    fun getExifRotation(path: String): Int {
        return try {
            val exifInterface = ExifInterface(path)
            // Mirrored orientations map to the rotation they contain: TRANSPOSE to 90,
            // FLIP_VERTICAL to 180 and TRANSVERSE to 270, while FLIP_HORIZONTAL, normal and
            // unknown values fall to 0. A missing tag defaults to 1 and so gives 0.
            when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_TRANSPOSE
                -> 90

                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL
                -> 180

                ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE
                -> 270

                else -> 0
            }
        } catch (e: IOException) {
            0
        }
    }

    // Raw EXIF orientation tag value; 0 when the file can't be read
    fun getExifOrientation(path: String): Int {
        var orientation = 0
        try {
            // A readable file without the tag yields 1, normal orientation, which
            // applyExifRotation treats like 0.
            orientation = ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        } catch (e: IOException) {
        }
        return orientation
    }

    fun applyExifRotation(orientation: Int, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // Values not listed, such as 0, 1 or undefined, leave the identity matrix, so no transform
        // is applied.
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.setScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.setRotate(180f)
            }

            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                // Turning 180 degrees and then mirroring horizontally amounts to a vertical flip.
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_TRANSPOSE -> {
                // TRANSPOSE and TRANSVERSE are each a quarter turn followed by the same horizontal
                // mirror.
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.setRotate(90f)
            }

            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.setRotate(-90f)
            }
        }
        // Filter true smooths pixels when the matrix scales or rotates; the whole bitmap is used
        // from its top-left corner.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @Throws(IOException::class)
    fun saveJpeg(bmp: Bitmap, file: String) {
        val stream = ByteArrayOutputStream()
        // Encodes at full quality with no size budget and replaces any existing file; IO failures
        // propagate to the caller.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val fileOutputStream = FileOutputStream(file)
        fileOutputStream.write(stream.toByteArray())
        fileOutputStream.flush()
        fileOutputStream.close()
    }
}
