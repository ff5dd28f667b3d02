/*
 * Stand-in for LitePal's base class of stored entities: one table per class, a column for each of
 * its own int, long, boolean and String fields, and an id.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    private long id;

    /**
     * Inserts the object and keeps its new id, or updates the row it already has.
     */
    public boolean save() {
        SQLiteDatabase database = LitePal.getDatabase();
        String table = createTable(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        if (id > 0) {
            return database.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
        }
        long newId = database.insert(table, null, values);
        if (newId == -1) {
            return false;
        }
        id = newId;
        return true;
    }

    public int delete() {
        if (id <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(createTable(getClass()), "id = ?", new String[]{String.valueOf(id)});
        id = 0;
        return rows;
    }

    /**
     * Creates the class's table if it is not there yet, and returns its name.
     */
    public static String createTable(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("create table if not exists " + table + " (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            // This runs on every read, save and delete but never alters an existing table, so a
            // field added later gets no column. LitePal instead upgrades tables when the version
            // in litepal.xml rises.
            sql.append(", ").append(field.getName()).append(type == String.class ? " text" : " integer");
        }
        LitePal.getDatabase().execSQL(sql.append(")").toString());
        return table;
    }

    public static <T extends LitePalSupport> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            ((LitePalSupport) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (type == long.class) {
                    field.setLong(model, cursor.getLong(index));
                } else {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                // This stub silently leaves out fields of any other type, such as float, double or
                // Date, while LitePal stores those too.
                boolean stored = type == int.class || type == long.class || type == boolean.class || type == String.class;
                if (stored && !Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
