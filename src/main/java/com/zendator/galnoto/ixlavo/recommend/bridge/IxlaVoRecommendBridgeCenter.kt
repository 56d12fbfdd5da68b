/*
 * Process-wide holder for one bridge. With none registered, buildPreviewConfig returns null and
 * the icon check falls back to the same rule as the interface default.
 */
package com.zendator.galnoto.ixlavo.recommend.bridge

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

/**
 * 对外桥接入口。
 */
object IxlaVoRecommendBridgeCenter {

    /**
     * Volatile makes a bridge set on one thread visible to readers on other threads; each register
     * call replaces the previous bridge.
     */
    @Volatile
    private var bridge: IxlaVoRecommendBridge? = null

    fun register(bridge: IxlaVoRecommendBridge) {
        this.bridge = bridge
    }

    fun buildPreviewConfig(previewUser: PreviewUser): UserPreviewDetailConfig? {
        return bridge?.buildPreviewConfig(previewUser)
    }

    // 未注册桥接时使用默认判断
    fun shouldShowCertifiedIcon(myFaceCertified: Boolean, memberFaceState: Int): Boolean {
        return bridge?.shouldShowCertifiedIcon(myFaceCertified, memberFaceState)
            ?: (myFaceCertified && memberFaceState == 3)
    }
}
