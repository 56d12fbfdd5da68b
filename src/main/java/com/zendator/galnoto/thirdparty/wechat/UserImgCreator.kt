/*
 * Fills a profile layout with a preview user's details and avatar as input for an image creator.
 * The three text lines come from ProfileUtils and the school field, and a line is hidden when its
 * value is empty. The avatar is then fetched as a bitmap at 210x168 dp and shown in the image
 * view. initView returns false without touching the view when the user or the avatar address is
 * missing, and true in every other case.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.BitmapMath
import com.zendator.library.tools.UiUtils
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ProfileUtils
import java.util.concurrent.ExecutionException

class UserImgCreator(context: Context, private val previewUser: PreviewUser?) :
        AbsLayoutImgCreator(context) {
    override val layoutId: Int
        get() = R.layout.view_wxlogin_profile

    override fun initView(view: View?): Boolean {
        // Bails out before any view lookup, so a false result leaves the layout untouched.
        if (previewUser == null || TextUtils.isEmpty(previewUser.previewAvatar)) return false
        var bitmap: Bitmap? = null
        val tvTextLine1 = view?.findViewById<TextView>(R.id.tv_profile_1)
        val tvTextLine2 = view?.findViewById<TextView>(R.id.tv_profile_2)
        val tvTextLine3 = view?.findViewById<TextView>(R.id.tv_profile_3)
        val ivProfile = view?.findViewById<ImageView>(R.id.iv_profile_photo)
        tvTextLine1?.text = ProfileUtils.getAgeHeight(previewUser)
        val companyText = ProfileUtils.getCompanyText(previewUser)
        if (TextUtils.isEmpty(companyText)) {
            tvTextLine2?.visibility = View.GONE
        } else {
            tvTextLine2?.text = companyText
        }
        if (previewUser.previewSchool.isNullOrBlank()) {
            tvTextLine3?.visibility = View.GONE
        } else {
            tvTextLine3?.text = previewUser.previewSchool
        }
        // Either exception leaves bitmap null, so the image view is still set, to no image, and
        // the method still returns true.
        try {
            bitmap = ImageEngine.getBitmap(context,
                    ImageLoader.generateUrl(previewUser.previewAvatar),
                    UiUtils.dp2px(context, 210f),
                    UiUtils.dp2px(context, 168f),
                    false,
                    false)
        } catch (ignore: ExecutionException) {
        } catch (ignore: InterruptedException) {
        }
        // Only portrait bitmaps get the matrix from BitmapMath.getShiftTopMatrix for the 210x168
        // dp target. A 300x400 bitmap takes this path, while a 400x300 or square bitmap keeps the
        // layout's own scale type.
        if (bitmap?.let { it.height > it.width } == true) {
            ivProfile?.scaleType = ImageView.ScaleType.MATRIX
            ivProfile?.imageMatrix = BitmapMath.getShiftTopMatrix(bitmap.width, bitmap.height,UiUtils.dp2pxFloat(context, 210f),UiUtils.dp2pxFloat(context, 168f))
        }
        ivProfile?.setImageBitmap(bitmap)
        return true
    }
}
