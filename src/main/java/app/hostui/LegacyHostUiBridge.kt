package app.hostui

import android.content.Context
import com.zendator.galnoto.base.mvp.ImportantWindowContract

/**
 * What the host app hands to shared UI code: its context, and the important window that
 * shows and dismisses a titled notice over a page. Registered in LegacyHostUiBridgeHolder.
 */
interface LegacyHostUiBridge {
    val context: Context

    fun showImportantWindow(title: String, content: String, importantWindowView: ImportantWindowContract)

    fun dismissImportantWindow(importantWindowView: ImportantWindowContract)
}
