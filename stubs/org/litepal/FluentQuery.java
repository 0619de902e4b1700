// Stand-in for LitePal's FluentQuery (org.litepal, not served by Maven Central): an ordered query
// over the table of one class.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String orderBy;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    /** Every stored row of the class, in this query's order. */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase(modelClass).query(LitePal.tableName(modelClass), null, null, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                result.add(LitePal.fromCursor(modelClass, cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }
}
