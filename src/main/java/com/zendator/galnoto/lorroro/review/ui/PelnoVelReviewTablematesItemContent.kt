/*
 * Index-based item renderer for the tablemate list. It reads the user at index and shows it
 * selected when its uid is in selectedUids. It reports taps through onToggle with that uid,
 * leaving selection changes to the caller.
 */
package com.zendator.galnoto.lorroro.review.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

/** 同桌列表的单项内容：按下标取用户并渲染可选中的条目 */
class PelnoVelReviewTablematesItemContent(
    private val items: List<PelnoVelTablemateUser>,
    private val selectedUids: Set<String>,
    private val onToggle: (uid: String) -> Unit,
) {

    /** @param scope lazy item 作用域，声明以对齐 itemContent 签名，体未直接使用 */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val user = items[index]
        val isSelected = selectedUids.contains(user.uid)
        PelnoVelReviewTablemateItem(
            user = user,
            selected = isSelected,
            onClick = { onToggle(user.uid) },
        )
    }
}
