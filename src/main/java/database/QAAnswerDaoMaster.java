/*
 * greenDAO master for schema version 1, which holds the QAAnswerEntityDao table. The constructor
 * registers that DAO's config, and newSession hands the shared database and config map to a
 * QAAnswerSession. The nested helpers supply schema creation and migration to WrappedOpenHelper.
 * UpgradeHelper migrates by dropping and recreating the table, so stored answers do not survive a
 * version change.
 */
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
        // Schema version 1, the same number OpenHelper passes to WrappedOpenHelper.
        super(databaseWrapper, 1);
        // Registering fills daoConfigMap, and QAAnswerSession looks up the entry by
        // QAAnswerEntityDao.class.
        registerDaoClass(QAAnswerEntityDao.class);
    }

    public static void createAllTables(Database databaseWrapper, boolean ifNotExists) {
        QAAnswerEntityDao.createTable(databaseWrapper, ifNotExists);
    }

    public static void dropAllTables(Database databaseWrapper, boolean ifExists) {
        QAAnswerEntityDao.dropTable(databaseWrapper, ifExists);
    }

    public QAAnswerSession newSession() {
        // The Session identity scope caches loaded entities within each session.
        return new QAAnswerSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public QAAnswerSession newSession(IdentityScopeType type) {
        return new QAAnswerSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends WrappedOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, 1);
        }

        @Override // database.wrapper.WrappedOpenHelper
        public void createSchema(Database databaseWrapper) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            QAAnswerDaoMaster.createAllTables(databaseWrapper, false);
        }
    }

    public static class UpgradeHelper extends OpenHelper {
        public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
        }

        @Override // database.wrapper.WrappedOpenHelper
        public void migrate(Database databaseWrapper, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops the table and rebuilds it empty through createSchema. The old and new version
            // numbers are only logged.
            QAAnswerDaoMaster.dropAllTables(databaseWrapper, true);
            createSchema(databaseWrapper);
        }
    }
}
