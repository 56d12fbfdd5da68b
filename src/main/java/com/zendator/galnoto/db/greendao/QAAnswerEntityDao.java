/*
 * Maps RecordBean objects to rows of the QAANSWER_ENTITY table for greenDAO. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity into a prepared
 * statement, readKey and the readEntity overloads rebuild data from a cursor row, and
 * updateKeyAfterInsert copies the new row id back. The record id is the AUTOINCREMENT key. Title
 * and content fill the two NOT NULL columns, which a unique index keeps distinct as a pair, and
 * the nullable note fills ANSWER.
 */
package com.zendator.galnoto.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import database.QAAnswerSession;

import app.record.RecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QAANSWER_ENTITY".
 */
public class QAAnswerEntityDao extends AbstractDao<RecordBean, Long> {

    public static final String TABLENAME = "QAANSWER_ENTITY";

    /**
     * Column properties of the QAANSWER_ENTITY table.
     */
    public static class Properties {
        /**
         * The property ordinals 0 to 3 must match the column order in createTable, the bind
         * indexes 1 to 4 and the cursor offsets read in readEntity.
         */
        public final static Property dbId = new Property(0, Long.class, "dbId", true, "_id");
        /**
         * owenId holds RecordBean's title and question holds its content, as the bind and read
         * methods show.
         */
        public final static Property owenId = new Property(1, String.class, "owenId", false, "OWEN_ID");
        public final static Property question = new Property(2, String.class, "question", false, "QUESTION");
        public final static Property answer = new Property(3, String.class, "answer", false, "ANSWER");
    }


    public QAAnswerEntityDao(DaoConfig config, QAAnswerSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the index too. With ifNotExists false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QAANSWER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"OWEN_ID\" TEXT NOT NULL ," + // 1: owenId
                "\"QUESTION\" TEXT NOT NULL ," + // 2: question
                "\"ANSWER\" TEXT);"); // 3: answer
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QAANSWER_ENTITY_OWEN_ID_QUESTION " +
                "ON \"QAANSWER_ENTITY\"" +
                " (\"OWEN_ID\" ASC,\"QUESTION\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QAANSWER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordBean entity) {
        // Clearing matters because a null id or note is skipped, not bound. A cleared slot binds
        // as NULL, so a null id lets SQLite assign the key.
        stmt.clearBindings();
 
        Long dbId = entity.getRecordId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        // There is no null check here. Android's bindString throws IllegalArgumentException on
        // null, so title and content must be set first.
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getContent());
 
        String answer = entity.getNote();
        if (answer != null) {
            stmt.bindString(4, answer);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordBean entity) {
        // Mirrors the SQLiteStatement overload; change both together so their bindings stay
        // identical.
        stmt.clearBindings();
 
        Long dbId = entity.getRecordId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getContent());
 
        String answer = entity.getNote();
        if (answer != null) {
            stmt.bindString(4, answer);
        }
    }

    @Override
    public Long getKey(RecordBean entity) {
        // Returns null for a null entity and for one whose id is still null.
        return entity != null ? entity.getRecordId() : null;
    }

    @Override
    public RecordBean readEntity(Cursor cursor, int offset) {
        // The offset shifts all four indexes; for example, offset 2 reads columns 2 to 5.
        RecordBean entity = new RecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getString(offset + 1), // owenId
            cursor.getString(offset + 2), // question
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // answer
        );
        return entity;
    }
     
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // This reads the same column 0 that readEntity maps to the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public void readEntity(Cursor cursor, RecordBean entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructing overload.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setContent(cursor.getString(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * The new row id, for example 42, is written back to the entity so that later key-based
     * updates and deletes find this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecordBean entity, long rowId) {
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(RecordBean entity) {
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
