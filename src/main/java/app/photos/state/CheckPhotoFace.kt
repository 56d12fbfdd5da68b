/*
 * MVI event that carries a list of profile photos for a face check.
 */
package app.photos.state

import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto

internal data class CheckPhotoFace(
    val photos: List<ProfileFlowPhoto>
) : MviEvent
