/*
 * Declares a compiled-statement handle that callers bind, execute and close, with the underlying
 * statement reachable through getDelegate.
 */
package database.wrapper;

/**
 * SQLiteStatement 包装器
 */
public interface StatementWrapper {
    public void close();

    /**
     * 获取底层 SQLiteStatement
     */
    Object getDelegate();

    public void bindLong(int index, long value);

    public void clearBindings();

    public void execute();

    public long executeInsert();

    public void bindString(int index, String value);
}
