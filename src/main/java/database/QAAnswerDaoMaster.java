package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zendator.galnoto.db.greendao.QAAnswerEntityDao;

import database.wrapper.WrappedOpenHelper;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class QAAnswerDaoMaster extends AbstractDaoMaster {
    public QAAnswerDaoMaster(Database databaseWrapper) {
        // Schema version 1; OpenHelper passes the same number, and the two must change together.
        super(databaseWrapper, 1);
        registerDaoClass(QAAnswerEntityDao.class);
    }

    /**
     * The flag goes straight to createTable; createSchema passes false.
     */
    public static void createAllTables(Database databaseWrapper, boolean z) {
        QAAnswerEntityDao.createTable(databaseWrapper, z);
    }

    public static void dropAllTables(Database databaseWrapper, boolean z) {
        QAAnswerEntityDao.dropTable(databaseWrapper, z);
    }

    public QAAnswerSession newSession() {
        // Session scope gives each session its own entity cache, so sessions do not share cached
        // objects.
        return new QAAnswerSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public QAAnswerSession newSession(IdentityScopeType type) {
        return new QAAnswerSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends WrappedOpenHelper {
        public OpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory, 1);
        }

        @Override // database.wrapper.WrappedOpenHelper
        public void createSchema(Database databaseWrapper) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            QAAnswerDaoMaster.createAllTables(databaseWrapper, false);
        }
    }

    public static class UpgradeHelper extends OpenHelper {
        public UpgradeHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory);
        }

        @Override // database.wrapper.WrappedOpenHelper
        public void migrate(Database databaseWrapper, int i, int i2) {
            Log.i("greenDAO", "Upgrading schema from version " + i + " to " + i2 + " by dropping all tables");
            // Tables are dropped first so that createSchema, which passes false, builds them
            // fresh.
            QAAnswerDaoMaster.dropAllTables(databaseWrapper, true);
            createSchema(databaseWrapper);
        }
    }
}
