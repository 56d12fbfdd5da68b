/*
 * Maps a preview user's avatar and gender into a profile avatar.
 */
package account

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.user.PreviewUser

fun PreviewUser.toProfileAvatar(): ProfileAvatar {
    return ProfileAvatar(
        previewAvatar,
        previewGender,
    )
}
