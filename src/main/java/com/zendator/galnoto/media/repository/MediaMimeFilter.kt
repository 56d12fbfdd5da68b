package com.zendator.galnoto.media.repository

/**
 * 媒体 MIME 过滤器辅助：用于生成统一的选择参数
 *
 * 目标：
 * - 统一图片和视频的 MIME 类型定义；
 * - 为 MediaStore 查询构建 `selection` 和 `selectionArgs`；
 * - 支持可选排除 GIF。
 */
object MediaMimeFilter {
    // 图片 MIME 类型（默认包含 jpg/jpeg/png/heic）
    private val IMAGE_MIME_TYPES = arrayOf(
        "image/jpg",
        "image/jpeg",
        "image/png",
        "image/heic"
    )

    // GIF 单独列出，供需要显式包含/排除的查询使用
    private val GIF_MIME_TYPES = arrayOf(
        "image/gif"
    )

    // 视频 MIME 类型
    private val VIDEO_MIME_TYPES = arrayOf(
        "video/mp4",
        "video/3gpp",
        "video/quicktime"
    )

    /**
     * 构建 MIME 过滤的 where 子句：
     * - mimeColumn: MediaStore 中的 MIME 列
     * - mimeTypes: 允许的 MIME 类型集合
     * 返回：Pair(selection, selectionArgs)
     */
    fun buildMimeSelection(
        mimeColumn: String,
        mimeTypes: Array<String>
    ): Pair<String, Array<String>> {
        if (mimeTypes.isEmpty()) return Pair("", emptyArray())
        // For example, column mime_type with two types gives "(mime_type=? OR mime_type=?)". The
        // parentheses keep the OR group intact if the clause is combined with others.
        val placeholders = mimeTypes.joinToString(separator = " OR ") { "${mimeColumn}=?" }
        val selection = "($placeholders)"
        // The input array is returned as the args. For non-GIF images and for video it is the
        // shared constant array, so callers must not modify it.
        return Pair(selection, mimeTypes)
    }

    /** 获取图片 MIME 类型集合；可通过 includeGif 控制是否包含 GIF */
    fun getImageMimeTypes(includeGif: Boolean): Array<String> {
        // Concatenation builds a new five-entry array, leaving the constants untouched.
        return if (includeGif) IMAGE_MIME_TYPES + GIF_MIME_TYPES else IMAGE_MIME_TYPES
    }

    /** 获取视频 MIME 类型集合 */
    fun getVideoMimeTypes(): Array<String> {
        return VIDEO_MIME_TYPES
    }
}
