/*
 * Saves a MessageGarriMexBubble356State as JSON in a file named by the application's file browser,
 * and on load returns a default-constructed state when reading yields null.
 */
package com.zendator.galnoto.message.guide

import com.zendator.framework.file.GalnoToKotlinFile
import com.zendator.galnoto.GalnoToApplication

object MessageGarriMexBubble356Store {
    private val fileName: String
        get() = GalnoToApplication.getInstance().fileBrowser.getMessageGarriMex356FileName()

    fun load(): MessageGarriMexBubble356State =
        GalnoToKotlinFile.readJson(fileName, MessageGarriMexBubble356State::class.java)
            ?: MessageGarriMexBubble356State()


    fun save(state: MessageGarriMexBubble356State) {
        GalnoToKotlinFile.writeJson(fileName, state)
    }
}
