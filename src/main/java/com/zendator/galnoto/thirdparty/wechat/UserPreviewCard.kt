/*
 * Fills a preview card for a given user. It sets an age and height line, an employer and
 * occupation line, a school line, and an avatar loaded synchronously from previewAvatar. The card
 * reports not ready, before touching any view, when there is no user or no avatar URL. Rows whose
 * text is empty are hidden with GONE. The avatar is handled as in the other image cards: bitmaps
 * taller than wide are fitted by matrix to a 210 by 168 dp box.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ProfileTextHelper
import app.util.ImageUtils
import app.util.ScreenMetrics
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import java.util.concurrent.ExecutionException

class UserPreviewCard(context: Context, private val user: PreviewUser?) : WechatImageRenderer(context) {

    override fun getLayoutId(): Int {
        return R.layout.layout_user_preview_card_in_wechat
    }

    override fun isViewReady(view: View?): Boolean {
        // Returning false here leaves every view in the layout untouched.
        if (user == null || TextUtils.isEmpty(user.previewAvatar)) {
            return false
        }
        val ageText = view?.findViewById<TextView>(R.id.age_text)
        val occupationText = view?.findViewById<TextView>(R.id.occupation_text)
        val educationText = view?.findViewById<TextView>(R.id.education_text)
        val imageView = view?.findViewById<ImageView>(R.id.avatar_image)

        ageText?.text = ProfileTextHelper.formatAgeAndHeight(user)
        val occupation = ProfileTextHelper.buildEmployerOccupation(user)
        // Uses isEmpty, so an occupation made only of spaces is still shown.
        if (TextUtils.isEmpty(occupation)) {
            occupationText?.visibility = View.GONE
        } else {
            // Only the text is set here; visibility is left as the layout has it.
            occupationText?.text = occupation
        }
        // Uses isNullOrBlank, so a school made only of whitespace hides the row, unlike
        // occupation.
        if (user.previewSchool.isNullOrBlank()) {
            educationText?.visibility = View.GONE
        } else {
            educationText?.text = user.previewSchool
        }

        var loadedBitmap: Bitmap? = null
        try {
            loadedBitmap = ImageLoader.loadBitmapSync(context,
                ImageLoaderFactory
                    .createUrlLoader(user.previewAvatar),
                ScreenMetrics.dpToPx(context, 210f),
                ScreenMetrics.dpToPx(context, 168f),
                false,
                false
            )
        } catch (e: ExecutionException) {
            loadedBitmap = null
        } catch (e: InterruptedException) {
            loadedBitmap = null
        }
        // For example, a 400x800 avatar gets a fit matrix for the 210x168 dp box, while an 800x400
        // one keeps the layout's scale type.
        if (loadedBitmap != null && loadedBitmap.height > loadedBitmap.width) {
            imageView?.scaleType = ImageView.ScaleType.MATRIX
            imageView?.setImageMatrix(
                ImageUtils.createFitMatrix(
                    loadedBitmap.width,
                    loadedBitmap.height,
                    ScreenMetrics.dpToPx(context, 210f).toFloat(),
                    ScreenMetrics.dpToPx(context, 168f).toFloat()
                )
            )
        }
        imageView?.setImageBitmap(loadedBitmap)
        // Returns true even if the avatar failed to load; the text rows are already bound.
        return true
    }
}
