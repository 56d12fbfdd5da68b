/*
 * Default bridge that delegates preview config building to UserPreviewRecommendConfigBuilder and
 * keeps the interface's certified-icon rule. IxlaVoRecommendBridgeCenter uses it only once it has
 * been registered there.
 */
package com.zendator.galnoto.ixlavo.recommend.bridge

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.recommend.config.UserPreviewRecommendConfigBuilder
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

/**
 * 搭子推荐桥接实现。
 */
class AppIxlaVoRecommendBridge : IxlaVoRecommendBridge {

    override fun buildPreviewConfig(previewUser: PreviewUser): UserPreviewDetailConfig {
        return UserPreviewRecommendConfigBuilder.build(
            previewUser = previewUser,
        )
    }
}
