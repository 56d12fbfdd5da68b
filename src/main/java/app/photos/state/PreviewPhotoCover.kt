/*
 * Public MVI event carrying the single photo to preview as the cover.
 */
package app.photos.state

import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto

data class PreviewPhotoCover(
    val photo: ProfileFlowPhoto
) : MviEvent
