/*
 * Central entry point that checks its inputs and returns a loader or getter bound to one image
 * source, or null when any check fails. Callers can chain with ?. instead of handling errors. The
 * view-based factories share one order: reject a missing source, reject a null context, reject an
 * Activity that is finishing, then reject a null ImageView. It also holds a set of path suffix
 * strings and builds GlideUrl objects carrying a referer header.
 */
package com.zendator.framework.image.loader

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.collection.ArrayMap
import com.zendator.library.image.glide.VideoCover
import java.io.File
import com.bumptech.glide.load.model.GlideUrl

/**
 * ImageLoader.kt
 *
 * 加载图片
 *
 */

object ImageLoader {

    /**
     * Several suffix values repeat under different names: "/cover", "/comment" and "/thumbnail"
     * each appear twice, so the strings alone do not tell these uses apart.
     */
    const val SUFFIX_AVATAR = "/avatar"
    const val SUFFIX_AVATAR_BLUR = "/avatar_blur"
    const val SUFFIX_COVER = "/cover"
    const val SUFFIX_COMMENT = "/comment"

    const val SUFFIX_THUMBNAIL = "/thumbnail"
    const val SUFFIX_WIDTHFIX = "/widthFix"
    const val SUFFIX_WIDTHFIX_BLUR = "/widthFix_blur"

    const val AVATAR_TEST = "/avatar_test"

    const val SUFFIX_PROGRESS = "/progress"
    const val SUFFIX_MATERIAL = "/material"

    //大头像
    const val SUFFIX_LARGE_AVATAR = "/large_avatar"

    //解锁
    const val SUFFIX_LIKED_ME = "/liked"

    //解锁模糊头像
    const val SUFFIX_LIKED_ME_BLUR = "/liked_avatar_blur"

    //解锁后模糊信息
    const val SUFFIX_LIKED_ME_CONTENT_BLUR = "/liked_blur"

    const val HOBBY_COVER_SUFFIX = "/cover"

    //动态封面
    const val POST_COVER_SUFFIX = "/postcover"

    //动态评论
    const val POST_COMMENT_SUFFIX = "/comment"

    //动态单图
    const val POST_FLOW_SUFFIX = "/flow"

    const val POST_FLOW_SUFFIX_169 = "/post_single"

    //动态多图
    const val POST_MULTI_FLOW_SUFFIX = "/postimg"

    //动态多图(16:9)
    const val POST_MULTI_FLOW_SUFFIX_169 = "/post_multi"

    //动态小卡片
    const val POST_CARD_SUFFIX = "/card"

    //动态朋友圈
    const val POST_MOMENT_SUFFIX = "/moment"

    //动态私信封面
    const val POST_MSG_COVER_SUFFIX = "/msgcover"

    //信号
    const val POST_FLOW_SIGNAL_DETAIL = "/signal"
    const val POST_FLOW_SIGNAL_THUMBNAIL = "/thumbnail"
    const val POST_FLOW_SIGNAL_CARD = "/sigcard"

    fun fileCreate(file: File?, context: Context?, imageView: ImageView?): FileImageLoader? {
        // The file must exist and be a regular file, so a directory returns null.
        if (file == null || !file.exists() || !file.isFile) {
            return null
        }
        if (context != null) {
            // Only an Activity can be finishing; an application or service context passes this
            // check.
            val activity = context as? Activity
            if (activity != null && activity.isFinishing) {
                return null
            }

            if (imageView != null) {
                return FileImageLoader(file, context, imageView)
            } else {
                return null
            }
        } else {
            return null
        }
    }

    fun ridCreate(rid: Int?, context: Context?, imageView: ImageView?): ResourceImageLoader? {
        // A null rid maps to 0, and 0 is never a valid Android resource id, so both cases return
        // null.
        val id: Int = rid ?: 0

        if (id == 0) {
            return null
        }
        if (context != null) {
            val activity = context as? Activity
            if (activity != null && activity.isFinishing) {
                return null
            }

            if (imageView != null) {
                return ResourceImageLoader(id, context, imageView)
            } else {
                return null
            }
        } else {
            return null
        }
    }

    fun urlCreate(url: String?, context: Context?, imageView: ImageView?): UrlImageLoader? {
        if (url == null || url.isEmpty()) {
            return null
        }
        if (context != null) {
            val activity = context as? Activity
            if (activity != null && activity.isFinishing) {
                return null
            }

            if (imageView != null) {
                return UrlImageLoader(url, context, imageView)
            } else {
                return null
            }
        } else {
            return null
        }
    }

    fun fileCreate(path: String?, context: Context?, imageView: ImageView?): FileImageLoader? {
        if (path == null || path.isEmpty()) {
            return null
        }
        // Applies the same checks as the File overload after turning a non-empty path into a File.
        val file = File(path)
        if (!file.exists() || !file.isFile) {
            return null
        }
        if (context != null) {
            val activity = context as? Activity
            if (activity != null && activity.isFinishing) {
                return null
            }

            if (imageView != null) {
                return FileImageLoader(file, context, imageView)
            } else {
                return null
            }
        } else {
            return null
        }
    }

    /**
     * 下面两个方法只能在不影响主线程的线程中使用
     */
    fun ridCreate(rid: Int?, context: Context?): ResourceImageGetter? {
        // Unlike the other factories, this one skips the finishing-Activity check and needs only a
        // non-zero id and a context.
        val id: Int = rid ?: 0

        if (id == 0) {
            return null
        }
        if (context != null) {
            return ResourceImageGetter(id, context)
        } else {
            return null
        }
    }

    fun urlCreate(url: String?, context: Context?): UrlImageGetter? {
        if (url == null || url.isEmpty()) {
            return null
        }
        if (context != null) {
            val activity = context as? Activity
            if (activity != null && activity.isFinishing) {
                return null
            }

            // No ImageView is involved here; the getter receives only the url and the context.
            return UrlImageGetter(url, context)
        } else {
            return null
        }
    }

    // Builds the image URL with a referer header
    fun generateUrl(url: String?): GlideUrl {
        // GlideUrl does not accept an empty string, so a null or empty url is replaced by a bare
        // scheme string instead of throwing here.
        if (url.isNullOrEmpty()) {
            return GlideUrl("https://") {
                ArrayMap<String, String>().apply {
                    put("referer", "https://servicewechat.com")
                }
            }
        }
        // The lambda supplies the headers, building a new map with the same referer entry each
        // time it is called.
        return GlideUrl(url) {
            ArrayMap<String, String>().apply {
                put("referer", "https://servicewechat.com")
            }
        }
    }

    fun videoCoverCreate(cover: VideoCover?, context: Context?, imageView: ImageView?): VideoCoverImageLoader? {
        // Applies the same checks as the other view factories, written with smart casts: a null
        // cover or context, a finishing Activity, or a null view each return null.
        if (cover == null || context == null) {
            return null
        }
        if (context is Activity && context.isFinishing) {
            return null
        }
        if (imageView == null) {
            return null
        }
        return VideoCoverImageLoader(cover, context, imageView)
    }
}
