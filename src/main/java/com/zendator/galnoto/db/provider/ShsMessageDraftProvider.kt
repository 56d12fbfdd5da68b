/*
 * Exposes one lazily created instance that hands every message-draft operation (table creation and
 * dropping, upsert, deletion and lookup by session id) to a single ShsMessageDraftBridge. The
 * caller passes the SQLiteDatabase on each call, so the provider holds no database connection of
 * its own.
 */
package com.zendator.galnoto.db.provider

import android.database.sqlite.SQLiteDatabase
import com.zendator.shared.data.message.DraftMessageInput
import com.zendator.galnoto.db.bridge.ShsMessageDraftBridge
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

/**
 * 消息草稿的数据提供者
 */
class ShsMessageDraftProvider private constructor() {

    /**
     * This bridge is created once with the provider, so every draft call goes through the same
     * bridge object.
     */
    private val messageDraftBridge = ShsMessageDraftBridge()

    fun createTable(db: SQLiteDatabase) {
        messageDraftBridge.createTable(db)
    }

    fun drop(db: SQLiteDatabase) {
        messageDraftBridge.drop(db)
    }

    fun insertOrUpdate(db: SQLiteDatabase, sessionId: String, draftMessageInput: DraftMessageInput) {
        messageDraftBridge.insertOrUpdate(db, sessionId, draftMessageInput)
    }

    fun delete(db: SQLiteDatabase, sessionId: String) {
        messageDraftBridge.delete(db, sessionId)
    }

    fun queryDraft(db: SQLiteDatabase, sessionId: String): DraftMessageInput? {
        return messageDraftBridge.queryDraft(db, sessionId)
    }

    companion object {
        /**
         * SYNCHRONIZED lets only one thread run the initializer, so concurrent first accesses
         * still share one provider.
         */
        val getShsMessageDraftProvider: ShsMessageDraftProvider by lazy(mode = SYNCHRONIZED) {
            ShsMessageDraftProvider()
        }
    }

}
