/*
 * Contract for building preview configs, with a default certified-icon rule that implementers may
 * override.
 */
package com.zendator.galnoto.ixlavo.recommend.bridge

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

/**
 * 搭子推荐桥接接口。
 */
interface IxlaVoRecommendBridge {

    /**
     * 构造预览页配置。
     */
    fun buildPreviewConfig(previewUser: PreviewUser): UserPreviewDetailConfig

    /**
     * 自己已认证且队员 faceState 为 3 时展示认证图标。
     */
    fun shouldShowCertifiedIcon(myFaceCertified: Boolean, memberFaceState: Int): Boolean {
        // For example, a certified self with member state 3 gives true; state 2, or a self that is
        // not certified, gives false.
        return myFaceCertified && memberFaceState == 3
    }
}
