/*
 * Exposes one lazily created instance that hands table creation, upgrade, insertion, deletion and
 * querying of revoke tips to a single ShsMessageRevokeBridge. Each call takes the SQLiteDatabase
 * from the caller, and rows are addressed by session id plus either a message id or a target uid.
 */
package com.zendator.galnoto.db.provider

import android.database.sqlite.SQLiteDatabase
import com.zendator.galnoto.db.bridge.ShsMessageRevokeBridge
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

/**
 * 撤回消息提示的数据提供者
 */
class ShsMessageRevokeProvider private constructor() {

    private val messageRevokeBridge = ShsMessageRevokeBridge()

    fun createTable(db: SQLiteDatabase) {
        messageRevokeBridge.createTable(db)
    }

    fun upgradeTable(db: SQLiteDatabase) {
        messageRevokeBridge.upgradeTable(db)
    }

    fun insert(db: SQLiteDatabase, sessionId: String, message: ShsMessageRevokeTip) {
        // Insert calls the bridge's insertOrUpdate, not a plain insert.
        messageRevokeBridge.insertOrUpdate(db, sessionId, message)
    }

    fun delete(db: SQLiteDatabase, sessionId: String, messageId: String) {
        messageRevokeBridge.delete(db, sessionId, messageId)
    }

    /**
     * Returns a list, not a single row, for the given session and target uid.
     */
    fun queryDraft(db: SQLiteDatabase, sessionId: String, targetUid: String): List<ShsMessageRevokeTip> {
        return messageRevokeBridge.queryDraft(db, sessionId, targetUid)
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creation gives all callers the same provider and bridge.
         */
        val getShsMessageRevokeProvider: ShsMessageRevokeProvider by lazy(mode = SYNCHRONIZED) {
            ShsMessageRevokeProvider()
        }
    }

}
