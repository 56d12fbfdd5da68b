/*
 * Fetches images for one URL through Glide, appending a path suffix before ImageLoader.generateUrl
 * builds the request URL. getBitmap and getHobbyCoverMostColor block on submit().get(), so they
 * must run off the main thread, and both turn ExecutionException or InterruptedException into
 * null. preloadBitmap only queues a sized fetch and returns at once.
 */
package com.zendator.framework.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zendator.library.image.PaletteUtil
import java.util.concurrent.ExecutionException

class UrlImageGetter(private val url: String, private val context: Context) {

    fun getBitmap(): Bitmap? {
        var resource = try {
            Glide.with(context).asBitmap()
                .load(ImageLoader.generateUrl(url + "/widthFix"))
                .submit()
                .get()
        } catch (e: ExecutionException) {
            // bitmap不存在的报错，不打印什么信息了
            null
        } catch (e: InterruptedException) {
            null
        }
        return resource
    }

    /**
     * 获取 bitmap 中某个区域的最显著的颜色 并转换成合适的颜色
     * 若图片获取失败，则返回null
     */
    fun getHobbyCoverMostColor(): String? {
        var resource = try {
            Glide.with(context).asBitmap()
                .load(ImageLoader.generateUrl(url + "/cover"))
                .submit()
                .get()
        } catch (e: ExecutionException) {
            null
        } catch (e: InterruptedException) {
            null
        }
        if (resource != null) {
            // The region passed spans the whole bitmap, and Color.BLACK is passed as the fallback
            // color.
            val mostColor = PaletteUtil.getMostColor(
                resource, 0, 0, resource.width, resource.height, Color.BLACK
            )
            val hsv = FloatArray(3)
            Color.RGBToHSV(Color.red(mostColor), Color.green(mostColor), Color.blue(mostColor), hsv)
            // Setting the value to 0.6 keeps hue and saturation but fixes brightness: pure red (0,
            // 1, 1) becomes (0, 1, 0.6), which is 0xFF990000.
            hsv[2] = 0.6f
            val color = Color.HSVToColor(hsv)
            val hexColor = Integer.toHexString(color).let {
                val len = it.length
                // toHexString of an opaque color gives eight digits including alpha; keeping the
                // last six turns ff990000 into 990000, so the result is #990000.
                if (len > 6) {
                    it.substring(len - 6, len)
                } else
                    it
            }
            return "#$hexColor"
        } else {
            return null
        }
    }

    /**
     * 预加载Bitmap
     */
    fun preloadBitmap(width: Int, height: Int) {
        // skipMemoryCache keeps this preload out of the memory cache, and override fixes the
        // decoded size.
        Glide.with(context).load(ImageLoader.generateUrl(url + "/progress"))
            .apply(RequestOptions().skipMemoryCache(true).override(width, height)).preload()
    }
}
