/*
 * Opens the message SQLite database at version 4 and builds or migrates its draft table and
 * revoke-tip table by passing the database to the two provider singletons. A fresh install creates
 * both tables directly. An existing database runs, in order, each version step whose guard matches
 * its old version, so one upgrade can apply several steps.
 */
package com.zendator.galnoto.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.zendator.library.shslog.Logger
import com.zendator.galnoto.db.provider.ShsMessageDraftProvider
import com.zendator.galnoto.db.provider.ShsMessageRevokeProvider

class MessageDBHelper(
    context: Context,
) : SQLiteOpenHelper(context, DB_NAME, null, VERSION) {
    override fun onCreate(db: SQLiteDatabase?) {
        Logger.d("db_create", "native db create")
        // The override receives a nullable database; with null, no table is created.
        db?.let {
            ShsMessageDraftProvider.getShsMessageDraftProvider
                .createTable(db)
            ShsMessageRevokeProvider.getShsMessageRevokeProvider
                .createTable(db)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Logger.d("db_create", "native db upgrade from:$oldVersion to:$newVersion")
        db?.let {
            // Version 1 databases had no revoke table, so it is created here. The oldVersion < 4
            // step below still runs afterwards against this new table.
            if (oldVersion == 1) {
                ShsMessageRevokeProvider.getShsMessageRevokeProvider.createTable(db)
            }
            if (oldVersion < 3) {
                // For databases older than version 3, the draft table is discarded and rebuilt, so
                // any drafts saved under those versions are lost.
                ShsMessageDraftProvider.getShsMessageDraftProvider.drop(db)
                ShsMessageDraftProvider.getShsMessageDraftProvider.createTable(db)
            }
            if (oldVersion < 4) {
                ShsMessageRevokeProvider.getShsMessageRevokeProvider.upgradeTable(db)
            }
        }
    }

    companion object {
        const val DB_NAME = "galnoto-message-db"
        /**
         * Raising this number makes existing databases go through onUpgrade, so any new migration
         * step must be guarded by a check on oldVersion below the new value.
         */
        const val VERSION = 4
    }
}
