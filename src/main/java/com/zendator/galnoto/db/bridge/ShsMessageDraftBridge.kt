/*
 * Stores one message draft per chat session in SQLite, keyed by session id, holding the draft text
 * and a replied-to message id. Writes replace any existing row for the session, delete removes it,
 * and queryDraft rebuilds a DraftMessageInput from the row. Each method takes the open database
 * from the caller, so the bridge holds no connection or state of its own.
 */
package com.zendator.galnoto.db.bridge

import android.database.sqlite.SQLiteDatabase

import com.zendator.shared.data.message.DraftMessageInput

class ShsMessageDraftBridge : IBaseBridge() {
    override fun createTable(db: SQLiteDatabase) {
        val sb = StringBuilder()
        sb.append("create table ").append(TABLE_NAME).append(" (")
            .append("session_id").append(" varchar(64) PRIMARY KEY")
            .append(",").append("content").append(" text")
            .append(",").append("be_replied_message_id").append(" varchar(64))")
        db.execSQL(sb.toString())
    }

    fun insertOrUpdate(db: SQLiteDatabase, sessionId: String, draftMessageInput: DraftMessageInput) {
        // Null fields are stored as empty strings, so reading the draft back gives "" rather than
        // null for a field that was never set.
        val content = draftMessageInput.draftContent ?: ""
        val beRepliedMessageId = draftMessageInput.beRepliedMessageId ?: ""
        val sb = StringBuilder()
        // REPLACE INTO removes any row with the same session_id primary key before inserting, so
        // each session keeps at most one draft.
        sb.append("replace into ").append(TABLE_NAME)
            .append(" (")
            .append("session_id").append(",")
            .append("content").append(",")
            .append("be_replied_message_id")
            .append(") values (?,?,?)")
        db.execSQL(sb.toString(), arrayOf<Any?>(sessionId, content, beRepliedMessageId))
    }

    fun delete(db: SQLiteDatabase, sessionId: String) {
        db.execSQL("delete from $TABLE_NAME where ${"session_id"}=?", arrayOf<Any?>(sessionId))
    }

    fun drop(db: SQLiteDatabase) {
        db.execSQL("drop table $TABLE_NAME")
    }

    fun queryDraft(db: SQLiteDatabase, sessionId: String): DraftMessageInput? {
        val sql = "select * from $TABLE_NAME where ${"session_id"}=?"
        val cursor = db.rawQuery(sql, arrayOf(sessionId))
        val draftMessageInput: DraftMessageInput?
        if (cursor.moveToFirst()) {
            // A row counts as a draft if either column is non-null. Rows written by insertOrUpdate
            // never hold nulls, so such a row always produces an object here, even when both
            // fields are empty.
            if (!cursor.isNull(cursor.getColumnIndex("content"))
                || !cursor.isNull(cursor.getColumnIndex("be_replied_message_id"))
            ) {
                val content = cursor.getString(cursor.getColumnIndex("content"))
                val beRepliedMessageId =
                    cursor.getString(cursor.getColumnIndex("be_replied_message_id"))
                draftMessageInput = DraftMessageInput(content, beRepliedMessageId)
            } else {
                draftMessageInput = null
            }
        } else {
            draftMessageInput = null
        }
        cursor.close()
        return draftMessageInput
    }

    companion object {
        const val TABLE_NAME = "shsmessagedraft"
    }
}
