/*
 * Stores tips for recalled messages per session in SQLite and rebuilds them as message objects.
 * saveRevoke adds a row at most once per message id, and getRevokes reads a session's rows newest
 * first, filling in a sender when none was stored. upgradeTable moves an older table to the schema
 * with from_id, using tableExists and hasFromIdColumn to decide whether to create the table, leave
 * it, add the column or rebuild it.
 */
package im.store

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zendator.galnoto.db.bridge.IBaseBridge
import app.di.MessageFactory
import app.log.AppLog
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip

class RevokeMessageTable : IBaseBridge() {

    fun saveRevoke(db: SQLiteDatabase, sessionId: String, message: ShsMessageRevokeTip) {
        val contentStr = message.revokeContent ?: ""
        val fromIdStr = message.fromId
        AppLog.debugFormat("sim_revoke", "revoke message insert db %s", contentStr)
        // INSERT ... SELECT ... WHERE NOT EXISTS turns a repeat save of the same message id into a
        // no-op instead of a primary-key conflict; message.id is bound twice, once as the value
        // and once for the check.
        db.execSQL(
            "insert into $tbRevoke (session_id,message_id,direct,time,content,from_id) select " +
                    "?,?,?,?,?,? where not exists ( select * from $tbRevoke where message_id=?) ",
            arrayOf<Any?>(
                sessionId, message.id, message.direct, message.createTime,
                contentStr, fromIdStr, message.id
            )
        )
    }

    fun getRevokes(db: SQLiteDatabase, sessionId: String, targetUid: String): List<ShsMessage> {
        val cursor: Cursor = db.rawQuery(
            "select * from $tbRevoke where session_id=? order by time desc",
            arrayOf(sessionId)
        )
        val list = ArrayList<ShsMessage>()
        val currentUid = RuntimeRegistry.appInfoCache.getAccessIdOrEmpty()

        while (cursor.moveToNext()) {
            val messageId = cursor.getString(cursor.getColumnIndex("message_id"))
            val direct = cursor.getInt(cursor.getColumnIndex("direct"))
            val createTime = cursor.getLong(cursor.getColumnIndex("time"))
            val content = cursor.getString(cursor.getColumnIndex("content"))
            val fromIdColumn = cursor.getColumnIndex("from_id")
            // getColumnIndex returns -1 when from_id is absent, as in a table not yet upgraded, so
            // the index is checked before reading.
            val storedFromId = if (fromIdColumn >= 0) cursor.getString(fromIdColumn) else null
            // Rows without a stored sender: direct == 1 means the other party sent it
            val fallbackFromId = if (direct == 1) targetUid else currentUid
            // A null or blank stored sender falls back by direction: direct 1 with from_id ''
            // gives targetUid, any other direct gives the current user's id, which may itself be
            // empty.
            val fromId = if (storedFromId.isNullOrBlank()) fallbackFromId else storedFromId

            val revokeMsg = MessageFactory.newRevokeTip(
                sessionId, targetUid, fromId, 0, direct, content, null
            )
            // The stored time and message id are applied after construction, so the tip keeps the
            // original message's identity and ordering.
            revokeMsg.createTime = createTime
            revokeMsg.id = messageId
            list.add(revokeMsg)
        }
        cursor.close()

        // The result is returned as a separate read-only copy of the collected list.
        return list.toList()
    }

    private fun tableExists(db: SQLiteDatabase): Boolean {
        db.rawQuery(
            "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
            arrayOf(tbRevoke)
        ).use { cursor ->
            return cursor.moveToFirst()
        }
    }

    private fun hasFromIdColumn(db: SQLiteDatabase): Boolean {
        db.rawQuery("PRAGMA table_info($tbRevoke)", null).use { cursor ->
            while (cursor.moveToNext()) {
                val nameIndex = cursor.getColumnIndex("name")
                if (nameIndex >= 0 && cursor.getString(nameIndex) == "from_id") return true
            }
        }
        return false
    }

    //==========================表结构变更===================================================
    override fun createTable(db: SQLiteDatabase) {
        db.execSQL(
            "create table $tbRevoke (message_id varchar(64) PRIMARY KEY,session_id varchar(64) ," +
                    "direct INTEGER ,time INTEGER ,content text,from_id varchar(64))"
        )
        db.execSQL("CREATE INDEX $idxSessionRevoke ON $tbRevoke (session_id)")
    }

    fun dropTable(db: SQLiteDatabase) {
        // IF EXISTS lets dropTable run against a partly created schema, which the upgrade fallback
        // below may hit.
        db.execSQL("DROP INDEX IF EXISTS $idxSessionRevoke")
        db.execSQL("DROP TABLE IF EXISTS $tbRevoke")
    }

    fun upgradeTable(db: SQLiteDatabase) {
        if (!tableExists(db)) {
            createTable(db)
            return
        }
        // Returning when the column exists makes repeated upgrade calls no-ops.
        if (hasFromIdColumn(db)) return
        try {
            db.execSQL("ALTER TABLE $tbRevoke ADD COLUMN from_id varchar(64) DEFAULT ''")
        } catch (e: Exception) {
            AppLog.warn("db_create", "revoke table upgrade from_id failed, recreate table: ${e.message}")
            // Rebuilding after a failed ALTER discards every stored revoke row.
            dropTable(db)
            createTable(db)
        }
    }

    companion object {
        private const val tbRevoke = "shsmessagerevoke"
        private const val idxSessionRevoke = "session_id_idx"
    }
}
