/*
 * Opens the app database through MyOpenHelper and uses greenDAO's DaoMaster and session to write
 * and read SbkDao rows. It then rebuilds the table in an older shape and runs the helper's upgrade
 * to check that existing rows survive.
 */
package com.obvetor.hcyl.common.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.obvetor.hcyl.common.constant.Constants;
import com.obvetor.hcyl.common.dao.SbkDao;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void storesSbkRowsAndKeepsThemAcrossUpgrades() {
        MyOpenHelper helper = new MyOpenHelper(RuntimeEnvironment.getApplication(), Constants.DATABASE_NAME);
        Database db = helper.getWritableDb();
        SbkDaoDao dao = new DaoMaster(db).newSession().getSbkDaoDao();
        dao.insert(new SbkDao(null, "u1", "p1", "s1"));
        dao.insert(new SbkDao(null, "u2", "p2", "s2"));
        assertEquals("p2", dao.queryBuilder().where(SbkDaoDao.Properties.UserId.eq("u2")).unique().getPatientCode());
        try {
            // A second row for u1 is rejected with a constraint error, so USER_ID is unique in the
            // table the helper creates.
            dao.insert(new SbkDao(null, "u1", "p3", "s3"));
            fail();
        } catch (SQLiteConstraintException expected) {
        }

        // 升级前的表没有 SIGN_NO 列，升级后行还在
        db.execSQL("DROP TABLE SBK_DAO");
        db.execSQL("CREATE TABLE SBK_DAO (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID TEXT, PATIENT_CODE TEXT)");
        db.execSQL("INSERT INTO SBK_DAO (USER_ID, PATIENT_CODE) VALUES (?, ?)", new Object[]{"u9", "p9"});
        // The upgrade is called directly from version 1 to 2 on the hand-made table, and a fresh
        // session afterwards reads through the upgraded schema.
        helper.onUpgrade(db, 1, 2);
        List<SbkDao> rows = new DaoMaster(db).newSession().getSbkDaoDao().loadAll();
        assertEquals(1, rows.size());
        SbkDao old = rows.get(0);
        assertEquals("p9", old.getPatientCode());
        assertNull(old.getSignNo());
    }
}
