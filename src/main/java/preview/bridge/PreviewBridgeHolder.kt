/*
 * Process-wide holder for a replaceable PreviewDetailProvider; until setBridge is called,
 * canShowPreview applies the same enabled-and-mode-3 rule itself and buildPreviewConfig returns
 * null.
 */
package preview.bridge

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

object PreviewBridgeHolder {

    /**
     * Volatile so that a bridge installed on one thread is seen by readers on other threads.
     */
    @Volatile
    private var bridge: PreviewDetailProvider? = null

    fun setBridge(bridge: PreviewDetailProvider) {
        PreviewBridgeHolder.bridge = bridge
    }

    fun canShowPreview(enabled: Boolean, mode: Int): Boolean {
        return bridge?.shouldShowDetail(enabled, mode)
            ?: (enabled && mode == 3)
    }

    fun buildPreviewConfig(previewUser: PreviewUser): UserPreviewDetailConfig? {
        return bridge?.buildDetailConfig(previewUser)
    }
}
