/*
 * Fills the comment-me share layout with the current user's avatar, running on the background task
 * started by AbsLayoutImgCreator.startInflate. When the first profile photo URL is present, it is
 * loaded through ImageEngine. Otherwise a circular default drawable is chosen by gender.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import java.util.concurrent.ExecutionException

class CommentMeImageCreator(context: Context) : AbsLayoutImgCreator(context) {
    override val layoutId: Int
        get() = R.layout.share_image_comment_me

    override fun initView(root: View?): Boolean {
        var bitmap: Bitmap? = null
        val imageView = root?.findViewById<ImageView>(R.id.share_img_comment_head)
        val url = AccountRuntimeServices.myProfileStore.get().user.photo?.getValueOrNull(0)
        // A null or empty URL selects the default avatar. Gender 0 picks the male drawable; any
        // other value picks the female one.
        if (url.isNullOrEmpty()) {
            try {
                val imageGetter = ImageLoader.ridCreate(
                    if (AccountRuntimeServices.myProfileStore.get().user.gender == 0)
                        R.drawable.ic_img_default_male
                    else
                        R.drawable.ic_img_default_female, context
                )
                // The circle size is 45.5dp. Any exception leaves the bitmap null.
                bitmap = imageGetter?.getCircleBitmapResource(45.5.dp())
            } catch (e: Exception) {
            }
            imageView?.setImageBitmap(bitmap)
        } else {
            // Only execution and interruption failures are caught here. On either one, the bitmap
            // stays null and the ImageView is given null.
            try {
                bitmap = ImageEngine.getBitmap(
                    context,
                    ImageLoader.generateUrl(AccountRuntimeServices.myProfileStore.get().user.photo?.get(0)),
                    UiUtils.dp2px(context, 45.5.dpf()),
                    UiUtils.dp2px(context, 45.5.dpf()),
                    null,
                    true
                )
            } catch (e: ExecutionException) {
            } catch (e: InterruptedException) {
            }
            imageView?.setImageBitmap(bitmap)
        }

        // Always returns true, so the layout is drawn and shared even when no avatar was loaded.
        return true
    }
}
