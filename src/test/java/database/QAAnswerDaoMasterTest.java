/*
 * Opens the answer database through the upgrade helper's wrapper, stores one answer, and looks it
 * up with a two-condition greenDAO query whose unique() gives the single matching row or null.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.record.RecordBean;

import com.zendator.galnoto.db.greendao.QAAnswerEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The answer store the app opens at start: an answer kept for an owner and question is found again. */
@RunWith(RobolectricTestRunner.class)
public class QAAnswerDaoMasterTest {
  @Test
  public void keptAnswerIsFoundByOwnerAndQuestion() {
    QAAnswerDaoMaster.UpgradeHelper helper =
        new QAAnswerDaoMaster.UpgradeHelper(RuntimeEnvironment.getApplication(), "galnoto-db", null);
    QAAnswerEntityDao dao = new QAAnswerDaoMaster(helper.getWrapper()).newSession().getAnswerDao();

    // The fourth constructor argument is what getNote() returns below.
    dao.insert(new RecordBean(null, "owner-1", "Favourite food?", "Noodles"));

    RecordBean found = dao.queryBuilder()
        .where(QAAnswerEntityDao.Properties.owenId.eq("owner-1"),
            QAAnswerEntityDao.Properties.question.eq("Favourite food?"))
        .build().unique();
    assertEquals("Noodles", found.getNote());
    // An owner with no stored answer matches no row, so unique() returns null; this also shows
    // that the owner condition filters.
    assertNull(dao.queryBuilder()
        .where(QAAnswerEntityDao.Properties.owenId.eq("owner-2"))
        .build().unique());
  }
}
