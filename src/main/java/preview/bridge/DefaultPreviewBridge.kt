/*
 * Default PreviewDetailProvider: detail is shown only when enabled is true and mode equals 3, and
 * configs come from UserPreviewRecommendConfigBuilder with the recommend guide and identification
 * bubble both turned off.
 */
package preview.bridge

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.recommend.config.UserPreviewRecommendConfigBuilder
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

class DefaultPreviewBridge : PreviewDetailProvider {
    override fun shouldShowDetail(enabled: Boolean, mode: Int): Boolean {
        return enabled && mode == 3
    }

    override fun buildDetailConfig(previewUser: PreviewUser): UserPreviewDetailConfig {
        return UserPreviewRecommendConfigBuilder.build(
            previewUser,
            recommendGuide = false,
            includeIdentificationBubble = false
        )
    }
}
