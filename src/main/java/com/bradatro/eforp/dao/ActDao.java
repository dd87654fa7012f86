/*
 * Maps ActModel objects to the ACT_MODEL table for greenDAO. DaoMaster calls createTable and
 * dropTable, and AbstractDao calls the overridden hooks: bindValues writes an entity and
 * readEntity rebuilds one from a cursor. The column positions 0 to 4 are shared by Properties, the
 * CREATE statement, bindValues (which counts from 1) and readEntity (which counts from offset). A
 * new column must therefore go into all four at the same position. getModelList is the search
 * behind the pose list.
 */
package com.bradatro.eforp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bradatro.eforp.models.ActModel;

import java.util.ArrayList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ACT_MODEL", the local cache of the pose list.
 */
public class ActDao extends AbstractDao<ActModel, Long> {

	public static final String TABLENAME = "ACT_MODEL";

	/** Properties of entity ActModel; read by DaoConfig through reflection. */
	public static class Properties {
		/**
		 * The first argument is the column's ordinal. Id is the primary key mapped to SQLite's
		 * _id, while ID is a separate text column holding the ID value from the JSON.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ID = new Property(1, String.class, "ID", false, "ID");
		public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
		public final static Property CountNum = new Property(3, String.class, "CountNum", false, "COUNT_NUM");
		public final static Property Section = new Property(4, String.class, "Section", false, "SECTION");
	}

	public ActDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// Every column except _id is TEXT, so counts and sections are stored and read back as
		// strings.
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
				+ "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" TEXT,\"NAME\" TEXT,"
				+ "\"COUNT_NUM\" TEXT,\"SECTION\" TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
	}

	/**
	 * A null keyword gives every row; otherwise the rows whose name contains the keyword or whose
	 * section equals it.
	 */
	public ArrayList<ActModel> getModelList(String keyword) {
		if (keyword == null) {
			return new ArrayList<ActModel>(loadAll());
		}
		// Example: keyword "a" builds NAME LIKE '%a%' OR SECTION = 'a', so a row is kept either
		// for a name containing a or for the section letter a.
		return new ArrayList<ActModel>(queryBuilder()
				.whereOr(Properties.Name.like("%" + keyword + "%"), Properties.Section.eq(keyword)).list());
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ActModel entity) {
		// The statement is reused between rows. Clearing it first leaves every null field below
		// unbound, and SQLite stores an unbound parameter as NULL.
		stmt.clearBindings();
		// With no id, the key column is left NULL and AUTOINCREMENT picks the row id, which
		// updateKeyAfterInsert then copies back into the entity.
		if (entity.getId() != null) {
			stmt.bindLong(1, entity.getId());
		}
		bindString(stmt, 2, entity.getID());
		bindString(stmt, 3, entity.getName());
		bindString(stmt, 4, entity.getCountNum());
		bindString(stmt, 5, entity.getSection());
	}

	private static void bindString(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// A null key marks an entity that has not been stored yet.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected ActModel readEntity(Cursor cursor, int offset) {
		ActModel entity = new ActModel();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, ActModel entity, int offset) {
		// Columns are read at offset plus their ordinal, so the same code works when the entity's
		// columns sit after other columns in the cursor.
		entity.setId(readKey(cursor, offset));
		entity.setID(cursor.getString(offset + 1));
		entity.setName(cursor.getString(offset + 2));
		entity.setCountNum(cursor.getString(offset + 3));
		entity.setSection(cursor.getString(offset + 4));
	}

	@Override
	protected Long updateKeyAfterInsert(ActModel entity, long rowId) {
		// Writing the new row id into the entity lets a later update or delete of the same object
		// find its row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(ActModel entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
