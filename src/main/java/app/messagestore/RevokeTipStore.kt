/*
 * Lazily created singleton for per-session revoke tips that forwards each call, with the caller's
 * database, to one RevokeMessageTable.
 */
package app.messagestore

import android.database.sqlite.SQLiteDatabase
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import im.store.RevokeMessageTable
import kotlin.LazyThreadSafetyMode

class RevokeTipStore private constructor() {

    private val store = RevokeMessageTable()

    fun createSchema(db: SQLiteDatabase) {
        store.createTable(db)
    }

    fun saveRevokeTip(db: SQLiteDatabase, sessionId: String, message: ShsMessageRevokeTip) {
        store.saveRevoke(db, sessionId, message)
    }

    fun loadRevokeTips(db: SQLiteDatabase, sessionId: String, targetUid: String): List<ShsMessageRevokeTip> {
        // filterIsInstance drops any returned element that is not a ShsMessageRevokeTip, nulls
        // included, so the list can be shorter than what the table gave.
        return store.getRevokes(db, sessionId, targetUid).filterIsInstance<ShsMessageRevokeTip>()
    }

    fun clearAll(db: SQLiteDatabase) {
        store.upgradeTable(db)
    }

    companion object {
        @JvmStatic
        fun getInstance(): RevokeTipStore = instance

        /**
         * The renamed getter avoids a JVM signature clash with getInstance().
         */
        @get:JvmName("lazyInstance")
        val instance: RevokeTipStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RevokeTipStore() }
    }
}
