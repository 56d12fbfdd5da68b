/*
 * Renders the current account's first profile photo into a share card's image view, loading it
 * synchronously in isViewReady. When there is no first photo (a null list, no element at index 0,
 * or an empty string), a bundled placeholder chosen by the account's gender is loaded instead.
 * Both branches turn failures into a null bitmap, which clears the image view, and the method
 * still returns true.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.view3.getOrNull
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import app.util2.toPixelFloat
import app.util2.toPixelInt
import app.util.ScreenMetrics
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import java.util.concurrent.ExecutionException

class UserPhotoCard(context: Context) : WechatImageRenderer(context) {

    override fun getLayoutId(): Int {
        return R.layout.layout_user_photo_card_in_wechat
    }

    override fun isViewReady(view: View?): Boolean {
        val imageView = view?.findViewById<ImageView>(R.id.avatar_image)
        var thumbnail: Bitmap? = null
        // Treats a missing list, a missing first element and an empty string alike as having no
        // photo.
        if (RuntimeRegistry.lazyAccountId.currentProfile().user.photo?.getOrNull(0).isNullOrEmpty()) {
            // No photo yet: fall back to a placeholder picked by the user's gender
            try {
                // Gender 0 selects the female placeholder and any other value selects the male
                // one. Any exception, including a null loader result, leaves thumbnail null.
                thumbnail = ImageLoaderFactory.forResource(
                    if (RuntimeRegistry.lazyAccountId
                            .currentProfile()
                            .user.gender == 0
                    ) R.drawable.test_photo_female_register
                    else R.drawable.test_photo_male_register, context
                )?.loadBitmapSync(45.5.toPixelInt())
            } catch (e: Exception) {
                //do nothing
            }
        } else {
            // Reads the first photo from the profile again. Only these two exception types are
            // caught here, unlike the catch-all in the placeholder branch.
            thumbnail = try {
                ImageLoader.loadBitmapSync(context,
                    ImageLoaderFactory
                        .createUrlLoader(RuntimeRegistry.lazyAccountId.currentProfile().user.photo?.get(0)),
                    ScreenMetrics.dpToPx(context, 45.5.toPixelFloat()),
                    ScreenMetrics.dpToPx(context, 45.5.toPixelFloat()),
                    null,
                    true
                )
            } catch (e: ExecutionException) {
                null
            } catch (e: InterruptedException) {
                null
            }
        }
        // A null thumbnail clears whatever image the view held.
        imageView?.setImageBitmap(thumbnail)
        return true
    }
}
