/*
 * Builds the sticker input panel from three sources loaded on background threads: system sticker
 * packages from a JSON cache, the recently used emoji list, and saved favorite stickers. Each
 * loader posts its result to StickerHandler, which builds panel items and adapters from it on the
 * main thread. showPanel inflates the layout on its first call and adds the used, favorite and
 * system adapters and then the system sticker items; later calls only resize and show it. The
 * favorite methods need the favorites message to have been handled first, and searchStickers finds
 * nothing until system stickers have arrived.
 */
package com.zendator.galnoto.message.panel

import android.content.Context
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.zendator.galnoto.message.beans.SystemStickerBean
import com.zendator.galnoto.views.message.AbsInputStickerPanelItem
import com.zendator.galnoto.views.message.InputStickerPanelLayout
import com.zendator.galnoto.views.message.StickerInputListener
import app.emoji.EmojiInputPanel
import app.emoji.HotStickerPanelItem
import executor.BackgroundExecutor
import app.sticker.favorite.FavoriteStickerPanel
import app.sticker.favorite.PageController
import weakhandler.WeakMainHandler
import app.log.AppLog
import chat.storage.JsonCacheStore

/**
 * Sticker Panel
 */
class StickerPanel(
    private val context: Context,
    private val stickerInputListener: StickerInputListener,
    private val onFavoriteAddListener: PageController,
    private val imageStickerPreviewListener: SystemStickerPanelItem.StickerPreviewListener
) : AbsInputPanel() {

    /**
     * Stays null until the first showPanel call attaches the layout, so setSendEnabled does
     * nothing before then.
     */
    private var stickerLayout: InputStickerPanelLayout? = null
    /**
     * Assigned only when the handler receives HANDLE_LOAD_FAVORITES; the favorite methods below
     * dereference it with !! and throw if called earlier.
     */
    private var favoriteAdapter: FavoriteStickerPanel? = null

    /**
     * Holds the panel weakly; dispatchMessage drops a message once get() returns null.
     */
    private val handler: StickerHandler = StickerHandler(this)

    /**
     * System sticker package items, appended on the main thread by the handler and scanned by
     * findStickerPaths.
     */
    private val items = mutableListOf<AbsInputStickerPanelItem>()
    private var usedAdapter: EmojiInputPanel? = null
    private var systemAdapter: HotStickerPanelItem? = null

    /**
     * Length of the longest file-name prefix (text before the first ".") across all system
     * stickers, e.g. "smile.png" gives 5; searchStickers skips text longer than this.
     */
    private var maxPrefixLength = 0
    private val hasUsedPanel = true
    private val loadFavoritesOnInit = true

    private var hasSystemPanel = true

    /**
     * Starts all three background loads; their results can reach the handler in any order.
     */
    init {
        hasSystemPanel = false
        if (hasUsedPanel) {
            usedAdapter = EmojiInputPanel(context, 0, stickerInputListener)
        }
        if (loadFavoritesOnInit) {
            startLoadingFavorites()
        }
        if (hasSystemPanel) {
            systemAdapter =
                HotStickerPanelItem(context, 2, stickerInputListener)
        }
        startLoadingSystemStickers()
        startLoadingUsedStickers()
    }

    private fun loadSystemStickers() {
        try {
            // A null result throws here, and the catch below handles it like any other read
            // failure.
            val stickerDir = GalnoToApplication.getInstance().mediaManager.findSourceFile("emoji")!!
            val stickers = JsonCacheStore.readList(stickerDir, SystemStickerBean::class.java)

            if (!stickers.isNullOrEmpty()) {
                for (item in stickers) {
                    for (content in item!!.content) {
                        // A name with no "." makes indexOf return -1 and substring throw, which
                        // sends the whole load to the catch block.
                        val prefix = content.substring(0, content.indexOf("."))
                        if (prefix.length > maxPrefixLength) {
                            maxPrefixLength = prefix.length
                        }
                    }
                }
                // Posted only when the list is non-empty, so with no stickers items stays empty
                // and maxPrefixLength stays 0.
                val msg = handler.obtainMessage(StickerHandler.HANDLE_LOAD_SYSTEM_STICKER)
                msg.obj = stickers
                msg.sendToTarget()
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "softinput_sticker_panel_package",
                "load file for system sticker exception : ",
                e
            )
            // On any failure the emoji source is deleted.
            FileUtils.deleteFile(GalnoToApplication.getInstance().mediaManager.findSourceFile("emoji"))
        }
    }

    private fun startLoadingSystemStickers() {
        BackgroundExecutor.get().execute { loadSystemStickers() }
    }

    private fun loadUsedStickers() {
        // Sent from the finally block, so the handler always receives a list: empty on error or on
        // an unrecognised version.
        val usedStickers = mutableListOf<String>()
        try {
            val storePath = GalnoToApplication.getInstance().mediaManager.usedEmojiStickerPath
            // Only format version 1 is read; any other version leaves the list empty.
            when (JsonCacheStore.readVersion(storePath)) {
                1 -> {
                    val local = JsonCacheStore.readVersionedList(storePath, String::class.java)

                    if (local != null && local.isNotEmpty()) {
                        usedStickers.addAll(local.filterNotNull())
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "softinput_used_emoji_sticker",
                "load file for used emoji sticker exception : ",
                e
            )
        } finally {
            val msg = handler.obtainMessage(StickerHandler.HANDLE_LOAD_USED_STICKER)
            msg.obj = usedStickers
            msg.sendToTarget()
        }
    }

    private fun startLoadingUsedStickers() {
        BackgroundExecutor.get().execute { loadUsedStickers() }
    }

    private fun onSendClicked(view: View) {
        stickerInputListener.onSend()
    }

    /**
     * Collects "packageName/cover" for every system sticker whose prefix equals the text, e.g.
     * package "pack" with cover "smile.gif" and text "smile" gives "pack/smile.gif". Returns null
     * when there are no items or nothing matches.
     */
    private fun findStickerPaths(replacement: String): MutableList<String>? {
        if (items.isEmpty()) {
            return null
        }
        val size = items.size
        var stickers: MutableList<String>? = null
        for (i in 0 until size) {
            val item = items[i]
            if (item is SystemStickerPanelItem) {
                val panelItem = items[i] as SystemStickerPanelItem
                for (cover in panelItem.systemSticker.content) {
                    val prefix = cover.substring(0, cover.indexOf("."))
                    if (replacement == prefix) {
                        if (stickers == null) {
                            stickers = mutableListOf()
                        }
                        stickers.add(panelItem.systemSticker.packageName + "/" + cover)
                    }
                }
            }
        }
        return stickers
    }

    /**
     * Versions 1 and 2 are read the same way, and other versions give an empty list. On failure
     * the store file is deleted, and the finally block always posts the list.
     */
    private fun loadFavorites() {
        val favorites = mutableListOf<FavoriteStickerBean>()
        val storePath = GalnoToApplication.getInstance().mediaManager.favoriteStickerPath
        try {
            when (JsonCacheStore.readVersion(storePath)) {
                1 -> {
                    val local = JsonCacheStore.readVersionedList(storePath, FavoriteStickerBean::class.java)

                    if (local != null && local.isNotEmpty()) {
                        favorites.addAll(local.filterNotNull())
                    }
                }

                2 -> {
                    val local = JsonCacheStore.readVersionedList(storePath, FavoriteStickerBean::class.java)

                    if (local != null && local.isNotEmpty()) {
                        favorites.addAll(local.filterNotNull())
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "softinput_favor_sticker",
                "load file for favorite sticker exception : ",
                e
            )
            FileUtils.deleteFile(storePath)
        } finally {
            val msg = handler.obtainMessage(StickerHandler.HANDLE_LOAD_FAVORITES)
            msg.obj = favorites
            msg.sendToTarget()
        }
    }

    private fun startLoadingFavorites() {
        BackgroundExecutor.get().execute { loadFavorites() }
    }

    fun setSendEnabled(sendEnable: Boolean) {
        this.stickerLayout?.setSendEnable(sendEnable)
    }

    /**
     * show StickerPanel
     */
    fun showPanel(viewGroup: FrameLayout, panelHeight: Int, reLayoutCurrentPanel: Boolean) {
        // First call only: inflates the layout into viewGroup and wires the send button.
        if (getRootView() == null) {
            attachTo(viewGroup, R.layout.layout_seal_input_panel_sticker, panelHeight)
            stickerLayout = getRootView()?.findViewById(R.id.stickerLayout)
            stickerLayout?.setDefaultHeight(panelHeight)
            stickerLayout?.setSendClickListener { view -> onSendClicked(view) }

            // Adapters are added in the fixed order used, favorite, system, then the loaded system
            // sticker items. Any adapter still null at this point is not added here.
            usedAdapter?.let {
                stickerLayout?.addItem(it)
            }
            favoriteAdapter?.let {
                stickerLayout?.addItem(it)
            }
            systemAdapter?.let {
                stickerLayout?.addItem(it)
            }
            // prepareItems and refreshCurrentItem run only after every item has been added.
            stickerLayout?.addItems(items)
            stickerLayout?.prepareItems()
            stickerLayout?.refreshCurrentItem(reLayoutCurrentPanel)
        } else {
            // On later calls the height changes only when it differs, and the existing root view
            // is made visible again.
            if (getHeight() != panelHeight) {
                setHeight(panelHeight)
            }
            getRootView()!!.visibility = View.VISIBLE
            stickerLayout!!.refreshCurrentItem(reLayoutCurrentPanel)
        }
    }

    /**
     * This and the next three methods pass straight through to favoriteAdapter and throw if
     * favorites have not been delivered yet.
     */
    fun containsSticker(messageSticker: ShsMessageSticker): Boolean {
        return favoriteAdapter!!.isStickerInFavorites(messageSticker)
    }

    fun selectTab(index: Int) {
        favoriteAdapter!!.removeFavoriteAt(index)
    }

    fun addFavorite(favoriteStickerBean: FavoriteStickerBean) {
        favoriteAdapter!!.addFavorite(favoriteStickerBean)
    }

    fun scrollToPage(page: Int) {
        favoriteAdapter!!.moveFavoriteToTop(page)
    }

    /**
     * Returns null for empty text, for text longer than maxPrefixLength (always the case while it
     * is 0), or when findStickerPaths finds no match.
     */
    fun searchStickers(text: String): List<String>? {
        var stickers: List<String>? = null
        if (text.isNotEmpty() && text.length <= maxPrefixLength) {
            stickers = findStickerPaths(text)
        }
        return stickers
    }

    /**
     * Applies the sticker data loaded in the background to the panel.
     */
    private class StickerHandler(stickerPanel: StickerPanel): WeakMainHandler<StickerPanel>(stickerPanel) {
        override fun dispatchMessage(msg: Message) {
            // The panel may already be collected, and then the message is ignored.
            val stickerPanel = get() ?: return
            when (msg.what) {
                HANDLE_LOAD_SYSTEM_STICKER -> {
                    // Each SystemStickerBean becomes an item numbered i + 3, after the 0, 1 and 2
                    // given to the used, favorite and hot adapters. Entries of other types are
                    // skipped but still use up an index.
                    if (msg.obj is List<*>) {
                        val stickers = msg.obj as List<*>
                        if (stickers.isNotEmpty()) {
                            for (i in stickers.indices) {
                                val item = stickers[i]
                                if (item is SystemStickerBean) {
                                    val stickerItem = SystemStickerPanelItem(stickerPanel.context, i + 3, item, stickerPanel.stickerInputListener, stickerPanel.imageStickerPreviewListener)
                                    stickerPanel.items.add(stickerItem)
                                }
                            }
                        }
                    }
                }

                // Keeps only String entries and hands them to the used-emoji adapter, if one
                // exists.
                HANDLE_LOAD_USED_STICKER -> {
                    if (msg.obj is List<*>) {
                        val stickers = msg.obj as List<*>
                        val usedStickers = mutableListOf<String>()
                        for (item in stickers) {
                            if (item is String) {
                                usedStickers.add(item)
                            }
                        }
                        stickerPanel.usedAdapter?.addEmojis(usedStickers)
                    }
                }

                // Keeps only FavoriteStickerBean entries and creates a new favoriteAdapter from
                // them, replacing any earlier one.
                HANDLE_LOAD_FAVORITES -> {
                    if (msg.obj is List<*>) {
                        val stickers = msg.obj as List<*>
                        val favorites = mutableListOf<FavoriteStickerBean>()
                        for (item in stickers) {
                            if (item is FavoriteStickerBean) {
                                favorites.add(item)
                            }
                        }
                        stickerPanel.favoriteAdapter = FavoriteStickerPanel(stickerPanel.context, 1, favorites, stickerPanel.stickerInputListener, stickerPanel.onFavoriteAddListener)
                    }
                }
            }
            // The base dispatch runs after the panel-specific handling, for every message.
            super.dispatchMessage(msg)
        }

        /**
         * These values are the msg.what codes that the three loaders post and that dispatchMessage
         * switches on.
         */
        companion object {
            const val HANDLE_LOAD_SYSTEM_STICKER = 1
            const val HANDLE_LOAD_FAVORITES = 2
            const val HANDLE_LOAD_USED_STICKER = 3
        }
    }
}
