/*
 * Decodes, downsamples, rotates, crops, blurs and re-encodes Android bitmaps, and works out sizes
 * and matrices for showing them. The file-based decoders read the EXIF orientation with
 * readPictureExifOrientation and pass each decoded bitmap through rotatingImageView, so the result
 * comes out upright. The size helpers use readPictureDegree to swap width and height for
 * quarter-turn tags. The JPEG writers lower quality step by step until a byte budget is met or a
 * quality floor is reached. The object keeps no state between calls.
 */
package com.zendator.library.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.ExifInterface
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGL10

object BitmapMath {

    /**
     * Default bounds used by the four-argument compressBitmap: the upright image is limited to
     * 1080 wide and 1440 tall.
     */
    private const val BITMAP_UPLOAD_WIDTH = 1080
    private const val BITMAP_UPLOAD_HEIGHT = 1440

    private const val OUT_OF_MEMORY = 5001
    private const val NOT_FOUND_IMAGE_FILE = 5002

    @Throws(OutOfMemoryError::class, IOException::class)
    fun compressBitmap(srcFilePath: String, outFilePath: String,
                       kb: Int, maxLength: Int): BitmapCompressResult? {
        return compressBitmap(srcFilePath, outFilePath, BITMAP_UPLOAD_WIDTH, BITMAP_UPLOAD_HEIGHT,
            kb, maxLength)
    }


    /**
     * Reads only the header, so no pixels are allocated, and returns the upright size as [width,
     * height]. TRANSPOSE and TRANSVERSE count as quarter turns here, so they also swap the sides.
     * If decoding fails, BitmapFactory leaves the out fields at -1.
     */
    fun getBitmapSize(srcFilePath: String): IntArray {
        var width: Int
        var height: Int
        val newOpts = BitmapFactory.Options()
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565
        newOpts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(srcFilePath, newOpts)
        height = newOpts.outHeight
        width = newOpts.outWidth
        val angle = readPictureDegree(srcFilePath)
        if (angle == 90 || angle == 270) {
            val tmp = width
            width = height
            height = tmp
        }
        return intArrayOf(width, height)
    }

    @Throws(OutOfMemoryError::class, IOException::class)
    fun compressBitmap(srcFilePath: String, outFilePath: String,
                       maxWidth: Int, maxHeight: Int, kb: Int,
                       maxLength: Int): BitmapCompressResult? {
        val newOpts = BitmapFactory.Options()
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565
        newOpts.inJustDecodeBounds = true
        var height = 0
        var width = 0
        var exifOrientation = 0

        BitmapFactory.decodeFile(srcFilePath, newOpts)

        height = newOpts.outHeight
        width = newOpts.outWidth

        val exif_orientation = readPictureExifOrientation(srcFilePath)
        when (exif_orientation) {
            ExifInterface.ORIENTATION_TRANSPOSE -> exifOrientation = 1
            ExifInterface.ORIENTATION_TRANSVERSE -> exifOrientation = 1
            ExifInterface.ORIENTATION_ROTATE_90 -> exifOrientation = 1
            ExifInterface.ORIENTATION_ROTATE_270 -> exifOrientation = 1
            else -> exifOrientation = 0
        }

        // For quarter-turn tags the raw height becomes the upright width, so heightTemp always
        // holds the upright width and widthTemp the upright height. Example: a 4000x3000 raw image
        // with ROTATE_90 gives heightTemp 3000, which is compared with maxWidth.
        var widthTemp = if (exifOrientation == 1) width else height
        var heightTemp = if (exifOrientation == 1) height else width

        var wRatio = 1.0f
        var hRatio = 1.0f
        if (heightTemp > maxWidth) {
            wRatio = heightTemp.toFloat() / maxWidth
        }
        if (widthTemp > maxHeight) {
            hRatio = widthTemp.toFloat() / maxHeight
        }

        // The larger ratio wins so that both sides fit. Example: a 4000x3000 upright image against
        // 1080x1440 gives 3.70 and 2.08, so (3.70 + 0.5).toInt() = 4 and the decode is 1000x750.
        // The decoder rounds any value down to a power of two, and ratios below 1.5 give 1.
        var ratio = Math.max(wRatio, hRatio).toDouble()
        newOpts.inSampleSize = if (ratio == 1.0) 1 else (ratio + 0.5).toInt()
        newOpts.inJustDecodeBounds = false

        val file = File(srcFilePath)
        val fis = FileInputStream(file)
        // The stream is closed by use whether or not decoding succeeds, and a null decode returns
        // null before anything is written.
        val compressBitmap = fis.use { BitmapFactory.decodeStream(it, null, newOpts) } ?: return null
        val rotatingImage = rotatingImageView(exif_orientation, compressBitmap)
        // The JPEG is written from the rotated bitmap, so the returned width and height match the
        // file on disk.
        compressBitmapByte(rotatingImage, outFilePath, kb, maxLength)
        val cir = BitmapCompressResult()
        cir.setFileName(outFilePath)
        cir.setHeight(rotatingImage.height)
        cir.setWidth(rotatingImage.width)
        return cir
    }

