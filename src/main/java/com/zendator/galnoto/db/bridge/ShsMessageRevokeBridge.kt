package com.zendator.galnoto.db.bridge

import android.database.sqlite.SQLiteDatabase

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip

class ShsMessageRevokeBridge : IBaseBridge() {
    private fun hasFromIdColumn(db: SQLiteDatabase): Boolean {
        val cursor = db.rawQuery("PRAGMA table_info($TABLE_NAME)", null)
        cursor.use {
            while (it.moveToNext()) {
                val columnIndex = it.getColumnIndex("name")
                if (columnIndex >= 0 && it.getString(columnIndex) == "from_id") {
                    return true
                }
            }
        }
        return false
    }

    private fun tableExists(db: SQLiteDatabase): Boolean {
        // True when sqlite_master has at least one table with exactly this name.
        val cursor = db.rawQuery(
            "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
            arrayOf(TABLE_NAME),
        )
        cursor.use {
            return it.moveToFirst()
        }
    }

    override fun createTable(db: SQLiteDatabase) {
        val sb = StringBuilder()
        sb.append("create table ").append(TABLE_NAME).append(" (")
            .append("message_id").append(" varchar(64) PRIMARY KEY")
            .append(",").append("session_id").append(" varchar(64) ")
            .append(",").append("direct").append(" INTEGER ")
            .append(",").append("time").append(" INTEGER ")
            .append(",").append("content").append(" text")
            .append(",").append("from_id").append(" varchar(64))")
        db.execSQL(sb.toString())
        // Index names are database-wide, so this statement fails if session_id_idx already exists.
        // drop removes the index together with the table.
        val createIndexSql =
            "CREATE INDEX session_id_idx ON $TABLE_NAME ($SESSION_ID)"

        db.execSQL(createIndexSql)
    }

    fun upgradeTable(db: SQLiteDatabase) {
        // A missing table is built directly in the current layout and needs no column step.
        if (!tableExists(db)) {
            createTable(db)
            return
        }
        // If the column is already present nothing happens, so running this step again changes
        // nothing.
        if (hasFromIdColumn(db)) return
        try {
            // Existing rows get '' for from_id. queryDraft treats that value as blank and replaces
            // it with a derived sender.
            db.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN from_id varchar(64) DEFAULT ''")
        } catch (e: Exception) {
            Logger.w("db_create", "revoke table upgrade from_id failed, recreate table: ${e.message}")
            // If the ALTER fails, the table is rebuilt empty, which discards stored tips instead
            // of leaving the table without from_id.
            drop(db)
            createTable(db)
        }
    }

    fun insertOrUpdate(db: SQLiteDatabase, sessionId: String, message: ShsMessageRevokeTip) {
        val content = message.revokeContent ?: ""
        val fromId = message.fromId
        Logger.d("sim_revoke", "revoke message insert db %s", content)
        // Uses an insert-select with a not-exists guard: an already stored message id keeps its
        // old values. message.id is bound twice, once as the inserted value and once for the
        // check.
        db.execSQL(
            "insert into $TABLE_NAME ($SESSION_ID,${MESSAGE_ID},$DIRECT,$TIME,$CONTENT,$FROM_ID) " +
                    "select ?,?,?,?,?,? " +
                    "where not exists ( select * from $TABLE_NAME where $MESSAGE_ID=?) ",
            arrayOf<Any?>(
                sessionId,
                message.id,
                message.direct,
                message.createTime,
                content,
                fromId,
                message.id
            )
        )
    }

    /**
     * Both ids must match, so a message id stored under a different session is not removed.
     */
    fun delete(db: SQLiteDatabase, sessionId: String, messageId: String) {
        db.execSQL(
            "delete from $TABLE_NAME where $SESSION_ID=? and $MESSAGE_ID=?",
            arrayOf<Any?>(sessionId, messageId)
        )
    }

    fun drop(db: SQLiteDatabase) {
        // IF EXISTS lets drop run even when the index or the table is absent.
        db.execSQL("DROP INDEX IF EXISTS session_id_idx")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
    }

    fun queryDraft(
        db: SQLiteDatabase,
        sessionId: String,
        targetUid: String,
    ): List<ShsMessageRevokeTip> {
        val sql = "select * from $TABLE_NAME where $SESSION_ID=? order by $TIME desc"
        val cursor = db.rawQuery(sql, arrayOf(sessionId))
        val messageList = mutableListOf<ShsMessageRevokeTip>()
        // Read once per query; with no current account this is an empty string.
        val currentUserId = AccountRuntimeServices.reader.currentAccount()?.userId.orEmpty()
        while (cursor.moveToNext()) {
            val messageId = cursor.getString(cursor.getColumnIndex(MESSAGE_ID))
            val direct = cursor.getInt(cursor.getColumnIndex(DIRECT))
            val createTime = cursor.getLong(cursor.getColumnIndex(TIME))
            val content = cursor.getString(cursor.getColumnIndex(CONTENT))
            val fromIdIndex = cursor.getColumnIndex(FROM_ID)
            // getColumnIndex returns -1 for an absent column, and that case yields null here.
            var fromId = if (fromIdIndex >= 0) {
                cursor.getString(fromIdIndex)
            } else {
                null
            }
            // Example: a row with direct = 1 and an empty from_id gets targetUid. Any other direct
            // value gets the current user id, which may itself be empty.
            if (fromId.isNullOrBlank()) {
                fromId = if (direct == 1) {
                    targetUid
                } else {
                    currentUserId
                }
            }
            // sessionType is fixed at 0 and no replied-to id is kept for revoke tips.
            val shsMessage = ShsMessageBuildFactory.buildRevokeTipMsg(
                sid = targetUid,
                sessionId = sessionId,
                fromId = fromId,
                sessionType = 0,
                direct = direct,
                revokeContent = content,
                beRepliesMessageId = null
            )
            // Replaces the factory's time and id with the stored ones, so each tip keeps its
            // original message id and creation time.
            shsMessage.createTime = createTime
            shsMessage.id = messageId
            messageList.add(shsMessage)
        }
        cursor.close()
        // Returns a read-only copy; a session with no rows gives an empty list.
        return messageList.toList()
    }

    companion object {
        const val TABLE_NAME = "shsmessagerevoke"
        private const val MESSAGE_ID = "message_id"
        private const val SESSION_ID = "session_id"
        private const val DIRECT = "direct"
        private const val TIME = "time"
        private const val CONTENT = "content"
        private const val FROM_ID = "from_id"
    }
}
