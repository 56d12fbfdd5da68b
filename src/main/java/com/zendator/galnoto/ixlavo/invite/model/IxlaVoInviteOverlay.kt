/*
 * Declares the overlays the invite page can show as a sealed set, so a when over them is
 * exhaustive. Both fix their placement at the bottom in the body rather than taking it as a
 * parameter.
 */
package com.zendator.galnoto.ixlavo.invite.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

/**
 * 邀请页的覆盖层。
 */
sealed interface IxlaVoInviteOverlay : MviOverlay {

    // ─── CustomEditor ───────────────────────────────────────────────────────

    /**
     * 自定义活动编辑覆盖层，从底部展示。
     *
     * @property draft 已有的自定义文本，null 表示没有
     */
    data class CustomEditor(val draft: String?) : IxlaVoInviteOverlay, NotProguard {
        /**
         * Because placement is declared in the body, data-class equality compares editors by draft
         * alone.
         */
        override val placement = MviOverlayPlacement.Bottom

    }

    // ─── SharePanel ─────────────────────────────────────────────────────────

    /**
     * 分享渠道面板覆盖层，从底部展示。
     */
    data object SharePanel : IxlaVoInviteOverlay, NotProguard {
        override val placement = MviOverlayPlacement.Bottom
    }
}
