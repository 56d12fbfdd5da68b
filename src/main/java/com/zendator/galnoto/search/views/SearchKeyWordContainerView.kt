/*
 * Hosts a Compose keyword container inside a FrameLayout and keeps the chosen keywords in a state
 * list that the composable renders by each item's w text. Adding and deleting go through methods
 * that change the list and request a new layout so the wrap-content view resizes. The add button
 * only forwards to clickCallback.
 */
package com.zendator.galnoto.search.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ComposeView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.screen.search.SearchKeyWordContainer

class SearchKeyWordContainerView:FrameLayout {
    constructor(context: Context):this(context,null,0)
    constructor(context: Context,attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var keyWords = mutableStateListOf<SearchKeyWordBean>()
    var clickCallback:(() -> Unit)?=null
    private val composeView:ComposeView
    init {
        composeView = ComposeView(context)
        composeView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        composeView.setContent {
            // Picks the pronoun label from the current user's isShe() result, read during
            // composition.
            val name = if (RuntimeRegistry.instance.lazyAccountId.currentUser().isShe()) "他" else "她"
            SearchKeyWordContainer(name, keyWords.map { it.w },
                clickAdd = {clickCallback?.invoke()},
                deleteItem = ::removeKeyWordAt
            )
        }
        addView(composeView)
        // Gives the layout editor preview one sample keyword.
        if (isInEditMode) {
            keyWords.add(SearchKeyWordBean("牛鼻子", 0, null))
        }
    }

    /**
     * The composable passes the position of the tapped item, so the index must be within the
     * current list.
     */
    private fun removeKeyWordAt(index:Int) {
        keyWords.removeAt(index)
        requestLayout()
    }

    fun  addKeyWord(item:SearchKeyWordBean) {
        keyWords.add(item)
        requestLayout()
    }
    /**
     * Returns the same list object this view edits, so callers see later additions and removals.
     */
    fun getKeyWord():List<SearchKeyWordBean> {
        return keyWords
    }
}
