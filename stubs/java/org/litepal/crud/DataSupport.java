// Stand-in for LitePal's DataSupport: each subclass is a table of its fields in Android's SQLite
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The table is named after the class and has an id column and one column per field. Conditions
 * are a where clause followed by its ? values.
 */
public class DataSupport {
    /**
     * The name is fixed here, while LitePal reads the database name from litepal.xml.
     */
    private static final String DATABASE_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final List<Class<?>> sTables = new ArrayList<Class<?>>();

    /**
     * Gives the stand-in the app's context, in which the database is kept. Call it once from the
     * Application's onCreate; a new application opens its own database.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        sDatabase = null;
        sTables.clear();
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    /**
     * This always inserts a new row and leaves the object's id unset, whereas LitePal updates an
     * object it saved before and records the new id on it.
     */
    public boolean save() {
        return table(getClass()).insert(getClass().getSimpleName(), null, values(false)) != -1;
    }

    /**
     * Writes the fields that differ from their type's default (null, 0, false) to the matching rows.
     */
    public int updateAll(String... conditions) {
        ContentValues values = values(true);
        if (values.size() == 0) {
            return 0;
        }
        return table(getClass()).update(getClass().getSimpleName(), values, clause(conditions),
                args(conditions));
    }

    static <T> List<T> find(Class<T> modelClass, String[] columns, String[] conditions, String order,
                            String limit) {
        Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), columns, clause(conditions),
                args(conditions), null, null, order, limit);
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        if (cursor.getColumnName(i).equalsIgnoreCase(field.getName()) && !cursor.isNull(i)) {
                            field.set(row, read(cursor, i, field.getType()));
                        }
                    }
                }
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The database, with the class's table made on first use.
     */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (sDatabase == null) {
            sDatabase = sContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        // Any subclass gets a table on first use here, while LitePal maps only the classes listed
        // in litepal.xml.
        if (!sTables.contains(modelClass)) {
            // Tables are never altered here, so a table left by an earlier run keeps its old
            // columns; LitePal upgrades them when the version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(modelClass.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            sDatabase.execSQL(sql.append(')').toString());
            sTables.add(modelClass);
        }
        return sDatabase;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<Field>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(i);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        }
        // Date, byte, short and char fields, which LitePal stores, end here with this exception.
        throw new IllegalArgumentException("no column type for " + type);
    }

    private ContentValues values(boolean changedOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (changedOnly && (value == null || value.equals(false)
                        || value instanceof Number && ((Number) value).doubleValue() == 0)) {
                    continue;
                }
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
