/*
 * Opens the app database. When the schema version rises, onUpgrade runs MigrationHelper for
 * SbkDaoDao only, in place of the generated helper's upgrade.
 */
package com.obvetor.hcyl.common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * 用于更新数据库表
 */
public class MyOpenHelper extends DaoMaster.DevOpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.getInstance().migrate(db, SbkDaoDao.class);
    }

}
