/*
 * Reflective SQLite store for plain entities. Every call opens jipin.db, creates the class's table
 * if needed with one TEXT column per instance field, runs one query, insert, update or delete, and
 * closes the database. Values are saved as toString text and read back as int, long or boolean
 * where the field type asks for it, otherwise kept as strings. Callers pass where clauses as
 * ready-made SQL text.
 */
package com.vallelia.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite 存取实体：每个类一张表（表名为类名），每个字段一列；where 条件由调用者给出
 */
public class dbUtil {
    private static final String DB_NAME = "jipin.db";

    /**
     * Each row becomes a new instance built with the no-argument constructor, and NULL columns
     * leave the field at its default; an empty table or an unmatched where returns an empty list,
     * never null.
     */
    public static <T> List<T> selectByWhere(Context context, Class<T> cls, String where) {
        List<T> list = new ArrayList<>();
        try (SQLiteDatabase db = open(context, cls);
             Cursor cursor = db.query(cls.getSimpleName(), null, where, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T bean = cls.newInstance();
                for (Field field : fields(cls)) {
                    // Columns are found by field name, matching the names open used when creating
                    // the table.
                    String value = cursor.getString(cursor.getColumnIndex(field.getName()));
                    if (value != null) {
                        field.set(bean, parse(field.getType(), value));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a class without an accessible no-argument constructor,
            // become unchecked exceptions.
            throw new IllegalStateException(e);
        }
        return list;
    }

    public static void addData(Context context, Object bean) {
        try (SQLiteDatabase db = open(context, bean.getClass())) {
            // Insert adds a row without checking for duplicates; LoginAct deletes matching rows
            // first to keep one per uid.
            db.insert(bean.getClass().getSimpleName(), null, values(bean));
        }
    }

    public static void updateByWhere(Context context, Object bean, String where) {
        try (SQLiteDatabase db = open(context, bean.getClass())) {
            // Every field is written, null fields included, so all columns of the matched rows are
            // overwritten.
            db.update(bean.getClass().getSimpleName(), values(bean), where, null);
        }
    }

    public static void deleteByWhere(Context context, Class<?> cls, String where) {
        try (SQLiteDatabase db = open(context, cls)) {
            db.delete(cls.getSimpleName(), where, null);
        }
    }

    private static SQLiteDatabase open(Context context, Class<?> cls) {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // Table and column names are quoted; the table is created only when it is missing, so its
        // columns follow the fields the class had at first creation.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + cls.getSimpleName() + "\" (");
        for (Field field : fields(cls)) {
            sql.append('"').append(field.getName()).append("\" TEXT,");
        }
        // Replaces the trailing comma with the closing parenthesis, e.g. a class Foo with fields
        // uid and token gives CREATE TABLE IF NOT EXISTS "Foo" ("uid" TEXT,"token" TEXT).
        sql.setCharAt(sql.length() - 1, ')');
        db.execSQL(sql.toString());
        return db;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        // getDeclaredFields covers only the class itself and not its superclasses, so inherited
        // fields are neither stored nor loaded; static and synthetic fields are skipped.
        for (Field field : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(bean.getClass())) {
                Object value = field.get(bean);
                // Every value is stored as its toString text, e.g. int 3 as "3" and boolean true
                // as "true", matching what parse reads back.
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Only int, long and boolean, boxed or not, are converted, and parseBoolean gives false for
     * anything except "true" in any case; every other field type receives the raw String.
     */
    private static Object parse(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        return value;
    }
}
