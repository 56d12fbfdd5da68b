/*
 * MviEvent data holder for a list of photo strings, compared by value.
 */
package action

import com.zendator.galnoto.base.mvi.MviEvent

internal data class CheckPhotoFace(val photos: List<String>) : MviEvent
