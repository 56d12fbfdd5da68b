/*
 * Maps QAAnswerEntity objects to the QAANSWER_ENTITY table. Static methods create and drop the
 * table, the two a(statement, entity) overloads bind an entity's fields as statement parameters,
 * and the Cursor methods rebuild an entity or just its key from a row. All of these follow one
 * fixed column order: _id, OWEN_ID, QUESTION, ANSWER. That order gives bind positions 1 to 4 and
 * cursor indexes 0 to 3, and Properties lists the same order.
 */
package com.zendator.galnoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zendator.galnoto.db.model.entity.QAAnswerEntity;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.f;

public class QAAnswerEntityDao extends org.greenrobot.greendao.a_2 {
	public static final String TABLENAME = "QAANSWER_ENTITY";

	public QAAnswerEntityDao(org.greenrobot.greendao.c.a_2 config, DaoSession session) {
		super(config, session);
	}

	/** Creates the underlying database table. */
	public static void createTable(org.greenrobot.greendao.a.a_2 db) {
		String constraint = ""; // no "IF NOT EXISTS" constraint
		StringBuilder builder = new StringBuilder();
		// SQLite assigns _id on its own. OWEN_ID and QUESTION are required, while ANSWER may be
		// NULL.
		builder.append("CREATE TABLE ").append(constraint).append("\"QAANSWER_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"OWEN_ID\" TEXT NOT NULL ,\"QUESTION\" TEXT NOT NULL ,\"ANSWER\" TEXT);");
		db.a(builder.toString());
		// add indexes if available
		builder = new StringBuilder();
		// The unique index allows one row per OWEN_ID and QUESTION pair, so a second row with the
		// same pair fails the constraint.
		builder.append("CREATE UNIQUE INDEX ").append(constraint).append("IDX_QAANSWER_ENTITY_OWEN_ID_QUESTION ON \"QAANSWER_ENTITY\"").append(" (\"OWEN_ID\" ASC,\"QUESTION\" ASC);");
		db.a(builder.toString());
	}

	/** Drops the underlying database table. */
	public static void dropTable(org.greenrobot.greendao.a.a_2 db) {
		db.a("DROP TABLE IF EXISTS \"QAANSWER_ENTITY\"");
	}

	@Override
	public final void a(SQLiteStatement stmt, Object entity) {
		QAAnswerEntity qaAnswerEntity = (QAAnswerEntity) entity;

		// Bindings are cleared first so that a null dbId or answer leaves its parameter unbound,
		// which SQLite treats as NULL. A NULL _id lets SQLite pick the row id itself.
		stmt.clearBindings();

		Long dbId = qaAnswerEntity.dbId;
		if (dbId != null) {
			stmt.bindLong(1, dbId);
		}
		// These two are bound without a null check, matching the NOT NULL columns. Android's
		// bindString rejects a null value.
		stmt.bindString(2, qaAnswerEntity.owenId);
		stmt.bindString(3, qaAnswerEntity.question);

		String answer = qaAnswerEntity.answer;
		if (answer != null) {
			stmt.bindString(4, answer);
		}
	}

	@Override
	public final void a(c stmt, Object entity) {
		QAAnswerEntity qaAnswerEntity = (QAAnswerEntity) entity;

		stmt.c();

		// This overload uses the same positions and null rules as the SQLiteStatement one above.
		Long dbId = qaAnswerEntity.dbId;
		if (dbId != null) {
			stmt.a(1, dbId.longValue());
		}
		stmt.a(2, qaAnswerEntity.owenId);
		stmt.a(3, qaAnswerEntity.question);

		String answer = qaAnswerEntity.answer;
		if (answer != null) {
			stmt.a(4, answer);
		}
	}

	@Override
	public final Object a(Cursor cursor) {
		// Reads the key from column 0 and returns null rather than 0 when that column is NULL.
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	@Override
	public final Object b(Cursor cursor) {
		// Cursor indexes 0 to 3 follow the table's column order. Only _id and ANSWER are
		// null-checked, since the other two columns are NOT NULL.
		QAAnswerEntity entity = new QAAnswerEntity(
				cursor.isNull(0) ? null : cursor.getLong(0),
				cursor.getString(1),
				cursor.getString(2),
				cursor.isNull(3) ? null : cursor.getString(3));

		return entity;
	}

	@Override
	public final Object a(Object entity) {
		if (entity != null) {
			return ((QAAnswerEntity) entity).dbId;
		}
		else {
			return null;
		}
	}

	/**
	 * Writes the given row id into the entity's dbId and returns it as the key.
	 */
	@Override
	public final Object a(Object entity, long rowId) {
		((QAAnswerEntity) entity).dbId = rowId;
		return rowId;
	}

	/**
	 * The entries are numbered 0 to 3 in the same order as the cursor indexes, and each ends with
	 * the column name used in createTable.
	 */
	public static class Properties {
		public static final f dbId = new f(0, Long.class, "dbId", true, "_id");
		public static final f owenId = new f(1, String.class, "owenId", false, "OWEN_ID");
		public static final f question = new f(2, String.class, "question", false, "QUESTION");
		public static final f answer = new f(3, String.class, "answer", false, "ANSWER");
	}
}
