package com.zalsara.lbase.orm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small object database over SQLite. Each class is stored in its own table (named by @Table,
 * else the simple class name), one column per non-static, non-transient field: numbers as
 * INTEGER/REAL, texts as TEXT, booleans as the texts 'true'/'false', and any other field as JSON
 * text. A whole-number field named "id" is the primary key (0 means "not saved yet": the database
 * assigns it and writes it back); a class without one gets a hidden _id key. Tables are made on
 * first use, and columns added when a class gains fields.
 */
public class DataBase {

    private static final String HIDDEN_KEY = "_id";

    private final Helper helper;
    private final Gson gson = new Gson();
    private final Set<String> knownTables = new HashSet<>();

    public DataBase(Context context, String name) {
        helper = new Helper(context, name);
    }

    /** Opens the database and makes the tables of the given classes. */
    public DataBase(Context context, String name, Class<?>... tables) {
        this(context, name);
        for (Class<?> c : tables) {
            createTable(c);
        }
    }

    /** Opens (creating when needed) the database file of that name. */
    public static DataBase open(Context context, String name) {
        return new DataBase(context, name);
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /** Makes the table of the class (and any missing columns) if needed. */
    public synchronized void createTable(Class<?> c) {
        String table = tableName(c);
        if (knownTables.contains(table)) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, Field> fields = columns(c);
        Field key = keyField(fields);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        if (key == null) {
            sql.append(HIDDEN_KEY).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (e.getValue() == key) {
                continue;
            }
            sql.append(", ").append(quote(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(e.getKey()) + " " + sqlType(e.getValue().getType()));
            }
        }
        knownTables.add(table);
    }

    /**
     * Stores the object: a new row when its id is 0 (or it has no id), else the row with its id is
     * replaced. Returns the row id, -1 on failure.
     */
    public synchronized long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        Class<?> c = entity.getClass();
        createTable(c);
        Map<String, Field> fields = columns(c);
        Field key = keyField(fields);
        ContentValues values = toValues(entity, fields, key);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (key != null) {
                Object current = key.get(entity);
                long id = current == null ? 0 : ((Number) current).longValue();
                if (id > 0) {
                    values.put("id", id);
                }
            }
            long row = db.insertWithOnConflict(quote(tableName(c)), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (row >= 0 && key != null && (key.get(entity) == null || ((Number) key.get(entity)).longValue() <= 0)) {
                setNumber(key, entity, row);
            }
            return row;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Stores each object of the list; returns how many were stored. */
    public synchronized int save(List<?> entities) {
        int count = 0;
        if (entities == null) {
            return 0;
        }
        for (Object o : entities) {
            if (save(o) >= 0) {
                count++;
            }
        }
        return count;
    }

    /** Replaces the stored row of an object that has an id; returns the rows changed. */
    public synchronized int update(Object entity) {
        if (entity == null) {
            return 0;
        }
        Class<?> c = entity.getClass();
        createTable(c);
        Map<String, Field> fields = columns(c);
        Field key = keyField(fields);
        if (key == null) {
            return 0;
        }
        try {
            long id = ((Number) key.get(entity)).longValue();
            return helper.getWritableDatabase().update(quote(tableName(c)), toValues(entity, fields, key), "id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            return 0;
        }
    }

    /** All stored objects of the class. */
    public <T> List<T> query(Class<T> c) {
        return query(new QueryBuilder(c));
    }

    /** The stored objects the query selects. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> query(QueryBuilder query) {
        Class<T> c = (Class<T>) query.getQueryClass();
        createTable(c);
        List<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(quote(tableName(c)), null, query.getWhere(),
                query.getWhereArgs(), null, null, query.getOrderBy(), query.getLimit());
        try {
            Map<String, Field> fields = columns(c);
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor, c, fields));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The stored object with the id, null when there is none. */
    public <T> T queryById(long id, Class<T> c) {
        QueryBuilder q = new QueryBuilder(c).where("id=?", new Object[]{id});
        List<T> list = query(q);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The number of stored objects of the class. */
    public synchronized long queryCount(Class<?> c) {
        createTable(c);
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + quote(tableName(c)), null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The number of stored objects the query selects. */
    public synchronized long queryCount(QueryBuilder query) {
        Class<?> c = query.getQueryClass();
        createTable(c);
        String sql = "SELECT COUNT(*) FROM " + quote(tableName(c)) + (query.getWhere() == null ? "" : " WHERE " + query.getWhere());
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, query.getWhereArgs());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the stored row of the object: by its id, or (without an id) every row equal to it in
     * all columns. Returns the rows deleted.
     */
    public synchronized int delete(Object entity) {
        if (entity == null) {
            return 0;
        }
        Class<?> c = entity.getClass();
        createTable(c);
        Map<String, Field> fields = columns(c);
        Field key = keyField(fields);
        try {
            if (key != null) {
                long id = ((Number) key.get(entity)).longValue();
                return helper.getWritableDatabase().delete(quote(tableName(c)), "id=?", new String[]{String.valueOf(id)});
            }
            ContentValues values = toValues(entity, fields, null);
            StringBuilder where = new StringBuilder();
            List<String> args = new ArrayList<>();
            for (String column : values.keySet()) {
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                Object v = values.get(column);
                if (v == null) {
                    where.append(quote(column)).append(" IS NULL");
                } else {
                    where.append(quote(column)).append("=?");
                    args.add(String.valueOf(v));
                }
            }
            return helper.getWritableDatabase().delete(quote(tableName(c)), where.length() == 0 ? null : where.toString(), args.toArray(new String[0]));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Deletes the rows the where clause selects; returns the rows deleted. */
    public synchronized int delete(Class<?> c, String where, Object[] args) {
        createTable(c);
        QueryBuilder q = new QueryBuilder(c).where(where, args);
        return helper.getWritableDatabase().delete(quote(tableName(c)), where, q.getWhereArgs());
    }

    /** Deletes every stored object of the class. */
    public synchronized int deleteAll(Class<?> c) {
        createTable(c);
        return helper.getWritableDatabase().delete(quote(tableName(c)), "1", null);
    }

    /** Closes the database; it reopens on the next use. */
    public synchronized void close() {
        helper.close();
    }

    /** The table name of the class: its @Table value, else its simple name. */
    public static String tableName(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null && t.value().length() > 0 ? t.value() : c.getSimpleName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static Map<String, Field> columns(Class<?> c) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            chain.add(0, k);
        }
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> k : chain) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                if (f.getName().equals(HIDDEN_KEY)) {
                    continue;
                }
                f.setAccessible(true);
                fields.put(f.getName(), f);
            }
        }
        return fields;
    }

    private static Field keyField(Map<String, Field> fields) {
        Field f = fields.get("id");
        if (f == null) {
            return null;
        }
        Class<?> t = f.getType();
        return t == long.class || t == int.class || t == Long.class || t == Integer.class ? f : null;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private ContentValues toValues(Object entity, Map<String, Field> fields, Field key) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            Field f = e.getValue();
            if (f == key) {
                continue;
            }
            Object v;
            try {
                v = f.get(entity);
            } catch (IllegalAccessException ex) {
                continue;
            }
            String col = e.getKey();
            if (v == null) {
                values.putNull(col);
            } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                values.put(col, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(col, (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(col, ((Number) v).doubleValue());
            } else if (v instanceof Boolean) {
                values.put(col, String.valueOf(v));
            } else if (v instanceof String) {
                values.put(col, (String) v);
            } else if (v instanceof Character || v instanceof Enum) {
                values.put(col, String.valueOf(v instanceof Enum ? ((Enum<?>) v).name() : v));
            } else {
                values.put(col, gson.toJson(v, f.getGenericType()));
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T fromCursor(Cursor cursor, Class<T> c, Map<String, Field> fields) {
        T obj;
        try {
            java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            obj = ctor.newInstance();
        } catch (Exception e) {
            obj = gson.fromJson("{}", c);
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            int index = cursor.getColumnIndex(e.getKey());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field f = e.getValue();
            Class<?> t = f.getType();
            try {
                if (t == int.class || t == Integer.class) {
                    f.set(obj, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(obj, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    f.set(obj, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(obj, (byte) cursor.getInt(index));
                } else if (t == float.class || t == Float.class) {
                    f.set(obj, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    f.set(obj, cursor.getDouble(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    String s = cursor.getString(index);
                    f.set(obj, "true".equalsIgnoreCase(s) || "1".equals(s));
                } else if (t == String.class) {
                    f.set(obj, cursor.getString(index));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    if (s != null && s.length() > 0) {
                        f.set(obj, s.charAt(0));
                    }
                } else if (t.isEnum()) {
                    f.set(obj, Enum.valueOf((Class<Enum>) t, cursor.getString(index)));
                } else {
                    f.set(obj, gson.fromJson(cursor.getString(index), f.getGenericType()));
                }
            } catch (Exception ex) {
                // a column that no longer fits its field is left at the field's default
            }
        }
        return obj;
    }

    private static void setNumber(Field f, Object obj, long value) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(obj, (int) value);
        } else {
            f.set(obj, value);
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // tables are made on first use of each class
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
