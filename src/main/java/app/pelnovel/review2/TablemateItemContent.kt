/*
 * Renders the user at an index in a lazy list, and marks the row checked when its uid is in uids.
 */
package app.pelnovel.review2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import com.zendator.galnoto.lorroro.review.ui.PelnoVelReviewTablemateItem

/** 桌友列表项内容 */
class TablemateItemContent(
    private val items: List<PelnoVelTablemateUser>,
    private val uids: Set<String>,
    private val callback: (String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, i: Int) {
        val user = items[i]
        val checked = uids.contains(user.uid)
        // Keyed remember keeps the same UidInvokeAction across recompositions until callback or
        // user changes.
        val cb = remember(callback, user) { UidInvokeAction(callback, user) }
        PelnoVelReviewTablemateItem(user, checked, cb)
    }
}
