/*
 * Stand-in for LitePal's query builder: an ordered query over every stored row of one entity class.
 */
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String orderBy;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * This stub always returns every row, only ordered; LitePal's find also applies where, limit
     * and offset.
     */
    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        String table = LitePalSupport.createTable(modelClass);
        try (Cursor cursor = LitePal.getDatabase().query(table, null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(LitePalSupport.fromCursor(modelClass, cursor));
            }
        }
        return list;
    }
}
