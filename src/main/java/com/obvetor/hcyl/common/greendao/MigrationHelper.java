/*
 * Upgrades the schema without losing rows. Every table passed in is first renamed aside, then all
 * tables are recreated from the current entities. Next, each old table's shared columns are copied
 * into its new table and the old copy is dropped. All renames happen before createAllTables, since
 * that call skips tables that still exist.
 */
package com.obvetor.hcyl.common.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级时保留各表数据：旧表改名为临时表，建新表，拷回新旧表共有的列，删临时表
 */
public class MigrationHelper {

    private static MigrationHelper instance;

    /**
     * Lazy, synchronized singleton; the helper keeps no other state.
     */
    public static synchronized MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // Moves the old rows to <table>_TEMP; a DAO whose table doesn't exist makes this
            // statement throw.
            db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + "_TEMP\"");
            configs.add(config);
        }
        // true adds IF NOT EXISTS, so tables of DAOs not passed in keep their data.
        DaoMaster.createAllTables(db, true);
        for (DaoConfig config : configs) {
            String table = config.tablename;
            List<String> oldColumns = new ArrayList<>();
            Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "_TEMP\")", null);
            while (c.moveToNext()) {
                oldColumns.add(c.getString(c.getColumnIndex("name")));
            }
            c.close();
            StringBuilder common = new StringBuilder();
            // Copies only columns both schemas have. For example, old (_id, USER_ID) and new (_id,
            // USER_ID, SIGN_NO) give "_id","USER_ID". New columns take their defaults and dropped
            // ones are lost.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    common.append(common.length() > 0 ? "," : "").append('"').append(column).append('"');
                }
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + common + ") SELECT " + common + " FROM \"" + table + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }
}
