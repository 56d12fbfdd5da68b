/*
 * Declares an abstraction over a database handle for transactions, compiled statements, raw SQL
 * and queries, with the wrapped object reachable through getDelegate.
 */
package database.wrapper;

import android.database.Cursor;

public interface DatabaseWrapper {
    void beginTransaction();

    StatementWrapper compileStatement(String rawSql);

    void endTransaction();

    void execSql(String sql);

    Object getDelegate();

    boolean isLocked();

    Cursor rawQuery(String sql, String[] selectionArgs);

    void setTransactionSuccessful();
}
