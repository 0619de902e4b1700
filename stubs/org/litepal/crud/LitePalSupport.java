// Stand-in for LitePal's LitePalSupport (org.litepal, not served by Maven Central): the base of
// the stored beans; save() inserts the object's fields as a new row of its class's table.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        try {
            return LitePal.getDatabase(getClass()).insert(LitePal.tableName(getClass()), null, LitePal.toValues(this)) != -1;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }
}
