/*
 * Fills the comment-other share layout with the current user's avatar, running on the background
 * task started by AbsLayoutImgCreator.startInflate. It follows the same fallback as the comment-me
 * creator, but with smaller sizes: a 36dp default circle and a 30dp network image.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ext.dp
import java.util.concurrent.ExecutionException

class CommentOtherImageCreator(context: Context) : AbsLayoutImgCreator(context) {
    override val layoutId: Int
        get() = R.layout.share_image_comment_other

    override fun initView(root: View?): Boolean {
        var bitmap: Bitmap? = null
        val imageView = root?.findViewById<ImageView>(R.id.share_img_comment_head)
        val url = AccountRuntimeServices.myProfileStore.get().user.photo?.getValueOrNull(0)
        // TextUtils.isEmpty treats both null and "" as missing. In that case gender 0 selects the
        // male default and any other gender selects the female default.
        if (TextUtils.isEmpty(url)) {
            try {
                val imageGetter = ImageLoader.ridCreate(
                    if (AccountRuntimeServices.myProfileStore.get().user.gender == 0)
                        R.drawable.ic_img_default_male
                    else
                        R.drawable.ic_img_default_female, context
                )
                // Any exception from creating or cropping the drawable leaves the bitmap null.
                bitmap = imageGetter?.getCircleBitmapResource(36.dp())
            } catch (e: Exception) {
            }
            imageView?.setImageBitmap(bitmap)
        } else {
            try {
                // The network photo is requested at 30dp square.
                bitmap = ImageEngine.getBitmap(
                    context,
                    ImageLoader.generateUrl(AccountRuntimeServices.myProfileStore.get().user.photo?.get(0)),
                    UiUtils.dp2px(context, 30f),
                    UiUtils.dp2px(context, 30f),
                    null,
                    true
                )
            } catch (e: ExecutionException) {
            } catch (e: InterruptedException) {
            }
            imageView?.setImageBitmap(bitmap)
        }

        // Always returns true, so a failed avatar load still produces an image rather than a null
        // result.
        return true
    }
}
