/*
 * Reads and writes the list of sids that have already had the bubble, stored as a JSON string
 * array in a file named by the application's file browser.
 */
package com.zendator.galnoto.message.guide

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.framework.file.GalnoToKotlinFile
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication

object MessageGarriMexBubbleLegacyStore {
    private val fileName: String
        get() = GalnoToApplication.getInstance().fileBrowser.getMessageGarriMexFileName()

    fun loadShownSids(): MutableList<String> {
        val json = FileUtils.readLockShare(fileName)
        val list: List<String>? = if (json.isNotEmpty()) {
            Gson().fromJson(json, TypeToken.getParameterized(List::class.java, String::class.java).type)
        } else {
            null
        }
        // An empty file, or JSON null, gives an empty mutable list, so callers can add to the
        // result directly.
        return list?.toMutableList() ?: mutableListOf()
    }

    fun saveShownSids(sids: List<String>) {
        GalnoToKotlinFile.writeJson(fileName, sids)
    }
}
