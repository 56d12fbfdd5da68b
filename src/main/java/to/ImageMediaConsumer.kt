/*
 * Packs a fixed set of image query parameters into a function object. Each call passes all of them
 * unchanged, together with the given ImageMedia, to MediaRepository.bindImage and returns what
 * that call returns. Every call hands over the same resultHolder reference.
 */
package to

import android.net.Uri
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.repository.MediaRepository
import kotlin.jvm.internal.Ref

class ImageMediaConsumer(
    val resultHolder: Ref.ObjectRef<*>,
    val minWidth: Int,
    val minHeight: Int,
    val minSize: Long,
    val maxCount: Int,
    val typeMask: Int,
    val bucketId: String,
    val sortOrder: Int,
    val minDateSeconds: Long,
    val uri: Uri
) : (ImageMedia) -> Any? {
    /**
     * 将媒体项连同查询参数交给 MediaRepository 处理
     * @param media ImageMedia
     */
    override fun invoke(media: ImageMedia): Any? {
        return MediaRepository.bindImage(
            resultHolder,
            minWidth,
            minHeight,
            minSize,
            maxCount,
            typeMask,
            bucketId,
            sortOrder,
            minDateSeconds,
            uri,
            media
        )
    }
}
