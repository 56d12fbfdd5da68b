/*
 * Describes each sign-up overlay as a value that the overlay host reads to decide where it sits
 * (Important or Bottom) and whether tapping the scrim closes it. Data classes carry the values
 * each overlay needs to render, such as the age and constellation to confirm, or the photos that
 * showed no face. PhotoGuide alone swaps the scrim colour. Its colour getter is @Composable, so it
 * is only read during composition.
 */
package action

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement
import com.zendator.galnoto.composeui.R

/**
 * 注册流程弹窗
 */
sealed interface SignUpOverlay : MviOverlay {

    /**
     * 生日确认（重要弹窗）
     */
    data class BirthdayConfirm(
        val age: Int,
        val constellation: String
    ) : SignUpOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        /**
         * The user must answer the birthday confirmation explicitly, so a tap outside does not
         * close it.
         */
        override val dismissOnScrimClick: Boolean = false
    }

    /**
     * 选址权限被拒：去设置（重要弹窗）
     */
    data object LocationPermissionSetting : SignUpOverlay {
        /**
         * It does not override dismissOnScrimClick, so it keeps whatever MviOverlay defines.
         */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    /**
     * “取消手机定位”确认（重要弹窗）
     */
    data object SkipLocation : SignUpOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important

        /**
         * The skip-location confirmation also needs an explicit choice, so scrim taps are ignored.
         */
        override val dismissOnScrimClick: Boolean = false
    }

    /**
     * PhotoGuide（重要弹窗）
     */
    data class PhotoGuide(
        val male: Boolean,
        val openAlbumOnConfirm: Boolean
    ) : SignUpOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        override val dismissOnScrimClick: Boolean = false

        /**
         * The colour comes from a resource, so it follows the current configuration, such as night
         * mode, when composed.
         */
        override val scrimColor: Color
            @Composable get() = colorResource(R.color.photo_guide_bg)
    }

    /**
     * PhotoNoFace（底部弹窗）
     */
    data class PhotoNoFace(
        val photos: List<*>,
        val showConfirm: Boolean
    ) : SignUpOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
        override val dismissOnScrimClick: Boolean = false
    }

    /**
     * PhotoActions（底部弹窗）
     */
    data class PhotoActions(
        val position: Int
    ) : SignUpOverlay {
        /**
         * Unlike PhotoNoFace, this bottom sheet keeps the interface's scrim-dismiss behaviour.
         */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }
}
