package com.zendator.galnoto.ixlavo.home.model

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel

/**
 * IxlaVo 首页上的覆层，走 MVI [MviOverlay] 底座。
 *
 * 各覆层的 [placement] 均为 [MviOverlayPlacement.Important]，且不可点击 scrim 关闭。
 */
sealed interface IxlaVoOverlay : MviOverlay {

    /**
     * 成功入队后的「组队成功」海报。
     *
     * [scene] 为成功场景；[nickname]/[profileAvatar] 是海报上的昵称与头像；[successTeamCount] 为成功组队数，默认 1。
     */
    data class JoinSuccess(
        val scene: IxlaVoJoinSuccessScene,
        val nickname: String,
        val profileAvatar: ProfileAvatar,
        val successTeamCount: Int = 1,
    ) : IxlaVoOverlay, NotProguard {
        /**
         * Declared in the body, so it stays out of equals, hashCode and copy; two posters with
         * equal constructor fields compare equal.
         */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        /**
         * A getter fixed to false, so a scrim tap never dismisses the poster.
         */
        override val dismissOnScrimClick: Boolean get() = false
    }

    /**
     * 兴趣点布道引导，内容由 [model] 承载。
     */
    data class InterestGuide(val model: IxlaVoInterestGuideUiModel) : IxlaVoOverlay, NotProguard {
        /**
         * Important like every other IxlaVoOverlay case, as the interface doc states; keep all
         * cases matching.
         */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean get() = false
    }

    /**
     * 邀请方战队已满时的布道引导（整屏罩底座，不可 scrim dismiss）。
     */
    data object InviterTeamFull : IxlaVoOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean get() = false
    }

    /**
     * 资料不完整时的「完善资料」布道引导（整屏罩底座，不可 scrim dismiss）。
     */
    data object CompleteInfo : IxlaVoOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean get() = false
    }
}
