/*
 * MVI event pairing a photo with its list position, for editing that photo's prompt.
 */
package app.photos.state

import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto

internal data class EditPhotoPrompt(
    val position: Int,
    val photo: ProfileFlowPhoto
) : MviEvent
