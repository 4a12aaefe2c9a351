// Stands in for LitePal 1.x (not on Maven Central): DataSupport, the entity base class, over Android SQLite.
// Columns are the entity's plain fields (strings, numbers, booleans); an int/long field named "id" is the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    private long baseObjId;

    /* ---------- mapping ---------- */

    private static List<Field> columns(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || "id".equals(f.getName()) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Only strings, numbers and booleans get a column here; real LitePal also maps Date fields,
     * which this stub skips.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static String table(Class<?> cls) {
        StringBuilder sql = new StringBuilder();
        for (Field f : columns(cls)) {
            sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        String name = cls.getSimpleName().toLowerCase();
        // Any subclass gets a table on first use, with the columns it has at that moment; real
        // LitePal creates tables for the classes in the mapping list of litepal.xml and adds new
        // columns on upgrade.
        LitePal.ensureTable(name, sql.toString());
        return name;
    }

    private static Field idField(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                if (f.getType() == int.class || f.getType() == long.class) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private ContentValues values() throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns(getClass())) {
            Object v = f.get(this);
            if (v == null) cv.putNull(f.getName());
            else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
            else if (v instanceof String) cv.put(f.getName(), (String) v);
            else if (v instanceof Double || v instanceof Float) cv.put(f.getName(), ((Number) v).doubleValue());
            else cv.put(f.getName(), ((Number) v).longValue());
        }
        return cv;
    }

    private void assignId(long id) throws IllegalAccessException {
        baseObjId = id;
        Field f = idField(getClass());
        if (f != null) {
            if (f.getType() == int.class) f.setInt(this, (int) id);
            else f.setLong(this, id);
        }
    }

    /* ---------- saving ---------- */

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = table(getClass());
            if (baseObjId > 0) {
                db.update(table, values(), "id = ?", new String[]{String.valueOf(baseObjId)});
                return true;
            }
            long id = db.insert(table, null, values());
            if (id > 0) assignId(id);
            return id > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Updates the rows matching conditions (a where clause then its arguments); inserts when none matches. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = table(getClass());
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            long found = -1;
            try (Cursor c = db.query(table, new String[]{"id"}, conditions[0], args, null, null, null)) {
                if (c.moveToFirst()) found = c.getLong(0);
            }
            if (found < 0) {
                return save();
            }
            db.update(table, values(), conditions[0], args);
            assignId(found);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int n = LitePal.getDatabase().delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    /* ---------- querying ---------- */

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery(null).find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return LitePal.getDatabase().delete(table(modelClass), where, args);
    }

    static <T> List<T> query(Class<T> cls, String[] conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(cls);
        // Rows always come back sorted by id here; real LitePal passes no order when none is set,
        // so SQLite decides it.
        try (Cursor c = LitePal.getDatabase().query(table(cls), null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                T item = cls.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(item, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(item, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(item, c.getLong(i));
                    else if (t == short.class || t == Short.class) f.set(item, c.getShort(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, c.getInt(i) != 0);
                    else if (t == double.class || t == Double.class) f.set(item, c.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(item, c.getFloat(i));
                }
                ((DataSupport) item).assignId(c.getLong(c.getColumnIndex("id")));
                result.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return result;
    }
}
