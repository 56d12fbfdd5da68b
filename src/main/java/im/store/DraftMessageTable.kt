/*
 * Persists one draft per chat session in the shsmessagedraft SQLite table, keyed by session id and
 * holding the draft text plus the id of the message being replied to. saveDraft overwrites any
 * earlier draft for the session, deleteDraft removes it, and getDraft reads it back as a
 * DraftMessageInput or null. createTable must have run before the other calls can succeed.
 */
package im.store

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zendator.galnoto.db.bridge.IBaseBridge
import com.zendator.shared.data.message.DraftMessageInput

class DraftMessageTable : IBaseBridge() {

    fun saveDraft(db: SQLiteDatabase, sessionId: String, draftMessageInput: DraftMessageInput) {
        // Null fields are stored as empty strings, so a row written here always has non-null
        // columns and getDraft returns it even when both values are empty.
        val contentStr = draftMessageInput.draftContent ?: ""
        val refIdStr = draftMessageInput.beRepliedMessageId ?: ""
        // REPLACE relies on session_id being the primary key: an existing row for the session is
        // deleted and the new one inserted, so each session keeps at most one draft.
        db.execSQL(
            "replace into shsmessagedraft (session_id,content,be_replied_message_id) " +
                    "values (?,?,?)",
            arrayOf(sessionId, contentStr, refIdStr)
        )
    }

    fun deleteDraft(db: SQLiteDatabase, sessionId: String) {
        db.execSQL("delete from shsmessagedraft where session_id=?", arrayOf(sessionId))
    }

    fun getDraft(db: SQLiteDatabase, sessionId: String): DraftMessageInput? {
        val cursor: Cursor =
            db.rawQuery("select * from $tbDraft where session_id=?", arrayOf(sessionId))
        if (cursor.moveToFirst()) {
            // A row is turned into a draft if either column is non-null, so content or the reply
            // id can still come back null from rows not written by saveDraft.
            if (!cursor.isNull(cursor.getColumnIndex("content")) || !cursor.isNull(
                    cursor.getColumnIndex("be_replied_message_id")
                )
            ) {
                val content = cursor.getString(cursor.getColumnIndex("content"))
                val refId = cursor.getString(cursor.getColumnIndex("be_replied_message_id"))
                val draft = DraftMessageInput(content, refId)
                // The cursor is closed on both exit paths, here and below.
                cursor.close()
                return draft
            }
        }
        cursor.close()
        return null
    }

    //==========================表结构变更===================================================
    override fun createTable(db: SQLiteDatabase) {
        db.execSQL(
            "create table $tbDraft (session_id varchar(64) PRIMARY KEY," +
                    "content text,be_replied_message_id varchar(64))"
        )
    }

    fun dropTable(db: SQLiteDatabase) {
        db.execSQL("drop table $tbDraft")
    }

    companion object {
        private const val tbDraft = "shsmessagedraft"
    }
}
