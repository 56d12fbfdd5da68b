package to

/**
 * MIME 类型过滤器
 * 负责构建 SQL 查询中的 MIME 类型过滤条件
 */
object MimeFilter {

    // 支持的图片 MIME 类型
    private val IMAGE_MIME_TYPES = arrayOf(
        "image/jpg",
        "image/jpeg",
        "image/png",
        "image/heic"
    )

    // GIF 类型（单独处理）
    private val GIF_MIME_TYPES = arrayOf("image/gif")

    // 支持的视频 MIME 类型
    private val VIDEO_MIME_TYPES = arrayOf(
        "video/mp4",
        "video/3gpp",
        "video/quicktime"
    )

    /**
     * 构建 MIME 类型选择条件
     * @param mimeColumn MIME 类型列名
     * @param mimeTypes MIME 类型数组
     * @return Pair<String, Array<String>> 查询条件和参数
     */
    fun buildMimeSelection(mimeColumn: String, mimeTypes: Array<String>): Pair<String, Array<String>> {
        // With no types there is no MIME condition and no arguments.
        if (mimeTypes.isEmpty()) {
            return "" to emptyArray()
        }
        // There is one placeholder per type, and the type array itself serves as the arguments, in
        // the same order. Two types give "(col=? OR col=?)".
        val placeholder = mimeTypes.joinToString(" OR ") { "$mimeColumn=?" }
        return "($placeholder)" to mimeTypes
    }

    /**
     * 获取图片 MIME 类型列表
     * @param includeGif 是否包含 GIF
     * @return Array<String> MIME 类型数组
     */
    fun getImageMimeTypes(includeGif: Boolean): Array<String> {
        return if (includeGif) {
            // GIF is appended last, giving five types.
            IMAGE_MIME_TYPES + GIF_MIME_TYPES
        } else {
            IMAGE_MIME_TYPES
        }
    }

    /**
     * 获取视频 MIME 类型列表
     * @return Array<String> MIME 类型数组
     */
    fun getVideoMimeTypes(): Array<String> {
        return VIDEO_MIME_TYPES
    }
}
