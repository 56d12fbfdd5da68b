/*
 * Adapts an Android SQLiteDatabase to DatabaseWrapper by forwarding each call to the held
 * database. Compiled statements come back wrapped in SQLiteStatementWrapper, so callers keep
 * working with the wrapper types.
 */
package database.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQLiteDatabase 包装器实现
 */
public class SQLiteDatabaseWrapper implements DatabaseWrapper {
    /**
     * The wrapped database; every method forwards here, and getDelegate hands it out.
     */
    private final SQLiteDatabase database;

    public SQLiteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void beginTransaction() {
        // Pair this with endTransaction in a finally block; the changes commit only if
        // setTransactionSuccessful was called before endTransaction, otherwise they roll back.
        database.beginTransaction();
    }

    @Override
    public StatementWrapper compileStatement(String sql) {
        // Each call compiles a new statement, and the caller is responsible for closing the
        // returned wrapper.
        return new SQLiteStatementWrapper(database.compileStatement(sql));
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void execSql(String sql) {
        database.execSQL(sql);
    }

    @Override
    public Object getDelegate() {
        return database;
    }

    @Override
    public boolean isLocked() {
        // Reports only whether the current thread holds the database lock, not whether another
        // thread does.
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }
}
