/*
 * Reads a video file's display width and height from its metadata. When the stored rotation is 90
 * or 270, the two values are swapped so the result matches the upright picture. readVideoDegree
 * supplies that rotation.
 */
package com.zendator.library.tools

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.io.File
import java.io.IOException

object VideoMath {
    /**
     * 判断视频的真实宽高
     */
    fun getWidthHeight(srcFilePath: String): IntArray {
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(srcFilePath)
        val value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
        // A file whose metadata has no MIME type returns {0, 0} at once.
        if (value == null) {
            mmr.release()
            return intArrayOf(0, 0)
        }
        val file = File(srcFilePath)
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(file.absolutePath)
        } catch (e: IOException) {
        }
        extractor.release()

        //竖屏的长宽和横屏的 长宽是 相反的, 需要分情况判断
        val strWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val strHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        mmr.release()
        var width = 0
        var height = 0
        // Both values stay 0 if either key is missing. If only the height fails to parse, the
        // width keeps its parsed value.
        if (!strWidth.isNullOrEmpty() && !strHeight.isNullOrEmpty()) {
            try {
                width = strWidth.toInt()
                height = strHeight.toInt()
            } catch (e: java.lang.Exception) {
                // 解析失败时保留已得到的值
            }
        }

        val rotation = readVideoDegree(srcFilePath)
        // For example, a clip stored as 1920x1080 with rotation 90 returns {1080, 1920}.
        return if (rotation == 90 || rotation == 270) {
            intArrayOf(height, width)
        } else {
            intArrayOf(width, height)
        }

    }

    /**
     * @param srcFilePath 视频路径
     * @return 视频的旋转角度
     */
    fun readVideoDegree(srcFilePath: String?): Int {
        // Any exception is caught and reported as 0, including one from a bad path, a missing key
        // or a non-numeric value. The release call sits in finally, so the retriever is freed even
        // when extraction throws.
        var degree = 0
        try {
            val retr = MediaMetadataRetriever()
            try {
                retr.setDataSource(srcFilePath)
                val rotation =
                    retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                degree = rotation?.toInt() ?: 0
            } finally {
                retr.release()
            }
        } catch (e: Exception) {
        }
        return degree
    }
}
