/*
 * Checks whether an image's dimensions are acceptable and returns a code: 1 when either side is
 * under 128 pixels, 2 when the aspect ratio is too extreme, and 0 otherwise. Uploads allow up to
 * 8:1 and editing allows up to 4:1.
 */
package com.zendator.galnoto.post.util

import com.zendator.library.tools.BitmapMath
import com.zendator.galnoto.media.beans.ImageMedia

class PostImageUtils {
    companion object {
        /**
         * 检查图片尺寸
         * 是否可上传
         * */
        fun checkImageSize(width : Int , height : Int) : Int{
            return when{
                width < 128 || height < 128 -> 1
                // Example: 1000 by 200 gives a ratio of 5.0, so this returns 0, while the edit
                // check returns 2.
                width.toFloat() / height > 8.0f -> 2
                height.toFloat() / width > 8.0f -> 2
                else -> 0
            }
        }

        fun checkImageSizeForEdit(imageMedia : ImageMedia) : Int{
            var width = imageMedia.width ?: 0
            var height = imageMedia.height ?: 0
            // A missing or zero width or height makes the code read both sizes from the file at
            // `path`, using index 0 as the width and index 1 as the height.
            if(width == 0 || height == 0){
                val pair = BitmapMath.getBitmapSize(imageMedia.path)
                width = pair[0]
                height = pair[1]
            }
            return when{
                width < 128 || height < 128 -> 1
                width.toFloat() / height > 4.0f -> 2
                height.toFloat() / width > 4.0f -> 2
                else -> 0
            }
        }
    }

}
