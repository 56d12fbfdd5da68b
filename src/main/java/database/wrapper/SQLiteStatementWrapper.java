/*
 * Adapts an Android SQLiteStatement to StatementWrapper by forwarding each bind, execute and close
 * call to the held statement.
 */
package database.wrapper;

import android.database.sqlite.SQLiteStatement;

/**
 * SQLiteStatement 包装器实现
 */
public class SQLiteStatementWrapper implements StatementWrapper {
    private final SQLiteStatement statement;

    public SQLiteStatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindLong(int index, long value) {
        // SQLite bind indexes start at 1, not 0.
        statement.bindLong(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void clearBindings() {
        // Clears bound values so the statement can be reused for the next row.
        statement.clearBindings();
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public long executeInsert() {
        // Returns the row id of the inserted row, or -1 if the insert failed.
        return statement.executeInsert();
    }

    @Override
    public Object getDelegate() {
        return statement;
    }
}
