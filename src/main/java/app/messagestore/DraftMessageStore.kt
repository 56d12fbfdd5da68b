/*
 * Lazily created, process-wide store for per-session message drafts. Every method hands the
 * caller's database straight to one DraftMessageTable, so opening the database and any transaction
 * stay with the caller.
 */
package app.messagestore

import android.database.sqlite.SQLiteDatabase
import com.zendator.shared.data.message.DraftMessageInput
import im.store.DraftMessageTable
import kotlin.LazyThreadSafetyMode

class DraftMessageStore private constructor() {

    private val store = DraftMessageTable()

    fun createSchema(db: SQLiteDatabase) {
        store.createTable(db)
    }

    fun deleteDraft(db: SQLiteDatabase, sessionId: String) {
        store.deleteDraft(db, sessionId)
    }

    fun clearAll(db: SQLiteDatabase) {
        store.dropTable(db)
    }

    fun saveDraft(db: SQLiteDatabase, sessionId: String, draftMessageInput: DraftMessageInput) {
        store.saveDraft(db, sessionId, draftMessageInput)
    }

    fun loadDraft(db: SQLiteDatabase, sessionId: String): DraftMessageInput? {
        return store.getDraft(db, sessionId)
    }

    companion object {
        @JvmStatic
        fun getInstance(): DraftMessageStore = instance

        @get:JvmName("lazyInstance")
        val instance: DraftMessageStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DraftMessageStore() }
    }
}
