/*
 * Stores question-and-answer records per owner id through a greenDAO DAO and looks them up by
 * exact question, by similarity or by keyword. One lazily created instance holds the DAO, and each
 * read or write of the database runs under a lock on the class object, the same lock getInstance
 * uses while creating the instance. saveAnswer replaces a record with the same owner and question,
 * findAnswer returns an exact match's answer, searchSimilar keeps up to three close questions in
 * ascending dbId order, and searchByKeywords runs a LIKE filter written as raw SQL.
 */
package qaanswer;

import android.text.TextUtils;

import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean;
import com.zendator.galnoto.db.greendao.QAAnswerEntityDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.log.AppLog;
import app.record.RecordBean;
import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class QaAnswerRepository {

    /**
     * Marked volatile so a thread that sees a non-null instance in the unlocked check also sees
     * the DAO the constructor set.
     */
    private static volatile QaAnswerRepository instance;
    private QAAnswerEntityDao dao;

    private QaAnswerRepository() {
        dao = GalnoToApplication.getInstance().getChatSession().getAnswerDao();
    }

    /**
     * The unlocked test skips locking once the instance exists, and the second test inside the
     * lock stops two racing threads from each building one.
     */
    public static QaAnswerRepository getInstance() {
        if (instance == null) {
            synchronized (QaAnswerRepository.class) {
                if (instance == null) {
                    instance = new QaAnswerRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Cell [i][j] holds the fewest single-character insertions, deletions and substitutions that
     * turn the first i characters of source into the first j of target. For "kitten" and "sitting"
     * the result is 3.
     */
    private int levenshteinDistance(String source, String target) {
        int sourceLength = source.length();
        int targetLength = target.length();
        int[][] distanceMatrix = new int[sourceLength + 1][targetLength + 1];

        // Row and column zero are the cost of building a prefix from the empty string or reducing
        // it to nothing: i deletions or j insertions.
        for (int i = 0; i <= sourceLength; i++) {
            distanceMatrix[i][0] = i;
        }
        for (int j = 0; j <= targetLength; j++) {
            distanceMatrix[0][j] = j;
        }

        for (int i = 1; i <= sourceLength; i++) {
            for (int j = 1; j <= targetLength; j++) {
                // A matching character costs nothing to substitute, so it carries the diagonal
                // value forward unchanged.
                int cost = (source.charAt(i - 1) == target.charAt(j - 1)) ? 0 : 1;
                distanceMatrix[i][j] = minOfThree(
                        distanceMatrix[i - 1][j] + 1,   // 删除
                        distanceMatrix[i][j - 1] + 1,   // 插入
                        distanceMatrix[i - 1][j - 1] + cost  // 替换
                );
            }
        }
        return distanceMatrix[sourceLength][targetLength];
    }

    private int minOfThree(int a, int b, int c) {
        int min = a;
        if (b < min) {
            min = b;
        }
        if (c < min) {
            min = c;
        }
        return min;
    }

    /**
     * Returns 1 minus the edit distance over the longer cleaned length, so identical strings give
     * 1. For "abc" against "abd" the distance is 1 and the longer length is 3, giving about 0.67.
     */
    private float similarity(String question1, String question2) {
        // Punctuation and the listed ASCII and full-width symbols are stripped first, so questions
        // differing only in those marks score 1.
        String cleanedQuestion1 = question1.replaceAll("[\\p{P}+~$`^=|<>～｀＄＾＋＝｜＜＞￥×]", "");
        String cleanedQuestion2 = question2.replaceAll("[\\p{P}+~$`^=|<>～｀＄＾＋＝｜＜＞￥×]", "");
        int distance = levenshteinDistance(cleanedQuestion1, cleanedQuestion2);
        int maxLength = cleanedQuestion1.length() > cleanedQuestion2.length() ?
                cleanedQuestion1.length() : cleanedQuestion2.length();
        return 1 - (float) distance / maxLength;
    }

    /** Doubles single quotes so the value can sit inside an SQL string literal. */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deleting and then inserting under one lock means that repeated saves of the same owner and
     * question leave one record holding the latest answer. The owner goes into the title, the
     * question into the content and the answer into the note.
     */
    public void saveAnswer(String owenId, SampleQuestAnswerBean questAnswerBean) {
        synchronized (QaAnswerRepository.class) {

            RecordBean record = dao.queryBuilder()
                    .where(QAAnswerEntityDao.Properties.owenId.eq(owenId),
                            QAAnswerEntityDao.Properties.question.eq(questAnswerBean.getQuestion()))
                    .build()
                    .unique();
            if (record != null) {
                dao.delete(record);
            }

            RecordBean newRecord = new RecordBean();
            newRecord.setTitle(owenId);
            newRecord.setContent(questAnswerBean.getQuestion());
            newRecord.setNote(questAnswerBean.getAnswer());
            dao.insert(newRecord);
        }
    }

    /**
     * Each bean takes the lock separately, so other threads may run between two saves.
     */
    public void saveAnswers(String owenId, List<SampleQuestAnswerBean> questAnswerBeans) {
        for (SampleQuestAnswerBean bean : questAnswerBeans) {
            saveAnswer(owenId, bean);
        }
    }

    /**
     * Returns the stored answer for the exact owner and question, or null when no record matches.
     */
    public String findAnswer(String owen, String question) {
        RecordBean record = null;
        synchronized (QaAnswerRepository.class) {

            record = dao.queryBuilder()
                    .where(QAAnswerEntityDao.Properties.owenId.eq(owen),
                            QAAnswerEntityDao.Properties.question.eq(question))
                    .build()
                    .unique();
        }
        return (null != record) ? record.getNote() : null;
    }

    public List<SampleQuestAnswerBean> searchSimilar(String owenId, String question) {
        // The query is only built outside the lock, and the database is read while iterating
        // inside the lock.
        Query<RecordBean> qb = dao.queryBuilder()
                .where(QAAnswerEntityDao.Properties.owenId.eq(owenId))
                .orderAsc(QAAnswerEntityDao.Properties.dbId)
                .build();
        List<SampleQuestAnswerBean> result = new ArrayList<>();
        synchronized (QaAnswerRepository.class) {
            CloseableListIterator<RecordBean> iterator = null;
            try {
                iterator = qb.listIterator();
                if (null != iterator) {
                    if (iterator.hasNext()) {
                        // Stops after three hits, so once three earlier records match, later ones
                        // are never compared.
                        while (result.size() < 3 && iterator.hasNext()) {
                            RecordBean record = iterator.next();
                            // Records lacking a question or an answer are skipped and never
                            // compared.
                            if (!TextUtils.isEmpty(record.getContent()) && !TextUtils.isEmpty(record.getNote())) {
                                if (similarity(question, record.getContent()) >= 0.4) {
                                    result.add(new SampleQuestAnswerBean(record.getContent(), record.getNote()));
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                // Ignored: whatever was collected so far is returned.
            } finally {
                // The iterator is closed whether or not iteration failed, and an error while
                // closing is dropped.
                if (iterator != null) {
                    try {
                        iterator.close();
                    } catch (IOException e) {
                    }

                }
            }
        }
        return result;
    }

    public List<SampleQuestAnswerBean> searchByKeywords(String owenId, String[] keywords) {
        List<SampleQuestAnswerBean> result = new ArrayList<>();
        // A null or empty keyword array returns an empty list without a query.
        if (keywords == null || keywords.length == 0) {
            return result;
        }

        List<RecordBean> searchResult = new ArrayList<>();
        synchronized (QaAnswerRepository.class) {
            QueryBuilder<RecordBean> qb = dao.queryBuilder();
            // For owner x and keywords "tea", " ", "milk" the string becomes owner = 'x' and
            // ((answer like '%tea%' or question like '%tea%')or (answer like '%milk%' or question
            // like '%milk%')), using the DAO's column names.
            StringBuffer sb = new StringBuffer();
            // 匹配OwenId
            sb.append("(").append(QAAnswerEntityDao.Properties.owenId.columnName).append(" = ").append("'").append(escapeQuotes(owenId)).append("'").append(")");
            // 匹配关键字
            sb.append(" and (");
            // A blank first keyword adds a clause that matches nothing. Later blank ones are skipped.
            String keyword = escapeQuotes(keywords[0].trim());
            if (TextUtils.isEmpty(keyword)) {
                sb.append("(0)");
            } else {
                sb.append("(").append(QAAnswerEntityDao.Properties.answer.columnName).append(" like '%").append(keyword)
                        .append("%' or ").append(QAAnswerEntityDao.Properties.question.columnName).append(" like '%").append(keyword)
                        .append("%')");
            }
            // Later keywords are trimmed, skipped when blank and only then quote-escaped before
            // being joined with or.
            for (int i = 1; i < keywords.length; i++) {
                keyword = keywords[i].trim();
                if (TextUtils.isEmpty(keyword)) {
                    continue;
                }
                keyword = escapeQuotes(keyword);
                sb.append("or (").append(QAAnswerEntityDao.Properties.answer.columnName).append(" like '%").append(keyword)
                        .append("%' or ").append(QAAnswerEntityDao.Properties.question.columnName).append(" like '%").append(keyword)
                        .append("%')");
            }
            sb.append(")");
            // 排序
            sb.append(" order by ").append(QAAnswerEntityDao.Properties.dbId.columnName).append(" DESC");

            AppLog.debug("db_search_qa_hot_word", sb.toString());

            // The whole string, trailing order by included, goes in as one raw WHERE condition, so
            // matches come back highest dbId first.
            qb.where(new WhereCondition.StringCondition(sb.toString()));
            searchResult.addAll(qb.build().list());
        }
        // Each match becomes a bean of its content as question and its note as answer.
        if (!searchResult.isEmpty()) {
            for (RecordBean bean : searchResult) {
                result.add(new SampleQuestAnswerBean(bean.getContent(), bean.getNote()));
            }
        }

        return result;
    }
}
