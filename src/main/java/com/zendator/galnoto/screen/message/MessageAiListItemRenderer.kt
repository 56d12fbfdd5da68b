/*
 * Renders one row of a lazy message list from its position: a header, a content item, a loading
 * spinner or empty-state content. invoke maps the lazy index onto contents, shifting it down by
 * one when the first content has localType 2 so that row 0 becomes the header. Rows past the
 * contents show a spinner that calls onLoading while hasMore is not false, and otherwise
 * empty-state text or, at one position, the header. MessageAIListItem receives remembered lambdas,
 * so it reads the count, first-row and localType checks only when it calls them.
 */
package com.zendator.galnoto.screen.message

import com.zendator.core.ext.getColor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.galnoto.composeui.R

import app.log.AppLog as AppLogger

/**
 * Holds one list's contents and callbacks; totalCount is read only when contents is empty, and
 * countState only through getCount.
 */
internal class MessageAiListItemRenderer(
    private val contents: List<MessageAiContent>,
    private val headerContent: () -> Unit,
    private val isFriendsMode: Boolean,
    private val onClick: () -> Unit,
    private val onSelect: (Any) -> Unit,
    private val onLike: () -> Unit,
    private val onAction: (Any?, Any?) -> Unit,
    private val hasMore: Boolean?,
    private val onLoading: () -> Unit,
    private val totalCount: Int,
    private val countState: MutableIntState
) {

    /**
     * Compares the raw lazy index, not the header-shifted one, so when a header leads, the first
     * content item sits at index 1 and yields false.
     */
    private fun isFirstItem(index: Int): Boolean = index == 0

    private fun readFlag(state: State<Boolean>): Boolean = state.value

    /**
     * Passes countState to readCount, so the value is read each time the remembered lambda built
     * on it is called.
     */
    private fun getCount(countState: MutableIntState): Int = readCount(countState)

    private fun isFlagSet(state: State<Boolean>): Boolean = readFlag(state)

    /**
     * True when the list is empty or its first item's localType is anything but 3, because a null
     * first item compares unequal to 3.
     */
    private fun isNotLocalTypeThree(list: List<MessageAiContent>): Boolean {
        val firstItem = list.getOrNull(0)
        return firstItem?.localType != 3
    }

    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // Example: with contents[0].localType == 2, index 0 gives -1 (the header) and index 3
        // gives contents[2]; otherwise index maps straight onto contents.
        var effectiveIndex = index
        val firstItem = contents.getOrNull(0)
        // When the first item has local type 2, the header takes the first row
        if (firstItem?.localType == 2) {
            effectiveIndex--
        }
        if (effectiveIndex == -1) {
            MessageAiListHeader(headerContent)
        } else {
            if (effectiveIndex < contents.size) {
                val firstItemState = remember { derivedStateOf { isFirstItem(index) } }
                val item = contents[effectiveIndex]
                AppLogger.d("test_test", "item call")
                val modifier = Modifier.fillMaxWidth()
                val friendsMode = isFriendsMode
                val value = remember { { getCount(countState) } }
                val firstItemFlag = remember { { isFlagSet(firstItemState) } }
                // Keyed on contents, so a new list rebuilds this check; value and firstItemFlag
                // have no key and keep what they captured first.
                val dirty = remember(contents) { { isNotLocalTypeThree(contents) } }

                MessageAIListItem(
                    modifier,
                    friendsMode,
                    item,
                    value,
                    firstItemFlag,
                    onClick,
                    dirty,
                    onSelect,
                    onLike,
                    onAction
                )
            } else {
                // The spinner shows when hasMore is null or true. Only false selects the
                // empty-state content.
                if (hasMore != false) {
                    AppLogger.d("test_test", "CircularProgressIndicator big call")
                    val modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                    Box(modifier = modifier) {
                        AppLogger.d("test_test", "CircularProgressIndicator call")
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.Center),
                            color = getColor(R.color.main_new_purple),
                            strokeWidth = 2.dp
                        )
                    }
                    // Called during composition, so it runs again on every recomposition of this
                    // row while hasMore is not false.
                    onLoading()
                } else {
                    val emptyLocal = contents.isEmpty()
                    var defaultText = "\u6211\u662f\u4f60\u7684AI\u60c5\u611f\u987e\u95ee\n\u5e2e\u4f60\u4e86\u89e3\u81ea\u5df1\uff0c\u9047\u89c1\u597d\u7684\u611f\u60c5\uff5e"
                    if (emptyLocal) {
                        // Example: with no contents and totalCount 3, row 1 is the header (nothing
                        // in friends mode), and rows 0 and 2 show empty-state content.
                        val isBeforeLast = effectiveIndex == (totalCount - 2)
                        if (isBeforeLast) {
                            if (!isFriendsMode) {
                                MessageAiListHeader(headerContent)
                            }
                        } else {
                            // Friends mode swaps in its own empty-state text; otherwise the
                            // default text is kept.
                            defaultText = if (isFriendsMode) "\u6211\u4e13\u6ce8\u4e8e\u4e3a\u6709\u8ba4\u771f\u4ea4\u5f80\u610f\u613f\u7684\u670b\u53cb\n\u5bfb\u627e\u5408\u9002\u7684\u53e6\u4e00\u534a" else defaultText
                            MessageEmptyListContent(
                                isFriendsMode,
                                defaultText
                            )
                        }
                    } else {
                        // Non-empty contents always get empty-state content past their last item,
                        // with the same text choice.
                        defaultText = if (isFriendsMode) "\u6211\u4e13\u6ce8\u4e8e\u4e3a\u6709\u8ba4\u771f\u4ea4\u5f80\u610f\u613f\u7684\u670b\u53cb\n\u5bfb\u627e\u5408\u9002\u7684\u53e6\u4e00\u534a" else defaultText
                        MessageEmptyListContent(
                            isFriendsMode,
                            defaultText
                        )
                    }
                }
            }
        }
    }
}
