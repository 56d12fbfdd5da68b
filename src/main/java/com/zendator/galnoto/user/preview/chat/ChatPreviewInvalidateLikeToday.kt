/*
 * Three policies for clearing today's like state, per the case comments: never, only when a cache
 * flag says so, or always; none of the cases carries data.
 */
package com.zendator.galnoto.user.preview.chat

import androidx.compose.runtime.Stable
import com.zendator.shared.data.proguard.NotProguard

@Stable
sealed class ChatPreviewInvalidateLikeToday : NotProguard {
    /** 不清除 */
    data object Never : ChatPreviewInvalidateLikeToday(), NotProguard

    /** 按缓存标记决定是否清除。 */
    data object IfCacheFlag : ChatPreviewInvalidateLikeToday(), NotProguard

    /** 总是清除。 */
    data object Always : ChatPreviewInvalidateLikeToday(), NotProguard
}
