/*
 * Builds directory paths as strings ending in a separator, recomputing each one from the Context
 * on every read. Cache and files paths come from app-specific storage, and an external path is
 * empty when its directory is unavailable. availableAppFilePath prefers the external cache and
 * falls back to the internal cache when that string is empty. Image and video paths add a fixed
 * subfolder under the shared Pictures and Movies directories.
 */
package com.zendator.library.storage.file

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import java.io.File

/**
 * SDCard文件存储管理
 */
class FileManager(private val context: Context) {

    /**
     * 已安装外存卡可用:  /storage/emulated/0/Android/data/packagename/cache/
     * 已安装外存卡不可用:
     */
    private val externalCachePath: String
        get() {
            // A null externalCacheDir becomes an empty string, and availableAppFilePath treats
            // empty as unavailable.
            var path = if (context.externalCacheDir == null) "" else context.externalCacheDir!!.absolutePath
            // The separator is appended only when missing, so "/x/cache" becomes "/x/cache/". An
            // empty path stays empty, so the emptiness check downstream still works.
            if (path.isNotEmpty() && path.lastIndexOf(File.separator) != path.length - 1) {
                path += File.separator
            }
            return path
        }

    /**
     * 未安装外存卡可用: /data/data/packagename/cache/
     * 已安装外存卡不可用:
     */
    private val internalCachePath: String
        get() {
            // The internal cacheDir is used without a null check, unlike the external case.
            var path = context.cacheDir.absolutePath
            if (path.isNotEmpty() && path.lastIndexOf(File.separator) != path.length - 1) {
                path += File.separator
            }
            return path
        }

    /**
     * App 可存的缓存目录，其它应用无法访问到
     */
    val availableAppFilePath: String
        get() = if (!TextUtils.isEmpty(externalCachePath)) externalCachePath else internalCachePath

    /**
     * 已安装外存卡可用: /storage/emulated/0/Android/data/packagename/files/
     * 已安装外存卡不可用:
     */
    val externalFilePath: String
        get() {
            // Passing an empty type requests the top-level external files directory. It is queried
            // twice, once for the null test and once for the path.
            var path = if (context.getExternalFilesDir("") == null) "" else context.getExternalFilesDir("")!!.absolutePath
            if (path.isNotEmpty() && path.lastIndexOf(File.separator) != path.length - 1) {
                path += File.separator
            }
            return path
        }

    /**
     * 未安装外存卡可用: /data/data/packagename/files/
     * 已安装外存卡不可用:
     */
    val internalFilePath: String
        get() {
            // This is internal app storage, so the external-storage null case does not apply here.
            var path = context.filesDir.absolutePath
            if (path.isNotEmpty() && path.lastIndexOf(File.separator) != path.length - 1) {
                path += File.separator
            }
            return path
        }

    /**
     * 保存图片的目录
     */
    val saveImageFilePath: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + File.separator + "GalnoTo" + File.separator

    /**
     * 保存视频的目录
     */
    val saveVideoFilePath: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                .toString() + File.separator + "GalnoTo" + File.separator
}
