/*
 * Chooses a random share image URL from a string resource array, then hands off to
 * UrlImageCreator's startCreateBitmap. The male array is used only when the user's gender is 0 and
 * the preferred gender is 1; every other combination uses the female array.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import com.zendator.core.opensdk.imagecreator.IShareImgCreator
import com.zendator.core.opensdk.imagecreator.UrlImageCreator
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.R
import java.util.Random

class GenderImageCreator(context: Context, url: String?) : UrlImageCreator(context, url) {
    private val random: Random = Random()
    /**
     * Gender is read once at construction, while preferGender is read again on each createBitmap
     * call.
     */
    private val myGender: Int = AccountRuntimeServices.myProfileStore.get().user.gender

    private fun onGetPreferGender(preferGender: Int) {
        val malePrefer = myGender == 0 && preferGender == 1
        val array = context.resources?.getStringArray(if (malePrefer) R.array.male_img_array else R.array.female_img_array)
        // If resources are unavailable, nextInt(1) gives 0 and the null array leaves imageUrl
        // null.
        val index = random.nextInt(array?.size ?: 1)

        imageUrl = array?.getOrNull(index)
    }

    override fun createBitmap(onBitmapCreatedListener: IShareImgCreator.OnBitmapCreatedListener) {
        this.onBitmapCreatedListener = onBitmapCreatedListener
        // imageUrl must be set before startCreateBitmap runs.
        onGetPreferGender(AccountRuntimeServices.myProfileStore.get().preference.preferGender)
        startCreateBitmap()
    }


}
