/*
 * Builds the tool entries for the chat's functional panel and shows them in a four-column grid.
 * The first show call inflates the layout through attachTo and wires up the adapter. Later calls
 * reuse the same view, resize it only when the height differs, and replace the items. A click
 * travels from the view holder through the adapter's listener to the listener given here, carrying
 * only the entry's FunctionalType. refreshAiBadge clears the new badge in place without rebuilding
 * the list.
 */
package com.zendator.galnoto.message.panel

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.InvalidContentGridLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.beans.ChatInfoBean
import app.preferences.PreferenceStoreProvider

/**
 * Chat functional tools panel, including Location, Love Test, The One and the AI assistant.
 * 功能面板
 */
class FunctionalInputPanel(
    private val context: Context,
    private var listener: ((FunctionalType) -> Unit)?,
) : AbsInputPanel() {
    private lateinit var inputFunctional: RecyclerView
    private val adapter by lazy { FunctionalPanelAdapter() }

    /**
     * The order of the checks fixes the grid order: location, love test, the one, then the AI
     * assistant, each added only when its condition holds. With isGuest true only the location
     * entry can appear, and only when blockPos is not true, so false and null both pass.
     */
    private fun buildItems(
        isGuest: Boolean,
        chatInfo: ChatInfoBean?,
        isAiRelationShowNew: Boolean,
    ): List<FunctionalItemData> =
        mutableListOf<FunctionalItemData>().apply {

            val runtime = RuntimeRegistry
            val self = runtime.lazyAccountId.getAccount()

            if (self.blockPos != true) {
                add(FunctionalItemData(iconRes = R.drawable.icon_chat_panel_venue, titleRes = R.string.location, type = FunctionalType.LOCATION))
            }
            // The love test entry needs a non-null pelreVoInvite other than 1, so a null chatInfo
            // always leaves it out.
            val pelreVoInvite = if (chatInfo != null) chatInfo!!.pelreVoInvite else null
            if (!isGuest && pelreVoInvite != null && pelreVoInvite != 1) {
                add(FunctionalItemData(iconRes = R.drawable.icon_chat_panel_pelrevo, titleRes = R.string.love_test, type = FunctionalType.LOVE_TEST))
            }
            if (!isGuest) {
                add(FunctionalItemData(iconRes = R.drawable.icon_chat_panel_the_one, titleRes = R.string.the_one, type = FunctionalType.THE_ONE))
            }
            if (!isGuest && isAiRelationShowNew) {
                val sp = PreferenceStoreProvider.getStore()
                // The badge shows while the stored flag is false or absent, so showNewBadge is the
                // inverse of the stored value.
                val dot = sp.getBoolean(AppStateStore.getLansaZaEntryDotShown(), false)
                val showBestie = GalnoToApplication.getAppComponents().featureFlags?.isBestieEntryShown() == true
                // With showBestie false the entry uses ai_bestie and the grey icon. With
                // showBestie true and gender 0 it uses ai_bestie_male and icon_chat_panel_ai. Any
                // other gender gives ai_bestie_female.
                val title =
                    when {
                        !showBestie -> R.string.ai_bestie
                        runtime.lazyAccountId.getAccount().user.gender == 0 -> R.string.ai_bestie_male
                        else -> R.string.ai_bestie_female
                    }
                val icon =
                    when {
                        showBestie -> R.drawable.icon_chat_panel_ai
                        else -> R.drawable.icon_chat_panel_ai_grey
                    }
                add(FunctionalItemData(iconRes = icon, titleRes = title, type = FunctionalType.AI_RELATIONSHIP_ASSISTANT, showNewBadge = !dot))
            }
        }

    /**
     * Shows the functional tools panel inside the [viewGroup] layout.
     * Initializes the RecyclerView grid manager on first call.
     *
     * @param isHideHeart Whether to hide the Love Test, The One and AI items.
     * @param viewGroup The FrameLayout container that hosts this panel.
     * @param height The target panel height in pixels.
     */
    fun show(
        isHideHeart: Boolean,
        viewGroup: FrameLayout,
        height: Int,
        chatInfo: ChatInfoBean?,
        isAiRelationShowNew: Boolean,
    ) {
        val dataList = this.buildItems(isHideHeart, chatInfo, isAiRelationShowNew)
        if (this.getRootView() == null) {
            this.attachTo(
                viewGroup = viewGroup,
                layoutRes = R.layout.layout_input_functional,
                height = height,
            )
            // inputFunctional is assigned only here, so it stays uninitialized until the first
            // show.
            this.getRootView()!!
                .findViewById<RecyclerView>(R.id.functional_list)
                .also {
                    inputFunctional = it
                    it.layoutManager = InvalidContentGridLayoutManager(context, 4)
                    it.adapter = adapter
                    adapter.setListener { data ->
                        data?.let { listener?.invoke(it.type) }
                    }
                    adapter.setItems(dataList)
                }
        } else {
            if (this.getHeight() != height) {
                this.setHeight(height)
            }
            adapter.setItems(dataList)
            this.getRootView()!!.visibility = View.VISIBLE
        }
    }

    fun refreshAiBadge() {
        adapter.clearAiBadge()
    }
}
