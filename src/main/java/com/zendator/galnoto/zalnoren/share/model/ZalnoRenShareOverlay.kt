/*
 * Defines the closed set of temporary layers the share screen can show above its content, with
 * each variant fixing its own placement; the UI state holds at most one in its nullable overlay
 * field.
 */
package com.zendator.galnoto.zalnoren.share.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement
import com.zendator.galnoto.zalnoren.share.model.response.StorySampleResponse

/**
 * 分享页顶层临时界面的判别联合. 各变体自携 [MviOverlayPlacement].
 */
sealed interface ZalnoRenShareOverlay : MviOverlay {

    /** 故事示例抽屉: Important, 不响应 scrim 点击. */
    data class Samples(val stories: List<StorySampleResponse.Story>) :
        ZalnoRenShareOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        /**
         * A scrim tap leaves the samples drawer open.
         */
        override val dismissOnScrimClick: Boolean = false
    }

    /** 丢弃确认: Important 确认框, 不响应 scrim 点击. */
    data object Discard : ZalnoRenShareOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        /**
         * As with Samples, a scrim tap does not close the discard confirmation.
         */
        override val dismissOnScrimClick: Boolean = false
    }

    /** 删图确认, 自底部弹出. */
    data class DeletePhoto(val id: Long) : ZalnoRenShareOverlay, NotProguard {
        /**
         * Only placement is overridden here, so scrim-tap behaviour comes from MviOverlay.
         */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }
}
