/*
 * Extends SQLiteOpenHelper so that subclasses work on greenDAO Database objects. Each platform
 * lifecycle callback wraps the raw SQLiteDatabase through wrap and passes it to createSchema,
 * migrate or onOpenDatabase. getWrapper opens or returns the writable database, which can run
 * those callbacks first, and returns it wrapped. Subclasses must supply schema creation and
 * migration, and may override wrap to choose another wrapper.
 */
package database.wrapper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * SQLiteOpenHelper 包装器
 *
 * <p>作用：简化子类实现，自动包装 SQLiteDatabase
 */
public abstract class WrappedOpenHelper extends SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private final int version;
    private boolean firstOpen = true;

    public WrappedOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public Database getWrapper() {
        // getWritableDatabase may create or upgrade the database on first use, so createSchema or
        // migrate can run inside this call; each call builds a new wrapper.
        return wrap(getWritableDatabase());
    }

    /**
     * 创建数据库时调用（首次创建）。
     *
     * @param db 数据库实例
     */
    public abstract void createSchema(Database db);

    /**
     * 数据库打开时调用。
     */
    public void onOpenDatabase(Database db) {
    }

    /**
     * Called by all three lifecycle callbacks and by getWrapper, so overriding it changes the
     * wrapper that every subclass hook receives.
     */
    protected Database wrap(SQLiteDatabase database) {
        return new StandardDatabase(database);
    }

    public abstract void migrate(Database db, int oldVersion, int newVersion);

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The platform calls this after onCreate or onUpgrade, each time the database is opened.
        onOpenDatabase(wrap(db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createSchema(wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Receives the stored and requested versions; for example, 2 and 3 when the constructor
        // version is raised from 2 to 3.
        migrate(wrap(db), oldVersion, newVersion);
    }
}