    /**
     * Returns a fixed pixel length chosen only by the display class UiUtils reports. Any class
     * other than the two named falls through to 1280.
     */
    fun getBitmapSize(context: Context?): Int {
        when (UiUtils.getDisplayType(context)) {
            UiUtils.DisplayType.DISPLAY_2K -> return 2560
            UiUtils.DisplayType.DISPLAY_1080 -> return 1920
            else -> return 1280
        }
    }

    /**
     * Blurs in place: the output allocation is copied back into original, and the same object is
     * returned. ScriptIntrinsicBlur takes radii from 1 to 25 only, and the U8_4 element expects a
     * 4-byte-per-pixel bitmap such as ARGB_8888.
     */
    fun blur(context: Context?, original: Bitmap, radius: Int): Bitmap {
        val renderScript = RenderScript.create(context)
        val input = Allocation.createFromBitmap(renderScript, original)
        val output = Allocation.createTyped(renderScript, input.type)
        val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

        script.setRadius(radius.toFloat())

        script.setInput(input)
        script.forEach(output)
        output.copyTo(original)
        // Every RenderScript object is destroyed after the copy, so none stays alive between
        // calls.
        input.destroy()
        output.destroy()
        script.destroy()
        renderScript.destroy()
        return original
    }

    /**
     * 将Bitmap转成JPEG字节码，质量逐步降低直到不超过maxKb
     */
    fun bmpToByteArray(bitmap: Bitmap, maxKb: Int): ByteArray {
        val output = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)

