package preview.bridge

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import userpreview.config.PreviewConfigFactory

class DefaultPreviewBridge : PreviewDetailProvider {
    /**
     * Detail shows only when enabled and mode is 3. PreviewBridgeHolder falls back to this same
     * rule when no bridge is set.
     */
    override fun shouldShowDetail(enabled: Boolean, mode: Int): Boolean {
        return enabled && mode == 3
    }

    override fun buildDetailConfig(previewUser: PreviewUser): UserPreviewDetailConfig {
        return PreviewConfigFactory.createPreviewConfig(
            previewUser,
            firstScene = false,
            isShowAcknowledge = false
        )
    }
}
