/*
 * Stores annotated entity classes in SQLite tables inside one database file that the whole app
 * shares. The constructor reads the table name and the field list by reflection, picks the
 * primary-key field and then opens the connection, creating the table the first time it is needed
 * on that connection. query builds a new entity from each cursor row, reading every column
 * according to its Java field type. save, update and delete(T) write field values as strings, or
 * find rows by the primary key. The connection and the set of created tables are static, so every
 * instance uses them.
 */
package com.ks.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ks.basic.GezitechApplication;
import com.ks.basic.GezitechEntity;
import com.ks.basic.GezitechEntity.FieldInfoCache;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 实体的本地存储：每个实体类一张表（TableInfo 的表名），列为 FieldInfo 的 fieldName
 */
public class EntityDao<T extends GezitechEntity> {
	/**
	 * One connection for every DAO instance. open replaces it when it is missing, has been closed
	 * or points at a different database path.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * Tables already created on the current connection. It is cleared whenever a new connection
	 * opens, so each table gets its CREATE statement again on the new connection.
	 */
	private static final HashSet<String> createdTables = new HashSet<String>();

	private final Class<T> type;
	private final String table;
	private final ArrayList<FieldInfoCache> fields;
	/**
	 * If more than one field is flagged primary, the last one wins. It stays null when none is
	 * flagged, and update and delete(T) require it to be set.
	 */
	private FieldInfoCache primary = null;

	public EntityDao(Class<T> type) {
		this(GezitechApplication.getContext(), type);
	}

	public EntityDao(Context context, Class<T> type) {
		this.type = type;
		// The entity class must carry the TableInfo annotation, because its tableName is read
		// directly from it.
		this.table = type.getAnnotation(GezitechEntity.TableInfo.class).tableName();
		this.fields = GezitechEntity.getFieldInfos(type);
		for (FieldInfoCache fic : fields) {
			if (fic.fieldInfo.isPrimary()) {
				primary = fic;
			}
		}
		open(context);
	}

	private synchronized void open(Context context) {
		String path = context.getDatabasePath("gezitech.db").getPath();
		// A connection that is open but points at another path is replaced, so every DAO ends up
		// on this context's copy of the database.
		if (db == null || !db.isOpen() || !db.getPath().equals(path)) {
			db = context.getApplicationContext().openOrCreateDatabase("gezitech.db", Context.MODE_PRIVATE, null);
			createdTables.clear();
		}
		if (!createdTables.contains(table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
			for (int i = 0; i < fields.size(); i++) {
				FieldInfoCache fic = fields.get(i);
				Class<?> t = fic.field.getType();
				sql.append(i > 0 ? ", " : "").append(fic.fieldName).append(" ")
						.append(t == String.class ? "TEXT" : (t == double.class || t == Double.class) ? "REAL" : "INTEGER");
				if (fic == primary) {
					// In SQLite an INTEGER PRIMARY KEY column is the rowid. When the key value is
					// left out, replace therefore assigns the next id.
					sql.append(" PRIMARY KEY");
				}
			}
			db.execSQL(sql.append(")").toString());
			createdTables.add(table);
		}
	}

	/**
	 * 字段类型在条件语句中使用的引号
	 */
	public static String quoteFor(Class<?> fieldType) {
		// Gives the quote to put around a literal in a hand-written where clause, for example
		// name='abc' for a String field and amount=5 for a number.
		return fieldType == String.class ? "'" : "";
	}

	/**
	 * @param count 为 0 时不限条数
	 */
	public ArrayList<T> query(String where, int count, String order) {
		return query(where, 0, count, order);
	}

	public ArrayList<T> query(String where, int offset, int count, String order) {
		// SQLite's "offset,count" limit form. For example, offset 20 and count 10 give "20,10",
		// which is rows 21 to 30. A count of 0 or less gives no limit, and the offset is then
		// ignored.
		String limit = count > 0 ? offset + "," + count : null;
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table, null, where, null, null, null, order == null || order.length() == 0 ? null : order, limit);
		try {
			while (cursor.moveToNext()) {
				// The entity class needs an accessible no-argument constructor. Any exception ends
				// the loop, and the rows read up to that point are still returned.
				T entity = type.newInstance();
				for (FieldInfoCache fic : fields) {
					int column = cursor.getColumnIndex(fic.fieldName);
					// A column that is missing from the table or holds NULL leaves the field at
					// its Java default.
					if (column >= 0 && !cursor.isNull(column)) {
						Class<?> t = fic.field.getType();
						entity.setValue(fic.field, t == String.class ? (Object) cursor.getString(column)
								: (t == double.class || t == Double.class) ? (Object) cursor.getDouble(column) : (Object) cursor.getLong(column));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}

	public ArrayList<T> queryAll(String where, String order) {
		// A count of 0 means no limit, so every matching row is returned.
		return query(where, 0, order);
	}

	private ContentValues values(T entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (FieldInfoCache fic : fields) {
			Object value = fic.field.get(entity);
			if (value != null) {
				// Every value is stored as its String.valueOf text. The column's INTEGER or REAL
				// affinity turns numeric text back into a number. Null fields are left out, so
				// their columns get NULL or, for an integer key, a new rowid.
				values.put(fic.fieldName, String.valueOf(value));
			}
		}
		return values;
	}

	/**
	 * 保存：主键已存在时替换该行，主键为空时自动分配
	 */
	public void save(T entity) {
		try {
			// replace runs INSERT OR REPLACE. A row with the same primary key is overwritten, and
			// the call returns the new rowid, or -1 on failure.
			long rowId = db.replace(table, null, values(entity));
			// The generated rowid is written back only when the key field reads as null. That can
			// only happen for a reference-typed key that was left unset.
			if (primary != null && primary.field.get(entity) == null && rowId > 0) {
				entity.setValue(primary.field, rowId);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按主键更新
	 */
	public void update(T entity) {
		try {
			// Matches on the primary key's text, for example "id=?" with "42". Every non-null
			// field, including the key, is written again.
			db.update(table, values(entity), primary.fieldName + "=?", new String[] { String.valueOf(primary.field.get(entity)) });
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public void delete(String where) {
		// A null where deletes every row of the table.
		db.delete(table, where, null);
	}

	/**
	 * 按主键删除
	 */
	public void delete(T entity) {
		try {
			db.delete(table, primary.fieldName + "=?", new String[] { String.valueOf(primary.field.get(entity)) });
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public double sum(String column, String where) {
		// where is placed directly after WHERE, so it must be a non-empty condition. column is
		// inserted as raw SQL.
		Cursor cursor = db.rawQuery("SELECT SUM(" + column + ") FROM " + table + " WHERE " + where, null);
		try {
			return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 数据库连接由整个应用共用，这里不需要释放
	 */
	public void close() {
	}
}
