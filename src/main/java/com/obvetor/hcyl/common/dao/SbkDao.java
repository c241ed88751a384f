/*
 * greenDAO entity in which each row stores one user's patient code and signing number, with an
 * auto-increment key and at most one row per user id.
 */
package com.obvetor.hcyl.common.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 社保卡信息
 */
@Entity
public class SbkDao {

    /**
     * A Long rather than a long, so a null id lets SQLite assign the next key on insert.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * Unique index: a second plain insert with the same userId fails, so saving again for a user
     * has to update or replace the row.
     */
    @Unique
    private String userId;

    private String patientCode;

    private String signNo;

    public SbkDao(Long id, String userId, String patientCode, String signNo) {
        this.id = id;
        this.userId = userId;
        this.patientCode = patientCode;
        this.signNo = signNo;
    }

    public SbkDao() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientCode() {
        return this.patientCode;
    }

    public void setPatientCode(String patientCode) {
        this.patientCode = patientCode;
    }

    public String getSignNo() {
        return this.signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
