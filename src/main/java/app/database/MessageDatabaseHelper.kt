/*
 * Creates and migrates a SQLite database at schema version 4, handing table setup and clearing to
 * two store singletons. onCreate builds both store schemas on a fresh install. onUpgrade runs
 * cumulative version checks, so one call from any older version applies every later step in order.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.log.AppLog
import app.messagestore.DraftMessageStore
import app.messagestore.RevokeTipStore

class MessageDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, "galnoto-message-db", null, 4) {

    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
        AppLog.debug("db_create", "native db create")
        sqLiteDatabase?.run {
            DraftMessageStore.getInstance().createSchema(this)
            RevokeTipStore.getInstance().createSchema(this)
        }
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        AppLog.debug("db_create", "native db upgrade from:$oldVersion to:$newVersion")

        sqLiteDatabase?.run {
            // Only a version 1 database gets the revoke tip schema created here.
            if (oldVersion == 1) {
                RevokeTipStore.getInstance().createSchema(this)
            }
            // Tracing an upgrade from 2: the first block is skipped, drafts are cleared and
            // recreated here, then revoke tips are cleared below.
            if (oldVersion < 3) {
                DraftMessageStore.getInstance().clearAll(this)
                DraftMessageStore.getInstance().createSchema(this)
            }
            // From version 1, the revoke tip schema created above is cleared here in the same
            // upgrade.
            if (oldVersion < 4) {
                RevokeTipStore.getInstance().clearAll(this)
            }
        }
    }

    companion object
}
