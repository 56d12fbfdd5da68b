/*
 * Base type for table bridges; each subclass creates its own table.
 */
package com.zendator.galnoto.db.bridge

import android.database.sqlite.SQLiteDatabase

abstract class IBaseBridge {
    abstract fun createTable(db: SQLiteDatabase)
}
