/*
 * Builds a fixed list of sticker choices from TagConfig when the model is created, choosing one of
 * two index sets by the current account's isShe() state, and hands that list to the adapter
 * through getData. It also reads a from_privilege flag from the launching intent. Two network
 * calls go out under the model's httpTag: an image size lookup, and a profile update that sends
 * the chosen sticker position.
 */
package com.zendator.galnoto.user.vip.model

import android.content.Intent
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.api.FetchImageSizeApi
import app.user.request.UpdateProfileRequest
import com.zendator.galnoto.user.vip.bean.BlackVipStickerSelectBean
import app.sticker.TagConfig

class BlackVipStickerModel : BaseAdapterArrayMvpModel<BlackVipStickerSelectBean>() {
    /**
     * True only when the launching intent carried from_privilege=true; setIntent sets it and it
     * defaults to false.
     */
    var formPrivilege = false
    private val blackVipStickerList = mutableListOf<BlackVipStickerSelectBean>()

    init {
        if (RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader()
                .isShe()
        ) {
            // Entry i takes the i-th secondary index k and reads the primary icon, the secondary
            // icon and the tag name at k. The badge icon is read from getBadgeIconsB at i itself,
            // so the badge list lines up with list positions rather than with tag indexes.
            val size: Int = TagConfig.INSTANCE.getSecondaryIndexes().size
            for (i in 0 until size) {
                blackVipStickerList.add(
                    BlackVipStickerSelectBean(
                        TagConfig.INSTANCE.getPrimaryIcons().get(
                            TagConfig.INSTANCE.getSecondaryIndexes().get(i)
                        ), TagConfig.INSTANCE.getSecondaryIcons().get(
                            TagConfig.INSTANCE.getSecondaryIndexes().get(i)
                        ),
                        TagConfig.INSTANCE.getBadgeIconsB().get(i),
                        TagConfig.INSTANCE.getTagNames()
                            .get(TagConfig.INSTANCE.getSecondaryIndexes().get(i))
                    )
                )
            }
        } else {
            // The same construction uses the primary index set and getBadgeIconsA. For example, if
            // getPrimaryIndexes() were [2, 5], entry 1 would use the icons and name at 5 and badge
            // A at 1.
            val size: Int = TagConfig.INSTANCE.getPrimaryIndexes().size
            for (i in 0 until size) {
                blackVipStickerList.add(
                    BlackVipStickerSelectBean(
                        TagConfig.INSTANCE.getPrimaryIcons().get(
                            TagConfig.INSTANCE.getPrimaryIndexes().get(i)
                        ), TagConfig.INSTANCE.getSecondaryIcons().get(
                            TagConfig.INSTANCE.getPrimaryIndexes().get(i)
                        ),
                        TagConfig.INSTANCE.getBadgeIconsA().get(i),
                        TagConfig.INSTANCE.getTagNames()
                            .get(TagConfig.INSTANCE.getPrimaryIndexes().get(i))
                    )
                )
            }
        }

    }

    /**
     * Returns the backing list itself, so any change a caller makes to it changes the model's
     * data.
     */
    override fun getData(): MutableList<BlackVipStickerSelectBean> {
        return blackVipStickerList
    }

    fun getImageSize(url: String, listener: HttpCallback<Any?>) {
        // The fetch is tagged with httpTag, and its result goes to listener.
        FetchImageSizeApi(url).fetch(httpTag, listener)

    }

    override fun setIntent(intent: Intent) {
        formPrivilege = intent.getBooleanExtra("from_privilege", false)

    }

    /**
     * Sends position together with the current user's preview name, height and region, read from
     * the runtime state at call time, and delivers the response to httpListener.
     */
    fun setSticker(position: Int, httpListener: HttpCallback<Any?>) {
        UpdateProfileRequest(
            httpTag,
            RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getUser().getPreviewName(),
            RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getUser().getPreviewHeight(),
            RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getUser().getPreviewRegion()
        ).sendSticker(position, httpListener)

    }


}