        // The size is compared in exact bytes. Quality steps 100, 90, ..., 10, so there are at
        // most 9 re-encodes, and the bytes at quality 10 are returned even if they are still
        // larger than maxKb.
        while (output.toByteArray().size > maxKb * 1024 && options != 10) {
            output.reset()
            options -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output)
        }
        return output.toByteArray()
    }

    /**

     * 截屏

     * @param v　需要截屏的view

     */
    fun captureView(v: View?): Bitmap? {
        if (v == null) {
            return null
        }

        // A view that has not been laid out is measured with no limits and laid out at its natural
        // size, so the capture has its content size and not zero.
        if (v.width == 0 || v.height == 0) {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            v.measure(widthSpec, heightSpec)
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        }

        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.draw(canvas)
        return bitmap
    }

    @Throws(IOException::class)
    fun compressBitmapByte(bmp: Bitmap, file: String, kb: Int, maxLength: Int) {
        // dataLength counts the re-encodes and is checked against maxLength inside the loop.
        var quality = 100
        var dataLength = 0

        val os = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os)
        val baos = os
        // Whole KB are counted by integer division, so 1535 bytes counts as 1 and passes a kb of
        // 1. Quality goes 100, 80, 70 and so on. The loop stops after maxLength + 1 re-encodes,
        // or once quality reaches 0, even if the size is still over kb.
        while (baos.toByteArray().size / 1024 > kb) {
            baos.reset()
            if (quality == 100) {
                quality = 80
            } else {
                quality -= 10
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            dataLength++
            if (dataLength > maxLength || quality <= 0) {
                break
            }
        }
        // Writes the last encoding whether or not it met kb, and replaces any existing file at
        // that path.
        val fos = FileOutputStream(file)
        fos.write(baos.toByteArray())
        fos.flush()
        fos.close()
    }

    /**
     * 得到压缩后的位图
     */
    @Throws(FileNotFoundException::class, NullPointerException::class)
    fun compressBitmapPixels(srcFilePath: String, inSampleSize: Int): Bitmap? {
        val newOpts = BitmapFactory.Options()
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565
        // Values below 1, such as 0 or negative numbers, are raised to 1, so the decode is never
        // asked to enlarge. The rotation runs after the decode, so the returned sides are the
        // upright ones.
        newOpts.inSampleSize = Math.max(inSampleSize.toDouble(), 1.0).toInt()

        val orientation = readPictureExifOrientation(srcFilePath)
        val file = File(srcFilePath)
        val fis = FileInputStream(file)
        val compressBitmap = fis.use { BitmapFactory.decodeStream(it, null, newOpts) } ?: return null
        return rotatingImageView(orientation, compressBitmap)
    }

    /**
     * 紧剪裁图片，高度大于指定裁剪高度的中心不剪裁
     * 比如设置最小高度为2，高度为1的图片则不剪裁。
     *
     * @param bitmap 需要裁剪的bitmap
     * @param maxHeight 裁剪后期望的图片高度
     * @return 裁剪过后的bitmap,如果原图大小不超过期望裁剪值就不会被剪裁
     */
    fun cropVerticalCenter(bitmap: Bitmap, maxHeight: Int): Bitmap {
        if (maxHeight >= bitmap.height)
        //不裁剪
        {
            return bitmap
        }

        // Integer division puts any odd leftover row at the bottom. Example: height 1001 with
        // maxHeight 600 keeps rows 200 to 799.
        val offset = (bitmap.height - maxHeight) / 2
        //需要裁剪
        val bmp = Bitmap.createBitmap(bitmap, 0, offset, bitmap.width, maxHeight)
        return bmp
    }

    /**
     * 紧剪裁图片，宽度大于指定裁剪宽度的中心点不剪裁
     * 比如设置最小宽度为2，宽度为1的图片则不剪裁。
     *
     * @param bitmap 需要裁剪的bitmap
     * @param maxWidth 裁剪后期望的图片瘦宽
     * @return 裁剪过后的bitmap,如果原图大小比期望值要小则不会被剪裁
     */
    fun cropHorizontalCenter(bitmap: Bitmap, maxWidth: Int): Bitmap {

        if (maxWidth >= bitmap.width)
        //不裁剪
        {
            return bitmap
        }
        // Same centering as cropVerticalCenter. Example: width 1000 with maxWidth 600 keeps
        // columns 200 to 799.
        val offset = (bitmap.width - maxWidth) / 2
        val bmp = Bitmap.createBitmap(bitmap, offset, 0, maxWidth, bitmap.height)
        return bmp
    }

    /**
     * 支持缩放的解码文件方法
     * 如果缩放宽度和高度都为0，则不进行缩放
     *
     * @param pathName 文件路径
     * @param scaledWidth 缩放宽度
     * @param scaledHeight 缩放高度
     * @return 如果bitmap大小超过100m则进行缩放，不足则不作处理，存在内存不足的问题
     */
    fun decodeFile(pathName: String, scaledWidth: Int, scaledHeight: Int): Bitmap? {

        //得到图片的宽高
        var bitmap: Bitmap? = BitmapFactory.decodeFile(pathName)

        // The full-size decode always happens first. Resizing only runs when its pixel buffer is
        // over 100 MiB and a target was given.
        if (bitmap != null && bitmap.byteCount > 100 * 1024 * 1024 && (scaledWidth > 0 || scaledHeight > 0)) {

            val ratioWidth = bitmap.width
            val ratioHeight = bitmap.height
            val ratio = 1.0f * ratioWidth / ratioHeight
            // Landscape images are scaled to scaledWidth keeping the aspect ratio. Example:
            // 8000x4000 with scaledWidth 2000 gives 2000x1000. Portrait and square images are
            // decoded again from the file at half size, and the requested sizes are not used.
            if (ratioWidth > ratioHeight) {
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, (scaledWidth / ratio).toInt(), false)
            } else {
                val options = BitmapFactory.Options()
                options.inSampleSize = 2
                bitmap = BitmapFactory.decodeFile(pathName, options)
            }
        }

        val orientation = readPictureExifOrientation(pathName)
        return if (bitmap == null) null else rotatingImageView(orientation, bitmap)
    }

    /**
     * 获得该图片转化为相应屏幕的缩放比例
     * @param context 上下文环境
     * @param srcFilePath 图片的路径
     * @return bitmap的像素缩放比例值
     */
    fun getBitmapSizeSampleSizeToDisplay(context: Context, srcFilePath: String): Float {
        var sampleSize = 1f

        // Uses the upright size, so a rotated photo is compared with the display the way it will
        // be shown.
        val whs = getBitmapSize(srcFilePath)
        val dw = UiUtils.getDisplayWidth(context)
        val dh = UiUtils.getDisplayHeight(context)

        val scalex = if (whs[0] > dw) whs[0].toFloat() / dw else 1f
        val scaley = if (whs[1] > dh) whs[1].toFloat() / dh else 1f
        // The result is the larger per-axis overflow and is not rounded. Example: 4000x3000 on a
        // 1080x1920 display gives max(3.70, 1.56) = 3.70, and an image that fits returns 1.
        sampleSize = Math.max(scalex.toDouble(), scaley.toDouble()).toFloat()

        return sampleSize
    }

    /**
     * 获得裁剪后的图片
     * @param dWidth 原图片的宽度
     * @param dHeight 原图片的高度
     * @param vWidth 裁剪区域的宽度
     * @param vHeight 裁剪区域的高度
     * @return 裁剪后的图片matrix
     */
    fun getBottomCropMatrix(dWidth: Int, dHeight: Int, vWidth: Float, vHeight: Float): Matrix {

        val wd = dWidth.toFloat()
        val hd = dHeight.toFloat()
        val scale: Float
        var dx = 0f
        var dy = 0f
        // When the image is wider than the view's aspect ratio, it is scaled to the view height
        // and centred horizontally. Otherwise it is scaled to the view width and shifted up so
        // that its bottom edge meets the view's bottom. Example: a 100x200 image in a 100x100 view
        // gives scale 1 and dy -100, so the lower half shows.
        if (wd * vHeight > hd * vWidth) {
            scale = vHeight / hd
            dx = (vWidth - wd * scale + 0.5f) * 0.5f
        } else {
            scale = vWidth / wd
            dy = vHeight - hd * scale
        }

        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, dy)
        return matrix
    }

    /**
     * 获得裁剪后的图片
     * @param dWidth 原图片的宽度
     * @param dHeight 原图片的高度
     * @param vWidth 裁剪区域的宽度
     * @param vHeight 裁剪区域的高度
     * @return 裁剪后的图片matrix
     */
    fun getShiftTopMatrix(dWidth: Int, dHeight: Int, vWidth: Float, vHeight: Float): Matrix {

        val wd = dWidth.toFloat()
        val hd = dHeight.toFloat()
        val scale: Float
        var dx = 0.0f
        var dy = 0.0f
        // With an equal aspect ratio this takes the height-fit branch and dx is 0. The 0.5f is
        // added before halving the overflow.
        if (wd * vHeight >= hd * vWidth) {
            scale = vHeight / hd
            dx = (vWidth - wd * scale + 0.5f) * 0.5f
        } else {
            scale = vWidth / wd

            // dy is half the overflow. It is measured against vHeight for a wide or square image
            // and against vWidth for a tall one.
            if (dWidth >= dHeight) {
                dy = (vHeight - hd * scale + 0.5f) * 0.5f
            } else {
                dy = (vWidth - hd * scale + 0.5f) * 0.5f
            }
        }
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, dy)
        return matrix
    }

    /**
     * 从文件中读取位图，并按照最短边不大于maxShort的规则进行缩放
     *
     * @param path     图片路径
     * @param maxShort 最短边的最大长度
     * @return Bitmap 位图,缩放失败返回null
     */
    @Throws(FileNotFoundException::class)
    fun readBitmap(path: String, maxShort: Int): Bitmap? {

        val bfos = BitmapFactory.Options()
        // This pass fills only outWidth and outHeight, and bitmap is null after it.
        bfos.inJustDecodeBounds = true
        var bitmap: Bitmap? = BitmapFactory.decodeFile(path, bfos)

        bfos.inJustDecodeBounds = false
        bfos.inPreferredConfig = Bitmap.Config.RGB_565

        val size = Math.min(bfos.outWidth.toDouble(), bfos.outHeight.toDouble()).toInt()

        // Example: 2500x3300 with maxShort 1000 gives ss = 2, and the remainder doubles it to 4,
        // so the decode is 625x825. A 3000x4000 image divides evenly and asks for 3, which the
        // decoder rounds down to 2, giving 1500x2000.
        if (size > maxShort) {
            var ss = (size.toFloat() / maxShort).toInt()
            bfos.inSampleSize = ss
            if (size % maxShort != 0) {
                ss *= 2
                bfos.inSampleSize = ss
            }
        }
        bitmap = BitmapFactory.decodeFile(path, bfos)

        if (bitmap == null) {
            return null
        }

        val orientation = readPictureExifOrientation(path)
        return rotatingImageView(orientation, bitmap)
    }

    /**
     * Reads only the header. The MIME type is null when the file can't be decoded.
     */
    fun getImageType(srcFilePath: String): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(srcFilePath, options)
        return options.outMimeType
    }

    fun getMaxTextureSize(): Int {
        // Safe minimum default size
        val IMAGE_MAX_BITMAP_DIMENSION = 2048

        // Get EGL Display
        val egl = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

        // Initialise
        val version = IntArray(2)
        egl.eglInitialize(display, version)

        // Query total number of configurations
        val totalConfigurations = IntArray(1)
        // The first call only counts the configs, so that the array in the second call can be
        // sized to hold all of them.
        egl.eglGetConfigs(display, null, 0, totalConfigurations)

        // Query actual list configurations
        val configurationsList = arrayOfNulls<EGLConfig>(totalConfigurations[0])
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations)

        val textureSize = IntArray(1)
        var maximumTextureSize = 0

        // Iterate through all the configurations to located the maximum texture size
        for (i in 0 until totalConfigurations[0]) {
            // The largest EGL_MAX_PBUFFER_WIDTH across all configs is kept. The result is never
            // below 2048, even when EGL reports nothing.
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize)

            // Keep track of the maximum texture size
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0]
            }
        }

        // Release
        egl.eglTerminate(display)

        // Return largest texture size found, or default
        return Math.max(maximumTextureSize, IMAGE_MAX_BITMAP_DIMENSION)
    }

    /**
     * Flip tags are reduced to a rotation angle: FLIP_VERTICAL counts as 180, TRANSPOSE as 90 and
     * TRANSVERSE as 270. FLIP_HORIZONTAL, missing tags and unreadable files give 0.
     */
    fun readPictureDegree(path: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> degree = 180
                ExifInterface.ORIENTATION_TRANSPOSE -> degree = 90
                ExifInterface.ORIENTATION_TRANSVERSE -> degree = 270
            }
        } catch (e: IOException) {
            degree = 0
        }

        return degree
    }

    /**
     * Returns the raw tag. An IOException yields 0 (ORIENTATION_UNDEFINED), which
     * rotatingImageView treats as no change.
     */
    fun readPictureExifOrientation(path: String): Int {
        var orientation = 0
        try {
            val exifInterface = ExifInterface(path)
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            orientation = 0
        }

        return orientation
    }

    @Throws(OutOfMemoryError::class)
    fun rotatingImageView(exifOrientation: Int, bitmap: Bitmap): Bitmap {
        val m = Matrix()
        // Mirror cases rotate first and then mirror with postScale, so TRANSPOSE is a 90-degree
        // turn followed by a left-right flip, and TRANSVERSE the same after a -90-degree turn.
        when (exifOrientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> m.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> m.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                m.setRotate(180f)
                m.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                m.setRotate(90f)
                m.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> m.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                m.setRotate(-90f)
                m.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> m.setRotate(-90f)
            else -> {
                // no need to rotate
            }
        }
        // The matrix is applied over the full bitmap with filtering on, so quarter turns swap the
        // returned width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
    }




    /*
     * 保存为JPEG文件
     */
    @Throws(IOException::class)
    fun saveBitmap(bmp: Bitmap, file: String) {
        // Always encodes at quality 100 with no size limit, and replaces any existing file at that
        // path.
        val os = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os)
        val baos = os

        val fos = FileOutputStream(file)
        fos.write(baos.toByteArray())
        fos.flush()
        fos.close()
    }
}
