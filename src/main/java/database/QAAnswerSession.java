/*
 * Per-session wrapper that owns one QAAnswerEntityDao built from a clone of the master's config,
 * so each session gets its own identity scope.
 */
package database;

import com.zendator.galnoto.db.greendao.QAAnswerEntityDao;


import app.record.RecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class QAAnswerSession extends AbstractDaoSession {
    private final DaoConfig daoConfig;
    private final QAAnswerEntityDao answerDao;

    public QAAnswerSession(Database databaseWrapper, IdentityScopeType identityScopeType, Map map) {
        super(databaseWrapper);
        // The map needs an entry for QAAnswerEntityDao.class, which QAAnswerDaoMaster registers.
        // Cloning it keeps this session's cache apart from other sessions.
        DaoConfig clone = ((DaoConfig) map.get(QAAnswerEntityDao.class)).clone();
        this.daoConfig = clone;
        clone.initIdentityScope(identityScopeType);
        QAAnswerEntityDao qAAnswerEntityDao = new QAAnswerEntityDao(clone, this);
        this.answerDao = qAAnswerEntityDao;
        // The DAO is registered with RecordBean.class as its entity key.
        registerDao(RecordBean.class, qAAnswerEntityDao);
    }

    public QAAnswerEntityDao getAnswerDao() {
        return this.answerDao;
    }
}
