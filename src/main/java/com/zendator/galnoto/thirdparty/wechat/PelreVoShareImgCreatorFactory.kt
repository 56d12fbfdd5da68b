/*
 * Builds a UrlPlaceholderImageCreator with a null URL and one fixed drawable resource, returning a
 * new instance on each call.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import com.zendator.core.opensdk.imagecreator.UrlPlaceholderImageCreator
import com.zendator.galnoto.R

/**
 * 微信分享时图片的生成。
 * see [com.zendator.core.opensdk.imagecreator.IShareImgCreator]
 */

object PelreVoShareImgCreatorFactory{

    fun create(context: Context): UrlPlaceholderImageCreator {
        return UrlPlaceholderImageCreator(context, null, R.drawable.share_img_lovescore_a)
    }

}
