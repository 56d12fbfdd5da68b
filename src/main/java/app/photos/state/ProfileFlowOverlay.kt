/*
 * Lists every overlay the profile flow can raise as a sealed set of MviOverlay variants, so a when
 * over it can be exhaustive. Each variant sets its own placement, either Important or Bottom, and
 * carries only the data its overlay needs. Six variants turn off scrim-click dismissal, so tapping
 * outside leaves them open. Properties a variant does not override keep whatever MviOverlay
 * defines.
 */
package app.photos.state

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto

sealed interface ProfileFlowOverlay : MviOverlay {
    /**
     * Progress is stored as given, with no range check here. Both animation and scrim dismissal
     * are off for this overlay.
     */
    data class SubmitProgress(val progress: Int) : ProfileFlowOverlay {
        override val dismissOnScrimClick: Boolean = false
        override val animationEnabled: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    data object RelationshipObjective : ProfileFlowOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    /**
     * loveType is nullable, so this picker can be raised with no current value.
     */
    data class LoveAimPicker(val loveType: Int?) : ProfileFlowOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data object FinalCertifyGuide : ProfileFlowOverlay {
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    data class PhotoGuide(
        val male: Boolean,
        val openAlbumOnConfirm: Boolean
    ) : ProfileFlowOverlay {
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    /**
     * photos uses the same list type that the CheckPhotoFace event carries.
     */
    data class PhotoNoFace(
        val photos: List<ProfileFlowPhoto>,
        val showConfirm: Boolean
    ) : ProfileFlowOverlay {
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data class PhotoActions(val position: Int) : ProfileFlowOverlay {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    data class BirthdayConfirm(
        val age: Int,
        val constellation: String
    ) : ProfileFlowOverlay {
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    data class AnswerHelp(
        val daily: Boolean,
        val female: Boolean
    ) : ProfileFlowOverlay {
        override val dismissOnScrimClick: Boolean = false
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
        /**
         * The scrim colour comes from a resource inside a composable getter, so it can only be
         * read during composition. This is the only variant that overrides it.
         */
        override val scrimColor: Color @Composable get() = colorResource(R.color.black90)
    }
}
