/*
 * Sealed set of overlays that the manage screen can show, each stating where it appears through
 * placement. The more menu and the dissolve confirmation are keyed by team id and uid. The what-is
 * sheet carries the user's avatar and a gender preference, and these three sit at the bottom.
 */
package com.zendator.galnoto.ixlavo.manage.model

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface IxlaVoManageOverlay : MviOverlay {

        /** 更多操作菜单 */
        data class TeamMoreMenu(
            val teamId: String,
            val uid: String,
        ) : IxlaVoManageOverlay , NotProguard {
            override val placement = MviOverlayPlacement.Bottom
        }

        /** 解散二次确认 */
        data class DissolveConfirm(
            val teamId: String,
            val uid: String,
        ) : IxlaVoManageOverlay , NotProguard {
            override val placement = MviOverlayPlacement.Bottom
        }

        /** 信息未完善引导 */
        data object CompleteInfo : IxlaVoManageOverlay , NotProguard {
            override val placement = MviOverlayPlacement.Important
            /**
             * Tapping the scrim leaves this guide open; none of the other overlays here override
             * this value.
             */
            override val dismissOnScrimClick: Boolean get() = false
        }

        /** 「什么是搭子」说明 */
        data class WhatIs(
            val mineAvatar: ProfileAvatar,
            val preferGender: Int,
        ) : IxlaVoManageOverlay , NotProguard {
            override val placement = MviOverlayPlacement.Bottom
        }
}
